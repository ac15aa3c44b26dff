/*
 * Shows the result of a lost fight in which the enemy plunders the player's hold. The player's
 * ship, the enemy ship and both characters come in as serialized intent extras; populateData fills
 * the screen from them, and lootShip applies the loss only on first creation. lootShip opens and
 * closes its own database connection, toasts the looted cargo types, writes zero cargo and halved
 * torpedoes, counts the looting in the score and may wound the captain. The button and the back
 * key both finish with result code 3.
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

public class CombatMenu_Defeat_Looted extends GameActivity
{
	/**
	 * Enemy ship from the ship2 extra; its ShipEmpireId picks the flag and sets the size of the
	 * enemy's side of the wound roll.
	 */
	private ShipModel mHostileShip = null;
	/**
	 * Enemy captain from the character2 extra; EnemyIsHostile gates the wound roll and DisplayName
	 * goes into the log entry.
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

		// populateData finds views by id, so the layout must be set first.
		setContentView(R.layout.combat_menu_defeat_looted);
		
		populateData();
		
		// Skipped when the activity is recreated from saved state, so cargo, torpedoes, score and
		// the wound roll are applied once. A recreated screen still shows the description built
		// from the extras.
		if (savedInstanceState == null) lootShip();
		
		// Set our button listeners
		Button advanceButton = (Button) findViewById(R.id.btn_game_over);
		advanceButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				setResult(3);
				KeepMusicOn = true;
				finish();
				KeepMusicOn=true;
			}
		});
	}
	
	private void lootShip()
	{
		connectDatabase();
		// Collects one message per cargo type the ship held. The amounts are read from the model
		// in the extras before any of the writes below.
		StringBuilder sb = new StringBuilder();
		
		// Each message is followed by a blank line; the last type adds none because it ends the
		// list.
		if (mShipModel.Hold_Rations > 0) sb.append(getString(R.string.looted_the_hold_of_water_fuel) + "\n\n");
		if (mShipModel.Hold_Artifacts > 0) sb.append(getString(R.string.looted_the_hold_of_artifacts) + "\n\n");
		if (mShipModel.Hold_Lux_Rations > 0) sb.append(getString(R.string.looted_the_hold_of_luxury_rations_) + "\n\n");
		if (mShipModel.Hold_Electronics > 0) sb.append(getString(R.string.looted_the_hold_of_electronics) + "\n\n");
		if (mShipModel.Hold_Chemicals > 0) sb.append(getString(R.string.looted_the_hold_of_chemicals) + "\n\n");
		if (mShipModel.Hold_Crystals > 0) sb.append(getString(R.string.looted_the_hold_of_crystals) + "\n\n");
		if (mShipModel.Hold_Clothing > 0) sb.append(getString(R.string.looted_the_hold_of_clothing) + "\n\n");
		if (mShipModel.Hold_Metals > 0) sb.append(getString(R.string.looted_the_hold_of_metals) + "\n\n");
		if (mShipModel.Hold_Plants > 0) sb.append(getString(R.string.looted_the_hold_of_plants) + "\n\n");
		if (mShipModel.Hold_Records > 0) sb.append(getString(R.string.looted_the_hold_of_records) + "\n\n");
		if (mShipModel.Hold_Spice > 0) sb.append(getString(R.string.looted_the_hold_of_spice) + "\n\n");
		if (mShipModel.Hold_Weapons > 0) sb.append(getString(R.string.looted_the_hold_of_weapons) + "\n\n");
		if (mShipModel.Hold_Vodka > 0) sb.append(getString(R.string.looted_the_hold_of_vudka));
		
		// Each write sets one cargo type to zero in the database by ship id; mShipModel's hold
		// fields are not changed here.
		mDbGameAdapter.updateShip_Artifacts(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Chemicals(mShipModel.Id, 0);
		
		mDbGameAdapter.updateShip_Clothing(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Crystals(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Electronics(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Lux_Rations(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Metals(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Plants(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Spice(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Weapons(mShipModel.Id, 0);
		mDbGameAdapter.updateShip_Records(mShipModel.Id, 0);
		// Half the torpedoes are kept, rounded down by the int cast: 7 becomes 3 and 1 becomes 0.
		mShipModel.Torpedos = (int)(mShipModel.Torpedos*0.5);
		mDbGameAdapter.updateShip_Torp(mShipModel.Id, mShipModel.Torpedos);

		// Count the looting in the score
		mDbGameAdapter.updateScore_Looted(mCharacterModel.Id);
		
		// With no cargo the builder stays empty and no toast is shown.
		if (sb.length() > 4) Toaster.ShowOperationToast(CombatMenu_Defeat_Looted.this, sb.toString(), R.drawable.wanted);
		//are we hurt? 
				if (mHosileCharacter.EnemyIsHostile  && Common.TheDice.nextInt(mCharacterModel.Warrior*2)<Common.TheDice.nextInt((int)(mHostileShip.ShipEmpireId*2+1))){
					// The captain is wounded when the captain's draw from 0..Warrior*2-1 is
					// strictly below the enemy's draw from 0..ShipEmpireId*2. For example, Warrior
					// 2 gives 0..3 and empire 3 gives 0..6. Warrior must be at least 1, since
					// Random.nextInt needs a positive bound.
					mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
					
					// The injury wording is a random pick from INJURY_TYPES, and the entry is
					// stamped with the captain's current turn.
					mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, 		
							String.format(
									"While our cargo was unjustly loosted by %s, a treacherous swashbuckler attempted to assassinate me and in the resulting melee, I was %s.", 
									mHosileCharacter.DisplayName,
									MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]
							)
					);
					
					Toaster.ShowExtremeCombatToast(CombatMenu_Defeat_Looted.this, getString(R.string.the_captain_was_wounded), R.drawable.heart);
				}	
		
		// Closes the connection opened at the start of this method; onCreate itself opens none.
		disconnectDatabase();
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
		
		// The plunder text is fixed and is shown even when the hold was empty.
		mText = (TextView)findViewById(R.id.combat_menu_defeat_desc2);
		mText.setText("The enemy captain has had free run of our Cargo hold and has probably taken most valuables. If they could, they took cannons and any weapons we had on board as well.\n\nWe will need to sail to port immediately to resupply -- things are looking pretty dismal in the Cargo hold.");
		
		// The first matching condition wins, in the order health, hull, crew, engines; if none
		// match, the layout's text stays. These checks read the models as passed in, so a wound
		// from lootShip, which runs after this, does not change the text.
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

	/*
	 * User pressed the back button, close with the same result as the button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press counts; held-key repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			// Same result code as the button, so the caller sees one outcome whichever way the
			// screen closes.
			setResult(3);
			finish();
			KeepMusicOn = true;
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
