/*
 * Runs one ship-to-ship encounter. onCreate reads both ships and characters from the launching
 * Intent, loads the player's standing with the opponent's empire, decides whether the opponent
 * opens hostile, and prepares the ship bitmaps and the hit and cannon animations. An intro panel
 * explains the encounter until Ready or Ignore is pressed. After that, each action button hides
 * every control, advances the shared CombatModel, charges powder from Hold_Weapons, then calls
 * saveState to toast and persist the turn's events and populateData to redraw stats, ship
 * positions and the buttons allowed at the new range. populateData runs last because it shows and
 * then clears TurnResults and the per-turn fire and damage flags. Once the model reports the
 * combat over, abort calls playerDepartAction, which settles reputation, letters, rank, morale,
 * score and XP in the database and either finishes with a result code or opens an outcome screen
 * whose result returns through onActivityResult.
 */
package com.syderia.games.pirates.combat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.CombatModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ConflictModel;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.pirates.util.MusicManager;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;

import java.text.MessageFormat;

/**
 * Extends GameActivity, which supplies mShipModel, mCharacterModel, mRankModel, mDbGameAdapter,
 * mStImageManager, connectDatabase and KeepMusicOn; none of these are declared here, and every
 * method below relies on them being set up by the superclass.
 */
public class CombatMenu extends GameActivity {
	
	/**
	 * These codes serve two roles: playerDepartAction passes them to startActivityForResult as
	 * request codes and to setResult as result codes, and onActivityResult compares requestCode
	 * with ACTIVITY_VICTORY and resultCode with ACTIVITY_LOOTED and ACTIVITY_PRISON.
	 */
	private static final int ACTIVITY_VICTORY = 0;
	private static final int ACTIVITY_PRISON = 1;
	private static final int ACTIVITY_LOOTED = 2;
	private static final int ACTIVITY_DISGRACE = 3;
	private static final int ACTIVITY_DESTROYED = 4;
	private static final int ACTIVITY_DEATH = 5;
	private static final int ACTIVITY_SEARCHED = 5;
	
	/**
	 * Holds the player's rank row with the opponent's empire, loaded in onCreate or filled with
	 * zeros when no row exists. It is rebuilt in onCreate when a type 3 opponent is moved to
	 * empire 11 or 12. populateIntroduction, populateData and playerSubmitAction read it, but
	 * playerDepartAction and onActivityResult reload ranks from the database instead.
	 */
	private RankModel mHostileRank;
	
	/**
	 * Default shared preferences. populateData reads toast_combat_results to choose between a
	 * toast and the log view, and playerSubmitAction reads rapid_victory_exit to leave at once
	 * after a peaceful end.
	 */
	private SharedPreferences mSP;
	private ShipModel mHostileShip = null;
	/**
	 * The opponent's character from character2_model_extra. onCreate may set EnemyIsHostile,
	 * EmpireID and DisplayName on it, and ShipEmpireId on mHostileShip, before both are handed to
	 * the CombatModel constructor, so those edits must stay ahead of that call.
	 */
	private GameCharacterModel mHosileCharacter = null;
	
	/**
	 * Sector read from sector_model_extra. Its mNameRes names the region in the first log line,
	 * and its mZone picks the region flag and decides whether the opponent is in its own waters.
	 */
	private RegionModel mRegionModel;
	
	/**
	 * Turn state shared by every handler, built once in onCreate from both ships and both
	 * characters. Later code reads its hCharacterModel, mCharacterModel, mShipModel and hShipModel
	 * as the combatants; whether these are the same objects as this activity's fields is decided
	 * inside CombatModel.
	 */
	private CombatModel mCombatModel = null;
	
	/**
	 * Optional extra from game_model_extra. When it is non-null, the Ready button is set bold in
	 * onCreate, and it is always forwarded to the victory screen, null or not.
	 */
	private ContractModel mContractModel;
	
	/**
	 * animation and animation2 play the 25-frame spritesheet8 sequence on the opponent's and the
	 * player's hit slots; animationC and animation2C play the 29-frame cannon sequences for the
	 * player's and the opponent's shots. Each is a single instance that populateData moves onto
	 * whichever ImageView fits the current range.
	 */
	private AnimationDrawable animation, animation2, animationC, animation2C;
	/**
	 * Index 0 holds the ship icon as loaded, index 1 the same bitmap rotated 90 degrees, index 2
	 * rotated 270. populateData picks an index each turn from mPlayerTurn or mComputerTurn and the
	 * range.
	 */
	private final Bitmap[] enemyShip = new Bitmap[3];
	private final Bitmap[] playerShip = new Bitmap[3];
	/**
	 * Single frame drawn into all six base slots, ImageView01 to ImageView06, at the start of each
	 * redraw. This overwrites the ships drawn on the previous turn before the current range's two
	 * slots receive ship bitmaps.
	 */
	private final Bitmap[] specialFrames = new Bitmap[1];
	
