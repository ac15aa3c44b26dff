/*
 * Lists every award row in the game database, for all characters, as award_item cards, with
 * buttons to the possible-awards and per-character screens. Each card is built the same way as on
 * the per-character screen: the award type id picks icon, title, description and unlock text, and
 * the difficulty index picks the title suffix.
 */
package com.syderia.games.pirates.menu;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.AwardModel;
import com.syderia.games.pirates.models.MessageModel;

import java.text.MessageFormat;

public class AwardHistory extends GameActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_awards);

		AwardModel mAward;
		View vAward;
		ImageView vIV;
		TextView vTV;
		LayoutInflater vInflater = LayoutInflater.from(this);
		connectDatabase();
		// No character filter applies here, so each card names its own captain from the row's
		// character name.
		Cursor c = mDbGameAdapter.fetchAllAwards();	
		LinearLayout llAwards = (LinearLayout)findViewById(R.id.awards_list_container);
		ArrayAdapter<CharSequence> prof_adapter = ArrayAdapter.createFromResource(this, 
				R.array.difficulty_array, 
				android.R.layout.simple_spinner_item);		
		// The loop reads from the cursor's current position and stops after the last row; an empty
		// result leaves the container with no cards.
		while (c.isAfterLast() == false) {
			mAward = new AwardModel(c);
			vAward = vInflater.inflate(R.layout.award_item, null);
			vIV = (ImageView)vAward.findViewById(R.id.award_icon);
			vIV.setImageBitmap(mImageManager.getBitmap(this, AwardModel.AWARD_ICONS[mAward.AwardTypeId]));
			vTV = (TextView)vAward.findViewById(R.id.award_title);
			vTV.setText(MessageModel.AWARD_TITLES[mAward.AwardTypeId] + ": " + prof_adapter.getItem(mAward.GameDifficult));
			vTV = (TextView)vAward.findViewById(R.id.award_desc);
			// The pattern puts the captain name in {0}, the award reason in {1}, and the unlock
			// text in {2} after a blank line.
			vTV.setText(MessageFormat.format("The Captain {0} received this Award for {1}\n\n{2}", 
					mAward.mCharName, 
					MessageModel.AWARD_DESCS[mAward.AwardTypeId], 
					MessageModel.AWARD_UNLOCKS[mAward.AwardTypeId]));				
			llAwards.addView(vAward);
			c.moveToNext();
		}
		c.close();
		
		Button btnMenu = (Button)this.findViewById(R.id.sector_menu_cancel);
		btnMenu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {		    	
		    	finish();
		    	KeepMusicOn = true;
		    }
		});  
		btnMenu = (Button)this.findViewById(R.id.ShowAwardsPossible);
		btnMenu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	KeepMusicOn = true;
				Intent myIntent = new Intent(v.getContext(), AwardMenu.class);
				startActivity(myIntent);
				finish();
		    }
		});
		btnMenu = (Button)this.findViewById(R.id.ShowAwardsCharacter);
		btnMenu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	KeepMusicOn = true;
				Intent myIntent = new Intent(v.getContext(), AwardCharacter.class);
				startActivity(myIntent);
				finish();
		    }
		});
		
	}

}
