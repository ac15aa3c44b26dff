package com.syderia.games.pirates.menu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.syderia.games.ageofpirates.R;

/**
 * The settings screen, over the default shared preferences that the game reads.
 */
public class GameOptions extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
	}
}
