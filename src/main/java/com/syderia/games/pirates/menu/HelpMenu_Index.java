package com.syderia.games.pirates.menu;

import android.os.Bundle;
import android.view.KeyEvent;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.BaseActivity;

/**
 * The help screen of the main menu; Back returns to the menu with the music kept on.
 */
public class HelpMenu_Index extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_index);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			KeepMusicOn = true;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
