/*
 * Shows the result of a lost fight in which the enemy lets the captain go. The player's ship, the
 * enemy ship and both characters arrive as serialized intent extras. onCreate opens the database,
 * applies the penalty through disgraceCaptain, fills the screen through populateData, wires the
 * button and closes the database. disgraceCaptain and populateData both write the same description
 * view; populateData runs second, so its text wins whenever health, hull or crew is at or below
 * zero. Both the button and the back key finish with result code 3.
 */
package com.syderia.games.pirates.combat;

import android.graphics.Bitmap;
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
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;

public class CombatMenu_Defeat_Disgrace extends GameActivity
{
	/**
	 * Enemy ship from the ship2 extra; its ShipEmpireId picks the flag and also sets the size of
	 * the enemy's side of the wound roll.
	 */
	private ShipModel mHostileShip = null;
	/**
	 * Enemy captain from the character2 extra; its EnemyIsHostile flag gates the wound roll and
	 * its DisplayName goes into the log entry.
	 */
	private GameCharacterModel mHosileCharacter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// All four models are read from the extras with no fallback, so the starting intent must
		// carry every key.
		Bundle extras = getIntent().getExtras();
		mShipModel = (ShipModel)extras.getSerializable("ship_model_extra");
		mHostileShip = (ShipModel)extras.getSerializable("ship2_model_extra");
		mCharacterModel = (GameCharacterModel)extras.getSerializable("character_model_extra");
		mHosileCharacter = (GameCharacterModel)extras.getSerializable("character2_model_extra");
		
		// disgraceCaptain writes through mDbGameAdapter, so it must run after this call and before
		// disconnectDatabase.
		connectDatabase();
		setContentView(R.layout.combat_menu_defeat_disgrace);
		
		// savedInstanceState is null only on first creation, so a recreated screen skips the wound
		// roll. The morale step still runs, but it subtracts from the morale in the extras, so it
		// writes the same value again rather than a second drop.
		disgraceCaptain(savedInstanceState == null);
		
		
		// Must follow setContentView because it looks views up by id. It also overwrites the
		// description disgraceCaptain set, except in the engines-only case.
		populateData();
		bindButtons();
		
		disconnectDatabase();
	}
	
	
	/**
	 * Applies the cost of the defeat: a possible wound, only when the screen is first shown, then
	 * the loss of one point of morale from the morale it was handed.
	 */
	private void disgraceCaptain(boolean firstShown){
		//are we hurt? 
		if (firstShown && mHosileCharacter.EnemyIsHostile  && Common.TheDice.nextInt(mCharacterModel.Warrior*2)<Common.TheDice.nextInt((int)(mHostileShip.ShipEmpireId*2+1))){
			// The captain is wounded when the captain's roll is strictly below the enemy's. With
			// Warrior 3 and ShipEmpireId 2, the captain draws 0..5 and the enemy draws 0..4.
			// Warrior must be at least 1, since Random.nextInt needs a positive bound.
			mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
			
			mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, 		
					String.format(
							"While our ship was under control of the Captain from %s, a treacherous swashbuckler attempted to assassinate me and in the resulting melee, I was %s.", 
							mHosileCharacter.DisplayName,
							MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]
					)
			);
			
			Toaster.ShowExtremeCombatToast(CombatMenu_Defeat_Disgrace.this, getString(R.string.the_captain_was_wounded), R.drawable.heart);
		}	
		// Morale drops by exactly one with no lower limit, and the new value is saved at once.
		mShipModel.ShipMorale = mShipModel.ShipMorale-1;
		mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
		
		// These checks read the in-memory model from the extras. The first matching condition, in
		// the order health, hull, crew, engines, picks the text; if none match, the layout's own
		// text remains.
		if (mCharacterModel.Health <=0){
			TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
			anyText.setText("The Captain nearly died when horrendous injuries from battle, combined with old wounds, simply became too much for a human body to endure.\n\nYou must IMMEDIATLY seek out the Doctor at the Tavern. Battle injuries have reduced the Captain to a walking pile of scars, pegs and pain.");
		}
		else{
			if (mShipModel.Hull <=0){
				TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
				anyText.setText("The Captain nearly died when the Ship's hull was pierced by cannon and the ship took in sea water, and threatening to capsize her.\n\nYou must IMMEDIATLY seek a Hull repairs for your Ship. Battle damage and repairs have reduced the ship's structure to a dangerously leaky state.");
			}
			else{
				if (mShipModel.Crew <=0){
					TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
					anyText.setText("The Captain nearly died when a devastating attack wiped out the entire Crew. Only mighty constitution and determination kept the Captain alive.\n\nYou must IMMEDIATLY seek a new Crew for your Ship! Battle casualties have reduced the current Crew to dangerously low levels.");
				}
				else{
					if (mShipModel.Engines <=0){
						TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
						anyText.setText("The Captain's ship was disabled when the main mast took a critical hit and was split.");
					}
				}
			}
		}
	
	}
	
	private void bindButtons()
	{
		Button advanceButton = (Button) findViewById(R.id.btn_game_over);
		advanceButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// Result code 3 is handed back to the activity that started this one, the same
				// code the back key returns.
				setResult(3);
				KeepMusicOn = true;
				finish();
				
				KeepMusicOn=true;
			}
		});
	}
	

	private void populateData()
	{
		// Show the flag of the hostile ship's empire
		ImageView mImg = (ImageView)findViewById(R.id.character_flag);
		// The empire id is cast to int to pick the flag icon.
		Bitmap flagImage = mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mHostileShip.ShipEmpireId, getResources()));
		mImg.setImageBitmap(flagImage);
		
		
		// Display the hostile ship's name and the game date
		TextView mText = (TextView)findViewById(R.id.sector_menu_docked_display_name);
		mText.setText(mHostileShip.ShipDisplayName + " " + "\n" + calculateGameDateString() + " ");
		
		// Explain the disgrace
		mText = (TextView)findViewById(R.id.combat_menu_defeat_desc2);
		mText.setText("The enemy captain had good reason to believe that you were a criminal, and a dangerous one at that -- however, he felt that he lacked the authority to arrest you.\n\nYour crimes have been carefully documented in his Ship's Log, but for now, you are free to go.");
		
		// These died texts replace any nearly-died text disgraceCaptain put in the same view. The
		// engines case has no counterpart here, so its text survives.
		if (mCharacterModel.Health <=0){
			TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
			anyText.setText("The Captain died when injuries from battle combined with old wounds simply became too much for a human body to endure.");
		}
		else{
			if (mShipModel.Hull <=0){
				TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
				anyText.setText("The Captain died when the Ship's hull and keel cracked and the ocean swallowed the Captain and crew whole.");
			}
			else{
				if (mShipModel.Crew <=0){
					TextView anyText = (TextView) findViewById(R.id.combat_menu_defeat_desc);
					anyText.setText("The battle was violent and chaotic, but enemy was the victor. Our ship went down with all hands on deck, the Captain among them.");
				}
			}
		}
	}
	
	/*
	 * User pressed the back button, close with the same result as the button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press counts; held-key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			setResult(3);
			KeepMusicOn = true;
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
