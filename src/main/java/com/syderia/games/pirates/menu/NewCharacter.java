/*
 * Runs the new-game screen. The player taps a story character from a list built out of
 * CharacterCatalog, then picks faction, difficulty, profession, ship and name, and each pick ticks
 * a matching prompt checkbox. checkCreateReadiness enables the create button only when all six
 * boxes are ticked. Pressing create shows a progress dialog and posts one of two Runnables through
 * mHandler, chosen by the character's sandbox flag. Each runnable writes a core game record and a
 * per-game database (character, ship, ranks, stats, world setup, start zone), then
 * startNextActivity goes to the region map either directly or after a cinema that reports back
 * through onActivityResult.
 */
package com.syderia.games.pirates.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.BaseActivity;
import com.syderia.games.pirates.act.CinemaPlayer;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.CharacterCatalog;
import com.syderia.games.pirates.catalog.ShipCatalog;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.models.GameCharacterSpriteModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.storyteller.db.GameDataManager;
import com.syderia.games.storyteller.model.CoordModelRegion;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Relies on BaseActivity for mHandler, mCoreDbAdapter, mImageManager, connectDatabase,
 * disconnectDatabase and isElite. Many views are looked up again by id inside each listener
 * instead of being cached in fields.
 */
public class NewCharacter extends BaseActivity {
	
    /**
     * now() uses this pattern, so stored timestamps are zero-padded, 24-hour, with seconds, and in
     * the device's default time zone.
     */
    public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
    
