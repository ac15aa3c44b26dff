/*
 * Shows the screen where the captain is captured after a lost fight and sent to prison, and
 * applies the penalties for it. onCreate reads the player's ship and character and the hostile
 * ship and character from the intent extras, then fills in the text. Only on a fresh start does it
 * run sendCharacterToPrison, which halves credits, cuts rank with the captor's empire, advances
 * the turn count by the sentence and may wound the captain. The game-over button and the Back key
 * both finish with result code 3.
 */
package com.syderia.games.pirates.combat;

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
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;

public class CombatMenu_Defeat_Prison extends GameActivity {
	/**
	 * Hostile ship from the "ship2_model_extra" extra; its ShipEmpireId picks the flag icon and
	 * sets the odds of being hurt in an escape attempt.
	 */
	private ShipModel mHostileShip = null;
	/**
	 * Hostile character from the "character2_model_extra" extra; its EmpireID picks which rank row
	 * is punished, and its DisplayName goes into the log text.
	 */
	private GameCharacterModel mHosileCharacter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
		mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");
		mHostileShip = (ShipModel) extras.getSerializable("ship2_model_extra");
		mHosileCharacter = (GameCharacterModel) extras.getSerializable("character2_model_extra"); 
		setContentView(R.layout.combat_menu_defeat_prison);
		populateData();
		// Penalties are applied only when there is no saved state, so a recreated activity (for
		// example after rotation) does not jail the captain and halve the credits a second time.
		if (savedInstanceState == null) sendCharacterToPrison();

		// ------------------------------
		// "Game Over" button - closes this screen
		Button btnSeeShip = (Button) findViewById(R.id.btn_game_over);

		btnSeeShip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Result code 3 tells the caller that the fight ended in prison; the Back key in
				// onKeyDown returns the same code.
				CombatMenu_Defeat_Prison.this.setResult(3);
				KeepMusicOn = true;
				finish();

				KeepMusicOn = true;
			}
		});
		

	}
		
	private void sendCharacterToPrison(){
		connectDatabase();
		mDbGameAdapter.updateScore_Prison(mCharacterModel.Id);
		// Halves the in-memory credits before saving them, so 1000 credits become 500 both here
		// and in the database.
		mCharacterModel.Credits *= 0.5;
		mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
		// Looks up the player's rank with the captor's empire; a cursor already past its end is
		// treated as having no rank with that empire.
		Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mHosileCharacter.EmpireID);
		int turns = 0;
		// No rank with this empire: 10 to 99 turns
		if (c.isAfterLast()){
			// With no rank row, the sentence is a flat random 10 to 99 weeks.
			turns = Common.TheDice.nextInt(90) + 10;
			mCharacterModel.Turn += turns;
			mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
		} else {
			RankModel mRank = new RankModel(c);
			mRank.Rep--;
			// Rank drops by one but stops at zero, while Rep is decremented with no floor and can
			// go negative.
			if (mRank.Rank > 0) mRank.Rank--;
			mRank.Permit = 0;
			mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Trade with %s when we were convicted and imprisoned.", mRank.EmpireName));
			mRank.Edict = 0;
			mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Marque with %s when we were convicted and imprisoned.", mRank.EmpireName));
			mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			//advance a week for each rep.
			turns = Math.abs(mRank.Rep) + Common.TheDice.nextInt(100);
			mCharacterModel.Turn += turns;
			mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
		}
		
		c.close();
		
		// Logged after the turn has been advanced, so the entry is dated at the end of the
		// sentence and reports the turns just added.
		mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("Captured by members of the %s, I was unjustly convicted of crimes against the nation and sentenced to %d weeks on a prison island.", mHosileCharacter.DisplayName, turns ));
		//injured while escaping.
		int crash_npc_skill = Common.TheDice.nextInt(mCharacterModel.Warrior * 2);
		// The opposing roll is drawn below twice the captor's empire id plus one; an id of 2 gives
		// 0 to 4, so higher ids make injury likelier.
		int escape_odds = Common.TheDice.nextInt( (int)(mHostileShip.ShipEmpireId * 2 + 1));
		// The captain is hurt only when the Warrior roll is strictly lower, so a tie means the
		// escape attempt costs no health.
		if (crash_npc_skill < escape_odds) {
			mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
			mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("While unjustly imprisoned by the %s on that damnable island, I was involved in an escape attempt and I was %s.", mHosileCharacter.DisplayName, MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
			Toaster.ShowExtremeCombatToast(this, getString( R.string.the_captain_was_wounded), R.drawable.heart);
			}
		disconnectDatabase();
	}
	
	
	/**
	 * Populate the UI with data to display
	 */
	private void populateData() {
	
		((ImageView) findViewById(R.id.character_flag)).setImageBitmap(mImageManager
				.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId , getResources())));
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
		.setText(new StringBuilder(String.valueOf(mHostileShip.ShipDisplayName))
		.append(" ").append("\n")
		.append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).append(" ")
		.toString());
		((TextView) findViewById(R.id.combat_menu_defeat_desc2))
		.setText(
				"After completing the log entry, the enemy captain placed you and your officers in irons for transportation to a prison island. \n\n"+
				"You will no doubt spend a number of years incarcerated in appalling conditions, before you are released or gain a chance to escape."				
				);
		// Only the first matching condition is shown, checked in the order health, hull, crew,
		// engines; if none is at zero or below, the description text from the layout stays as it
		// is.
		if (mCharacterModel.Health <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when horrendous injuries from battle, combined with old wounds, simply became too much for a human body to endure.\n\n"+
			"You must IMMEDIATLY seek out the Doctor at the Tavern. Battle injuries have reduced the Captain to a walking pile of scars, pegs and pain.");
			} else if (mShipModel.Hull <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when the Ship's hull was pierced by cannon and the ship took in sea water, and threatening to capsize her.\n\n"+
			"You must IMMEDIATLY seek a Hull repairs for your Ship. Battle damage and repairs have reduced the ship's structure to a dangerously leaky state.");
			} else if (mShipModel.Crew <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when a devastating attack wiped out the entire Crew. Only mighty constitution and determination kept the Captain alive.\n\n"+
			"You must IMMEDIATLY seek a new Crew for your Ship! Battle casualties have reduced the current Crew to dangerously low levels.");	
			} else if (mShipModel.Engines <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain's ship was disabled when the main mast took a critical hit and was split.");
			} 	
	}
		
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// A repeat count of 0 reacts only to the first press and not to key repeats from a held
		// key, so Back finishes once with the same result code as the button; other keys go to the
		// base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(3);
			finish();
			KeepMusicOn = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}		
}
