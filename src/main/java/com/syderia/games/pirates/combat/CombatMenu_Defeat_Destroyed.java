/*
 * Shows the defeat screen for a destroyed ship and applies the same death-mode outcome as the
 * death screen. The outcome is either a permanent kill that deletes the character's ship, or a
 * revival that may reset experience and raises depleted stats to minimums before saving them.
 * populateData runs before that outcome, so the cause text reflects the depleted values. The
 * outcome is kept in mCharacterKilled so the back key can return the matching result code, 999
 * after a kill and 3 after a revival, without going through the button.
 */
package com.syderia.games.pirates.combat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ShipModel;

public class CombatMenu_Defeat_Destroyed extends GameActivity {
	
	private ShipModel	mHostileShip 		= null;
	/**
	 * Set only in the kill branch of onCreate. onKeyDown reads it to choose its result code.
	 */
	private boolean		mCharacterKilled	= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Read before setContentView. The intent must carry a ShipModel under ship2_model_extra,
        // because populateData reads its empire id and display name.
        mHostileShip = (ShipModel) getIntent().getExtras().getSerializable("ship2_model_extra");

        setContentView(R.layout.combat_menu_defeat_destroyed);

        connectDatabase();
        connectGame();
        
        // Runs before the restore so the cause is chosen from stats that are still at or below
        // zero.
        populateData();
        
        // DeathMode 3 always kills, and DeathMode 2 kills only when Experience is below 2. Under
        // mode 2, Experience 1 dies, while Experience 4 is revived with experience reset to 0.
        if(mWorldState.DeathMode == 3 || (mWorldState.DeathMode == 2 && mCharacterModel.Experience < 2)) {
        	mCharacterKilled = true;
        	mDbGameAdapter.killCharacter(mCharacterModel.Id);
	        mDbGameAdapter.deleteShip(mCharacterModel.ShipID);
	        
	        ((Button) findViewById(R.id.btn_game_over)).setOnClickListener( new View.OnClickListener() {
	            public void onClick(View v) {
	                setResult(999);
	                finish();
	                KeepMusicOn = true;
	            }
	        });
        } else {
        	
        	if(mWorldState.DeathMode == 1 || mWorldState.DeathMode == 2) {
            	mCharacterModel.Experience = 0;
            	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
            }
        	
        	//Restore depleted stats so the captain can carry on
        	if(mCharacterModel.Health <= 0) {
        		mCharacterModel.Health = 3;
        	}
        	if(mShipModel.Engines <= 0) {
        		mShipModel.Engines = 3;
        	}
        	if(mShipModel.Solar <= 0) {
        		mShipModel.Solar = 3;
        	}
        	// Rebuilding the hull also sets Armor to 1, whatever it was. The crew below is
        	// refilled to GameDifficult + 5, so difficulty 2 gives 7.
        	if(mShipModel.Hull <= 0) {
        		mShipModel.Hull = 3;
        		mShipModel.Armor = 1;
        	}
        	if(mShipModel.Crew <= 0) {
        		mShipModel.Crew = mCharacterModel.GameDifficult + 5;
        	}
        	
        	mDbGameAdapter.updateCharacter_UpdateHealth(mCharacterModel.Id, mCharacterModel.Health);
        	// Engines and Solar are saved through this combat update, together with Guns, Torpedos
        	// and Hold_Weapons passed back unchanged.
        	mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, 
        			mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
        	
            ((Button) findViewById(R.id.btn_game_over)).setText(R.string.make_lucky_escape);
            ((Button) findViewById(R.id.btn_game_over)).setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {                
                	// Result 3 marks a survived defeat for the caller, distinct from the 999
                	// returned by the kill branch.
                	setResult(3);
                	finish();
                	KeepMusicOn=true;
                }
            });
        }
        
                
    }

    
    
	/**
	 * Sets the hostile flag and the hostile ship's name above the game date, then writes one cause
	 * into desc2. It checks Health, then Hull, then Crew, and if none is depleted the field keeps
	 * its layout text.
	 */
	private void populateData() {
		 ((ImageView) findViewById(R.id.character_flag)).setImageBitmap(
	        mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId, getResources()))
	        );
        ((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText(
        		new StringBuilder(String.valueOf(mHostileShip.ShipDisplayName))
        			.append(" ").append("\n")
        			.append(calculateGameDateString()).append(" ")
        			.toString()
        		);
        
        
        // Difficulty alone picks the wording: up to 5 the captain "died", above 5 "nearly died"
        // with advice, whether or not onCreate later kills the character.
        if(mCharacterModel.GameDifficult <= 5) {
	        if(mCharacterModel.Health <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The Captain died when injuries from battle combined with old wounds simply became too much for a human body to endure.");
	        } else if(mShipModel.Hull <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The Captain died when the Ship's hull and keel cracked and the ocean swallowed the Captain and crew whole.");
	        } else if(mShipModel.Crew <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The battle was violent and chaotic, but enemy was the victor. Our ship went down with all hands on deck, the Captain among them.");
	        }
        } else {
	        if(mCharacterModel.Health <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The Captain nearly died when horrendous injuries from battle, combined with old wounds, simply became too much for a human body to endure.\n\n" +
	        			"You must IMMEDIATLY seek out the Doctor at the Tavern. Battle injuries have reduced the Captain to a walking pile of scars, pegs and pain.");
	        } else if(mShipModel.Hull <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The Captain nearly died when the Ship's hull was pierced by cannon and the ship took in sea water, and threatening to capsize her.\n\n" +
	        			"You must IMMEDIATLY seek a Hull repairs for your Ship. Battle damage and repairs have reduced the ship's structure to a dangerously leaky state.");
	        } else if(mShipModel.Crew <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("The Captain nearly died when a devastating attack wiped out the entire Crew. Only mighty constitution and determination kept the Captain alive.\n\n" +
	        			"You must IMMEDIATLY seek a new Crew for your Ship! Battle casualties have reduced the current Crew to dangerously low levels.");
	        }
        }
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {       
            result = true;
            // The back key picks its result code from the outcome decided in onCreate.
            // A deleted character returns 999, and a revived captain returns 3.
            if(mCharacterKilled) {
            	setResult(999);
            	finish();
            	KeepMusicOn = true;
            } else {
	            setResult(3);
	            KeepMusicOn=true;
            	finish();
            }
            
        } else {
           // Repeated back events and other keys fall through to the default handling.
           result = super.onKeyDown(keyCode, event);
        }
        return result;
	}

}
