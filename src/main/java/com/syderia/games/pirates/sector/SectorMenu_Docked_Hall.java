/*
 * Runs the docked hall screen of a port. It builds the hall from the dock model passed in the
 * launching intent, writes a description, and shows only the actions that the dock's stock and the
 * player's credits allow. Those actions are recruiting, buying rum, hiring entertainers, running
 * story blocks, and opening the contract, rumor and doctor screens. onCreate reads the extras,
 * settles excess crew, then calls populateData before bindButtons. Each action that changes ship,
 * character or dock state writes it to the game database and calls populateData again to redraw.
 * Sub-screens report back through onActivityResult, and leaving hands the dock, ship and character
 * models back to the caller.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.block.trigger.HallTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;

public class SectorMenu_Docked_Hall extends SectorMenuBase
{
	/**
	 * True while the description scroll is shown in place of the horizontal action menu; the
	 * description button and the back key both read and flip it.
	 */
	protected boolean showDetailScroll;

	/**
	 * Optional rumor passed in with the "rumors" extra; null means the hall was opened without
	 * one.
	 */
	private RumorDockModel mRumorDockModel;
	/**
	 * Request codes for the sub-screens, matched in onActivityResult to decide what must be
	 * reloaded on return.
	 */
	protected static final int ACTIVITY_CONTRACT_OFFER = 0;
	protected static final int ACTIVITY_RUMOR_OFFER = 1;
	protected static final int ACTIVITY_DOCTOR = 2;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sector_menu_docked_hall);

		setupPageContainer();
				
		Bundle extras = getIntent().getExtras();

		// The dock model must be present in the extras, because every later step reads it.
		mSectorDockModel = (SectorDockModel) extras.getSerializable("dock_model_extra");

		mRumorDockModel = (RumorDockModel) extras.getSerializable("rumors");
		
		// Without a rumor the hall is created with type 0; otherwise the rumor's type shapes the
		// hall. Both paths pass the player's reputation.
		if (mRumorDockModel == null) {
			mSectorDockModel.CreateHall(0, mRankModel.Rep);
		} else {
			mSectorDockModel.CreateHall(mRumorDockModel.Type, mRankModel.Rep);
		}

		// Crew above the maximum is moved into the dock's recruit pool rather than lost. For
		// example, 60 crew with a maximum of 50 adds 10 recruits and sets crew to 50, which is
		// then saved.
		if (mShipModel.Crew > mShipModel.Crew_Maximum) {
			mSectorDockModel.Recruits += (mShipModel.Crew - mShipModel.Crew_Maximum);
			mShipModel.Crew = mShipModel.Crew_Maximum;
			mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
		}

        ImageView sectorFlag = (ImageView)findViewById(R.id.status_display_sector_flag);
        sectorFlag.setImageResource(Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, getResources()));

		// populateData runs before bindButtons, so bindButtons can still hide the doctor row after
		// the data pass has set it.
		populateData();
		bindButtons();
	}
	
	@Override
	protected void populateData()
	{
		TextView dockNameHeader = (TextView) findViewById(R.id.sector_menu_docked_display_name);
		// The header shows the hall name and, on a second line, the in-game date derived from the
		// character's turn count.
		String dockHeaderText = mSectorDockModel.HallName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ";
		dockNameHeader.setText(dockHeaderText);

		TextView playerGold = (TextView) findViewById(R.id.status_display_character_bank);
		playerGold.setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));

		TextView crewMorale = (TextView) findViewById(R.id.status_display_ship_crew);
		// ShipMorale indexes CrewMoraleNames directly, so morale has to stay within that array.
		// The handlers below only raise morale while it is under 7.
		crewMorale.setText(mShipModel.Crew + " of " + mShipModel.Crew_Maximum + "\n" + mShipModel.ShipMorale + " (" + MessageModel.CrewMoraleNames[mShipModel.ShipMorale] + ")");

		// currentCrew and oneThirdCrew are computed here but not read later in this method.
		int currentCrew = mShipModel.Crew;
		int oneThirdCrew = mShipModel.Crew_Maximum / 3;
		
		// The description is built up piece by piece: a base sentence, then one paragraph for each
		// thing the dock currently offers.
		StringBuffer desc = new StringBuffer(String.format("The %s looks like it could be a dangerous place -- full of the dock's criminals and swashbucklers.", mSectorDockModel.HallName));

		if (mSectorDockModel.Recruits > 0) {
			desc.append(String.format("\n\nAmong the crowd you see %d men who would sign on to work in the crew of a Captain such as yourself.", mSectorDockModel.Recruits));
		}

		if (mSectorDockModel.Entertainers == 0 && mSectorDockModel.SpiceRoundsRemaining == 0) {
			desc.append("\n\nYou hear the crew complaining that there is nothing but rats and wind here -- not a cask of rum or a pretty girl anywhere ...");
		}

		if (mSectorDockModel.SpiceRoundsRemaining > 0) {
			desc.append(String.format("\n\nThe barkeep tends the bar with %d casks of Rum -- costing only %s for the entire Crew. Purchasing the Crew a Rum-soaked evening in their cups will raise Morale.", mSectorDockModel.SpiceRoundsRemaining, Common.CalculateSpaceCurrency(spiceCost())));
		}

		if (mSectorDockModel.Entertainers > 0) {
			desc.append(String.format("\n\nThe barkeep points to a group of %d entertainers, and says they'd take %s to keep the crew happy for the evening. The entertainment is another way to raise Morale, however, sometimes a Crew member or two may disappear -- disillusioned, chasing a lover, or conscripted into another crew.", mSectorDockModel.Entertainers, Common.CalculateSpaceCurrency(slutsCost())));
		}

		if (mSectorDockModel.HallRumors > 0) {
			desc.append("\n\nOfficers, crew, Captains and drunks -- the crowd here may know about valuable things about weather, distant ports or rumors of shortages, storms or ice demons.");
		}

		// Rumor type 10 adds a tip paragraph generated from the rumor itself, after the database
		// connection has been opened.
		if (mRumorDockModel != null && mRumorDockModel.Type == 10) {
			this.connectDatabase();
			desc.append("\n\nOther sailors in port tip off the Captain -- there has been a " + mRumorDockModel.GenerateDescription());
		}

		TextView shipName = (TextView) findViewById(R.id.sector_menu_docked_hall_desc);
		shipName.setText(desc.toString());

		// Each action row is shown only when its count or condition holds and is collapsed with
		// GONE otherwise, so a redraw after each purchase hides actions that are used up.
		if (mSectorDockModel.HallRumors > 0) {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_rumors_a)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_rumors_a)).setVisibility(View.GONE);
		}
		
		if (mSectorDockModel.HallContracts > 0) {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_contracts_a)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_contracts_a)).setVisibility(View.GONE);
		}
		
		// Recruiting needs both waiting recruits and free berths. At 50 of 50 crew the row hides
		// even when recruits remain.
		if (mSectorDockModel.Recruits > 0 && mShipModel.Crew < mShipModel.Crew_Maximum) {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_recruit_a)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_recruit_a)).setVisibility(View.GONE);
		}

		// The entertainment and rum rows need credits strictly above the cost, so having exactly
		// the cost still hides them.
		if (mSectorDockModel.Entertainers > 0 && mCharacterModel.Credits > slutsCost()) {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_entertainment_a)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_entertainment_a)).setVisibility(View.GONE);
		}

		if (mSectorDockModel.SpiceRoundsRemaining > 0 && mCharacterModel.Credits > spiceCost()) {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_spice_a)).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_spice_a)).setVisibility(View.GONE);
		}

		// For a type 9 rumor the doctor row is hidden when the doctor is not in, although its
		// label is still set to "Available".
		if (mRumorDockModel != null) {
			if (mRumorDockModel.Type == 9)
			{
				if (!mSectorDockModel.DoctorIsIn)
				{
					((LinearLayout)findViewById(R.id.sector_menu_docked_hall_doctor_a)).setVisibility(View.GONE);
					((TextView) findViewById(R.id.game_ui_hall_doctor_txt)).setText("Available");
				}
			}
		}

        // Ports with an economic rating of 3 or lower never show the doctor row, whatever the
        // rumor or the character's health.
        if (mSectorDockModel.EconRating <= 3) {
            ((LinearLayout)findViewById(R.id.sector_menu_docked_hall_doctor_a)).setVisibility(View.GONE);
        }

		((TextView) findViewById(R.id.game_ui_hall_entertainment_txt)).setText("Cost " + Common.CalculateSpaceCurrency(slutsCost()));
		((TextView) findViewById(R.id.game_ui_hall_spice_txt)).setText("Cost " + Common.CalculateSpaceCurrency(spiceCost()));
		((TextView) findViewById(R.id.game_ui_hall_recruit_txt)).setText((mShipModel.Crew_Maximum - mShipModel.Crew) + " / "+ mSectorDockModel.Recruits);
		((TextView) findViewById(R.id.game_ui_hall_rumors_txt)).setText("Avail: " + mSectorDockModel.HallRumors);

        lazyLoadItems();

        LayoutInflater inflater = getLayoutInflater();

        LinearLayout viewLayoutContainer = (LinearLayout) findViewById(R.id.sector_menu_docked_blocks);
        // Old block rows are cleared first, because populateData runs again after every action and
        // would otherwise stack duplicate rows.
        viewLayoutContainer.removeAllViews();

        // The loop walks every block id stored for the current region and runs only if the cursor
        // has at least one row. Each id is looked up in the loaded block models.
        Cursor cursor = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);
        if (cursor.moveToFirst()) do {
            final BlockModel activeBlock = mBlocks.myBlockModels.get(cursor.getInt(0));
            GameLogger.PerformLog(activeBlock.toString());
            // A block gets a row only if its trigger is a hall trigger bound to this dock's id and
            // its precondition passes against the current states, game, items and reputation.
            if ((activeBlock.mTrigger instanceof HallTrigger) && activeBlock.mTrigger.id == mSectorDockModel.Id) {
                if (activeBlock.mPrecondition.evalPreCond(mStates, mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter)) {
                    LinearLayout localItem = (LinearLayout) inflater.inflate(R.layout.sector_menu_docked_item, null);
                    TextView itemText = (TextView)localItem.findViewById(R.id.dock_item_title);
                    itemText.setText(activeBlock.Name);
                    TextView itemTxt = (TextView)localItem.findViewById(R.id.dock_item_txt);
                    itemTxt.setText("");
                    ImageButton itemButton = (ImageButton)localItem.findViewById(R.id.dock_item_button);
                    itemButton.setImageBitmap(mImageManager.getBitmap(this, R.drawable.recruit_sailors));
                    // Tapping the row hands the block and the current reputation to processBlock;
                    // activeBlock is final so the listener keeps the block of its own iteration.
                    itemButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GameLogger.PerformLog("ACTIVE BLOCK: " + activeBlock.toString());
                            processBlock(mRankModel.Rep, activeBlock);
                        }
                    });
                    viewLayoutContainer.addView(localItem);
                }
            }
        } while (cursor.moveToNext());
        cursor.close();
	}

	/**
	 * The rum price scales with the crew at 150 per 50 sailors, truncated to an int. For example,
	 * 75 crew gives 1.5 × 150 = 225.
	 */
	private int spiceCost()
	{
		return (int) (((float)mShipModel.Crew / 50) * 150);
	}

	/**
	 * The entertainment price scales the same way at 350 per 50 sailors. For example, 75 crew
	 * gives 525, and 20 crew gives 140.
	 */
	private int slutsCost()
	{
		return (int) (((float)mShipModel.Crew / 50) * 350);
	}
	
	private void bindButtons()
	{
		Button cancel = (Button) findViewById(R.id.sector_menu_status);
		cancel.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
				// KeepMusicOn is set before each screen change so the music carries on across the
				// transition.
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		});
		
		Button showDesc = (Button) findViewById(R.id.show_sector_menu_docked_starport_desc);
		showDesc.setOnClickListener(new Button.OnClickListener()
		{
			
			public void onClick(View v)
			{
				// The description container and the action menu share one slot, and this button
				// swaps which one is visible.
				if (showDetailScroll) 
				{
					showDetailScroll = false;
					((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
					((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
				}
				else
				{
					showDetailScroll = true;
					((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.VISIBLE);
					((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.GONE);
				}
			}
		});
		
		// The doctor button is wired only at a dock with a nonzero empire id and when the
		// character's health is below 10; in every other case the doctor row is hidden.
		if (mSectorDockModel.EmpireId != 0) 
		{
			if (mCharacterModel.Health < 10) 
			{
				ImageButton contracts = (ImageButton) findViewById(R.id.sector_menu_docked_hall_doctor);
				contracts.setOnClickListener(new ImageButton.OnClickListener()
				{
					public void onClick(View v)
					{
						// The doctor screen receives the dock, region, ship, character and rank
						// models. Its result replaces the dock model in onActivityResult.
						Intent myIntent = new Intent(SectorMenu_Docked_Hall.this, SectorMenu_Docked_Hall_Doctor.class);
						
						myIntent.putExtra("dock_model_extra", mSectorDockModel);
						myIntent.putExtra("sector_model_extra", mRegionModel);
						myIntent.putExtra("ship_model_extra", mShipModel);
						myIntent.putExtra("character_model_extra", mCharacterModel);
						myIntent.putExtra("ranks", mRankModel);
						
						KeepMusicOn = true;
						startActivityForResult(myIntent, ACTIVITY_DOCTOR);
					}
				});
			} else {
				((LinearLayout)findViewById(R.id.sector_menu_docked_hall_doctor_a)).setVisibility(View.GONE);
			}
		} else {
			((LinearLayout)findViewById(R.id.sector_menu_docked_hall_doctor_a)).setVisibility(View.GONE);
		}
		
		ImageButton contracts = (ImageButton) findViewById(R.id.sector_menu_docked_hall_contracts);
		contracts.setOnClickListener(new ImageButton.OnClickListener()
		{
			public void onClick(View v)
			{
				// The dock's contract count is lowered as soon as the offer screen opens, before
				// any result comes back.
				mSectorDockModel.HallContracts--;
				
				Intent myIntent = new Intent(SectorMenu_Docked_Hall.this, Contract_Offer.class);
				
				myIntent.putExtra("dock_model_extra", mSectorDockModel);
				myIntent.putExtra("sector_model_extra", mRegionModel);
				myIntent.putExtra("ship_model_extra", mShipModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);
				
				KeepMusicOn = true;
				startActivityForResult(myIntent, ACTIVITY_CONTRACT_OFFER);
			}
		});

		ImageButton rumors = (ImageButton) findViewById(R.id.sector_menu_docked_hall_rumors);
		rumors.setOnClickListener(new ImageButton.OnClickListener()
		{
			public void onClick(View v)
			{
				// Rumor_Offer gets the dock, region and character but not the ship, and returns an
				// updated dock model on success.
				Intent myIntent = new Intent(SectorMenu_Docked_Hall.this, Rumor_Offer.class);
				
				myIntent.putExtra("dock_model_extra", mSectorDockModel);
				myIntent.putExtra("sector_model_extra", mRegionModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);
				myIntent.putExtra("purple_rain", 0);

				KeepMusicOn = true;
				startActivityForResult(myIntent, ACTIVITY_RUMOR_OFFER);
			}
		});

		ImageButton recruit = (ImageButton) findViewById(R.id.sector_menu_docked_hall_recruit);
		recruit.setOnClickListener(new ImageButton.OnClickListener()
		{
			public void onClick(View v)
			{
				// The whole handler does nothing when no recruits wait. Otherwise a turn always
				// passes, even when the ship has no free berths.
				if (mSectorDockModel.Recruits > 0) {
					int needed = mShipModel.Crew_Maximum - mShipModel.Crew;
					// With more recruits than needed, the ship is filled to its maximum and the
					// rest stay at the dock. For example, 40 of 50 crew with 15 recruits ends at
					// 50 crew with 5 recruits left.
					if (needed > 0 && mSectorDockModel.Recruits > needed) {
						mShipModel.Crew = mShipModel.Crew_Maximum;
						mSectorDockModel.Recruits -= needed;
						
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								MessageFormat.format("{0} new crew join your Ship.", needed), R.drawable.cards);
	
						mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);//mShipModel.Crew_Maximum should equal mShipModel.Crew
					} else if (needed > 0 && mSectorDockModel.Recruits <= needed) {
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								MessageFormat.format("{0} new men and women join your Ship. A toast to the new sailors!", mSectorDockModel.Recruits), R.drawable.cards);
	
						mShipModel.Crew += mSectorDockModel.Recruits;
						mSectorDockModel.Recruits = 0;
	
						mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
					}
					
					mCharacterModel.Turn++;
					mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
					
					populateData();
				}
			}
		});

		// Hiring entertainers may raise the crew's morale, but some crew may go missing
		ImageButton entertainment = (ImageButton) findViewById(R.id.sector_menu_docked_hall_entertainment);
		entertainment.setOnClickListener(new ImageButton.OnClickListener()
		{
			public void onClick(View v)
			{
				// One group of entertainers is used and the price is charged whatever the rolls
				// show. The price is taken at the current crew size, before any losses.
				mSectorDockModel.Entertainers--;

				int theCost = slutsCost();

				// Morale rises only when a roll bounded by Intimidate + Negotiate + twice the
				// difficulty beats a roll bounded by five times the character level plus one.
				// Morale stops rising at 7.
				int chance = Common.TheDice.nextInt(mCharacterModel.Intimidate + mCharacterModel.Negotiate + (mCharacterModel.GameDifficult * 2));
				int skillCheck = Common.TheDice.nextInt(mCharacterModel.CharacterGameLevel() * 5 + 1);

				if (chance > skillCheck) {
					mCharacterModel.Credits -= theCost;
					if (mShipModel.ShipMorale < 7) {
						mShipModel.ShipMorale++;
						mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
						
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								"The crew is well entertained and enjoys your hospitality.", R.drawable.cards);
					} else if (mCharacterModel.hasMateOfficer && ! mPrefs.getBoolean("mate_officer_morale", false)
							) {
						Toaster.ShowOfficerToast(SectorMenu_Docked_Hall.this,
                                "The Crew has had a nice vacation but they\u2019have been entertained enough to return to the Ship.", GameCharacterModel.OFFICER_IMAGES[1]);

					} else {
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								"The crew has another good evening in port.", R.drawable.cards);
					}
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
				} else {
					mCharacterModel.Credits -= theCost;
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
				}

				// A second, separate roll decides crew losses. Here Tactics + Intimidate must fall
				// below the level roll for crew to go missing.
				chance = Common.TheDice.nextInt(mCharacterModel.Tactics + mCharacterModel.Intimidate + (mCharacterModel.GameDifficult * 2));
				skillCheck = Common.TheDice.nextInt(mCharacterModel.CharacterGameLevel() * 5 + 1);

				if (chance < skillCheck) {
					// The roll over 0..morale is divided by 5 as integers, so with morale at most
					// 7 pct is 0 or 1. Having under 500 credits halves it to 0.5.
					float pct = Common.TheDice.nextInt(mShipModel.ShipMorale + 1) / 5;
					if (mCharacterModel.Credits < 500) {
						pct = pct / 2;
					}
					// Losses are a fifth of the crew times pct, rounded. For example, 50 crew with
					// pct 1 loses 10, and with pct 0.5 loses 5.
					int losses = Math.round(((float)mShipModel.Crew / 5) * pct);

					mShipModel.Crew -= losses;
					if (losses > 0) {
						Toaster
								.ShowRationsToast(
										SectorMenu_Docked_Hall.this,
										MessageFormat.format("Over the evening, {0} Crew disappear -- unhappy with your leadership, chasing a woman, or snatched by a spot of trouble.", losses),
										R.drawable.cards);

						mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
					}
				}
				
				// An evening always costs one turn, and a roll over 12 minus the difficulty that
				// lands above 4 adds a second turn.
				if (Common.TheDice.nextInt(12 - mCharacterModel.GameDifficult) > 4) {
					mCharacterModel.Turn++;
				}
				mCharacterModel.Turn++;
				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
				// The button is disabled once the entertainers run out or the next evening would
				// cost more than the remaining credits.
				if (mSectorDockModel.Entertainers == 0 || mCharacterModel.Credits < slutsCost()) {
					((ImageButton) findViewById(R.id.sector_menu_docked_hall_entertainment)).setEnabled(false);
				}
				
				populateData();
			}
		});

		// Buying the crew a round of rum may raise the crew's morale
		ImageButton spice = (ImageButton) findViewById(R.id.sector_menu_docked_hall_spice);
		spice.setOnClickListener(new ImageButton.OnClickListener()
		{
			public void onClick(View v)
			{
				// One cask is used and the price is charged on either branch. The credits are
				// saved in each branch.
				mSectorDockModel.SpiceRoundsRemaining--;

				int theCost = spiceCost();

				int chance = Common.TheDice.nextInt(mCharacterModel.Tactics + mCharacterModel.Intimidate + (mCharacterModel.GameDifficult * 2));
				int skillCheck = Common.TheDice.nextInt(mCharacterModel.CharacterGameLevel() * 5 + 1);

				// Unlike entertainment, rum succeeds when the Tactics + Intimidate roll falls
				// below the level roll. Morale still stops at 7.
				if (chance < skillCheck) {

					if (mShipModel.ShipMorale < 7) {
						mShipModel.ShipMorale++;
						mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								"The crew uproariously applaud the Captain's generosity with a toast of spice rum.", R.drawable.cards);
					} else if (mCharacterModel.hasMateOfficer && ! mPrefs.getBoolean("mate_officer_morale", false)
							) {
						Toaster.ShowOfficerToast(SectorMenu_Docked_Hall.this,
                                "Even though they don't know it, the Crew is ready to return to the Ship. They've had enough time in their cups to satisfy their appetites. I suggest we return to profitable work.", GameCharacterModel.OFFICER_IMAGES[1]);
					} else {
						Toaster.ShowRationsToast(SectorMenu_Docked_Hall.this,
								"The crew enjoys your hospitality.", R.drawable.cards);
					}
					mCharacterModel.Credits -= theCost;

					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);

					// A turn passes only on the success branch, and then only when a roll over 15
					// minus the difficulty lands above 4; the failure branch takes no time.
					if (Common.TheDice.nextInt(15 - mCharacterModel.GameDifficult) > 4) {
						mCharacterModel.Turn++;
						mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
					}
				} else {
					mCharacterModel.Credits -= theCost;

					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
				}

				// Once the casks run out or credits drop below the next round's price, the rum
				// button is disabled.
				if (mSectorDockModel.SpiceRoundsRemaining == 0 || mCharacterModel.Credits < spiceCost()) {
					((ImageButton) findViewById(R.id.sector_menu_docked_hall_spice)).setEnabled(false);
				}

				populateData();
			}
		});
		
		Button cancel2 = (Button) findViewById(R.id.sector_menu_cancel);
		cancel2.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// Leaving through the cancel button returns the same models as the back key, by
				// way of saveAndFinish.
				saveAndFinish();
				KeepMusicOn = true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled sub-screen leaves this screen's
		// models as they were.
		if (resultCode == RESULT_OK) {
			switch(requestCode) { 
				case ACTIVITY_RUMOR_OFFER:
					connectGame();
					// The rumor screen returns a changed dock model, which replaces the local copy
					// before the redraw.
					mSectorDockModel = (SectorDockModel) data.getExtras().getSerializable("dock_model_extra");
					populateData();
					break;
					
				case ACTIVITY_CONTRACT_OFFER:
					connectGame(); // make sure the state is updated
					populateData();
					break;
					
				case ACTIVITY_DOCTOR:
					// After a doctor visit the buttons are bound again, because whether the doctor
					// button is wired depends on the character's health.
					mSectorDockModel = (SectorDockModel) data.getExtras().getSerializable("dock_model_extra");
					connectGame(); // make sure the state is updated
					populateData();
					bindButtons();
					break;

				// Request code 40 has no named constant here; on success it reloads game state and
				// redraws like a contract result.
				case 40:
					connectGame();
					populateData();
					break;
			}
		}
	}

	private void saveAndFinish() {
		// The caller receives the dock, ship and character models changed on this screen under the
		// same keys used to pass them in.
		Bundle bundle = new Bundle();

		bundle.putSerializable("dock_model_extra", mSectorDockModel);
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);
		
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);

		this.setResult(RESULT_OK, mIntent);
		this.finish();
		KeepMusicOn = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		// Only the first back-key event is handled, so holding the key does not fire it
		// repeatedly. The first press closes an open description and a later press leaves the
		// screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (showDetailScroll) 
			{
				showDetailScroll = false;
				((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
				((HorizontalScrollView)findViewById(R.id.sector_menu_docked_starport_menu)).setVisibility(View.VISIBLE);
			}
			else
			{
				saveAndFinish();
				KeepMusicOn = true;
			}
			processed = true;

		}
		// Any other key, or a repeated back event, falls through to the default handling.
		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
}
