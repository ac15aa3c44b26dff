/*
 * Runs one random encounter screen. onCreate picks a class from the basic pool, builds it by
 * reflection, initialises it with the shared game models and draws it with loadEncounter, which
 * shows the prompt, up to two notices and up to four moves. A move click gets an
 * EncounterResultModel, which handleEncounteResult applies to the character, ship and gold, saves
 * through mDbGameAdapter and shows. completeResult then either chains to result.nextEncounter or
 * finishes. On finishing, the result goes back under "EncRes" with code 7 when a battle is
 * required, and RESULT_OK otherwise.
 */
package com.syderia.games.pirates.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.AbstractEncounterModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.EncounterResultModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.encounter.AccidentSailsRip;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class EncounterMediator extends GameActivity
{
    /**
     * Holds the latest move result. completeResult reads it, so a move must be clicked before the
     * continue action.
     */
    protected EncounterResultModel result = null;
    /**
     * Stays null until onCreate builds an encounter, and is set to null again while chaining to a
     * next encounter.
     */
    private AbstractEncounterModel encounter = null;
    /**
     * Spinner shown while onCreate builds the encounter. It is dismissed on both the success path
     * and the failure path.
     */
    private ProgressDialog pd;
    
    /**
     * Pool for the random pick. Each entry must be a concrete AbstractEncounterModel subclass with
     * an accessible no-arg constructor, because it is built with newInstance.
     */
    private Class[] basic = {
            AccidentSailsRip.class
    };

    @Override
    protected void onResume()
    {
        super.onResume();

        connectGame();

        // encounter is null only if building it failed. When it is not null, reInit hands it the
        // models that connectGame just reloaded.
        if (encounter != null)
        {
            encounter.reInit(mWorldState, mDbGameAdapter, mCharacterModel, mRankModel, mGame,
                             mShipModel, this, isElite());
        }
        // Header text is rebuilt on every resume, so money and morale changes made while away are
        // shown.
        decorateEncounterMediatedImages();
        updateEncounterHeader();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_encounter);
        
        pd = ProgressDialog.show(this,
                "",
                "Loading Encounter...",
                true, false);

        connectGame();
        
        try
        {
        	{ 	
            	// We are building up the list ot things players can find at random encounters.
            	ArrayList<Class> selectList = new ArrayList<Class>();	
            	
            	{
            		// add all basic encounters to the list
            		selectList.addAll(Arrays.asList(basic));
            	}
            	
            	// select random item from list
            	int rand = MathUtil.RND.nextInt(selectList.size());
            	// rand falls in [0, size). With the one-entry pool the roll is always 0.
            	GameLogger.PerformLog("[Encounter Result] Array Length : " + 
            			selectList.size() + " and rolled " + rand);
            	GameLogger.PerformLog("[Encounter Result] Selected : " + 
            			 selectList.get(rand).getName());
            	
            	Class selected = selectList.get(rand);
            	// newInstance throws for abstract or inaccessible classes and for classes without
            	// a no-arg constructor. A failed cast also throws. All of these land in the catch
            	// below.
            	encounter = (AbstractEncounterModel) selected.newInstance();
        	}
        }
        catch(Exception e)
        {
            // encounter is still null whenever this runs, because the assignment is the last
            // statement of the try.
            GameLogger.PerformErrorLog("[Encounter Result] Failed to load encounter from class: " + encounter);
            pd.dismiss();
            // result is still null at this point, so the caller receives a null "EncRes" with
            // RESULT_OK.
            saveAndFinish();
            return;
        }

        // init must run before loadEncounter queries the encounter's show flags and texts.
        encounter.init(mWorldState, mDbGameAdapter, mCharacterModel, mRankModel, mGame, mShipModel, this, isElite());
        
        loadEncounter();
        pd.dismiss();
    }

    /**
     * Each click handler asks the current encounter to resolve one move, then shows and applies
     * the result.
     */
    public void clickMoveA(View v) 
    {
    	EncounterResultModel myResult = encounter.doMoveA();
    	handleEncounteResult(myResult);
    }

    public void clickMoveB(View v) 
    {
    	EncounterResultModel myResult = encounter.doMoveB();
    	handleEncounteResult(myResult);
    }

    public void clickMoveC(View v) 
    {
    	EncounterResultModel myResult = encounter.doMoveC();
    	handleEncounteResult(myResult);
    }
    
    public void clickMoveD(View v) 
    {
    	EncounterResultModel myResult = encounter.doMoveD();
    	handleEncounteResult(myResult);
    }
    
    /**
     * Keeps the result for completeResult and hides the action panel and every result line. It
     * then shows only the lines for non-zero effects. Ship stats are clamped to [0, maximum], crew
     * to [1, Crew_Maximum], morale to [0, 10] and captain health to [1, 10].
     */
    private void handleEncounteResult(EncounterResultModel result)
    {
    	this.result = result;
    	findViewById(R.id.actionLayout).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_xp).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_sail).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_engines).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_hull).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_armor).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_crew).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_damage).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_credits).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_morale).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_rumor).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_battle).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_rep).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_rep2).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_save).setVisibility(View.GONE);
        findViewById(R.id.encounter_result_save_assist).setVisibility(View.GONE);
        
        findViewById(R.id.resultLayout).setVisibility(View.VISIBLE);
        
        // explanation must be non-null. An empty string leaves the text view's earlier content in
        // place.
        if (!result.explanation.equals("")){
        	((TextView)findViewById(R.id.encounter_result_explaination)).setText(result.explanation);
        }
        
        if (result.grantXP){
        	// XP is written to the database at once, by character id, before the text is shown.
        	mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
        	((TextView)findViewById(R.id.encounter_result_xp)).setText(mCharacterModel.DisplayName + " gained +1 XP.  ");
        	((TextView)findViewById(R.id.encounter_result_xp)).setVisibility(View.VISIBLE);
		}
        
        // Needs both attribute and skill to be non-zero. Both are used as indices into the Codes
        // name arrays, so they must be in range.
        if (result.saveWasMade && result.saveAttribute != 0 && result.saveSkill != 0){
        	
        	if (result.saveWasSuccess){
        		((TextView)findViewById(R.id.encounter_result_save)).setText(result.saveName + " led the encounter, and successfully used " +
						Codes.AttributeNames[result.saveAttribute]+" (" + result.saveAttributeValue + ") and " + 
						Codes.AbilityNames[result.saveSkill] + " (" + result.saveSkillValue + ").");
        	} else { 
        		((TextView)findViewById(R.id.encounter_result_save)).setText(result.saveName + " took the lead, but failed while attempting to use " +
						Codes.AttributeNames[result.saveAttribute]+" (" + result.saveAttributeValue + ") and " + 
						Codes.AbilityNames[result.saveSkill] + " (" + result.saveSkillValue + ").");
        	}
        	
        	((TextView)findViewById(R.id.encounter_result_save)).setVisibility(View.VISIBLE);		
        }
        
        if (result.saveAssistWasMade && result.saveSkillAssist != 0){
        	// The assist line is skipped when the same person used the same skill, because it
        	// would only repeat the save line.
        	if ( result.saveName.equals(result.saveAssistName) == false || result.saveSkill != result.saveSkillAssist){
        		((TextView)findViewById(R.id.encounter_result_save_assist)).setText(
        				result.saveAssistName + " assisted in the encounter with " + 
    					Codes.AbilityNames[result.saveSkillAssist] + " (" + result.saveSkillAssistValue + ").");
        		
        		((TextView)findViewById(R.id.encounter_result_save_assist)).setVisibility(View.VISIBLE);
        	}
        }
        
        if ( result.captainHealth != 0)
        {
            if ( result.captainHealth > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_damage)).setText(getString(R.string.encounter_result_wounds_text_up,result.captainHealth));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_damage)).setText(getString(R.string.encounter_result_wounds_text_down,result.captainHealth));
            }
            ((TextView)findViewById(R.id.encounter_result_damage)).setVisibility(View.VISIBLE);
            // Example: health 3 with captainHealth -5 gives -2, which is raised to 1. Health 8
            // with +4 gives 12, which is capped at 10. The clamped value is then saved.
            mCharacterModel.Health += result.captainHealth;
            mCharacterModel.Health = mCharacterModel.Health > 0 ? mCharacterModel.Health : 1;
            mCharacterModel.Health = mCharacterModel.Health <= 10 ? mCharacterModel.Health : 10;

            mDbGameAdapter.updateCharacter_UpdateHealth(mCharacterModel.Id,mCharacterModel.Health);
        }
        
        if ( result.sails != 0)
        {
        	((TextView)findViewById(R.id.encounter_result_sail)).setVisibility(View.VISIBLE);
            if ( result.sails > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_sail)).setText(getString(R.string.encounter_result_sails_text_up,Math.abs(result.sails)));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_sail)).setText(getString(R.string.encounter_result_sails_text_down,Math.abs(result.sails)));
            }

            // Example: Solar 4, Solar_Maximum 6 and sails +5 give 9, which is cut to 6. sails -7
            // would give -3, which is raised to 0. The change is saved by updateShip_Combat below.
            mShipModel.Solar += result.sails;
            if(mShipModel.Solar > mShipModel.Solar_Maximum)
            {
                mShipModel.Solar = mShipModel.Solar_Maximum;
            }
            if (mShipModel.Solar < 0)
            {
                mShipModel.Solar = 0;
            }
        }
        
        if (result.engines != 0)
        {
        	((TextView) findViewById(R.id.encounter_result_engines)).setVisibility(View.VISIBLE);
            if (result.engines > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_engines)).setText(getString(R.string.encounter_result_engines_text_up,Math.abs(result.engines)));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_engines)).setText(getString(R.string.encounter_result_engines_text_down,Math.abs(result.engines)));
            }

            // Same clamp pattern as sails, bounded by Engines_Maximum and 0.
            mShipModel.Engines += result.engines;
            if (mShipModel.Engines > mShipModel.Engines_Maximum)
            {
                mShipModel.Engines = mShipModel.Engines_Maximum;
            }
            if (mShipModel.Engines < 0)
            {
                mShipModel.Engines = 0;
            }
        }

        if (result.hull != 0)
        {
        	((TextView) findViewById(R.id.encounter_result_hull)).setVisibility(View.VISIBLE);
            if (result.hull > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_hull)).setText(getString(R.string.encounter_result_hull_text_up,Math.abs(result.hull)));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_hull)).setText(getString(R.string.encounter_result_hull_text_down,Math.abs(result.hull)));
            }

            // Same clamp pattern, bounded by Hull_Maximum and 0.
            mShipModel.Hull += result.hull;
            if (mShipModel.Hull > mShipModel.Hull_Maximum)
            {
                mShipModel.Hull = mShipModel.Hull_Maximum;
            }
            if (mShipModel.Hull < 0)
            {
                mShipModel.Hull = 0;
            }
        }

        if (result.armor != 0)
        {
        	((TextView) findViewById(R.id.encounter_result_armor)).setVisibility(View.VISIBLE);
            if (result.armor > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_armor)).setText(getString(R.string.encounter_result_armor_text_up,Math.abs(result.armor)));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_armor)).setText(getString(R.string.encounter_result_armor_text_down,Math.abs(result.armor)));
            }
            // Same clamp pattern, bounded by Armor_Maximum and 0.
            mShipModel.Armor += result.armor;
            if (mShipModel.Armor > mShipModel.Armor_Maximum)
            {
                mShipModel.Armor = mShipModel.Armor_Maximum;
            }
            if (mShipModel.Armor < 0)
            {
                mShipModel.Armor = 0;
            }
        }

        if (result.crew != 0)
        {
        	((TextView) findViewById(R.id.encounter_result_crew)).setVisibility(View.VISIBLE);
            if (result.crew > 0)
            {
                ((TextView) findViewById(R.id.encounter_result_crew)).setText(getString(R.string.encounter_result_crew_text_up,Math.abs(result.crew)));
            } else
            {
                ((TextView) findViewById(R.id.encounter_result_crew)).setText(getString(R.string.encounter_result_crew_text_down,Math.abs(result.crew)));
            }

            mShipModel.Crew += result.crew;
            if (mShipModel.Crew > mShipModel.Crew_Maximum)
            {
                mShipModel.Crew = mShipModel.Crew_Maximum;
            }
            // Unlike the other ship stats, crew never drops below 1. For example, crew 3 with -5
            // ends at 1.
            if (mShipModel.Crew < 1)
            {
                mShipModel.Crew = 1;
            }
        }
        
        if ( result.morale != 0)
        {
        	((TextView)findViewById(R.id.encounter_result_morale)).setVisibility(View.VISIBLE);
        	if (result.morale > 0){
    			((TextView)findViewById(R.id.encounter_result_morale)).setText(getString(R.string.encounter_result_morale_text_up,Math.abs(result.morale)));
    		} else {
    			((TextView)findViewById(R.id.encounter_result_morale)).setText(getString(R.string.encounter_result_morale_text_down,Math.abs(result.morale)));
    		}

        	// Morale is bounded to 0..10 and saved at once, separately from the combat stats.
        	mShipModel.ShipMorale += result.morale;
            if (mShipModel.ShipMorale > 10)
            {
                mShipModel.ShipMorale = 10;
            }
            if (mShipModel.ShipMorale < 0)
            {
                mShipModel.ShipMorale = 0;
            }
            
        	mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
        }
	    
        // Written once, after all ship changes, whether or not any stat changed. Guns, torpedos
        // and hold weapons pass through unchanged.
        mDbGameAdapter.updateShip_Combat(	mShipModel.Id, 
    										mShipModel.Hull,
    										mShipModel.Armor,
    										mShipModel.Engines,
    										mShipModel.Solar,
    										mShipModel.Crew,
    										mShipModel.Guns,
    										mShipModel.Torpedos,
    										mShipModel.Hold_Weapons);
	    
	    if (result.credits != 0)
        {
            // Money is changed before the text is built. A loss is shown by its absolute amount,
            // formatted by CalculateSpaceCurrency.
            mGame.Money += result.credits;
        	
	    	if(result.credits > 0){
	    		((TextView)findViewById(R.id.encounter_result_credits)).setText(getString(R.string.encounter_result_gold_text_up, Common.CalculateSpaceCurrency(result.credits)));
	    		((TextView)findViewById(R.id.encounter_result_credits)).setVisibility(View.VISIBLE);
	    	} else if (result.credits < 0){
	    		((TextView)findViewById(R.id.encounter_result_credits)).setText(getString(R.string.encounter_result_gold_text_down, Common.CalculateSpaceCurrency(Math.abs(result.credits))));
	    		((TextView)findViewById(R.id.encounter_result_credits)).setVisibility(View.VISIBLE);
	    	}
        	
            // Example: Money 50 with credits -80 gives -30, which is floored to 0 before saving.
            if(mGame.Money  < 0)
            {
                mGame.Money = 0;
            }
			mDbGameAdapter.updateGameGold(mGame.Money);
        }
        
        boolean battleRequired = result.battleRequired;
    }
	 
	/**
	 * Requires result from a move click. A non-null nextEncounter starts a chained encounter on
	 * the same screen; otherwise the screen finishes.
	 */
	public void completeResult(View v){

		if (result.nextEncounter != null)
		{
            encounter = null;
            try
            {
                // The chained class is built by reflection in the same way as the first one. A
                // failure ends the screen with the current result.
                encounter =
                        (AbstractEncounterModel) result.nextEncounter.newInstance();
            }
            catch (Exception e)
            {
                GameLogger.PerformErrorLog("Failed to load encounter from class: " + encounter);
                pd.dismiss();
                saveAndFinish();
                return;
            }
            // The new encounter is given the current models. loadEncounter swaps the result panel
            // back to the action panel.
            encounter.init(mWorldState, mDbGameAdapter, mCharacterModel, mRankModel, mGame, mShipModel, this, isElite());
			loadEncounter();
			
		} else 
		{
			// A battle returns result code 7 instead of RESULT_OK. Both codes carry the same
			// "EncRes" extra.
			if (result.battleRequired){
				saveAndFinish_Combat();
			} else{
				saveAndFinish();
			}
		}
		
	}
	
	/**
	 * Does nothing when encounter is null. Each notice or move row is filled and shown only when
	 * its show flag is true. Hidden rows keep their earlier text but stay GONE.
	 */
	private void loadEncounter(){
		if (encounter != null){
			findViewById(R.id.actionLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.resultLayout).setVisibility(View.GONE);		
			
			boolean showA = encounter.showMoveA();
			boolean showB = encounter.showMoveB();
			boolean showC = encounter.showMoveC();
			boolean showD = encounter.showMoveD();
			
			boolean showNoticeA = encounter.showNoticeA();
			boolean showNoticeB = encounter.showNoticeB();
			
			GameLogger.PerformErrorLog("Running the encounter " + encounter.toString());
			
			((TextView)findViewById(R.id.encounter_prompt_text)).setText(encounter.getPrompt());
			
			if (showNoticeA){
				((TextView)findViewById(R.id.encounter_notice_title_1)).setText("You Notice (" + encounter.getNoticeReasonA() + ") ... ");
				((TextView)findViewById(R.id.encounter_notice_text_1)).setText(encounter.getNoticeHintA());
				((LinearLayout)findViewById(R.id.innerNotice1)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerNotice1)).setVisibility(View.GONE);
			}
			
			if (showNoticeB){
				((TextView)findViewById(R.id.encounter_notice_title_2)).setText("You Notice (" + encounter.getNoticeReasonB() + ") ... ");
				((TextView)findViewById(R.id.encounter_notice_text_2)).setText(encounter.getNoticeHintB());
				((LinearLayout)findViewById(R.id.innerNotice2)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerNotice2)).setVisibility(View.GONE);
			}
			
			if (showA){
				((TextView)findViewById(R.id.encounter_action_1)).setText(encounter.getMoveHintA());
				((Button)findViewById(R.id.button_action_1)).setText(encounter.getMoveButtonA());
				((LinearLayout)findViewById(R.id.innerAction1)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerAction1)).setVisibility(View.GONE);
			}
			
			if (showB){
				((TextView)findViewById(R.id.encounter_action_2)).setText(encounter.getMoveHintB());
				((Button)findViewById(R.id.button_action_2)).setText(encounter.getMoveButtonB());
				((LinearLayout)findViewById(R.id.innerAction2)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerAction2)).setVisibility(View.GONE);
			}
			
			if (showC){
				((TextView)findViewById(R.id.encounter_action_3)).setText(encounter.getMoveHintC());
				((Button)findViewById(R.id.button_action_3)).setText(encounter.getMoveButtonC());
				((LinearLayout)findViewById(R.id.innerAction3)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerAction3)).setVisibility(View.GONE);
			}
			
			if (showD){
				((TextView)findViewById(R.id.encounter_action_4)).setText(encounter.getMoveHintD());
				((Button)findViewById(R.id.button_action_4)).setText(encounter.getMoveButtonD());
				((LinearLayout)findViewById(R.id.innerAction4)).setVisibility(View.VISIBLE);
			} else {
				((LinearLayout)findViewById(R.id.innerAction4)).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The date comes from mGame.Turn. mRegionModel.mZone must be a valid index into
	 * EMPIRE_NAMES_LOOKUP.
	 */
	protected void updateEncounterHeader(){
		((TextView)findViewById(R.id.txt_date)).setText(Common.CalculateCurrentDisplayDate(mGame.Turn));
        ((TextView)findViewById(R.id.txt_status_meter)).setText("Morale " + mShipModel.ShipMorale + " / " + Common.CalculateSpaceCurrency(mCharacterModel.Credits));
	
		((TextView)findViewById(R.id.txt_status_rep)).setText(MessageModel.EMPIRE_NAMES_LOOKUP[mRegionModel.mZone] + ", Rep " + mRankModel.Rep);	
	}

	/**
	 * Empty hook, called on every resume. Subclasses can override it to change images.
	 */
	protected void decorateEncounterMediatedImages(){

    }
	
	/**
	 * A first Back press is consumed and does nothing, so the player cannot leave mid-encounter.
	 * Repeats and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret_val = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ret_val = true;
        } else {
    		ret_val = super.onKeyDown(keyCode, event);
    	}
		return ret_val;
	}
	
	/**
	 * finish() only requests closing, so setting KeepMusicOn after it still happens before the
	 * lifecycle callbacks run. The empty bundle adds no extras.
	 */
	protected void saveAndFinish_Combat(){
        Bundle bundle = new Bundle();

        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.putExtra("EncRes", result);
        setResult(7, mIntent);
        finish();
        
		KeepMusicOn = true;
}
	
	/**
	 * Same as saveAndFinish_Combat, except that it returns RESULT_OK.
	 */
	protected void saveAndFinish() {
        Bundle bundle = new Bundle();

        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.putExtra("EncRes", result);
        setResult(RESULT_OK, mIntent);
        finish();
        
        KeepMusicOn = true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes any child activity's result code and data on as this screen's own result, then
        // closes.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        KeepMusicOn = true;
        finish();
    }
}
