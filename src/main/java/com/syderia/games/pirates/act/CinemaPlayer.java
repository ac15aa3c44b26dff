/*
 * Plays a cinema sequence. onCreate reads the "cinkey" extra and looks up that group's list of
 * cinema dialog ids. Each populateData call takes the next id, sets its artwork as the root
 * background and passes its dialog to processDialog. When the last id is taken,
 * blockScreenShouldExit is set. Back finishes the screen with RESULT_OK.
 */
package com.syderia.games.pirates.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.CinemaDialogCatalog;
import com.syderia.games.pirates.catalog.DialogCatalog;
import com.syderia.games.storyteller.model.CinemaDialogModel;

import java.util.ArrayList;

/**
 * The Class CinemaPlayer.
 */
public class CinemaPlayer extends BlockScreenBase
{	
	private CinemaDialogCatalog cdc = new CinemaDialogCatalog();
	
	/** The cinema dialog ids still to be played. */
	private ArrayList<Integer> cinList;
	
	/** The cinema group key. */
	private int id_2;
	
	@Override
	protected void populateData() 
	{
		// Takes and removes the head of the list, so cinList must be non-empty here or get(0)
		// throws.
		int id1 = cinList.get(0);
		cinList.remove(0);
		
		CinemaDialogModel cdm = cdc.CINEMA_DIALOGS[id1];
		
		View v = findViewById(R.id.view_root);
		v.setBackgroundResource(cdm.artres);
		
		// Set on the call that takes the last id; for a group of three ids, that is the third
		// call.
		if (cinList.isEmpty())
		{
			blockScreenShouldExit = true;			
		}
		
		// firstPop is true only on the first call and is cleared right after.
		processDialog(cdm.diagid, firstPop);
		
		if (firstPop)
		{			
			firstPop = false;
		}
	}
	
	/** First pop. */
	boolean firstPop = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_cinema_player);
		DialogCatalog.indexDialogs();
		setupPageContainer();
		
		Bundle extras = getIntent().getExtras();
		connectGame();
		
		id_2 = extras.getInt("cinkey");
		// getInt yields 0 when the extra is absent, so a missing key also finishes without playing
		// anything.
		if (id_2 == 0)
		{
			// no cinema key given, nothing to play.
			finish();
		} else 
		{
			disableCurtain = true;
			cdc.indexDialogs();
			cinList = cdc.IDX_GROUP.get(id_2); 
						
			populateData();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret_val = true; 
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) 
		{
			KeepMusicOn = true;
			setResult(RESULT_OK);
			finish();
		} else
    	{
    		 ret_val = super.onKeyDown(keyCode, event);
    	}
    	
    	return ret_val;
    }	
}
