/*
 * Shows a recruitment offer for one officer, named by the "office" extra. From here the player can
 * recruit the officer, dismiss the offer, or open the character status screen. Recruiting is
 * confirmed in an AlertDialog. It stores the officer in the character's first free slot, logs it,
 * and for officers 3, 5 and 6 clears their game block and sets a game-state flag. It then returns
 * the updated character model as the result. Dismissing inserts a game block for officers 3, 5 and
 * 6, and an id of 0 closes the screen at once.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

/*
 * Officer Recruit
 * Provides an offer of setup and eventual recruit
 * office[In] (required): The specific Officer ID to offer
 * 
 */

public class Officer_Offer extends SectorMenuBase {

    /**
     * Officer index read from the intent; 0 means no offer. The value indexes the description,
     * title and image arrays.
     */
    private int officer;
  
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        Bundle extras = getIntent().getExtras();
        officer = (extras != null) ? extras.getInt("office") : 0;

        this.setContentView(R.layout.officer_offer);   
        // finish is called after setContentView, so with id 0 the layout is set but never filled
        // or wired.
        if (officer == 0) {
        	finish();
        } else {
        	populateData();
        	bindButtons();
        }
    }   
    
    private void bindButtons() {
    	
        Button Status = (Button) findViewById(R.id.sector_menu_status);
        Status.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
    	        KeepMusicOn = true;
    	        // The status screen opens on top, so this offer stays open underneath and is shown
    	        // again on return.
    	        startActivity(myIntent);
        	}
        });
        
        // The button with id officer_reject_button closes the offer with RESULT_CANCELED and no
        // dialog.
        Button Accept = (Button) findViewById(R.id.officer_reject_button);
        Accept.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		//Insert a game block for this officer's offer
        		if (officer == 5) {
                    // Only officers 5, 6 and 3 get a block (311, 312, 313); any other officer
                    // leaves no record on this path.
                    mDbGameAdapter.insertNewGameBlock(311, 2, 0);
                } else if (officer == 6) {
                	mDbGameAdapter.insertNewGameBlock(312, 15, 0);
                } else if (officer == 3) {
                	mDbGameAdapter.insertNewGameBlock(313, 5, 0);
                }
        		setResult(RESULT_CANCELED);
                finish();
                KeepMusicOn = true;
        	}
        });
        
        // The button with id officer_accept_button only opens a confirmation dialog; nothing is
        // changed until its positive button is pressed.
        Button Leave = (Button) findViewById(R.id.officer_accept_button);
        Leave.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
                ald.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.recruit_officer)
                .setMessage(R.string.purchase_the_new_officer_this_cannot_be_undone);

                ald.setPositiveButton(R.string.recruit_officer,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                    	// Fills the first empty slot of Officer1..Officer3, in that order. If all
                    	// three are filled, nothing is recruited and the offer stays open.
                    	if (mCharacterModel.Officer1 == GameCharacterModel.OFFICER_NONE)
                    		mCharacterModel.Officer1 = officer;
                    	else if (mCharacterModel.Officer2 == GameCharacterModel.OFFICER_NONE)
                    		mCharacterModel.Officer2 = officer;
                    	else if (mCharacterModel.Officer3 == GameCharacterModel.OFFICER_NONE)
                    		mCharacterModel.Officer3 = officer;
                    	else
                    		return;
                    	// All three slots are written together; the two left alone keep their
                    	// current values.
                    	mDbGameAdapter.updateCharacter_Officers(mCharacterModel.Id, mCharacterModel.Officer1, mCharacterModel.Officer2, mCharacterModel.Officer3);
                    	// The log line combines the current region's name with the officer's
                    	// title.
                    	String message = MessageFormat.format(MessageModel.OFFICER_RECRUIT_LOG,
                    			getString(mRegionModel.mNameRes), MessageModel.OFFICER_TITLES[officer]);
                    	mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, message);
                    	// The block ids deleted here match those inserted on dismissal. Game
                    	// states 22, 23 and 24 are set to 1 for officers 5, 6 and 3.
                    	if (officer == 5) {
                            mDbGameAdapter.deleteGameBlock(311);
                            mDbGameAdapter.updateGameState(22, 1);
                        } else if (officer == 6) {
                        	mDbGameAdapter.deleteGameBlock(312);
                        	mDbGameAdapter.updateGameState(23, 1);
                        } else if (officer == 3) {
                    		mDbGameAdapter.deleteGameBlock(313);
                    		mDbGameAdapter.updateGameState(24, 1);
                        }
                        // Reached only after a slot was filled, so the returned model carries the
                        // new officer.
                        saveAndFinish();
                    }
					
                });

                ald.setNegativeButton(R.string.no_nevermind,new DialogInterface.OnClickListener() {

					// Left empty: the dialog just closes and the offer screen stays as it was.
					public void onClick(DialogInterface dialog, int which) {
					}
                	
                });	

                // using AlertDialog builder to get confirmation
                ald.show();        			
            }
        	});
    		
    }
    
    /**
     * Fills the flag, location and date, offer text, and the officer's description, title and
     * portrait; the last three are indexed by officer.
     */
    @Override
    protected void populateData() {
    	
    	//Flag
		ImageView logo = (ImageView) findViewById(R.id.status_display_sector_flag);
		// The flag follows the character's own empire, not the region's zone.
		logo.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, getResources())));
		
		//Where
		TextView cityname = (TextView)findViewById(R.id.sector_menu_docked_display_name);
		// Region name and display date are shown on two lines in one view.
		String cityText = getString(mRegionModel.mNameRes) + " " + "\n" +
        Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ";
        cityname.setText(cityText);

        TextView title = (TextView)findViewById(R.id.officer_offer_desc);
        title.setText(R.string.this_officer_will_join_your_crew_for_0_now_and_2_of_the_profits);
        
        
        TextView desc = (TextView)findViewById(R.id.officer1_desc);
        desc.setText(MessageModel.OFFICER_DESCS[officer]);
        
        //Title
        title = (TextView)findViewById(R.id.sector_menu_docked_officer_title);
        // The recruit_officer string and the officer title are joined with no separator added in
        // code.
        title.setText(getString(R.string.recruit_officer) + MessageModel.OFFICER_TITLES[officer]);
        
        ImageView img = (ImageView)findViewById(R.id.officer1_icon);
        img.setImageBitmap(mImageManager.getBitmap(this, GameCharacterModel.OFFICER_IMAGES[officer]));
        
    }
	
    /**
     * The modified character model is returned as the character_model_extra extra, so the caller
     * can replace its own copy.
     */
    private void saveAndFinish() {
		Bundle b = new Bundle();
		b.putSerializable("character_model_extra", mCharacterModel);
 	    Intent mIntent = new Intent();
 	    mIntent.putExtras(b);
 	    this.setResult(RESULT_OK, mIntent);	
 	    finish();
 	    KeepMusicOn = true;
    }	
    	
}
