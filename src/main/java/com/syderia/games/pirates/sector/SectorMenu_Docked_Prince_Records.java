/*
 * Runs the dock's hall of records, where the captain can claim awards, open the award history or
 * score screens, or leave. onCreate reads the dock model from the launching intent, shows the
 * empire flag, connects the database, and fills in the header and a description chosen by the
 * dock's empire. The Apply button loads the character's score and calls ApplyForAwards. That
 * method sums reputation across empires, checks fixed thresholds on turns, credits and that total,
 * and records and announces each award not already held at the current difficulty.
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
import com.syderia.games.pirates.catalog.ShipCatalog;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.menu.AwardHistory;
import com.syderia.games.pirates.models.AwardModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ScoreModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuScore;

import java.text.MessageFormat;

public class SectorMenu_Docked_Prince_Records extends SectorMenuBase {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSectorDockModel = (SectorDockModel) this.getIntent().getExtras()
				.getSerializable("dock_model_extra");

		setContentView(R.layout.sector_menu_docked_prince_records);

		// Set Flag Image
		((ImageView) findViewById(R.id.status_display_sector_flag))
				.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper
						.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));

		// Connect to DbGameAdapter.
		connectDatabase();

		populateData();

		bindButtons();
	}

	/**
	 * Check for Awards
	 */
	private void checkAwards() {
		// The score cursor is copied into a ScoreModel and closed at once. The score and the
		// display names of the first two starting ships are then passed on, and the boolean result
		// is discarded.
		Cursor c = mDbGameAdapter.fetchScore(mCharacterModel.Id);
		ScoreModel mScore = new ScoreModel(c);
		c.close();

		ApplyForAwards(mDbGameAdapter, mCharacterModel, mShipModel, mRankModel,
				mScore, ShipCatalog.STARTING_SHIPS[0].ShipDisplayName,
				ShipCatalog.STARTING_SHIPS[1].ShipDisplayName);
	}

	/**
	 * Bind All buttons
	 */
	private void bindButtons() {
		// Cancel Button
		((Button) findViewById(R.id.sector_menu_cancel))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						SectorMenu_Docked_Prince_Records.this.saveAndFinish();
						KeepMusicOn = true;
					}
				});

		// Apply Button
		((Button) findViewById(R.id.sector_menu_docked_prince_records_apply))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						checkAwards();
					}
				});

		// View All Button
		((Button) findViewById(R.id.sector_menu_docked_prince_records_all))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// Open Award History Screen
						Intent myIntent = new Intent(v.getContext(),
								AwardHistory.class);
						KeepMusicOn = true;
						startActivity(myIntent);
					}
				});

		// View Score Button
		((Button) findViewById(R.id.sector_menu_docked_prince_records_score))
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// Open Score Screen
						Intent myIntent = new Intent(v.getContext(),
								StatusMenuScore.class);
						KeepMusicOn = true;
						startActivity(myIntent);
					}
				});
	}

	/**
	 * Populate UI
	 */
	@Override
	protected void populateData() {
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
				.setText(mSectorDockModel.DisplayName + " " + "\n"
						+ Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");

		// EmpireId 0 gets its own text, empires listed in Codes.clanList get a second one, and
		// every other empire gets a third.
		if (mSectorDockModel.EmpireId == 0) {
			((TextView) findViewById(R.id.sector_menu_docked_prince_desc))
					.setText(R.string.dust_floats_through_the_long_moats_of_light_coming_from_the_windows_set_high_in_the_great_hall_clatter_shuffling);
		} else if (Codes.clanList.contains(mSectorDockModel.EmpireId)) {
			((TextView) findViewById(R.id.sector_menu_docked_prince_desc))
					.setText(R.string.vast_ancient_banners_shift_gently_in_the_stillness_of_the_hall);
		} else {
			((TextView) findViewById(R.id.sector_menu_docked_prince_desc))
					.setText(R.string.a_light_humming_pervades_the_wide_open_space_of_the_hall_of_records_somewhere_ancient_machines_work);
		}
	}

	/***********************************************
	 * Save and Finish
	 **********************************************/
	private void saveAndFinish() {
		// No result data is attached, so the caller receives only RESULT_OK.
		setResult(RESULT_OK);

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

			// Only a first back press closes the screen. Repeated back events and other keys go to
			// the base class.
			saveAndFinish();
			KeepMusicOn = true;
		} else {
			bResult = super.onKeyDown(keyCode, event);
		}
		return bResult;
	}

	/**
	 * ApplyForAwards - grants every award the character qualifies for and
	 * has not yet received.
	 */
	private boolean ApplyForAwards(StarTraderDbAdapter mStarTraderDbAdapter,
			GameCharacterModel mChar, ShipModel mShip, RankModel mRank,
			ScoreModel mScore, String ship_name_victus, String ship_name_aprio) {
		int totalRep = 0;
		int i;

		// code is never changed, so this method returns false whatever it grants. gotAward records
		// whether this call granted anything.
		boolean code = false, gotAward = false;

		// Find Total REP for all Empires
		Cursor x = mDbGameAdapter.fetchAllCharacterRanks(mChar.Id);
		// totalRep adds the absolute Rep of every rank row, so negative standing counts too. Ranks
		// of +600 and -700 give 1300, which is enough for award 9. An empty cursor leaves the
		// total at 0.
		if (x.moveToFirst()) {
			while (x.isAfterLast() == false) {
				RankModel xRank = new RankModel(x);

				totalRep += Math.abs(xRank.Rep);
				x.moveToNext();
			}
		}
		x.close();

		// If Total turns played > 10,950
		if (mChar.Turn > 10950) {
			// Each block below follows one pattern. When its threshold is passed, fetchAwardsCheck
			// looks up award i for this character and difficulty. An empty result means the award
			// is not held yet, so it is created and a toast shows its description, unlock text and
			// icon. The checks are independent, so one tap can grant several awards: turn 25000
			// passes both 10950 and 21900 and gains awards 0 and 1 if neither is held.
			i = 0;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			// Checking the count first stops the same award being recorded twice at one
			// difficulty. The lookup includes the difficulty, so the award can be earned again at
			// another difficulty.
			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// If Total turns played > 21,900
		if (mChar.Turn > 21900) {
			// Award 1 needs more than 21900 turns. Any character that passes it has also passed
			// the 10950 check above.
			i = 1;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// If Total turns played > 109,500
		if (mChar.Turn > 109500) {
			// Award 2 needs more than 109500 turns.
			i = 2;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();

		}

		// If Credits > 100,000
		if (mChar.Credits > 100000) {
			// Credit awards test the current balance at the moment Apply is tapped. A balance of
			// 100001 qualifies for award 3, but spending below that before tapping leaves the
			// award unclaimed.
			i = 3;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// If Credits > 500,000
		if (mChar.Credits > 500000) {
			// Award 4 needs more than 500000 credits.
			i = 4;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();

		}

		// If Credits > 5,000,000
		if (mChar.Credits > 5000000) {
			// Award 5 needs more than 5000000 credits.
			i = 5;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();

		}

		// If Total REP > 1,000
		if (totalRep > 1000) {
			// Reputation awards use indices 9, 10 and 11, each tested against the absolute total
			// summed above.
			i = 9;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// If Total REP > 5,000
		if (totalRep > 5000) {
			// Award 10 needs a total reputation above 5000.
			i = 10;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// If Total REP > 10,000
		if (totalRep > 10000) {
			// Award 11 needs a total reputation above 10000.
			i = 11;
			Cursor c = mStarTraderDbAdapter.fetchAwardsCheck(
					mChar.GameDifficult, mChar.Id, i);

			if (c.getCount() == 0) {
				mStarTraderDbAdapter.createNewCharacterAward(mChar.Id,
						mChar.GameDifficult, mChar.DisplayName,
						MessageModel.AWARD_DESCS[i], i);

				gotAward = true;
				Toaster.ShowAwardToast(this, MessageFormat.format(
						"The Captain {0} received this Award for {1}\n\n{2}",
								mCharacterModel.DisplayName,
								MessageModel.AWARD_DESCS[i],
								MessageModel.AWARD_UNLOCKS[i]),
								AwardModel.AWARD_ICONS[i]);

			}
			c.close();
		}

		// The fallback toast uses icon 0. It appears only when no block granted anything,
		// including when every qualifying award is already held.
		if (!gotAward) {
			Toaster.ShowAwardToast(this,
					getString(R.string.no_awards_claimed),
					AwardModel.AWARD_ICONS[0]);
		}

		// The return value here is always false, so callers learn whether awards were granted only
		// from the toasts.
		return code;
	}
}
