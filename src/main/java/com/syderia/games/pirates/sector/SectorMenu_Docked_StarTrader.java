/*
 * Shows a docked ship dealer screen that compares the player's current ship with one catalog ship
 * passed in the launching intent, and carries out either a trade-in or an outright purchase.
 * onCreate reads the dock and sale ship from the intent and wires the buttons. populateData then
 * fills both ships' stat columns and builds the price text, hiding buttons whose price exceeds the
 * character's credits. Each confirm dialog recomputes the price from the shared model fields,
 * updates the in-memory character, writes the changes through the database adapter, clears the
 * dock catalog and hands the dock, ship and character models back through saveAndFinish. The
 * cancel button and the back key return those models the same way.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;

public class SectorMenu_Docked_StarTrader extends SectorMenuBase {

	/**
	 * Catalog ship on offer, read from the ship2_model_extra extra; if it is null, onCreate
	 * finishes at once. Before it is saved its empire is replaced by the dock's empire and every
	 * cargo hold is zeroed.
	 */
	private ShipModel mSaleShipModel;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		mSectorDockModel = (SectorDockModel) extras.getSerializable(
				"dock_model_extra");
		mSaleShipModel = (ShipModel) extras.getSerializable(
				"ship2_model_extra");

		setContentView(R.layout.sector_menu_docked_startraders);

		// Buttons are wired before the null check, so listeners exist even on the path that
		// finishes at once; their handlers read mSaleShipModel only when clicked.
		bindButtons();
		if (mSaleShipModel == null) {
			KeepMusicOn = true;
			this.finish();
			return;
		}
		// Stamps the offered ship with the dock's empire, so the copy that is shown and later
		// saved belongs to the selling port's empire.
		mSaleShipModel.ShipEmpireId = mSectorDockModel.EmpireId;
		populateData();
	}

	private void bindButtons() {
		final Button statusButton = (Button) findViewById(R.id.sector_menu_status);
		statusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the character status screen on top of this one; this screen is not
				// finished, so the deal can resume after returning.
				Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		});

		final Button buildConfirm = (Button) findViewById(R.id.sector_menu_docked_shipyard_trade_confirm);
		buildConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
				ald.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(com.syderia.games.ageofpirates.R.string.confirm_ship_purchase)
				.setMessage(MessageFormat.format(
						getString(com.syderia.games.ageofpirates.R.string.sell_the_0_this_cannot_be_undone),
						mShipModel.ShipDisplayName, mShipModel.ShipDisplayName ))
						.setPositiveButton(com.syderia.games.ageofpirates.R.string.purchase,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Scrap value of the current ship: a fixed price per unit of each
								// component plus a tenth of its cost, rounded by integer division.
								// Armor 2, Torpedos 1, Guns 3, Hull 4, Solar 5, Engines 2 and
								// ShipCost 49999 give 2700 + 2700 + 6000 + 6000 + 1000 + 1800 +
								// 5000 = 25200.
								int scrap=
										mShipModel.Armor * 1350 +
										mShipModel.Torpedos * 2700 +
										mShipModel.Guns * 2000 +
										mShipModel.Hull *1500 +
										mShipModel.Solar * 200 +
										mShipModel.Engines * 900 +
										(mShipModel.ShipCost + 1) / 10;
								// The price is scaled by the port score, and the cast truncates
								// toward zero. ShipCost 50000 at score 1.2 gives 60000, and 60000
								// - 33800 leaves 26200 to pay. Character type 0 pays 0.83 of the
								// price, as populateData shows.
								double d = mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore;
								int dealCost = (int) ((mCharacterModel.CharacterTypeId == 0 ? 0.83 : 1.0) * d) - scrap;
								// A scrap value above the price makes dealCost negative, so this
								// check passes with any credits and the subtraction below raises
								// Credits by the surplus.
								if (mCharacterModel.Credits >= dealCost) {
									connectDatabase();
									mCharacterModel.Credits -= dealCost;
									// The new ship is placed in the sector where the current ship
									// is, and it is saved with empty holds, so no cargo transfers
									// in the trade.
									mSaleShipModel.ShipSectorId = mShipModel.ShipSectorId;
									mSaleShipModel.Hold_Artifacts=0;
									mSaleShipModel.Hold_Chemicals=0;
									mSaleShipModel.Hold_Clothing=0;
									mSaleShipModel.Hold_Crystals=0;
									mSaleShipModel.Hold_Electronics=0;
									mSaleShipModel.Hold_Lux_Rations=0;
									mSaleShipModel.Hold_Metals=0;
									mSaleShipModel.Hold_Plants=0;
									mSaleShipModel.Hold_Rations=0;
									mSaleShipModel.Hold_Records=0;
									mSaleShipModel.Hold_Spice=0;
									mSaleShipModel.Hold_Vodka=0;
									mSaleShipModel.Hold_Weapons=0;

									// Logged before the old ship is deleted, while mShipModel
									// still holds the old ship's name for argument 0.
									mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn,
											MessageFormat.format(
													"Today we have purchased a new ship! " +
															"The {0} has sailed her last with us and I am now the Captain " +
															"of the {1}, a beautiful craft.",
															mShipModel.ShipDisplayName, mSaleShipModel.ShipDisplayName));

									// The new ship must be saved first because its returned row id
									// becomes the character's ship id; the cast to int assumes the
									// id fits in an int.
									long ship_id = ApGameDataManager.SaveShipToDatabase(mSaleShipModel.ShipDisplayName, mSaleShipModel,
											mDbGameAdapter, mCharacterModel.Id);
									mDbGameAdapter.updateCharacterShip(mCharacterModel.Id, ship_id);
									mCharacterModel.ShipID = (int) ship_id;

									// The old ship row is deleted only after the character points
									// at the new one, and the updated credits are then persisted.
									mDbGameAdapter.deleteShip(mShipModel.Id);
									mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
									// From here mCharacterModel.ShipID is the new ship. If the old
									// crew exceeds the new ship's maximum, the crew is cut to that
									// maximum and morale drops by one; otherwise morale rises by
									// one.
									if (mShipModel.Crew > mSaleShipModel.Crew_Maximum){
										mDbGameAdapter.updateShip_Crew(mCharacterModel.ShipID, mSaleShipModel.Crew_Maximum,
												mSaleShipModel.Crew_Maximum);
										mShipModel.ShipMorale--;
									} else {
										mDbGameAdapter.updateShip_Crew(mCharacterModel.ShipID, mShipModel.Crew,
												mShipModel.Crew_Maximum);
										mShipModel.ShipMorale++;
									}

									mDbGameAdapter.updateShip_Morale(mCharacterModel.ShipID, mShipModel.ShipMorale);
									mDbGameAdapter.updateScore_ShipCost(mCharacterModel.Id, mSaleShipModel.ShipCost);

									// Reloads mShipModel from the database so that the in-memory
									// ship, later returned by saveAndFinish, is the newly saved
									// row with the crew and morale just written.
									Cursor cShip = mDbGameAdapter.fetchShip(mCharacterModel.ShipID);
									mShipModel = new ShipModel(cShip);
									cShip.close();
									// A trade-in resets both criminal flags of the character to 0;
									// the outright purchase path does not do this.
									mDbGameAdapter.updateCharacter_Criminal_Clan(mCharacterModel.Id, 0);
									mDbGameAdapter.updateCharacter_Criminal_Syndicate(mCharacterModel.Id, 0);
									// The deal costs Negotiate + 16 turns; Negotiate 4 advances
									// Turn by 20.
									mCharacterModel.Turn += (mCharacterModel.Negotiate+16);
									mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
									mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
									mDbGameAdapter.updateScore_ShipCost(mCharacterModel.Id, mSaleShipModel.ShipCost);
									mDbGameAdapter.updateScore_Ships(mCharacterModel.Id);
									// The dock's catalog is emptied before the dock model is
									// returned to the caller.
									mSectorDockModel.StarPortShipCatalog.clear();
									disconnectDatabase();
									saveAndFinish();
									KeepMusicOn = true;
								} else {
									// Nothing is written on this path and the dialog simply
									// closes.
									Toaster.ShowHazardToast(SectorMenu_Docked_StarTrader.this,
											"The Captain does not have enough silver to complete this transaction.",
											R.drawable.wanted);
								}
							}
						})
						.setNegativeButton(com.syderia.games.ageofpirates.R.string.no_nevermind, null)
						.show();

			}
		});

		final Button cancel = (Button) findViewById(R.id.sector_menu_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the current, unchanged models with RESULT_OK.
				saveAndFinish();
				KeepMusicOn = true;
			}
		});

		final Button buildSale = (Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm);
		buildSale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
				ald.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(com.syderia.games.ageofpirates.R.string.confirm_ship_purchase)
				.setMessage(MessageFormat.format(
						getString(com.syderia.games.ageofpirates.R.string.purchase_the_0_this_cannot_be_undone),
						mSaleShipModel.ShipDisplayName))
						.setPositiveButton(com.syderia.games.ageofpirates.R.string.purchase,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Outright purchase price: the ship cost scaled by the port score
								// and truncated by the cast, with no scrap credit and no
								// character-type discount.
								int dealCost = (int) (mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore);
								if (mCharacterModel.Credits >= dealCost) {
									connectDatabase();
									mCharacterModel.Credits -= dealCost;
									// The bought ship is saved as a separate row in the player's
									// sector with empty holds; the character keeps its current
									// ship id.
									mSaleShipModel.ShipSectorId = mShipModel.ShipSectorId;
									mSaleShipModel.Hold_Artifacts=0;
									mSaleShipModel.Hold_Chemicals=0;
									mSaleShipModel.Hold_Clothing=0;
									mSaleShipModel.Hold_Crystals=0;
									mSaleShipModel.Hold_Electronics=0;
									mSaleShipModel.Hold_Lux_Rations=0;
									mSaleShipModel.Hold_Metals=0;
									mSaleShipModel.Hold_Plants=0;
									mSaleShipModel.Hold_Rations=0;
									mSaleShipModel.Hold_Records=0;
									mSaleShipModel.Hold_Spice=0;
									mSaleShipModel.Hold_Vodka=0;
									mSaleShipModel.Hold_Weapons=0;
									long ship_id = ApGameDataManager.SaveShipToDatabase(mSaleShipModel.ShipDisplayName, mSaleShipModel,
											mDbGameAdapter, mCharacterModel.Id);

									// Sets the new row to status 4 in the current region for this
									// character; the closing toast tells the player the ship waits
									// at the dock.
									mDbGameAdapter.updateShip_Status(ship_id, 4, mRegionModel.mId, mCharacterModel.Id);
									mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn,
											MessageFormat.format(
													"Today we have purchased a new ship. " +
															"I purchased the {0} and placed her in moorings. She is a beautiful craft.",
															mSaleShipModel.ShipDisplayName));
									mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
									// mCharacterModel.ShipID still names the current ship here, so
									// the crew and morale updates apply to the ship the character
									// keeps.
									if (mShipModel.Crew > mSaleShipModel.Crew_Maximum){
										mDbGameAdapter.updateShip_Crew(mCharacterModel.ShipID, mSaleShipModel.Crew_Maximum,
												mSaleShipModel.Crew_Maximum);
										mShipModel.ShipMorale--;
									} else {
										mDbGameAdapter.updateShip_Crew(mCharacterModel.ShipID, mShipModel.Crew,
												mShipModel.Crew_Maximum);
										mShipModel.ShipMorale++;
									}

									mDbGameAdapter.updateShip_Morale(mCharacterModel.ShipID,  mShipModel.ShipMorale);
									mDbGameAdapter.updateScore_ShipCost(mCharacterModel.Id, mSaleShipModel.ShipCost);

									// Reloads the current ship so that the returned ship model
									// matches the database after the crew and morale writes.
									Cursor cShip = mDbGameAdapter.fetchShip(mCharacterModel.ShipID);
									mShipModel = new ShipModel(cShip);
									cShip.close();
									mCharacterModel.Turn += (mCharacterModel.Negotiate+16);
									mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
									mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
									mDbGameAdapter.updateScore_ShipCost(mCharacterModel.Id, mSaleShipModel.ShipCost);
									mDbGameAdapter.updateScore_Ships(mCharacterModel.Id);
									mSectorDockModel.StarPortShipCatalog.clear();
									disconnectDatabase();
									saveAndFinish();
									KeepMusicOn = true;
									// Shown after saveAndFinish has called finish; the toast is
									// tied to this activity as context.
									Toaster.ShowOperationToast(SectorMenu_Docked_StarTrader.this,
											"Your new ship is waiting in town's Dock.", R.drawable.wanted);
								} else {
									Toaster.ShowHazardToast(SectorMenu_Docked_StarTrader.this,
											"The Captain does not have enough silver to complete this transaction.",
											R.drawable.wanted);
								}
							}
						})
						.setNegativeButton(com.syderia.games.ageofpirates.R.string.no_nevermind, null)
						.show();
			}
		});

	}

	@Override
	protected void populateData() {
		// Header text: the dock name on the first line and the in-game date derived from the
		// character's turn count on the second.
		TextView obj = (TextView) findViewById(R.id.sector_menu_docked_display_name);
		StringBuilder sb = new StringBuilder();
		sb.append(mSectorDockModel.DisplayName).append(" ");
		sb.append("\n").append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).append(" ");
		obj.setText(sb.toString());


		ImageView iv = (ImageView) findViewById(R.id.status_display_sector_flag);
		iv.setImageBitmap(
				mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));

		// The hostile_display views show the ship for sale and the status_display views show the
		// player's current ship.
		obj = (TextView) findViewById(R.id.hostile_display_ship_name);
		obj.setText(mSaleShipModel.ShipDisplayName);

		obj = (TextView) findViewById(R.id.status_display_ship_name);
		obj.setText(mShipModel.ShipDisplayName);

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_crew);
		obj.setText(Integer.toString(mSaleShipModel.Crew_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_engine);
		obj.setText(Integer.toString(mSaleShipModel.Engines_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_guns);
		obj.setText(Integer.toString(mSaleShipModel.Guns_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_hold);
		obj.setText(Integer.toString(mSaleShipModel.Hold_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_hull);
		// Hull is shown as hull plus armor, both for the maximum and the current value.
		obj.setText(Integer.toString(mSaleShipModel.Hull_Maximum + mSaleShipModel.Armor_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_solar);
		obj.setText(Integer.toString(mSaleShipModel.Solar_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_max_torp);
		obj.setText(Integer.toString(mSaleShipModel.Torpedos_Maximum));

		obj = (TextView) findViewById(R.id.hostile_display_ship_hull);
		obj.setText(Integer.toString(mSaleShipModel.Hull + mSaleShipModel.Armor));

		obj = (TextView) findViewById(R.id.hostile_display_ship_crew);
		obj.setText(Integer.toString(mSaleShipModel.Crew));

		obj = (TextView) findViewById(R.id.hostile_display_ship_engine);
		obj.setText(Integer.toString(mSaleShipModel.Engines));

		obj = (TextView) findViewById(R.id.hostile_display_ship_guns);
		obj.setText(Integer.toString(mSaleShipModel.Guns));

		obj = (TextView) findViewById(R.id.hostile_display_ship_hold);
		// CurrentHold is shown rather than a single cargo field; for the sale ship this reflects
		// the catalog model, as the holds are zeroed only when it is bought.
		obj.setText(Integer.toString(mSaleShipModel.CurrentHold()));

		obj = (TextView) findViewById(R.id.hostile_display_ship_solar);
		obj.setText(Integer.toString(mSaleShipModel.Solar));

		obj = (TextView) findViewById(R.id.hostile_display_ship_torp);
		obj.setText(Integer.toString(mSaleShipModel.Torpedos));

		obj = (TextView) findViewById(R.id.status_display_ship_max_crew);
		obj.setText(Integer.toString(mShipModel.Crew_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_engine);
		obj.setText(Integer.toString(mShipModel.Engines_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_guns);
		obj.setText(Integer.toString(mShipModel.Guns_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_hold);
		obj.setText(Integer.toString(mShipModel.Hold_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_hull);
		obj.setText(Integer.toString(mShipModel.Hull_Maximum + mShipModel.Armor_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_solar);
		obj.setText(Integer.toString(mShipModel.Solar_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_max_torp);
		obj.setText(Integer.toString(mShipModel.Torpedos_Maximum));

		obj = (TextView) findViewById(R.id.status_display_ship_hull);
		obj.setText(Integer.toString(mShipModel.Hull + mShipModel.Armor));

		obj = (TextView) findViewById(R.id.status_display_ship_crew);
		obj.setText(Integer.toString(mShipModel.Crew));

		obj = (TextView) findViewById(R.id.status_display_ship_engine);
		obj.setText(Integer.toString(mShipModel.Engines));

		obj = (TextView) findViewById(R.id.status_display_ship_guns);
		obj.setText(Integer.toString(mShipModel.Guns));

		obj = (TextView) findViewById(R.id.status_display_ship_hold);
		obj.setText(Integer.toString(mShipModel.CurrentHold()));

		obj = (TextView) findViewById(R.id.status_display_ship_solar);
		obj.setText(Integer.toString(mShipModel.Solar));

		obj = (TextView) findViewById(R.id.status_display_ship_torp);
		obj.setText(Integer.toString(mShipModel.Torpedos));

		// ShipTypeId indexes the ShipIcons array directly, so each ship's type id must lie within
		// that array.
		ImageView shipClass1 = (ImageView) findViewById(R.id.ImageView04);
		shipClass1.setImageBitmap(
				mImageManager.getBitmap(this, ShipModel.ShipIcons[mShipModel.ShipTypeId]));

		ImageView shipClass2 = (ImageView) findViewById(R.id.ImageView05);
		shipClass2.setImageBitmap(
				mImageManager.getBitmap(this, ShipModel.ShipIcons[mSaleShipModel.ShipTypeId]));


		//now we need to check validity of other values
		try{
			// If any index is out of range, the labels after the failing one stay unset and the
			// exception is only logged.
			obj = (TextView) findViewById(R.id.status_display_ship_speed);
			obj.setText(MessageModel.SPEED_NAMES[mShipModel.ShipSpeed]);
			obj = (TextView) findViewById(R.id.status_display_ship_agile);
			obj.setText(MessageModel.AGILE_NAMES[mShipModel.ShipAgile]);

			obj = (TextView) findViewById(R.id.hostile_display_ship_speed);
			obj.setText(MessageModel.SPEED_NAMES[mSaleShipModel.ShipSpeed]);
			obj = (TextView) findViewById(R.id.hostile_display_ship_agile);
			obj.setText(MessageModel.AGILE_NAMES[mSaleShipModel.ShipAgile]);
		} catch (ArrayIndexOutOfBoundsException ie){
			GameLogger.PerformErrorLog("Error setting SPEED and AGILE.", ie);
		}

		//show also ration usage value for crew members
		obj = (TextView) findViewById(R.id.hostile_display_ship_red);
		// Formatted with two decimals in the default locale; the true and false variants fill the
		// red and green labels for each ship.
		obj.setText(String.format("%.2f", calcRations(mSaleShipModel, mCharacterModel, true)));

		obj = (TextView) findViewById(R.id.hostile_display_ship_green);
		obj.setText(String.format("%.2f", calcRations(mSaleShipModel, mCharacterModel, false)));

		obj = (TextView) findViewById(R.id.status_display_ship_red);
		obj.setText(String.format("%.2f", calcRations(mShipModel, mCharacterModel, true)));

		obj = (TextView) findViewById(R.id.status_display_ship_green);
		obj.setText(String.format("%.2f", calcRations(mShipModel, mCharacterModel, false)));

		// Arguments 0, 1 and 2 of the format are the current ship's scrap value, the sale ship's
		// name and its port-scaled price without discount.
		String theDeal = MessageFormat.format(
				getString(com.syderia.games.ageofpirates.R.string.your_current_ship_is_valued_at_0_in_scrap_and_this_new_ship),
				Common.CalculateSpaceCurrency(
						(
								mShipModel.Armor * 1350 +
								mShipModel.Torpedos * 2700 +
								mShipModel.Guns * 2000 +
								mShipModel.Hull *1500 +
								mShipModel.Solar * 200 +
								mShipModel.Engines * 900 +
								(mShipModel.ShipCost + 1) / 10
						)
				)
				, mSaleShipModel.ShipDisplayName, Common.CalculateSpaceCurrency(
								(int) (mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore))
		);

		//Calculate value of old ship;

		int scrap=
				mShipModel.Armor * 1350 +
				mShipModel.Torpedos * 2700 +
				mShipModel.Guns * 2000 +
				mShipModel.Hull *1500 +
				mShipModel.Solar * 200 +
				mShipModel.Engines * 900 +
				(mShipModel.ShipCost + 1) / 10;
		// Repeats the price arithmetic of the trade handler, so the text and the button visibility
		// agree with what a confirmed trade will charge.
		double d = mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore;
		// character type 0 gets a discount on the new ship
		double cost = (mCharacterModel.CharacterTypeId == 0)
				? 0.83 : 1.0;
		// Port price after any discount, minus scrap; a positive result is money owed, while zero
		// or less is a profit.
		int dealCost = (int) (cost * d) - scrap;
		// When money is owed, both the trade cost and the full purchase cost are listed; otherwise
		// only the profit is shown, negated to a positive amount, and a dealCost of 0 shows a
		// profit of 0.
		if (dealCost > 0) {
			theDeal += MessageFormat.format(
					"\n\n" + getString(com.syderia.games.ageofpirates.R.string.your_out_of_pocket_expense_with_a_trade),
					Common.CalculateSpaceCurrency(dealCost));
			theDeal += MessageFormat.format(
					"\n\n" + getString(com.syderia.games.ageofpirates.R.string.your_out_of_pocket_expense_without_a_trade),
					Common.CalculateSpaceCurrency((int) (mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore)));
		} else {
			theDeal += MessageFormat.format(
					"\n\n" + getString(com.syderia.games.ageofpirates.R.string.your_operating_profit_on_a_trade),
					Common.CalculateSpaceCurrency( dealCost*-1 ));
		}
		// Hides the trade button under the same condition that makes the handler refuse; a
		// negative dealCost keeps the button unless credits are negative.
		if(dealCost > mCharacterModel.Credits){
			((Button) findViewById(R.id.sector_menu_docked_shipyard_trade_confirm)).setVisibility(Button.GONE);
		}

		if((int) (mSaleShipModel.ShipCost * mSectorDockModel.StarPortScore) >  mCharacterModel.Credits){
			((Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm)).setVisibility(Button.GONE);
		}

		// The ship count below is read through the database adapter, so the connection must be
		// opened before it.
		connectDatabase();

		long ship_count = mDbGameAdapter.count_Ships(mCharacterModel.Id);
		// A rank of 0 or less hides the purchase button at any dock whose empire id is not 0. Past
		// that, the owned-ship limit is 8 when Cache.IsEliteShips is set and 3 otherwise; a count
		// above the limit disables the button instead of hiding it.
		if (mRankModel.Rank <= 0 && mSectorDockModel.EmpireId != 0) {
			((Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm)).setVisibility(Button.GONE);
		} else if (Cache.IsEliteShips){
			if (ship_count > 8) {
				((Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm)).setEnabled(false);
			}
		} else if (ship_count > 3) {
			((Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm)).setEnabled(false);
		}

		TextView theText = (TextView) findViewById(R.id.sector_menu_docked_starport_desc);
		theText.setText(theDeal);

		// the purchase button is always hidden here
		((Button) findViewById(R.id.sector_menu_docked_shipyard_purchase_confirm)).setVisibility(Button.GONE);

	}


	/**
	 * Packs the dock, current ship and character models into the result intent with RESULT_OK and
	 * finishes. The current ship goes under ship_model_extra, while the sale ship arrived under
	 * ship2_model_extra. After a trade, that current ship is the newly bought one.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("dock_model_extra", mSectorDockModel);
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK, mIntent);
		finish();
		KeepMusicOn = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is handled; it returns the models like the cancel button and
		// consumes the event, while repeats and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			saveAndFinish();
			KeepMusicOn = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
