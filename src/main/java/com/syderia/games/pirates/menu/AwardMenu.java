/*
 * Shows one card for each award type, tied to no character, with buttons to the earned-award
 * screens. The loop builds models from ids 0 through 17 and fills icon, title and text from the
 * static award arrays; no cursor is read here.
 */
package com.syderia.games.pirates.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.AwardModel;
import com.syderia.games.pirates.models.MessageModel;

import java.text.MessageFormat;

public class AwardMenu extends GameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_awards_menu);

		AwardModel mAward;
		View vAward;
		ImageView vIV;
		TextView vTV;
		LayoutInflater vInflater = LayoutInflater.from(this);
		connectDatabase();
		LinearLayout llAwards = (LinearLayout)findViewById(R.id.awards_list_container);
		// The bound 17 is inclusive, giving 18 cards; it must stay within the length of every
		// award array indexed below, or the lookup throws.
		for (int iAward=0; iAward <= 17; iAward++) {
			mAward = new AwardModel(iAward);
			vAward = vInflater.inflate(R.layout.award_item, null);
			vIV = (ImageView)vAward.findViewById(R.id.award_icon);
			vIV.setImageBitmap(mImageManager.getBitmap(this, AwardModel.AWARD_ICONS[mAward.AwardTypeId]));
			vTV = (TextView)vAward.findViewById(R.id.award_title);
			vTV.setText(MessageModel.AWARD_TITLES[mAward.AwardTypeId]);
			vTV = (TextView)vAward.findViewById(R.id.award_desc);
			// There is no captain name here, so the pattern has only the reason in {0} and the
			// unlock text in {1}.
			vTV.setText(MessageFormat.format("The Captain receives this Award for {0}\n\n{1}", 
					MessageModel.AWARD_DESCS[mAward.AwardTypeId], MessageModel.AWARD_UNLOCKS[mAward.AwardTypeId]));				
			llAwards.addView(vAward);
		}
		
		Button btnMenu = (Button)this.findViewById(R.id.sector_menu_cancel);
		btnMenu.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {		    	
		    	finish();
		    	KeepMusicOn = true;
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
