/*
 * Settles a successfully completed contract. onCreate shows the contract description, region name,
 * flag and turn date. Tapping the accept button or pressing back runs saveAndFinish, which writes
 * the rewards and penalties to the database and closes the screen. The ContractModel arrives as a
 * serialized intent extra. The character, ship, region and database adapter come from
 * GameActivity. Payout runs in a fixed order: XP and job-win score, a random chance of losses with
 * the hostile empire and its linked empires, reputation and morale with the employer, feud gains
 * for contract types 1 and 3, and finally contract deletion and payment.
 */
package com.syderia.games.pirates.sector;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.Toaster;

import java.text.MessageFormat;

/*
 * Contract Attempt Completion
 * SUCCESS
 * 
 * game_model_extra[In] (required): The ContractModel
 * 
 * Pulls the ContractModel object and pays out the contract.
 * Various rank bonuses, however - especially for interests lined up
 *
 */


public class Contract_Attempt_Victory extends GameActivity {
	/**
	 * Contract being paid out; read once in onCreate and then used by both populateData and
	 * saveAndFinish.
	 */
	private ContractModel mContractModel;
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        this.setContentView(R.layout.contract_attempt_victory);
        
        //Contract Model
        Bundle extras = getIntent().getExtras();
        // Neither the extras bundle nor the cast result is checked for null, so the starting
        // intent must carry a ContractModel under this key.
        mContractModel = (ContractModel) extras.getSerializable("game_model_extra");

