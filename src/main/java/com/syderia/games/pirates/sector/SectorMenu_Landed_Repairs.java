/*
 * Runs the screen where a landed ship spends weeks on repairs. On creation it reads the land and
 * rumor models from the intent and loads the sector event to pick a stormy or calm background. It
 * then has populateData work out the damage and the week cost, and bindButtons wire the actions. A
 * repair attempt calls the game model's landed repair turn, advances and stores the character's
 * turn, then may raise each damaged system toward a capped value, spending hold metals or
 * crystals. Leaving through cancel or back returns the land, ship and character models to the
 * caller with a result code.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.Toaster;

import java.text.MessageFormat;

public class SectorMenu_Landed_Repairs extends GameActivity {

	/**
	 * Weeks charged per repair attempt; the initial 3 is replaced by populateData before any
	 * attempt can read it.
	 */
	private int turns = 3;
	/**
	 * Damage still to repair per system (maximum minus current), set by populateData and read by
	 * the repair click to decide which systems to raise.
	 */
	private int hullRepairRequired = 0;
	private int engineRepairRequired = 0;
	private int solarRepairRequired = 0;

	private RumorSectorModel mRumorSectorModel;
	private RumorLandModel mRumorLandModel;
	private SectorLandModel mSectorLandModel;

	/**
	 * Code returned by AttemptLandedRepairTurn; it stays 0 until an attempt, and saveAndFinish
	 * passes 999 straight to the caller.
	 */
	private int result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sector_menu_landed_repairs);

		Bundle extras = getIntent().getExtras();
		mSectorLandModel = (SectorLandModel) extras.getSerializable("dock_model_extra");
		mRumorLandModel = (RumorLandModel) extras.getSerializable("rumors");

		Cursor evCursor = mDbGameAdapter.fetchEvent_Sector(mRegionModel.mId, mCharacterModel.Id);
		// A cursor not past its last row means the sector has an event to build from; otherwise a
		// default model is used.
		if (!evCursor.isAfterLast()) {
			mRumorSectorModel = new RumorSectorModel(evCursor);
		} else {
			mRumorSectorModel = new RumorSectorModel();
		}
		evCursor.close();

		// Event types 6, 7 and 0 get the stormy background; every other type gets the calm one.
		if (mRumorSectorModel.Type == 6 || mRumorSectorModel.Type == 7 || mRumorSectorModel.Type == 0) {
			findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_stormy);
		} else {
			findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_calm);
		}

		populateData();

		bindButtons();
	}

	private void bindButtons() {
		Button abortButton = (Button) findViewById(R.id.sector_menu_cancel);
		abortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndFinish();
				KeepMusicOn = true;
			}
		});

		Button repairsButton = (Button) findViewById(R.id.sector_landed_repairs_button);
		repairsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				((Button) findViewById(R.id.sector_landed_repairs_button)).setEnabled(false);

				// The button is disabled before work starts and nothing here re-enables it, so
				// there is one attempt per visit. These defaults apply without a mech officer:
				// systems below 7 may be raised to 5 or 6.
				int MAX_REPAIR = 7;
				int REPAIR_DICE = 5;

				connectDatabase();

				// Recomputes turns and the required repairs from the ship's current state before
				// anything changes; the description it writes is then overwritten by the turn
				// results.
				populateData();

				// Cleared so the message shown afterwards holds only what this attempt appends.
				RuleModel.TurnResultsMessage = "";

				result = mGameModel.AttemptLandedRepairTurn(SectorMenu_Landed_Repairs.this, mDbGameAdapter, mRegionModel,
						mShipModel, mCharacterModel, mSectorLandModel, mRumorLandModel);

				// Each attempt lowers the land's Richness by one, with no lower bound here.
				mSectorLandModel.Richness--;

				((TextView) findViewById(R.id.sector_landed_repair_desc)).setText(RuleModel.TurnResultsMessage);

				// Time is charged even when no system gets raised below.
				mCharacterModel.Turn += turns;

				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);

				// The hold is checked before any metal or crystal is spent below. An officer with
				// both supplies gives cap 9 and a roll of 7 or 8; an officer without them gives
				// cap 8 and a roll of 6 or 7.
				if (mCharacterModel.hasMechOfficer && mShipModel.Hold_Crystals > 0 && mShipModel.Hold_Metals > 0) {
					MAX_REPAIR = 9;
					REPAIR_DICE = 7;

				} else if (mCharacterModel.hasMechOfficer) {

					Toaster.ShowOfficerToast(SectorMenu_Landed_Repairs.this, "We would do better if we had proper supplies.\n\nI just need a few units of Metal and Crystal.", GameCharacterModel.OFFICER_IMAGES[2]);
					MAX_REPAIR = 8;
					REPAIR_DICE = 6;

				}

				// A system is touched only if it is damaged, its maximum exceeds the cap and its
				// current value is below the cap. Example: Solar 3 of 10 with no officer becomes 5
				// or 6.
				if (solarRepairRequired > 0 && MAX_REPAIR < mShipModel.Solar_Maximum && mShipModel.Solar < MAX_REPAIR) {
					// nextInt(2) returns 0 or 1, so the new value is REPAIR_DICE or REPAIR_DICE +
					// 1. That is always below MAX_REPAIR, and it replaces the current value only
					// when higher, rather than adding to it.
					mShipModel.Solar = mShipModel.Solar < MAX_REPAIR ? Math.max(mShipModel.Solar, Common.TheDice.nextInt(2) + REPAIR_DICE) : mShipModel.Solar;
					Toaster.ShowOperationToast(SectorMenu_Landed_Repairs.this, getString(R.string.solar_repairs), R.drawable.repair_sail);

					// One crystal is spent when any is held; the repair still happens with none.
					if (mShipModel.Hold_Crystals > 0) {
						mShipModel.Hold_Crystals--;

						mDbGameAdapter.updateShip_Crystals(mShipModel.Id, mShipModel.Hold_Crystals);
					}
				}

				if (engineRepairRequired > 0 && MAX_REPAIR < mShipModel.Engines_Maximum && mShipModel.Engines < MAX_REPAIR) {
					// Same rule as solar; for example Engines 6 of 10 with a roll of 5 stays 6,
					// since the higher value is kept.
					mShipModel.Engines = mShipModel.Engines < MAX_REPAIR ? Math.max(mShipModel.Engines, Common.TheDice.nextInt(2) + REPAIR_DICE) : mShipModel.Engines;
					Toaster.ShowOperationToast(SectorMenu_Landed_Repairs.this, getString(R.string.engines_repairs), R.drawable.repair_mast);

					// Subtracts metals from the ship.
					if (mShipModel.Hold_Metals > 0) {
						mShipModel.Hold_Metals--;

						mDbGameAdapter.updateShip_Metals(mShipModel.Id, mShipModel.Hold_Metals);
					}
				}

				// Hull and engines may each spend one metal, so one attempt can use two.
				if (hullRepairRequired > 0 && MAX_REPAIR < mShipModel.Hull_Maximum && mShipModel.Hull < MAX_REPAIR) {
					mShipModel.Hull = mShipModel.Hull < MAX_REPAIR ? Math.max(mShipModel.Hull, Common.TheDice.nextInt(2) + REPAIR_DICE) : mShipModel.Hull;
					Toaster.ShowOperationToast(SectorMenu_Landed_Repairs.this, getString(R.string.hull_repairs), R.drawable.repair_hull);

					// Subtracts metals from the ship for hull maintenance.
					if (mShipModel.Hold_Metals > 0) {
						mShipModel.Hold_Metals--;

						mDbGameAdapter.updateShip_Metals(mShipModel.Id, mShipModel.Hold_Metals);
					}
				}

				// Stores the raised values; metals and crystals were already written as they were
				// spent.
				mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
						mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);

			}
		});

	}


	private void populateData() {

		// Draw Flag
			((ImageView) findViewById(R.id.status_display_sector_flag))
					.setImageBitmap(mImageManager.getBitmap(this,
							Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));

		// Draw Name and Date
		((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText(new StringBuilder(mSectorLandModel.DisplayName + " ")

				.append("\n")

				.append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ").toString());

		StringBuffer sb = new StringBuffer();

		sb.append("The Repairs operation allows the Captain and the Crew to repairs on the Ship. \n\nSome areas are more hospitable than others.\n\n");

		// Base time is 15 weeks less Tactics, at least 3 weeks
		turns = 15 - mCharacterModel.Tactics;
		if (turns < 3) {
			turns = 3;
		}

		// Damage still to repair on hull, engines and solar
		hullRepairRequired = mShipModel.Hull_Maximum - mShipModel.Hull;
		engineRepairRequired = mShipModel.Engines_Maximum - mShipModel.Engines;
		solarRepairRequired = mShipModel.Solar_Maximum - mShipModel.Solar;

		// Increase time for repairs
		turns = turns + (hullRepairRequired * 3) + (engineRepairRequired * 5) + (solarRepairRequired * 2);

		// Worked example: Tactics 5 gives 10 weeks; hull damage 2, engine 1 and solar 0 add 6 + 5
		// + 0 for 21; holding metal halves that, rounding up, to 11.
		if (mShipModel.Hold_Metals > 0) {
			turns = (turns + 1) / 2;
			sb.append(MessageFormat.format("With the timber and canvas for repairs, time is reduced.", turns));
		}

		// The 3-week floor comes before the officer halving, so with an officer the final value
		// can be 2; the shown "more than" figure is the value before that halving.
		if (turns < 3) {
			turns = 3;
		}

		sb.append(MessageFormat.format("The repairs will take more than {0} weeks to complete.", turns));

		if (mCharacterModel.hasMechOfficer) {
			// With the example's 11 weeks an officer makes it 6, and that is what the repair click
			// charges.
			turns = (turns + 1) / 2;
			sb.append(MessageFormat.format("With the help of a offcer the time is reduced by 50% to {0} weeks.", turns));
		}

		((TextView) findViewById(R.id.sector_landed_repair_desc)).setText(sb.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only a first back press with no key repeat leaves the screen and returns true; other
		// keys go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			saveAndFinish();
			KeepMusicOn = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void saveAndFinish() {
		Bundle bundle = new Bundle();

		bundle.putSerializable("land_model_extra", mSectorLandModel);
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);

		// A 999 from the repair turn is passed on with the models; otherwise Health of zero or
		// less also yields 999, but without the intent extras.
		if (result == 999) {
			setResult(result, mIntent);
		} else {
			// If the character / player life is zero or less
			if (mCharacterModel.Health <= 0) {
				// The player died, quit
				setResult(999);
			} else {
				// The player survived, continue
				setResult(RESULT_OK, mIntent);

			}
		}
		finish();
		KeepMusicOn = true;
	}

}
