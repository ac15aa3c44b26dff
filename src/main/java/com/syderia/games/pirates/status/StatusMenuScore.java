/*
 * Shows the character's scorecard. onCreate sets the layout, calls connectGame and then
 * populateData. populateData reads one score row into a ScoreModel and closes the cursor. It then
 * fills five text views from string patterns whose arguments come from the model's fields.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.ScoreModel;
import com.syderia.games.pirates.util.DateUtil;

import java.text.MessageFormat;

public class StatusMenuScore extends GameActivity
{
    
    protected void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_display_score);
		
        // connectGame is called before populateData, so its effects are in place when populateData
        // reads mDbGameAdapter and mCharacterModel.
        connectGame();
        populateData();
    }
	

    private void populateData()
    {

        
        Button cancel = (Button) findViewById(R.id.menu_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	StatusMenuScore.this.finish();
            	KeepMusicOn = true;
            }
        });
        
		// Cursor - fetch the scorecard entry for this character
		Cursor c = mDbGameAdapter.fetchScore(mCharacterModel.Id);
		// The model is built while the cursor is still open; the cursor is closed only after this
		// read.
		ScoreModel sb = new ScoreModel(c);
			
        // Close the cursor
        c.close();
		
        TextView text = (TextView) findViewById(R.id.score_bat_desc);
        // The second argument is the total of losses and wins: with 3 losses and 5 wins it is 8,
        // followed by 5 and 3.
        String value = MessageFormat.format(getString(R.string.battle_score), 
        		sb.score_b, sb.score_bl+sb.score_bw, sb.score_bw, sb.score_bl);
        text.setText(value);
        
        text = (TextView) findViewById(R.id.score_job_desc);
        value = MessageFormat.format(getString(R.string.contract_score), 
        		sb.score_acc, sb.score_rej, sb.score_won, sb.score_fal, sb.score_exp);
        text.setText(value);
        
        text = (TextView) findViewById(R.id.score_cap_desc);
        value = MessageFormat.format(getString(R.string.defeat_scores), 
        		sb.score_mute, sb.score_loot, sb.score_pris, sb.score_srch);
        text.setText(value);
        
        text = (TextView) findViewById(R.id.score_vic_desc);
        // The fourth argument is the game date derived from the character's Turn, placed between
        // the cargo and ship scores.
        value = MessageFormat.format(getString(R.string.killer_score), 
        		sb.score_dest, sb.score_crew, sb.score_crgo, 
        		DateUtil.calculateGameDateSocial(mCharacterModel.Turn), sb.score_ship);
        text.setText(value);
        
        text = (TextView) findViewById(R.id.score_land_desc);
        value = MessageFormat.format(getString(R.string.travel_score), 
        		sb.score_harv, sb.score_expl);
        text.setText(value);
        
    }
        
}
