/*
 * A screen that shows one contract and lets the player abort it or attempt it. An attempt first
 * generates rumor deltas, then goes either straight to the victory screen or into combat against a
 * generated enemy. onActivityResult turns the combat result code into the victory or fail screen,
 * and when that screen returns, closes this one with -1. A 999 result from any child screen is
 * passed up unchanged. Aborting returns 0.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.combat.CombatMenu;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.Toaster;

public class Contract_Attempt extends GameActivity {
		
    /**
     * These request codes tell onActivityResult which child screen has returned.
     */
    private static final int ACTIVITY_COMBAT = 0;
    private static final int ACTIVITY_ATTEMPT_FAIL = 1;
    private static final int ACTIVITY_ATTEMPT_VICTORY = 2;
    
    private ContractModel mContractModel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.contract_attempt);
        
        Bundle extras = getIntent().getExtras();
        // The contract arrives serialized under "game_model_extra", and the same key is used to
        // pass it on to each child screen.
        mContractModel = (ContractModel)extras.getSerializable("game_model_extra");        
        
        connectGame();
        
        ImageView flagImg = (ImageView)findViewById(R.id.status_display_sector_flag);
        flagImg.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(this.mRegionModel.mZone, getResources())));
        
        populateData();
        bindButtons();
    }
	
    private void bindButtons() {
    	
    	Button abort = (Button)findViewById(R.id.contract_abort_button);
    	abort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result 0 means the player left without attempting; a finished attempt reports -1
				// through onActivityResult.
				Contract_Attempt.this.setResult(0);
				finish();
				KeepMusicOn = true;
			}    		
    	});
    	

    	Button attempt = (Button)findViewById(R.id.contract_attempt_button);
    	attempt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
		    	connectDatabase();
		    	// Rumor deltas and the turn-results toast happen before any branch, and the
		    	// message is cleared after it is shown, so a click that matches neither branch
		    	// still does this much.
		    	ApGameDataManager.GenerateRumorDeltas(mDbGameAdapter, mShipModel, mCharacterModel, mRegionModel);
		        Toaster.ShowRepToast(Contract_Attempt.this, RuleModel.TurnResultsMessage, R.drawable.globe);
				RuleModel.TurnResultsMessage = "";								
				
				// The first condition is checked first, so a type 1 or 3 contract whose action is
				// 5 or 6 skips combat and wins at once. A type outside 0 to 4 with any other
				// action matches no branch, and the screen stays open.
				if(mContractModel.ContractType == 0 || 
						mContractModel.ContractType == 2 || 
						mContractModel.ContractType == 4 ||
						mContractModel.ContractAction == 6 ||
						mContractModel.ContractAction == 5)  {
					Intent i = new Intent(v.getContext(), Contract_Attempt_Victory.class);  					
					i.putExtra("game_model_extra", mContractModel);  
					KeepMusicOn = true;
					Contract_Attempt.this.startActivityForResult(i, ACTIVITY_ATTEMPT_VICTORY);
					return;	
				} else if(mContractModel.ContractType == 3 ||
						mContractModel.ContractType == 1) {
					Intent i = new Intent(v.getContext(), CombatMenu.class);
					i.putExtra("character_sector_id", mRegionModel.mId);
					// The first argument is a dice roll from 0 to 4; the flag passed as true and
					// the character's difficulty and level also go to enemy generation.
					mGameModel.GenerateEnemyShip(Common.TheDice.nextInt(5), mRegionModel, true, 
							mCharacterModel.GameDifficult, mCharacterModel.CharacterLevel());
					// the enemy must not belong to the contract's own empire
					while(mGameModel.TurnCombatCaptain.EmpireID == mContractModel.EmpireId) {
						// This re-rolls an empire from 0 to 7 until it differs from the
						// contract's. The captain's empire, the ship's empire and the display name
						// change together so they stay in step, which means EMPIRE_NAMES_LOOKUP
						// must hold at least eight entries.
						int val = Common.TheDice.nextInt(8);
						mGameModel.TurnCombatCaptain.EmpireID = val;
						mGameModel.TurnCombatShip.ShipEmpireId = val;
						mGameModel.TurnCombatCaptain.DisplayName = (MessageModel.EMPIRE_NAMES_LOOKUP[val]);
					}
					i.putExtra("character_model_extra", mCharacterModel);  
					i.putExtra("ship_model_extra", mShipModel);
					i.putExtra("character2_model_extra", mGameModel.TurnCombatCaptain);
					i.putExtra("ship2_model_extra", mGameModel.TurnCombatShip);
					i.putExtra("sector_model_extra", mRegionModel);
					i.putExtra("game_model_extra", mContractModel);
					KeepMusicOn = true;
					Contract_Attempt.this.startActivityForResult(i, ACTIVITY_COMBAT);
					return;
					
				}
				
			}    		
    	});
    	
    }
    
    private void populateData() {
    	TextView contractTxt = (TextView)findViewById(R.id.contract_offer_desc);        
        contractTxt.setText(mContractModel.DescribeContract().toString());
        TextView systemTxt = (TextView)findViewById(R.id.sector_menu_docked_display_name);        
        systemTxt.setText(this.getString(mRegionModel.mNameRes) + " ");        
        TextView dateTxt = (TextView)findViewById(R.id.status_display_turn_date);        
        dateTxt.setText(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");    		    	
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 999 is checked before requestCode, so it is passed up whichever child returned it.
        if(resultCode == 999) {
        	// pass result 999 on to the caller
        	setResult(999);
			finish();
			KeepMusicOn = true;
        } else if(requestCode == ACTIVITY_COMBAT) {    	    	
        	// Type 3 wins on code 1 and type 1 wins on code 2. For example, a type 3 contract that
        	// returns 2 goes to the fail screen instead.
        	if( (mContractModel.ContractType == 3 && resultCode == 1) ||
        			(mContractModel.ContractType == 1 && resultCode == 2))  {
        		//Victory        		
        		Intent i = new Intent(this, Contract_Attempt_Victory.class);
				i.putExtra("game_model_extra", mContractModel);
				i.putExtra("character_model_extra", mCharacterModel);
				i.putExtra("ship_model_extra", mShipModel);      
				i.putExtra("sector_model_extra", mRegionModel); 						
				KeepMusicOn = true;
				startActivityForResult(i, ACTIVITY_ATTEMPT_VICTORY);
        	} else if(resultCode == 3 ||resultCode == 4 || 
        			(mContractModel.ContractType == 3 && resultCode != 1) ||
        			(mContractModel.ContractType == 1 && resultCode != 2)) {
        		// Codes 3 and 4 fail for any type, and for types 1 and 3 every code that did not
        		// win also fails. Only a code from another type that is neither 3 nor 4 starts no
        		// screen.
        		Intent i = new Intent(this, Contract_Attempt_Fail.class);
				i.putExtra("game_model_extra", mContractModel);
				i.putExtra("character_model_extra", mCharacterModel);
				i.putExtra("ship_model_extra", mShipModel);   
				i.putExtra("sector_model_extra", mRegionModel); 						
				KeepMusicOn = true;
				startActivityForResult(i, ACTIVITY_ATTEMPT_FAIL);
        	}
        } else if(requestCode == ACTIVITY_ATTEMPT_FAIL) {
        	//Failed contract
        	setResult(-1);
			finish();
			KeepMusicOn = true;
        } else if(requestCode == ACTIVITY_ATTEMPT_VICTORY) {
        	//Won contract
        	setResult(-1);
			// Victory and failure both end with -1, so the caller cannot tell them apart from the
			// result code alone.
			finish();
			KeepMusicOn = true;
        }
        
        
                
    }
    
}
