/*
 * Shows the combat game-over screen and closes it with RESULT_OK and an intent holding an empty
 * extras bundle. Both ways out, the first press of the back key and click_done, go through
 * saveAndFinish.
 */
package com.syderia.games.pirates.combat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.BaseActivity;

/**
 * Game Over dialog
 */
public class GameOver extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.act_combat_gameover);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean rc = false;
        
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press is handled here; auto-repeated back events go to the base
                // class, so holding the key doesn't trigger a second finish.
                if (event.getRepeatCount() == 0) {
                    saveAndFinish();
                    rc = true;
                } else {
                    rc = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                rc = super.onKeyDown(keyCode, event);
                break;
        }
        
        return rc;
    }
    
    public void click_done(View v) {
        saveAndFinish();
    }
    
    private void saveAndFinish() {
        Bundle bundle = new Bundle();
        Intent mIntent = new Intent();
        
        // The inherited flag is set before finish() so it is already in place while the activity
        // shuts down.
        GameOver.this.KeepMusicOn = true;
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
