/*
 * Hosts a loaded pirate game session for the screens built on it: it opens the core and per-game
 * databases, reads the game, character, ship, rank and world-state rows into models, and tracks
 * officer screens through request-code queues. Lifecycle callbacks decide between a full reload
 * and a plain reconnect through loadGameNeeded, which onPause sets after closing both databases.
 * connectGame sends the player to GameOver when the character status is 2 or its ship row is
 * missing. Helpers turn a turn count into a calendar date at four hours per turn and estimate
 * voyage rations from ship and character stats.
 */
package com.syderia.games.pirates;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.combat.GameOver;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.DbCoreAdapter;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.models.ApGameModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.SailResultModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.WorldStateModel;
import com.syderia.games.pirates.util.STImageManager;
import com.syderia.games.storyteller.model.RegionModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity extends PiratesActivityBase {
	/**
	 * The catalogs are static, so every instance of this class and of its subclasses shares one
	 * copy.
	 */
	protected static final RegionCatalog rCat = new RegionCatalog();
	protected static final SectorDockCatalog sdCat = new SectorDockCatalog();
	protected static final SectorLandCatalog slCat = new SectorLandCatalog();
	protected static final BlockCatalog mBlocks = new BlockCatalog();

	protected DbCoreAdapter mCoreDbAdapter;
	protected StarTraderDbAdapter mDbGameAdapter;
	protected ApGameModel mGame;
	protected GameCharacterModel mCharacterModel;
	protected RankModel mRankModel;
	protected RegionModel mRegionModel;
	protected RegionMetadataModel mRegionModelMeta;
	protected ShipModel mShipModel;
	protected WorldStateModel mWorldState;

	protected static final int ACTIVITY_OFFICER_SMUG = 2011;
	protected static final int ACTIVITY_OFFICER_POLI = 2012;
	protected static final int ACTIVITY_OFFICER_MIL = 2013;
	protected static final int ACTIVITY_OFFICER_MATE = 2014;
	protected static final int ACTIVITY_OFFICER_MECH = 2015;

	/**
	 * Each officer queue is paired with one ACTIVITY_OFFICER_* request code. onActivityResult
	 * removes the head entry when that screen returns.
	 */
	public Queue<String> OFF_MATE_Q = new ConcurrentLinkedQueue<String>();
	public Queue<String> OFF_MIL_Q = new ConcurrentLinkedQueue<String>();
	public Queue<String> OFF_POLI_Q = new ConcurrentLinkedQueue<String>();
	public Queue<String> OFF_SMUG_Q = new ConcurrentLinkedQueue<String>();
	public Queue<String> OFF_MECH_Q = new ConcurrentLinkedQueue<String>();

	protected String db;
	protected STImageManager mStImageManager;
	/**
	 * Stays null until connectGame or lazyLoadStates fills it from the game database.
	 */
	protected HashMap<Integer, Boolean> mStates = null;

	protected RuleModel mGameModel = new RuleModel();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply consumes a queue entry. A cancelled officer screen leaves its
		// entry at the head of the queue.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_OFFICER_MATE:
				// My Queue poll()
				OFF_MATE_Q.poll();
				break;
			case ACTIVITY_OFFICER_POLI:
				// My Queue poll()
				OFF_POLI_Q.poll();
				break;
			case ACTIVITY_OFFICER_MIL:
				// My Queue poll()
				OFF_MIL_Q.poll();
				break;
			case ACTIVITY_OFFICER_SMUG:
				// My Queue poll()
				OFF_SMUG_Q.poll();
				break;
			case ACTIVITY_OFFICER_MECH:
				// My Queue poll()
				OFF_MECH_Q.poll();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mStImageManager = new STImageManager();

		super.onCreate(savedInstanceState);
		//hide the title!
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// loadGameNeeded starts true, so a fresh activity loads the whole game here and onResume
		// then only reconnects.
		if (loadGameNeeded) {
			connectGame();
			loadGameNeeded = false;
		}
	}

	@Override
	protected void onPause() {

		// Set before closing the databases so the next onResume reloads all models rather than
		// reusing ones tied to closed adapters.
		loadGameNeeded = true;
		disconnectDatabase();

		super.onPause();
	}

	public STImageManager getImageManager2() {
		return mStImageManager;
	}

	boolean loadGameNeeded = true;

	@Override
	protected void onDestroy() {
		// Switches to an empty layout before the managed images are recycled, so no visible view
		// is still drawing them.
		setContentView(R.layout.empty);
		mStImageManager.recycleBitmaps();
		mStImageManager = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The else branch runs only when onCreate already loaded the game. After a pause the flag
		// is true again and the full reload runs.
		if (loadGameNeeded) {
			connectGame();
			loadGameNeeded = false;
		} else {
			connectDatabase();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//utility functions to connect and disconnect the database
	protected void disconnectDatabase() {
		if (mCoreDbAdapter != null) {
			mCoreDbAdapter.close();
		}
		// Both adapters are nulled so that connectDatabase builds new ones instead of reopening
		// closed instances.
		mCoreDbAdapter = null;
		if (mDbGameAdapter != null) {
			mDbGameAdapter.close();
		}
		mDbGameAdapter = null;
	}

	protected void connectDatabase() {
		if (mCoreDbAdapter == null) {
			mCoreDbAdapter = new DbCoreAdapter(this);
		}
		// The core database has to be open first, because the game database name is built from its
		// active game id.
		if (!mCoreDbAdapter.isOpen()) {
			mCoreDbAdapter.open();
		}

		if (mDbGameAdapter == null) {
			mDbGameAdapter = new StarTraderDbAdapter(this);
		}
		if (!mDbGameAdapter.isOpen()) {
			// Each saved game has its own database file, named by a fixed prefix plus the active
			// game id.
			db = "secrets_" + mCoreDbAdapter.getActiveGame();
			mDbGameAdapter.open(db);
		}
	}

	@Override
	protected String getVersion() {
		String s = "";
		// Returns an empty string when the package lookup fails.
		try {
			s = this.getPackageManager().getPackageInfo(
					this.getApplicationInfo().packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return s;
	}

	/**
	 * The order matters: the character must be read before the ship, because its ShipID selects
	 * the ship row. The region must be looked up before the rank, because its zone selects the
	 * rank row.
	 */
	protected void connectGame() {
		//calls connectDatabase first
		connectDatabase();

		//read the game
		Cursor c = mDbGameAdapter.readGame();
		c.moveToFirst();
		if (!c.isAfterLast()) {
			mGame = new ApGameModel(c);
		}
		c.close();

		//read the character data
		Cursor character = mDbGameAdapter.fetchCharacter(1L);
		mCharacterModel = new GameCharacterModel(character);
		character.close();

		//read game states
		mStates = ApGameDataManager.getGameStates(mDbGameAdapter);

		//sync game and character
		mCharacterModel.Turn = mGame.Turn;
		// The game's turn is copied to the character, and the character's credits become the
		// game's money.
		mGame.Money = mCharacterModel.Credits;

		// status 2: the character is out of the game
		if (mCharacterModel.CharacterStatus == 2) {
			Intent mi = new Intent(this, GameOver.class);
			KeepMusicOn = true;
			startActivity(mi);
			finish();
		} else {
			Cursor cShip = mDbGameAdapter.fetchShip(mCharacterModel.ShipID);
			// A cursor that is already past its last row means no ship row matched ShipID.
			if (cShip.isAfterLast()) {
				//PLAYER SHIP NOT FOUND - GAME IS OVER
				cShip.close();

				Intent mi = new Intent(this, GameOver.class);
				KeepMusicOn = true;
				startActivity(mi);
				finish();
			} else {
				mShipModel = new ShipModel(cShip);
				cShip.close();

				// get the region model and the metadata...
				mRegionModel = rCat.GAME_REGIONS[mGame.RegionId];
				mRegionModelMeta = rCat.REGION_METADATA[mGame.RegionId];

				//their rank
				Cursor cRank = mDbGameAdapter.fetchCharacterRank(
						mCharacterModel.Id, mRegionModel.mZone);
				mRankModel = new RankModel(cRank);
				cRank.close();

				// read the world state
				Cursor x = mDbGameAdapter.readWorldState();
				mWorldState = new WorldStateModel(x);
				x.close();

				//attach certain models to the game object
				mGame.mCharacter = mCharacterModel;
				mGame.mShip = mShipModel;
				mGame.mDb = mDbGameAdapter;

			}

		}

	}

	/**
	 * Rations grow with crew and shrink with the character's skills, then get flat and per-trait
	 * additions by difficulty and are scaled by trip length. Example: deep sea, Crew 45,
	 * Intimidate 0, Pilot 0, difficulty 3, with a pilot officer, agility 2, speed 1, engines and
	 * solar below maximum: 225/51≈4.41, +1.0, +0.29, +0.28+0.20 ≈6.18; turns 6−1−1=4; result
	 * 6.18×4/6≈4.12.
	 */
	protected float calcRations(ShipModel mShipModel,
			GameCharacterModel mCharacterModel, boolean deepSea) {

		// this function calculates the number of rations a travel to another
		// port requires

		SailResultModel mResult = new SailResultModel();
		// Six turns is the baseline trip. Later steps subtract from it, and the final scaling
		// divides by 6.
		mResult.turns = 6;

		//this will set how many rations are need depending on difficulty and crew number

		if (mShipModel != null && mCharacterModel != null) {

			if (deepSea) {
				// CALCULATE DEEP SEA RATIONS
				mResult.rations = ((5 * mShipModel.Crew) / (45.0f + mCharacterModel.Intimidate +
						2 * mCharacterModel.Pilot + 2 * mCharacterModel.GameDifficult));
			} else {
				// CALCULATE COASTAL RATIONS
				mResult.rations = ((3 * mShipModel.Crew) / (45.0f + mCharacterModel.Explorer +
						mCharacterModel.Pilot + 2 * mCharacterModel.GameDifficult));
			}

			// ADJUST FOR THE GAME DIFFICULTY
			if (deepSea) {
				// FOR DEEP SEA--------------------
				if (mCharacterModel.hasPilotOfficer) {

					// Difficulty values outside 0 to 7 match no case and add nothing here, and the
					// same holds for the later switches.
					switch (mCharacterModel.GameDifficult) {
					case 0:
						mResult.rations = (float) (mResult.rations + 1.4);

						break;
					case 1:
						mResult.rations = (float) (mResult.rations + 1.3);
						break;
					case 2:
						mResult.rations = (float) (mResult.rations + 1.1);
						break;
					case 3:
						mResult.rations = (float) (mResult.rations + 1.0);
						break;
					case 4:
						mResult.rations = (float) (mResult.rations + 0.9);
						break;
					case 5:
						mResult.rations = (float) (mResult.rations + 0.8);
						break;
					case 6:
						mResult.rations = (float) (mResult.rations + 0.7);
						break;
					case 7:
						mResult.rations = (float) (mResult.rations + 0.5);
						break;
					}

				} else {
					// NO PILOT OFFICER ON DEEP SEA JOURNEY
					switch (mCharacterModel.GameDifficult) {
					case 0:
						mResult.rations = (float) (mResult.rations + 1.42);
						break;
					case 1:
						mResult.rations = (float) (mResult.rations + 1.32);
						break;
					case 2:
						mResult.rations = (float) (mResult.rations + 1.12);
						break;
					case 3:
						mResult.rations = (float) (mResult.rations + 1.04);
						break;
					case 4:
						mResult.rations = (float) (mResult.rations + 0.94);
						break;
					case 5:
						mResult.rations = (float) (mResult.rations + 0.82);
						break;
					case 6:
						mResult.rations = (float) (mResult.rations + 0.72);
						break;
					case 7:
						mResult.rations = (float) (mResult.rations + 0.52);
						break;
					}
				}
			}

			// ADDITIONAL ADJUSTMENTS
			switch (mCharacterModel.GameDifficult) {
			case 0:
				mResult.rations = (float) (mResult.rations + 0.59);
				break;
			case 1:
				mResult.rations = (float) (mResult.rations + 0.49);
				break;
			case 2:
				mResult.rations = (float) (mResult.rations + 0.39);
				break;
			case 3:
				mResult.rations = (float) (mResult.rations + 0.29);
				break;
			case 4:
				mResult.rations = (float) (mResult.rations + 0.19);
				break;
			case 5:
				mResult.rations = (float) (mResult.rations + 0.09);
				break;
			case 6:
				break;
			case 7:
				break;
			}

			// ADJUST FOR SHIP TRAITS AGILITY & SPEED
			switch (mCharacterModel.GameDifficult) {
			case 0:                               // HARDEST
				mResult.rations = (float) (mResult.rations + (0.20 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.26 * mShipModel.ShipSpeed));
				break;
			case 1:                               // HARDER
				mResult.rations = (float) (mResult.rations + (0.18 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.24 * mShipModel.ShipSpeed));
				break;
			case 2:                               // HARD
				mResult.rations = (float) (mResult.rations + (0.16 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.22 * mShipModel.ShipSpeed));
				break;
			case 3:                               // NORMAL
				mResult.rations = (float) (mResult.rations + (0.14 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.20 * mShipModel.ShipSpeed));
				break;
			case 4:                               // EASY
				mResult.rations = (float) (mResult.rations + (0.12 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.18 * mShipModel.ShipSpeed));
				break;
			case 5:                               // EASIER
				mResult.rations = (float) (mResult.rations + (0.10 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.16 * mShipModel.ShipSpeed));
				break;
			case 6:                               // EASIEST
				mResult.rations = (float) (mResult.rations + (0.08 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.12 * mShipModel.ShipSpeed));
				break;
			case 7:                               // JOKE
				mResult.rations = (float) (mResult.rations + (0.05 * mShipModel.ShipAgile));
				mResult.rations = (float) (mResult.rations + (0.08 * mShipModel.ShipSpeed));
				break;

			}
			// Only agility values 1 and 2 save a turn. Other values leave turns unchanged.
			switch (mShipModel.ShipAgile) {
			case 1:
			case 2:
				// AGILITY 1 AND 2 SAVE ONE turn
				mResult.turns--;
				break;
			}

			// SUBTRACT SPEED TURNS
			mResult.turns -= mShipModel.ShipSpeed;


			// ADJUST FOR SOLAR & FUSION ENGINES
			if (mShipModel.Solar == mShipModel.Solar_Maximum)
				mResult.rations -= 0.32f;
			if (mShipModel.Engines == mShipModel.Engines_Maximum)
				mResult.rations -= 0.26f;
		}

		// ENSURE THERE IS AT LEAST ONE TURN TRAVEL
		if (mResult.turns <= 0)
			mResult.turns = 1;

		// NORMALIZE RATIONS FOR 6 TURN TRAVEL
		mResult.rations = mResult.rations * (mResult.turns / 6f);

		// MAKE SURE THERE IS ALWAYS A MINIMUM OF RATIONS WHEN LEAVING PORT
		if (!(mResult.rations > 0))
			mResult.rations = 0.199f;

		return (mResult.rations);

	}

	/**
	 * The clock starts at noon on day 9 of month 9 (Calendar months count from 0) in year 406, and
	 * each turn adds four hours. Example: turn 9 adds 36 hours and gives midnight on day 11.
	 */
	public String calculateGameDateString(){
		// THIS FUNCTION CALCULATES THE DATE FOR THE GAME TURN WHERE 1 TURN = 4 HOURS
		Calendar c = Calendar.getInstance();
		c.set(406,9,9,12,0);
		c.add(Calendar.HOUR, (mGame.Turn * 4));

		DateFormat d = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat f = DateFormat.getTimeInstance(SimpleDateFormat.SHORT);

		String date = d.format(c.getTime());
		String time = f.format(c.getTime());
		time = time + " " + date;

		return time;
	}

	/**
	 * Does the same as calculateGameDateString for any given turn rather than the current game
	 * turn.
	 */
	public String calculateDateString(int turn) {
		Calendar c = Calendar.getInstance();
		c.set(406, 9, 9, 12, 0);
		c.add(Calendar.HOUR, (turn * 4));

		DateFormat d = DateFormat.getDateInstance(DateFormat.MEDIUM);
		DateFormat f = DateFormat.getTimeInstance(SimpleDateFormat.SHORT);

		String date = d.format(c.getTime());
		String time = f.format(c.getTime());

		time = time + " " + date;

		return time;
	}

	/**
	 * Returns the time, the short date and a day-of-week abbreviation, in that order.
	 */
	public String[] calculateGameDate() {
		// THIS FUNCTION CALCULATES THE DATE FOR THE GAME TURN WHERE 1 TURN = 4 HOURS
		Calendar c = Calendar.getInstance();
		c.set(406, 9, 9, 12, 0);
		c.add(Calendar.HOUR, (mGame.Turn * 4));

		DateFormat d = DateFormat.getDateInstance(DateFormat.SHORT);
		DateFormat f = DateFormat.getTimeInstance(SimpleDateFormat.SHORT);

		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

		String date = d.format(c.getTime());
		String time = f.format(c.getTime());
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes strDays
		// from "Su" to "Sa".
		String[] x = {time, date, strDays[c.get(Calendar.DAY_OF_WEEK) - 1]};

		return x;
	}

	public String[] calculateGameDateLong(){
		// THIS FUNCTION CALCULATES THE DATE FOR THE GAME TURN WHERE 1 TURN = 4 HOURS
		Calendar c = Calendar.getInstance();
		c.set(406,9,9,12,0);
		c.add(Calendar.HOUR, (mGame.Turn * 4));

		DateFormat d = DateFormat.getDateInstance(DateFormat.MEDIUM);
		// The MEDIUM time style adds seconds, which is the only difference from calculateGameDate
		// besides the longer date style.
		DateFormat f = DateFormat.getTimeInstance(SimpleDateFormat.MEDIUM);

		String date = d.format(c.getTime());
		String time = f.format(c.getTime());
		String[] x = { time, date, strDays[c.get(Calendar.DAY_OF_WEEK)-1] };

		return x;
	}

	String[] strDays = {"Su", "M", "T", "W", "Th", "F", "Sa"};


	protected void lazyLoadStates() {
		// Load the game states
		if (mStates == null){
			// Loads the game states only when they are not yet loaded, and needs mDbGameAdapter to
			// be connected.
			mStates = ApGameDataManager.getGameStates(mDbGameAdapter);
		}
	}



	protected void lazyLoadItems() {
		// Load all game itemsArray for Regions
		if (mGame.ItemsArray.isEmpty()) {
			if (mDbGameAdapter != null) {
				Cursor c = mDbGameAdapter.readGameItems();
				c.moveToFirst();
				if (!c.isAfterLast()) {
					while (!c.isAfterLast()) {
						int item_id = c.getInt(c
								.getColumnIndexOrThrow("item_id"));
						// Each item_id found is stored with value 1. An id that appears twice
						// overwrites its own entry.
						mGame.ItemsArray.put(item_id, 1); // set to true = 1
						c.moveToNext();
					}
				}
				c.close();
			}
		}
	}

}
