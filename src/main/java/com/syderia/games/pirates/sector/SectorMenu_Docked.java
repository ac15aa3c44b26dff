/*
 * Runs the town screen shown while the player is docked. onCreate reads the dock model from the
 * launching intent, grants any one-time visit award and may queue officer advice. Each onResume
 * rebuilds the screen: it picks stormy or calm art from the sector event, fills descriptions, and
 * enables, hides or highlights the tavern, castle, shipyard and market buttons from reputation,
 * dock ratings, ship state, dock events and pending contracts, then runs the first matching dock
 * story block. Sub-screens return an updated dock model through onActivityResult, and leaving
 * through cancel or back runs saveAndFinish, which caches the dock and penalizes expired
 * contracts.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.AwardModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.block.trigger.DockTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;

public class SectorMenu_Docked extends SectorMenuBase {

	/**
	 * Request codes for startActivityForResult; onActivityResult reads the returned dock model
	 * only for the first four.
	 */
	private static final int ACTIVITY_HALL = 0;
	private static final int ACTIVITY_PORT = 1;
	private static final int ACTIVITY_PRINCE = 2;
	private static final int ACTIVITY_EX = 3;
	private static final int ACTIVITY_CONTRACT = 4;

	/**
	 * Event recorded for this dock and character, or null when none; it is passed to sub-screens
	 * as the "rumors" extra only when present.
	 */
	private RumorDockModel mRumorDockModel;
	/**
	 * Contract pending at this dock; the three contract-aware button handlers reload it for their
	 * own action code, and startContract clears it after launching.
	 */
	private ContractModel mContractModel;

	/**
	 * Whether the description scroll is open; the toggle button flips it and the back key closes
	 * it before it leaves the screen.
	 */
	protected boolean showDetailScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sector_menu_docked);

		setupPageContainer();

		// The extra is required; onActivityResult later replaces this model with the copy a
		// sub-screen returns.
		mSectorDockModel = (SectorDockModel) getIntent().getExtras()
				.getSerializable("dock_model_extra");

		ImageView mFlag = (ImageView) findViewById(R.id.status_display_sector_flag);
		mFlag.setImageResource(Common.IconHelper.GetFlagIcon(
				mSectorDockModel.EmpireId, getResources()));

		// Visiting certain docks grants an award
		switch (mSectorDockModel.Id) {
		// Each listed dock id maps to one award index, which bonusAward checks before granting.
		case 18:
			bonusAward(6);
			break;
		case 88:
			bonusAward(7);
			break;
		case 28:
			bonusAward(8);
			break;
		}
		installOneTimeOfficerAdvice();
	}

	/**
	 * Grants an award at most once per character and difficulty: an empty result from
	 * fetchAwardsCheck means it is not yet earned, so a row is inserted and a toast is shown.
	 * Repeat visits find the row and do nothing. AwardId indexes AWARD_DESCS, AWARD_UNLOCKS and
	 * AWARD_ICONS together, so it must be in range for all three.
	 */
	private void bonusAward(int AwardId) {
		Cursor c = mDbGameAdapter.fetchAwardsCheck(
				mCharacterModel.GameDifficult, mCharacterModel.Id, AwardId);
		if (c.getCount() == 0) {
			mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
					mCharacterModel.GameDifficult,
					mCharacterModel.DisplayName,
					MessageModel.AWARD_DESCS[AwardId], AwardId);
			Toaster.ShowAwardToast(
					this,
					MessageFormat.format(
							"The Captain {0} received this Award for {1}\n\n{2}",
							mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[AwardId],
							MessageModel.AWARD_UNLOCKS[AwardId]),
					AwardModel.AWARD_ICONS[AwardId]);
		}
		// Closed on both paths, whether or not an award was created.
		c.close();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// With no sector event row, a default RumorSectorModel is used, so the Type check below
		// still has a value to test.
		Cursor r = mDbGameAdapter
				.fetchEvent_Sector(mRegionModel.mId, mCharacterModel.Id);
		if (r.isAfterLast() == false) {
			mRumorSectorModel = new RumorSectorModel(r);
		} else {
			mRumorSectorModel = new RumorSectorModel();
		}
		r.close();

		// Event types 6, 7 and 0 pick the stormy art. In both branches a PrinceRating of 0 or less
		// picks the fortless town and hides the palace title and text, matching populateData
		// hiding the castle button when the rating is below 1.
		if (mRumorSectorModel.Type == 6 || mRumorSectorModel.Type == 7
				|| mRumorSectorModel.Type == 0) {
			if (mSectorDockModel.PrinceRating > 0) {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.town1_qual1_stormy);
			} else {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.town_nofort_stormy);
				findViewById(R.id.palace_desc_title).setVisibility(View.GONE);
				findViewById(R.id.palace_desc).setVisibility(View.GONE);
			}
		} else {
			if (mSectorDockModel.PrinceRating > 0) {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.town1_qual1);
			} else {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.town_nofort_calm);
				findViewById(R.id.palace_desc_title).setVisibility(View.GONE);
				findViewById(R.id.palace_desc).setVisibility(View.GONE);
			}
		}

		// Runs on every resume because Android delivers onActivityResult before onResume, so a
		// dock model changed in a sub-screen is redrawn here; bindButtons then attaches listeners
		// to the buttons that populateData has just configured.
		populateRankFromDock();
		populateData();
		bindButtons();
	}

	/**
	 * Queues the trade-ban warning only when the character has the officer and the dock belongs to
	 * a faction (EmpireId not 0), and shows it once per docking. Conflict type 1 is the trade-ban
	 * query.
	 */
	private void installOneTimeOfficerAdvice() {
		if (mCharacterModel.hasPoliOfficer) {
			if (mSectorDockModel.EmpireId != 0) {
				// Reconnects before querying, since this runs from onCreate.
				connectDatabase();
				// Check for Trade Bans on this faction
				Cursor d = mDbGameAdapter.fetchEmpiresByConflictType(
						mSectorDockModel.EmpireId, 1, mCharacterModel.Id);
				// Any matching conflict row triggers the warning; the text is pushed onto
				// OFF_POLI_Q and the head of that queue is passed as splash_text to
				// Officer_Advice.
				if (d.getCount() > 0) {
					OFF_POLI_Q
							.add("Be warned, Captain, there is a Trade Ban on this Faction. We may lose reputation if we trade at the Exchange.");
					startActivityForResult(new Intent(this, Officer_Advice.class).putExtra("splash_text", OFF_POLI_Q.peek())
							.putExtra("splash_art", GameCharacterModel.OFFICER_DUNEDIN), ACTIVITY_OFFICER_POLI);
				}
				d.close();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 999 is passed up to this screen's caller and ends this screen as well, so a chain
		// of screens can close together.
		if (resultCode == 999) {
			setResult(999);
			finish();
			KeepMusicOn = true;
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_HALL:
			case ACTIVITY_PORT:
			case ACTIVITY_PRINCE:
			case ACTIVITY_EX: {
				// The sub-screen must return the dock_model_extra, or this read fails; the
				// returned model replaces the one used for drawing and for saveAndFinish.
				mSectorDockModel = (SectorDockModel) data.getExtras()
						.getSerializable("dock_model_extra");

				break;
			}

			}
		}
	}

	@Override
	protected void populateData() {
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
				.setText(mSectorDockModel.DisplayName + " " + "\n"
						+ calculateGameDateString() + " ");

		// EconType indexes both EconTypeDescription here and EconTypeNames below, so it must be in
		// range for both arrays.
		String genDesc = MessageModel.EconTypeDescription[mSectorDockModel.EconType];

		String exchange = String
				.format("%s is the local place to buy, sell or trade with available merchants and dealers. Shops here sell Ship Rations, Rum and other supplies. Your Haggling skill may lower the prices.",
						mSectorDockModel.ExchangeName);

		String stardock = String
				.format("The docks and workshops at %s are available to vessels in need of repairs, timber or canvas.",
						mSectorDockModel.DisplayName);

		String palace = String
				.format("The Castle is the home of %s and is open to Captains who make dock here. The court of the town's governor is a key source of information and access to the commanding powers in this port.",
						mSectorDockModel.PrinceName);

		((Button) findViewById(R.id.sector_menu_docked_shipyard))
				.setBackgroundDrawable(mImageManager.getDrawable(this,
						R.drawable.touchcoin_shipyard));
		((Button) findViewById(R.id.sector_menu_docked_hall))
				.setBackgroundDrawable(mImageManager.getDrawable(this,
						R.drawable.touchcoin_tavern));
		((Button) findViewById(R.id.sector_menu_docked_prince))
				.setBackgroundDrawable(mImageManager.getDrawable(this,
						R.drawable.touchcoin_castle));
		((Button) findViewById(R.id.sector_menu_docked_exchange))
				.setBackgroundDrawable(mImageManager.getDrawable(this,
						R.drawable.touchcoin_trader));

		// trying to match player rank
		Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id,
				mSectorDockModel.EmpireId);
		if (c.isAfterLast() == false) {
			// Reputation thresholds are checked separately, so lower reputation closes more
			// places. Rep -15 disables only the shipyard (below -10), Rep -25 also disables the
			// market (below -20), and Rep -35 also disables the castle (below -30).
			mRankModel = new RankModel(c);

			// disable exchange if player has low rep
			if (mRankModel.Rep < -20) {
				((Button) findViewById(R.id.sector_menu_docked_exchange))
						.setEnabled(false);
				exchange = exchange
						+ "\n\nWith your standing accustations of lawbreaking, it is unwise to visit the Market in this town.";
			} else {
				((Button) findViewById(R.id.sector_menu_docked_exchange))
						.setEnabled(true);
			}
			// disable star dock if player has low rep
			if (mRankModel.Rep < -10) {
				((Button) findViewById(R.id.sector_menu_docked_shipyard))
						.setEnabled(false);
				stardock = stardock
						+ "\n\nWith the bounty on your head, it is foolish to visit the Docks here.";
			} else {
				((Button) findViewById(R.id.sector_menu_docked_shipyard))
						.setEnabled(true);
			}
			// disable palace if player is black listed
			if (mRankModel.Rep < -30) {
				((Button) findViewById(R.id.sector_menu_docked_prince))
						.setEnabled(false);

				palace = palace
						+ "\n\nUnfortunately, your infamous reputation precedes you, and you and your Crew are despised by the governor.  You are no longer welcome in the Castle and no audience would be granted even if you asked.";
			} else {
				((Button) findViewById(R.id.sector_menu_docked_prince))
						.setEnabled(true);
			}
		} else {
			// With no rank row, a zeroed rank is used, so the block checks below see Rep 0 and the
			// buttons keep their current enabled state.
			mRankModel = new RankModel(mCharacterModel.Id,
					mSectorDockModel.EmpireId, 0, 0, 0, 0);
		}
		c.close();

		// A rating below 1 hides the button entirely, whatever its enabled state.
		if (mSectorDockModel.PrinceRating < 1) {
			((Button) findViewById(R.id.sector_menu_docked_prince))
					.setVisibility(View.GONE);
		}
		if (mSectorDockModel.SecurityRating < 1) {
			((Button) findViewById(R.id.sector_menu_docked_shipyard))
					.setVisibility(View.GONE);
		}
		if (mSectorDockModel.ExchangeRating < 1) {
			((Button) findViewById(R.id.sector_menu_docked_exchange))
					.setVisibility(View.GONE);
		}

		// EmpireId 0 marks a dock without a faction; it adds extra text here and below and, in
		// installOneTimeOfficerAdvice, skips the trade-ban check.
		if (mSectorDockModel.EmpireId == 0) {
			palace = palace
					+ "\n\nBuccaneers give no respect to the ranks and titles that a Captain may carry from a Nation. The leadership among them is elected based on skill and skill alone. The fortresses of such men and women can be dangerous places.";
		}

		((TextView) findViewById(R.id.palace_desc)).setText(palace);

		String hall = MessageFormat
				.format(MessageModel.SECTOR_DOCKED_UI_13,
						mSectorDockModel.HallName);
		// HallRating indexes HALL_RATING_TITLES, so it must be in range of that array.
		hall += "\n\n" + mSectorDockModel.DisplayName + "'s Tavern is "
				+ MessageModel.HALL_RATING_TITLES[mSectorDockModel.HallRating];

		if (mSectorDockModel.EmpireId == 0) {
			stardock = stardock
					+ "\n\nBuccaneers will trade with anyone but they are known for driving a hard bargain and haggling with the best.";
		}

		if (mSectorDockModel.EmpireId == 0) {
			exchange = exchange
					+ "\n\nBuccaneers will trade with any Captain regardless of flag or nation.  However you will always pay top silver when dealing with these pirate merchants.";
		}

		// Any one of hull, solar or engines below its maximum lights the shipyard icon and adds
		// the repair hint.
		if ((mShipModel.Hull < mShipModel.Hull_Maximum)
				|| (mShipModel.Solar < mShipModel.Solar_Maximum)
				|| (mShipModel.Engines < mShipModel.Engines_Maximum)) {
			((Button) findViewById(R.id.sector_menu_docked_shipyard))
					.setBackgroundDrawable(mImageManager.getDrawable(this,
							R.drawable.touchcoin_lit_shipyard));
			stardock = stardock + "\n\nYour ship is in need of repairs. "
					+ "Visit the Docks." + "";
		}
		((TextView) findViewById(R.id.stardock_desc)).setText(stardock);

		// Float threshold of 4 rations per 45 crew: with 90 crew the limit is 8.0, so 7 rations
		// lights the market icon and 8 does not.
		if (mShipModel.Hold_Rations < 4 * (mShipModel.Crew / 45.0f)) {
			((Button) findViewById(R.id.sector_menu_docked_exchange))
					.setBackgroundDrawable(mImageManager.getDrawable(this,
							R.drawable.touchcoin_lit_trader));
			exchange = exchange + "\n\n"
					+ "The ship is low on Rations, Rum and Provisions. "
					+ "Visit the Market." + "";
		}
		((TextView) findViewById(R.id.exchange_desc)).setText(exchange);

		if (mSectorDockModel.EmpireId == 0) {
			hall = hall
					+ "\n\nThe lawless taverns of Buccaneer towns are often closed to outsiders and the barkeep will probably be stingy with you and your Crew.";
		}
		// Low morale lights the tavern and adds text, while a short crew only lights it. The crew
		// check uses integer division: with Crew_Maximum 100 the limit is 33, so 32 crew lights
		// the icon.
		if (mShipModel.ShipMorale < 5) {
			((Button) findViewById(R.id.sector_menu_docked_hall))
					.setBackgroundDrawable(mImageManager.getDrawable(this,
							R.drawable.touchcoin_lit_tavern));
			hall = hall
					+ "\n\nThe Crew are exhausted and demoralized. It may be wise to visit the Tavern if you can afford the Silver.";
		}
		if (mShipModel.Crew < (mShipModel.Crew_Maximum / 3)) {
			((Button) findViewById(R.id.sector_menu_docked_hall))
					.setBackgroundDrawable(mImageManager.getDrawable(this,
							R.drawable.touchcoin_lit_tavern));
		}
		((TextView) findViewById(R.id.hall_desc)).setText(hall);

		Cursor r = mDbGameAdapter.fetchEvent_Dock(mSectorDockModel.Id,
				mCharacterModel.Id);
		// With no event row the field is set to null, so a rumor from an earlier resume is not
		// carried over.
		if (r.isAfterLast() == false) {
			mRumorDockModel = new RumorDockModel(r);
		} else {
			mRumorDockModel = null;
		}
		if (mRumorDockModel != null) {

			// Blocking options by game events
			if (mRumorDockModel.Type == 8) {
				((Button) findViewById(R.id.sector_menu_docked_exchange))
						.setEnabled(false);
			}

			// These event checks run after the reputation checks, so they can only disable more
			// buttons, never enable one that reputation has disabled.
			if (mRumorDockModel.Type == 6) {
				((Button) findViewById(R.id.sector_menu_docked_prince))
						.setEnabled(false);
			}
			if (mRumorDockModel.Type == 7) {
				((Button) findViewById(R.id.sector_menu_docked_shipyard))
						.setEnabled(false);
			}

			genDesc += "\n\n"
					+ "Other sailors in port tip off the Captain -- there has been a "
					+ mRumorDockModel.GenerateDescription();

			Toaster.ShowOperationToast(this,
					"The Captain notes that there is a "
							+ mRumorDockModel.GenerateDescription(),
					R.drawable.flag);

			// Marks the event as known the first time it is seen, though the description and toast
			// are still shown on every resume.
			if (mRumorDockModel.CharacterKnows == false) {
				mDbGameAdapter.updateEvent_Dock_ToKnown(mCharacterModel.Id,
						mRumorDockModel.DockId);
			}

		}
		r.close();

		Cursor cc = mDbGameAdapter.fetchCharacterContractsByDock(
				mCharacterModel.Id, mSectorDockModel.Id);
		// Action codes match the button handlers: 2 lights the tavern, 1 the castle and 3 the
		// shipyard.
		if (cc.isAfterLast() == false) {
			mContractModel = new ContractModel(cc);
		}
		cc.close();

		if (mContractModel != null) {
			if (mContractModel.ContractAction == 2) {
				((Button) findViewById(R.id.sector_menu_docked_hall))
						.setBackgroundDrawable(mImageManager.getDrawable(this,
								R.drawable.touchcoin_lit_tavern));
			} else if (mContractModel.ContractAction == 1) {
				((Button) findViewById(R.id.sector_menu_docked_prince))
						.setBackgroundDrawable(mImageManager.getDrawable(this,
								R.drawable.touchcoin_lit_castle));
			} else if (mContractModel.ContractAction == 3) {
				((Button) findViewById(R.id.sector_menu_docked_shipyard))
						.setBackgroundDrawable(mImageManager.getDrawable(this,
								R.drawable.touchcoin_lit_shipyard));
			}
		}

		genDesc += "\n\nEconomy Type:\t\t"
				+ MessageModel.EconTypeNames[mSectorDockModel.EconType];
		genDesc += "\nMerchantile:\t\t\t\t" + mSectorDockModel.ExchangeRating
				+ "\n";
		genDesc += "Economic Level:\t\t" + mSectorDockModel.EconRating + "\n";
		genDesc += "Criminal Rating:\t\t" + mSectorDockModel.HallRating + "\n";
		genDesc += "Garrison Strength:\t" + mSectorDockModel.SecurityRating
				+ "\n";
		// The governor line appears only for docks that have a castle, consistent with hiding the
		// castle button below rating 1.
		if (mSectorDockModel.PrinceRating > 0)
			genDesc += "Governor's Power:\t" + mSectorDockModel.PrinceRating
					+ "\n";

		((TextView) findViewById(R.id.dock_desc)).setText(genDesc);

		lazyLoadItems();

		// Scans this region's story blocks by the id in column 0, which must exist in
		// mBlocks.myBlockModels. The first block with a DockTrigger for this dock whose
		// precondition passes, given the current reputation, is processed, and the loop stops, so
		// at most one block runs on each resume.
		Cursor b = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);
		if (b.moveToFirst()) {
			while (b.isAfterLast() == false) {

				BlockModel activeBlock = mBlocks.myBlockModels.get(b.getInt(0));
				GameLogger.PerformLog(activeBlock.toString());
				if (activeBlock.mTrigger instanceof DockTrigger
						&& activeBlock.mTrigger.id == mSectorDockModel.Id
						&& activeBlock.mPrecondition.evalPreCond(mStates,
								mGame, mGame.ItemsArray, mRankModel.Rep,
								mDbGameAdapter)) {
					GameLogger.PerformLog("ACTIVE BLOCK: "
							+ activeBlock.toString());
					processBlock(mRankModel.Rep, activeBlock);
					break;
				}
				b.moveToNext();
			}
		}
		b.close();

	}

	/**
	 * Attaches listeners; the tavern, castle and shipyard handlers first check for a contract with
	 * their action code and, if one is found, start it in place of opening the place.
	 */
	private void bindButtons() {
		View.OnClickListener myClickListener = new View.OnClickListener() {
			public void onClick(View v) {

				Intent myIntent = new Intent(v.getContext(),
						StatusMenuCharacterTab.class);
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		};

		Button myButton = (Button) findViewById(R.id.sector_menu_status);
		myButton.setOnClickListener(myClickListener);

		myButton = (Button) findViewById(R.id.show_sector_menu_docked_starport_desc);
		myButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Flips the description scroll between GONE and VISIBLE and keeps showDetailScroll
				// in step, which the back key relies on.
				if (showDetailScroll) {
					showDetailScroll = false;
					((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container))
							.setVisibility(View.GONE);
				} else {
					showDetailScroll = true;
					((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container))
							.setVisibility(View.VISIBLE);
				}
			}
		});

		myButton = (Button) findViewById(R.id.sector_menu_cancel);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAndFinish();
			}
		});

		// The market has no contract action, so it always opens the exchange with the dock,
		// sector, ship, character and rank models as extras.
		myButton = (Button) findViewById(R.id.sector_menu_docked_exchange);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(),
						SectorMenu_Docked_Exchange.class);
				myIntent.putExtra("dock_model_extra", mSectorDockModel);
				myIntent.putExtra("sector_model_extra", mRegionModel);
				myIntent.putExtra("ship_model_extra", mShipModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);

				if (mRumorDockModel != null) {
					myIntent.putExtra("rumors", mRumorDockModel);
				}

				myIntent.putExtra("ranks", mRankModel);
				startActivityForResult(myIntent, ACTIVITY_EX);
				KeepMusicOn = true;
			}
		});

		myButton = (Button) findViewById(R.id.sector_menu_docked_hall);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				connectDatabase();
				// Queries action 2 afresh at click time instead of using the contract loaded in
				// populateData, so the choice depends only on a tavern contract.
				Cursor cc = mDbGameAdapter
						.fetchCharacterContractsByDockAndAction(
								mCharacterModel.Id, mSectorDockModel.Id,
								2);

				if (cc.isAfterLast() == false) {
					mContractModel = new ContractModel(cc);
				} else {
					mContractModel = null;
				}
				cc.close();

				if (mContractModel != null) {
					startContract(v);
				} else {
					Intent myIntent = new Intent(v.getContext(),
							SectorMenu_Docked_Hall.class);
					myIntent.putExtra("dock_model_extra",
							mSectorDockModel);
					myIntent.putExtra("sector_model_extra", mRegionModel);
					myIntent.putExtra("ship_model_extra", mShipModel);
					myIntent.putExtra("character_model_extra",
							mCharacterModel);
					myIntent.putExtra("ranks", mRankModel);

					if (mRumorDockModel != null) {
						myIntent.putExtra("rumors", mRumorDockModel);
					}

					startActivityForResult(myIntent, ACTIVITY_HALL);
					KeepMusicOn = true;
				}

			}
		});

		// Same flow as the tavern handler, with contract action 1 and the castle screen.
		myButton = (Button) findViewById(R.id.sector_menu_docked_prince);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				connectDatabase();
				Cursor cc = mDbGameAdapter
						.fetchCharacterContractsByDockAndAction(
								mCharacterModel.Id, mSectorDockModel.Id,
								1);

				if (cc.isAfterLast() == false) {
					mContractModel = new ContractModel(cc);
				} else {
					mContractModel = null;
				}
				cc.close();

				if (mContractModel != null) {
					startContract(v);
				} else {
					Intent myIntent = new Intent(v.getContext(),
							SectorMenu_Docked_Prince.class);
					myIntent.putExtra("dock_model_extra",
							mSectorDockModel);
					myIntent.putExtra("sector_model_extra", mRegionModel);
					myIntent.putExtra("ship_model_extra", mShipModel);
					myIntent.putExtra("character_model_extra",
							mCharacterModel);
					myIntent.putExtra("ranks", mRankModel);

					if (mRumorDockModel != null) {
						myIntent.putExtra("rumors", mRumorDockModel);
					}

					startActivityForResult(myIntent, ACTIVITY_PRINCE);
					KeepMusicOn = true;
				}

			}
		});

		// Same flow as the tavern handler, with contract action 3 and the shipyard screen.
		myButton = (Button) findViewById(R.id.sector_menu_docked_shipyard);
		myButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				connectDatabase();
				Cursor cc = mDbGameAdapter
						.fetchCharacterContractsByDockAndAction(
								mCharacterModel.Id, mSectorDockModel.Id,
								3);

				if (cc.isAfterLast() == false) {
					mContractModel = new ContractModel(cc);
				} else {
					mContractModel = null;
				}
				cc.close();

				if (mContractModel != null) {
					startContract(v);
				} else {
					Intent myIntent = new Intent(v.getContext(),
							SectorMenu_Docked_StarPort.class);
					myIntent.putExtra("dock_model_extra",
							mSectorDockModel);
					myIntent.putExtra("sector_model_extra", mRegionModel);
					myIntent.putExtra("ship_model_extra", mShipModel);
					myIntent.putExtra("character_model_extra",
							mCharacterModel);
					myIntent.putExtra("ranks", mRankModel);

					if (mRumorDockModel != null) {
						myIntent.putExtra("rumors", mRumorDockModel);
					}

					startActivityForResult(myIntent, ACTIVITY_PORT);
					KeepMusicOn = true;
				}

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count check ignores auto-repeat while the key is held. The first press closes
		// an open description; only a press with it closed leaves the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			if (showDetailScroll) {
				showDetailScroll = false;
				((ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container))
						.setVisibility(View.GONE);

				return true;
			}

			saveAndFinish();
			KeepMusicOn = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Leaves the dock: returns RESULT_OK to the caller, caches the dock model by Id, and shows the
	 * rumor changes built by GenerateRumorDeltas.
	 */
	private void saveAndFinish() {

		connectDatabase();
		Intent mIntent = new Intent();
		setResult(RESULT_OK, mIntent);

		Cache.SectorDockCache.put(mSectorDockModel.Id, mSectorDockModel);

		// TurnResultsMessage is a shared static buffer; clearing it before GenerateRumorDeltas
		// makes the toast show only this turn's results, and clearing it afterward keeps them from
		// leaking into a later toast.
		RuleModel.TurnResultsMessage = "";
		ApGameDataManager.GenerateRumorDeltas(mDbGameAdapter, mShipModel,
				mCharacterModel, mRegionModel);
		Toaster.ShowRepToast(this, RuleModel.TurnResultsMessage, R.drawable.globe);
		RuleModel.TurnResultsMessage = "";

		if (mDbGameAdapter == null) {
			connectGame();
		}

		connectDatabase();
		Cursor c = mDbGameAdapter.fetchExpiredContracts(mCharacterModel.Id,
				mCharacterModel.Turn);
		while (c.isAfterLast() == false) {
			// nextInt(2) yields 0 or 1, so each expired contract costs 1 or 2 reputation.
			int reploss = Common.TheDice.nextInt(2) + 1;

			ContractModel aContractModel = new ContractModel(c);

			// Only contracts with a faction are penalized
			if (aContractModel.EmpireId != 0) {
				Cursor d = mDbGameAdapter.fetchCharacterRank(
						mCharacterModel.Id, aContractModel.EmpireId);
				if (d.isAfterLast() == false) {
					RankModel mRank = new RankModel(d);
					mRank.Rep -= reploss;

					// Above rank 9, a failure also drops one rank and 5 more reputation: Rank 10
					// and Rep 3 with a loss of 2 become Rank 9 and Rep -4.
					if (mRank.Rank > 9) {
						mRank.Rank--;
						mRank.Rep -= 5;
						Toaster.ShowRepToast(
								this,
								getString(R.string.failure_will_not_be_tolerated_faction_rank_lost),
								R.drawable.rank);
					}

					// A type 3 contract that expires also clears an active edict.
					if (mRank.Edict == 1
							&& aContractModel.ContractType == 3) {
						mRank.Edict = 0;
						Toaster.ShowRepToast(
								this,
								getString(R.string.failure_will_not_be_tolerated_death_warrant_lost),
								R.drawable.badge);
					}

					mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep,
							mRank.Rank, mRank.Permit, mRank.Edict);
				}
				d.close();
				// Deletion, the toast and the score update all sit inside the faction check, so
				// expired contracts with EmpireId 0 stay in the table.
				mDbGameAdapter.deleteContract(aContractModel.Id);
				Toaster.ShowHazardToast(this,
						"Our expired commission has been noted by the Castle.",
						Common.IconHelper.GetFlagIcon((int) aContractModel.EmpireId,
								getResources()));
				mDbGameAdapter.updateScore_JobExpire(mCharacterModel.Id);
			}
			c.moveToNext();
		}
		c.close();

		// The screen finishes only after every expired contract has been processed, and the
		// database is disconnected last.
		finish();
		KeepMusicOn = true;
		disconnectDatabase();
	}

	/**
	 * Launches the contract attempt under ACTIVITY_CONTRACT with the contract as game_model_extra,
	 * then clears the field; each handler reloads it before calling here.
	 */
	protected void startContract(View v) {

		Intent myIntent = new Intent(v.getContext(), Contract_Attempt.class);
		myIntent.putExtra("game_model_extra", mContractModel);
		startActivityForResult(myIntent, ACTIVITY_CONTRACT);
		KeepMusicOn = true;
		mContractModel = null;
	}

}
