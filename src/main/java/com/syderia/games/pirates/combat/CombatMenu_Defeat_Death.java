/*
 * Shows the defeat screen that names the captain's death and applies the death mode's consequence.
 * onCreate reads the opposing ship from the launching intent, connects the inherited database and
 * game state, and fills the labels while the depleted stats are still in place. It then either
 * kills the character and deletes the ship, or resets experience as the mode requires and raises
 * depleted stats to small minimums before saving them. The button, and the back key through it,
 * closes the screen with result 999 after a death and with no result set after a revival.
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

public class CombatMenu_Defeat_Death extends GameActivity {
	
	private ShipModel	mHostileShip 		= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.combat_menu_defeat_death);

        // The launching intent must carry a ShipModel under ship2_model_extra. If the intent has
        // no extras, getExtras returns null and this line fails before anything is shown.
        mHostileShip = (ShipModel) getIntent().getExtras().getSerializable("ship2_model_extra");
        
        connectDatabase();
        connectGame();
        
        // populateData must run before the stat restore below, because it picks the description
        // from whichever of Health, Hull or Crew is at or below zero. After the restore none would
        // be, and the text would no longer match.
        populateData();
        
        // DeathMode 3 always kills, and DeathMode 2 kills only a character with Experience below
        // 2. Under mode 2, Experience 1 dies while Experience 5 is revived, and any other mode
        // also revives.
        if(mWorldState.DeathMode == 3 || (mWorldState.DeathMode == 2 && mCharacterModel.Experience < 2)) {
        	mDbGameAdapter.killCharacter(mCharacterModel.Id);
	        mDbGameAdapter.deleteShip(mCharacterModel.ShipID);
	        
	        ((Button) findViewById(R.id.btn_game_over)).setOnClickListener( new View.OnClickListener() {
	            public void onClick(View v) {
	                // 999 tells the caller the character is gone. finish only schedules the close,
	                // so the line after it still runs.
	                setResult(999);
	                finish();
	                KeepMusicOn = true;
	            }
	        });
        } else {
        	
        	// Modes 1 and 2 cost a revived captain all experience, and the zero is saved at once.
        	if(mWorldState.DeathMode == 1 || mWorldState.DeathMode == 2) {
            	mCharacterModel.Experience = 0;
            	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
            }
        	
        	//Restore depleted stats so the captain can carry on
        	if(mCharacterModel.Health <= 0) {
        		// Only values at or below zero are raised; a stat still above zero keeps its
        		// value.
        		mCharacterModel.Health = 3;
        	}
        	if(mShipModel.Engines <= 0) {
        		mShipModel.Engines = 3;
        	}
        	if(mShipModel.Solar <= 0) {
        		mShipModel.Solar = 3;
        	}
        	if(mShipModel.Hull <= 0) {
        		mShipModel.Hull = 3;
        		// Armor is forced to 1 whenever the hull is rebuilt, even if it was higher.
        		mShipModel.Armor = 1;
        	}
        	if(mShipModel.Crew <= 0) {
        		// Crew scales with difficulty: GameDifficult 3 gives 8 crew.
        		mShipModel.Crew = mCharacterModel.GameDifficult + 5;
        	}
        	
        	mDbGameAdapter.updateCharacter_UpdateHealth(mCharacterModel.Id, mCharacterModel.Health);
        	// This call takes every combat field, so Guns, Torpedos and Hold_Weapons are passed
        	// back unchanged alongside the restored Engines, Solar, Hull, Armor and Crew.
        	mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, 
        			mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
        	
            ((Button) findViewById(R.id.btn_game_over)).setText(R.string.make_lucky_escape);
            ((Button) findViewById(R.id.btn_game_over)).setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {                
                	KeepMusicOn = true;
                	// No setResult is called here, so the caller receives RESULT_CANCELED, which
                	// Android reports when an activity finishes without setting a result.
                	finish();
                	KeepMusicOn = true;
                }
            });
        }
    }
    
	/**
	 * Sets the hostile flag, the hostile ship's name above the current game date, and a fixed
	 * epitaph, then picks one cause text. Health is checked first, then Hull, then Crew, so only
	 * the first depleted stat is described. If none is at or below zero, the description keeps its
	 * layout text.
	 */
	private void populateData() {
		((ImageView) findViewById(R.id.character_flag)).setImageBitmap(
				mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId, getResources())));
		((ImageView) findViewById(R.id.character_flag)).setImageBitmap(
        mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId, getResources()))
        );
        ((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText(
        		new StringBuilder(String.valueOf(mHostileShip.ShipDisplayName))
        			.append(" ").append("\n")
        			.append(calculateGameDateString()).append(" ")
        			.toString()
        		);
        
        ((TextView) findViewById(R.id.combat_menu_defeat_desc2)).setText("This Captain has died aboard his Ship. The Crew, if they " +
				"survive, will eventually hold an election, as is legal under Buccaneer Code.\n\n" +
				"Death aboard the Ship is, in peacetime, followed by a quick and simple burial below the waves.  During wartimes, it is often grizzly and unspeakable.\n\n" +
				"The last entry in your Captain's log will conclude your story.");
        
        // The wording depends only on difficulty, not on whether onCreate kills the character.
        // GameDifficult 5 gets the "died" text, while 6 gets the "nearly died" text with advice.
        if(mCharacterModel.GameDifficult <= 5) {
	        if(mCharacterModel.Health <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The Captain died when injuries from battle combined with old wounds simply became too much for a human body to endure.");
	        } else if(mShipModel.Hull <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The Captain died when the Ship's hull and keel cracked and the ocean swallowed the Captain and crew whole.");
	        } else if(mShipModel.Crew <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The battle was violent and chaotic, but enemy was the victor. Our ship went down with all hands on deck, the Captain among them.");
	        }
        } else {
	        if(mCharacterModel.Health <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The Captain nearly died when horrendous injuries from battle, combined with old wounds, simply became too much for a human body to endure.\n\n" +
	        			"You must IMMEDIATLY seek out the Doctor at the Tavern. Battle injuries have reduced the Captain to a walking pile of scars, pegs and pain.");
	        } else if(mShipModel.Hull <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The Captain nearly died when the Ship's hull was pierced by cannon and the ship took in sea water, and threatening to capsize her.\n\n" +
	        			"You must IMMEDIATLY seek a Hull repairs for your Ship. Battle damage and repairs have reduced the ship's structure to a dangerously leaky state.");
	        } else if(mShipModel.Crew <= 0) {
	        	((TextView) findViewById(R.id.combat_menu_defeat_desc)).setText("The Captain nearly died when a devastating attack wiped out the entire Crew. Only mighty constitution and determination kept the Captain alive.\n\n" +
	        			"You must IMMEDIATLY seek a new Crew for your Ship! Battle casualties have reduced the current Crew to dangerously low levels.");
	        }
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        // Only the first back press is handled, ignoring key repeats. It reports what the button
        // reports: 999 for a death, nothing after the revival branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {       
            result = true;
            // Clicking the button reuses its listener, so the back key closes the screen with the
            // same result code the onCreate branch chose.
            findViewById(R.id.btn_game_over).performClick();
            KeepMusicOn = true;
        } else {
           result = super.onKeyDown(keyCode, event);
        }
        return result;
	}

}