	/**
	 * Created with no looper argument while the activity is constructed on the main thread, so
	 * anything posted to it runs on the UI thread after the current callback returns.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * Starts music track 2 and loads the sound effects. It is posted from onCreate rather than
	 * called there, so this work runs after onCreate has returned.
	 */
	Runnable musicRunner = new Runnable() {
		public void run() {
			MusicManager.start(CombatMenu.this, 2);
			MusicManager.initSounds(CombatMenu.this);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView; swapping these
		// two lines throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.combat_menu);
				
		// Only queues musicRunner; the music actually starts after onCreate finishes.
		mHandler.post(musicRunner);
		
		// The extras are read without null checks. The caller must supply the sector, both ships
		// and both characters, because the lines below dereference them directly. Only
		// game_model_extra may be missing.
		Bundle extras = getIntent().getExtras();
		mRegionModel = (RegionModel) extras.getSerializable("sector_model_extra");
		mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
		mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");
		mHostileShip = (ShipModel) extras.getSerializable("ship2_model_extra");
		mHosileCharacter = (GameCharacterModel) extras.getSerializable("character2_model_extra");
		mContractModel = (ContractModel) extras.getSerializable("game_model_extra");
		
		// Opens mDbGameAdapter before the rank query below. saveState, onActivityResult and
		// playerDepartAction call connectDatabase again before their own writes.
		connectDatabase();		
		mSP = PreferenceManager.getDefaultSharedPreferences(this);
		
		// If the cursor is already after its last row, the player has no rank record with this
		// empire. A RankModel with every remaining value set to 0 is used instead, so later checks
		// treat the player as unranked with neutral Rep. The cursor is closed either way.
		Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mHosileCharacter.EmpireID);
		if (!c.isAfterLast())
			mHostileRank = new RankModel(c);
		else
			mHostileRank = new RankModel(mCharacterModel.Id, mHosileCharacter.EmpireID, 0, 0, 0, 0);
		c.close();
		
		// The Ready button appears in bold only when a contract came with the Intent; nothing else
		// here depends on the contract.
		if (mContractModel != null)
        {
            Button ready = (Button)findViewById(R.id.combat_menu_ready_button);
            ready.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
		
		// Holds the sentence explaining why the opponent attacks. It stays empty when no case
		// below marks the opponent hostile, and populateIntroduction shows it only when
		// EnemyIsHostile is true.
		String mHostilityWhy = "";
		
        // Type 2 turns hostile in one of two ways. The first needs its empire to be non-zero and
        // listed in Codes.syndicateList, with hatedPirate set and both Rank and Edict at 0.
        // Failing that, it needs empire 0 with buccaneerHated set. An opponent with empire 0 can
        // never match the first test.
        if (mHosileCharacter.EnemyType == 2)
        {
        	if (mHosileCharacter.EmpireID != 0 && Codes.syndicateList.contains(mHosileCharacter.EmpireID) 
        			&& mCharacterModel.hatedPirate == 1 && mHostileRank.Rank == 0 && mHostileRank.Edict == 0)
        	{
        		mHosileCharacter.EnemyIsHostile = true;
        		mHostilityWhy = "\n\nCaptain, you and this ship are well known pirates and will be hung if captured.";
        	}
        	else
        	{
        		if (mHosileCharacter.EmpireID == 0 && mCharacterModel.buccaneerHated == 1)
        		{
        			mHosileCharacter.EnemyIsHostile = true;
        			mHostilityWhy = "\n\nCaptain, they must have recognized the ship. Our reputation as murderers and villians has caught up with us. They mean to fight! ";
        		}
        	}
        }
        else if (mHosileCharacter.EnemyType == 3)
        {
        	if (mHostileRank.EmpireType == 0) {
        		if (MathUtil.RND.nextBoolean())
        		{
        			mHostileRank = new RankModel(mCharacterModel.Id, 11, 0, 0, 0, 0);
        			mHosileCharacter.EmpireID = 11;
        			mHostileShip.ShipEmpireId = 11L;
        			mHosileCharacter.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[11];
        		}
        		else
        		{
        			mHostileRank = new RankModel(mCharacterModel.Id, 12, 0, 0, 0, 0);
        			mHosileCharacter.EmpireID = 12;
        			mHostileShip.ShipEmpireId = 12L;
        			mHosileCharacter.EnemyIsHostile = true;
        			mHosileCharacter.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[12];
        		}
        	}
        	
        	// The second clause requires EmpireID == 0, which also satisfies the first group. In
        	// effect, a type 3 opponent turns hostile only when its empire is 0 and the player's
        	// CurrentHold is larger. Example: player hold 30, opponent hold 10, empire 0 gives
        	// hostile. After the coin flip above has set empire 11 or 12, this test cannot match.
        	if ((mHosileCharacter.EmpireID == 0 || mHostileRank.Permit == 1 || mHostileRank.Rank >= 6 || mCharacterModel.Turn <= mCharacterModel.GameDifficult * 10 + 25)
        			&& mHosileCharacter.EmpireID == 0 && mShipModel.CurrentHold() > mHostileShip.CurrentHold())
	       	{
	    	   mHosileCharacter.EnemyIsHostile = true;
	    	   mHostilityWhy = "\n\nCaptain, these pirates are after our Cargo.";
	       	}
        }
        else if (mHosileCharacter.EnemyType == 5)
    	{
        	mHosileCharacter.EnemyIsHostile = true;
        	mHostilityWhy = "\n\nCaptain, the Kraken hates all ships and will attack without mercy.";
    	}
        else if (mHosileCharacter.EnemyType == 4)
    	{
        	if (mHostileRank.Rank > 2)
        	{
            	if (mHostileRank.Rep < -24)
            	{
            		mHosileCharacter.EnemyIsHostile = true;
            		mHostilityWhy = "\n\nCaptain, while we hold military Rank with this Faction, we are being charged with crimes and our reputation is far from spotless. They mean to take us in for questioning.";
            	}
        	}
        	else
        	{ 
        		if (mHostileRank.Rep < -18)
            	{
        			mHosileCharacter.EnemyIsHostile = true;
        			mHostilityWhy = "\n\n" + getString(R.string.captain_we_have_been_earned_a_vile_reputation_with_the_captains_of_this_faction_they_mean_to_arrest_or_kill_us);
            	}
        	}
    	}
		
		((TextView)findViewById( R.id.combat_menu_log )).setText(String.format("Lookout reports spotting a ship in %s. Just sighted, Captain!", getString(mRegionModel.mNameRes)));

		//Load the Ship and Character of both participants into combat model
		mCombatModel = new CombatModel(mShipModel, mHostileShip, mCharacterModel, mHosileCharacter);
		
		//Get the bitmaps for both ships
		playerShip[0] = mStImageManager.getBitmap(CombatMenu.this, ShipModel.ShipIcons[mShipModel.ShipTypeId]);
		// The icon index comes from ShipTypeId, so every ship type id must have an entry in
		// ShipModel.ShipIcons.
		enemyShip[0] = mStImageManager.getBitmap(CombatMenu.this, ShipModel.ShipIcons[mHostileShip.ShipTypeId]);

		specialFrames[0] = mStImageManager.getBitmap(this, R.drawable.exp00);
		
		// One Matrix is reused: it is set to 90 degrees for index 1 of both arrays, then reset to
		// 270 for index 2. Each transform covers the whole source bitmap from (0, 0) to its width
		// and height.
		Matrix aMatrix = new Matrix();
		aMatrix.setRotate(90);
		enemyShip[1] = mStImageManager.transformBitmap(enemyShip[0], 0, 0, enemyShip[0].getWidth(), enemyShip[0].getHeight(), aMatrix, false, 23);
		playerShip[1] = mStImageManager.transformBitmap(playerShip[0], 0, 0, playerShip[0].getWidth(), playerShip[0].getHeight(), aMatrix, false, 24);
		
		aMatrix.setRotate(270);		
		enemyShip[2] = mStImageManager.transformBitmap(enemyShip[0], 0, 0, enemyShip[0].getWidth(), enemyShip[0].getHeight(), aMatrix, false, 25);
		playerShip[2] = mStImageManager.transformBitmap(playerShip[0], 0, 0, playerShip[0].getWidth(), playerShip[0].getHeight(), aMatrix, false, 26);
	
		
		// 25 frames at 20 ms each make one 500 ms cycle. The drawable loops by default, so it
		// keeps cycling until Starter stops and restarts it on the next hit.
		animation = new AnimationDrawable();
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_01),
                20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_02),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_03),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_04),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_05),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_06),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_07),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_08),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_09),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_10),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_11),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_12),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_13),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_14),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_15),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_16),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_17),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_18),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_19),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_20),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_21),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_22),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_23),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_24),
        		20);
        animation.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_25),
        		20);
       
        // Same frames and timing as animation but a separate instance, so a hit on the player's
        // ship can rewind its own drawable without resetting the opponent's hit animation.
        animation2 = new AnimationDrawable();
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_01),
                20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_02),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_03),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_04),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_05),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_06),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_07),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_08),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_09),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_10),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_11),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_12),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_13),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_14),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_15),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_16),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_17),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_18),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_19),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_20),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_21),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_22),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_23),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_24),
        		20);
        animation2.addFrame(mStImageManager.getDrawable(this, R.drawable.spritesheet8_25),
        		20);
        
        // Starting here only sets the drawables running. Each hit later rewinds them through
        // Starter or Starter2 after they are attached to a view.
        animation.start();
        animation2.start();
        
        
        // 29 frames at 33 ms each give about 957 ms per cycle for the player's cannon fire.
        animationC = new AnimationDrawable();
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00001),
                33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00002),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00003),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00004),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00005),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00006),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00007),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00008),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00009),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00010),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00011),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00012),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00013),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00014),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00015),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00016),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00017),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00018),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00019),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00020),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00021),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00022),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00023),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00024),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00025),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00026),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00027),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00028),
        		33);
        animationC.addFrame(mStImageManager.getDrawable(this, R.drawable.cannon_fire_00029),
        		33);
        
        // Uses the alt_cannon_fire frames for the opponent's shots, with the same 29 frames at 33
        // ms as animationC.
        animation2C = new AnimationDrawable();
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00001),
                33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00002),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00003),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00004),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00005),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00006),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00007),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00008),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00009),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00010),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00011),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00012),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00013),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00014),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00015),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00016),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00017),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00018),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00019),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00020),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00021),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00022),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00023),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00024),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00025),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00026),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00027),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00028),
        		33);
        animation2C.addFrame(mStImageManager.getDrawable(this, R.drawable.alt_cannon_fire_00029),
        		33);
        
       
        
        animationC.start();
        animation2C.start();
		
        // Order matters. LockButtons hides every action button, then populateData fills the live
        // stats and reveals the buttons for the starting range. populateStaticData adds the fixed
        // values, and bindButtonEvents wires the listeners. Finally, populateIntroduction writes
        // the intro text and hides the main button group until Ready or Ignore is pressed.
        LockButtons();
		populateData();
		populateStaticData();
		bindButtonEvents();
		populateIntroduction(mHostilityWhy);
	}
	
	/**
	 * Builds the pre-combat briefing from mHostileShip, mHosileCharacter, mHostileRank, the
	 * inherited mRankModel and the region, then sets the region flag and the opponent's conflict
	 * list. whyText is added only when EnemyIsHostile is set, so hostility reasons never appear
	 * for a peaceful ship.
	 */
	private void populateIntroduction(String whyText)
	{		
		String desc = String.format("The lookout has sighted a ship, Captain -- a %s flying the flag of %s.", mHostileShip.ShipDisplayName, mHosileCharacter.DisplayName);
		
        if (mHosileCharacter.EnemyIsHostile)
            desc += String.format("%s\n\nThe %s has started to tack towards us and is bringing cannon around to attack us.", whyText, mHostileShip.ShipDisplayName);

        // Reads the inherited mRankModel rather than mHostileRank. A Rep below -10 there adds the
        // wanted-criminal paragraph whoever the opponent is.
        if (mRankModel.Rep < -10)
            desc += "\n\nAs a Captain, I am known as a criminal in these waters and there are bounties to be paid in silver to any who detain me and my officers. Swashbucklers, Mercenaries and the Navy may all try to arrest or kill us.";

        // Exactly one of three paragraphs is added. The piracy warning applies for EmpireType 1 or
        // 2 when the matching hatred flag is set. Otherwise, the standing text applies for a
        // non-zero empire, and the buccaneer text for empire 0.
        if (mHostileRank.EmpireType == 1 && mCharacterModel.hatedPirate  == 1)
        {
            desc += "\n\nUnder the specter of accusations involving piracy, treason and murder, this Ship and Captain are wanted, dead or alive.";

            if (mHostileRank.Rank > 0 && mHostileRank.Rep > 0)
                desc += String.format("\n\nWe can only hope that our good relationship with %s will allow us safe passage and avoid any search or seizure.", mHosileCharacter.DisplayName);

        }
        else if (mHostileRank.EmpireType == 2 && mCharacterModel.buccaneerHated  == 1)
        {
            desc += "\n\nUnder the shadow of murder and accusations of piracy, this Ship, its Crew and Captain are wanted for the gallows, and known as pirates.";

            if (mHostileRank.Rank > 0 && mHostileRank.Rep > 0)
                desc += String.format("\n\nWe can only hope that our good relationship with %s will allow us safe passage and avoid any legal issues.", mHosileCharacter.DisplayName);
        }
        else
            if (mHostileRank.EmpireId != 0)
            {
	            // Example: Rep 7 or Rep -7 has a magnitude above 5 and shows the reputation title.
	            // Rep 3 falls through to the inspection check, which needs the ship's empire to
	            // equal the region's zone and the opponent to be type 2 or 4.
	            if (Math.abs(mHostileRank.Rep) > 5)
	                desc += String.format("\n\nAs a Captain, I am known to %s and they will treat us as a %s.", mHosileCharacter.DisplayName, MessageModel.FormatRepTitle(mHostileRank.Rep));
	            else
	                if (mHostileShip.ShipEmpireId == mRegionModel.mZone && (mHosileCharacter.EnemyType == 2 || mHosileCharacter.EnemyType == 4))
	                    desc += String.format("\n\nWe are travelling in waters controlled by %s and legally, we must stop for inspection.", mHosileCharacter.DisplayName);
	                else
	                    desc += String.format("\n\nWe are outside the waters controlled by %s so they have no legal authority here.", mHosileCharacter.DisplayName);
            }
            else
                desc += "\n\nThese are Buccaneers, however, and can be unpredictable. They do not recognize the letters of Nations and operate by their own codes.";

        // The role paragraphs for types 0, 1, 3 and 2 are separate ifs, but each tests a different
        // EnemyType, so at most one of them applies.
        if (mHosileCharacter.EnemyType == 0)
            desc += String.format("\n\nThis ship is flagged as a Merchant, carrying only legal commodities between the ports and settlements of %s. They are certain to avoid us.", mHosileCharacter.DisplayName);

        if (mHosileCharacter.EnemyType == 1)
            desc += String.format("\n\nThis ship is operating as a Smuggler, possibly carrying unlicensed or stolen goods between the ports and shadowy backwaters of %s. They are likely to avoid us.", mHosileCharacter.DisplayName);

        if (mHosileCharacter.EnemyType == 3)
            desc += "\n\nThis ship is operating as a Privateer, and will not kill us if we surrender, but they will definitely loot our Hold if they carry Letters of Marque that they believe give them the right.";

        if (mHosileCharacter.EnemyType == 2 && mHosileCharacter.EnemyIsHostile)
            desc += "\n\nThis ship is under command of swashbuckler, and may wish to search our vessel for fugitives and any illegal cargo.";

        // The naval paragraph applies only to unranked players. Rep from -12 to -25 adds the
        // trouble paragraph, below -25 the wanted paragraph, and -11 or higher neither. Example:
        // Rep -25 still passes the first test; Rep -26 takes the second.
        if (mHosileCharacter.EnemyType == 4 && mHostileRank.Rank < 1)
        {
            desc += MessageFormat.format("\n\nThis is a naval patrol ship sent by the military forces of {0}.",mHosileCharacter.DisplayName);
            if (mHosileCharacter.EmpireID == mRegionModel.mZone)
            {
                desc += " They will want to search us for contraband or wanted criminals. They should allow us to pass if we if we submit to inspection.";
            }

            if (mHostileRank.Rep < -11 && mHostileRank.Rep >= -25)
                desc += "\n\nThere will be trouble today. The owner of this ship considers us a pirate. The ship's Captain could have orders to treat us as criminals and may try to arrest or fine us if they recognize us." ;
            else
                if (mHostileRank.Rep < -25)
                    desc += "\n\nAs a Captain, I am a Wanted Criminals on these waters and if they have recognized our ship they will open fire.";
        }
        else
        {
	        // A type 4 opponent with Rank above 0 gets the reassurance line instead of the patrol
	        // paragraphs.
	        if (mHostileRank.Rank > 0 && mHosileCharacter.EnemyType == 4)
	            desc += String.format("\n\nI am a ranking Officer with %s and have nothing to fear from a Warship.", mHosileCharacter.DisplayName);
        }

        String conflicts = "";
        Cursor c;
        // Walks every conflict row for the opponent's empire. Type 5 rows use the
        // alliance_conflict format, types 0, 2 and 4 use war_conflict, and any other type adds
        // nothing. Each entry passes the name1 and name2 columns, the type's name and a blank-line
        // separator to the format string.
        c = mDbGameAdapter.fetchConflictsByEmpire(mCharacterModel.Id, mHosileCharacter.EmpireID);
        if (!c.isAfterLast())
        {
	        // Rewinds to the first row before looping; moveToNext then advances until isAfterLast.
	        // The cursor is closed after the if, so an empty result is closed too.
	        c.moveToFirst();
	        while (!c.isAfterLast())
	        {
	            ConflictModel mConflictModel = new ConflictModel(c);
	            if (mConflictModel.ConflictType == 5)
	            {
	            	// The StringBuilder only wraps the formatted text; the entry is added to
	            	// conflicts by string concatenation.
	            	conflicts += new StringBuilder().append(String.format(getString(R.string.alliance_conflict), c.getString( c.getColumnIndexOrThrow("name1")), c.getString( c.getColumnIndexOrThrow("name2")), MessageModel.CONFLICT_TYPE_NAMES[mConflictModel.ConflictType], "\n\n"));
	            	
	            }
	            else
	                if (mConflictModel.ConflictType == 4
                    || mConflictModel.ConflictType == 2
                    || mConflictModel.ConflictType == 0)
	                {
	                	conflicts += new StringBuilder().append(String.format(getString(R.string.war_conflict), c.getString( c.getColumnIndexOrThrow("name1")), c.getString( c.getColumnIndexOrThrow("name2")), MessageModel.CONFLICT_TYPE_NAMES[mConflictModel.ConflictType], "\n\n"));
	                }

        	
	            c.moveToNext();
	        }
        }
        c.close();

        // The main action group stays hidden while the intro shows. The Ready and Ignore listeners
        // make it visible again.
        findViewById(R.id.combat_menu_main_buttons_group).setVisibility(View.GONE);
        
        TextView combatIntroTv = (TextView)findViewById(R.id.combat_intro_desc);
        combatIntroTv.setText(desc);
        
        // The region's mZone indexes MessageModel.EMPIRE_NAMES_LOOKUP, so every zone value needs
        // an entry there.
        String txt = String.format(getString(R.string.this_conflict_is_happening_within_space_controlled, MessageModel.EMPIRE_NAMES_LOOKUP[mRegionModel.mZone]));
        TextView tv1 = (TextView) findViewById(R.id.sector_flag_desc);
        tv1.setText(txt);
        
        ImageView flagImg = (ImageView)findViewById(R.id.sector_flag_icon);
        
        flagImg.setImageBitmap ( mStImageManager.getBitmap( this, Common.IconHelper.GetFlagIcon(mRegionModel.mZone, getResources())));         
                
        // The alliance panel appears only for an opponent with a non-zero empire and at least one
        // listed conflict. Otherwise the whole container is hidden, so no empty flag or blank text
        // remains.
        if (mHosileCharacter.EmpireID != 0 && conflicts.length() != 0)
        {
            TextView tv2 = (TextView)findViewById(R.id.conflict_desc);
            tv2.setText( conflicts );           
            
            ImageView flagImg2 = (ImageView)findViewById(R.id.empire_flag_icon);
            flagImg2.setImageBitmap ( mStImageManager.getBitmap( this, Common.IconHelper.GetFlagIcon(mHosileCharacter.EmpireID, getResources())));
        }
        else
        {
        	LinearLayout llyt = (LinearLayout)findViewById(R.id.empire_alliance_container);
        	llyt.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Fills values that do not change during combat: ship names, the two captains' names, the
	 * opponent's level and type label, both flags and every _Maximum stat. The hull figure is
	 * Hull_Maximum plus Armor_Maximum, matching the Hull plus Armor that populateData shows as the
	 * current value.
	 */
	private void populateStaticData() 
	{
		TextView tv = (TextView)findViewById(R.id.status_display_ship_name);
        tv.setText( mShipModel.ShipDisplayName );
        
        TextView tv2 = (TextView)findViewById(R.id.hostile_display_ship_name);
        tv2.setText( mHostileShip.ShipDisplayName );
        
        tv = (TextView)findViewById(R.id.status_display_character_name);
        tv.setText(new StringBuilder().append( mCharacterModel.DisplayName).append("  vs.  ")
        	 .append(mHosileCharacter.DisplayName));
        
        tv = (TextView)findViewById(R.id.combat_sector_display_name_title);
        // A level of 0 or below displays as 0. MessageModel.TypeNames is indexed by EnemyType, so
        // every type value in use needs an entry there.
        tv.setText(new StringBuilder().append("Lvl: ")
        	 .append(mHosileCharacter.CharacterLevel() > 0 ? mHosileCharacter.CharacterLevel(): 0)
        	 .append(" ").append(MessageModel.TypeNames[mHosileCharacter.EnemyType]));
        
        // Types 5 and 6 show the kraken flag for the opponent instead of an empire flag; the
        // player's flag is set from EmpireID in both branches.
        if (mHosileCharacter.EnemyType == 6 || mHosileCharacter.EnemyType == 5)
        {
	        ImageView img = (ImageView)findViewById(R.id.character_flag);
	        img.setImageBitmap(mStImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, getResources())));
	        img = (ImageView)findViewById(R.id.hostile_flag);
	        img.setImageBitmap(mStImageManager.getBitmap(this, R.drawable.flag_kraken));
        }
        else
        {        
	        ImageView img = (ImageView)findViewById(R.id.hostile_flag);
	        img.setImageBitmap(mStImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mHosileCharacter.EmpireID, getResources())));
	        img = (ImageView)findViewById(R.id.character_flag);
	        img.setImageBitmap(mStImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, getResources())));
        }
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_crew);
        tv.setText(Integer.toString(mShipModel.Crew_Maximum));
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_engine);
        tv.setText(Integer.toString(mShipModel.Engines_Maximum));
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_guns);
        tv.setText(Integer.toString(mShipModel.Guns_Maximum));

        tv = (TextView)findViewById(R.id.status_display_ship_max_hold);
        tv.setText(Integer.toString(mShipModel.Hold_Maximum));
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_hull);
        tv.setText(Integer.toString(mShipModel.Hull_Maximum + mShipModel.Armor_Maximum));
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_solar);
        tv.setText(Integer.toString(mShipModel.Solar_Maximum));
        
        tv = (TextView)findViewById(R.id.status_display_ship_max_torp);
        tv.setText(Integer.toString(mShipModel.Torpedos_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_crew);
        tv.setText(Integer.toString(mHostileShip.Crew_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_engine);
        tv.setText(Integer.toString(mHostileShip.Engines_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_guns);
        tv.setText(Integer.toString(mHostileShip.Guns_Maximum));

        tv = (TextView)findViewById(R.id.hostile_display_ship_max_hold);
        tv.setText(Integer.toString(mHostileShip.Hold_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_hull);
        tv.setText(Integer.toString(mHostileShip.Hull_Maximum + mHostileShip.Armor_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_solar);
        tv.setText(Integer.toString(mHostileShip.Solar_Maximum));
        
        tv = (TextView)findViewById(R.id.hostile_display_ship_max_torp);
        tv.setText(Integer.toString(mHostileShip.Torpedos_Maximum));
	}

	/**
	 * Redraws the whole combat view from mCombatModel and both ships after each action. That
	 * covers the powder warning, the submit label, the status colours and numbers, the turn log,
	 * the ship slots and animations for the current range, and which buttons are usable. While
	 * combat runs it also closes the turn by clearing the fire and damage flags, so a second call
	 * for the same turn shows no shots or hits.
	 */
	private void populateData() {
		
		//Warn the player once when the ship runs out of powder.
		if (!playerWarned && mShipModel.Hold_Weapons < 1 && (mShipModel.Guns > 0 || mShipModel.Torpedos > 0) && !mCombatModel.CombatIsOver)
		{
			AlertDialog.Builder ald = new AlertDialog.Builder(CombatMenu.this);
	    	ald.setIcon(android.R.drawable.ic_dialog_alert)
	    		.setTitle("Shot and Powder")
				.setMessage("Guncrews are reporting that we have run out of powder for the guns. What shall we do?");
	    	
	    	ald.setPositiveButton("Stay Calm", new DialogInterface.OnClickListener() 
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {
	            	Toaster.ShowCombatToast(CombatMenu.this, "Cannons cannot be fired at this time.", R.drawable.cannon_shot);
	             }
	        })
             .setNegativeButton("Panic", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     
                	 Toaster.ShowCombatToast(CombatMenu.this,"No Cannons?!?!", R.drawable.cannon_shot);
                 }
             }).show();

			playerWarned = true;
		}
			
		// Sets the label on both submit buttons to parlay under these conditions: the opponent was
		// not attacked, is not hostile and is not type 3, and the player has an edict or permit,
		// or Rank with positive Rep, or Rep above -15 against type 0 or 1. Otherwise the label is
		// submit. playerSubmitAction runs a similar test to choose between a peaceful end and the
		// surrender dialog.
		if (mCombatModel.hCharacterModel.EnemyWasAttacked == false && mCombatModel.hCharacterModel.EnemyIsHostile == false 
				&& mCombatModel.hCharacterModel.EnemyType != 3
				&& (mHostileRank.Edict == 1 || mHostileRank.Permit == 1 || (mHostileRank.Rank > 0 && mHostileRank.Rep > 0) 
					|| (mHostileRank.Rep > -15 && mCombatModel.hCharacterModel.EnemyType == 1)
					|| (mHostileRank.Rep > -15 && mCombatModel.hCharacterModel.EnemyType == 0)))
		{
			((Button)findViewById(R.id.combat_menu_button_submit)).setText(getResources().getString(R.string.combat_menu_button_parlay));
			((Button)findViewById(R.id.combat_menu_button_submit2)).setText(getResources().getString(R.string.combat_menu_button_parlay));
		}
		else
		{
			((Button)findViewById(R.id.combat_menu_button_submit)).setText(getResources().getString(R.string.combat_menu_button_submit));
			((Button)findViewById(R.id.combat_menu_button_submit2)).setText(getResources().getString(R.string.combat_menu_button_submit));
		}
			
		// A hostile opponent's name is shown bold italic in 0xFF8B0000. An opponent that was only
		// attacked gets 0xFFB53603. Otherwise nothing changes here.
		if (mCombatModel.hCharacterModel.EnemyIsHostile)
        {
            TextView tv = (TextView)findViewById(R.id.status_display_character_name);
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            tv.setTextColor(0xFF8B0000);
        }
        else
        {
            if (mCombatModel.hCharacterModel.EnemyWasAttacked)
            {
                TextView tv = (TextView)findViewById(R.id.status_display_character_name);
                tv.setTextColor(0xFFB53603);
            }
        }

        TextView tv;

        // Stats below maximum use three bands: a small absolute value gets 0xFF8B0000 and bold
        // italic, a value below half the maximum gets 0xFFB53603, and any other value gets
        // 0xFFFF4500. Example with Hull_Maximum 20: Hull 2 is critical, Hull 8 is under 10 and
        // takes the middle colour, and Hull 15 takes the last. Half uses integer division, so a
        // maximum of 7 gives a threshold of 3.
        if (mShipModel.Hull < mShipModel.Hull_Maximum)
        {
            if (mShipModel.Hull < 3)
            {
                tv = (TextView)findViewById(R.id.status_display_ship_hull);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mShipModel.Hull < mShipModel.Hull_Maximum/2)
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_hull);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_hull);
                    tv.setTextColor(0xFFFF4500);
                }
            }
        }

        // For crew and engines the critical cut-off is 3 or below, one higher than the player's
        // hull test, which uses below 3.
        if (mShipModel.Crew < mShipModel.Crew_Maximum)
        {
            if (mShipModel.Crew <= 3)
            {
                tv = (TextView)findViewById(R.id.status_display_ship_crew);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mShipModel.Crew < mShipModel.Crew_Maximum / 2)
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_crew);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_crew);
                    tv.setTextColor(0xFFFF4500);
                }
            }
        }

        if (mShipModel.Engines < mShipModel.Engines_Maximum)
        {
            if (mShipModel.Engines <= 3)
            {
                tv = (TextView)findViewById(R.id.status_display_ship_engine);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mShipModel.Engines < mShipModel.Engines_Maximum / 2)
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_engine);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.status_display_ship_engine);
                    tv.setTextColor(0xFFFF4500);
                }
            }
        }

        // Solar has no critical band: it is either below half the maximum or not.
        if (mShipModel.Solar < mShipModel.Solar_Maximum)
        {
            if (mShipModel.Solar < mShipModel.Solar_Maximum / 2)
            {
                tv = (TextView)findViewById(R.id.status_display_ship_solar);
                tv.setTextColor(0xFFB53603);
            }
            else
            {
                tv = (TextView)findViewById(R.id.status_display_ship_solar);
                tv.setTextColor(0xFFFF4500);
            }
        }

        // The opponent's hull is critical at 3 or below. Its crew and engines, further down, use
        // below 3, and the top band for hull is 0xFFDD3600 rather than 0xFFFF4500.
        if (mHostileShip.Hull < mHostileShip.Hull_Maximum)
        {
            if (mHostileShip.Hull <= 3)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_hull);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mHostileShip.Hull < mHostileShip.Hull_Maximum / 2)
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_hull);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_hull);
                    tv.setTextColor(0xFFDD3600);
                }
            }
        }

        if (mHostileShip.Crew < mHostileShip.Crew_Maximum)
        {
            if (mHostileShip.Crew < 3)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mHostileShip.Crew < mHostileShip.Crew_Maximum / 2)
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
                    tv.setTextColor(0xFFFF4500);
                }

            }
        }

        if (mHostileShip.Engines < mHostileShip.Engines_Maximum)
        {
            if (mHostileShip.Engines < 3)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_engine);
                tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                tv.setTextColor(0xFF8B0000);
            }
            else
            {
                if (mHostileShip.Engines < mHostileShip.Engines_Maximum / 2)
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_engine);
                    tv.setTextColor(0xFFB53603);
                }
                else
                {
                    tv = (TextView)findViewById(R.id.hostile_display_ship_engine);
                    tv.setTextColor(0xFFFF4500);
                }
            }
        }

        if (mHostileShip.Solar < mHostileShip.Solar_Maximum)
        {
            if (mHostileShip.Solar < mHostileShip.Solar_Maximum / 2)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_solar);
                tv.setTextColor(0xFFB53603);
            }
            else
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_solar);
                tv.setTextColor(0xFFFF4500);
            }
        }
        
        // Current values are written after the colour pass. Hull again includes Armor, so a ship
        // with Hull 10 and Armor 5 shows 15.
        tv = (TextView)findViewById(R.id.status_display_ship_hull);
        tv.setText(Integer.toString(mShipModel.Hull + mShipModel.Armor));
        
        tv = (TextView)findViewById(R.id.status_display_ship_crew);
        tv.setText(Integer.toString(mShipModel.Crew));
        
        tv = (TextView)findViewById(R.id.status_display_ship_engine);
        tv.setText(Integer.toString(mShipModel.Engines));
        
        tv = (TextView)findViewById(R.id.status_display_ship_guns);
        tv.setText(Integer.toString(mShipModel.Guns));
        
        tv = (TextView)findViewById(R.id.status_display_ship_hold);
        tv.setText(Integer.toString(mShipModel.CurrentHold()));
        
        tv = (TextView)findViewById(R.id.status_display_ship_solar);
        tv.setText(Integer.toString(mShipModel.Solar));
        
        tv = (TextView)findViewById(R.id.status_display_ship_torp);
        tv.setText(Integer.toString(mShipModel.Torpedos));

        // Below difficulty 3, some enemy values depend on range: the hold shows only at ranges 0
        // to 2, and torpedoes and crew only at range 0 or 1; otherwise they read ??. From
        // difficulty 3 up, every value is shown. Example: difficulty 1 at range 2 shows the hold
        // but ?? for torpedoes and crew.
        if (mCharacterModel.GameDifficult < 3)
        {
            tv = (TextView)findViewById(R.id.hostile_display_ship_hull);
            tv.setText(Integer.toString(mHostileShip.Hull + mHostileShip.Armor));

            tv = (TextView)findViewById(R.id.hostile_display_ship_engine);
            tv.setText(Integer.toString(mHostileShip.Engines));

            tv = (TextView)findViewById(R.id.hostile_display_ship_guns);
            tv.setText(Integer.toString(mHostileShip.Guns));

            if (mCombatModel.CombatRange < 3)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_hold);
                tv.setText(Integer.toString(mHostileShip.CurrentHold()));
            }
            else
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_hold);
                tv.setText("??");
            }


            if (mCombatModel.CombatRange < 2)
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_torp);
                tv.setText(Integer.toString(mHostileShip.Torpedos));

                tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
                tv.setText(Integer.toString(mHostileShip.Crew));
            }
            else
            {
                tv = (TextView)findViewById(R.id.hostile_display_ship_torp);
                tv.setText("??");

                tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
                tv.setText("??");
            }
            tv = (TextView)findViewById(R.id.hostile_display_ship_solar);
            tv.setText(Integer.toString(mHostileShip.Solar));
        }
        else
        {
            tv = (TextView)findViewById(R.id.hostile_display_ship_hull);
            tv.setText(Integer.toString(mHostileShip.Hull + mHostileShip.Armor));

            tv = (TextView)findViewById(R.id.hostile_display_ship_crew);
            tv.setText(Integer.toString(mHostileShip.Crew));

            tv = (TextView)findViewById(R.id.hostile_display_ship_engine);
            tv.setText(Integer.toString(mHostileShip.Engines));

            tv = (TextView)findViewById(R.id.hostile_display_ship_guns);
            tv.setText(Integer.toString(mHostileShip.Guns));

            tv = (TextView)findViewById(R.id.hostile_display_ship_hold);
            tv.setText(Integer.toString(mHostileShip.CurrentHold()));

            tv = (TextView)findViewById(R.id.hostile_display_ship_solar);
            tv.setText(Integer.toString(mHostileShip.Solar));

            tv = (TextView)findViewById(R.id.hostile_display_ship_torp);
            tv.setText(Integer.toString(mHostileShip.Torpedos));
        }

        // Turn text shows only when it is longer than one character. With toast_combat_results on
        // it goes to a toast; otherwise it replaces the log text. Example: round 4 with text Hit!
        // shows Turn # 4 Hit!.
        if (mCombatModel.TurnResults.length() > 1)
        {
            if (mSP.getBoolean("toast_combat_results", false))
                Toaster.ShowCombatToast(this, "Turn # " + mCombatModel.CombatRound + " " + mCombatModel.TurnResults, R.drawable.cards);
            else
            {
                TextView log = (TextView)findViewById(R.id.combat_menu_log);
                log.setText("Turn # " + mCombatModel.CombatRound + " " + mCombatModel.TurnResults);
            }
        }

        // Cleared after display, so the next redraw shows nothing unless the model writes new
        // text. This is why saveState must run before populateData: saveState rewrites an empty
        // TurnResults as ERROR TURN, which would show on the next redraw if it ran after this
        // point.
        mCombatModel.TurnResults = "";
       
        ((ImageView)findViewById(R.id.ImageView01)).setImageBitmap(specialFrames[0]);
	    ((ImageView)findViewById(R.id.ImageView02)).setImageBitmap(specialFrames[0]);
	    ((ImageView)findViewById(R.id.ImageView03)).setImageBitmap(specialFrames[0]);
	    ((ImageView)findViewById(R.id.ImageView04)).setImageBitmap(specialFrames[0]);
	    ((ImageView)findViewById(R.id.ImageView05)).setImageBitmap(specialFrames[0]);
	    ((ImageView)findViewById(R.id.ImageView06)).setImageBitmap(specialFrames[0]);
        
	    ((ImageView)findViewById(R.id.ImageView01E)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView02E)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView03E)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView04E)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView05E)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView06E)).setBackgroundResource(0);
	    
        ((ImageView)findViewById(R.id.ImageView02C)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView03C)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView04C)).setBackgroundResource(0);
	    
	    ((ImageView)findViewById(R.id.ImageView03D)).setBackgroundResource(0);	    
	    ((ImageView)findViewById(R.id.ImageView04D)).setBackgroundResource(0);
	    ((ImageView)findViewById(R.id.ImageView05D)).setBackgroundResource(0);
           
	    // The range picks which pair of slots holds the ships: 03 and 04 for ranges 0 and 1, 02
	    // and 05 for range 2, 01 and 06 for range 3. There is no default case, so another value
	    // draws no ships and reveals no range buttons.
	    switch(mCombatModel.CombatRange)
	    {
	    	// At range 0, close is visible but disabled, torpedoes stay hidden from LockButtons,
	    	// and board shows the combat_menu_button_board2 text. Guns, cripple, decks and
	    	// torpedoes are set italic; board and distance are set bold.
	    	case 0:
            {
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                ((Button)findViewById(R.id.combat_menu_button_guns)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                ((Button)findViewById(R.id.combat_menu_button_board)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_cripple)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                ((Button)findViewById(R.id.combat_menu_button_decks)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);

                ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_board)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_board)).setText(R.string.combat_menu_button_board2);

                // Upgrade_Torp 2 reveals cripple, 4 reveals decks, and any other value reveals
                // neither. Range 1 uses the same rule.
                if (mShipModel.Upgrade_Torp == 2)
                    ((Button)findViewById(R.id.combat_menu_button_cripple)).setVisibility(View.VISIBLE);
                else if (mShipModel.Upgrade_Torp == 4)
                    ((Button)findViewById(R.id.combat_menu_button_decks)).setVisibility(View.VISIBLE);

                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setEnabled(false);

                ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_range_zero_title));

                // Facing at close range: player turn 0 shows the 90-degree bitmap and any other
                // turn the unrotated one. The opponent likewise shows the 270-degree bitmap on
                // computer turn 0.
                if (mCombatModel.mPlayerTurn == 0)
                    ((ImageView) findViewById(R.id.ImageView03)).setImageBitmap(playerShip[1]);
                else
                    ((ImageView) findViewById(R.id.ImageView03)).setImageBitmap(playerShip[0]);

                if (mCombatModel.mComputerTurn == 0)
                    ((ImageView) findViewById(R.id.ImageView04)).setImageBitmap(enemyShip[2]);
                else
                    ((ImageView) findViewById(R.id.ImageView04)).setImageBitmap(enemyShip[0]);
                
                // firePlayerGuns and fireComputerGuns pick their own slots from CombatRange, so
                // they must run while CombatRange still holds the range drawn here.
                if (mCombatModel.CannonFirePlayer == true)
                	firePlayerGuns();

                if (mCombatModel.CannonFireComputer == true)
                	fireComputerGuns();
                
                // setBackgroundDrawable attaches the shared animation to this slot; the posted
                // Starter then rewinds it from the UI queue so it plays from frame one.
                if(mCombatModel.ShipDamageComputer)
                {
                	((ImageView)findViewById(R.id.ImageView04E)).setBackgroundDrawable(animation);
                	((ImageView)findViewById(R.id.ImageView04E)).post(new Starter()); 
            	}
                
                if(mCombatModel.ShipDamagePlayer)
                {
                	((ImageView)findViewById(R.id.ImageView03E)).setBackgroundDrawable(animation2);
                	((ImageView)findViewById(R.id.ImageView03E)).post(new Starter2());
                }
                
                break;
            }
            // Range 1 matches range 0 except for the fonts and the board text; close still stays
            // disabled.
            case 1:
            {
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                ((Button)findViewById(R.id.combat_menu_button_guns)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_board)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_cripple)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_decks)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_board)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_board)).setText(R.string.combat_menu_button_board);

                if (mShipModel.Upgrade_Torp == 2)
                    ((Button)findViewById(R.id.combat_menu_button_cripple)).setVisibility(View.VISIBLE);
                else if (mShipModel.Upgrade_Torp == 4)
                    ((Button)findViewById(R.id.combat_menu_button_decks)).setVisibility(View.VISIBLE);

                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setEnabled(false);

                ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_range_short_title));

                if (mCombatModel.mPlayerTurn == 0)
                    ((ImageView) findViewById(R.id.ImageView03)).setImageBitmap(playerShip[1]);
                else
                    ((ImageView) findViewById(R.id.ImageView03)).setImageBitmap(playerShip[0]);

                if (mCombatModel.mComputerTurn == 0)
                    ((ImageView) findViewById(R.id.ImageView04)).setImageBitmap(enemyShip[2]);
                else
                    ((ImageView) findViewById(R.id.ImageView04)).setImageBitmap(enemyShip[0]);
                
                if (mCombatModel.CannonFirePlayer == true)
                	firePlayerGuns();

                if (mCombatModel.CannonFireComputer == true)
                	fireComputerGuns();
                
                if(mCombatModel.ShipDamageComputer)
                {
                	((ImageView)findViewById(R.id.ImageView04E)).setBackgroundDrawable(animation);
                	((ImageView)findViewById(R.id.ImageView04E)).post(new Starter()); 
            	}
                
                if(mCombatModel.ShipDamagePlayer)
                {
                	((ImageView)findViewById(R.id.ImageView03E)).setBackgroundDrawable(animation2);
                	((ImageView)findViewById(R.id.ImageView03E)).post(new Starter2());
                }
                
                break;
            }
            // At range 2, close is enabled. Board, cripple, decks and torpedoes are not made
            // visible, so they stay hidden from LockButtons.
            case 2:
            {
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_guns)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);

                ((Button)findViewById(R.id.combat_menu_button_board)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_cripple)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_decks)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setEnabled(true);

                ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_range_medium_title));

                // At ranges 2 and 3, turns 0 and 8 choose the 90-degree bitmap and any other turn
                // the 270-degree one, so the unrotated icon is not used at these ranges.
                if (mCombatModel.mPlayerTurn == 0 || mCombatModel.mPlayerTurn == 8)
                    ((ImageView) findViewById(R.id.ImageView02)).setImageBitmap(playerShip[1]);
                else
                    ((ImageView) findViewById(R.id.ImageView02)).setImageBitmap(playerShip[2]);

                if (mCombatModel.mComputerTurn == 0 || mCombatModel.mComputerTurn == 8)
                    ((ImageView) findViewById(R.id.ImageView05)).setImageBitmap(enemyShip[2]);
                else
                    ((ImageView) findViewById(R.id.ImageView05)).setImageBitmap(enemyShip[1]);
                
                if (mCombatModel.CannonFirePlayer == true)
                	firePlayerGuns();

                if (mCombatModel.CannonFireComputer == true)
                	fireComputerGuns();
                
                // Hits show in the E slot next to each range 2 ship: 05E for the opponent and 02E
                // for the player.
                if(mCombatModel.ShipDamageComputer)
                {
                	((ImageView)findViewById(R.id.ImageView05E)).setBackgroundDrawable(animation);
                	((ImageView)findViewById(R.id.ImageView05E)).post(new Starter()); 
            	}
                
                if(mCombatModel.ShipDamagePlayer)
                {
                	((ImageView)findViewById(R.id.ImageView02E)).setBackgroundDrawable(animation2);
                	((ImageView)findViewById(R.id.ImageView02E)).post(new Starter2());
                }
                
                break;
            }
            // At range 3, guns are hidden and torpedoes shown. Board, cripple and decks stay
            // hidden. The distance button at this range disengages instead of widening the range.
            case 3:
            {
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                ((Button)findViewById(R.id.combat_menu_button_guns)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                ((Button)findViewById(R.id.combat_menu_button_board)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_cripple)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_decks)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.GONE);
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.VISIBLE);
                ((Button)findViewById(R.id.combat_menu_button_close)).setEnabled(true);

                ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_range_long_title));

                if (mCombatModel.mPlayerTurn == 0 || mCombatModel.mPlayerTurn == 8)
                    ((ImageView) findViewById(R.id.ImageView01)).setImageBitmap(playerShip[1]);
                else
                    ((ImageView) findViewById(R.id.ImageView01)).setImageBitmap(playerShip[2]);

                if (mCombatModel.mComputerTurn == 0 || mCombatModel.mComputerTurn == 8)
                    ((ImageView) findViewById(R.id.ImageView06)).setImageBitmap(enemyShip[2]);
                else
                    ((ImageView) findViewById(R.id.ImageView06)).setImageBitmap(enemyShip[1]);
                
                if (mCombatModel.CannonFirePlayer == true)
                	firePlayerGuns();

                if (mCombatModel.CannonFireComputer == true)
                	fireComputerGuns();
                
                if(mCombatModel.ShipDamageComputer)
                {
                	((ImageView)findViewById(R.id.ImageView06E)).setBackgroundDrawable(animation);
                	((ImageView)findViewById(R.id.ImageView06E)).post(new Starter()); 
            	}
                
                if(mCombatModel.ShipDamagePlayer)
                {
                	((ImageView)findViewById(R.id.ImageView01E)).setBackgroundDrawable(animation2);
                	((ImageView)findViewById(R.id.ImageView01E)).post(new Starter2());
                }
                
                break;
            }
	    
	    }

        // Ammunition gates apply only while combat runs. Guns, cripple and decks need both Guns
        // and Hold_Weapons above 0; torpedoes need Torpedos and Hold_Weapons above 0. These
        // buttons are disabled rather than hidden.
        if (!mCombatModel.CombatIsOver)
        {
            if (mShipModel.Guns == 0 || mShipModel.Hold_Weapons == 0)
            {
                ((Button)findViewById(R.id.combat_menu_button_guns)).setEnabled(false);
                ((Button)findViewById(R.id.combat_menu_button_cripple)).setEnabled(false);
                ((Button)findViewById(R.id.combat_menu_button_decks)).setEnabled(false);
            }

            if (mShipModel.Torpedos == 0 || mShipModel.Hold_Weapons == 0)
                ((Button)findViewById(R.id.combat_menu_button_torpedos)).setEnabled(false);

            ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.VISIBLE);
            ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.GONE);
            
            // Closes the turn. The Previous fields record the range and turns just drawn, and the
            // four per-turn flags are cleared so the next redraw does not replay shots or hits.
            // This runs only while combat continues.
            mCombatModel.CombatRangePrevious = mCombatModel.CombatRange;
            mCombatModel.mComputerTurnPrevious = mCombatModel.mComputerTurn;
            mCombatModel.mPlayerTurnPrevious = mCombatModel.mPlayerTurn;
            
            mCombatModel.ShipDamageComputer = false;
            mCombatModel.ShipDamagePlayer = false;
            mCombatModel.CannonFireComputer = false;
            mCombatModel.CannonFirePlayer = false;
        }

        // When combat is over, every action button is hidden, submit too, and abort is shown. The
        // range label is checked in order: surrender, defeat, win, otherwise draw. A surrender,
        // which also sets CharacterDefeated, therefore shows the surrender text.
        if (mCombatModel.CombatIsOver)
        {
            ((Button)findViewById(R.id.combat_menu_button_board)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_cripple)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_decks)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_torpedos)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.GONE);
            ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);

            if (mCombatModel.CharacterSurrendered)
            {
                ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_menu_surrender));
                ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
                ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);
            }
            else
                if (mCombatModel.CharacterDefeated)
                {
                    ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_menu_defeat));
                    ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
                    ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);
                }
                else
                    if (mCombatModel.ComputerDefeated)
                    {
                        ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_menu_win));
                        ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
                        ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ((TextView)findViewById(R.id.combat_menu_range)).setText(getResources().getString(R.string.combat_menu_draw));
                        ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
                        ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);
                    }
        }
		
	}
	
	/**
	 * Set after the out-of-powder dialog first shows and never cleared, so the warning appears
	 * once per activity instance.
	 */
	boolean playerWarned = false;

	/**
	 * Rewinds the opponent's hit animation. It is posted to the hit ImageView so it runs from the
	 * UI queue after the background is set. The stop call matters because AnimationDrawable.start
	 * does nothing while the drawable is already running, so without it a repeat hit would not
	 * restart from frame one.
	 */
	class Starter implements Runnable{
		public void run()
		{
	        // Start the animation (looped playback by default).
			animation.stop();
			animation.start();
		}
	}
	
	/**
	 * Same rewind as Starter, for animation2 on the player's hit slot.
	 */
	class Starter2 implements Runnable{
		public void run()
		{
	        // Start the animation (looped playback by default).
			animation2.stop();
			animation2.start();
		}
	}
	
	/**
	 * Rewinds the player's cannon animation and plays the player explosion sound, logging StarterC
	 * each time it runs.
	 */
	class StarterC implements Runnable{
		public void run()
		{
			GameLogger.PerformLog("StarterC");
	        // Start the animation (looped playback by default).
			animationC.stop();
			MusicManager.explodePlayer();
			animationC.start();
		}
	}
	
	/**
	 * Rewinds the opponent's cannon animation and plays the computer explosion sound, logging
	 * Starter2C each time it runs.
	 */
	class Starter2C implements Runnable{
		public void run()
		{
			GameLogger.PerformLog("Starter2C");
	        // Start the animation (looped playback by default).
			animation2C.stop();
			MusicManager.explodeComputer();
			animation2C.start();
		}
	}
	
	/**
	 * Runs after each combat step and before populateData. It toasts the wound and duel events the
	 * model flagged, clears all five flags so each toasts once, and writes health or ship stats
	 * when the model asks. A missing TurnResults becomes ERROR TURN so the following redraw has
	 * text to show.
	 */
	private void saveState()
	{
		if (mCombatModel.TurnResults == null || mCombatModel.TurnResults == "")
		{
			mCombatModel.TurnResults = "ERROR TURN";
		}
		
		if (mCombatModel.PlayerCaptainWounded)
		{
			mCombatModel.PlayerCaptainWounded = false;
			
			// The toast shows mCharacterModel.Health as it stands when saveState runs, after the
			// model has applied the wound.
			Toaster.ShowExtremeCombatToast(this, MessageFormat.format("The Captain has been wounded. Health: {0}", mCharacterModel.Health), R.drawable.heart);
		}
		
		if (mCombatModel.ComputerCaptainWounded)
		{
			Toaster.ShowExtremeCombatToast(this, "The enemy Captain has been Wounded.", R.drawable.heart);
		}
		
		if (mCombatModel.DuelOnDeck)
		{
			Toaster.ShowExtremeCombatToast(this, "The Captains duel in an epic sword fight, blades flash in parry and thurst!", R.drawable.battle);
		}
		
		if (mCombatModel.DuelOnDeckComputer)
		{
			Toaster.ShowExtremeCombatToast(this, "You have wounded the enemy captain in a Duel.", R.drawable.battle);
		}
		
		if (mCombatModel.DuelOnDeckPlayer)
		{
			Toaster.ShowExtremeCombatToast(this, MessageFormat.format("Your Captain has been wounded in a Duel. Health: {0}", mCharacterModel.Health),R.drawable.battle );
		}
		
		mCombatModel.DuelOnDeckPlayer = false;
		mCombatModel.DuelOnDeck = false;
		mCombatModel.DuelOnDeckComputer = false;
		mCombatModel.PlayerCaptainWounded = false;
		mCombatModel.ComputerCaptainWounded = false;

        // The character save writes only health, plus a journal entry naming a random INJURY_TYPES
        // entry. The flag is cleared so the same wound is not written or logged again on the next
        // turn.
        if (mCombatModel.CharacterRequiresSaveToDb)
        {
            connectDatabase();
            mDbGameAdapter.updateCharacter_UpdateHealth(mCharacterModel.Id, mCharacterModel.Health);
            mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("Today, on board the %s, I was locked in battle with a %s and was wounded while defending my Ship and Crew.  The cowards managed to get a good hit in on me and I was %s.", mShipModel.ShipDisplayName, mHosileCharacter.DisplayName, MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
            mCombatModel.CharacterRequiresSaveToDb = false;
        }

        // The ship save writes hull, armor, engines, solar, crew, guns, torpedoes and
        // Hold_Weapons. It includes the powder the button handlers just deducted, but only on
        // turns when the model sets this flag.
        if (mCombatModel.ShipRequiresSaveToDb)
        {
            connectDatabase();
            mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
            mCombatModel.ShipRequiresSaveToDb = false;
        }
	}
	
	/**
	 * Hides all nine action buttons: board, cripple, decks, guns, torpedoes, close, distance,
	 * abort and submit. Each action calls it first so no second action can be taken before
	 * populateData reveals the set for the new range. submit2 and the intro buttons are left as
	 * they are.
	 */
	private void LockButtons()
	{
 		((Button)findViewById(R.id.combat_menu_button_board)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_cripple)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_decks)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_guns)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_torpedos)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_close)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_distance)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.GONE);
        ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
	}
	
	/**
	 * Places the player's cannon animation at the slot for the current range: 04C for ranges 0 and
	 * 1, 03C for 2, 02C for 3. Any other range does nothing.
	 */
	private void firePlayerGuns()
	{        
        switch(mCombatModel.CombatRange)
        {
        	case 0:
        	{
             	((ImageView)findViewById(R.id.ImageView04C)).setBackgroundDrawable(animationC);
             	((ImageView)findViewById(R.id.ImageView04C)).post(new StarterC()); 

        		break;
        	}
	        case 1:
	        {
             	((ImageView)findViewById(R.id.ImageView04C)).setBackgroundDrawable(animationC);
             	((ImageView)findViewById(R.id.ImageView04C)).post(new StarterC()); 

        		break;
        	}
	        case 2:
	        {
             	((ImageView)findViewById(R.id.ImageView03C)).setBackgroundDrawable(animationC);
             	((ImageView)findViewById(R.id.ImageView03C)).post(new StarterC());

        		break;
        	}
	        case 3:
	        {
             	((ImageView)findViewById(R.id.ImageView02C)).setBackgroundDrawable(animationC);
             	((ImageView)findViewById(R.id.ImageView02C)).post(new StarterC());
        		
        		break;
        	}
        }
	}
	
	/**
	 * Places the opponent's cannon animation at 03D for ranges 0 and 1, 04D for 2 and 05D for 3.
	 * Any other range does nothing.
	 */
	private void fireComputerGuns()
	{
        switch(mCombatModel.CombatRange)
        {
        	case 0:
        	{
             	((ImageView)findViewById(R.id.ImageView03D)).setBackgroundDrawable(animation2C);
             	((ImageView)findViewById(R.id.ImageView03D)).post(new Starter2C()); 

        		break;
        	}
	        case 1:
	        {
             	((ImageView)findViewById(R.id.ImageView03D)).setBackgroundDrawable(animation2C);
             	((ImageView)findViewById(R.id.ImageView03D)).post(new Starter2C());

        		break;
        	}
	        case 2:
	        {
             	((ImageView)findViewById(R.id.ImageView04D)).setBackgroundDrawable(animation2C);
             	((ImageView)findViewById(R.id.ImageView04D)).post(new Starter2C());
        		
        		break;
        	}
	        case 3:
	        {
             	((ImageView)findViewById(R.id.ImageView05D)).setBackgroundDrawable(animation2C);
             	((ImageView)findViewById(R.id.ImageView05D)).post(new Starter2C());
        		
        		break;
        	}
        }
	}
	
	/**
	 * Attaches every listener. Each combat action runs LockButtons, sets mPlayerTurn, calls the
	 * CombatModel step, deducts powder when firing, then runs saveState and populateData. The turn
	 * codes set here are 0 distance, 3 cripple, 4 decks, 5 board, 6 torpedoes, 7 guns, and 8
	 * ignore or disengage at range 3.
	 */
	private void bindButtonEvents() {		
		
		Button combatReadyBtn = (Button) findViewById(R.id.combat_menu_ready_button);
		// Ready only swaps the intro for the combat layout and its buttons; no turn is taken and
		// the model is not touched.
		combatReadyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				findViewById(R.id.combat_intro_layout).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.combat_display_layout)).setVisibility(View.VISIBLE);
                findViewById(R.id.combat_menu_intro_buttons_group).setVisibility(View.GONE);
                findViewById(R.id.combat_menu_main_buttons_group).setVisibility(View.VISIBLE);
			}
		});
		
		Button statusBtn = (Button)findViewById(R.id.combat_menu_status_button);
		// Opens the character status screen with rw_char false. KeepMusicOn is set before leaving,
		// and the result is not awaited.
		statusBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent myIntent = new Intent(CombatMenu.this, StatusMenuCharacterTab.class);
		        myIntent.putExtra("rw_char", false);	        
		        KeepMusicOn = true;
		        startActivity(myIntent);						
			}
		});	
		
		Button combatIgnoreBtn = (Button) findViewById(R.id.combat_menu_button_ignore);
		// Ignore takes a disengage turn straight from the intro: turn 8 and Range_Disengage, then
		// the usual saveState and populateData. Only after that does it swap to the combat layout.
		combatIgnoreBtn.setOnClickListener(new View.OnClickListener() {				
			
			@Override
			public void onClick(View v) {
				LockButtons();
				mCombatModel.mPlayerTurn = 8;
				mCombatModel.Range_Disengage();
				saveState();
				populateData();
				findViewById(R.id.combat_intro_layout).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.combat_display_layout)).setVisibility(View.VISIBLE);
                findViewById(R.id.combat_menu_intro_buttons_group).setVisibility(View.GONE);
                findViewById(R.id.combat_menu_main_buttons_group).setVisibility(View.VISIBLE);
			}
		});			
		
		Button cripplerBtn = (Button)findViewById(R.id.combat_menu_button_cripple);
		cripplerBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				
				// At range 0 the shot waits for confirmation, and the negative button dismisses
				// without taking a turn. Other ranges fire at once. Cripple calls
				// Combat_Fire_Guns(true, true), decks (false, true) and plain guns (false, false).
				if (mCombatModel.CombatRange == 0) {                	
                	
                	AlertDialog.Builder ald = new AlertDialog.Builder(CombatMenu.this);
                	ald.setIcon(android.R.drawable.ic_dialog_alert)
                		.setTitle(R.string.really_fire_sir)
                		.setMessage(R.string.we_may_hit_our_crew_or_ship_firing_this_close);                	
                	
                	ald.setPositiveButton(R.string.open_fire, new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        	LockButtons();
                        	mCombatModel.mPlayerTurn = 3;
                            mCombatModel.Combat_Fire_Guns(true, true);
                            // Powder cost is max(ceil(Guns/10), 1), with integer division inside
                            // ceil. Guns 25 gives 2/1... rather, 25/10 is 2 and costs 2; Guns 30
                            // costs 3; Guns 5 gives 0, raised to 1. The next line floors the hold
                            // at 0.
                            mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
                            mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
                            saveState();
                            populateData();
        	             }
                    })
                    .setNegativeButton(R.string.negative, null)
                    .show();
                }
                else
                {
                	LockButtons();
                	mCombatModel.mPlayerTurn = 3;
                    mCombatModel.Combat_Fire_Guns(true, true);
                    // Same cost and floor as the confirmed path above; both branches must change
                    // together.
                    mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
                    mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
                    saveState();
                    populateData();
                }
			}
		});
		
		// Decks follows the cripple flow: confirmation at range 0, turn 4, Combat_Fire_Guns(false,
		// true), and the same powder cost per Guns.
		Button boarderBtn = (Button)findViewById(R.id.combat_menu_button_decks);
		boarderBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				if (mCombatModel.CombatRange == 0) {                	
                	
                	AlertDialog.Builder ald = new AlertDialog.Builder(CombatMenu.this);
                	ald.setIcon(android.R.drawable.ic_dialog_alert)
                		.setTitle(R.string.really_fire_sir)
                		.setMessage(R.string.we_may_hit_our_crew_or_ship_firing_this_close);                	
                	
                	ald.setPositiveButton(R.string.open_fire, new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        	LockButtons();
                        	mCombatModel.mPlayerTurn = 4;
                            mCombatModel.Combat_Fire_Guns(false, true);
                            mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
                            mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
                            saveState();
                            populateData();
        	             }
                    })
                    .setNegativeButton(R.string.negative, null)
                    .show();
                }
                else
                {
                	LockButtons();
                	mCombatModel.mPlayerTurn = 4;
                    mCombatModel.Combat_Fire_Guns(false, true);
                    mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
                    mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
                    saveState();
                    populateData();
                }
			}
		});
		
		// Boarding has no confirmation and uses no powder. It sets turn 5 and calls Range_Board.
		Button space_boarderBtn = (Button)findViewById(R.id.combat_menu_button_board);
		space_boarderBtn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				LockButtons();
				mCombatModel.mPlayerTurn = 5;
                mCombatModel.Range_Board();
                saveState();
    			populateData();
			}
		});
		
		Button torpedo_btn = (Button)findViewById(R.id.combat_menu_button_torpedos);
		torpedo_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				LockButtons();
				mCombatModel.mPlayerTurn = 6;
				mCombatModel.Combat_Fire_Torpedos();
				// Torpedo cost is max(ceil(Torpedos/5), 1) with integer division. Torpedos 12
				// gives 2, and Torpedos 3 gives 0, raised to 1. The hold is then floored at 0.
				mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Torpedos/5), 1); 
				mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
				saveState();
				populateData();
			}
		});
		
		Button gunner_btn = (Button)findViewById(R.id.combat_menu_button_guns);
		gunner_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Plain guns use turn 7 and the same range 0 confirmation as cripple and decks.
				if (mCombatModel.CombatRange == 0) {                	
                	
                	AlertDialog.Builder ald = new AlertDialog.Builder(CombatMenu.this);
                	ald.setIcon(android.R.drawable.ic_dialog_alert)
                		.setTitle(R.string.really_fire_sir)
                		.setMessage(R.string.we_may_hit_our_crew_or_ship_firing_this_close);                	
                	
                	ald.setPositiveButton(R.string.open_fire, new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int which) {
                        	LockButtons();
							mCombatModel.mPlayerTurn = 7;
							mCombatModel.Combat_Fire_Guns(false, false);
							mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
							mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
							saveState();
							populateData();
        	             }
                    })
                    .setNegativeButton(R.string.negative, null)
                    .show();
                }
                else
                {
                	LockButtons();
                	mCombatModel.mPlayerTurn = 7;
                    mCombatModel.Combat_Fire_Guns(false, false);
                    mShipModel.Hold_Weapons -= Math.max(Math.ceil(mShipModel.Guns/10), 1); 
                    mShipModel.Hold_Weapons = Math.max(mShipModel.Hold_Weapons,0);
                    saveState();
                    populateData();
                }
			}
		});
		
		Button pull_back_btn = (Button)findViewById(R.id.combat_menu_button_distance);
		pull_back_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				LockButtons();
				// At range 3 this disengages with turn 8. At any other range it widens the
				// distance with turn 0 through Range_Distance.
				if (mCombatModel.CombatRange == 3) {
                	 //Disengage
                	mCombatModel.mPlayerTurn = 8;
                	mCombatModel.Range_Disengage();
     			    saveState();
     				populateData();
                }
                else
                {
                	mCombatModel.mPlayerTurn = 0;
                	mCombatModel.Range_Distance();
                	saveState();
    				populateData();
                }
			}
		});
		
		Button close_btn = (Button)findViewById(R.id.combat_menu_button_close);
		// Range_Close is called without setting mPlayerTurn, so populateData's ship facing uses
		// whatever value the previous action left.
		close_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				LockButtons();
				mCombatModel.Range_Close();
				saveState();
				populateData();
			}
		});
		
		Button submit_btn = (Button)findViewById(R.id.combat_menu_button_submit);
		// Both submit buttons share playerSubmitAction, and populateData labels them alike.
		submit_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				playerSubmitAction(v);
			}
		});	
		
		submit_btn = (Button)findViewById(R.id.combat_menu_button_submit2);
		submit_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				playerSubmitAction(v);
			}
		});	
		
		Button abort_btn = (Button)findViewById(R.id.combat_menu_button_abort);
		// Abort is visible only after combat ends, or after a peaceful submit, and is the only way
		// out through playerDepartAction.
		abort_btn.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				playerDepartAction();
			}
		});	
	}  
	
	/**
	 * Receives the result of whichever outcome screen playerDepartAction opened and applies the
	 * follow-up penalties. It then always forwards resultCode through setResult and finishes, so
	 * every return here closes the combat screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		 // Penalties apply only when returning from the victory screen (request ACTIVITY_VICTORY)
		 // with result LOOTED or PRISON, against opponent types 0, 1, 2 or 4.
		 if ((mHosileCharacter.EnemyType == 2 || mHosileCharacter.EnemyType == 0 
	        		|| mHosileCharacter.EnemyType == 4 || mHosileCharacter.EnemyType == 1)
	        		&& (resultCode == ACTIVITY_LOOTED || resultCode == ACTIVITY_PRISON) && requestCode == ACTIVITY_VICTORY) {
	        	
	        	connectDatabase();
	        	
	        	Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID);                        
		        // The rank is built straight from the cursor without an isAfterLast check, so this
		        // relies on the player already having a rank row with the opponent's empire.
		        RankModel mRank = new RankModel(c);
		        
		        // Example with Rep 0, Rank 3 and result LOOTED. Rep drops to -2 here, and Rank
		        // above 1 falls to 2. The looted result costs 3 more Rep (-5), and with Rank still
		        // above 0 another rank and 2 Rep (Rank 1, Rep -7). Since -7 is not below -10, the
		        // last rank check is skipped.
		        mRank.Rep = mRank.Rep - 2;
		        
		        if (mRank.Rank > 1) {
		            mRank.Rank--;   
		            
		            mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I have been stripped of a military rank on accusations of murder, treason and piracy by the %s.", mHostileRank.EmpireName));
		        }

		        if (resultCode == ACTIVITY_LOOTED) {
		            mRank.Rep = mRank.Rep - 3;
		            
		            if (mRank.Rank > 0) {
		                mRank.Rank--;
		                
		                mRank.Rep = mRank.Rep - 2;		               
		                
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I have been stripped of a military rank on accusations of murder, treason and piracy by the %s.", mHostileRank.EmpireName));
		            }

		            // Each branch draws its own nextInt(21) and needs the value 7, a 1 in 21
		            // chance. The second roll happens only when the first branch's whole condition
		            // fails.
		            if (MathUtil.RND.nextInt(21) == 7 && mRank.EmpireType == 2 && mCharacterModel.buccaneerHated == 0 && mCombatModel.hCharacterModel.EmpireID == 0) {
		                mDbGameAdapter.updateCharacter_Criminal_Clan(mCharacterModel.Id, 1);
		                mCharacterModel.buccaneerHated = 1;		                
		                
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("Under the shadow of murder accusations made in the %s, I am now widely hated for my crimes. They fear and despise me.", mHostileRank.EmpireName));
		            }
		            else
		            	if (MathUtil.RND.nextInt(21) == 7 && mRank.EmpireType == 1 && mCharacterModel.hatedPirate == 0) {
		                mDbGameAdapter.updateCharacter_Criminal_Syndicate(mCharacterModel.Id, 1);
		                mCharacterModel.hatedPirate = 1;
		                
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("Under the shadow of accusations of piracy and murder made by %s, I have been convicted and declared a Corsair.", mHostileRank.EmpireName));		                
		            }
		        }

		        if (mRank.Rep < -10 && mRank.Rank > 0) {
		            mRank.Rank--;
		            mRank.Rep--;
		            
		            mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I have been stripped of a military rank on accusations of murder, treason and piracy by the %s.", mHostileRank.EmpireName));
		        }

		        // With neither permit nor edict, only Rep and Rank change. Otherwise a roll of 6
		        // to 9 out of 0 to 9 (4 in 10) writes Edict as 0, and any other roll writes Permit
		        // as 0. Either way a journal entry is logged, even when the cleared letter was
		        // already 0.
		        if (mRank.Permit == 0 && mRank.Edict == 0) {
		            mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);		           
		        }
		        else
		            if (Common.TheDice.nextInt(10)  > 5) {
		                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, 0);
		                
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Marque with %s under accusation of murder and piracy.", mRank.EmpireName));		                
		            }
		            else {
		                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, 0, mRank.Edict);
		                
		                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Marque with %s under accusation of murder and treason.", mRank.EmpireName));		                
		            }

	        	c.close();	
	        }

		 // Codes 999 and 6 skip the rescue below. Any other result with no solar, no engines or
		 // fewer than 5 crew triggers emergency repairs, a journal entry and 5 lost turns.
		 if (resultCode != 999 && resultCode != 6) {  //if the PC was not killed
	            if (mShipModel.Solar == 0 || mShipModel.Engines == 0 || mShipModel.Crew < 5) {  //if the ship was crippled
	                connectDatabase();

	                // Each repair only lifts values under its floor: Solar or Engines under 3
	                // become 2 or 3, and Crew under 5 becomes 4, 5 or 6. Example: Solar 0, Engines
	                // 4 and Crew 10 leave Engines and Crew unchanged and set Solar to 2 or 3.
	                mShipModel.Solar = mShipModel.Solar < 3 ? Common.TheDice.nextInt(2) + 2 : mShipModel.Solar;
	                mShipModel.Engines = mShipModel.Engines < 3 ? Common.TheDice.nextInt(2) + 2 : mShipModel.Engines;
	                mShipModel.Crew = mShipModel.Crew < 5 ? Common.TheDice.nextInt(3) + 4 : mShipModel.Crew;

	                mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
	                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("The %s was very nearly lost at sea and it took us several difficut weeks of drifting in ocean currents to get her repaired enough to make our way to the nearest port.", mShipModel.ShipDisplayName));
	                
	                // The 5-turn delay is applied both in memory and in the database.
	                mCharacterModel.Turn = mCharacterModel.Turn + 5;
	                mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
	            }
	        }

		 // The child's resultCode is passed up unchanged, so this activity's caller sees the
		 // outcome screen's code, not the request code.
		 setResult(resultCode);
		 KeepMusicOn = true;
		 finish();
	}
	
    /**
     * Ends the combat peacefully, with no dialog, when the parlay test passes; otherwise it asks
     * for surrender confirmation. Either path marks the combat over with the player defeated and
     * surrendered, so playerDepartAction later takes its defeat branch.
     */
    private void playerSubmitAction(View v) {
    	// Mirrors populateData's label test, except that here any Rank above 0 qualifies whatever
    	// the Rep.
    	if (mCombatModel.hCharacterModel.EnemyWasAttacked == false && mCombatModel.hCharacterModel.EnemyIsHostile == false 
    			&& mCombatModel.hCharacterModel.EnemyType != 3 
    			&& (mHostileRank.Edict == 1 || mHostileRank.Permit == 1 || mHostileRank.Rank > 0 || (mHostileRank.Rep > -15 && mCombatModel.hCharacterModel.EnemyType == 1)
    					|| (mHostileRank.Rep > -15 && mCombatModel.hCharacterModel.EnemyType == 0))) {
                mCombatModel.CombatIsOver = true;
                mCombatModel.CharacterDefeated = true;
                mCombatModel.CharacterSurrendered = true;

                // saveState runs before the view changes. With rapid_victory_exit set,
                // playerDepartAction runs at once; otherwise the combat layout shows a salute
                // message and only the abort button.
                saveState();

                if (mSP.getBoolean("rapid_victory_exit", false)) {
                    playerDepartAction();
                }
                else {
                	findViewById(R.id.combat_intro_layout).setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.combat_display_layout)).setVisibility(View.VISIBLE);
                    findViewById(R.id.combat_menu_intro_buttons_group).setVisibility(View.GONE);
                    findViewById(R.id.combat_menu_main_buttons_group).setVisibility(View.VISIBLE);
                    mCombatModel.TurnResults = "To show respect, the Captain has Saluted ...";
                    // Because CombatIsOver is now true, populateData shows the salute text and
                    // hides every action button; the two lines after it repeat the submit and
                    // abort visibility.
                    populateData();
                    ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
                    ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);                          
                }
            }
            else {
            	
            	AlertDialog.Builder ald = new AlertDialog.Builder(CombatMenu.this);
            	ald.setIcon(android.R.drawable.ic_dialog_alert)
            		.setTitle(R.string.really_surrender)
    				.setMessage(R.string.the_ship_may_be_searched_and_contraband_confiscated);

            	ald.setPositiveButton(R.string.surrender, new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) {
                    	mCombatModel.CombatIsOver = true;
	                    mCombatModel.CharacterDefeated = true;
	                    mCombatModel.CharacterSurrendered = true; 
	                    	
	                    saveState();
	                        
	                    if (mSP.getBoolean("rapid_victory_exit", false))
	                    {
	                    	playerDepartAction();
	                    }
	                    else
	                    {   
	                    	findViewById(R.id.combat_intro_layout).setVisibility(View.GONE);
	                        ((LinearLayout) findViewById(R.id.combat_display_layout)).setVisibility(View.VISIBLE);
	                        findViewById(R.id.combat_menu_intro_buttons_group).setVisibility(View.GONE);
	                        findViewById(R.id.combat_menu_main_buttons_group).setVisibility(View.VISIBLE);
	                        mCombatModel.TurnResults = "To show respect, the Captain has Saluted ...";
	                        populateData();
	                            
	                        ((Button)findViewById(R.id.combat_menu_button_submit)).setVisibility(View.GONE);
	                        ((Button)findViewById(R.id.combat_menu_button_abort)).setVisibility(View.VISIBLE);
	                    }
	                }
                })
                .setNegativeButton(R.string.battle_stations, null)
                .show();
            }
    	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back presses with repeat count 0 are consumed here. Other keys and repeated Back
        // events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK 
        	  && event.getRepeatCount() == 0) {
        	// Back is ignored during combat
        	return true;
        }

        return super.onKeyDown(keyCode, event);        
    }
    
    /**
     * Settles a finished combat and leaves. It first applies the rumor deltas and, above
     * difficulty 2, may add extra cargo to the opponent's hold. Then one of three branches runs by
     * outcome: neither side defeated, player defeated, or opponent defeated. If combat is not
     * over, none of them runs and the activity stays open.
     */
    private void playerDepartAction() {
        connectDatabase();

        // Cleared first so the toast below shows no text left over from an earlier turn.
        RuleModel.TurnResultsMessage = "";
        ApGameDataManager.GenerateRumorDeltas(mDbGameAdapter, mShipModel, mCharacterModel, mRegionModel);
        Toaster.ShowRepToast(this, RuleModel.TurnResultsMessage, R.drawable.globe);

        // Above difficulty 2, each roll adds 0 to 2*GameDifficult when the hold has room. For
        // example, difficulty 3 gives nextInt(7), so 0 to 6 per roll.
        if (mCharacterModel.GameDifficult > 2) {
            int elt = Common.TheDice.nextInt(mCharacterModel.GameDifficult * 2 + 1);

            // A roll is skipped, not trimmed, when it would overflow the hold. Example:
            // Hold_Maximum 50, CurrentHold 48 and a roll of 3 give 51, so nothing is added. The
            // second roll is checked against the hold as updated by the first.
            if (mHostileShip.Hold_Maximum >= mHostileShip.CurrentHold() + elt)
                mHostileShip.Hold_Electronics = mHostileShip.Hold_Electronics + elt;

            elt = Common.TheDice.nextInt(mCharacterModel.GameDifficult * 2 + 1);

            if (mHostileShip.Hold_Maximum >= mHostileShip.CurrentHold() + elt)
                mHostileShip.Hold_Records = mHostileShip.Hold_Records + elt;
        }

        // Neither side defeated. Penalties apply when the opponent was attacked or hostile, or
        // when it belongs to the region's own empire and is type 2 or 4.
        if (mCombatModel.CombatIsOver && !mCombatModel.CharacterDefeated && !mCombatModel.ComputerDefeated) {
            if (mCombatModel.hCharacterModel.EnemyWasAttacked || mCombatModel.hCharacterModel.EnemyIsHostile 
                || (mCombatModel.hCharacterModel.EmpireID == mRegionModel.mZone  
                    && mCombatModel.hCharacterModel.EnemyType != 3 
                    && (mCombatModel.hCharacterModel.EnemyType == 4 || mCombatModel.hCharacterModel.EnemyType == 2))) {
                
            	// The rank row with the opponent's empire loses 1 Rep. newp and newe each range
            	// from 0 to 2, so a held letter is lost on 0 or 2, two chances in three. Permit is
            	// checked only when the opponent was attacked; Edict only when Permit was not lost
            	// and the opponent is hostile.
            	if (mCombatModel.hCharacterModel.EmpireID != 0) {
                    Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID);
                    if (!c.isAfterLast()) {
                        RankModel mRank = new RankModel(c);
                        mRank.Rep--;

                        int newp = Common.TheDice.nextInt(3);
                        int newe = Common.TheDice.nextInt(3);

                        if (mRank.Permit == 1 && mRank.Permit != newp && mCombatModel.hCharacterModel.EnemyWasAttacked) {
                            mRank.Permit = 0;
                            
                            mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I lost our Letters of Trade with %s for attacking flagged vessels in violation of our oath.", mRank.EmpireName));
                            
                            Toaster.ShowRepToast(this, getString(R.string.trade_permit_lost), R.drawable.permit);
                        }
                        else
                            if (mRank.Edict == 1 && mRank.Edict != newe && mCombatModel.hCharacterModel.EnemyIsHostile) {
                                mRank.Edict = 0;
                                
                                mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I have been stripped of the Letters of Marque issued by %s based on accusations of broken oaths.", mRank.EmpireName));
                                
                                Toaster.ShowRepToast(this, getString(R.string.death_warrant_lost), R.drawable.badge);
                            }

                        mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                    }

                    c.close();

                    // Each empire linked to the opponent's by conflict type 5 costs 1 or 2 Rep.
                    // Empires where the player has no rank row are skipped.
                    Cursor m = mDbGameAdapter.fetchEmpiresByConflictType(mCombatModel.hCharacterModel.EmpireID, 5, mCharacterModel.Id);
                    while (!m.isAfterLast()) {
                        Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, m.getInt(m.getColumnIndexOrThrow("_id")));

                        if (!r.isAfterLast()) {
                            RankModel mRank = new RankModel(r);
                            mRank.Rep = mRank.Rep - (Common.TheDice.nextInt(2) + 1);
                            
                            mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                        }

                        r.close();
                        m.moveToNext();
                    }
                    m.close();
                }

                // 20% chance (8 or 9 of 0 to 9) of losing one morale, which also grants XP.
                if (Common.TheDice.nextInt(10)  > 7) {
                    mShipModel.ShipMorale--;                    
                    mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
                    mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                }
            }

            // Every outcome of this branch records the battle and finishes with
            // ACTIVITY_DESTROYED, whether or not the penalties above applied.
            mDbGameAdapter.updateScore_Battle(mCharacterModel.Id);

            setResult(ACTIVITY_DESTROYED);	
            KeepMusicOn = true;
            finish();
            KeepMusicOn = true;
        }
        else
            if (mCombatModel.CombatIsOver && mCombatModel.CharacterDefeated && (!mCombatModel.ComputerDefeated || mCombatModel.ComputerDefeated)) {
                // Crew of 1 or less costs health and writes a wound journal entry with a random
                // injury type.
                if (mShipModel.Crew <= 1) {
                	
                	mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
                	mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("My blade ran red until I was the last man standing on the deck of %s and who knows how many pirate scum on the %s. In the climax of the duel, I was %s. However painful, it is clear I will survive.", mShipModel.ShipDisplayName, mCombatModel.hShipModel.ShipDisplayName, MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
                }

                // The battle score takes the two-argument call with false only when the player
                // fought to defeat; a surrender records it like a draw.
                if (!mCombatModel.CharacterSurrendered)
                    mDbGameAdapter.updateScore_Battle(mCharacterModel.Id, false);
                else
                    mDbGameAdapter.updateScore_Battle(mCharacterModel.Id);

                // Checked in order: no health or no crew opens the death screen, and no hull opens
                // the destroyed screen. Only a surviving ship reaches the enemy-type outcomes
                // below.
                if (mCombatModel.mCharacterModel.Health < 1 || mCombatModel.mShipModel.Crew < 1) {
                    Intent myIntent = new Intent(this, CombatMenu_Defeat_Death.class);
                    myIntent.putExtra("ship_model_extra", mShipModel);
                    myIntent.putExtra("ship2_model_extra", mHostileShip);
                    myIntent.putExtra("character_model_extra", mCharacterModel);
                    
                    KeepMusicOn = true;
                    startActivityForResult(myIntent, ACTIVITY_DEATH);
                }
                else
                    if (mCombatModel.mShipModel.Hull < 1) {
                        Intent myIntent = new Intent(this, CombatMenu_Defeat_Destroyed.class);
                        myIntent.putExtra("ship_model_extra", mShipModel);
                        myIntent.putExtra("ship2_model_extra", mHostileShip);
                        myIntent.putExtra("character_model_extra", mCharacterModel);
                        
                        KeepMusicOn = true;
                        startActivityForResult(myIntent, ACTIVITY_DESTROYED);
                    }
                    else {
                        RankModel mRank = null;
                        // An attack by either side costs one morale. For a non-zero empire with a
                        // rank row it also costs 1 or 2 Rep, plus 1 or 2 more against type 0 or 4.
                        // Example: Rep -8 against type 4 with rolls 2 and 1 gives -11, so both
                        // letters go, with a toast for each one held. A type 0 opponent always
                        // clears Permit.
                        if (mCombatModel.hCharacterModel.EnemyWasAttacked || mCombatModel.hCharacterModel.EnemyIsHostile) {
                            mShipModel.ShipMorale--;                            
                            mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);

                            if (mCombatModel.hCharacterModel.EmpireID != 0) {
                                Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID);

                                if (!c.isAfterLast()) {
                                    mRank = new RankModel(c);

                                    mRank.Rep = mRank.Rep - (Common.TheDice.nextInt(2) + 1);

                                    if (mCombatModel.hCharacterModel.EnemyType == 0 || mCombatModel.hCharacterModel.EnemyType == 4)
                                        mRank.Rep = mRank.Rep - (Common.TheDice.nextInt(2) + 1);

                                    if (mRank.Rep < -10) {
                                        if (mRank.Permit == 1)
                                            Toaster.ShowRepToast(this, getString(R.string.trade_permit_lost), R.drawable.permit);

                                        if (mRank.Edict == 1)
                                            Toaster.ShowRepToast(this, getString(R.string.death_warrant_lost), R.drawable.badge);

                                        mRank.Permit = 0;
                                        mRank.Edict = 0;
                                    }

                                    if (mHosileCharacter.EnemyType == 0) {
                                        mRank.Permit = 0;                                        
                                        mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Trade with %s for interfering with Merchant Ships.", mRank.EmpireName));
                                    }

                                    mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                                }
                                c.close();                                
                            }
                        }

                        mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);

                        // When no penalty loaded a rank, one is fetched now or filled with zeros,
                        // so mRank is never null in the outcome checks below.
                        if (mRank == null) {
                            Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID);
                            if (!c.isAfterLast()) {
                                mRank = new RankModel(c);
                            }
                            else
                                mRank = new RankModel(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID, 0, 0, 0, 0);
                            
                            c.close();
                        }

                        //At this point we are ready to walk away. We have a rank.
                        if (mCombatModel.hCharacterModel.EnemyType == 0) {
                            if (!mCombatModel.hCharacterModel.EnemyWasAttacked && !mCombatModel.hCharacterModel.EnemyIsHostile) {
                                setResult(ACTIVITY_SEARCHED);
                                KeepMusicOn = true;
                                finish();  
                                KeepMusicOn = true;
                            }
                            else {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Disgrace.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_DISGRACE);
                            }
                        }
                        else if (mCombatModel.hCharacterModel.EnemyType == 4) {
                            // For type 4, checked in order: Rep below -35 means execution at Rank
                            // 0 and prison when ranked. Rep below -10, or an attack, means prison.
                            // A player who did not attack and holds an edict, permit or rank is
                            // released; anyone else is searched. Example: Rep -20, Rank 2 and no
                            // attack leads to prison through the -10 test.
                            if (mRank.Rep < -35 && mRank.Rank == 0) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Executed.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_DEATH);
                            }
                            else if (mRank.Rep < -35 && mRank.Rank > 0) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Prison.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_PRISON);
                            }
                            else if (mRank.Rep < -10 || mCombatModel.hCharacterModel.EnemyWasAttacked) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Prison.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_PRISON);
                            }
                            else if (!mCombatModel.hCharacterModel.EnemyWasAttacked && (mRank.Edict == 1 || mRank.Permit == 1 || mRank.Rank > 0)) {
                                setResult(ACTIVITY_SEARCHED);
                                KeepMusicOn = true;
                                finish();                                 
                                KeepMusicOn = true;
                            }
                            else {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Searched.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_SEARCHED);
                            }
                        }
                        else if (mCombatModel.hCharacterModel.EnemyType == 1) {
                            // For type 1: Rep below -30 means prison. Rep below -15, or any
                            // hostility or attack, opens the looted screen and grants XP. Anything
                            // else releases the player.
                            if (mRank.Rep < -30) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Prison.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_PRISON);
                            }
                            else if (mRank.Rep < -15 || mCombatModel.hCharacterModel.EnemyIsHostile || mCombatModel.hCharacterModel.EnemyWasAttacked) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Looted.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                // XP is granted as soon as the looted screen is chosen, before the
                                // screen starts.
                                mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_LOOTED);
                            }
                            else {
                                setResult(ACTIVITY_SEARCHED);
                                KeepMusicOn = true;
                                finish();   
                                KeepMusicOn = true;
                            }
                        }
                        else if (mCombatModel.hCharacterModel.EnemyType == 3) {
                            // A type 3 opponent executes only below Rep -55; every other case is
                            // looted, with XP.
                            if (mRank.Rep < -55) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Executed.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_DEATH);
                            }
                            else {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Looted.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_LOOTED);
                            }
                        }
                        else if (mCombatModel.hCharacterModel.EnemyType == 5) {
                            // Type 5 always leads to the death screen, whatever the Rep.
                            Intent myIntent = new Intent(this, CombatMenu_Defeat_Death.class);
                            myIntent.putExtra("ship_model_extra", mShipModel);
                            myIntent.putExtra("ship2_model_extra", mHostileShip);
                            myIntent.putExtra("character_model_extra", mCharacterModel);
                            
                            KeepMusicOn = true;
                            startActivityForResult(myIntent, ACTIVITY_DEATH);
                        }
                        else if (mCombatModel.hCharacterModel.EnemyType == 2) {
                            // For type 2: Rep below -25 means execution, below -15 prison. With no
                            // edict and no rank, an attack means prison and otherwise a search;
                            // with an edict or a rank, the player is released. A permit does not
                            // count here, unlike type 4.
                            if (mRank.Rep < -25) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Executed.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_DEATH);
                            }
                            else if (mRank.Rep < -15) {
                                Intent myIntent = new Intent(this, CombatMenu_Defeat_Prison.class);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("ship2_model_extra", mHostileShip);
                                myIntent.putExtra("character_model_extra", mCharacterModel);
                                myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                
                                KeepMusicOn = true;
                                startActivityForResult(myIntent, ACTIVITY_PRISON);
                            }
                            else if (!(mRank.Edict == 1 || mRank.Rank > 0)) {
                                if (mCombatModel.hCharacterModel.EnemyWasAttacked) {
                                    Intent myIntent = new Intent(this, CombatMenu_Defeat_Prison.class);
                                    myIntent.putExtra("ship_model_extra", mShipModel);
                                    myIntent.putExtra("ship2_model_extra", mHostileShip);
                                    myIntent.putExtra("character_model_extra", mCharacterModel);
                                    myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                    
                                    KeepMusicOn = true;
                                    startActivityForResult(myIntent, ACTIVITY_PRISON);
                                }
                                else {
                                    Intent myIntent = new Intent(this, CombatMenu_Defeat_Searched.class);
                                    myIntent.putExtra("ship_model_extra", mShipModel);
                                    myIntent.putExtra("ship2_model_extra", mHostileShip);
                                    myIntent.putExtra("character_model_extra", mCharacterModel);
                                    myIntent.putExtra("character2_model_extra", mHosileCharacter);
                                    
                                    KeepMusicOn = true;
                                    startActivityForResult(myIntent, ACTIVITY_SEARCHED);
                                }
                            }
                            else {
                                setResult(ACTIVITY_SEARCHED);
                                KeepMusicOn = true;
                                finish();  
                                KeepMusicOn = true;
                            }
                        }
                    }
            }
            else
                if (mCombatModel.CombatIsOver && !mCombatModel.CharacterDefeated && mCombatModel.ComputerDefeated) {     //Win      
                    // Wins over a non-zero empire award score, morale and XP and shift empire Rep.
                    // Against empire 0, a 4 in 10 roll (6 to 9) costs morale with XP when the
                    // opponent was not hostile.
                    if (mCombatModel.hCharacterModel.EmpireID != 0) {     //Player was successful and it was not a pirate
                        mDbGameAdapter.updateScore_Battle(mCharacterModel.Id, true);
                        mShipModel.ShipMorale++;                         
                        mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
                        mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);

                        // Beating an opponent of equal or higher level grants a second XP award.
                        if (mCharacterModel.CharacterLevel() <= mHosileCharacter.CharacterLevel())
                            mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);

                        // Type 3 wins skip the direct Rep loss with the opponent's empire; all
                        // other types lose 1 to 3 Rep there.
                        if (mHosileCharacter.EnemyType != 3) {
                            Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mCombatModel.hCharacterModel.EmpireID);
                            
                            int repLoss = Common.TheDice.nextInt(3) + 1;
                            
                            if (!c.isAfterLast()) {
                                RankModel mRank = new RankModel(c);

                                mRank.Rep = mRank.Rep - repLoss;

                                if (mRank.Rank < 2) {  //If the player's rank is low 	

                                    // Below Rank 2, a held edict is lost when newe is 0, one
                                    // chance in two.
                                    int newe = Common.TheDice.nextInt(2);  //1/2 chance
                                    if (mRank.Edict == 1 && mRank.Edict != newe) {  //If the player attack a ship under their own letters of marque
                                        mRank.Edict = 0;
                                       
                                        mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Marque for attacking ships of the %s.", mRank.EmpireName));                                        
                                    }
                                }

                                // After a type 0 win, a held permit is replaced by newp, so it
                                // drops to 0 on a 0 roll, one chance in two.
                                if (mHosileCharacter.EnemyType == 0 && mRank.Permit == 1) {
                                    int newp = Common.TheDice.nextInt(2);

                                    if (mRank.Permit == 1 && mRank.Permit != newp) {
                                        mRank.Permit = newp;                                        
                                        mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Trade with %s for interfering with Merchant Ships.", mRank.EmpireName));
                                    }
                                }

                                // Rep below -10 clears both letters and costs one rank if the
                                // player has any. Example: Rep -9 with repLoss 3 gives -12, so the
                                // edict and permit go and Rank 2 becomes 1.
                                if (mRank.Rep < -10) {
                                    mRank.Permit = 0;
                                    mRank.Edict = 0;
                                    
                                    if (mRank.Rank > 0) {
                                        mRank.Rank = mRank.Rank > 0 ? mRank.Rank - 1 : 0;                                    
                                    
                                        mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I lost a Rank in the military of %s on accusations of treason and piracy.", mHostileRank.EmpireName));
                                    }
                                }

                                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                            }
                            c.close();
                            
                        }

                        // Allies of the beaten empire (conflict type 5) each lose 2 to 6 Rep, the
                        // sum of a 1 to 2 and a 1 to 4 roll. Above Rank 5 this also costs a rank
                        // with a toast and journal entry; otherwise only a toast is shown.
                        Cursor m = mDbGameAdapter.fetchEmpiresByConflictType(mCombatModel.hCharacterModel.EmpireID, 5, mCharacterModel.Id);

                        while (!m.isAfterLast()) {
                            Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, m.getInt(m.getColumnIndexOrThrow("_id")));

                            if (!r.isAfterLast()) {
                                RankModel mRank = new RankModel(r);

                                mRank.Rep = mRank.Rep - (Common.TheDice.nextInt(2) + 1);
                                mRank.Rep = mRank.Rep - (Common.TheDice.nextInt(4) + 1);

                                if (mRank.Rank > 5) {
                                    Toaster.ShowRepToast(this, "I have lost a military Rank for violations of my oaths and duties." + mRank.EmpireName, R.drawable.wanted);                                    
                                    mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("I was violated my oath with %s by making War on members of my Alliance.", mRank.EmpireName));
                                    mRank.Rank--;
                                }
                                else
                                    Toaster.ShowRepToast(this, String.format("We struck a blow against %s.", mRank.EmpireName), R.drawable.wanted);
                               
                                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                            }

                            r.close();
                            m.moveToNext();
                        }
                        m.close();

                        Cursor d;

                        // Merchant wins help empires in a type 2 conflict with the opponent's.
                        // Each gains 1 to 2 Rep, 1 to 3 more when CharacterTypeId is 3, and 1 to 2
                        // more plus XP when a permit is held. The largest gain is 2 + 3 + 2 = 7.
                        if (mHosileCharacter.EnemyType == 0) {	//Commerce Raiding
                            d = mDbGameAdapter.fetchEmpiresByConflictType(mCombatModel.hCharacterModel.EmpireID, 2, mCharacterModel.Id);

                            while (!d.isAfterLast()) {
                                Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, d.getInt(d.getColumnIndexOrThrow("_id")));

                                if (!r.isAfterLast()) {
                                    RankModel mRank = new RankModel(r);

                                    mRank.Rep = mRank.Rep + (Common.TheDice.nextInt(2) + 1);

                                    if (mCharacterModel.CharacterTypeId == 3)
                                        mRank.Rep = mRank.Rep + (Common.TheDice.nextInt(3) + 1);

                                    if (mRank.Permit > 0) {															//Letters of Trade
                                        mRank.Rep = mRank.Rep + (Common.TheDice.nextInt(2) + 1);
                                        mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                                    }

                                    mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                                    Toaster.ShowRepToast(this, String.format("We struck a blow for %s in the on-going Commerce Raiding.", mRank.EmpireName), R.drawable.wanted);
                                }

                                r.close();
                                d.moveToNext();
                            }

                            d.close();
                        }

                        // Every win over a non-zero empire helps empires in a type 4 conflict with
                        // it: 1 to 2 Rep, plus 1 to 2 more and XP when ranked.
                        d = mDbGameAdapter.fetchEmpiresByConflictType(mCombatModel.hCharacterModel.EmpireID, 4, mCharacterModel.Id);

                        while (!d.isAfterLast()) {
                            Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, d.getInt(d.getColumnIndexOrThrow("_id")));

                            if (!r.isAfterLast()) {
                                RankModel mRank = new RankModel(r);

                                mRank.Rep = mRank.Rep + (Common.TheDice.nextInt(2) + 1);

                                if (mRank.Rank > 0) {
                                    mRank.Rep = mRank.Rep + (Common.TheDice.nextInt(2) + 1);
                                    mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                                }

                                mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
                                Toaster.ShowRepToast(this, String.format("We struck a blow for %s in the Total War.", mRank.EmpireName), R.drawable.wanted);                               
                            }

                            r.close();
                            d.moveToNext();
                        }

                        d.close();				
                    }
                    else if (Common.TheDice.nextInt(10)  > 5 && !mHosileCharacter.EnemyIsHostile) {
                        mShipModel.ShipMorale--;                            
                        mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
                        mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
                    }

                    // The victory screen also receives the contract. Its result returns through
                    // onActivityResult with request ACTIVITY_VICTORY, where LOOTED or PRISON
                    // trigger further rank penalties before this activity finishes.
                    Intent myIntent = new Intent(this, CombatMenu_Victory.class);
                    myIntent.putExtra("ship_model_extra", mShipModel);
                    myIntent.putExtra("ship2_model_extra", mHostileShip);
                    myIntent.putExtra("character_model_extra", mCharacterModel);
                    myIntent.putExtra("character2_model_extra", mHosileCharacter);

                    myIntent.putExtra("game_model_extra", mContractModel);
                        
                    startActivityForResult(myIntent, ACTIVITY_VICTORY);                     
                }
    }

}
