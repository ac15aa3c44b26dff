/*
 * An Android screen that lets the player spend experience points on one-point raises of four
 * attributes and seven skills, then persists each purchase. onCreate reads the character model
 * from the launching intent, and buttonState prices and enables the buttons from the character
 * level and current stats. populateData fills the text fields, and bindButtons attaches the
 * handlers. Each click first disables every level button through shutButtons, updates the shared
 * mCharacterModel, and writes the changed stat and Experience to the database. It then reruns
 * buttonState and populateData, so prices, enabled states and displayed values track the new
 * totals. Cancel, Back and an unaffordable click all leave through saveAndFinish.
 */
package com.syderia.games.pirates.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;

/**
 * Relies on mCharacterModel, mDbGameAdapter, connectDatabase, disconnectDatabase and KeepMusicOn
 * inherited from GameActivity; every method here reads or writes the same mCharacterModel
 * instance.
 */
public class StatusMenuExperience extends GameActivity {
	   
   /**
    * XP price of one skill point, recomputed on every buttonState call, so it stays at 0 until
    * onCreate has run buttonState.
    */
   int exp_skill_cost = 0;
   /**
    * XP price of one attribute point, recomputed alongside exp_skill_cost; the click handlers read
    * whichever value the latest buttonState left here.
    */
   int exp_att_cost = 0;  
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a serialized GameCharacterModel under this key; without
        // extras getExtras() yields null and the call chain throws.
        mCharacterModel = (GameCharacterModel)getIntent().getExtras().getSerializable("character_model_extra");

