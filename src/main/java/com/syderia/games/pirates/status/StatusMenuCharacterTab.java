/*
 * Shows the captain's profile: identity and rank, attributes and abilities, money and game date,
 * empire flag, progress toward the next level, and health. populateData fills the views from
 * mCharacterModel and runs in onCreate and again in each onResume, so the screen picks up changes
 * made by screens opened from it. The cancel button and the first press of Back both go through
 * saveAndFinish, which reports RESULT_OK and closes the screen.
 */
package com.syderia.games.pirates.status;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.CharacterCatalog;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.util.DateUtil;

public class StatusMenuCharacterTab extends StatusMenuBase {
	
   @Override
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // connectGame runs here before populateData reads mCharacterModel; the inherited onResume
        // calls it again.
        connectGame();
        setContentView(R.layout.status_display_character);
        populateData();
        bindButtons();
    }
   
   @Override
	protected void onResume() {
		super.onResume();      
		// onResume also runs right after onCreate, so on first start the views are filled twice.
		populateData();
	}
   
   private void bindButtons() {
       // Cancel closes the screen the same way the Back key does.
       Button cancelButton = (Button) findViewById(R.id.menu_cancel);
       cancelButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
           	saveAndFinish();
           	KeepMusicOn = true;
           }
       });
	}
   
   /**
    * This screen is already the character tab, so the inherited handler, which would start it
    * again and finish this one, does nothing here.
    */
   @Override
   public void go_character(View view) {}
   
   private void populateData() {
       // Populate the captain's data
       String rank = "";
       // Levels at or past the end of CharacterLevels show the hyperion_overlord string instead of
       // indexing out of range; if the array had 10 entries, level 10 and above would use it.
       if (mCharacterModel.CharacterLevel() >= MessageModel.CharacterLevels.length) {
       	rank = getString(R.string.hyperion_overlord);
       } else {
       	rank= MessageModel.CharacterLevels[mCharacterModel.CharacterLevel()];
       }
       ((TextView) findViewById(R.id.status_display_captain_title)).setText(getString(R.string.the_captain_title,mCharacterModel.DisplayName));
       ((TextView) findViewById(R.id.status_display_captain_desc)).setText(getString(R.string.the_captain_desc,MessageModel.CLASS_TYPE_NAMES[mCharacterModel.CharacterTypeId],MessageModel.GAME_DIFF_TITLES[mCharacterModel.GameDifficult]));
       ((TextView) findViewById(R.id.status_display_captain_desc2)).setText(getString(R.string.the_captain_desc2,(mCharacterModel.CharacterLevel()),rank));
       ((TextView) findViewById(R.id.status_display_captain_desc3)).setText(getString(R.string.the_captain_desc3,Common.CalculateSpaceCurrency(mCharacterModel.Credits),DateUtil.calculateGameDateSocial(mCharacterModel.Turn)));
       ((TextView) findViewById(R.id.status_display_ship_name)).setText(new StringBuilder(String.valueOf(mCharacterModel.DisplayName)).append("\n").append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).toString());
       
       ((ImageView) findViewById(R.id.status_display_captain_face)).setImageBitmap(mImageManager.getBitmap(this, CharacterCatalog.Game_Characters[mGame.Character].vProfileResId));
       
       ((TextView) findViewById(R.id.status_display_character_charisma)).setText(Integer.toString(mCharacterModel.Charisma));
       ((TextView) findViewById(R.id.status_display_character_wisdom)).setText(Integer.toString(mCharacterModel.Wisdom));
       ((TextView) findViewById(R.id.status_display_character_quickness)).setText(Integer.toString(mCharacterModel.Quickness));
       ((TextView) findViewById(R.id.status_display_character_strength)).setText(Integer.toString(mCharacterModel.Strength));       
       ((TextView) findViewById(R.id.status_display_character_explorer)).setText(Integer.toString(mCharacterModel.Explorer));
       ((TextView) findViewById(R.id.status_display_character_intimidate)).setText(Integer.toString(mCharacterModel.Intimidate));
       ((TextView) findViewById(R.id.status_display_character_pilot)).setText(Integer.toString(mCharacterModel.Pilot));
       ((TextView) findViewById(R.id.status_display_character_negotiate)).setText(Integer.toString(mCharacterModel.Negotiate)); 
       ((TextView) findViewById(R.id.status_display_character_stealth)).setText(Integer.toString(mCharacterModel.Stealth));
       ((TextView) findViewById(R.id.status_display_character_tactics)).setText(Integer.toString(mCharacterModel.Tactics));
       ((TextView) findViewById(R.id.status_display_character_warrior)).setText(Integer.toString(mCharacterModel.Warrior));
       
       ((ImageView) findViewById(R.id.status_display_sector_flag)).setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, this.getResources())));
       
       // The progress bar is measured within the current level: with requirements of 100 for this
       // level and 150 for the next and 120 accumulated, max becomes 50, progress 20, and the text
       // asks for 30 more points.
       int levelRequirement = mCharacterModel.calculateLevelRequirement(mCharacterModel.CharacterLevel());
       int nextLevelRequirement = mCharacterModel.calculateLevelRequirement(mCharacterModel.CharacterLevel() + 1);
       int accumulatedPoints = mCharacterModel.calculateCharacterLevelStatRequirement();
       
       // make both values relative to the current level's requirement
       nextLevelRequirement = nextLevelRequirement - levelRequirement;
       accumulatedPoints = accumulatedPoints - levelRequirement;       
       
       Button skillsButton = (Button) findViewById(R.id.status_display_character_experience_button);
       // The button shows unspent Experience, while the text below also gives the career total
       // from ExperienceTotal.
       skillsButton.setText("Training (" + mCharacterModel.Experience + ")");
       ((ProgressBar) findViewById(R.id.pb_level)).setMax(nextLevelRequirement);
       ((ProgressBar) findViewById(R.id.pb_level)).setProgress(accumulatedPoints);
       ((TextView) findViewById(R.id.status_display_character_experience)).setText("You have " +  mCharacterModel.Experience + " Experience for Training, and have accumulated " + mCharacterModel.ExperienceTotal + " in your career. \nRaise your Attributes and Abilities " +  (nextLevelRequirement-accumulatedPoints)   + " points to reach your next Level.");
       ((ProgressBar) findViewById(R.id.pb_health)).setProgress(mCharacterModel.Health);
       ((TextView) findViewById(R.id.status_display_character_health)).setText(Common.CalculateCondition(mCharacterModel.Health));
	}
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       boolean handled = false;
       // Only the first Back event of a press is handled, so a held key's repeats don't call
       // saveAndFinish again; other keys go to the default handling.
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
       	saveAndFinish();
       	KeepMusicOn = true;
           handled = true;
       }
       return handled ? handled : super.onKeyDown(keyCode, event); 
   }
   
   private void saveAndFinish() {
   	// When this screen is embedded in a parent activity the result goes to the parent, otherwise
   	// to this activity; the screen then finishes either way.
   	if (getParent() == null) {
           setResult(RESULT_OK);
       } else {
           getParent().setResult(RESULT_OK);
       }
       finish();
		KeepMusicOn = true;
   }
}
