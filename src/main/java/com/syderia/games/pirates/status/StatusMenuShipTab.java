/*
 * Builds a read-only status screen for the player's ship from mShipModel and mCharacterModel. It
 * shows the name and in-game date, morale, bars for hull, engines, crew, sails, guns, torpedoes
 * and hold, speed and agility names, a ration consumption rate with ranges, and a five-row grid of
 * cargo counts. onCreate sets the layout, calls connectGame, lets populateData fill every view
 * once, then wires the cancel button. Tapping a cargo icon opens StatusMenuResourceReport for that
 * index; cancel and the back key both close the screen through saveAndFinish with RESULT_OK.
 */
package com.syderia.games.pirates.status;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;

import java.text.MessageFormat;

public class StatusMenuShipTab extends StatusMenuBase {
	
	/**
	 * Cargo counts for the grid, sized from the resource icon table; populateData writes indices 0
	 * to 14 and loops over 15 entries, so that table must hold at least 15 icons.
	 */
	private int[] resources = new int[Codes.ResourceInfo.ResourceRes.length];
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    // The layout must be set before populateData and bindButtons look up views, and connectGame
    // runs before populateData, which reads the ship and character models.
    setContentView(R.layout.status_display_ship);
	connectGame();
    populateData();
    bindButtons();
	}
	
	/**
	 * Overrides the base handler with a no-op, so the ship control does nothing while this screen
	 * is shown.
	 */
	@Override
	public void go_ship(View v){
		return;
	}
	
	private void bindButtons() {
	    // handle cancel
        final Button btnCancel = (Button) findViewById(R.id.menu_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// Closes with RESULT_OK, the same way the back key does.
            	saveAndFinish();
            	KeepMusicOn = true;
            }
        });
    }
	
	private void populateData() {
        TextView label = (TextView) findViewById(R.id.status_display_ship_name);  
        // The date line is derived from the character's turn count by Common.
        label.setText(mShipModel.ShipDisplayName + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)); 
        
        label = (TextView) findViewById(R.id.status_display_ship_hull_heading); 
        label.setText(getString(R.string.ship_hull_heading, mShipModel.ShipDisplayName));
  
        ((ProgressBar) this.findViewById(R.id.pb_moral)).setProgress(mShipModel.ShipMorale);
        label = (TextView) findViewById(R.id.status_display_ship_morale);  
        label.setText(Integer.toString(mShipModel.ShipMorale*10) + "%");  
        
        // Picks one of four title formats: above 8 loyal, 6 to 8 general, below 3 angry, and 3 to
        // 5 bored; each fills in CrewMoraleNames at the morale index, so that array needs an entry
        // for every morale value.
        if (mShipModel.ShipMorale>8){
        	label = (TextView) findViewById(R.id.status_display_ship_morale_title);
        	label.setText(MessageFormat.format(this.getString(R.string.loyal), MessageModel.CrewMoraleNames[mShipModel.ShipMorale]));
        } else if (mShipModel.ShipMorale>5){
        	label = (TextView) findViewById(R.id.status_display_ship_morale_title);
        	label.setText(MessageFormat.format(this.getString(R.string.general_morale), MessageModel.CrewMoraleNames[mShipModel.ShipMorale]));
        } else if (mShipModel.ShipMorale<3){
        	label = (TextView) findViewById(R.id.status_display_ship_morale_title);
        	label.setText(MessageFormat.format(this.getString(R.string.angry_morale), MessageModel.CrewMoraleNames[mShipModel.ShipMorale]));
        } else{
        	label = (TextView) findViewById(R.id.status_display_ship_morale_title);
        	label.setText(MessageFormat.format(this.getString(R.string.bored_morale), MessageModel.CrewMoraleNames[mShipModel.ShipMorale]));
        }
        
        label = (TextView) findViewById(R.id.status_display_ship_hull);  
        // Hull readout and bar combine hull and armor, e.g. hull 40 of 50 plus armor 10 of 20
        // shows "50 / 70".
        label.setText(Integer.toString(mShipModel.Hull+mShipModel.Armor) + " / " + Integer.toString(mShipModel.Hull_Maximum+mShipModel.Armor_Maximum));    
        ((ProgressBar) this.findViewById(R.id.pb_ship_hull)).setMax(mShipModel.Hull_Maximum+mShipModel.Armor_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_hull)).setProgress(mShipModel.Hull+mShipModel.Armor);
        label = (TextView) findViewById(R.id.status_display_ship_engine);  
        label.setText(Integer.toString(mShipModel.Engines) + " / " + Integer.toString(mShipModel.Engines_Maximum));           
        ((ProgressBar) this.findViewById(R.id.pb_ship_engine)).setMax(mShipModel.Engines_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_engine)).setProgress(mShipModel.Engines);
        label = (TextView) findViewById(R.id.status_display_ship_crew);  
        label.setText(Integer.toString(mShipModel.Crew) + " / " + Integer.toString(mShipModel.Crew_Maximum));     
        ((ProgressBar) this.findViewById(R.id.pb_ship_crew)).setMax(mShipModel.Crew_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_crew)).setProgress(mShipModel.Crew);
        label = (TextView) findViewById(R.id.status_display_ship_solar);  
        label.setText(Integer.toString(mShipModel.Solar) + " / " + Integer.toString(mShipModel.Solar_Maximum));         
        ((ProgressBar) this.findViewById(R.id.pb_ship_sail)).setMax(mShipModel.Solar_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_sail)).setProgress(mShipModel.Solar);
        label = (TextView) findViewById(R.id.status_display_ship_guns);  
        label.setText(Integer.toString(mShipModel.Guns)  + " / " + Integer.toString(mShipModel.Guns_Maximum));         
        ((ProgressBar) this.findViewById(R.id.pb_ship_guns)).setMax(mShipModel.Guns_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_guns)).setProgress(mShipModel.Guns);
        label = (TextView) findViewById(R.id.status_display_ship_torp);  
        label.setText(Integer.toString(mShipModel.Torpedos) + " / " + Integer.toString(mShipModel.Torpedos_Maximum));      
        ((ProgressBar) this.findViewById(R.id.pb_ship_torp)).setMax(mShipModel.Torpedos_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_torp)).setProgress(mShipModel.Torpedos);
        label = (TextView) findViewById(R.id.status_display_ship_hold);  
        // Hold usage comes from CurrentHold rather than a stored field.
        label.setText(Integer.toString(mShipModel.CurrentHold()) + " / " + Integer.toString(mShipModel.Hold_Maximum));   
        ((ProgressBar) this.findViewById(R.id.pb_ship_hold)).setMax(mShipModel.Hold_Maximum);
        ((ProgressBar) this.findViewById(R.id.pb_ship_hold)).setProgress(mShipModel.CurrentHold());
        ImageView iv = (ImageView) this.findViewById(R.id.status_display_sector_flag);
    	iv.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mShipModel.ShipEmpireId, this.getResources())));
		  	
	  	// Speed and agility are written only when the value indexes into its name table; otherwise
	  	// the label keeps its layout text.
	  	if (MessageModel.SPEED_NAMES.length > mShipModel.ShipSpeed && mShipModel.ShipSpeed >= 0){
	  		label = (TextView) findViewById(R.id.status_display_ship_speed);
	  		label.setText(MessageModel.SPEED_NAMES[mShipModel.ShipSpeed]);
	  	}	  	
	  	if (MessageModel.AGILE_NAMES.length > mShipModel.ShipAgile && mShipModel.ShipAgile >= 0){
	  		label = (TextView) findViewById(R.id.status_display_ship_agile);
	  		label.setText(MessageModel.AGILE_NAMES[mShipModel.ShipAgile]);
	  	}
		
	  	// Calculate consumption and range
		float standard = (float)(mShipModel.Crew+mShipModel.Hull)/(45+mCharacterModel.Explorer+mCharacterModel.Pilot+mCharacterModel.Intimidate+(mCharacterModel.GameDifficult*2));
		float exprate = (float)(mShipModel.Crew+mShipModel.Hull)/(45+(mCharacterModel.Explorer*2)+mCharacterModel.Pilot+mCharacterModel.GameDifficult);
		 
		// Difficulty offset shared by both rates, larger at lower difficulty; levels outside 0 to
		// 5 add nothing. With difficulty 1 the example becomes 2.221 and 2.157.
		switch (mCharacterModel.GameDifficult) {
			case 0:
				standard += 0.59;
				exprate += 0.59;
				break;
			case 1:
				standard += 0.49;
				exprate += 0.49;
				break;
			case 2:
				standard += 0.39;
				exprate += 0.39;
				break;
			case 3:
				standard += 0.29;
				exprate += 0.29;
				break;
			case 4:
				standard += 0.19;
				exprate += 0.19;
				break;
			case 5:
				standard += 0.09;
				exprate += 0.09;
				break;
		}
		
		// A further offset for the expedition rate only, covering difficulties 0 to 7; difficulty
		// 1 raises the example expedition rate to 3.477.
		switch (mCharacterModel.GameDifficult) {
		case 0:
			exprate += 1.42;
			break;
		case 1:
			exprate += 1.32;
			break;
		case 2:
			exprate += 1.12;
			break;
		case 3:
			exprate += 1.04;
			break;
		case 4:
			exprate += 0.94;
			break;
		case 5:
			exprate += 0.82;
			break;
		case 6:
			exprate += 0.72;
			break;
		case 7:
			exprate += 0.52;
			break;
		}
		
		// A rate above 5 is replaced by a base plus its fractional part, with one more added on
		// difficulty 0 or 1: a standard rate of 6.3 at difficulty 3 becomes 2.84 + 0.3 = 3.14.
		// Math.floor works in double, hence the cast back to float.
		if (standard > 5){
            standard = (float)(2.84f + (standard - Math.floor(standard)));
            if (mCharacterModel.GameDifficult <= 1)
                standard = standard + 1;
        }
		if (exprate > 5){
            exprate = (float)(3.99f + (exprate - Math.floor(exprate)));
            if (mCharacterModel.GameDifficult <= 1)
                exprate = exprate + 1;
        }
        // Check if engines and solars in good shape
		if (mShipModel.Engines > 30){
			standard -= 0.55f;
			exprate -= 0.55f;
        } else if (mShipModel.Engines > 20){
        	standard -= 0.24f;
        	exprate -= 0.24f;
        }
        
        // Solar above 30 takes 1.09 off, so solar 35 brings the example to 0.891 and 2.147.
        if (mShipModel.Solar > 30){
            standard -= 1.09f;
            exprate -= 1.09f;
        } else if (mShipModel.Solar > 20){
        	standard -= 0.69f;
        	exprate -= 0.69f;
        }
        
        // Full solar lowers both rates by 0.62, one short of full adds 0.01, anything else adds
        // 0.43; with solar at its maximum the example ends at 0.271 and 1.527.
        if (mShipModel.Solar == mShipModel.Solar_Maximum){
            standard  -= 0.62f;
            exprate -= 0.62f;
        } else if (mShipModel.Solar + 1 == mShipModel.Solar_Maximum){
            standard = (float) (standard + 0.01);
            exprate = (float) (exprate + 0.01);
        } else {
            standard = (float) (standard + 0.43);
            exprate = (float) (exprate + 0.43);
        }

        // Negative rates are replaced with small positive values, so the ranges computed below
        // never come out negative.
        if (standard < 0.0f){
        	standard = 0.0142f;
        }
        if (exprate < 0.0f){
            exprate = 0.0284f;
        }
        
        // Divisor for luxury rations: crew over 45 plus twice Negotiate, truncated and clamped to
        // 1..3. Crew 100 with Negotiate 5 gives 100/55 = 1.81, so grade 1; the lower clamp keeps
        // the luxury division below from dividing by zero.
        int grade = (int) (mShipModel.Crew / (float)(45+mCharacterModel.Negotiate*2));
        if (grade == 0){
            grade = 1;
        } 
        else if(grade > 3){
        	grade = 3;
        }

        TextView tv = (TextView) findViewById(R.id.character_rate_rations);
        // The rate label shows the expedition rate, and the rations range is rations divided by
        // it, e.g. 50 rations at 1.527 gives 32.74.
        tv.setText(String.format("%.2f", exprate));      
        tv = (TextView) findViewById(R.id.character_range_rations);
        tv.setText(String.format("%.2f",mShipModel.Hold_Rations/exprate, mShipModel.Hold_Rations/standard));
        tv = (TextView) findViewById(R.id.character_range_mil);
        // The combined range adds luxury rations divided by grade to the rations range.
        tv.setText(String.format("%.2f",(mShipModel.Hold_Rations / exprate) + (mShipModel.Hold_Lux_Rations / grade)));
                
        ImageView iv1 = (ImageView) this.findViewById(R.id.status_display_sector_flag);
        iv1.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mShipModel.ShipEmpireId, this.getResources())));
		
        // populate resources
        resources[0] = mShipModel.Hold_Rations;
        resources[1] = mShipModel.Hold_Lux_Rations;
        resources[2] = mShipModel.Hold_Records;
        resources[3] = mShipModel.Hold_Electronics;
        resources[4] = mShipModel.Hold_Weapons;
        resources[5] = mShipModel.Hold_Artifacts;
        resources[6] = mShipModel.Hold_Chemicals;
        resources[7] = mShipModel.Hold_Vodka;
        resources[8] = mShipModel.Hold_Clothing;
        resources[9] = mShipModel.Hold_Plants;
        resources[10] = mShipModel.Hold_Spice;
        resources[11] = mShipModel.Hold_Crystals;
        resources[12] = mShipModel.Hold_Metals;
        resources[13] = mShipModel.Guns;
        resources[14] = mShipModel.Torpedos;
        
        final LayoutInflater li =  this.getLayoutInflater();   
        // Inflates one resource_item per cargo entry, labelled with its count and name.
        for (int i = 0; i< 15; i++){
        	// Final copy of the loop index so the click listener can capture it.
        	final int vx = i;
        	View v = li.inflate(R.layout.resource_item, null);
        	TextView tv2 = (TextView) v.findViewById(R.id.icon_text);
        	tv2.setText(resources[vx] + " " + "\n" + MessageModel.ResourceNames[vx]);

        	ImageButton iv2 = (ImageButton)v.findViewById(R.id.icon_image);

        	iv2.setImageBitmap(mImageManager.getBitmap(this, Codes.ResourceInfo.ResourceRes[i])); 
        	iv2.setOnClickListener(new View.OnClickListener() {
        		public void onClick(View v) {
        			// Opens the per-resource report with the grid index passed under "res".
        			Intent it = new Intent(v.getContext(), StatusMenuResourceReport.class);
        			it.putExtra("res", vx);
        			StatusMenuShipTab.this.startActivity(it);
        			KeepMusicOn = true;
        		}
        	});
        	// Items fill five table rows of three each: indices 0–2, 3–5, 6–8, 9–11 and 12–14.
        	if (i<3){
        		((TableRow) this.findViewById(R.id.GridView01)).addView(v);
        	} else if (i<6){
        		((TableRow) this.findViewById(R.id.GridView02)).addView(v);
        	} else if (i<9){
        		((TableRow) this.findViewById(R.id.GridView03)).addView(v);	
        	} else if (i<12){
        		((TableRow) this.findViewById(R.id.GridView04)).addView(v);
        	} else{
        		((TableRow) this.findViewById(R.id.GridView05)).addView(v);
        	}
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats and other keys go to the base class,
		// and returning true marks the press as consumed.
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
    	// When this screen is embedded in a parent activity, the result is set on the parent so
    	// whatever launched the parent receives it.
    	if (this.getParent() == null){
            setResult(RESULT_OK);
    	}
        else{ 
            this.getParent().setResult(RESULT_OK);
        }

        finish();
        KeepMusicOn = true;
	}

}
