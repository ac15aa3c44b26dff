/*
 * Lets a docked captain pay the dock's doctor to raise health toward a maximum of 10. onCreate
 * reads the dock from the launching intent and works out a per-point fee from difficulty, health,
 * the dock's score, negotiation and rank. It enables the confirm button only when healing is
 * needed and affordable. Confirm hands the purchase to the trade screen as a TradeModel.
 * onActivityResult reads back how many points were bought, writes health, credits, XP, a log entry
 * and the new turn to the database, then closes and returns the dock model to the caller.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

public class SectorMenu_Docked_Hall_Doctor extends SectorMenuBase {
	// Activity request codes (used for onActivityResult)
	protected static final int ACTIVITY_REPAIR_CAPTAIN = 0;
	/**
	 * Price of one health point. It is set once in onCreate and then reused by the confirm
	 * handler, the result handler and the log message.
	 */
	private int cost;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dock must be read before populateData and the cost calculation, which both use it.
		mSectorDockModel = (SectorDockModel) this.getIntent().getExtras()
				.getSerializable("dock_model_extra");

		populateRankFromDock();

		setContentView(R.layout.sector_menu_docked_hall_doctor);

		populateData();

		bindButtons();

		// Base fee falls as difficulty rises. Difficulty 2 gives 5 * 545 + 1000 = 3725, and with
		// health 6 the next step adds 4 * 925 for 7425.
		cost = (7 - mCharacterModel.GameDifficult) * 545 + 1000;
		if (mCharacterModel.GameDifficult < 4) {
			cost += (10 - mCharacterModel.Health) * 925;
		}
		// The dock score is scaled by 2000 and subtracted in float math, then the int cast
		// truncates toward zero. A score of 0.5 takes 7425 down to 6425.
		cost = (int) (cost - mSectorDockModel.calculateScore(mRankModel.Rep,
				mRankModel.Rank, 0, mCharacterModel.Negotiate,
				mCharacterModel.GameDifficult) * 2000.0F);

		// Integer division gives 250 per rank step. Rank 3 subtracts 16000 / 16 = 1000, so the
		// worked example ends at 5425.
		cost -= (((mRankModel.Rank + 1) * 4000) / 16);
		// However large the discounts, one point never costs less than 1000.
		if (cost < 1000) {
			cost = 1000;
		}

		// Credits must strictly exceed the price of a single point. The check does not cover the
		// full number of points that may be bought.
		if (mCharacterModel.Health < 10) {
			if (mCharacterModel.Credits > cost) {
				((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
						.setEnabled(true);
			} else {
				((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
						.setEnabled(false);
			}
		} else {
			((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
					.setEnabled(false);
		}

		((TextView) findViewById(R.id.sector_menu_docked_hall_doctor_desc))
				.setText(MessageFormat
								.format(MessageModel.PLAYER_DOCTOR_VISIT,
										Common
												.CalculateSpaceCurrency(cost)));
		
		// Set Flag Image
		((ImageView) findViewById(R.id.status_display_sector_flag))
				.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper
						.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));
	}

	/*****************************************
	 * Set Data
	 *****************************************/
	@Override
	protected void populateData() {
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
				.setText(mSectorDockModel.DisplayName + " " + "\n"
						+ Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
	}

	/*****************************************
	 * Bind all Buttons
	 ****************************************/
	private void bindButtons() {
		// Confirm Button
		((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// Points needed to reach 10, for example 4 at health 6. This count is
						// passed as both the dock's stock and the empty hold space, with cost as
						// the per-unit buy price and 0 as the sell price.
						int hull_repair_required = 10 - mCharacterModel.Health;
						// Build an Intent to perform Trade operations.
						Intent myIntent = new Intent(v.getContext(),
								SectorMenu_Docked_Exchange_Trade.class);

						TradeModel tradeModel = new TradeModel();
						tradeModel.CharacterCredits = mCharacterModel.Credits;
						tradeModel.ResourceInHold = 0;
						tradeModel.ResourceInDock = hull_repair_required;
						tradeModel.ResourceTraded = getString(R.string.vat_pax_healing);
						tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
						tradeModel.EmpireId = mSectorDockModel.EmpireId;

						tradeModel.ResourceTradedId = 19;
						tradeModel.HoldEmptyUnits = hull_repair_required;
						tradeModel.CostPerUnitForCharacterToBuy = cost;
						tradeModel.PricePerUnitForCharacterToSell = 0;
						tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
						tradeModel.TradeTurn = mCharacterModel.Turn;

						myIntent.putExtra("trade_model_extra", tradeModel);
						KeepMusicOn = true;
						// The request code routes the answer to onActivityResult. Confirm is
						// disabled right after launch so a second tap cannot open another trade,
						// and the non-OK branch below turns it back on.
						startActivityForResult(myIntent, ACTIVITY_REPAIR_CAPTAIN);
						((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
								.setEnabled(false);
					}
				});

		// View Status
		((Button) findViewById(R.id.sector_menu_status))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// Open Status Screen
						Intent myIntent = new Intent(v.getContext(),
								StatusMenuCharacterTab.class);
						KeepMusicOn = true;
						startActivity(myIntent);
					}
				});

		// Cancel Button
		((Button) findViewById(R.id.sector_menu_cancel))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						SectorMenu_Docked_Hall_Doctor.this.saveAndFinish();
						KeepMusicOn = true;
					}
				});
	}

	/*****************************************
	 * OnActivityResult
	 ****************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// When activity not cancelled
		if (resultCode == RESULT_OK && requestCode == ACTIVITY_REPAIR_CAPTAIN) {
			TradeModel rTradeModel = (TradeModel) data.getExtras()
					.getSerializable("trade_model_extra");

			// The database is connected before any adapter call in this branch.
			connectDatabase();

			// Process resource after Trade
			switch (requestCode) {
			case ACTIVITY_REPAIR_CAPTAIN:
				// ResourceInHold comes back as the number of points bought. Health is raised in
				// memory before the charge check below.
				mCharacterModel.Health += rTradeModel.ResourceInHold;

				// If the Captain was healed, subtract credits
				if (mCharacterModel.Health <= 10
						&& mCharacterModel.Credits >= (cost * rTradeModel.ResourceInHold)) {

					// Reaching here means health is within 10 and credits cover cost times points.
					// The doctor is then marked out on this dock, and the caller sees that through
					// the model that saveAndFinish returns.
					mSectorDockModel.DoctorIsIn = false;
					mDbGameAdapter.updateCharacter_UpdateHealth(
							mCharacterModel.Id, mCharacterModel.Health);

					// Subtract Credits
					mCharacterModel.Credits -= (cost * rTradeModel.ResourceInHold);
					// For example, 3 points at 5425 each removes 16275 credits.
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id,
							mCharacterModel.Credits);

					// Award character XP
					mDbGameAdapter
							.updateCharacter_AddCharacterXp(mCharacterModel.Id);

					mDbGameAdapter.createLogEntry(mCharacterModel.Id,
							mCharacterModel.Turn, MessageFormat.format(
									this.getString(R.string.while_docked_in_0_i_was_able_to_obtain_medical_treatment),
									mSectorDockModel.DisplayName,
									Common.CalculateSpaceCurrency(cost)));
				}
				// Advance Turn
				mCharacterModel.Turn += (rTradeModel.ResourceInHold * 4);
				// The turn advances 4 per point bought, whether or not the charge above ran.
				// Buying 3 points moves it 12 turns.
				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
						mCharacterModel.Turn);
				break;
			}

			// Clean-up and go back to main menu.
			saveAndFinish();
			KeepMusicOn = true;
		} else {
			// On cancel or any other result the screen stays open, the header is refreshed and
			// the confirm button is enabled again when healing is still affordable.
			populateData();
			((Button) findViewById(R.id.sector_menu_docked_hall_doctor_confirm))
					.setEnabled(mCharacterModel.Health < 10 && mCharacterModel.Credits > cost);
		}
	}

	/***********************************************
	 * Save and Finish
	 **********************************************/
	private void saveAndFinish() {
		// Set up a bundle to return any return values to calling activity
		Bundle bundle = new Bundle();

		// Put return data in a bundle, and set it as the result
		// for the activity.
		bundle.putSerializable("dock_model_extra", mSectorDockModel);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// The dock model goes back under the key it arrived with, so DoctorIsIn changes reach the
		// caller.
		setResult(RESULT_OK, mIntent);

		// Clean-up and go back to main menu.
		finish();
		KeepMusicOn = true;
	}

	/***********************************************
	 * Handle Back Key
	 **********************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = true;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			// The first back press closes through saveAndFinish so the dock model is returned.
			// Repeated back events and all other keys go to the base class.
			saveAndFinish();
			KeepMusicOn = true;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}
}