        ImageView logo = (ImageView) findViewById(R.id.status_display_sector_flag);
        // The flag is chosen from the current region's zone, not from either empire named in the
        // contract.
        logo.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));
        populateData();
        bindButtons();
    }  
    
    private void populateData() {

        TextView charText = (TextView) findViewById(R.id.contract_offer_desc);
        charText.setText(mContractModel.DescribeContract().toString());
        
        TextView cityname = (TextView)findViewById(R.id.sector_menu_docked_display_name);
        String cityText = getString(mRegionModel.mNameRes) + " ";
        cityname.setText(cityText);
        
        TextView whodis = (TextView)findViewById(R.id.status_display_turn_date);
        // Common converts the character's turn count into the in-game date shown on screen.
        whodis.setText(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn));
    }
    
    private void bindButtons() {
        Button cont = (Button) findViewById(R.id.contract_accept_button);
        cont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Accepting runs the same payout as the first back press.
                saveAndFinish();
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        
        // Only the initial back event pays out; auto-repeated back events and all other keys go to
        // the default handling, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveAndFinish();
            KeepMusicOn = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
    
    private void saveAndFinish() {
    	 // The result is set before any database work, so the caller gets RESULT_OK once finish
    	 // runs.
    	 this.setResult(RESULT_OK);
  	    connectDatabase();
    	    
    	    // nextInt(n) returns 0 to n-1, so reploss is 1 to 3 and repgain is 1 to 4, each drawn
    	    // once per payout.
    	    int reploss = 1 + Common.TheDice.nextInt(3);
    		int repgain = 1 + Common.TheDice.nextInt(4);
    		
    		// Each call grants one XP award, so the later calls in this method stack on top of
    		// this one.
    		mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
    		mDbGameAdapter.updateScore_JobWin(mCharacterModel.Id);
    		
    		//Hostile factions and allies of the employer may lose rank with us
    		if (mContractModel.HostileEmpireId != 0 && mCharacterModel.Turn > 50 && Common.TheDice.nextBoolean()) {
    			//Reputation with the Hostile Empire drops
   				Cursor mFactionCursor = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mContractModel.HostileEmpireId);
   				// An empty cursor means the character holds no rank with the hostile empire, so
   				// nothing is written for it.
   				if (!mFactionCursor.isAfterLast()) {
   					// Just grab first record
   					RankModel mRank = new RankModel(mFactionCursor);
   					// Example: Rep 20 with reploss 2 becomes 18; if Rank is 13 it drops to 12 and
   					// Rep loses another 1 or 2, ending at 16 or 17.
   					mRank.Rep -= reploss;

   					// Ranks of 12 and below keep their rank and only lose reputation.
   					if (mRank.Rank > 12) {
   						mRank.Rank -= 1;
   	   					mRank.Rep -= 1 + Common.TheDice.nextInt(2);
   						Toaster.ShowRepToast(this, this.getString(R.string.faction_oaths_of_loyalty_violated_rank_lost), R.drawable.rank);
   					}
   					
   					// Permit and Edict are written back unchanged; only Rep and Rank can differ
   					// from what was read.
   					mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
   				}
   				// Close the cursor
   				mFactionCursor.close();
   				
   		    	// Empires with conflict type 5 towards the employer are looked up. Each one the
   		    	// character holds a rank with is penalised below.
   		    	Cursor alliances = mDbGameAdapter.fetchEmpiresByConflictType(mContractModel.EmpireId, 5, mCharacterModel.Id);
   		    	while (!alliances.isAfterLast()) {
   		    		// The _id column of each row from the conflict-type query is the empire id
   		    		// used for the rank lookup.
   		    		Cursor mAllyCursor = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, alliances.getInt(alliances.getColumnIndexOrThrow("_id")));
   	   				if (!mAllyCursor.isAfterLast()) {
   	   					// Just grab first record
   	   					RankModel mRank = new RankModel(mAllyCursor);
   	   					// These empires lose 1 to 2 reputation. Above rank 6 they also drop one
   	   					// rank and lose a further 1 to 2.
   	   					mRank.Rep -= 1 + Common.TheDice.nextInt(2);

   	   					if (mRank.Rank > 6) {
   	   						mRank.Rank -= 1;
   	   						Toaster.ShowRepToast(this, this.getString(R.string.oaths_of_alliance_violated_rank_lost), R.drawable.rank);
   	   						mRank.Rep -= 1 + Common.TheDice.nextInt(2);
   	   					}
   	   					
   	   					mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
   	   				}
   	   				// Close the cursor
   	   				mAllyCursor.close();
   	   				// Advancing the outer cursor is what ends the loop once the last row has been
   	   				// passed.
   	   				alliances.moveToNext();
   		    	}
   		    	alliances.close();
    			
    		}
    		
    		// Our Empire grows a little more reputation towards us
			Cursor mRankCursor = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mContractModel.EmpireId);
			// With no rank row for the employer, no reputation, edict bonus, bonus XP or morale
			// increase is applied.
			if (!mRankCursor.isAfterLast()) {
				// Just grab first record
				RankModel mRank = new RankModel(mRankCursor);
				
				mRank.Rep += repgain;

               	//Edict 1 on contract types 3 and 1 earns extra reputation and xp
                if (mRank.Edict == 1 && (mContractModel.ContractType == 3 || 
                		mContractModel.ContractType == 1)) {
                	// The bonus of 1 to 5 comes on top of repgain, so total reputation gained with
                	// the employer here is 2 to 9.
                	mRank.Rep += 1+Common.TheDice.nextInt(5);
                	
                    mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);

                    // The log entry is written only when payment exceeds 81 per character level;
                    // for example, level 3 needs more than 243.
                    if (mContractModel.Payment > (mCharacterModel.CharacterLevel() * 81)) {
						String statementOutput = MessageFormat.format("Our reputation as a Privateer is growing -- and our Letters of Marque with {0} has paid off a recent profit of {1}.",
								mRank.EmpireName, Common.CalculateSpaceCurrency(mContractModel.Payment));
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, statementOutput);
                    }
                	
                }
                // Increase crew morale as well
                mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale + 1);
                // The in-memory ship is kept in step with the morale value just stored.
                mShipModel.ShipMorale++;
                
                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			}
			// Close the cursor
			mRankCursor.close();
			
			//Empires in conflict type 0 with the hostile empire gain reputation
			if (mContractModel.ContractType == 3 || 
            		mContractModel.ContractType == 1) {
    	    	// Conflict type 0 with the hostile empire selects the empires that gain here. Each
    	    	// one with a rank row gains 1 to 3 reputation, and the character gets two XP
    	    	// awards per empire.
    	    	Cursor feudcursor = mDbGameAdapter.fetchEmpiresByConflictType(mContractModel.HostileEmpireId, 0, mCharacterModel.Id);
    	    	while (!feudcursor.isAfterLast()) {
    	    		Cursor mFeudRankCursor = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, feudcursor.getInt(feudcursor.getColumnIndexOrThrow("_id")));
   				if (!mFeudRankCursor.isAfterLast()) {
   					// Just grab first record
   					RankModel mRank = new RankModel(mFeudRankCursor);
   					
   					mRank.Rep += 1 + Common.TheDice.nextInt(3);
   					
   	                mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
   	                mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);

 
   					mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
             		// The toast and the log entry are produced once per matching empire, so
             		// several feuds give several messages.
             		Toaster.ShowRepToast(this, MessageFormat.format("We entered into a Blood Feud on the side of {0}.", mRank.EmpireName), R.drawable.flag);
             		
					String statementOutput = MessageFormat.format("Retribution was served for the people of {0} and our Letters of Marque declare it justice served.",
							mRank.EmpireName);
	                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, statementOutput);
	                
   				}
   				// Close the cursor
   				mFeudRankCursor.close();
    				// Moving the outer cursor on ends the loop after its last row.
    				feudcursor.moveToNext();    	    	
    	    	}
    	    	feudcursor.close();
			}

			// You get paid
			mDbGameAdapter.deleteContract(mContractModel.Id);
			// The new total is the in-memory Credits plus Payment; the stored value is not re-read
			// first.
			mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits + mContractModel.Payment);

			// The connection is released only after all writes, and before the activity finishes.
			disconnectDatabase();
	
	        finish();
	        KeepMusicOn = true;
    }
}