	/**
	 * Defaults to 1 until a story tile is tapped, which replaces it with that character's Id. It
	 * indexes the CharacterCatalog arrays and is passed to createNewGame, so it must be a valid
	 * catalogue index whenever create runs.
	 */
	protected int selectedCharacterId = 1;
	/**
	 * Set to 0, 1 or 2 by the ship spinner and used as the index into ShipCatalog.STARTING_SHIPS.
	 * Only the sandbox runnable reads it; the story runnable picks its own ship index.
	 */
	protected int selectedShipId = 0;
	/**
	 * Set on the first press of create and never cleared. Later presses still hide the button and
	 * open another dialog, but they post no second runnable, so a game is created at most once per
	 * activity instance.
	 */
	protected boolean startedRunner;
	/**
	 * Holds only the most recent dialog opened by the create button; onPause dismisses it, and
	 * startNextActivity leaving the screen triggers onPause.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onPause() {
		// pd stays null until create has been pressed, so a pause before that has nothing to
		// dismiss.
		if(pd != null)
			pd.dismiss();
		
		super.onPause();
	}
	

	
	/**
	 * Builds a game entirely from the player's own choices: faction, difficulty and profession
	 * from the spinners, the ship from selectedShipId, and the typed name. The start location is
	 * fixed.
	 */
	Runnable createSandboxCharacter = new Runnable(){
		public void run(){
			 
			Spinner empire_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_empire_spinner);
			Spinner diff_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_difficulty_spinner);
			Spinner pro_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_profession_spinner);
			EditText character_display_name = (EditText) NewCharacter.this.findViewById(R.id.new_character_display_name_edittext);

			// ArrayAdapter item ids equal positions, so faction position 0 becomes empire id 1.
			// With nothing selected the spinner returns Long.MIN_VALUE, which stays negative after
			// +1, and getSelectedItemPosition returns -1; both cases fail the check below.
			long empire_id = empire_spin.getSelectedItemId() + 1;
			int diff_id = diff_spin.getSelectedItemPosition();
			int profession = pro_spin.getSelectedItemPosition();
	        
			BlockCatalog mBlocks = new BlockCatalog();

			
			
			// Every failed check, including a missing faction or difficulty, ends in the same
			// toast, which mentions only the name.
			if(empire_id > 0 && diff_id >= 0 && character_display_name.length() > 0){
				
				String display_name = character_display_name.getText().toString();
				
				// The core record must come first because its returned id names the per-game
				// database opened next, e.g. game 12 opens "secrets_12". The long id is narrowed
				// to int for updateActiveGame.
				connectDatabase();
				StarTraderDbAdapter mDbGameAdapter = new StarTraderDbAdapter(NewCharacter.this);
				long game_id = mCoreDbAdapter.createNewGame(selectedCharacterId, diff_id, display_name);
				mCoreDbAdapter.updateActiveGame((int) game_id);
				mDbGameAdapter.open("secrets_" + game_id);
				
				// The catalogue entry is modified in place, since the array holds object
				// references, so later reads of this entry see these values. Stocks grow with the
				// difficulty position: position 6 gives morale 9, rations 24, weapons 18 and
				// luxury rations 12.
				ShipModel mShipModel = ShipCatalog.STARTING_SHIPS[selectedShipId];
				mShipModel.ShipMorale = diff_id+3;
				mShipModel.ShipEmpireId = empire_id;
				mShipModel.Hold_Rations = diff_id + 18;
				mShipModel.Hold_Weapons = diff_id + 12;
				mShipModel.Hold_Lux_Rations = diff_id + 6;
				
				// The returned value is only logged. SetCurrentGame then ties the core game id to
				// this per-game adapter before the character rows are written.
				long newgame = ApGameDataManager.CreateNewGame(diff_id, "New Game", selectedCharacterId, mDbGameAdapter);
				GameLogger.PerformLog("Just did newgame for: " + newgame);
				GameDataManager.SetCurrentGame(game_id, mDbGameAdapter);

				// Credits are diff_id * 1800, so position 0 starts with 0 and position 6 with
				// 10800. The trailing 7 fills the slot the story runnable fills with officer_id,
				// whose default there is also 7.
				long char_id = mDbGameAdapter.createNewCharacter(
						display_name, 
						empire_id, 
						0, 
						diff_id * 1800,
						diff_id, 
						diff_id, 
						profession, 
						now(),
						7);
				
				// The ship row is saved against the new character id and then linked back to the
				// character. Only this sandbox path records the ship's cost on the score.
				long ship_id = ApGameDataManager.SaveShipToDatabase(mShipModel.ShipDisplayName, mShipModel, mDbGameAdapter, char_id);
				mDbGameAdapter.updateCharacterShip(char_id, ship_id);
				mDbGameAdapter.updateScore_ShipCost(char_id, mShipModel.ShipCost);
				
				// Every case writes the same opening log entry of type 1, differing only in the
				// CLASS_TYPE_NAMES index, which equals the profession. Professions 8 and 9 match
				// no case, so they get no opening log entry.
				switch(profession){
					case 0:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[0]));
						break;
					case 1:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[1]));
						break;
					case 2:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[2]));
						break;
					case 3:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[3]));
						break;
					case 4:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[4]));
						break;
					case 5:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[5]));
						break;
					case 6:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[6]));
						break;
					case 7:
						mDbGameAdapter.createLogEntry(char_id, 1, MessageFormat.format(
								"With a new crew signed on, today I took the helm of the {0} in my hand.  The seas lie before me and fortune is in my hand.  I am called {1} and, like many before me, I am a {2}.", 
								mShipModel.ShipDisplayName,
								display_name,
								MessageModel.CLASS_TYPE_NAMES[7]));
						break;
				}

				mDbGameAdapter.createNewCharacterScore(char_id);

				// The fixed start is wrapped in a CoordModelRegion and read back as regionId, X
				// and Y for updateGameZone.
				CoordModelRegion startingLocation = new CoordModelRegion(28, 29, 1);
				// updateRequiredRanks must run before updateHomeRank, because the home-rank step
				// fetches the rank row that updateRequiredRanks creates for this empire id.
				updateCharacterStatsByProfession(profession, mDbGameAdapter, char_id);
				updateWorldStateByDifficulty(diff_id, mDbGameAdapter);
				updateRequiredRanks(mDbGameAdapter, char_id);
				updateHomeRank(diff_id, (int)empire_id, mDbGameAdapter, char_id);
				
				mDbGameAdapter.updateGameZone(startingLocation.regionId, startingLocation.X, startingLocation.Y, 1);
				
				// Both databases are closed before leaving: the per-game adapter first, then the
				// core one opened by connectDatabase.
				mDbGameAdapter.close();
				disconnectDatabase();
				startNextActivity(selectedCharacterId);
			}else{
				Toast.makeText(getBaseContext(), "You must enter a name for your new captain.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Builds a game for a fixed story character. Only the difficulty spinner and the name field
	 * are read; faction and profession come from CharacterCatalog for selectedCharacterId, and the
	 * switch picks the ship, start tile, officer and credits.
	 */
	Runnable createStoryCharacter = new Runnable(){
		public void run(){
			 
			Spinner diff_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_difficulty_spinner);
			EditText character_display_name = (EditText) NewCharacter.this.findViewById(R.id.new_character_display_name_edittext);

			// The story id is the same value as selectedCharacterId, and it is also passed to
			// createNewGame below.
			int diff_id = diff_spin.getSelectedItemPosition();
			int story_id = selectedCharacterId;
	        
			BlockCatalog mBlocks = new BlockCatalog();

			if(character_display_name.length() > 0){
				
				String display_name = character_display_name.getText().toString();
				
				connectDatabase();
				StarTraderDbAdapter mDbGameAdapter = new StarTraderDbAdapter(NewCharacter.this);
				long game_id = mCoreDbAdapter.createNewGame(selectedCharacterId, diff_id, display_name);
				mCoreDbAdapter.updateActiveGame((int) game_id);
				mDbGameAdapter.open("secrets_" + game_id);
				int ship_starter_id = -1;
				int officer_id = 7;
				int zone_id = 0; 
				int tile_x = 0;
				int tile_y = 0; 
				// Starting_Faction is zero-based, because the tile click uses it as a spinner
				// position, so +1 turns it into the same empire id numbering the sandbox path
				// uses.
				int empire_id = CharacterCatalog.Starting_Faction[selectedCharacterId] + 1;
				int profession = CharacterCatalog.Starting_Profession[selectedCharacterId];
				// This is the default from the difficulty, e.g. position 6 gives 10800. Story 3
				// overrides it with a flat 20000 at any difficulty.
				int startingCredits = diff_id * 1800; 
				
				
				// Story 3 starts in zone 1 at tile (16,31) with officer 1, 20000 credits and block
				// 261. Story 4 starts in zone 1 at tile (28,29), keeps officer 7 and the
				// difficulty-based credits, and inserts block 198. Each block is written into the
				// per-game database before the game and character rows exist.
				switch(story_id){

					case 3:
						ship_starter_id = 0;
						zone_id = 1;
						tile_x = 16; 	 
						tile_y = 31; 
						officer_id= 1;
						ApGameDataManager.InsertBlock(mBlocks.getBlockModel(261), mDbGameAdapter,0);
						startingCredits = 20000;
						break;

					case 4:
						ship_starter_id = 0;
						zone_id = 1;
						tile_x = 28; 	 
						tile_y = 29; 
						ApGameDataManager.InsertBlock(mBlocks.getBlockModel(198), mDbGameAdapter,0);
						break;
					
				
				}

				
				// Stocks the catalogue ship exactly as the sandbox path does, e.g. difficulty
				// position 2 gives morale 5, rations 20, luxury rations 8 and weapons 14.
				ShipModel mShipModel = ShipCatalog.STARTING_SHIPS[ship_starter_id];
				mShipModel.ShipMorale = diff_id+3;
				mShipModel.ShipEmpireId = empire_id;
				mShipModel.Hold_Rations = diff_id + 18;
				mShipModel.Hold_Lux_Rations = diff_id + 6;
				mShipModel.Hold_Weapons = diff_id + 12;
				
				long newgame = ApGameDataManager.CreateNewGame(diff_id, "New Game", selectedCharacterId, mDbGameAdapter);
				GameLogger.PerformLog("Just did newgame for: " + newgame);
				GameDataManager.SetCurrentGame(game_id, mDbGameAdapter);
	
				// Unlike the sandbox path, the credits and the officer come from the story switch
				// rather than being fixed.
				long char_id = mDbGameAdapter.createNewCharacter(
						display_name, 
						empire_id, 
						0, 
						startingCredits,
						diff_id, 
						diff_id, 
						profession, 
						now(),
						officer_id);
				
				// This path writes no ship cost to the score and no opening log entry.
				long ship_id = ApGameDataManager.SaveShipToDatabase(mShipModel.ShipDisplayName, mShipModel, mDbGameAdapter, char_id);
				mDbGameAdapter.updateCharacterShip(char_id, ship_id);
				
				mDbGameAdapter.createNewCharacterScore(char_id);
	
				// The steps run in a different order than in the sandbox path, but
				// updateRequiredRanks still comes before updateHomeRank, which depends on its
				// rows.
				updateWorldStateByDifficulty(diff_id, mDbGameAdapter);
				updateRequiredRanks(mDbGameAdapter, char_id);
				updateCharacterStatsByProfession(profession, mDbGameAdapter, char_id);
				updateHomeRank(diff_id, empire_id, mDbGameAdapter, char_id);
				
				mShipModel.Hold_Weapons = diff_id + 12;
				
				// Uses the zone and tile chosen in the story switch in place of the sandbox path's
				// fixed location.
				mDbGameAdapter.updateGameZone(zone_id,tile_x,tile_y, 1);
				
				mDbGameAdapter.close();
				disconnectDatabase();
				startNextActivity(selectedCharacterId);
			}else{
				Toast.makeText(getBaseContext(), "You must enter a name for your new captain.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Maps the profession index 0–9, in spinner order, to a handful of per-attribute database
	 * updates for the new character. Each case touches only the attributes it lists, and any index
	 * outside 0–9 changes nothing. For example, Merchant (1) sets Negotiate 6, Pilot 6 and
	 * Charisma 15.
	 */
	protected void updateCharacterStatsByProfession(int profession,
			StarTraderDbAdapter mDbGameAdapter, long char_id) {
		switch(profession){
		case 0:
			// Sailor
			mDbGameAdapter.updateCharacter_Pilot(char_id,4);
			mDbGameAdapter.updateCharacter_Negotiate(char_id,3);
			mDbGameAdapter.updateCharacter_Stealth(char_id,3);
			mDbGameAdapter.updateCharacter_Explorer(char_id,3);
			mDbGameAdapter.updateCharacter_Tactics(char_id,3);
			mDbGameAdapter.updateCharacter_Intimidate(char_id,2);
			break;
		case 1:
			// Merchant
			mDbGameAdapter.updateCharacter_Negotiate(char_id,6);
			mDbGameAdapter.updateCharacter_Pilot(char_id,6);
			
			mDbGameAdapter.updateCharacter_Charisma(char_id,15);
			break;
		case 2:
			// Smuggler
			mDbGameAdapter.updateCharacter_Negotiate(char_id,6);
			mDbGameAdapter.updateCharacter_Tactics(char_id,6);
			
			mDbGameAdapter.updateCharacter_Charisma(char_id,12);
			mDbGameAdapter.updateCharacter_Quickness(char_id,12);
			break;
		case 3:
			// Pirate
			mDbGameAdapter.updateCharacter_Tactics(char_id,6);
			mDbGameAdapter.updateCharacter_Pilot(char_id,6);
			
			mDbGameAdapter.updateCharacter_Wisdom(char_id,12);
			mDbGameAdapter.updateCharacter_Quickness(char_id,12);
			break;
		case 4:
			// Swashbuckler
			mDbGameAdapter.updateCharacter_Strength(char_id,13);
			mDbGameAdapter.updateCharacter_Wisdom(char_id,12);
			
			mDbGameAdapter.updateCharacter_Warrior(char_id,6);
			mDbGameAdapter.updateCharacter_Tactics(char_id,6);
			break;
		case 5:
			// Knight
			mDbGameAdapter.updateCharacter_Intimidate(char_id,6);
			mDbGameAdapter.updateCharacter_Warrior(char_id,6);
			
			mDbGameAdapter.updateCharacter_Charisma(char_id,12);
			mDbGameAdapter.updateCharacter_Strength(char_id,12);
			break;
		case 6:
			// Explorer
			mDbGameAdapter.updateCharacter_Pilot(char_id,6);
			mDbGameAdapter.updateCharacter_Explorer(char_id,6);
			
			mDbGameAdapter.updateCharacter_Wisdom(char_id,14);
			mDbGameAdapter.updateCharacter_Quickness(char_id,10);
			break;
		case 7:
			// Captain
			mDbGameAdapter.updateCharacter_Charisma(char_id,14);
			mDbGameAdapter.updateCharacter_Quickness(char_id,14);
			
			mDbGameAdapter.updateCharacter_Pilot(char_id,2);
			mDbGameAdapter.updateCharacter_Tactics(char_id,2);
			break;
		case 8:
			// Spy
			mDbGameAdapter.updateCharacter_Pilot(char_id,4);
			mDbGameAdapter.updateCharacter_Stealth(char_id,6);
			mDbGameAdapter.updateCharacter_Tactics(char_id,6);
			
			mDbGameAdapter.updateCharacter_Intimidate(char_id,2);
			break;
		case 9:
			// Zealot
			mDbGameAdapter.updateCharacter_Pilot(char_id,4);
			mDbGameAdapter.updateCharacter_Tactics(char_id,7);
			
			mDbGameAdapter.updateCharacter_Intimidate(char_id,9);
			break;
		}
		
		
	}

	/**
	 * Creates one rank row for each id 0 through 12, all with zero values. updateHomeRank later
	 * fetches one of these rows by empire id, so empire ids must fall in this range.
	 */
	protected void updateRequiredRanks(
			StarTraderDbAdapter mDbGameAdapter, long char_id) {
		mDbGameAdapter.createCharacterRank(char_id, 0, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 1, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 2, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 3, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 4, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 5, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 6, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 7, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 8, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 9, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 10, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 11, 0, 0, 0, 0);
		mDbGameAdapter.createCharacterRank(char_id, 12, 0, 0, 0, 0);
	}

	/**
	 * Worked through: position 3 passes diff_id <= 5, giving 1, then <= 3, giving 2, but fails <=
	 * 1, so the mode is 2. Positions 0–1 give 3, 2–3 give 2, 4–5 give 1, and 6 or more give 0. A
	 * ticked death-mode box forces 0; that box is enabled only for elite users in onCreate.
	 */
	protected void updateWorldStateByDifficulty(int diff_id,
			StarTraderDbAdapter mDbGameAdapter) {
		// Lower difficulty positions get stricter death modes
		int death_mode = 0;
		if(diff_id <= 5) death_mode = 1;
		if(diff_id <= 3) death_mode = 2;
		if(diff_id <= 1) death_mode = 3;
		
		CheckBox death_mode_check = (CheckBox)this.findViewById(R.id.new_character_death_mode);
		
		if(death_mode_check.isChecked())
			death_mode = 0;

		// The same difficulty position fills all three setup slots alongside the death mode.
		mDbGameAdapter.updateWorldState_Setup(diff_id, diff_id, diff_id, death_mode);
	}

	/**
	 * Looks up this character's rank row for the empire, builds a RankModel from the cursor and
	 * closes the cursor at once, so only the model's fields, such as Id, are used afterwards. The
	 * row is then updated with diff_id in its first value slot and zeros in the rest.
	 */
	protected void updateHomeRank(int diff_id, int empire_id, StarTraderDbAdapter mDbGameAdapter, long char_id) {
		Cursor homeRank = mDbGameAdapter.fetchCharacterRank(char_id,empire_id);
		RankModel homeRankModel = new RankModel(homeRank);
		homeRank.close();
		mDbGameAdapter.updateCharacterRank(homeRankModel.Id, diff_id, 0, 0, 0);
	}
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_character);
		
		Button gameCreate = (Button) this.findViewById(R.id.confirm_new_character_create);
		// The button is hidden on each press. Work is posted to mHandler with a 50 ms delay after
		// the progress dialog is shown, rather than run inside the click.
		gameCreate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
	    		v.setVisibility(View.INVISIBLE);
	    		pd = ProgressDialog.show(NewCharacter.this, "", "Loading. Please wait...", true);
	    		
				if(!startedRunner){
					startedRunner = true;
					// The chosen character's Sandbox_Flag decides which runnable builds the game.
					if(CharacterCatalog.Sandbox_Flag[selectedCharacterId])
						mHandler.postDelayed(createSandboxCharacter,50);
					else
						mHandler.postDelayed(createStoryCharacter,50);
				}
			}
		});

		// The screen opens on the story list with the settings group hidden. Tapping the portrait
		// prompt returns to this state, so a different character can be picked.
		LinearLayout otherGroup = (LinearLayout) this.findViewById(R.id.new_character_group_other);
		otherGroup.setVisibility(View.GONE);
		LinearLayout storyGroup = (LinearLayout) this.findViewById(R.id.new_character_group_story);
		storyGroup.setVisibility(View.VISIBLE);
		ImageView portraitNeeded = (ImageView) this.findViewById(R.id.new_character_prompt_portrait);
		portraitNeeded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout otherGroup = (LinearLayout) NewCharacter.this.findViewById(R.id.new_character_group_other);
				otherGroup.setVisibility(View.GONE);
				LinearLayout storyGroup = (LinearLayout) NewCharacter.this.findViewById(R.id.new_character_group_story);
				storyGroup.setVisibility(View.VISIBLE);
			}
		});
		
		// Tiles follow Display_Character_Order and skip null catalogue slots and characters whose
		// Display_Character_Play flag is false. Their texts come from two string arrays indexed by
		// gcm.Id, so both arrays need an entry for every shown id.
		for(int characterId: CharacterCatalog.Display_Character_Order){
			final GameCharacterSpriteModel gcm = CharacterCatalog.Game_Characters[characterId];
			if(gcm != null && CharacterCatalog.Display_Character_Play[gcm.Id]){
				LayoutInflater lif = getLayoutInflater();
				LinearLayout container = (LinearLayout) NewCharacter.this.findViewById(R.id.new_character_group_story);
				LinearLayout ll = (LinearLayout) lif.inflate(R.layout.widget_newgame_story,null);
				((TextView)ll.findViewById(R.id.txt_new_game_title)).setText(gcm.DisplayName);
				((TextView)ll.findViewById(R.id.txt_new_game_details)).setText(this.getResources().getStringArray( R.array.new_game_story_array)[gcm.Id]);
				((TextView)ll.findViewById(R.id.txt_new_game_bolded)).setText(this.getResources().getStringArray( R.array.new_game_story_bold)[gcm.Id]);
				((ImageView)ll.findViewById(R.id.img_portrait)).setImageBitmap(mImageManager.getBitmap(this, gcm.vProfileResId));
				// Elite-only characters always show the badge, but their tile gets a click
				// listener only when isElite() is true; for other users tapping the tile does
				// nothing.
				if(CharacterCatalog.Require_Character_Play_Elite[gcm.Id]){
					((ImageView)ll.findViewById(R.id.txt_new_game_elite)).setVisibility(View.VISIBLE);
				}
				if(!CharacterCatalog.Require_Character_Play_Elite[gcm.Id] || isElite()){
					// Selecting a tile shows its portrait, ticks the story prompt, swaps to the
					// settings group and presets faction, profession and name from the catalogue.
					// Setting the name fires the TextWatcher, which ticks the name prompt. For
					// non-sandbox characters the faction and profession spinners are disabled,
					// since the story runnable ignores them.
					ll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageView portraitNeeded = (ImageView) NewCharacter.this.findViewById(R.id.new_character_prompt_portrait);
							portraitNeeded.setImageBitmap(mImageManager.getBitmap(NewCharacter.this, gcm.vProfileResId));
							CheckBox storySet = (CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_story);
							storySet.setChecked(true);
							storySet.setText(gcm.DisplayTitle);
							LinearLayout otherGroup = (LinearLayout) NewCharacter.this.findViewById(R.id.new_character_group_other);
							otherGroup.setVisibility(View.VISIBLE);
							LinearLayout storyGroup = (LinearLayout) NewCharacter.this.findViewById(R.id.new_character_group_story);
							storyGroup.setVisibility(View.GONE);
							Spinner empire_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_empire_spinner);
							empire_spin.setSelection(CharacterCatalog.Starting_Faction[gcm.Id]);
							Spinner pro_spin =(Spinner) NewCharacter.this.findViewById(R.id.new_character_select_profession_spinner);
							pro_spin.setSelection(CharacterCatalog.Starting_Profession[gcm.Id]);
							EditText char_name_input = (EditText) NewCharacter.this.findViewById(R.id.new_character_display_name_edittext);
							char_name_input.setText(gcm.DisplayName);
							if(CharacterCatalog.Sandbox_Flag[gcm.Id]){
								((Spinner) NewCharacter.this.findViewById(R.id.new_character_select_empire_spinner)).setEnabled(true);
								((Spinner) NewCharacter.this.findViewById(R.id.new_character_select_profession_spinner)).setEnabled(true);
							}else{
								((Spinner) NewCharacter.this.findViewById(R.id.new_character_select_empire_spinner)).setEnabled(false);
								((Spinner) NewCharacter.this.findViewById(R.id.new_character_select_profession_spinner)).setEnabled(false);
							}

							// The selected id is stored before the readiness check, so the create
							// path sees the character whose tile was tapped last.
							NewCharacter.this.selectedCharacterId = gcm.Id;
							checkCreateReadiness();
						}});
				}

				container.addView(ll);
			}
		}
		
		// Only afterTextChanged acts. A non-empty name ticks the name prompt and shows the name as
		// its label; an empty one unticks it and restores the default prompt string.
		EditText character_display_name = (EditText) this.findViewById(R.id.new_character_display_name_edittext);

		character_display_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				String name = editable.toString();
				if(name.length() > 0){
					((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_name)).setChecked(true);
					((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_name)).setText(name);
				}else{
					((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_name)).setChecked(false);
					((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_name)).setText(R.string.new_character_prompt_name);
				}
				checkCreateReadiness();
			}
		});
		
		// Initial picks are faction position 1, difficulty position 6 and ship 0; profession keeps
		// the adapter default, position 0.
		Spinner spinner2 = (Spinner) findViewById(R.id.new_character_select_empire_spinner);
		ArrayAdapter<CharSequence> empireOptions = ArrayAdapter.createFromResource(
                this, R.array.new_game_empire_array, android.R.layout.simple_spinner_item);
		empireOptions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(empireOptions);
        spinner2.setSelection(1);
        
		Spinner spinner3 = (Spinner) findViewById(R.id.new_character_select_difficulty_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.difficulty_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter);
        spinner3.setSelection(6);
        
        
        Spinner spinner4 = (Spinner) findViewById(R.id.new_character_select_profession_spinner);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(
                this, R.array.new_game_professions_array, android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);
       
        // This preset text matches difficulty case 6, the spinner's initial selection, so an
        // explanation is shown even before the difficulty listener has run.
        TextView difficultyExplanation = ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text));
        difficultyExplanation.setText(
	        	" * Your Captain cannot die permanently.\n" +
	        	" * Easy Enemy Captains.\n" +
	        	" * Your Crew consumes less rations." );  
        
        Spinner spinner5 = (Spinner) findViewById(R.id.new_character_select_ship_spinner);
        ArrayAdapter<CharSequence> shipOptions = ArrayAdapter.createFromResource(
                this, R.array.starting_ships_array, android.R.layout.simple_spinner_item);
        shipOptions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner5.setAdapter(shipOptions);
        spinner5.setSelection(0);
        
        // Non-elite users cannot change the ship spinner, so selectedShipId stays at its default 0
        // for them.
        if (!isElite())
			spinner5.setEnabled(false);

		// These arrays are read once and captured by the listeners below, which index them by
		// spinner position to label the prompt checkboxes.
		final String[] faction_text = this.getResources().getStringArray(R.array.new_game_empire_array);
		final String[] profession_text = this.getResources().getStringArray(R.array.new_game_professions_array);
		final String[] difficulty_text = this.getResources().getStringArray(R.array.difficulty_array);
		final String[] ship_text = this.getResources().getStringArray(R.array.starting_ships_array);
        
        
        // For positions 0–2, stores the ship index used by the sandbox runnable, shows that
        // starting ship's description and its icon (looked up through its ShipTypeId), and labels
        // the ship prompt. Any other position leaves selectedShipId unchanged.
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
            	((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_ship)).setChecked(true);
            	checkCreateReadiness();
            	switch(position){
            		case 0:
                		selectedShipId = 0;
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_ship_text)).setText(
                        		ShipCatalog.STARTING_SHIP_DESC[0]);
                        ((ImageView)NewCharacter.this.findViewById(R.id.new_character_ship_img)).setImageResource(
                        		ShipModel.ShipIcons[ShipCatalog.STARTING_SHIPS[0].ShipTypeId]);
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_ship)).setText(ship_text[0]);
            			break;
            			
            		case 1:
                		selectedShipId = 1;
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_ship_text)).setText(
                        		ShipCatalog.STARTING_SHIP_DESC[1]);
                        ((ImageView)NewCharacter.this.findViewById(R.id.new_character_ship_img)).setImageResource(
                        		ShipModel.ShipIcons[ShipCatalog.STARTING_SHIPS[1].ShipTypeId]);
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_ship)).setText(ship_text[1]);
            			break;
            	
            		case 2:
                		selectedShipId = 2;
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_ship_text)).setText(
                        		ShipCatalog.STARTING_SHIP_DESC[2]);
                        ((ImageView)NewCharacter.this.findViewById(R.id.new_character_ship_img)).setImageResource(
                        		ShipModel.ShipIcons[ShipCatalog.STARTING_SHIPS[2].ShipTypeId]);
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_ship)).setText(ship_text[2]);
            			break;
            	
            		

            	}
            }

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
        // Switches on position + 1 so that cases 1–6 line up with the one-based empire ids the
        // runnables derive from this spinner; faction_text is still indexed from zero.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
			 	((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setChecked(true);
            	checkCreateReadiness();
			 	switch(position + 1){
            		case 1:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
                        	"One of the most powerful Nations, the Kaihmer leadership controls the federation and the religion practiced by its citizens.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[0]);
            			break;
            			
            		case 2:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
								"The Cadari Nation is composed of militant city-states bound together by a common government and elected Council of the Republic. Sworn enemies of the Kaihmer.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[1]);
            			break;
            			
            		case 3:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
	                        	"Ruesland is a Nation of islands tied together by a shared history and trade. Pragmatic and stoic, the men and women of Ruesland are often underestimated.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[2]);
            			break;
            			
            		case 4:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
	                        	"A rising power, this trade guild has expanded to meet demand following the collapse of the Octopon Trading Company.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[3]);
            			break;
            			
            		case 5:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
	                        	"This network of indepdent traders is secretive and mysterious.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[4]);
            			break;
            			
            		case 6:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText(
	                        	"A once powerful trade guild, the Octopon Trading Company begun to decline following involvement with the politics of the distant Gao Empire.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).setText(faction_text[5]);
            			break;
            			
            	
            	
            	}
            }


			// Clearing the description is the only effect; the faction prompt stays ticked if it
			// was ticked before.
			public void onNothingSelected(AdapterView<?> parent) {
                ((TextView)NewCharacter.this.findViewById(R.id.new_character_faction_text)).setText("");
                
            }

        });

        // Positions 0–7 each show a bullet-list explanation of that difficulty and label the
        // difficulty prompt with difficulty_text at the same index.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
            	((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setChecked(true);
            	checkCreateReadiness();

            	switch(position){
            		case 0:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * A brutal and probably short naval career.\n" + 
		        			" * Enemy Captain level is superior in skill.\n" +
		        			" * Ridiculous commissions for little silver.\n" +
		        			" * Your ship will have heavy (realistic) ration requirements during sea travel." );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[0]);
            			break;
            			
            		case 1:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * Insane puts a brutal spin on the game and makes it a feat of survival.\n" + 
		        			" * Almost all Enemy Captains included.\n" +
		        			" * Your ship will have heavy (realistic) ration requirements during sea travel." );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[1]);
            			break;
            	
            		case 2:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * The odds are against you and your skills will be tested.\n" + 
		        			" * Most Enemy Captains are included.\n" +
		        			" * Enemy Captain level will challenge the player.\n" +
		        			" * Your ship will have heavy (realistic) ration requirements during sea travel." );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[2]);
            			break;
            	
            		case 3:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * Reduced resources for your starting Captain. \n" +
                			" * Many more hostile enemies.\n" +
		        			" * Enemy Captains will be higher level.\n" +
		        			" * Your Crew will have above average  ration requirements during sea travel." );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[3]);
            			break;
            
            		case 4:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * More Ships and smarter enemy Captains.\n" +
		        			" * Your Crew will consume average rations during sea travel."  );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[4]);
            			break;
            
            		case 5:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain can die permanently.\n" +
		        			" * Increased Enemy Captain Level.\n" +
		        			" * Your Crew consumes moderate rations.");
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[5]);
            			break;
            				
            		case 6:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
                        	" * Your Captain cannot die permanently.\n" +
		        			" * Easy Enemy Captains.\n" +
		        			" * Your Crew consumes less rations." );
                		((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[6]);
        				break;

            		case 7:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText(
	                        " * Your Captain cannot die permanently.\n" +
                			" * Reduced chance of Mutiny.\n" +
		        			" * Very easy Enemy Captains.\n" +
		        			" * Your Crew consumes very few rations.");
                		((TextView)NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).setText(difficulty_text[7]);
                		break;
           		}
            }

			public void onNothingSelected(AdapterView<?> parent) {
                ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText("Select a Difficulty");
            }
        });

        // Each profession selection ticks the prompt, rechecks readiness and shows that
        // profession's description. Positions 0–9 match the cases of
        // updateCharacterStatsByProfession.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
            	connectDatabase();
			 	((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setChecked(true);
            	checkCreateReadiness();
            	switch(position){
            		case 0:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
    	                        	"This Sailor's broad Skills and basic Attributes enable him to get along with his Crew and Ship. " +
    	                        	"The Sailor is as comfortable at sea as in a dock district." );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[0]);
                		break;
            		
            		case 1:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"This Merchant's Haggling and Sailing skills enable him to get his goods to the markets quickly and make profitable trades."  );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[1]);
                		break; 
            	
            		case 2:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"The Smuggler's Haggling and Commanding skills enable him to make trades and control his Crew with a hold full of " +
			        			"risky gold and stolen goods.\n\n" +
			        			"A successful smuggler will have at least one friendly Nation to whom he can sell his wares. " +
			        			"Most smugglers carry some Trade Papers."  );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[2]);
                		break; 

            		case 3:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"The Pirate's Sailing and Commanding skills enable him to sneak up on traders and merchants as well as creep into town to fence his stolen cargo.\n\n" +
			        			"A successful pirate will avoid becoming too much of a target of a single Nation. Many pirates eventually purchase low ranking Promotions with a " +
			        			"Nation's Navy to legitimitize their activities."  );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[3]);
                		break;
            
            		case 4:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"The Swashbucker's Commanding and Fencing skills enable him to pursue and defeat seaborn fugitives and sorcerers, as well as " +
			        			"defend the allies of his Nation.\n\n" +
			        			"A successful Swashbuckler will have a strong reputation with at least one Nation but must be ready to fight on any deck, in port or " +
			        			"on a remote beach."  );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[4]);
                		break;
            
            		case 5:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"The Knight's Intimidating and Fencing skills enable him to assist his Nation in War and maintain control of even the largest ships and crews.\n\n" +
			        			"A successful Knight will provide Naval military services for his Nation and constantly climb the ranks through Promotions."  );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[5]);
                		break;
            				
            		case 6:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"This profession's Pilot and Explorer skills enable to him successfully Land on and Explorer hostile wilderness.\n\n" +
			        			"A successful Explorer will provide his services to one or more Faction and carry a Letters of Trade allowing him to traffic in Artifacts and " +
			        			"ancient Electronics.\n\n" + 
			        			"The Quadrant is a trackless expanse full of backwater ports, any number of which could contain pay dirt. The Explorer will keep his ear to the ground in " +
			        			"Taverns for rumors of such riches, and will learn the galaxy by seeking out lost and forgotten wealth.\n\n" +
			        			" * Wound Protection Ability\n" +
			        			" * Caches 150% better protected from Treasure Hunters" );
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[6]);
        				break;

            		case 7:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"The captain has few appreciable skills. However, he is handsome and quick to speak -- the essential Jack of All Trades.\n\n" +
			        			"Physical Attributes and luck help keep him on his feet while he finds his way in the Quadrant and gains Experience to raise his skills.\n\n" +
			        			" * Purchase Faction pardons at 50% off.\n" +
			        			" * Morale Loss protection in Faction space.");
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[7]);
                		break;
            	
            		case 8:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"This profession's Stealth, Pilot and Tactics skills enable him to complete difficult missions behind enemies lines. " + 
			        			"However, he depends on a collection of special equipment to be truly successful.\n\n" +
			        			"The Spy starts with Weapons and Electronics. \n\n" +
                				" * Bonus for Surveillance operation.\n" +
                				" * Discount buying Death Warrant for Faction\n" +
			        			" * Records Bonus during Surveillance \n" +
			        			" * Discount buying Electronics"); 
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[8]);
                		break;
            	
            		case 9:
                        ((TextView)NewCharacter.this.findViewById(R.id.new_character_profession_text)).setText(
	                        	"This profession's Pilot, Tactics and Intimidation skills enable him to gain rapid acceptance with his Faction. " + 
			        			"However, he depends on a collection of special equipment to be truly successful.\n\n" +
			        			"The Zealot starts with Faction Military Rank and Weapons. \n\n" +
                				" * Bonus for Blockade Operation \n" +
                				" * Discount buying Rank for own Faction\n" +
			        			" * Discount buying Death Warrant for Faction\n" + 
			        			" * Discount buying Luxury Rations" ); 
						((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).setText(profession_text[9]);
                		break;

            	}
            }

			public void onNothingSelected(AdapterView<?> parent) {
                ((TextView)NewCharacter.this.findViewById(R.id.new_character_difficulty_text)).setText("Select a Difficulty");
                
            }

        });
        
        // Only elite users may tick the death-mode box; updateWorldStateByDifficulty reads it and
        // forces death mode 0 when it is ticked.
        if (isElite())
		{
        	CheckBox death_mode_check = (CheckBox)this.findViewById(R.id.new_character_death_mode);
        	death_mode_check.setEnabled(true);
		}

        
	}
    
    /**
     * Formats the current time with DATE_FORMAT_NOW; a new SimpleDateFormat is built on every
     * call.
     */
    public static String now() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(cal.getTime());

    }
	
	/**
	 * Called from every selection listener and from the name watcher. It enables the create button
	 * only when profession, faction, difficulty, name, story and ship are all ticked, and disables
	 * it otherwise.
	 */
	public void checkCreateReadiness(){
		boolean prof = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_profession)).isChecked();
		boolean faction = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_faction)).isChecked();
		boolean diff = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_difficulty)).isChecked();
		boolean name = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_name)).isChecked();
		boolean story = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_story)).isChecked();
		boolean ship = ((CheckBox) NewCharacter.this.findViewById(R.id.new_character_prompt_ship)).isChecked();
		if(prof && diff && faction && name && story && ship)
			((Button) NewCharacter.this.findViewById(R.id.confirm_new_character_create)).setEnabled(true);
		else
			((Button) NewCharacter.this.findViewById(R.id.confirm_new_character_create)).setEnabled(false);
	}
	
	
	/**
	 * Request code 36 comes from startNextActivity's cinema launch. With RESULT_OK the map is
	 * opened and this screen finished; any other request or result code does nothing beyond the
	 * super call.
	 */
	@Override 
    protected void onActivityResult(int requestCode, 
                                    int resultCode, Intent data) { 
            super.onActivityResult(requestCode, resultCode, data); 
            switch(requestCode) { 
                    case (36) : { 
                            if (resultCode == RESULT_OK) { 
                        		Intent intent = new Intent(this, RegionEngine.class);
                        		finish();
                        		startActivity(intent);
                            } 
                            break; 
                    }              
           } 
    }
	
	/**
	 * With skip-intro ticked, the region map opens and this screen finishes at once. Otherwise
	 * CinemaPlayer is started with "cinkey" set to 1, and onActivityResult opens the map once it
	 * returns RESULT_OK for request 36.
	 */
	protected void startNextActivity(int characterId){
		CheckBox skipIntro = (CheckBox) NewCharacter.this.findViewById(R.id.new_character_skip_intro);
		if(skipIntro.isChecked()){
    		Intent intent = new Intent(this, RegionEngine.class);
    		startActivity(intent);
    		finish();
		}else{
    		Intent intent = new Intent(this, CinemaPlayer.class);
    		intent.putExtra("cinkey", 1);
    		startActivityForResult(intent, 36);
		}
		
	}
}
