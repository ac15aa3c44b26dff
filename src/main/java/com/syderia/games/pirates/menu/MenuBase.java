/*
 * The main menu screen. On create it runs the app initializer, removes the title bar, loads the
 * menu layout and shows the version label. Each time the screen resumes it posts the menu music
 * runner and shows either the new-game or the load-game button, depending on how many saved games
 * the database holds. The click handlers either open other game screens or fire view intents at
 * store pages and web pages. The store links choose a Google Play market URI or an Amazon web URL
 * through isAmazon(), and most upgrade handlers also branch on isElite().
 */
package com.syderia.games.pirates.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.BaseActivity;

import p.z.piu.regz.AppInitializer;

/**
 * The handler methods below take a View and are bound by name from the layout's onClick
 * attributes, so renaming one breaks the button that calls it.
 */
public class MenuBase extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The base activity's setup runs first, so the inherited fields used later are set up
		// before this screen's own work.
		super.onCreate(savedInstanceState);
		
		// The initializer gets this activity before any window feature or layout is applied.
		AppInitializer.initialize(this);

	    // Window features must be requested before setContentView; called afterwards, Android
	    // throws an exception.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The version label needs the inflated layout; if getVersion() returns "1.4", the label
		// reads "v1.4".
		setContentView(R.layout.act_main);
        
	    ((TextView)findViewById(R.id.textVersion)).setText("v" + getVersion());
	}	    
	
	@Override
	protected void onResume()
	{
		// Posting only queues the music runner on the handler, so it runs after this callback
		// returns, not in the middle of onResume.
		mHandler.post(musicMenuRunner);
		super.onResume();
		
		// This runs on every resume rather than once in onCreate, so returning from another
		// screen, such as game management, updates the buttons to the current save count.
		populateData();
	}
	
    /**
     * Exactly one of the two buttons is shown at a time. GONE also removes the hidden button's
     * space from the layout, so the visible one takes its place.
     */
    protected void populateData()
    {
    	// With a count of 0 only the new-game button shows; with 3 saves only the load-game button
    	// shows.
    	long gamesCount = mCoreDbAdapter.count_Games();
     
    	if(gamesCount > 0)
    	{
    		findViewById(R.id.btn_main_new).setVisibility(View.GONE);
    		findViewById(R.id.btn_main_load).setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		//make new game visible.
    		findViewById(R.id.btn_main_new).setVisibility(View.VISIBLE);
    		//make load game invisible.
    		findViewById(R.id.btn_main_load).setVisibility(View.GONE);
    	}
    }
	
	//////////////////////////////////////////////////////////////////
	//Button Handlers
	//////////////////////////////////////////////////////////////////
	public void btn_main_manage_click(View v) {	
	    Intent mI = new Intent(this, ManageGames.class);
	    // The KeepMusicOn flag is set before the screen changes, so it is already true when this
	    // activity pauses. In this file only the manage and help handlers set it.
	    KeepMusicOn = true;
	    startActivity(mI);			
	}
	
	public void btn_main_help_click(View v) {	
	    Intent mI = new Intent(this, HelpMenu_Index.class);
	    KeepMusicOn = true;
	    startActivity(mI);		
	}
	
	public void btn_main_quit_click(View v) {
		// finish() only schedules the activity to close, and System.gc() is only a request that
		// the VM may ignore.
		finish();
		System.gc();	
	}

	public void btn_main_new_click(View v) {	
	    // Unlike manage and help, this handler leaves KeepMusicOn untouched.
	    Intent mI = new Intent(this, NewCharacter.class);
	    startActivity(mI);		
	}
	
	public void btn_main_options_click(View v) {	
	    Intent mI = new Intent(this, GameOptions.class);
	    startActivity(mI);		
	}	

    public void click_more_games(View v)
    {
        // Google Play builds open a market search URI; Amazon builds open a web URL instead, since
        // the market scheme is for Play.
        if (!isAmazon())
        {
            // Passing null as the type is the same as setting only the data URI, so the system
            // picks the handler from the URI scheme alone.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("market://search?q=pub:Example+Developer"), null);
            startActivity(i);
        }
        else
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.exampledev.games.startraderseliteamz&showAll=1"), null);
            startActivity(i);
        }
    }

    public void click_elite(View v)
    {
        //If using google play
        if (!isAmazon())
        {
            // Play builds get a market details URI for the elite listing; the else branch gives
            // Amazon builds their own web listing.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.ageofpiratesselite"), null);
            startActivity(i);
        }
        else //Using amazon app store
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.ageofpiratesamzelite"), null);
            startActivity(i);
        }
    }

    //ST Play Store
    public void UpgradeGame_ST(View v)
    {
        //If using elite version already
        if (isElite())
        {
            //If using google play
            if (!isAmazon())
            {
                // Two tests pick one of four listings: isElite() chooses the elite or standard
                // product, and isAmazon() chooses the Play URI or the Amazon URL.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.exampledev.games.startraderselite"), null);
                startActivity(i);
            }
            else //Using amazon app store
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.exampledev.games.startraderseliteamz"), null);
                startActivity(i);
            }
        }
        else //Not using elite version
        {
            if (!isAmazon())
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.exampledev.games.startraders"), null);
                startActivity(i);
            }
            else
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.exampledev.games.startradersamz"), null);
                startActivity(i);
            }
        }
    }

    //TA Play Store
    public void UpgradeGame_TA(View v)
    {
        //If using elite version already
        if (isElite())
        {
            //If using google play
            if (!isAmazon())
            {
                // The same four-way choice as the ST handler applies here, on elite and store, for
                // this product's listings.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.templarselite"), null);
                startActivity(i);
            }
            else //Using amazon app store
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.templarassaultamzelite"), null);
                startActivity(i);
            }
        }
        else //Not using elite version
        {
            if (!isAmazon())
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.templars"), null);
                startActivity(i);
            }
            else
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.templarsamz"), null);
                startActivity(i);
            }
        }
    }

    //CK Play Store
    public void UpgradeGame_CK(View v)
    {
        //If using elite version already
        if (isElite())
        {
            //If using google play
            if (!isAmazon())
            {
                // Again elite status picks the product and the store flag picks the URI form, so
                // all four combinations get their own listing.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.cyberknightselite"), null);
                startActivity(i);
            }
            else //Using amazon app store
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.cyberknightsamzelite"), null);
                startActivity(i);
            }
        }
        else //Not using elite version
        {
            if (!isAmazon())
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.cyberknights"), null);
                startActivity(i);
            }
            else
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.cyberknightsamz"), null);
                startActivity(i);
            }
        }
    }


    //HOS Play Store
    public void UpgradeGame_HOS(View v)
    {
        //If using google play
        if (!isAmazon())
        {
            // This handler has one listing per store and does not check isElite().
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("market://details?id=com.examplestudio.games.heroesofsteel"), null);
            startActivity(i);
        }
        else //Using amazon app store
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.examplestudio.games.heroesofsteelamazon"), null);
            startActivity(i);
        }
    }

    public void click_forum(View v)
    {
        // The social and project link handlers below send a fixed web URL to whichever app handles
        // view intents. Store checks do not apply to any of them.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("http://forum.examplestudio.example/#category-5"), null);
        startActivity(i);

    }

    public void click_facebook(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Same as the forum link, but for the game's social page.
        i.setDataAndType(Uri.parse("https://www.facebook.com/ExampleGamePage"), null);
        startActivity(i);

    }

    public void click_blogger(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("http://blog.examplestudio.example/"), null);
        startActivity(i);

    }

    public void click_twitter(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The mobile form of the profile URL is used, so it opens in a browser or in the app.
        i.setDataAndType(Uri.parse("https://mobile.twitter.com/ExampleStudio"), null);
        startActivity(i);

    }

    public void click_kick(View v)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The last link opens the crowdfunding project page.
        i.setDataAndType(Uri.parse("http://www.kickstarter.com/projects/examplestudio/heroes-of-steel-fantasy-rpg"), null);
        startActivity(i);

    }

}
