/*
 * Drives the screen shown while the ship is landed on a planet site: it reads the land passed in
 * the intent, loads the sector and land events to choose the background and description, shows or
 * hides the action buttons, and runs the first land-triggered story block whose precondition
 * passes. Each action button first spends supplies through doSuppliesUse and then opens a
 * sub-activity under one of the request codes. onActivityResult either reloads the returned models
 * and redraws with populateData, or passes a death or completed contract up by finishing. Rumor
 * deltas are generated and toasted on entry and again when leaving through cancel or back.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Death;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.StashModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.block.trigger.LandTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;

public class SectorMenu_Landed extends SectorMenuBase {

	/**
	 * Request codes matched in onActivityResult; ACTIVITY_DEATH is left out of the 999 check so
	 * that the death screen's own result finishes this activity instead of opening the death
	 * screen again.
	 */
	private static final int ACTIVITY_DEATH = 6;
	public static final int ACTIVITY_EXPORE = 1;
	public static final int ACTIVITY_HIDE = 2;
	public static final int ACTIVITY_SEARCH = 3;
	public static final int ACTIVITY_GATHER = 4;
	private static final int ACTIVITY_CONTRACT = 5;
	private static final int ACTIVITY_REPAIR = 7;
	protected static final int ACTIVITY_OFFICERS = 8;
	protected static final int ACTIVITY_STASH = 9;

	/**
	 * Replaced by the copy that a sub-activity returns, and put into Cache.SectorLandCache when
	 * leaving.
	 */
	private SectorLandModel mSectorLandModel;
	/**
	 * Null when the land has no event for this character; it is still passed to the sub-activities
	 * under "rumors".
	 */
	private RumorLandModel mRumorLandModel;
	protected boolean showDetailScroll = false;
	/**
	 * Assigned only when the contract query yields a row.
	 */
	private ContractModel mContractModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sector_menu_landed);
		
		setupPageContainer();

		// The caller must supply the land under "land_model_extra"; the returned copies use the
		// same key.
		mSectorLandModel = (SectorLandModel) this.getIntent().getExtras().getSerializable("land_model_extra");
		
		// When the sector event query yields a row, that row builds the model; otherwise a default
		// RumorSectorModel is used so Type can still be read below.
		Cursor event = mDbGameAdapter.fetchEvent_Sector(mRegionModel.mId, mCharacterModel.Id);
		if(!event.isAfterLast()){
			mRumorSectorModel = new RumorSectorModel(event);
		} else {
			mRumorSectorModel = new RumorSectorModel();
		}
		event.close();
		
		// Sector event types 6, 7 and 0 pick the stormy landing background, and every other type
		// picks the calm one.
		if(mRumorSectorModel.Type == 6 ||
				mRumorSectorModel.Type == 7 ||
				mRumorSectorModel.Type == 0) {
			findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_stormy);
		} else {
			findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_calm);
		}
		
		// Data is drawn before the listeners are bound; populateData is also re-run from
		// onActivityResult, while bindButtons runs only once.
		populateData();
		bindButtons();

		// Perform all the turn results
		RuleModel.TurnResultsMessage = "";
		// The shared static message is cleared first so the toast shows only what is set during
		// this call; saveAndFinish repeats the same three steps.
		ApGameDataManager.GenerateRumorDeltas(mDbGameAdapter, mShipModel, mCharacterModel, mRegionModel);
		Toaster.ShowRepToast(this, RuleModel.TurnResultsMessage, R.drawable.globe);
	}	
	
	/**
	 * Redraws the whole screen from the current models and can be called repeatedly. The repair
	 * button appears when any of hull, engines or solar is below half its maximum: with
	 * Hull_Maximum 100, a Hull of 49 shows it and 50 hides it.
	 */
	@Override
	protected void populateData() {
		Cursor contract = mDbGameAdapter.fetchCharacterContracts(mCharacterModel.Id, mRegionModel.mId);
		if (!contract.isAfterLast()){
			mContractModel = new ContractModel(contract);
		}
		contract.close();
		
		// Decide if repairs are needed
		if(mShipModel.Hull < mShipModel.Hull_Maximum / 2 ||
				mShipModel.Engines < mShipModel.Engines_Maximum / 2 ||
				mShipModel.Solar < mShipModel.Solar_Maximum / 2 ) {
			((Button)findViewById(R.id.sector_menu_landed_repair)).setVisibility(View.VISIBLE);
		} else {
			((Button)findViewById(R.id.sector_menu_landed_repair)).setVisibility(View.INVISIBLE);
		}
		
		((ImageView)findViewById(R.id.status_display_sector_flag)).setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));
		((TextView)findViewById(R.id.sector_menu_docked_display_name)).setText(mSectorLandModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
		
		// Danger indexes MessageModel.DANGER_LEVELS directly, so it must lie within that array,
		// and the same holds for the explore, harvest and cache ratings below.
		String desc = String.format(getString(R.string.you_have_dropped_into_the_atmosphere_of_s_and_have_landed_your_ship),
				getString(mRegionModel.mNameRes),mSectorLandModel.DisplayName,MessageModel.DANGER_LEVELS[mSectorLandModel.Danger] );
		
		// Looks up this land's event for the character; with no row the model is set to null so
		// the checks below skip it.
		Cursor land = mDbGameAdapter.fetchEvent_Land(mSectorLandModel.Id, mCharacterModel.Id);
		if(!land.isAfterLast()){
			mRumorLandModel = new RumorLandModel(land);
		} else {
			mRumorLandModel = null;
		}
		land.close();
		
		if(mRumorLandModel != null) {
			// The land event text is appended after a blank line to the landing description.
			desc += MessageFormat.format("\n\n" + getString(R.string.while_inbound_from_space_the_captain), mRumorLandModel.GenerateDescription(slCat));
			// The note toast appears only while the stored event is not yet known, and the stored
			// event is then marked known for this character.
			if(!mRumorLandModel.CharacterKnows) {
				mDbGameAdapter.updateEvent_Land_ToKnown(mCharacterModel.Id, mRumorLandModel.LandId);
				Toaster.ShowOperationToast(this, getString(R.string.the_captain_has_made_note), R.drawable.flag);
			}
		}
		
		// Only elite may use officers
		if(mRumorLandModel != null && ((mRumorLandModel.Type == 7 &&
					!mCharacterModel.hasSmugOfficer) || 
				(mRumorLandModel.Type == 6 &&
						!mCharacterModel.hasVetOfficer)) && 
				getPackageName().contains("elite") && mCharacterModel.hasOfficerSpace) {
			((Button)findViewById(R.id.sector_menu_docked_prince_officers)).setVisibility(View.VISIBLE);
		} else {
			((Button)findViewById(R.id.sector_menu_docked_prince_officers)).setVisibility(View.INVISIBLE);
		}
		
		((TextView)findViewById(R.id.explore_desc)).setText(String.format(getString(R.string.the_ruins_and_ancient_structures_of_the_area), MessageModel.EXPLORE_LEVELS[mSectorLandModel.ExplorerRating]));
		((TextView)findViewById(R.id.gather_desc)).setText(String.format(getString(R.string.the_harvest_this_year_according_to_your_knowledge), MessageModel.HARVEST_LEVELS[mSectorLandModel.GatherRating]));
		((TextView)findViewById(R.id.cache_desc)).setText(String.format(getString(R.string.the_s_area_does_have_some_legends_and_stories_around_it_as_being_a_place_of_caches_and_hidden_tombs), mSectorLandModel.DisplayName, MessageModel.CACHE_LEVELS[mSectorLandModel.CacheRating]));
		((TextView)findViewById(R.id.land_desc)).setText(desc);
		

		
		// Explore is shown in bold when a contract's action is 0, which makes its click go to
		// startContract; any other contract action, or no contract, hides the button.
		if(mContractModel != null) {
			if(mContractModel.ContractAction == 0) 
				((Button)findViewById(R.id.sector_menu_landed_explore)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			else 
				((Button)findViewById(R.id.sector_menu_landed_explore)).setVisibility(View.INVISIBLE);
		} else {
			((Button)findViewById(R.id.sector_menu_landed_explore)).setVisibility(View.INVISIBLE);
		}
		
		((Button) findViewById(R.id.sector_menu_docked_prince_officers)).setVisibility(View.INVISIBLE);
		
		// The stash button is hidden when the land has no cache rating or its event is type 4.
		if(mSectorLandModel.CacheRating < 1 || (mRumorLandModel != null && mRumorLandModel.Type == 4 )) {
			((Button)findViewById(R.id.sector_menu_landed_stash)).setVisibility(View.INVISIBLE);
		}

		lazyLoadItems();
		
		// Candidate blocks are the rows for the game's region, and column 0 holds the key into
		// mBlocks.myBlockModels.
		Cursor iter = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);
		
		if (iter.moveToFirst()) {
			while (!iter.isAfterLast()) {
				// A block qualifies only when its trigger is a LandTrigger whose id equals this
				// land's Id and its precondition passes against the states, items, reputation and
				// database.
				BlockModel mBlock = mBlocks.myBlockModels.get(iter.getInt(0));
				GameLogger.PerformLog(mBlock.toString());
				
				// Blocks are matched against the land's Id. Only the first block whose
				// precondition passes is processed, so at most one block runs per populateData.
				if(mBlock.mTrigger instanceof LandTrigger &&
						mBlock.mTrigger.id == mSectorLandModel.Id && 
						mBlock.mPrecondition.evalPreCond(
								mStates, mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter)) {
					GameLogger.PerformLog("ACTIVE BLOCK: " + mBlock.toString());
					processBlock(mRankModel.Rep, mBlock);
					// Leaving the loop here is what limits the processing to a single block.
					break;
				}
				iter.moveToNext();
			}
		}
		iter.close();
	}
	
	/**
	 * Consumes the rations for one landing action, and when rations run short it applies a morale
	 * check that costs luxury rations, morale or crew.
	 */
	private void doSuppliesUse(View v) {
		// Rations scale with crew and shrink with Intimidate: 180 crew with Intimidate 5 gives 180
		// / 55 = 3.27. Above 6 the whole part is replaced by a zone base, so 500 crew with
		// Intimidate 0 gives 11.11, which becomes 5.54 + 0.11 = 5.65 in zone 0, and then 6.65 when
		// GameDifficult is at most 1.
		float rations = (float) (mShipModel.Crew / (45.0f + (mCharacterModel.Intimidate * 2)));
		if(rations > 6.0) {
			if(mRegionModel.mZone == 0) 
				rations = (float) (5.54f + (rations - Math.floor(rations)));
			else 
				rations = (float) (3.84f + (rations - Math.floor(rations)));
			// Costs more on the easiest difficulty levels
			if(mCharacterModel.GameDifficult <= 1)
				rations = rations + 1;
		}
		
		// When useRations succeeds, the new ration counts are stored; the morale path below runs
		// only when the ship cannot cover the cost.
		if (mShipModel.useRations(rations)) {
			mDbGameAdapter.updateShip_UnpackRations(mShipModel.Id, mShipModel.ShipRations, mShipModel.Hold_Rations);
		} else {
		
			// A failed morale check costs luxury rations if there are enough, and morale
			// otherwise; a passed check goes on to the crew death roll.
			if(!mGameModel.CheckMorale(mShipModel.Crew, mShipModel.ShipMorale,
					mCharacterModel.Charisma, mCharacterModel.Wisdom,
					mCharacterModel.Negotiate, mCharacterModel.Intimidate, 
					mShipModel.Crew_Maximum)){ // Morale check
				// The ship needs more luxury rations than crew / 60. The loss is that value
				// clamped to between 1 and 3: 30 crew gives 0.5, so 1; 150 crew gives 2; 300 crew
				// gives 5, so 3.
				if(mShipModel.Hold_Lux_Rations > mShipModel.Crew / 60.0f) {
					// Spend luxury rations by crew size, between one and three
					int loss = (int) (mShipModel.Crew / 60.0f);
					if(loss == 0) loss = 1;
					else if(loss > 3) loss = 3;
					mShipModel.Hold_Lux_Rations -= loss;
					mDbGameAdapter.updateShip_Lux_Rations(mShipModel.Id, mShipModel.Hold_Lux_Rations);
				} else {
					mShipModel.ShipMorale -= 1;
					mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
					
					// Above 2 the toast reports the drop, at 1 or 2 it warns of critically low
					// morale, and at 0 or below no toast is shown.
					if(mShipModel.ShipMorale > 2) {
						Toaster.ShowRationsToast(this, getString(R.string.water_fuel_critically_low_and_morale_drops),R.drawable.wanted);
					} else if(mShipModel.ShipMorale > 0) {
						Toaster.ShowRationsToast(this, getString(R.string.morale_critically_low),R.drawable.wanted);
					}
				}
			} else {
				// Check for death
				int dead = mGameModel.CheckDead(mShipModel.Crew);
				
				// Crew is reduced only when the dead are fewer than the whole crew, so this roll
				// never takes the crew to zero. The crew value is stored either way, and the toast
				// appears only when someone died.
				if(dead < mShipModel.Crew) {
					mShipModel.Crew = mShipModel.Crew - dead;
				}
	
				mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
				if(dead > 0) {
					Toaster.ShowExtremeHazardToast(this, MessageFormat.format(getString(R.string.water_fuel_critical), dead), R.drawable.wanted);
				}
			}
		}
	}
	
	/**
	 * Binds every button listener once. Each action listener calls connectDatabase before
	 * doSuppliesUse, because that method writes through mDbGameAdapter.
	 */
	private void bindButtons() {
		Button sBtn = (Button)findViewById(R.id.sector_menu_status);
		
		sBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(SectorMenu_Landed.this, StatusMenuCharacterTab.class);
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		});
		
		Button aButton = (Button) findViewById(R.id.sector_menu_cancel);
		aButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAndFinish();
			}
		});
		
		((Button) findViewById(R.id.show_sector_menu_docked_starport_desc)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the description scroll between GONE and VISIBLE, with showDetailScroll
				// recording which state it is in.
				if(showDetailScroll) {
					showDetailScroll = false;
					((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.GONE);
				} else {
					showDetailScroll = true;
					((ScrollView)findViewById(R.id.sector_menu_docked_starport_desc_container)).setVisibility(View.VISIBLE);
				}
			}
		});
	
		
		Button tButton = (Button) findViewById(R.id.sector_menu_landed_explore);
		tButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectDatabase();
				// With an action-0 contract, explore runs the contract attempt instead of the
				// explore screen, after spending supplies just the same.
				if(mContractModel != null && mContractModel.ContractAction == 0) {
					doSuppliesUse(v);
					startContract(v);
				} else {
					doSuppliesUse(v);
					Intent myIntent = new Intent(SectorMenu_Landed.this, SectorMenu_Landed_Explore.class);

					// The explore, gather and repair screens get the land and the rumor, and on
					// RESULT_OK they must return the land, ship and character models that
					// onActivityResult reads.
					myIntent.putExtra("dock_model_extra", mSectorLandModel);
					myIntent.putExtra("rumors", mRumorLandModel);
					KeepMusicOn = true;
					startActivityForResult(myIntent, ACTIVITY_EXPORE);
				}
			}
		});

		Button gButton = (Button) findViewById(R.id.sector_menu_landed_gather);
		gButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectDatabase();
				
				doSuppliesUse(v);

				Intent myIntent = new Intent(SectorMenu_Landed.this, SectorMenu_Landed_Gather.class);

				myIntent.putExtra("dock_model_extra", mSectorLandModel);
				myIntent.putExtra("rumors", mRumorLandModel);
				KeepMusicOn = true;
				startActivityForResult(myIntent, ACTIVITY_GATHER);
			}
		});
		
		Button hButton = (Button) findViewById(R.id.sector_menu_landed_stash);
		hButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectDatabase();
				doSuppliesUse(v);

				Cursor stash = mDbGameAdapter.fetchStash(mCharacterModel.Id, mSectorLandModel.Id);
				// With no stash row, an empty StashModel is created in the database and a log
				// entry is written; createStash supplies the Id that the stash screen receives.
				if (stash.isAfterLast()){
					StashModel mStashModel = new StashModel();
					mStashModel.Id = mDbGameAdapter.createStash(mSectorLandModel.Id, 
							mCharacterModel.Id, mCharacterModel.Turn, mStashModel.Hold_Artifacts, 
							mStashModel.Hold_Chemicals, mStashModel.Hold_Clothing, mStashModel.Hold_Crystals, 
							mStashModel.Hold_Electronics, mStashModel.Hold_Lux_Rations, 
							mStashModel.Hold_Metals, mStashModel.Hold_Plants, mStashModel.Hold_Rations,
							mStashModel.Hold_Records, mStashModel.Hold_Spice, mStashModel.Hold_Vodka,
							mStashModel.Hold_Weapons, mStashModel.Credits);
					mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn,
							MessageFormat.format("We have buried a cache of valuable goods inland near {0}. We will return to {1} soon to reclaim the cache.",getString(mRegionModel.mNameRes), mSectorLandModel.DisplayName));
					Intent myIntent = new Intent(v.getContext(), SectorMenu_Landed_Stash.class);
					myIntent.putExtra("stash_model", mStashModel);
					startActivityForResult(myIntent, ACTIVITY_STASH);
					
					KeepMusicOn = true;
				} else {
					// An existing stash is loaded from its row and passed on together with the
					// land and rumor.
					StashModel mStashModel = new StashModel(stash);
					Intent myIntent = new Intent(v.getContext(), SectorMenu_Landed_Stash.class);
					myIntent.putExtra("stash_model", mStashModel);
					myIntent.putExtra("dock_model_extra", mSectorLandModel);
					myIntent.putExtra("rumors", mRumorLandModel);
					startActivityForResult(myIntent, ACTIVITY_STASH);
					
					KeepMusicOn = true;
				}
				stash.close();
			}
		});
		
		Button rButton = (Button) findViewById(R.id.sector_menu_landed_repair);
		rButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				connectDatabase();

				doSuppliesUse(v);
				
				Intent myIntent = new Intent(SectorMenu_Landed.this, SectorMenu_Landed_Repairs.class);

				myIntent.putExtra("dock_model_extra", mSectorLandModel);
				myIntent.putExtra("rumors", mRumorLandModel);
				KeepMusicOn = true;
				startActivityForResult(myIntent, ACTIVITY_REPAIR);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result 999 from any sub-activity other than the death screen opens the death screen with
		// the current ship and character.
		if(requestCode != ACTIVITY_DEATH && resultCode == 999) {
			// A result of 999 means the captain has died
			Intent myIntent = new Intent(this, CombatMenu_Defeat_Death.class);
			myIntent.putExtra("ship_model_extra", mShipModel);
			myIntent.putExtra("ship2_model_extra", mShipModel);
			myIntent.putExtra("character_model_extra", mCharacterModel);
			KeepMusicOn = true;
			startActivityForResult(myIntent, ACTIVITY_DEATH);
		} else if (resultCode == RESULT_OK && (requestCode == ACTIVITY_EXPORE || 
				requestCode == ACTIVITY_GATHER || requestCode == ACTIVITY_HIDE ||
				requestCode == ACTIVITY_SEARCH || requestCode == ACTIVITY_REPAIR)) {
			
			// These requests return fresh models on RESULT_OK; they replace the local copies
			// before the database is reconnected and the screen is redrawn.
			Bundle extras = data.getExtras();					
			mSectorLandModel = (SectorLandModel) extras.getSerializable("land_model_extra");
			mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");		
			mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");

			connectDatabase();	
			populateData();
		} else if (requestCode == ACTIVITY_DEATH) {
			setResult(999); // exit everything
			finish();
			KeepMusicOn = true;
		} else if (requestCode == ACTIVITY_CONTRACT && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
			KeepMusicOn = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, saves and finishes; held-key repeats and
        // all other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	saveAndFinish();
        	KeepMusicOn = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
	};
	
	/**
	 * Passes the region, character and ship, and the active contract under "game_model_extra", to
	 * the contract attempt under ACTIVITY_CONTRACT.
	 */
	protected void startContract(View v) {
		Intent myIntent = new Intent(SectorMenu_Landed.this, Contract_Attempt.class);
		myIntent.putExtra("sector_model_extra", mRegionModel);
		myIntent.putExtra("character_model_extra", mCharacterModel);
		myIntent.putExtra("ship_model_extra", mShipModel);
		myIntent.putExtra("game_model_extra", mContractModel);
		KeepMusicOn = true;
		startActivityForResult(myIntent, ACTIVITY_CONTRACT);
	}
	
	/**
	 * Sets RESULT_OK before finishing, stores the current land in Cache.SectorLandCache under its
	 * Id, and repeats the rumor delta step from onCreate.
	 */
	private void saveAndFinish() {
		Intent mIntent = new Intent();
		setResult(RESULT_OK, mIntent);
		Cache.SectorLandCache.put(mSectorLandModel.Id, mSectorLandModel);
		connectDatabase();
		RuleModel.TurnResultsMessage = "";
		ApGameDataManager.GenerateRumorDeltas(mDbGameAdapter, mShipModel, mCharacterModel, mRegionModel);
		Toaster.ShowRepToast(this, RuleModel.TurnResultsMessage, R.drawable.globe);
		finish();
		KeepMusicOn = true;
	}
}
