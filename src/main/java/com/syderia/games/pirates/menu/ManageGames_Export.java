/*
 * Lets the player pick one saved game to return to the activity that started it. populateData
 * copies the core game rows into games, populateGame shows a single card for games.get(indx), and
 * click_next and click_previous step indx through the list. The card's button returns the game
 * model and its database file as a RESULT_OK result, under the "nullnilla" and "DB_PATH" keys that
 * ManageGames.onActivityResult reads.
 */
package com.syderia.games.pirates.menu;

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
import com.syderia.games.storyteller.model.CoreGameModel;

import java.util.ArrayList;

public class ManageGames_Export extends BaseActivity {
	
	protected ArrayList<CoreGameModel> games = new ArrayList<CoreGameModel>();
	/**
	 * Position in games of the card on screen, kept between 0 and games.size()-1 while games
	 * exist.
	 */
	protected int indx = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.act_managegames_export);
    }


    @Override
    protected void onResume() {
        super.onResume();
        populateData();
        // Reset to the first game because populateData has just rebuilt the list; with no games
        // nothing is shown.
        indx = 0;
        if (games.size() > 0)
        	populateGame(games.get(indx));
    }

    
    
    public void saveAndFinish(View v) {
    	KeepMusicOn = true;
    	finish();
    }
    
    protected void populateData() {    	
    	games.clear();
    	CoreGameModel gm;
    	Cursor base = mCoreDbAdapter.readGames();
    	if (base.moveToFirst())
    		while (base.isAfterLast() == false) {
    			gm = new CoreGameModel(base);
    			games.add(gm);
    			base.moveToNext();
    		};
    	base.close();
    }
    
    protected void populateGame(final CoreGameModel gm) {
    	LayoutInflater lif = getLayoutInflater();
    	LinearLayout container = (LinearLayout)findViewById(R.id.container1);
    	// Removing old views keeps exactly one card on screen.
    	container.removeAllViews();
    	LinearLayout ll = (LinearLayout)lif.inflate(R.layout.widget_loadgame_game, null);
  	
    	String[] difficulties = getResources().getStringArray(R.array.difficulty_array);
    	
    	// Delete is hidden and the load button relabelled, since this screen only hands back a
    	// game.
    	ll.findViewById(R.id.btn_delete_game).setVisibility(View.GONE);
    	((Button)ll.findViewById(R.id.btn_load_game)).setText("Import Game");
    	((TextView)ll.findViewById(R.id.txt_load_game_title)).setText(gm.Title);
    	((TextView)ll.findViewById(R.id.txt_load_game_details)).setText(
    			difficulties[gm.Difficulty] + "\n" + CharacterCatalog.Game_Characters[gm.Character].DisplayName);
    	((ImageView)ll.findViewById(R.id.img_portrait)).setImageBitmap(mImageManager.getBitmap(this, CharacterCatalog.Game_Characters[gm.Character].vProfileResId));

    	((Button)ll.findViewById(R.id.btn_load_game)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		        Bundle bundle = new Bundle();
		        bundle.putSerializable("nullnilla", gm);
		        bundle.putSerializable("DB_PATH", getDatabasePath("secrets_"+gm.Id));
		        Intent mIntent = new Intent();
		        mIntent.putExtras(bundle);
		        setResult(RESULT_OK, mIntent);
		        finish();
			}
		});
    	
    	container.addView(ll);
    }
    

    
    
    public void click_next(View v) {
    	// With 3 games, a tap at indx 2 disables the button, but the indx > 0 check below enables
    	// it again; it ends disabled only with one game or none.
    	if (indx < games.size()-1) {
    		indx++;
    		populateGame(games.get(indx));
    	}
    	else
    		v.setEnabled(false);
    	
    	if (indx > 0) 
    		v.setEnabled(true);
    }
    
    public void click_previous(View v) {
    	if (indx > 0) {
    		indx--;
    		populateGame(games.get(indx));
    	}
    	else
    		v.setEnabled(false);
    	
    	// Mirror of click_next: at indx 0 the button is disabled, then enabled again if a later
    	// game exists.
    	if (indx < games.size()-1) 
    		v.setEnabled(true);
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
    
}