        // The layout must be set before buttonState, populateData and bindButtons, because all
        // three look up views with findViewById.
        setContentView(R.layout.status_display_experience);
        // Runs before bindButtons so both cost fields hold real prices before any click handler
        // can read them.
        buttonState();
        populateData();	
    	bindButtons();    	
   }

    /**
     * Disables all eleven level buttons (not menu_cancel), so a purchase cannot be repeated before
     * buttonState recomputes which buttons the remaining XP can pay for.
     */
    private void shutButtons(){
        ((Button)findViewById(R.id.level_charisma)).setEnabled(false);
        ((Button)findViewById(R.id.level_wisdom)).setEnabled(false);
        ((Button)findViewById(R.id.level_quickness)).setEnabled(false);
        ((Button)findViewById(R.id.level_strength)).setEnabled(false);
        ((Button)findViewById(R.id.level_explorer)).setEnabled(false);
    	((Button)findViewById(R.id.level_pilot)).setEnabled(false);
    	((Button)findViewById(R.id.level_negotiate)).setEnabled(false);
    	((Button)findViewById(R.id.level_tactics)).setEnabled(false);
    	((Button)findViewById(R.id.level_stealth)).setEnabled(false);
    	((Button)findViewById(R.id.level_warrior)).setEnabled(false);
    	((Button)findViewById(R.id.level_intimidate)).setEnabled(false);
    }
    
    /**
     * Recomputes both prices from the current level, rewrites all eleven button labels with those
     * prices, and sets each button's enabled state from the current Experience and stats.
     */
    private void buttonState(){
        // Integer division makes both prices step up only every few levels, for example level 14
        // gives a skill cost of 14/7+3 = 5 and an attribute cost of 14/5+6 = 8, while level 0
        // gives 3 and 6.
        exp_skill_cost = (mCharacterModel.CharacterLevel()/7)+3;   
        exp_att_cost = (mCharacterModel.CharacterLevel()/5)+6;    //stat increases cost more than normal skill 
    	
    	// All four attribute buttons share one rule: enabled exactly when Experience is at least
    	// exp_att_cost, with no cap relative to other stats.
    	if (exp_att_cost <= mCharacterModel.Experience){
            ((Button)findViewById(R.id.level_charisma)).setEnabled(true);
    	    ((Button)findViewById(R.id.level_wisdom)).setEnabled(true);
    	    ((Button)findViewById(R.id.level_quickness)).setEnabled(true);
    	    ((Button)findViewById(R.id.level_strength)).setEnabled(true);
    	}
    	else {
            ((Button)findViewById(R.id.level_charisma)).setEnabled(false);
            ((Button)findViewById(R.id.level_wisdom)).setEnabled(false);
            ((Button)findViewById(R.id.level_quickness)).setEnabled(false);
            ((Button)findViewById(R.id.level_strength)).setEnabled(false);    		
    	}
        ((Button)findViewById(R.id.level_charisma)).setText("+1 Charm " + exp_att_cost + " XP");
        ((Button)findViewById(R.id.level_wisdom)).setText("+1 Intelligence " + exp_att_cost + " XP");
        ((Button)findViewById(R.id.level_quickness)).setText("+1 Dexterity " + exp_att_cost + " XP");
        ((Button)findViewById(R.id.level_strength)).setText("+1 Strength " + exp_att_cost + " XP");        
    	
    	((Button)findViewById(R.id.level_explorer)).setText("+1 Gathering " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_pilot)).setText("+1 Sailing " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_negotiate)).setText("+1 Haggling " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_tactics)).setText("+1 Commanding " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_stealth)).setText("+1 Navigating " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_warrior)).setText("+1 Fencing " + exp_skill_cost + " XP");
    	((Button)findViewById(R.id.level_intimidate)).setText("+1 Intimidating " + exp_skill_cost + " XP");

    	// A skill button needs enough XP and a skill value strictly below its governing attribute,
    	// which caps each skill at that attribute. For example, Explorer 5 with Wisdom 5 stays
    	// disabled until Wisdom reaches 6.
    	if (exp_skill_cost <= mCharacterModel.Experience ){
    		// Gathering (Explorer) is capped by Wisdom, the same attribute that caps Tactics.
    		if (mCharacterModel.Explorer < mCharacterModel.Wisdom){
    			((Button)findViewById(R.id.level_explorer)).setEnabled(true);
    		}
    		else{ ((Button)findViewById(R.id.level_explorer)).setEnabled(false);
    		}
    	    // Sailing (Pilot) is capped by Quickness, which also caps Stealth.
    	    if (mCharacterModel.Pilot < mCharacterModel.Quickness){
    	    	((Button)findViewById(R.id.level_pilot)).setEnabled(true);
    	    }
    	    else{ ((Button)findViewById(R.id.level_pilot)).setEnabled(false);
    	    }
    	    // Haggling (Negotiate) is capped by Charisma, which also caps Intimidate.
    	    if (mCharacterModel.Negotiate < mCharacterModel.Charisma){
    	    	((Button)findViewById(R.id.level_negotiate)).setEnabled(true);
    	    }
    	    else{ ((Button)findViewById(R.id.level_negotiate)).setEnabled(false);
    	    }
    	    if (mCharacterModel.Tactics < mCharacterModel.Wisdom){
    	    	((Button)findViewById(R.id.level_tactics)).setEnabled(true);
    	    }
    	    else{ ((Button)findViewById(R.id.level_tactics)).setEnabled(false);
    	    }
        	// Navigating (Stealth) shares the Quickness cap with Pilot, so raising Quickness can
        	// re-enable both buttons at once.
        	if (mCharacterModel.Stealth < mCharacterModel.Quickness){
        		((Button)findViewById(R.id.level_stealth)).setEnabled(true);
    	    }
        	else{ ((Button)findViewById(R.id.level_stealth)).setEnabled(false);
    	    }
        	// Fencing (Warrior) is the only skill capped by Strength.
        	if (mCharacterModel.Warrior < mCharacterModel.Strength){
        		((Button)findViewById(R.id.level_warrior)).setEnabled(true);
    	    }
        	else{ ((Button)findViewById(R.id.level_warrior)).setEnabled(false);
    	    }
        	if (mCharacterModel.Intimidate < mCharacterModel.Charisma){
        		((Button)findViewById(R.id.level_intimidate)).setEnabled(true);
    	    }
        	else{ ((Button)findViewById(R.id.level_intimidate)).setEnabled(false);
    	    }
    	}
    	else{
        	((Button)findViewById(R.id.level_explorer)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_pilot)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_negotiate)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_tactics)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_stealth)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_warrior)).setEnabled(false);
    	    ((Button)findViewById(R.id.level_intimidate)).setEnabled(false);
    	}
    }
    
    /**
     * Attaches one handler per level button plus the cancel handler. All eleven level handlers
     * follow the same sequence: lock buttons, check XP, raise the stat, deduct XP, persist, then
     * refresh.
     */
    private void bindButtons(){
    	
        ((Button)findViewById(R.id.level_charisma)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	// Called before the XP check, so if the else branch runs, every level button stays
            	// disabled while the screen closes.
            	shutButtons();
            	// When Experience is below exp_skill_cost, no stat changes and nothing is written;
            	// the screen closes with RESULT_OK instead.
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Charisma = mCharacterModel.Charisma + 1;
        	    	// Attribute purchases subtract exp_att_cost as last set by buttonState, for
        	    	// example 20 XP at attribute cost 8 leaves 12.
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_att_cost;        		
        	    	// The two adapter writes are bracketed by connectDatabase and
        	    	// disconnectDatabase. The model is updated first, so the values written are
        	    	// the new ones.
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Charisma(mCharacterModel.Id, mCharacterModel.Charisma);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();           	    
        	    	// buttonState must follow the Experience change so prices and enabled states
        	    	// reflect the reduced XP. populateData then shows the new totals.
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_wisdom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Wisdom = mCharacterModel.Wisdom + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_att_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Wisdom(mCharacterModel.Id, mCharacterModel.Wisdom);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();  
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_quickness)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Quickness = mCharacterModel.Quickness + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_att_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Quickness(mCharacterModel.Id, mCharacterModel.Quickness);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();       
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_strength)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	// Strength is the only attribute that caps Warrior, so buying it can re-enable
        	    	// the Fencing button on the refresh below.
        	    	mCharacterModel.Strength = mCharacterModel.Strength + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_att_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Strength(mCharacterModel.Id, mCharacterModel.Strength);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();           	    
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_explorer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Explorer = mCharacterModel.Explorer + 1;
        	    	// Skill purchases subtract exp_skill_cost, for example 10 XP at level 14 (cost
        	    	// 5) leaves 5 XP and Explorer one point higher.
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Explorer(mCharacterModel.Id, mCharacterModel.Explorer);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();          
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_pilot)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Pilot = mCharacterModel.Pilot + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Pilot(mCharacterModel.Id, mCharacterModel.Pilot);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();         	    
        	    	// After the refresh, Pilot stays enabled only while it is still below
        	    	// Quickness and the remaining XP covers the skill price.
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_negotiate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Negotiate = mCharacterModel.Negotiate + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Negotiate(mCharacterModel.Id, mCharacterModel.Negotiate);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();           	    
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_tactics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	// Tactics shares the Wisdom cap with Explorer, so buying either one leaves the
        	    	// other's limit unchanged.
        	    	mCharacterModel.Tactics = mCharacterModel.Tactics + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Tactics(mCharacterModel.Id, mCharacterModel.Tactics);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();             	    
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_stealth)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Stealth = mCharacterModel.Stealth + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Stealth(mCharacterModel.Id, mCharacterModel.Stealth);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();           	    
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_warrior)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	mCharacterModel.Warrior = mCharacterModel.Warrior + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Warrior(mCharacterModel.Id, mCharacterModel.Warrior);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();          
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });
        
        ((Button)findViewById(R.id.level_intimidate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aV) {
            	shutButtons();
            	if (exp_skill_cost <= mCharacterModel.Experience){
        	    	// Intimidate shares the Charisma cap with Negotiate; a Charisma purchase
        	    	// raises the limit for both.
        	    	mCharacterModel.Intimidate = mCharacterModel.Intimidate + 1;
        	    	mCharacterModel.Experience = mCharacterModel.Experience - exp_skill_cost;        		
        	    	connectDatabase();
        	    	mDbGameAdapter.updateCharacter_Intimidate(mCharacterModel.Id, mCharacterModel.Intimidate);
        	    	mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
        	    	disconnectDatabase();            	    
        	    	buttonState();
        	    	populateData();
            	}
        	    	else {
        	    		saveAndFinish();
        	    	}
            }
        });

        ((Button)findViewById(R.id.menu_cancel)).setOnClickListener(new View.OnClickListener() {
			// Cancel spends nothing and closes with RESULT_OK, like Back.
			public void onClick(View v) {
				saveAndFinish();
				// Repeats the flag assignment that saveAndFinish has already made.
				KeepMusicOn = true;
			}
		});
        
	}
 
    /**
     * Pushes every displayed value from mCharacterModel into its TextView, so it must run after
     * any change to the model for the screen to stay current.
     */
    private void populateData() {
        ((TextView)findViewById(R.id.status_display_character_experience)).setText("XP: " + mCharacterModel.Experience);
        ((TextView)findViewById(R.id.status_display_character_charisma)).setText(Integer.toString(mCharacterModel.Charisma));
        ((TextView)findViewById(R.id.status_display_character_wisdom)).setText(Integer.toString(mCharacterModel.Wisdom));
        ((TextView)findViewById(R.id.status_display_character_quickness)).setText(Integer.toString(mCharacterModel.Quickness));
        ((TextView)findViewById(R.id.status_display_character_strength)).setText(Integer.toString(mCharacterModel.Strength));
        ((TextView)findViewById(R.id.status_display_character_explorer)).setText(Integer.toString(mCharacterModel.Explorer));
        ((TextView)findViewById(R.id.status_display_character_intimidate)).setText(Integer.toString(mCharacterModel.Intimidate));
        ((TextView)findViewById(R.id.status_display_character_pilot)).setText(Integer.toString(mCharacterModel.Pilot));
        ((TextView)findViewById(R.id.status_display_character_negotiate)).setText(Integer.toString(mCharacterModel.Negotiate));
        ((TextView)findViewById(R.id.status_display_character_stealth)).setText(Integer.toString(mCharacterModel.Stealth));
        ((TextView)findViewById(R.id.status_display_character_tactics)).setText(Integer.toString(mCharacterModel.Tactics));
        ((TextView)findViewById(R.id.status_display_character_warrior)).setText(Integer.toString(mCharacterModel.Warrior));

        // Levels at or beyond the length of MessageModel.CharacterLevels show the
        // hyperion_overlord string instead. With a ten-entry array, levels 0 to 9 index the array
        // and level 10 or higher uses the fallback.
        String levelName = mCharacterModel.CharacterLevel() >= MessageModel.CharacterLevels.length ? getString(R.string.hyperion_overlord)
                                                                       : MessageModel.CharacterLevels[mCharacterModel.CharacterLevel()];

        ((TextView)findViewById(R.id.status_display_character_level_desc)).setText("Level " + mCharacterModel.CharacterLevel() + " " + levelName);
    }  
	
    /**
     * Intercepts only Back; every other key goes to the superclass and its return value is passed
     * through.
     */
    @Override
    public boolean onKeyDown(final int aKeyCode, final KeyEvent aEvent) {
        // Stays true when this method handles Back itself, marking the event as consumed.
        boolean result = true;

        switch (aKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first Back event closes the screen. Auto-repeat events from a held key
                // (repeat count above 0) go to the superclass, so holding Back does not call
                // saveAndFinish again.
                if (aEvent.getRepeatCount() == 0) {
                	saveAndFinish();
                	KeepMusicOn = true;
                } else {
                    result = super.onKeyDown(aKeyCode, aEvent);
                }
                break;
            default:
                result = super.onKeyDown(aKeyCode, aEvent);
                break;
        }
        return result;
    }
    
    /**
     * The shared exit path for cancel, Back and failed purchases.
     */
    private void saveAndFinish() {
        // The result carries an empty Bundle, so the caller gets RESULT_OK but no character data;
        // purchases made here are recorded only through the handlers' database writes.
        Bundle bundle = new Bundle();
        
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        // finish() does not stop the current method, so the assignment below still runs, and so do
        // any statements a caller places after saveAndFinish.
        finish();
        KeepMusicOn = true;
    }
}
