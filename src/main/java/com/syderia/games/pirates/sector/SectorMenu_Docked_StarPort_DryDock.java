/*
 * Runs the star-port dry-dock screen, which shows the player's active ship beside a second,
 * dry-docked ship and offers four actions on that second ship: swap to it, sell it, or move cargo
 * between the two holds, plus a status screen. onCreate reads the dock and dry-docked ship from
 * the launching intent, then bindButtons wires the actions and populateData fills both stat
 * columns and the sale offer. The swap and sale handlers write their changes through
 * mDbGameAdapter between connectDatabase and disconnectDatabase, then saveAndFinish returns the
 * updated ship and character to the caller. The cargo screen is started for a result, and
 * onActivityResult refreshes both ships before redrawing.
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
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

public class SectorMenu_Docked_StarPort_DryDock extends
		com.syderia.games.pirates.sector.SectorMenuBase {

	/**
	 * The dry-docked ship. It is the target of the swap, sale and cargo actions, and it is
	 * reloaded from the database after a cargo transfer.
	 */
	private ShipModel mSaleShipModel;
	/**
	 * Request code for the cargo screen; onActivityResult only handles results that carry this
	 * code.
	 */
	protected static final int ACTIVITY_CARGO = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Both extras are required: their fields are read below without null checks.
		mSectorDockModel = (SectorDockModel) extras
				.getSerializable("dock_model_extra");
		mSaleShipModel = (ShipModel) extras.getSerializable("ship2_model_extra");

		// The layout must be set before any findViewById call, including those in bindButtons and
		// populateData.
		setContentView(R.layout.sector_menu_docked_starport_drydock);
		((ImageView) findViewById(R.id.status_display_sector_flag))
				.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper
						.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));
		bindButtons();
		populateData();
	}

	private void bindButtons() {
		((Button) findViewById(R.id.sector_menu_status))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Launch the status screen
						Intent myIntent = new Intent(v.getContext(),
								StatusMenuCharacterTab.class);
						KeepMusicOn = true;
						startActivity(myIntent);
					}
				});

		((Button) findViewById(R.id.sector_menu_docked_shipyard_exchange_confirm))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AlertDialog.Builder ald = new AlertDialog.Builder(v
								.getContext());
						ald
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.confirm_ship_swap)
								.setMessage(
										getString(R.string.switch_to_the_the)
												+ mSaleShipModel.ShipDisplayName
												+ "?");

						ald.setPositiveButton(R.string.dry_dock_ship,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Actually perform the trade

										connectDatabase();

										// set character ship id to new ship id.
										mDbGameAdapter.updateCharacterShip(
												mCharacterModel.Id,
												mSaleShipModel.Id);
										// The in-memory character is updated too, because
										// fetchShip below reads ShipID and saveAndFinish returns
										// this model; Id is narrowed to int here.
										mCharacterModel.ShipID = (int) mSaleShipModel.Id;

										// set the ship status of character's
										// current ship to 'dry docked'
										mDbGameAdapter.updateShip_Status(
												mShipModel.Id, 4,
												mRegionModel.mId,
												mCharacterModel.Id);

										// set the ship status of new active ship
										// to 'active'
										mDbGameAdapter.updateShip_Status(
												mSaleShipModel.Id, 1,
												mRegionModel.mId,
												mCharacterModel.Id);

										// add the cost of new ship to
										// character's score
										mDbGameAdapter.updateScore_ShipCost(
												mCharacterModel.Id,
												mSaleShipModel.ShipCost);

										// reload the active ship model from
										// the database
										Cursor cShip = mDbGameAdapter
												.fetchShip(mCharacterModel.ShipID);
										// After the swap, ShipID is the dry-docked ship's Id, so
										// mShipModel becomes that ship and the old active ship is
										// only kept in the database. The model is built before the
										// cursor is closed.
										mShipModel = new ShipModel(cShip);
										cShip.close();

										disconnectDatabase();

										// Returns the swapped-in ship and updated character to the
										// caller rather than redrawing this screen.
										saveAndFinish();
										KeepMusicOn = true;
									}
								}).setNegativeButton(R.string.no_nevermind,
								null).show();

					}
				});

		((Button) findViewById(R.id.sector_menu_cancel))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Cancel still returns RESULT_OK with the current models, so the caller
						// gets the same result shape on every exit path.
						saveAndFinish();
						KeepMusicOn = true;
					}
				});

		((Button) findViewById(R.id.sector_menu_docked_shipyard_exchange_cargo))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(v.getContext(),
								SectorMenu_Docked_StarTrader_Cargo.class);
						// The cargo screen receives both ships and the character; its returned
						// ship and character are read back in onActivityResult.
						i.putExtra("ship_model_extra", mShipModel);
						i.putExtra("ship2_model_extra", mSaleShipModel);
						i.putExtra("character_model_extra", mCharacterModel);
						// Activity returns the updated ship and character
						KeepMusicOn = true;
						startActivityForResult(i, ACTIVITY_CARGO);
					}
				});

		((Button) findViewById(R.id.sector_menu_docked_shipyard_sell_confirm))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AlertDialog.Builder ald = new AlertDialog.Builder(v
								.getContext());
						ald
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle(R.string.confirm_ship_purchase)
								.setMessage(
										MessageFormat
												.format(
														getString(R.string.sell_the_0_this_cannot_be_undone),
														mSaleShipModel.ShipDisplayName));

						ald.setPositiveButton(R.string.sell_ship,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// Actually perform the trade

										int dealCost = mSaleShipModel.Armor
												* 1350
												+ mSaleShipModel.Torpedos
												* 2700
												+ mSaleShipModel.Guns * 2000
												+ mSaleShipModel.Hull * 1500
												+ mSaleShipModel.Solar * 200
												+ mSaleShipModel.Engines * 900
												+ (mSaleShipModel.ShipCost + 1) / 10;

										connectDatabase();

										// Scales the price by the port's score; the compound
										// assignment stores the product back as an int, so a score
										// of 2 turns 32000 into 64000.
										dealCost *= mSectorDockModel.StarPortScore;

										// give the player the above sell price

										mCharacterModel.Credits += dealCost;

										// Removes the sold ship's record; this activity still
										// holds mSaleShipModel, but saveAndFinish closes the
										// screen right after.
										mDbGameAdapter
												.deleteShip(mSaleShipModel.Id);
										// Persists the credit total that was already raised in
										// memory, so the stored value and the returned model
										// agree.
										mDbGameAdapter
												.updateCharacterCredits(
														mCharacterModel.Id,
														mCharacterModel.Credits);

										// game time plus one turn per negotiate
										// point plus 16 turns
										mCharacterModel.Turn += mCharacterModel.Negotiate + 16;
										// Writes the advanced turn; with Negotiate 3, Turn 100
										// becomes 119.
										mDbGameAdapter
												.updateCharacterTurn(
														mCharacterModel.Id,
														mCharacterModel.Turn);

										// Only the character Id is passed, so the XP change goes
										// through the adapter and mCharacterModel is not changed
										// here.
										mDbGameAdapter
												.updateCharacter_AddCharacterXp(
														mCharacterModel.Id);

										disconnectDatabase();

										saveAndFinish();
										KeepMusicOn = true;
									}
								}).setNegativeButton(R.string.no_nevermind,
								null).show();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is only read when the cargo screen finished with RESULT_OK, so a cancelled cargo
		// screen leaves every model as it was.
		if (resultCode == RESULT_OK && requestCode == ACTIVITY_CARGO) {
			Bundle extras = data.getExtras();

			// Replaces the active ship and the character with the copies edited by the cargo
			// screen.
			mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
			mCharacterModel = ((GameCharacterModel) extras
					.getSerializable("character_model_extra"));

			// Reload the dry-docked ship, whose hold also changed in the transfer.
			connectDatabase();
			// The dry-docked ship is reloaded from the database by Id because it is not returned
			// in the result extras.
			Cursor cSaleShip = mDbGameAdapter.fetchShip(mSaleShipModel.Id);
			mSaleShipModel = new ShipModel(cSaleShip);
			cSaleShip.close();
			disconnectDatabase();

			// Redraws both columns and the sale offer from the refreshed models.
			populateData();
		}
	}

	/**
	 * Fills the hostile_ views from the dry-docked ship and the status_ views from the active
	 * ship, then writes the sale offer. Hull is shown as Hull plus Armor, so Hull 10 with Armor 2
	 * displays 12, and maximums are summed the same way. ShipIcons is indexed by ShipTypeId, so a
	 * type Id outside that array throws.
	 */
	protected void populateData() {
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
				.setText(mSectorDockModel.DisplayName
						+ " "
						+ "\n"
						+ Common
								.CalculateCurrentDisplayDate(mCharacterModel.Turn)
						+ " ");

		((TextView) findViewById(R.id.hostile_display_ship_name))
				.setText(mSaleShipModel.ShipDisplayName);
		((TextView) findViewById(R.id.status_display_ship_name))
				.setText(mShipModel.ShipDisplayName);

		((TextView) findViewById(R.id.hostile_display_ship_max_crew))
                .setText(Integer.toString(mSaleShipModel.Crew_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_engine))
                .setText(Integer.toString(mSaleShipModel.Engines_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_guns))
                .setText(Integer.toString(mSaleShipModel.Guns_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_hold))
                .setText(Integer.toString(mSaleShipModel.Hold_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_hull))
                .setText(Integer.toString(mSaleShipModel.Hull_Maximum
                        + mSaleShipModel.Armor_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_solar))
                .setText(Integer.toString(mSaleShipModel.Solar_Maximum));
		((TextView) findViewById(R.id.hostile_display_ship_max_torp))
                .setText(Integer.toString(mSaleShipModel.Torpedos_Maximum));

		((TextView) findViewById(R.id.hostile_display_ship_hull)).setText(Integer
                .toString(mSaleShipModel.Hull + mSaleShipModel.Armor));
		((TextView) findViewById(R.id.hostile_display_ship_crew)).setText(Integer
                .toString(mSaleShipModel.Crew));
		((TextView) findViewById(R.id.hostile_display_ship_engine))
                .setText(Integer.toString(mSaleShipModel.Engines));
		((TextView) findViewById(R.id.hostile_display_ship_guns))
                .setText(Integer.toString(mSaleShipModel.Guns));
		((TextView) findViewById(R.id.hostile_display_ship_hold))
                .setText(Integer.toString(mSaleShipModel.CurrentHold()));
		((TextView) findViewById(R.id.hostile_display_ship_solar)).setText(Integer
                .toString(mSaleShipModel.Solar));
		((TextView) findViewById(R.id.hostile_display_ship_torp)).setText(Integer
                .toString(mSaleShipModel.Torpedos));

		((TextView) findViewById(R.id.status_display_ship_max_crew))
                .setText(Integer.toString(mShipModel.Crew_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_engine))
                .setText(Integer.toString(mShipModel.Engines_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_guns))
                .setText(Integer.toString(mShipModel.Guns_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_hold))
                .setText(Integer.toString(mShipModel.Hold_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_hull))
                .setText(Integer.toString(mShipModel.Hull_Maximum
                        + mShipModel.Armor_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_solar))
                .setText(Integer.toString(mShipModel.Solar_Maximum));
		((TextView) findViewById(R.id.status_display_ship_max_torp))
                .setText(Integer.toString(mShipModel.Torpedos_Maximum));

		((TextView) findViewById(R.id.status_display_ship_hull)).setText(Integer
                .toString(mShipModel.Hull + mShipModel.Armor));
		((TextView) findViewById(R.id.status_display_ship_crew)).setText(Integer
                .toString(mShipModel.Crew));
		((TextView) findViewById(R.id.status_display_ship_engine)).setText(Integer
                .toString(mShipModel.Engines));
		((TextView) findViewById(R.id.status_display_ship_guns)).setText(Integer
                .toString(mShipModel.Guns));
		((TextView) findViewById(R.id.status_display_ship_hold)).setText(Integer
                .toString(mShipModel.CurrentHold()));
		((TextView) findViewById(R.id.status_display_ship_solar)).setText(Integer
                .toString(mShipModel.Solar));
		((TextView) findViewById(R.id.status_display_ship_torp)).setText(Integer
                .toString(mShipModel.Torpedos));
		((ImageView) findViewById(R.id.ImageView04)).setImageBitmap(mImageManager
                .getBitmap(this,
                        ShipModel.ShipIcons[mShipModel.ShipTypeId]));
		((ImageView) findViewById(R.id.ImageView05))
				.setImageBitmap(mImageManager
                        .getBitmap(this,
                                ShipModel.ShipIcons[mSaleShipModel.ShipTypeId]));

		// Same price as the sale handler computes, shown here before the player confirms the sale.
		int dealCost = mSaleShipModel.Armor * 1350 + mSaleShipModel.Torpedos
				* 2700 + mSaleShipModel.Guns * 2000 + mSaleShipModel.Hull
				* 1500 + mSaleShipModel.Solar * 200 + mSaleShipModel.Engines
				* 900 + (mSaleShipModel.ShipCost + 1) / 10;
		dealCost *= mSectorDockModel.StarPortScore;

		// In the first string {0} is the dry-docked ship and {1} is the active ship; the second
		// string adds the formatted price after a blank line.
		String theDeal = MessageFormat.format(
				getString(R.string.this_dry_docked_ship_is_the_0_we),
				mSaleShipModel.ShipDisplayName, mShipModel.ShipDisplayName);
		theDeal += MessageFormat.format(
				"\n\n" + getString(R.string.we_could_sell_the_0_for_1),
				mSaleShipModel.ShipDisplayName, Common
						.CalculateSpaceCurrency(dealCost));

		((TextView) findViewById(R.id.sector_menu_docked_starport_desc))
				.setText(theDeal);
	}

	/**
	 * Packs the active ship and the character into the result with RESULT_OK and closes the
	 * screen; each exit path ends here.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();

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
		boolean retval = true;

		// Only the first back press is handled; repeated back events and all other keys go to the
		// superclass. Returning true consumes the press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Return results and close on back-press
			saveAndFinish();
		} else {
			retval = super.onKeyDown(keyCode, event);
		}

		return retval;
	}

}
