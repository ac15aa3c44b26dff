/*
 * A screen that reports a failed contract and applies the outcome when the player confirms or
 * presses back. For type 1 or 3 contracts with Removes above zero, the target only escapes:
 * Removes is stored as -1 and the contract is kept. Any other failure records the lost job and the
 * XP update, takes reputation and possibly a rank from the contract's empire, and deletes the
 * contract. Both paths close the database and return -1.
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

public class Contract_Attempt_Fail extends GameActivity {        
    
    private ContractModel mContractModel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.contract_attempt_fail);
        
        Bundle extras = getIntent().getExtras();
        mContractModel = (ContractModel)extras.getSerializable("game_model_extra");                
        
        ImageView flagImg = (ImageView)findViewById(R.id.status_display_sector_flag);
        flagImg.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(this.mRegionModel.mZone, getResources())));
        
        populateData();
        bindButtons();
    }
	
    private void populateData() {
    	TextView contractTxt = (TextView)findViewById(R.id.contract_offer_desc);        
        contractTxt.setText(mContractModel.DescribeContract().toString());
        TextView systemTxt = (TextView)findViewById(R.id.sector_menu_docked_display_name);        
        systemTxt.setText(mRegionModel.mNameRes);        
        TextView dateTxt = (TextView)findViewById(R.id.status_display_turn_date);        
        dateTxt.setText(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn));    		    	
    }

    private void bindButtons() {

    	Button attempt = (Button)findViewById(R.id.contract_accept_button);
    	attempt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAndFinish();
			}    		
    	});
    	
    }
    
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
    	// Only the first key-down of a back press counts, so holding the key cannot run
    	// saveAndFinish again; returning true stops the default back handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {    		
			saveAndFinish();
			KeepMusicOn = true;
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }    
    
    private void saveAndFinish() {
    	connectDatabase();
    	RankModel mRank;
		Cursor c;		
    	
    	if((mContractModel.ContractType == 1 ||
    			mContractModel.ContractType == 3) && mContractModel.Removes > 0) {
    		Toaster.ShowOperationToast(this, this.getString(R.string.the_target_has_eluded_us_but), R.drawable.globe);
    		
    		// Storing -1 drops Removes to zero or below, so the next failure of this contract
    		// takes the penalty path.
    		mContractModel.Removes = -1;
    		mDbGameAdapter.updateContractRemoves(mContractModel.Id, mContractModel.Removes);
    	} else {
			
			mDbGameAdapter.updateScore_JobLost(mCharacterModel.Id);
			mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
			
			// nextInt(2) gives 0 or 1, so the reputation loss is 1 or 2.
			int reploss = Common.TheDice.nextInt(2) + 1;
			
	   		 //reduce standing with the contract's empire
	   		if(mContractModel.EmpireId != 0) {
	   			c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mContractModel.EmpireId);
	   			// A cursor with no rows is after last right away, so the rank update is skipped
	   			// when no rank row exists; the cursor is still closed afterwards.
	   			if(!c.isAfterLast()) {
	   				mRank = new RankModel(c);
	   				mRank.Rep -= reploss;
	   				// Only ranks above 12 are demoted, and demotion costs one more reputation
	   				// point. For example, rank 14 and rep 10 with a loss of 2 becomes rank 13 and
	   				// rep 7.
	   				if(mRank.Rank > 12) {
	   					mRank.Rank--;
	   					mRank.Rep--;
	   					Toaster.ShowRepToast(this, this.getString(R.string.failure_will_not_be_tolerated_faction_rank_lost), R.drawable.rank);
	   				}
	   				mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
	   			}	  
	   			c.close();
			}	  
			// The contract is deleted even when empire id is 0 and no reputation changes.
			mDbGameAdapter.deleteContract(mContractModel.Id);
    	}
    	
    	disconnectDatabase();
    	setResult(-1);
		
		finish();
		KeepMusicOn = true;
    }
        
}
