/*
 * Lets the player send part of the crew ashore to explore a landed site, spending game turns, and
 * then open or loot any stash the exploration turned up. onCreate reads the land and rumor models
 * from the launching intent, calls connectDatabase, fills the display and wires the buttons. The
 * Explore button calls mGameModel.AttemptLandedExploreTurn, which may set
 * mGameModel.TurnStashModelResult; once it is set, Explore is hidden and the Stash and Loot
 * buttons appear. Loot moves stash goods into the ship hold where they fit and writes the hold to
 * the database, while Stash opens another activity whose result replaces the stash, character and
 * ship. Cancel and Back both end in saveAndFinish, which hands land, ship and character back to
 * the caller, with result code 999 meaning the game is over.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.StashModel;
import com.syderia.games.pirates.models.Toaster;

import java.text.MessageFormat;

public class SectorMenu_Landed_Explore extends GameActivity {

	/**
	 * Default preferences, read for "confirm_landed_exit" (ask before leaving) and "always_max"
	 * (start the crew slider at full crew).
	 */
	private SharedPreferences mSP;
	
	/**
	 * Site being explored, from the "dock_model_extra" extra; its Richness drops by one on every
	 * allowed explore, and it is returned to the caller as "land_model_extra".
	 */
	private SectorLandModel mSectorLandModel;
	private RumorLandModel mRumorLandModel;
	/**
	 * Code returned by the most recent AttemptLandedExploreTurn; saveAndFinish passes it on when
	 * it equals 999. It stays 0 until an explore turn runs.
	 */
	private int result;

	/**
	 * Request code for the stash screen, matched in onActivityResult.
	 */
	private static final int ACTIVITY_STASH = 0;
    
    /**
     * Rule model that holds TurnStashModelResult between clicks; every handler here tests that
     * field against null before treating a stash as present.
     */
    protected RuleModel mGameModel = new RuleModel();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sector_menu_landed_explore);
		
        // From Parent Window
        Bundle extras = getIntent().getExtras();
        // The caller must supply both "dock_model_extra" and "rumors"; they are cast straight to
        // their model types.
        mSectorLandModel = (SectorLandModel) extras.getSerializable("dock_model_extra");
        mRumorLandModel = (RumorLandModel) extras.getSerializable("rumors");
        mSP = PreferenceManager.getDefaultSharedPreferences(this);

        // connectDatabase runs before populateData, which reads the inherited ship, character and
        // region models and the image manager.
        connectDatabase();
        
        populateData();

        bindButtons();

        TextView tv = (TextView)findViewById(R.id.sector_landed_explore_desc);
        // In MessageFormat a doubled apostrophe prints as one, so Captain''s shows as Captain's;
        // {0} is the crew count and {1} the captain's Health, formatted as numbers.
        tv.setText((MessageFormat.format("The Explore operation allows the Captain and Crew to leave the protection of the Ship and attempt to explore ancient ruins and sites in an attempt to discover riches, fame and fortune.\n\nThe Captain may uncover Records, Artifacts, Weapons or Electronics. These can be sold for tremendous profit.\n\nSome islands are better than others for exploration -- the best places are often called ancient ruins by fellow sailors.\n\nThere are {0} Crew working for the Captain. The Captain''s Health is {1}.", mShipModel.Crew, mCharacterModel.Health)));
        
    }
    
	private void bindButtons() {

		Button button = (Button)findViewById(R.id.sector_menu_cancel);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
	        	// The confirmation dialog appears only when a stash exists and the preference is
	        	// on; otherwise Cancel leaves at once.
	        	if (mGameModel.TurnStashModelResult != null && mSP.getBoolean("confirm_landed_exit", false)) {

	        		AlertDialog.Builder ald = new AlertDialog.Builder(SectorMenu_Landed_Explore.this);
	        		ald.setIcon(android.R.drawable.ic_dialog_alert)
	        		.setTitle(R.string.leave_place_of_discovery) 
	        		.setMessage(MessageFormat.format(getString(R.string.depart_the_area_this_cannot_be_undone_any_cargo_not_transfered), 
	        		mShipModel.ShipDisplayName)); 

	        		ald.setPositiveButton(R.string.depart_discovery, new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) { 
			        		saveAndFinish();
	        			}
	        		}) 
	        		.setNegativeButton(R.string.do_not_depart, null) 
	        		.show();

	        		
	        	} else {
	        		saveAndFinish();
	        	}

			}
		});

		button = (Button)findViewById(R.id.sector_landed_explore_button);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(false);
		        ((SeekBar)findViewById(R.id.sector_landed_explore_crew)).setEnabled(false);
		        // Both controls are disabled first so a second tap cannot start another turn while
		        // this one runs; the away team is the slider value.
		        int awayTeamSize = ((SeekBar)findViewById(R.id.sector_landed_explore_crew)).getProgress();
		        
		        // More than five crew are needed: 6 runs the turn, 5 is refused and both controls
		        // are re-enabled.
		        if (awayTeamSize > 5) {
		        
		        	// ALLOW TURN
			        RuleModel.TurnResultsMessage = "";

			        result = mGameModel.AttemptLandedExploreTurn(SectorMenu_Landed_Explore.this, mDbGameAdapter, mRegionModel, mShipModel, mCharacterModel, mSectorLandModel, mRumorLandModel, awayTeamSize);

			        // Turns spent shrink with the Explorer skill but never fall below 3: Explorer
			        // 4 costs 11 turns, Explorer 14 gives 1, raised to 3.
			        int turns = 15 - mCharacterModel.Explorer;
			        if (turns < 3)
			        	turns = 3;
			        
			        // Richness drops on every allowed explore, whatever the turn produced.
			        mSectorLandModel.Richness--;

			        TextView tv = (TextView)findViewById(R.id.sector_landed_explore_desc);
			        tv.setText(RuleModel.TurnResultsMessage);
			        
			        mDbGameAdapter.updateScore_Explorer(mCharacterModel.Id);

			        // The character's Turn is advanced in memory and saved at once, so the date in
			        // the title moves on the next populateData.
			        mCharacterModel.Turn += turns;
					mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
					
					// Visibility 8 is View.GONE and 0 is View.VISIBLE. On this success path the
					// Explore button and slider are not re-enabled, so the button stays disabled
					// when no stash appears.
					if (mGameModel.TurnStashModelResult != null) {
						((Button)findViewById(R.id.sector_landed_explore_button)).setVisibility(8);
						((Button)findViewById(R.id.sector_landed_stash_button)).setVisibility(0);
						((Button)findViewById(R.id.sector_landed_stash_loot_button)).setVisibility(0);
					}
		        
		        } else {
		        
		        	// DENY TURN
		        	Toaster.ShowExtremeHazardToast(SectorMenu_Landed_Explore.this, getString(R.string.it_is_too_dangerous_to_explore), R.drawable.hazard);
		        	((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(true);
		        	((SeekBar)findViewById(R.id.sector_landed_explore_crew)).setEnabled(true);
		        }
			}
		});

		// Hidden until an explore turn produces a stash.
		button = (Button)findViewById(R.id.sector_landed_stash_loot_button);
		button.setVisibility(8);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				connectDatabase();
				
				((Button)findViewById(R.id.sector_landed_stash_loot_button)).setEnabled(false);

				// Collects one message per category; a category that fits but holds nothing adds
				// no text.
				StringBuffer sb = new StringBuffer();
				
				// Each category moves whole or not at all: it is looted only if the full amount
				// fits on top of the current hold. Order matters because CurrentHold grows as
				// earlier categories load. Example: maximum 100, current 90, rations 15 gives 105,
				// so rations stay in the stash and a warning is added, while artifacts of 5 give
				// 95 and are taken.
				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Rations <= mShipModel.Hold_Maximum) {

					if (mGameModel.TurnStashModelResult.Hold_Rations > 0) {
						sb.append(getString(R.string.looted_the_hold_of_water_fuel) + "\n\n");
						mShipModel.Hold_Rations += mGameModel.TurnStashModelResult.Hold_Rations;
						// Moved amounts are zeroed in the stash, so a later loot, the stash screen
						// or saveAndFinish only sees what was left behind.
						mGameModel.TurnStashModelResult.Hold_Rations = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_water_fuel) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Artifacts <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Artifacts > 0) {
						sb.append(getString(R.string.looted_the_hold_of_artifacts) + "\n\n");
						mShipModel.Hold_Artifacts += mGameModel.TurnStashModelResult.Hold_Artifacts;
						mGameModel.TurnStashModelResult.Hold_Artifacts = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_artifacts) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Lux_Rations <= mShipModel.Hold_Maximum) {

					if (mGameModel.TurnStashModelResult.Hold_Lux_Rations > 0) {
						sb.append(getString(R.string.looted_the_hold_of_luxury_rations) + "\n\n");
						mShipModel.Hold_Lux_Rations += mGameModel.TurnStashModelResult.Hold_Lux_Rations;
						mGameModel.TurnStashModelResult.Hold_Lux_Rations = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_luxury_rations) + "\n\n"); 
				}

				// Electronics are moved with no capacity test, so they are taken whenever the
				// stash holds any.
				if (mGameModel.TurnStashModelResult.Hold_Electronics > 0) {
					sb.append(getString(R.string.looted_the_hold_of_electronics) + "\n\n");
					mShipModel.Hold_Electronics += mGameModel.TurnStashModelResult.Hold_Electronics;
					mGameModel.TurnStashModelResult.Hold_Electronics = 0;
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Chemicals <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Chemicals > 0) {
						sb.append(getString(R.string.looted_the_hold_of_chemicals) + "\n\n");
						mShipModel.Hold_Chemicals += mGameModel.TurnStashModelResult.Hold_Chemicals;
						mGameModel.TurnStashModelResult.Hold_Chemicals = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_chemicals) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Crystals <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Crystals > 0) {
						sb.append(getString(R.string.looted_the_hold_of_crystals) + "\n\n");
						mShipModel.Hold_Crystals += mGameModel.TurnStashModelResult.Hold_Crystals;
						mGameModel.TurnStashModelResult.Hold_Crystals = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_crystals) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Clothing <= mShipModel.Hold_Maximum) {

					if (mGameModel.TurnStashModelResult.Hold_Clothing > 0) {
						sb.append(getString(R.string.looted_the_hold_of_clothing) + "\n\n");
						mShipModel.Hold_Clothing += mGameModel.TurnStashModelResult.Hold_Clothing;
						mGameModel.TurnStashModelResult.Hold_Clothing = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_clothing) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Metals <= mShipModel.Hold_Maximum) {

					if (mGameModel.TurnStashModelResult.Hold_Metals > 0) {
						sb.append(getString(R.string.looted_the_hold_of_metals) + "\n\n");
						mShipModel.Hold_Metals += mGameModel.TurnStashModelResult.Hold_Metals;
						mGameModel.TurnStashModelResult.Hold_Metals = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_metals) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Plants <= mShipModel.Hold_Maximum) {

					if (mGameModel.TurnStashModelResult.Hold_Plants > 0) {
						sb.append(getString(R.string.looted_the_hold_of_plants) + "\n\n");
						mShipModel.Hold_Plants += mGameModel.TurnStashModelResult.Hold_Plants;
						mGameModel.TurnStashModelResult.Hold_Plants = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_plants) + "\n\n"); 
				}
				
				// Records, like electronics, are moved with no capacity test.
				if (mGameModel.TurnStashModelResult.Hold_Records > 0) {
					sb.append(getString(R.string.looted_the_hold_of_records) + "\n\n");
					mShipModel.Hold_Records += mGameModel.TurnStashModelResult.Hold_Records;
					mGameModel.TurnStashModelResult.Hold_Records = 0;
				}
				
				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Spice <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Spice > 0) {
						sb.append(getString(R.string.looted_the_hold_of_spice) + "\n\n");
						mShipModel.Hold_Spice += mGameModel.TurnStashModelResult.Hold_Spice;
						mGameModel.TurnStashModelResult.Hold_Spice = 0;
					}
					
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_spice) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Weapons <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Weapons > 0) {
						sb.append(getString(R.string.looted_the_hold_of_weapons) + "\n\n");
						mShipModel.Hold_Weapons += mGameModel.TurnStashModelResult.Hold_Weapons;
						mGameModel.TurnStashModelResult.Hold_Weapons = 0;
					}
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_weapons) + "\n\n"); 
				}

				if (mShipModel.CurrentHold() + mGameModel.TurnStashModelResult.Hold_Vodka <= mShipModel.Hold_Maximum) {
					
					if (mGameModel.TurnStashModelResult.Hold_Vodka > 0) {
						// The last category, so its messages get no trailing blank line.
						sb.append(getString(R.string.looted_the_hold_of_vudka));
						mShipModel.Hold_Vodka += mGameModel.TurnStashModelResult.Hold_Vodka;
						mGameModel.TurnStashModelResult.Hold_Vodka = 0;
					}
				} else {
					sb.append(getString(R.string.not_enough_cargo_space_to_loot_vudka)); 
				}


		        // All thirteen hold values are written back, changed or not, keyed by the
		        // character's ShipID.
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
				
				// The toast appears only when at least one message was appended.
				if (sb.length() > 4)
					Toaster.ShowOperationToast(SectorMenu_Landed_Explore.this, sb.toString(), R.drawable.wanted);
				
		        // Refreshes the title and resets the crew slider to its starting value for the
		        // ship's current crew.
		        populateData();
			}
		});

		button = (Button)findViewById(R.id.sector_landed_stash_button);
		button.setVisibility(8);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
		        // The stash screen receives the stash, region, ship and character; its result
		        // comes back through onActivityResult under ACTIVITY_STASH.
		        Intent myIntent = new Intent(v.getContext(), SectorMenu_Landed_Stash.class);
		        myIntent.putExtra("stash_model", mGameModel.TurnStashModelResult);
		        myIntent.putExtra("sector_model_extra", mRegionModel);
		        myIntent.putExtra("ship_model_extra", mShipModel);
		        myIntent.putExtra("character_model_extra", mCharacterModel);

		        SectorMenu_Landed_Explore.this.startActivityForResult(myIntent, ACTIVITY_STASH);
				KeepMusicOn = true;
			}
		});

	}
	
	private void populateData() {

		ImageView flag = (ImageView)findViewById(R.id.status_display_sector_flag);
		// Flag image chosen from the region's zone.
		flag.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));
		
        TextView title = (TextView)findViewById(R.id.sector_menu_docked_display_name);
        // Title is the site name, a line break, then a date computed from the character's Turn.
        title.setText(new StringBuilder().append(mSectorLandModel.DisplayName).append(" ").append("\n").append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).append(" ").toString());

        SeekBar bar = (SeekBar)findViewById(R.id.sector_landed_explore_crew);
        // Progress is zeroed first so the increment below sets the starting value exactly.
        bar.setProgress(0);
        bar.setSecondaryProgress(0);
        // The slider ranges from 0 to the full crew.
        bar.setMax(mShipModel.Crew);
        
        if (mSP.getBoolean("always_max", false)) {

            bar.incrementProgressBy(mShipModel.Crew);
            ((TextView)findViewById(R.id.sector_landed_explore_crew_max)).setText(Integer.toString(mShipModel.Crew));
            
        } else {
        
        	// Default start is half the crew by integer division: 13 crew starts at 6, 11 crew at
        	// 5, which is too few to explore.
        	bar.incrementProgressBy(mShipModel.Crew/2);
            ((TextView)findViewById(R.id.sector_landed_explore_crew_max)).setText(Integer.toString(mShipModel.Crew/2));
        }
        
        // The listener is attached after the starting value is set, so on the first populateData
        // the button's enabled state is not updated by that value; later calls do update it.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			// Same more-than-five rule as onProgressChanged, applied when the finger lifts.
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				if (seekBar.getProgress() > 5)
					((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(true);
				else
					((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(false);	
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			// Shows the chosen team size and enables Explore only above five crew, matching the
			// check in the Explore handler.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				((TextView)findViewById(R.id.sector_landed_explore_crew_max)).setText(Integer.toString(progress));
				
				if (progress > 5)
					((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(true);
				else
					((Button)findViewById(R.id.sector_landed_explore_button)).setEnabled(false);
			}
		});
        
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is not RESULT_OK (-1), so a game-over result never also enters the stash branch
        // below.
        super.onActivityResult(requestCode, resultCode, data);
        
        // 999 is passed up the chain when the game is over
        if (resultCode == 999) {
        	setResult(999);
    		finish();
    		KeepMusicOn = true;
        }

        if (resultCode == RESULT_OK && requestCode == ACTIVITY_STASH) {
        	
            Bundle extras = data.getExtras();
            // The stash screen's copies replace the local stash and character, which is how goods
            // moved there are seen here.
            mGameModel.TurnStashModelResult = (StashModel) extras.getSerializable("stash_model");
            mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");
            
            // finish does not return, so the ship is still read and the display refreshed before
            // the activity closes.
            if (mCharacterModel.Health <= 0) {
            	setResult(999);
        		finish();
        		KeepMusicOn = true;
            }
	        
            mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");

            populateData();
        }
        
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		// Only the first Back event is handled; repeated events from a held key are consumed
		// without action.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

        	// Unlike Cancel, this confirmation does not depend on a stash existing, only on the
        	// preference.
        	if (mSP.getBoolean("confirm_landed_exit", false)) {

        		AlertDialog.Builder ald = new AlertDialog.Builder(SectorMenu_Landed_Explore.this);
        		ald.setIcon(android.R.drawable.ic_dialog_alert)
        		.setTitle(R.string.leave_place_of_discovery) 
        		.setMessage(MessageFormat.format(getString(R.string.depart_the_area_this_cannot_be_undone_any_cargo_not_transfered), 
        		mShipModel.ShipDisplayName)); 

        		ald.setPositiveButton(R.string.depart_discovery, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) { 
		        		saveAndFinish();
        			}
        		}) 
        		.setNegativeButton(R.string.do_not_depart, null) 
        		.show();      		
        				
        	} else {
        		saveAndFinish();
        	}

        } else {
			// Any other key gets the default handling and its return value.
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	private void saveAndFinish() {
		
		// Warns that goods still in the stash are lost; nothing left in it is saved.
		if (mGameModel.TurnStashModelResult != null && mGameModel.TurnStashModelResult.CurrentHold() > 0) {
			Toaster.ShowOperationToast(this, "Native scavengers -- fauna or human -- pick clean anything you've chosen to leave behind.", R.drawable.permit);
		}

		Bundle bundle = new Bundle();

        bundle.putSerializable("land_model_extra", mSectorLandModel);
        bundle.putSerializable("ship_model_extra", mShipModel);
        bundle.putSerializable("character_model_extra", mCharacterModel);

        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);

        // A 999 from the explore turn wins and still carries the models; otherwise zero or less
        // Health sends 999 without data, and in every other case RESULT_OK returns land, ship and
        // character.
        if (result == 999) {
        	setResult(result, mIntent);
        } else if (mCharacterModel.Health <= 0) {
        	setResult(999);
        } else {
        	setResult(RESULT_OK, mIntent);
        }
		
		finish();
		KeepMusicOn = true;
		
	}
}
