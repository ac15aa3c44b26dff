/*
 * Sends part of the crew ashore to gather supplies at a landed location, then moves any resulting
 * stash into the ship's hold. onCreate reads the land and rumor models from the intent extras and
 * loads the sector event to pick a calm or stormy backdrop. populateData sets up the crew seek
 * bar, and bindButtons wires the buttons. The gather button runs one turn through mGameModel,
 * advances the character's turn and shows the stash buttons when TurnStashModelResult is set. The
 * loot button moves stash goods into the hold where there is room and writes the hold counts back
 * to the database. Cancel and the back key go through saveAndFinish, which returns the land, ship
 * and character models to the caller.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.StashModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

public class SectorMenu_Landed_Gather extends GameActivity {
	/**
	 * Request codes tell onActivityResult which child screen returned; only ACTIVITY_STASH gets
	 * its own handling there.
	 */
	protected static final int ACTIVITY_STASH = 0;
    protected static final int ACTIVITY_STATUS = 1;
    
    /**
     * Comes in through the intent; each gather lowers its Richness, and saveAndFinish hands it
     * back under "land_model_extra".
     */
    private SectorLandModel mSectorLandModel;
	private RumorLandModel mRumorLandModel;
	/**
	 * The sector event for the current region and character; only its Type is read here, to choose
	 * the background.
	 */
	private RumorSectorModel mRumorSectorModel;
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.sector_menu_landed_gather);
    	Bundle extras = getIntent().getExtras();
    	
        // The extras bundle is dereferenced directly, so the caller must supply "dock_model_extra"
        // and "rumors".
        mSectorLandModel = (SectorLandModel)extras.getSerializable("dock_model_extra");
        mRumorLandModel = (RumorLandModel)extras.getSerializable("rumors");

        // isAfterLast on the fresh cursor serves as the empty check; with no row a default
        // RumorSectorModel is built, and the cursor is closed either way.
        Cursor r = mDbGameAdapter.fetchEvent_Sector(mRegionModel.mId, mCharacterModel.Id);
		if(!r.isAfterLast()){
			mRumorSectorModel = new RumorSectorModel(r);
		} else {
			mRumorSectorModel = new RumorSectorModel();
		}
		r.close();
		
		// Type 0, 6 or 7 selects the stormy backdrop; any other Type gets the calm one.
		if (mRumorSectorModel.Type != 6 
    			&& mRumorSectorModel.Type != 7 
    			&& mRumorSectorModel.Type != 0) {
    		
    		findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_calm);
    	} else {
    		findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_stormy);
    	}
        
		populateData();
        bindButtons();
        
        TextView txtDesc = (TextView) findViewById(R.id.sector_landed_gather_desc);
    	// MessageFormat treats a single quote as a quoting mark, so "Captain''s" is doubled to
    	// print one apostrophe; {0} is the ship's crew count and {1} the captain's health.
    	txtDesc.setText(MessageFormat
    			.format("You may Gather Supplies here. The Captain and Crew go ashore to look for potable water, fresh food and friendly locals to trade with.\n\n" +
    					"The Captain may uncover Rations, Timber, Spices or write Journals while gathering. Some wild areas are better prospects for Gathering Supplies.\n\n" +
    					"There are {0} Crew available to the Captain for such an expedition. The Captain''s Health is {1}.", 
    					mShipModel.Crew,
    					mCharacterModel.Health));
    }
    
    /**
     * Return code of the latest AttemptLandedGatherTurn; it stays 0 until a gather runs, and
     * saveAndFinish forwards it when it equals 999.
     */
    int result;

	private void bindButtons(){
		//disable Stash control at this point in the process
    	((Button) findViewById(R.id.sector_landed_stash_button)).setVisibility(View.GONE);
    	
    	// Cancel asks for confirmation only when a stash exists and the "confirm_landed_exit"
    	// preference is on; otherwise it saves and leaves at once.
    	Button button = (Button) findViewById(R.id.sector_menu_cancel);
					
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//if there is saveable loot and the exit confirmation option is on, ask first
				if (mGameModel.TurnStashModelResult != null && mPrefs.getBoolean("confirm_landed_exit", false)){
					AlertDialog.Builder ald = new AlertDialog.Builder(SectorMenu_Landed_Gather.this);
					ald.setIcon(android.R.drawable.ic_dialog_alert)
		    			.setTitle(R.string.leave_place_of_discovery)
		                .setMessage(MessageFormat.
		                		format(getString(R.string.depart_the_area_this_cannot_be_undone_any_cargo_not_transfered),
		                		mShipModel.ShipDisplayName));
					ald.setPositiveButton(R.string.depart_discovery, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						    saveAndFinish();
						}
					});
					// A null listener makes this button just dismiss the dialog, so the player
					// stays on this screen.
					ald.setNegativeButton(R.string.do_not_depart, null);
					ald.show();
				} else {
					saveAndFinish();
				}		
			}
		});

		Button status = (Button) findViewById(R.id.sector_menu_status);
    	status.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// The status screen is opened with "rw_char" set, and its result comes back under
    			// ACTIVITY_STATUS.
    			Intent myIntent = new Intent(SectorMenu_Landed_Gather.this, StatusMenuCharacterTab.class);
    			myIntent.putExtra("rw_char", true);
    			KeepMusicOn = true;
    			startActivityForResult(myIntent, ACTIVITY_STATUS);
    			
    			//drop the local character reference while the status screen edits it
    			if (mCharacterModel != null){
    				// From here mCharacterModel is null, so no code may read it before it is
    				// assigned again.
    				mCharacterModel = null;
    			}
    		}
        });
		
		// The stash button opens the stash screen with the current stash, region, ship and
		// character. It is hidden at the start of bindButtons and shown only after a gather
		// produces a stash.
		Button btn_escort_auction = (Button) findViewById(R.id.sector_landed_stash_button);
		btn_escort_auction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), SectorMenu_Landed_Stash.class);
				myIntent.putExtra("stash_model", mGameModel.TurnStashModelResult);
				myIntent.putExtra("sector_model_extra", mRegionModel);
				myIntent.putExtra("ship_model_extra", mShipModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);
				startActivityForResult(myIntent, ACTIVITY_STASH);
				KeepMusicOn = true;
			}   
		});
        
        Button btn_gather = (Button) findViewById(R.id.sector_landed_gather_button);
        btn_gather.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The database is connected before any mDbGameAdapter call below. The button and
            	// seek bar are disabled so a second tap cannot start another turn; only the
            	// too-small branch enables them again.
            	connectDatabase();
            	
            	((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(false);
            	((SeekBar) findViewById(R.id.sector_landed_explore_crew)).setEnabled(false);
            	
            	int awayTeamSize = ((SeekBar) findViewById(R.id.sector_landed_explore_crew)).getProgress();
			 
            	// The team needs at least 6 crew, the same threshold the seek bar listener uses.
            	// For example, 5 crew shows the hazard toast and re-enables the controls.
            	if (awayTeamSize > 5){
            		
            		// The static turn message is cleared before the turn, so the description below
            		// shows only text set during this turn.
            		RuleModel.TurnResultsMessage = "";
            		result = mGameModel.AttemptLandedGatherTurn(SectorMenu_Landed_Gather.this, mDbGameAdapter, mRegionModel, mShipModel, mCharacterModel, mSectorLandModel, mRumorLandModel, awayTeamSize);
            		// The harvester score is updated after every attempted gather, whatever result
            		// the turn returned.
            		mDbGameAdapter.updateScore_Harvester(mCharacterModel.Id);
            		
            		TextView txtDesc = (TextView) findViewById(R.id.sector_landed_gather_desc);
            		txtDesc.setText(RuleModel.TurnResultsMessage);
            		
            		//deplete the area's richness
            		mSectorLandModel.Richness--;           		
            		
            		// A gather costs 45 turns minus the Explorer skill, with a floor of 6.
            		// Explorer 10 costs 35 turns; Explorer 42 gives 3, which is raised to 6.
            		int modifier = 45 - mCharacterModel.Explorer;
            		if (modifier < 6){
            			modifier = 6;
            		}
            		
            		mCharacterModel.Turn += modifier;
            		
            		// The new turn is saved right away, separately from the models that
            		// saveAndFinish returns.
            		mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
            		
            		// Once a stash exists the gather button is hidden, so no further gather can
            		// start. The two stash buttons take its place.
            		if (mGameModel.TurnStashModelResult != null) {
            			((Button) findViewById(R.id.sector_landed_gather_button)).setVisibility(View.GONE);
            			((Button) findViewById(R.id.sector_landed_stash_button)).setVisibility(View.VISIBLE);
            			((Button) findViewById(R.id.sector_landed_stash_loot_button)).setVisibility(View.VISIBLE);
            		}
            	} else {
            		Toaster.ShowExtremeHazardToast(SectorMenu_Landed_Gather.this, getString(R.string.it_is_too_dangerous_to_extract), R.drawable.hazard);
            		((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(true);
                	((SeekBar) findViewById(R.id.sector_landed_explore_crew)).setEnabled(true);
            	}
            }
        });
        
        //hidden button, shown once a gather produces a stash
        ((Button) findViewById(R.id.sector_landed_stash_loot_button)).setVisibility(View.GONE);
    	
        // Moves each good from the stash into the hold in a fixed order. Each check uses
        // CurrentHold() after the goods before it were added, so earlier goods take space first.
        // Rations and Powder and Shot count at a quarter of their amount in the check; Luxury
        // Provisions and Silks count at half. The full amount is still added to the ship. A good
        // that fails its check stays in the stash.
        Button btn_loot = (Button) findViewById(R.id.sector_landed_stash_loot_button);
        btn_loot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	connectDatabase();
            	((Button) findViewById(R.id.sector_landed_stash_loot_button)).setEnabled(false);
            	
            	// Collects one line per good, moved or refused, for the toast at the end.
            	StringBuffer sb = new StringBuffer();

            	// Integer division rounds down in the check, so 3 rations add 0 to it. With
            	// Hold_Maximum 100, a current hold of 90 and 40 rations, 90 + 10 = 100 passes, and
            	// all 40 rations are added.
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Rations / 4)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Rations > 0) {
        				sb.append("Gathered Rations for the Ship.\n\n");
            			mShipModel.Hold_Rations = mShipModel.Hold_Rations + mGameModel.TurnStashModelResult.Hold_Rations;
            			mGameModel.TurnStashModelResult.Hold_Rations = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to Gathered Rations.\n\n");
        		}
        		
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Artifacts)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Artifacts > 0) {
        				sb.append("Looted the Hold of Artifacts.\n\n");
            			mShipModel.Hold_Artifacts = mShipModel.Hold_Artifacts + mGameModel.TurnStashModelResult.Hold_Artifacts;
            			mGameModel.TurnStashModelResult.Hold_Artifacts = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Artifacts.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Lux_Rations / 2)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Lux_Rations > 0) {
        				sb.append("Gathered Luxury Provisions.\n\n");
            			mShipModel.Hold_Lux_Rations = mShipModel.Hold_Lux_Rations + mGameModel.TurnStashModelResult.Hold_Lux_Rations;
            			mGameModel.TurnStashModelResult.Hold_Lux_Rations = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Luxury Provisions.\n\n");
        		}
        		// Maps are transferred with no capacity check.
        		if (mGameModel.TurnStashModelResult.Hold_Electronics > 0) {
        			sb.append("Looted the Hold of Maps.\n\n");
        			mShipModel.Hold_Electronics = mShipModel.Hold_Electronics + mGameModel.TurnStashModelResult.Hold_Electronics;
        			mGameModel.TurnStashModelResult.Hold_Electronics = 0;
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Chemicals)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Chemicals > 0) {
        				sb.append("Looted the Hold of Molasses.\n\n");
            			mShipModel.Hold_Chemicals = mShipModel.Hold_Chemicals + mGameModel.TurnStashModelResult.Hold_Chemicals;
            			mGameModel.TurnStashModelResult.Hold_Chemicals = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Molasses.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Crystals)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Crystals > 0) {
        				sb.append("Looted the Hold of Canvas.\n\n");
            			mShipModel.Hold_Crystals = mShipModel.Hold_Crystals + mGameModel.TurnStashModelResult.Hold_Crystals;
            			mGameModel.TurnStashModelResult.Hold_Crystals = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Canvas.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Clothing / 2)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Clothing > 0) {
        				sb.append("Looted the Hold of Silks.\n\n");
            			mShipModel.Hold_Clothing = mShipModel.Hold_Clothing + mGameModel.TurnStashModelResult.Hold_Clothing;
            			mGameModel.TurnStashModelResult.Hold_Clothing = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Silks.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Metals)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Metals > 0) {
        				sb.append("Looted the Hold of Timber.\n\n");
            			mShipModel.Hold_Metals = mShipModel.Hold_Metals + mGameModel.TurnStashModelResult.Hold_Metals;
            			mGameModel.TurnStashModelResult.Hold_Metals = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Timber.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Plants)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Plants > 0) {
        				sb.append("Looted the Hold of Hemp.\n\n");
            			mShipModel.Hold_Plants = mShipModel.Hold_Plants + mGameModel.TurnStashModelResult.Hold_Plants;
            			mGameModel.TurnStashModelResult.Hold_Plants = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Hemp.\n\n");
        		}
        		// Journals are also transferred without a capacity check.
        		if (mGameModel.TurnStashModelResult.Hold_Records > 0) {
        			sb.append("Looted the Hold of Journals.\n\n");
        			mShipModel.Hold_Records = mShipModel.Hold_Records + mGameModel.TurnStashModelResult.Hold_Records;
        			mGameModel.TurnStashModelResult.Hold_Records = 0;
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Spice)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Spice > 0) {
        				sb.append("Looted the Hold of Spices.\n\n");
            			mShipModel.Hold_Spice = mShipModel.Hold_Spice + mGameModel.TurnStashModelResult.Hold_Spice;
            			mGameModel.TurnStashModelResult.Hold_Spice = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Spices.\n\n");
        		}
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Weapons / 4)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Weapons > 0) {
        				sb.append("Looted the Hold of Powder and Shot.\n\n");
            			mShipModel.Hold_Weapons = mShipModel.Hold_Weapons + mGameModel.TurnStashModelResult.Hold_Weapons;
            			mGameModel.TurnStashModelResult.Hold_Weapons = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Powder and Shot.\n\n");
        		}
            	// This is the last message, so it has no trailing blank line.
            	if ((mShipModel.CurrentHold() + (mGameModel.TurnStashModelResult.Hold_Vodka)) <= mShipModel.Hold_Maximum){
        			if (mGameModel.TurnStashModelResult.Hold_Vodka > 0) {
        				sb.append("Looted the Hold of Rum.");
            			mShipModel.Hold_Vodka = mShipModel.Hold_Vodka + mGameModel.TurnStashModelResult.Hold_Vodka;
            			mGameModel.TurnStashModelResult.Hold_Vodka = 0;
        			}
        		} else {
        			sb.append("Not enough Cargo Space to store gathered Rum.");
        		}
            
        		// All thirteen hold counts are written back by ShipID, whether or not this press
        		// changed them.
        		mDbGameAdapter.updateShip_Weapons(mCharacterModel.ShipID, mShipModel.Hold_Weapons);
        		mDbGameAdapter.updateShip_Electronics(mCharacterModel.ShipID, mShipModel.Hold_Electronics);
        		mDbGameAdapter.updateShip_Records(mCharacterModel.ShipID, mShipModel.Hold_Records);
        		mDbGameAdapter.updateShip_Artifacts(mCharacterModel.ShipID, mShipModel.Hold_Artifacts);
        		mDbGameAdapter.updateShip_Metals(mCharacterModel.ShipID, mShipModel.Hold_Metals);
        		mDbGameAdapter.updateShip_Plants(mCharacterModel.ShipID, mShipModel.Hold_Plants);
        		mDbGameAdapter.updateShip_Clothing(mCharacterModel.ShipID, mShipModel.Hold_Clothing);
        		mDbGameAdapter.updateShip_Chemicals(mCharacterModel.ShipID, mShipModel.Hold_Chemicals);
        		mDbGameAdapter.updateShip_Vodka(mCharacterModel.ShipID, mShipModel.Hold_Vodka);
        		mDbGameAdapter.updateShip_Crystals(mCharacterModel.ShipID, mShipModel.Hold_Crystals);    		
        		mDbGameAdapter.updateShip_Rations(mCharacterModel.ShipID, mShipModel.Hold_Rations);
        		mDbGameAdapter.updateShip_Lux_Rations(mCharacterModel.ShipID, mShipModel.Hold_Lux_Rations);
        		mDbGameAdapter.updateShip_Spice(mCharacterModel.ShipID, mShipModel.Hold_Spice);
        		
        		// Every message is longer than 4 characters, so this shows the toast whenever at
        		// least one line was appended.
        		if (sb.length() > 4){
        			Toaster.ShowOperationToast(SectorMenu_Landed_Gather.this, sb.toString(), R.drawable.wanted);
        		}
            	
        		// Refreshes the header and resets the seek bar. The loot button stays disabled
        		// after this single press.
        		populateData();
            }
        });
    	
    }
	
    /**
     * Fills the header with the region flag, the land name and the display date for the current
     * turn. Resets the crew seek bar to the ship's crew count and installs its listener; it runs
     * again after each loot and after a stash result.
     */
    private void populateData(){
    	ImageView flag = (ImageView) findViewById(R.id.status_display_sector_flag);
    	flag.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));
    	
    	TextView txt_sector = (TextView) findViewById(R.id.sector_menu_docked_display_name);
		txt_sector.setText(mSectorLandModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
		
		TextView maxAwayTeam = (TextView) findViewById(R.id.sector_landed_explore_crew_max);
		maxAwayTeam.setText(Integer.toString(mShipModel.Crew));
		
		SeekBar awayTeam = (SeekBar) findViewById(R.id.sector_landed_explore_crew);
		// incrementProgressBy adds to the current progress, so the bar is zeroed first; otherwise
		// repeated calls would add up.
		awayTeam.setProgress(0);
		awayTeam.setSecondaryProgress(0);
		// The maximum is the whole crew, so a team of 0 up to every crew member can be chosen.
		awayTeam.setMax(mShipModel.Crew);
		
		//use "always max" preference to select initial away team size
		if (mPrefs.getBoolean("always_max", false)){
			// incrementProgressBy is clamped to the maximum. With "always_max" on, 25 crew starts
			// the bar at 25; otherwise it starts at 25 / 2 = 12.
			awayTeam.incrementProgressBy(mShipModel.Crew);
        	// The listener is installed only after this, so the label is set by hand to match the
        	// starting value.
        	maxAwayTeam.setText(Integer.toString(mShipModel.Crew));
        } else {
        	awayTeam.incrementProgressBy(mShipModel.Crew / 2);
	        maxAwayTeam.setText(Integer.toString(mShipModel.Crew / 2));
        }
		
		awayTeam.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label shows the chosen team size as the bar moves.
				TextView maxAwayTeam = (TextView) findViewById(R.id.sector_landed_explore_crew_max);
				maxAwayTeam.setText(Integer.toString(progress));
				
				// The gather button is enabled only above 5, matching the check in the gather
				// handler.
				if (progress > 5){
					((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(true);
            	} else {
            		((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(false);
            	}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Repeats the threshold check when the drag ends, so the button state matches the
				// final value.
				if (seekBar.getProgress() > 5){
            		((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(true);
            	} else {
            		((Button) findViewById(R.id.sector_landed_gather_button)).setEnabled(false);
            	}
			}
		});
        
    }
    
    /**
     * Handles results from the status and stash screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	//Indicates end of game event.
    	if (resultCode == 999){
    		setResult(999);
    		finish();
    		KeepMusicOn = true;
    	}
    	
    	// Game state and preferences are reconnected for every result, before the stash branch
    	// reads mGameModel.
    	connectGame();
		connectPreferences();
    	
    	// When the stash screen returns OK, its stash replaces the turn's stash; data must carry
    	// "stash_model" here.
    	if (resultCode == RESULT_OK && requestCode == ACTIVITY_STASH){
    		Bundle extras = data.getExtras();
        	mGameModel.TurnStashModelResult = (StashModel)extras.getSerializable("stash_model");
        	
        	// If the captain's health has fallen to 0 or below, the screen ends with 999;
        	// populateData below still runs.
        	if (mCharacterModel.Health <= 0){
        		setResult(999);
        		finish();
        		KeepMusicOn = true;
        	}
        	
        	populateData();
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only the first back event is handled, not auto-repeats; super.onKeyDown still runs
    	// afterwards.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
    		saveAndFinish();
    		KeepMusicOn = true;
    	}
	   	return super.onKeyDown(keyCode, event);
    }

	/**
	 * Warns that any goods left in the stash are lost, packs the land, ship and character models,
	 * and picks the result code. A 999 from the last gather is forwarded with the data. Health of
	 * 0 or below gives 999 without data. Otherwise it returns RESULT_OK with the data.
	 */
	private void saveAndFinish() {
		//if loot remains in the stash, let user know it is forfeit
		if (mGameModel.TurnStashModelResult != null 
				&& mGameModel.TurnStashModelResult.CurrentHold() > 0){
			
			Toaster.ShowOperationToast(SectorMenu_Landed_Gather.this, 
					"Native scavengers -- fauna or human -- pick clean anything you've chosen to leave behind.", 
					R.drawable.permit);
		}
		
		Bundle bundle = new Bundle();
		
		bundle.putSerializable("land_model_extra", mSectorLandModel);
		
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);
		
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		 
		 if (result == 999){
			 setResult(result, mIntent);
		 } else {
			 // This branch is reached when no gather has run, since result is then 0, as well as
			 // after any gather that did not return 999.
			 if (mCharacterModel.Health <= 0){
				 setResult(999);
			 } else {
				 setResult(RESULT_OK, mIntent);
			 }
		 }
		 finish();
		 KeepMusicOn = true;
	}
}
