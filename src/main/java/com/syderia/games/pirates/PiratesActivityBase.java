/*
 * Shared base for the game's screens that keeps background music playing across screen changes and
 * applies landscape orientation and a custom font on each resume. A screen that sets KeepMusicOn
 * before it pauses skips one music pause, and onPause clears the flag again.
 */
package com.syderia.games.pirates;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.syderia.games.pirates.util.ApFontUtils;
import com.syderia.games.pirates.util.MusicManager;
import com.syderia.games.storyteller.act.SuperActivity;

public class PiratesActivityBase extends SuperActivity {

    /**
     * Consumed by the next onPause: it skips pausing the music once and is then reset to false.
     */
    protected boolean KeepMusicOn;

    /**
     * These three runnables each start MusicManager with a different index, for game, battle and
     * menu music.
     */
    protected Runnable musicGameRunner = new Runnable() {
        public void run() {
            MusicManager.start(PiratesActivityBase.this, 1);
        }
    };
    protected Runnable musicBattleRunner = new Runnable() {
        public void run() {
            MusicManager.start(PiratesActivityBase.this, 2);
        }
    };
    protected Runnable musicMenuRunner = new Runnable() {
        public void run() {
            MusicManager.start(PiratesActivityBase.this, 0);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        if (KeepMusicOn)
        {
            KeepMusicOn = false;
            // don't stop music;
        }
        else
        {
            MusicManager.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Reapplies the font to the root content view on each resume, so views added since the
        // last pass get it.
        ApFontUtils.setCustomFont(findViewById(android.R.id.content), getAssets());
    }

    protected String getVersion() {
        String s = "";
        try {
            s = this.getPackageManager().getPackageInfo(
                    this.getApplicationInfo().packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return s;
    }

    protected void saveAndFinishResult_OK() {
        setResult(RESULT_OK);
        KeepMusicOn = true;
        finish();
    }

    /**
     * Sets the result like saveAndFinishResult_OK but leaves the call to finish to the caller.
     */
    protected void readyToFinishResult_OK() {
        setResult(RESULT_OK);
        KeepMusicOn = true;
    }

    protected boolean isElite() {
        // Both checks are plain substring tests on the package name.
        return this.getPackageName().contains("elite");
    }

    protected boolean isAmazon() {
        return this.getPackageName().contains("amz");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
