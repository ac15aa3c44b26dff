/*
 * Base activity for the status screens, holding the click handlers that move between them; each
 * handler builds an Intent for its target, sets KeepMusicOn and starts the target. The character,
 * ship and hold handlers act as tabs: they pass on the rw_char flag this screen received (false if
 * it was absent) and finish this screen, so switching tabs replaces the current screen rather than
 * stacking another. The other handlers leave this screen open beneath the one they start.
 */
package com.syderia.games.pirates.status;

import android.content.Intent;
import android.view.View;

import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.maps.WorldMiniMap;
import com.syderia.games.pirates.menu.AwardCharacter;
import com.syderia.games.pirates.menu.GameOptions;

public class StatusMenuBase extends GameActivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume after GameActivity's own onResume, so subclasses that call
		// super.onResume() get it too.
		connectGame();
	}

	public void go_character(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuCharacterTab.class);
		myIntent.putExtra("rw_char", getIntent().getBooleanExtra("rw_char", false));
		// KeepMusicOn is set in every handler here, sometimes before and sometimes after
		// startActivity, but always within the same call.
		KeepMusicOn = true;
		startActivity(myIntent);
			// Finishing after starting the next tab keeps only one tab screen on the back stack.
			finish();
	}
	
	public void go_ship(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuShipTab.class);
		myIntent.putExtra("rw_char", getIntent().getBooleanExtra("rw_char", false));
		KeepMusicOn = true;
		startActivity(myIntent);
			finish();
	}
	
	public void go_hold(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuHoldTab.class);
		myIntent.putExtra("rw_char", getIntent().getBooleanExtra("rw_char", false));
		KeepMusicOn = true;
		startActivity(myIntent);
			finish();
	}
	
	/**
	 * Unlike the tabs, this handler does not finish, so leaving the log returns to this screen.
	 */
	public void go_log(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuLog.class);
		KeepMusicOn = true;
		startActivity(myIntent);
	}
	
	public void go_options(View view) {
		Intent myIntent = new Intent(view.getContext(), GameOptions.class);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
	public void go_upgrades(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuUpgrades.class);
		KeepMusicOn = true;
		startActivity(myIntent);
	}
	
	/**
	 * Contracts takes both models, while officers, experience and map take only the character
	 * model. The tabs and officers are handed on the rw_char flag that this screen was given.
	 */
	public void go_contracts(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuContracts.class);
		myIntent.putExtra("character_model_extra", mCharacterModel);
		myIntent.putExtra("ship_model_extra", mShipModel);
		KeepMusicOn = true;
		startActivity(myIntent);
	}
	
	public void go_awards(View view) {
		KeepMusicOn = true;
		Intent myIntent = new Intent(view.getContext(), AwardCharacter.class);
		startActivity(myIntent);
	}
	
	public void go_officers(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuOfficers.class);
		myIntent.putExtra("rw_char", getIntent().getBooleanExtra("rw_char", false));
		myIntent.putExtra("character_model_extra", mCharacterModel);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
	public void go_experience(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuExperience.class);
		myIntent.putExtra("character_model_extra", mCharacterModel);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
	public void go_map(View view) {
		Intent myIntent = new Intent(view.getContext(), WorldMiniMap.class);
		myIntent.putExtra("character_model_extra", mCharacterModel);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
	public void go_conflict(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuConflicts.class);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
	public void go_rumor(View view) {
		Intent myIntent = new Intent(view.getContext(), StatusMenuRumors.class);
		startActivity(myIntent);
			KeepMusicOn = true;
	}
	
}
