/*
 * Lists saved games as cards and lets the player load, delete, start a new game or import one from
 * another app. Each game has a row in the core database plus its own database named "secrets_" and
 * the game id; populateData rebuilds the cards from the core rows, and populateGame opens that
 * game's database for character and game details. Loading marks the game active and starts
 * RegionEngine; importing starts an activity for result with request code 99, and onActivityResult
 * copies the returned database file under a new game id.
 */
package com.syderia.games.pirates.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.BaseActivity;
import com.syderia.games.pirates.catalog.CharacterCatalog;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.util.Toaster;
import com.syderia.games.storyteller.model.CoreGameModel;
import com.syderia.games.storyteller.model.GameModel;
import com.syderia.games.storyteller.utility.FileUtility;
import com.syderia.games.storyteller.utility.GameLogger;

import java.io.File;
import java.io.IOException;

public class ManageGames extends BaseActivity {
	
	/**
	 * Set by the load handlers; kept as a field so onPause can dismiss it when the activity
	 * finishes.
	 */
	private ProgressDialog pd;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.act_managegames);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The copy-from-free button is only ever made visible here, so otherwise it keeps its
        // layout visibility.
        if (isElite())
        	((Button)findViewById(R.id.btn_copy_from_free)).setVisibility(View.VISIBLE);
        populateData();
    }

    
    @Override
    protected void onPause() {
    	if (pd != null)
    		pd.dismiss();
    	super.onPause();
    }
    
    public void saveAndFinish(View v) {
    	KeepMusicOn = true;
    	finish();
    }
    
    protected void populateData() {
    	((LinearLayout)findViewById(R.id.container1)).removeAllViews();
    	CoreGameModel gm;
    	Cursor base = mCoreDbAdapter.readGames();
    	// moveToFirst returns false on an empty result, so no card is built and the container
    	// stays empty.
    	if (base.moveToFirst())
    		while (base.isAfterLast() == false) {
    			gm = new CoreGameModel(base);
    			populateGame(gm);
    			base.moveToNext();
    		};
    	base.close();
    }
    
    protected void populateGame(final CoreGameModel gm) {
    	LayoutInflater lif = getLayoutInflater();
    	LinearLayout container = (LinearLayout)findViewById(R.id.container1);
    	LinearLayout ll = (LinearLayout)lif.inflate(R.layout.widget_loadgame_game, null);
  	
    	// A separate adapter on this game's own database; it is closed below before the views are
    	// filled, so the card uses only values already copied into models.
    	StarTraderDbAdapter mDbGameAdapter = new StarTraderDbAdapter(this);
    	mDbGameAdapter.open("secrets_"+gm.Id);
		// Attempt to load the first player
		Cursor d = mDbGameAdapter.fetchCharacter(1);
		final GameCharacterModel mCharacter = new GameCharacterModel(d);
		d.close();
		// Load the game
		Cursor c = mDbGameAdapter.readGame();
		c.moveToFirst();
		GameModel mGame = new GameModel(c);
		c.close();
		// A missing ship row (cursor already past the end) or health of zero or less sets status
		// 2, which disables loading below.
		Cursor s = mDbGameAdapter.fetchShip(mCharacter.ShipID);
		if (s.isAfterLast() || mCharacter.Health <= 0 )
			mCharacter.CharacterStatus = 2; 
		s.close();
		mDbGameAdapter.close();
		

    	((TextView)ll.findViewById(R.id.txt_load_game_title)).setText(gm.Title);
    	((TextView)ll.findViewById(R.id.txt_load_game_details)).setText(
				getString(R.string.manage_games_details, 
						mCharacter.CharacterLevel(), 
						getResources().getStringArray(R.array.professions_array)[mCharacter.CharacterTypeId], 
						getResources().getStringArray(R.array.difficulty_array)[mGame.Difficulty],
						Common.CalculateSpaceCurrency(mCharacter.Credits),
						Common.CalculateCurrentDisplayDate(mGame.Turn))
			);
    	((ImageView)ll.findViewById(R.id.img_portrait)).setImageBitmap(mImageManager.getBitmap(this, CharacterCatalog.Game_Characters[gm.Character].vProfileResId));
    	
    	if (mCharacter.CharacterStatus == 2) {
    		// disable the "Load" button
    		((Button)ll.findViewById(R.id.btn_load_game)).setEnabled(false);
    	}
    	else {    	
	    	((Button)ll.findViewById(R.id.btn_load_game)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding the tapped view keeps a second tap from starting another load while
					// the dialog shows.
					v.setVisibility(View.INVISIBLE);
					pd = ProgressDialog.show(ManageGames.this, "", "Loading. Please wait...", true);
					mCoreDbAdapter.updateActiveGame(gm.Id);
					Intent mI = new Intent(ManageGames.this, RegionEngine.class);
					KeepMusicOn = true;
			    	finish();
					startActivity(mI);
				}
			});

	    	((ImageView)ll.findViewById(R.id.img_portrait)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setVisibility(View.INVISIBLE);
					pd = ProgressDialog.show(ManageGames.this, "", "Loading. Please wait...", true);
					mCoreDbAdapter.updateActiveGame(gm.Id);
					Intent mI = new Intent(ManageGames.this, RegionEngine.class);
					KeepMusicOn = true;
					finish();
					startActivity(mI);
				}
			});    	
    	}
    	
    	((Button)ll.findViewById(R.id.btn_delete_game)).setOnClickListener(new OnClickListener() {
    		public void onClick(final View v) {
    			AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
    			ald.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Delete Game").setMessage("Permently delete this game file?");
    			ald.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					Toaster.showBasicToast(ManageGames.this, "Deleting game...", mPrefs);
    					// The database file is removed under the same "secrets_" name used when
    					// the card was built, then the core row.
    					v.getContext().deleteDatabase("secrets_"+gm.Id);
    					mCoreDbAdapter.deleteGame(gm.Id);
    					// Update the active game ID in case we just deleted it...
    					mCoreDbAdapter.updateActiveGame(mCoreDbAdapter.getFirstGame());
    					populateData();
    				} } ).setNegativeButton("No", null).show(); 
    		}
    	});
    	
    	container.addView(ll);
    }
    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		connectPreferences();
		
		// Only request 99 from copy_game_launch with a success result is handled; the "nullnilla"
		// and "DB_PATH" extras carry the game model and the source database file.
		if (resultCode == Activity.RESULT_OK && requestCode == 99) {
			Bundle extras = data.getExtras();
			CoreGameModel mGameModel = (CoreGameModel) extras.getSerializable("nullnilla");
			File mSrc = (File) extras.getSerializable("DB_PATH");
			connectDatabase();
			// The new core row gives the copy a fresh id here, so the file is stored as "secrets_"
			// plus that id, not the source id.
			long game_id = mCoreDbAdapter.createNewGame(mGameModel.Character,
					mGameModel.Difficulty, 
					mGameModel.Title);
			
			File pOut = getDatabasePath("secrets_" + game_id);
			try {
				FileUtility.copyFile(mSrc, pOut);
			} catch (IOException e) {				
				GameLogger.PerformErrorLog("Copy database file error.", e);
				// On copy failure both the new database and the new core row are removed, so no
				// card refers to a file that is not there.
				deleteDatabase("secrets_" + game_id);
				mCoreDbAdapter.deleteGame((int) game_id);
				Toaster.showBasicToast(this, "ERROR.  Sorry.", mPrefs);
			}
		}
	}	
    
	public void copy_game_launch(View v) {
		// Package and activity names come from string resources; if the activity cannot be
		// started, the exception is caught and a toast is shown.
		try {
			Intent mI = new Intent("com.syderia.games.pirates.GET_GAME");
			mI.setClassName(this.getString(R.string.com_syderia_games_cyberknights), this.getString(R.string.com_syderia_games_cyberknights_act_managegames_export));
			startActivityForResult(mI, 99);
		}
		catch (Exception e) {
			Toaster.showBasicToast(this, "The Elite Edition could not locate Age of Pirates RPG.", mPrefs);	    	
		}
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	KeepMusicOn = true;
        	finish();
            return true;
        } else { 
            return super.onKeyDown(keyCode, event);
        }
    }

    public void btn_main_new_click(View v) {
    	Intent mI = new Intent(this, NewCharacter.class);
    	KeepMusicOn = true;
		startActivity(mI);
		finish();
    }
        

    
}
