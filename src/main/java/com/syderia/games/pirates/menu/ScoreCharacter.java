/*
 * Shows the stored stats of one character and lets the user view its score, view its log, or
 * delete it. onCreate connects the database, reads the character whose id came in the intent extra
 * "_id", copies the row into a model and closes the cursor, then fills the views and binds the
 * buttons. That model field is shared by populatedata and every click handler: the score and log
 * screens receive it as an intent extra, and deletion uses its Id. Deletion asks for confirmation
 * first, then removes the character and closes this screen.
 */
package com.syderia.games.pirates.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.status.StatusMenuLog;
import com.syderia.games.pirates.status.StatusMenuScore;

import java.text.MessageFormat;

public class ScoreCharacter extends GameActivity 
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		// The id stays -1 when there are no extras or when "_id" is 0.
		int char_id = -1;
		Bundle extras;
		Cursor cCharacter;
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_score_character);
        
        // The database must be connected before fetchCharacter below uses mDbGameAdapter.
        connectDatabase();
        
        extras = getIntent().getExtras();
		if (extras != null) 
		{
			// Bundle.getInt returns 0 for a missing key, so a missing key and an explicit 0 both
			// leave the id at -1.
			if(extras.getInt("_id") != 0)
				char_id = extras.getInt("_id");
		}
		
		cCharacter = mDbGameAdapter.fetchCharacter(char_id);
		// The cursor is closed on the next line, so the model must copy every value it needs in
		// its constructor.
		mCharacterModel = new GameCharacterModel(cCharacter);
		cCharacter.close();
		
		// Filling the views before binding the buttons means every label shows the loaded model
		// before any handler can run.
		populatedata();
		
		bindButtons();
	}
	
	private void bindButtons()
	{
		((Button)findViewById(R.id.main_scores_view_score_button)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent mI = new Intent(v.getContext(), StatusMenuScore.class);
				// The status screens read the model back under this same key, so the string must
				// match on both sides.
				mI.putExtra("character_model_extra", mCharacterModel);
				KeepMusicOn = true;
				startActivity(mI);			
			}
		});
		
		((Button)findViewById(R.id.main_scores_delete_button)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
				
		    	ald.setIcon(android.R.drawable.ic_dialog_alert)					    	
						.setTitle(R.string.really_delete)
						.setMessage(MessageFormat.format(getString(R.string.delete_0_this_cannot_be_undone), mCharacterModel.DisplayName));

				ald.setPositiveButton(R.string.delete_it, new DialogInterface.OnClickListener()					    	
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// killCharacter runs before deleteCharacter, both with the same Id, and
						// then the screen closes. The null negative listener just dismisses the
						// dialog.
						mDbGameAdapter.killCharacter(mCharacterModel.Id);
						mDbGameAdapter.deleteCharacter(mCharacterModel.Id);
						finish();
						// finish() only schedules the close, so setting the flag afterwards in the
						// same handler still happens before this activity pauses.
						KeepMusicOn = true;	
					}					    	
				}).setNegativeButton(R.string.no_nevermind, null).show();
			}
		});
		
		((Button)findViewById(R.id.main_scores_view_log_button)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent mI = new Intent(v.getContext(), StatusMenuLog.class);
				mI.putExtra("character_model_extra", mCharacterModel);
				KeepMusicOn = true;
				startActivity(mI);			
			}
		});
	}
	
	private void populatedata()
	{
		String levelTitle;
		((TextView)findViewById(R.id.status_display_character_name)).setText(mCharacterModel.DisplayName);
		
		// The shown date comes from the turn number alone, through Common.
		String sDate = Common.CalculateCurrentDisplayDate(mCharacterModel.Turn);
		((TextView)findViewById(R.id.status_display_turn_date)).setText(sDate);		
		((TextView)findViewById(R.id.status_display_turn)).setText(Integer.toString(mCharacterModel.Turn));
		
		((TextView)findViewById(R.id.status_display_character_charisma)).setText(Integer.toString(mCharacterModel.Charisma));
		((TextView)findViewById(R.id.status_display_character_wisdom)).setText(Integer.toString(mCharacterModel.Wisdom));
		((TextView)findViewById(R.id.status_display_character_quickness)).setText(Integer.toString(mCharacterModel.Quickness));
		((TextView)findViewById(R.id.status_display_character_strength)).setText(Integer.toString(mCharacterModel.Strength));
		
		((TextView)findViewById(R.id.status_display_character_explorer)).setText(Integer.toString(mCharacterModel.Explorer));
		((TextView)findViewById(R.id.status_display_character_intimidate)).setText(Integer.toString(mCharacterModel.Intimidate));
		((TextView)findViewById(R.id.status_display_character_pilot)).setText(Integer.toString(mCharacterModel.Pilot));
		((TextView)findViewById(R.id.status_display_character_negotiate)).setText(Integer.toString(mCharacterModel.Negotiate));
		
		((TextView)findViewById(R.id.status_display_character_stealth)).setText(Integer.toString(mCharacterModel.Stealth));
		((TextView)findViewById(R.id.status_display_character_tactics)).setText(Integer.toString(mCharacterModel.Tactics));
		((TextView)findViewById(R.id.status_display_character_warrior)).setText(Integer.toString(mCharacterModel.Warrior));
		
		((TextView)findViewById(R.id.status_display_character_bank)).setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));
		((TextView)findViewById(R.id.status_display_character_level)).setText(getString(R.string.level) + mCharacterModel.CharacterLevel());
		((TextView)findViewById(R.id.status_display_character_experience)).setText(getString(R.string.xp) + mCharacterModel.Experience + " [" + mCharacterModel.ExperienceTotal + "]");
		
		((ImageView)findViewById(R.id.status_display_sector_flag)).setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, getResources())));			
		
		// Level titles are looked up by level, and any level past the end of the table gets the
		// top title. If the table holds 10 titles, level 3 shows entry 3 and level 12 shows the
		// overlord string.
		if (mCharacterModel.CharacterLevel() >= MessageModel.CharacterLevels.length)
			levelTitle = getString(R.string.hyperion_overlord);
		else
			levelTitle = MessageModel.CharacterLevels[mCharacterModel.CharacterLevel()];
		
		((TextView)findViewById(R.id.status_display_character_level_title)).setText(levelTitle);
		((TextView)findViewById(R.id.status_display_character_gamediff)).setText(MessageModel.GAME_DIFF_TITLES[mCharacterModel.GameDifficult]);		
	}
}
