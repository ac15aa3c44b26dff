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
import com.syderia.games.pirates.models.ShipModel;

/**
 * Screen shown when the enemy would execute the captain. DeathMode decides between permanent death
 * and an escape.
 */
public class CombatMenu_Defeat_Executed extends GameActivity
{
	private ShipModel mHostileShip = null;
	private boolean mIsDead = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.combat_menu_defeat_executed);

		mHostileShip = (ShipModel)getIntent().getExtras().getSerializable("ship2_model_extra");
		
		connectDatabase();
		
		// Load our player model
		connectGame();
		populateData();
		
		// In these death modes there is no chance to escape
		if (mWorldState.DeathMode == 3 || ((mWorldState.DeathMode == 2) && (mCharacterModel.Experience < 2)))
		{
			// Flag the player and ship as dead
			mDbGameAdapter.killCharacter(mCharacterModel.Id);
			mIsDead = true;
			// The character and ship are removed before the player presses anything, so leaving
			// the screen by any route keeps the death.
			mDbGameAdapter.deleteShip(mCharacterModel.ShipID);
			
			Button advanceButton = (Button) findViewById(R.id.btn_game_over);
			advanceButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					// 999 tells the caller the character is dead. The back key returns the same
					// code.
					CombatMenu_Defeat_Executed.this.setResult(999);
					finish();
					KeepMusicOn=true;
				}
			});
		}
		else
		{
			// Escaping costs all experience in DeathMode 1, and in DeathMode 2 when Experience is
			// at least 2. Any other mode below 3 escapes without that cost.
			if (mWorldState.DeathMode == 1 || mWorldState.DeathMode == 2)
			{
				// Escaping costs all experience
				mCharacterModel.Experience = 0;
				mDbGameAdapter.updateCharacter_Experience(mCharacterModel.Id, mCharacterModel.Experience);
			}
			
			// Restore minimal health and ship condition
			if (mCharacterModel.Health <= 0) mCharacterModel.Health = 3;
			// Each depleted stat is raised to a small floor so the ship can sail again. Stats
			// still above zero are left unchanged.
			if (mShipModel.Engines <= 0) mShipModel.Engines = 3;
			if (mShipModel.Solar <= 0) mShipModel.Solar = 3;
			
			if (mShipModel.Hull <= 0) {
				mShipModel.Hull = 3;
				// Armor is set to 1 only when the hull had been destroyed, even if the armor was
				// higher.
				mShipModel.Armor = 1;
			}

			// Crew is refilled from the difficulty setting; for example, GameDifficult 2 gives 7
			// crew.
			if (mShipModel.Crew <= 0) mShipModel.Crew = mCharacterModel.GameDifficult + 5;
			
			mDbGameAdapter.updateCharacter_UpdateHealth(mCharacterModel.Id, mCharacterModel.Health);
			mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
			
			// Set the correct messaging
			Button advanceButton = (Button) findViewById(R.id.btn_game_over);
			advanceButton.setText(R.string.make_lucky_escape);
			
			advanceButton.setOnClickListener(new View.OnClickListener() 
			{
				// The escape button finishes without setting a result code.
				public void onClick(View v) {
					KeepMusicOn = true;
					finish();
					KeepMusicOn=true;
				}
			});
		}
		
		disconnectDatabase();
	}

	private void populateData()
	{
		// Show the flag of the hostile ship's empire
		ImageView mImg = (ImageView)findViewById(R.id.character_flag);
		Bitmap flagImage = mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mHostileShip.ShipEmpireId, getResources()));
		mImg.setImageBitmap(flagImage);

		// Show the flag of the hostile ship's empire
		mImg = (ImageView)findViewById(R.id.character_flag);
		flagImage = mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mHostileShip.ShipEmpireId, getResources()));
		mImg.setImageBitmap(flagImage);
		
		// Display the hostile ship's name and the game date
		TextView mText = (TextView)findViewById(R.id.sector_menu_docked_display_name);
		mText.setText(mHostileShip.ShipDisplayName + " " + "\n" + calculateGameDateString() + " ");
	}

	/*
	 * User pressed the back button, close with the same result as the screen's button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			if (mIsDead) setResult(999);
			finish();
			KeepMusicOn = true;
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
