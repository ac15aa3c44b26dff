/*
 * Runs a shipboard mutiny in which the captain must fight or buy off the crew. On creation it
 * records the mutiny, logs it and takes one health from the captain in both the database and the
 * in-memory model, then computes the two fight scores. The fight button compares random rolls from
 * those scores, and the negotiate button trades half the captain's credits for morale. Either
 * choice finishes with Activity.RESULT_OK (-1), unless health reaches zero, in which case the
 * death screen is started and its return is turned into result 999. Back is swallowed so the
 * player has to choose.
 */
package com.syderia.games.pirates.combat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;

import java.text.MessageFormat;

public class CombatMutiny extends GameActivity {

	protected static final int ACTIVITY_SPLASH = 1;
	private static final int ACTIVITY_DEATH = 0;
	/**
	 * Set by populateData and read by the fight handler: mutiny_score is the captain's fighting
	 * strength and target_score is the mutineers' strength.
	 */
	private int mutiny_score;
	private int target_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	Bundle extras = getIntent().getExtras();
	mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
	mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");

	setContentView(R.layout.combat_mutiny);
	
	connectDatabase();
	// The opening wound is applied unconditionally on creation, before the player makes any
	// choice.
	mDbGameAdapter.updateScore_Mutiny(mCharacterModel.Id);
	mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, MessageFormat.format("Today on board the {0} a mutinous crew attempted to overthrow my command, the traitorous curs! During the battle I was {1}.", 
			mShipModel.ShipDisplayName, MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
	mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
	// Mirrors the database health removal in memory so that the toast and the later health checks
	// see the new value.
	mCharacterModel.Health -= 1;
	Toaster.ShowExtremeCombatToast(this, MessageFormat.format("The Captain has been wounded. Health: {0}", mCharacterModel.Health), R.drawable.heart);

	
	populateData();
	bindButtons();
	
	}


	/**
	 * Calculate the scores for the mutiny fight
	 */
	private void populateData() {
		// Captain strength is the sum of three skills; Warrior 3, Strength 2 and Intimidate 1 give
		// 6.
		mutiny_score = mCharacterModel.Warrior + mCharacterModel.Strength + mCharacterModel.Intimidate;
		// Mutineer strength grows with character level; level 2 gives 2 * 4 + 1 = 9.
		target_score = (mCharacterModel.CharacterGameLevel() * 4) + 1;
}


	/**
	 * Bind buttons to functions
	 */
	private void bindButtons() {
		// Fight
	Button btnfight = (Button) findViewById(R.id.combat_mutiny_fight);
	btnfight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// See if the player wins
			int damage_done = Common.TheDice.nextInt(Math.max(1, target_score)) - Common.TheDice.nextInt(Math.max(1, mutiny_score));
			// Morale is written with 5 on every fight, whether the captain wins or loses.
			mDbGameAdapter.updateShip_Morale(mShipModel.Id, 5);
			// If the player won, go back to the main menu after setting the results

			if ((damage_done <= 0) && (mCharacterModel.Health > 0)) {
			setResult(-1);
			KeepMusicOn=true;
			finish();
			} else {
			mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
			mCharacterModel.Health -= 1;
			Toaster.ShowExtremeCombatToast(CombatMutiny.this, MessageFormat.format("The Captain has been wounded. Health: {0}", mCharacterModel.Health), R.drawable.heart);
			mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, MessageFormat.format("During the battle to reclaim control of my ship I was {0}.", 
			MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
			// Losing costs a further point of health; only when it reaches zero or below does the
			// death screen open, otherwise the mutiny still ends with RESULT_OK.
			if (mCharacterModel.Health <= 0) {
				// player died, go to death screen
				Intent myIntent = new Intent(v.getContext(), CombatMenu_Defeat_Death.class);
				myIntent.putExtra("ship_model_extra", mShipModel);
				// The player's own ship is passed as both the player and the opposing ship, since
				// there is no enemy vessel in a mutiny.
				myIntent.putExtra("ship2_model_extra", mShipModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);
				KeepMusicOn=true;
				startActivityForResult(myIntent, ACTIVITY_DEATH);
				} else {
				setResult(-1);
				KeepMusicOn=true;
				finish();
				}
			}
		}
	});

	// Negotiate
	Button btnspare = (Button) findViewById(R.id.combat_mutiny_talk);
	btnspare.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			connectDatabase();
			// Negotiation starts from morale 2 and adds a bonus based on the credits left after
			// paying half to the crew.
			int newMorale = 2;
									
			if (mCharacterModel.Health <= 0) {
				// player died, go to death screen
				Intent myIntent = new Intent(v.getContext(), CombatMenu_Defeat_Death.class);
				myIntent.putExtra("ship_model_extra", mShipModel);
				myIntent.putExtra("ship2_model_extra", mShipModel);
				myIntent.putExtra("character_model_extra", mCharacterModel);
				KeepMusicOn=true;
				startActivityForResult(myIntent, ACTIVITY_DEATH);
			} else {
				//pay off 1/2 of player credits
				mCharacterModel.Credits = mCharacterModel.Credits/2;
				// The bonus is judged on the halved amount: 30000 credits leave 15000 and give
				// morale 5, while 4000 leave 2000 and give morale 3.
				if (mCharacterModel.Credits > 10000) newMorale += 3;
				else if (mCharacterModel.Credits > 5000) newMorale += 2;
				else if (mCharacterModel.Credits > 1000) newMorale += 1;
				mDbGameAdapter.updateShip_Morale(mShipModel.Id,newMorale);
				mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
				setResult(-1);
				KeepMusicOn=true;
				finish();
				KeepMusicOn=true;
				}
			}
		});
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Returning from the death screen finishes with 999 so the caller can tell that the captain
	// died; any other request finishes with RESULT_OK.
	if (requestCode == ACTIVITY_DEATH){
		setResult(999);
		finish();
		KeepMusicOn = true;
	} else {
		setResult(Activity.RESULT_OK);
		KeepMusicOn = true;
		finish();
	}
}
/**
 * Ensure we don't interrupt an event by pressing Back
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = true;

	// Back is consumed and returns true without finishing, so the mutiny can only end through the
	// fight or negotiate buttons.
	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		// Do nothing on back button
	} else {
		result = super.onKeyDown(keyCode, event);
	}

	return result;
}
}
