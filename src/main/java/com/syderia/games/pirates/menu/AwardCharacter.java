/*
 * Lists the awards earned by one character as cards inflated from award_item, with buttons to the
 * possible-awards and award history screens. The character comes from the "character_model_extra"
 * intent extra, or else from the current character row in the game database; with neither, no
 * cards are added but the buttons still work. Each award row's type id picks icon, title,
 * description and unlock text from parallel static arrays.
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
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;

import java.text.MessageFormat;

public class AwardCharacter extends GameActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_awards_character);

		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the starting intent carried no extras, so the check keeps
		// the lookup from throwing.
		mCharacterModel = (bundle == null) ? null : (GameCharacterModel) bundle.getSerializable("character_model_extra");
		connectDatabase();
		if (mCharacterModel == null) {
			// Attempt to load directly from the DB
			Cursor c = mDbGameAdapter.fetchCurrentCharacter();
			// An empty cursor means no current character, so the model stays null and the award
			// list below is skipped.
			if (c.getCount() > 0) {
				mCharacterModel = new GameCharacterModel(c);
			}
			c.close();
		}

		if (mCharacterModel != null) {
			AwardModel mAward;
			View vAward;
			ImageView vIV;
			TextView vTV;
			LayoutInflater vInflater = LayoutInflater.from(this);
			connectDatabase();
			Cursor c = mDbGameAdapter.fetchAwardsByCharacter(mCharacterModel.Id);	
			LinearLayout llAwards = (LinearLayout)findViewById(R.id.awards_list_container);
			// These difficulty names give the title suffix, so GameDifficult must be a valid index
			// into difficulty_array; 1 gives its second entry.
			ArrayAdapter<CharSequence> prof_adapter = ArrayAdapter.createFromResource(this, 
					R.array.difficulty_array, 
					android.R.layout.simple_spinner_item);			
			// Each pass reads the row at the cursor's current position and then moves on, ending
			// once the cursor is past the last row.
			while (c.isAfterLast() == false) {
				mAward = new AwardModel(c);
				vAward = vInflater.inflate(R.layout.award_item, null);
				vIV = (ImageView)vAward.findViewById(R.id.award_icon);
				vIV.setImageBitmap(mImageManager.getBitmap(this, AwardModel.AWARD_ICONS[mAward.AwardTypeId]));
				vTV = (TextView)vAward.findViewById(R.id.award_title);
				// AwardTypeId indexes AWARD_ICONS, AWARD_TITLES, AWARD_DESCS and AWARD_UNLOCKS in
				// step, so a type id outside any of them throws.
				vTV.setText(MessageModel.AWARD_TITLES[mAward.AwardTypeId] + ": " + prof_adapter.getItem(mAward.GameDifficult));
				vTV = (TextView)vAward.findViewById(R.id.award_desc);
				vTV.setText(MessageFormat.format("The Captain {0} received this Award for {1}\n\n{2}", 
						mAward.mCharName, 
						MessageModel.AWARD_DESCS[mAward.AwardTypeId], 
						MessageModel.AWARD_UNLOCKS[mAward.AwardTypeId]));				
				llAwards.addView(vAward);
				c.moveToNext();
			}
			c.close();
		}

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
		btnMenu = (Button)this.findViewById(R.id.ShowAwardsComplete);
		btnMenu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		    	KeepMusicOn = true;
				Intent myIntent = new Intent(v.getContext(), AwardHistory.class);
				startActivity(myIntent);
				finish();
		    }
		});		
	}

}
