/*
 * Shows the ship's installed upgrades: for each of five upgrade kinds with a level above 0, a
 * description is built from the level tables and its icon is made visible. onCreate sets the
 * layout, calls connectGame, then runs populateData, which also wires the cancel button. The back
 * key closes with RESULT_OK through saveAndFinish, while cancel closes without setting a result.
 */
package com.syderia.games.pirates.status;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.ShipModel;

import java.text.MessageFormat;

public class StatusMenuUpgrades extends GameActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.status_display_upgrades);
		connectGame();
        populateData();
	}
	
	private void populateData() {
		// handle cancel
        final Button btnCancel = (Button) findViewById(R.id.menu_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StatusMenuUpgrades.this.finish();
                KeepMusicOn = true;
            }
        });
        
        // A level of 0 means no upgrade, so the layout's description and image visibility stay as
        // they are. Each kind uses a fixed column in UPGRADES and the level tables (solar 0,
        // torpedoes 1, armor 2, crew 3, boarding 4), and its level picks the entry, so both tables
        // need an entry for every level the ship can hold.
        if (mShipModel.Upgrade_Armor > 0){
        	((TextView) findViewById(R.id.armor_upgrade_desc)).setText(MessageFormat.format(this.getString(R.string.upgrade_description), MessageModel.UPGRADES[2], ShipModel.UPGRADEINDEX[2][mShipModel.Upgrade_Armor], ShipModel.UPGRADEINDEX_DESC[2][mShipModel.Upgrade_Armor]));  
        	((ImageView)findViewById(R.id.armor_upgrade_image)).setVisibility(View.VISIBLE);
        }
        
        if (mShipModel.Upgrade_Board > 0){
        	((TextView) findViewById(R.id.boarding_upgrade_desc)).setText(MessageFormat.format(this.getString(R.string.upgrade_description), MessageModel.UPGRADES[4], ShipModel.UPGRADEINDEX[4][mShipModel.Upgrade_Board], ShipModel.UPGRADEINDEX_DESC[4][mShipModel.Upgrade_Board]));  
        	((ImageView)findViewById(R.id.boarding_upgrade_image)).setVisibility(View.VISIBLE);
        }
        
        if (mShipModel.Upgrade_Crew > 0){
        	((TextView) findViewById(R.id.crew_upgrade_desc)).setText(MessageFormat.format(this.getString(R.string.upgrade_description), MessageModel.UPGRADES[3], ShipModel.UPGRADEINDEX[3][mShipModel.Upgrade_Crew], ShipModel.UPGRADEINDEX_DESC[3][mShipModel.Upgrade_Crew]));    	
        	((ImageView)findViewById(R.id.crew_upgrade_image)).setVisibility(View.VISIBLE);
        }
        
        if (mShipModel.Upgrade_Solar > 0){
        	((TextView) findViewById(R.id.solar_upgrade_desc)).setText(MessageFormat.format(this.getString(R.string.upgrade_description), MessageModel.UPGRADES[0], ShipModel.UPGRADEINDEX[0][mShipModel.Upgrade_Solar], ShipModel.UPGRADEINDEX_DESC[0][mShipModel.Upgrade_Solar]));    
        	((ImageView)findViewById(R.id.solar_upgrade_image)).setVisibility(View.VISIBLE);
        }
        
        if (mShipModel.Upgrade_Torp > 0){
        	((TextView) findViewById(R.id.torp_upgrade_desc)).setText(MessageFormat.format(this.getString(R.string.upgrade_description), MessageModel.UPGRADES[1], ShipModel.UPGRADEINDEX[1][mShipModel.Upgrade_Torp], ShipModel.UPGRADEINDEX_DESC[1][mShipModel.Upgrade_Torp]));      
        	((ImageView)findViewById(R.id.torp_upgrade_image)).setVisibility(View.VISIBLE);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; repeats and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			saveAndFinish();
			KeepMusicOn = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
       return true;
	}
	
	private void saveAndFinish() {
    	// When embedded in a parent activity, the result is set on the parent so its launcher
    	// receives RESULT_OK.
    	if (this.getParent() == null)
            setResult(RESULT_OK);
        else
            this.getParent().setResult(RESULT_OK);

        finish();
        KeepMusicOn = true;
	}
	

}
