/*
 * Resolves a sea fight between the player's ship and captain and a computer-controlled ship and
 * captain, one round per call, with all state held in public fields on one object. Each public
 * round method stands for one player move. It first picks the computer's move into mComputerTurn
 * from EnemyType and CombatRange. It then pairs both moves in TestCombatDice, a stat-plus-dice
 * contest whose sign names the winner. Winning margins feed the gun, torpedo or boarding damage
 * methods, which lower ship and captain stats in place. Callers read CombatRange, TurnResults,
 * CombatIsOver and the defeat, damage and save flags after each call.
 */
package com.syderia.games.pirates.models;

import android.util.Log;

import com.syderia.games.storyteller.utility.GameLogger;

/**
 * Every field is public and is changed in place by the round methods, so one instance carries one
 * fight from round to round. The four models it holds are the caller's own objects.
 */
public class CombatModel
{

	/**
	 * Damage code tells the sides apart only by the target ship's Id. A target whose Id is -1
	 * raises ShipDamageComputer and the Computer-side defeat and wound flags, so this ship's Id
	 * decides which flags its losses set.
	 */
	public ShipModel hShipModel; // computer ship
	/**
	 * When this ship's Id is anything but -1, damage to it sets ShipDamagePlayer and
	 * ShipRequiresSaveToDb, and its losses set CharacterDefeated or PlayerCaptainWounded.
	 */
	public ShipModel mShipModel; // player ship
	
	/**
	 * Set to true when a ship whose Id is not -1 takes gun, boarding or torpedo damage, or fires
	 * torpedoes. No code in this class sets it back to false.
	 */
	public boolean ShipRequiresSaveToDb;
	
	/**
	 * Its EnemyType picks which Ready_ rule set chooses the computer's move. Its EnemyIsHostile
	 * and EnemyWasAttacked flags steer those rules, and most round methods set EnemyWasAttacked to
	 * true.
	 */
	public GameCharacterModel hCharacterModel; // computer
	/**
	 * Its GameDifficult widens the player's extra dice in DiceTest. It is also subtracted twice
	 * from the torpedo Hits budget when the ship being hit has an Id other than -1.
	 */
	public GameCharacterModel mCharacterModel; // player
	/**
	 * Set when a captain loses Health on the side whose ship Id is not -1, by a gun, torpedo,
	 * boarding or duel wound. Never cleared here.
	 */
	public boolean CharacterRequiresSaveToDb;	
	
	/**
	 * Round methods move it by one step at a time. ShootingRangeBonus and ShootingTorpBonus are
	 * indexed by it, so it must lie between 0 and 3 whenever a TestCombatDice branch that reads
	 * those arrays runs.
	 */
	public int CombatRange=3;  // 0 is boarding, 1 is close, 2 is near, 3 is far
	public int CombatRangePrevious=3;  // 0 is boarding, 1 is close, 2 is near, 3 is far
	
	public int mComputerTurnPrevious=-1;
	public int mPlayerTurnPrevious=-1;
	
	/**
	 * The constructor starts it at 1. Range_Distance, Range_Close and Range_Board add one at the
	 * top and a second inside their gunfire branches. Range_Disengage adds one only inside the
	 * branches it handles.
	 */
	public int CombatRound=0;
	/**
	 * Some branches assign a fresh string and others append with +=. Appended text therefore
	 * follows whatever an earlier round left in the field.
	 */
	public String TurnResults="";
	/**
	 * Set when a hull, engine or captain's Health reaches zero, and also when a side escapes. A
	 * defeat flag goes with it only in the first case, never on an escape.
	 */
	public boolean CombatIsOver=false;

	/**
	 * Set together with CombatIsOver when the hit ship's Id is not -1 and its hull or engines, or
	 * the player's captain, reach zero.
	 */
	public boolean CharacterDefeated=false;
	public boolean CharacterSurrendered=false;
	public boolean ComputerDefeated=false;
	
	/**
	 * Set when a captain is wounded on the side whose ship Id is not -1. The Computer variant
	 * covers a target with Id -1.
	 */
	public boolean PlayerCaptainWounded=false;
	public boolean ComputerCaptainWounded=false;
	
	/**
	 * Set by inflictBoardingDamage when the boarding captain fails to beat the defender in a duel.
	 * The Player and Computer variants record a won duel, by which side's captain lost Health.
	 */
	public boolean DuelOnDeck=false;
	public boolean DuelOnDeckPlayer=false;
	public boolean DuelOnDeckComputer=false;
	
	/**
	 * Raised by every damage method according to the target's Id, even when the volley deals no
	 * points. Never set back to false here.
	 */
	public boolean ShipDamagePlayer = false;
	public boolean ShipDamageComputer = false;
	
	/**
	 * CannonFirePlayer is set by both player fire methods. CannonFireComputer is set by the Ready_
	 * methods each time they choose move 3, 4, 6 or 7. Neither is cleared in this class.
	 */
	public boolean CannonFirePlayer=false;
	public boolean CannonFireComputer=false;
	
	/**
	 * The computer's move for the current round, using the MOVE_ codes. Calculate_Computer_Turn
	 * writes it. If no rule matches, it keeps the previous round's value, which is -1 before the
	 * first choice.
	 */
	public int mComputerTurn=-1;
	public int mPlayerTurn=-1; 
	
	// COMBAT DECISIONS
	public static final int MOVE_SKIP = 99;
	/**
	 * Move codes read by TestCombatDice, with the player's code first and the computer's second.
	 * MOVE_SKIP (99) marks the side that is only defending while the other fires, so the roll pits
	 * the firer's attack against that side's evasion. Round methods pass these as bare numbers.
	 */
	public static final int MOVE_DISTANCE = 0;
	public static final int MOVE_CLOSE = 1;
	/**
	 * TestCombatDice has no branch for codes 3 or 4. Round methods roll computer choices 3 and 4
	 * as code 7 guns and pass them to inflictGunDamage as crippleShot and deckShot.
	 */
	public static final int MOVE_CRIPPLE = 3;
	public static final int MOVE_DECK = 4;
	public static final int MOVE_BOARD = 5;
	public static final int MOVE_TORPS = 6;
	public static final int MOVE_GUNS = 7;
	public static final int MOVE_DISENGAGE = 8;
	public static final int MOVE_SURRENDER = 9;
	
	// COMBAT RANGES
	public static final int RANGE_ZERO = 0;
	public static final int RANGE_SHORT = 1;
	public static final int RANGE_MEDIUM = 2;
	public static final int RANGE_LONG = 3;
	/**
	 * Gun accuracy added to a shooter's score at each range index: boarding -16, close +18, near
	 * +8, far -24. Guns therefore aim best at close range.
	 */
	private static final int[] ShootingRangeBonus = {-16,18,8,-24};
	/**
	 * Torpedo accuracy by range: boarding -40, close -26, near 0, far +16. This is the reverse of
	 * the gun table, so torpedoes favour long range.
	 */
	private static final int[] ShootingTorpBonus = {-40,-26,0,16};

	
	/////////////////////////////
	/////////////////////////////
	// ------ COMBAT_MODEL   HUMAN + COMPUTER
	public CombatModel (
			ShipModel pShip,
			ShipModel cShip,
			GameCharacterModel pPlayer,
			GameCharacterModel cPlayer)
	{
		// The constructor keeps references only, so all damage lands directly on the caller's ship
		// and character objects.
		this.mShipModel = pShip;
		this.hShipModel = cShip;
		this.mCharacterModel = pPlayer;
		this.hCharacterModel = cPlayer;
	  
		// Every fight opens at far range in round 1, overriding the field initialisers.
		this.CombatRange = 3;
		this.CombatRound = 1;
		
	} // ENDOF combat_model
	
	
	  
    /**
     * Dispatches on EnemyType: 0 and 6 use merchant rules, 1 smuggler rules, 2 bounty rules, 3
     * pirate rules, and 4 and 5 warship rules. Any other value chooses nothing and leaves
     * mComputerTurn unchanged. Each round method calls this first, so the computer chooses before
     * the player's move changes the range or flags.
     */
    private void Calculate_Computer_Turn()
    {
      if (this.hCharacterModel.EnemyType == 0)
        this.Ready_MERCHANTS();
      else if (this.hCharacterModel.EnemyType == 1)
        this.Ready_SMUGGLERS();
      else if (this.hCharacterModel.EnemyType == 3)
        this.Ready_PIRATES();
      else if (this.hCharacterModel.EnemyType == 2)
        this.Ready_BOUNTY();
      else if (this.hCharacterModel.EnemyType == 4)
        this.Ready_WARSHIPS();
      else if (this.hCharacterModel.EnemyType == 5)
        this.Ready_WARSHIPS();
      else if (this.hCharacterModel.EnemyType == 6)
        this.Ready_MERCHANTS();
    } // endof calculate computer turn
    
    /**
     * A pirate that is not hostile uses smuggler rules. A hostile one favours boarding and deck
     * fire up close, closing or gunfire at near range, and torpedoes from far range while any
     * remain.
     */
    private void Ready_PIRATES()
    {
      if (!this.hCharacterModel.EnemyIsHostile)
      {
        this.Ready_SMUGGLERS();
      }
      else
      {
        if (this.CombatRange == 0)
        {
          // Each else-if draws a fresh nextInt(10), so the chances multiply. If draws 0 to 9 are
          // equally likely, boarding comes 4 times in 10, deck fire 6/10 × 4/10 = 24 in 100, and
          // cripple fire the remaining 36 in 100.
          if (Common.TheDice.nextInt(10) > 5)
          {
            this.mComputerTurn = 5;
          }
          else if (Common.TheDice.nextInt(10) > 5)
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
          else
          {
            this.mComputerTurn = 3;
            this.CannonFireComputer = true;
          }
        }
        else if (this.CombatRange == 1)
        {
          // At close range deck fire needs a draw above 5 (4 in 10). Boarding then needs a second
          // draw above 4 (5 in 10 of the rest, 30 in 100), and cripple fire takes the other 30 in
          // 100.
          if (Common.TheDice.nextInt(10) > 5)
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
          else if (Common.TheDice.nextInt(10) > 4)
            this.mComputerTurn = 5;
          else
          {
            this.mComputerTurn = 3;
            this.CannonFireComputer = true;
          }
        }
        else if (this.CombatRange == 2)
        {
          // At near range a draw above 4 closes in (5 in 10). Otherwise the pirate fires guns,
          // without checking that any guns remain.
          if (Common.TheDice.nextInt(10) > 4)
            this.mComputerTurn = 1;
          else
          {
            this.mComputerTurn = 7;
            this.CannonFireComputer = true;
          }
        }
        else if (this.CombatRange == 3)
        {
          // From far range, a pirate with torpedoes fires them on a draw above 3 (6 in 10) and
          // otherwise closes. Without torpedoes it always closes.
          if (this.hShipModel.Torpedos > 0)
          {
            if (Common.TheDice.nextInt(10) > 3)
            {
              this.mComputerTurn = 6;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 1;
          }
          else
            this.mComputerTurn = 1;
        }
      }
    } // endof calculate PIRATES


    /**
     * Smuggler rules apply only while the warship is neither hostile nor already attacked. Once
     * either flag is set, it uses pirate odds up close, but at near and far range it fires guns
     * only on a draw above 8 and only while Guns is above zero.
     */
    private void Ready_WARSHIPS()
    {
      if (!this.hCharacterModel.EnemyIsHostile && !this.hCharacterModel.EnemyWasAttacked)
      {
        this.Ready_SMUGGLERS();
      }
      else
      {
        if (this.CombatRange == 0)
        {
          // Boarding range uses the same split as pirates: board 4 in 10, deck fire 24 in 100,
          // cripple fire 36 in 100.
          if (Common.TheDice.nextInt(10) > 5)
            this.mComputerTurn = 5;
          else if (Common.TheDice.nextInt(10) > 5)
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
          else
          {
            this.mComputerTurn = 3;
            this.CannonFireComputer = true;
          }
        }
        else if (this.CombatRange == 1)
        {
          // Close range: deck fire on a draw above 5, then boarding on a draw above 4, else
          // cripple fire, as for pirates.
          if (Common.TheDice.nextInt(10) > 5)
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
          else if (Common.TheDice.nextInt(10) > 4)
            this.mComputerTurn = 5;
          else
          {
            this.mComputerTurn = 3;
            this.CannonFireComputer = true;
          }
        }
        else if (this.CombatRange == 2)
        {
          // Near range: closing takes 5 in 10 outright. Of the rest, a ship with guns fires only
          // on a draw above 8, about 5 in 100 overall, and otherwise also closes.
          if (Common.TheDice.nextInt(10) > 4)
            this.mComputerTurn = 1;
          else if (this.hShipModel.Guns > 0)
          {
            if (Common.TheDice.nextInt(10) > 8)
            {
              this.mComputerTurn = 7;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 1;
          }
          else
            this.mComputerTurn = 1;
        }
        else if (this.CombatRange == 3)
        {
          // Far range: torpedoes on a draw above 5 (4 in 10) while any remain. Without torpedoes,
          // guns on a draw above 8. Every other case closes.
          if (this.hShipModel.Torpedos > 0)
          {
            if (Common.TheDice.nextInt(10) > 5)
            {
              this.mComputerTurn = 6;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 1;
          }
          else if (this.hShipModel.Guns > 0)
          {
            if (Common.TheDice.nextInt(10) > 8)
            {
              this.mComputerTurn = 7;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 1;
          }
          else
            this.mComputerTurn = 1;
        }
      }
    } // endof calculate WARSHIP



    /**
     * Unlike the other rule sets, hostility is tested inside each range. A hostile or attacked
     * bounty hunter fights hard, while an unprovoked one still fires at close range and at near
     * range either opens distance or fires.
     */
    private void Ready_BOUNTY()
    {
      // At boarding range: board on a draw above 6 (3 in 10), otherwise open distance, whatever
      // the flags say.
      if (this.CombatRange == 0)
      {
        if (Common.TheDice.nextInt(10) > 6)
          this.mComputerTurn = 5;
        else
          this.mComputerTurn = 0;
      }
      // This is a plain if rather than else-if. Range 0 matches none of the later tests, so at
      // most one range block runs.
      if (this.CombatRange == 1)
      {
        // Provoked at close range: board 3 in 10. A second draw above 5 (28 in 100) gives cripple
        // fire, or boarding if no guns remain. The other 42 in 100 give deck fire.
        if (this.hCharacterModel.EnemyIsHostile || this.hCharacterModel.EnemyWasAttacked)
        {
          if (Common.TheDice.nextInt(10) > 6)
            this.mComputerTurn = 5;
          else if (Common.TheDice.nextInt(10) > 5)
          {
            if (this.hShipModel.Guns > 0)
            {
              this.mComputerTurn = 3;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 5;
          }
          else
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
        }
        else if (Common.TheDice.nextInt(10) > 8)
          this.mComputerTurn = 5;
        else if (Common.TheDice.nextInt(10) > 6)
        {
          // Unprovoked at close range: board on a draw above 8 (1 in 10). Deck fire when a second
          // draw tops 6 and guns remain, boarding if none remain, otherwise cripple fire.
          if (this.hShipModel.Guns > 0)
          {
            this.mComputerTurn = 4;
            this.CannonFireComputer = true;
          }
          else
            this.mComputerTurn = 5;
        }
        else
        {
          this.mComputerTurn = 3;
          this.CannonFireComputer = true;
        }
      }
      else if (this.CombatRange == 2)
      {
        if (this.hCharacterModel.EnemyIsHostile || this.hCharacterModel.EnemyWasAttacked)
        {
          // Provoked at near range: close on a draw above 6. Guns on a later draw above 5 when
          // guns remain. Every other case closes, so closing is the most common choice.
          if (Common.TheDice.nextInt(10) > 6)
            this.mComputerTurn = 1;
          else if (Common.TheDice.nextInt(10) > 5)
          {
            if (this.hShipModel.Guns > 0)
            {
              this.mComputerTurn = 7;
              this.CannonFireComputer = true;
              this.CannonFireComputer = true;
            }
            else
              this.mComputerTurn = 1;
          }
          else
            this.mComputerTurn = 1;
        }
        else if (Common.TheDice.nextInt(10) > 5)
          this.mComputerTurn = 0;
        else
        {
          // Unprovoked at near range: open distance on a draw above 5 (4 in 10), otherwise fire
          // guns.
          this.mComputerTurn = 7;
          this.CannonFireComputer = true;
        }
      }
      else if (this.CombatRange == 3)
      {
        // The far-range torpedo branch needs EnemyIsHostile itself. Being attacked alone reaches
        // only the guns branch. Torpedoes 2 in 10, guns 8/10 × 2/10 = 16 in 100, otherwise close.
        // A ship with neither condition disengages with move 8.
        if (this.hShipModel.Torpedos > 0 && this.hCharacterModel.EnemyIsHostile)
        {
          if (Common.TheDice.nextInt(10) > 7)
          {
            this.mComputerTurn = 6;
            this.CannonFireComputer = true;
          }
          else if (Common.TheDice.nextInt(10) > 7)
          {
            this.mComputerTurn = 7;
            this.CannonFireComputer = true;
          }
          else
            this.mComputerTurn = 1;
        }
        else if (this.hShipModel.Guns > 0 && (this.hCharacterModel.EnemyIsHostile || this.hCharacterModel.EnemyWasAttacked))
        {
          if (Common.TheDice.nextInt(10) > 8)
          {
            this.mComputerTurn = 7;
            this.CannonFireComputer = true;
          }
          else
            this.mComputerTurn = 1;
        }
        else
          this.mComputerTurn = 8;
      }
    }    


    /**
     * Used by smugglers and by pirates and warships that are not provoked. These rules mostly open
     * distance or disengage. They return fire at close and near range only after EnemyWasAttacked
     * is set, while a hostile one with torpedoes always fires them from far range.
     */
    private void Ready_SMUGGLERS()
    {
      if (this.CombatRange == 0)
      {
        // At boarding range the choice ignores the flags: open distance 4 in 10, deck fire 24 in
        // 100, cripple fire 36 in 100.
        if (Common.TheDice.nextInt(10) > 5)
          this.mComputerTurn = 0;
        else if (Common.TheDice.nextInt(10) > 5)
        {
          this.mComputerTurn = 4;
          this.CannonFireComputer = true;
        }
        else
        {
          this.mComputerTurn = 3;
          this.CannonFireComputer = true;
        }
      }
      else if (this.CombatRange == 1)
      {
        // All three tests must pass. Java's && skips the dice draw unless the first two hold. With
        // guns and the flag set, cripple fire comes on a draw above 3 (6 in 10).
        if (this.hCharacterModel.EnemyWasAttacked && this.hShipModel.Guns > 0 && Common.TheDice.nextInt(10) > 3)
        {
          this.mComputerTurn = 3;
          this.CannonFireComputer = true;
        }
        else
          this.mComputerTurn = 0;
        // Marks the enemy attacked after its choice is made. A later close-range round may then
        // return fire even if the player has not fired.
        this.hCharacterModel.EnemyWasAttacked = true;
      }
      else if (this.CombatRange == 2)
      {
        // Near range: once attacked and with guns, fire on a draw above 4 (5 in 10), otherwise
        // open distance.
        if (this.hCharacterModel.EnemyWasAttacked && this.hShipModel.Guns > 0 && Common.TheDice.nextInt(10) > 4)
        {
          this.mComputerTurn = 7;
          this.CannonFireComputer = true;
        }
        else
          this.mComputerTurn = 0;
      }
      else if (this.CombatRange == 3)
      {
        // A hostile smuggler with torpedoes always fires them from far range. Otherwise it fires
        // only when attacked and a draw tops 7, torpedoes first and then guns, and falls back to
        // disengaging with move 8.
        if (this.hCharacterModel.EnemyIsHostile && this.hShipModel.Torpedos > 0)
        {
          this.mComputerTurn = 6;
          this.CannonFireComputer = true;
        }
        else if (this.hCharacterModel.EnemyWasAttacked && this.hShipModel.Torpedos > 0 && Common.TheDice.nextInt(10) > 7)
        {
          this.mComputerTurn = 6;
          this.CannonFireComputer = true;
        }
        else if (this.hCharacterModel.EnemyWasAttacked && this.hShipModel.Guns > 0 && Common.TheDice.nextInt(10) > 7)
        {
          this.mComputerTurn = 7;
          this.CannonFireComputer = true;
        }
        else
          this.mComputerTurn = 8;
      }
    }    
    
	/**
	 * Merchants open distance or disengage unless already attacked. Even then they fire only on a
	 * dice draw and only with guns or torpedoes left.
	 */
	private void Ready_MERCHANTS()
    {
		if  ( this.CombatRange == 0 ) { // boarding
			// Being boarded counts as an attack, so later rounds at other ranges may bring return
			// fire. The reply this round is still to open distance.
			this.hCharacterModel.EnemyWasAttacked = true;
			this.mComputerTurn = 0;
		}
		else if  ( this.CombatRange == 1 ) { // close
			// Close range, once attacked and with guns: cripple fire on a draw above 4 (5 in 10).
			if (   (this.hCharacterModel.EnemyWasAttacked) 
					&&  ( this.hShipModel.Guns > 0 )
					&&  ( Common.TheDice.nextInt(10) > 4)   ) {
				this.mComputerTurn = 3;
				this.CannonFireComputer= true;
			}
			else {
				this.mComputerTurn = 0;
			}
		} // end of range 1
		else if ( this.CombatRange == 2 ) {  //mid
			// Near range needs a draw above 6 (3 in 10) before a merchant fires guns.
			if (   ( this.hCharacterModel.EnemyWasAttacked )
					&&  ( this.hShipModel.Guns > 0 )
					&&  ( Common.TheDice.nextInt(10) > 6)   ) {
				this.mComputerTurn = 7;
				this.CannonFireComputer = true;
			}
			else {
				this.mComputerTurn = 0;
			}
		} // end of range=2
		else if ( this.CombatRange == 3 ) {  //far
			// Far range, once attacked: torpedoes on a draw above 7, else guns on a fresh draw
			// above 6, else disengage. With both weapons that is 20 and 24 in 100.
			if (  ( this.hCharacterModel.EnemyWasAttacked )
				&&   ( this.hShipModel.Torpedos > 0)
				&&   ( Common.TheDice.nextInt(10) > 7)   )  {
				this.mComputerTurn = 6;
				this.CannonFireComputer = true;
			}
			else if (  ( this.hCharacterModel.EnemyWasAttacked )
					&&   ( this.hShipModel.Guns > 0)
					&&   ( Common.TheDice.nextInt(10) > 6)   )  {
				this.mComputerTurn = 7;
				this.CannonFireComputer = true;
			}
			
			else {
				this.mComputerTurn = 8;
			}
		}
		
    }
    

	
	/**
	 * Opposed roll that returns the player's total minus the computer's. Each side adds a
	 * nextInt(42) draw to its score, and the player also adds a draw from
	 * nextInt(GameDifficult*2+1). Example: player score 30 with draws 20 and 1 against 28 with
	 * draw 25 gives 51 - 53 = -2. Callers mostly treat that as a stand-off inside their ±3 band.
	 */
	public int DiceTest(int PC, int NPC)
	{
		int mDice = PC + (Common.TheDice.nextInt(42) + Common.TheDice.nextInt((this.mCharacterModel.GameDifficult * 2)+1));
		int hDice = NPC + Common.TheDice.nextInt(42);
		Log.d("com.syderia.games.traders","PC:" + mDice + " NPC:" + hDice);
		int retValue = mDice - hDice;		
		return retValue;
	}

	
	/**
	 * Applies one cannon volley from attackerShipModel to targetShipModel and returns the points
	 * dealt. Shot is the winning margin, already made positive by the caller. The volley becomes a
	 * Hits budget spread over maxTries passes. In each pass hull, engines, solar, guns (deck shots
	 * only) and crew each get a chance roll, take a slice below halfDamage and subtract it from
	 * the budget. Returns 0 at once when the attacker has no guns.
	 */
	private int inflictGunDamage(int Shot,
			 				  ShipModel attackerShipModel,
			 				  ShipModel targetShipModel,
			 				  boolean crippleShot,
			 				  boolean deckShot,
			 				  GameCharacterModel targetCharacterModel )
	{

		// Stays true when the target's Id is not -1. Then a stat reaching zero sets
		// CharacterDefeated and a wound sets PlayerCaptainWounded. A target with Id -1 makes the
		// same events set the Computer flags.
		boolean PlayerAttacking=true;
		int Hits =0;
		int damageDone = 0;
		
		if (attackerShipModel.Guns > 0 ) {
	
			// Flags are raised before any dice are rolled, so a volley that deals nothing still
			// marks the target as damaged and, for an Id other than -1, as needing a save.
			if (targetShipModel.Id == -1)				{
			  PlayerAttacking = false;
				this.ShipDamageComputer = true;
			}
			else
	    	{	
				this.ShipRequiresSaveToDb = true;
				this.ShipDamagePlayer = true;
	    	}
			
			
			// The raw budget is a draw from nextInt(Guns+1) plus the Shot margin. The log line
			// prints the draw before Shot is added.
			Hits = Common.TheDice.nextInt(attackerShipModel.Guns + 1);
			
			GameLogger.PerformLog( "Incoming GUNS vs."
						+ (PlayerAttacking ? "PC" : "NPC")
						+ " had shot of " + Shot + " and hits of " + Hits);
			Hits = Hits + Shot;
			
		    // Far volleys keep a sixth of the budget and near volleys a quarter. At close range an
		    // agile target removes 6 or 3, and boarding range keeps all of it. Example: a budget
		    // of 24 becomes 4 at far range, 6 at near range, and 18 at close range against
		    // ShipAgile 2.
		    if (this.CombatRange == 3) // far
		    	Hits = (int)(Hits / 6);
		    else if (this.CombatRange == 2) // near
		    	Hits = (int)(Hits / 4);
		    else if (this.CombatRange == 1) { // close
		    	if (targetShipModel.ShipAgile == 2)
		    		Hits = Hits - 6;
		    	else if (targetShipModel.ShipAgile == 1)
		    		Hits = Hits - 3;
		    }
		    
			// Armor is worn down by up to half the budget, scaled by nextDouble. If armor remains
			// the budget is halved; if armor is worn through, 70 percent is kept. Example: Armor
			// 10, Hits 12 and nextDouble 0.5 leave Armor at (int)(10 - 3.0) = 7 and Hits at 6.
			if ( targetShipModel.Armor > 0 ) {
				targetShipModel.Armor = (int)(targetShipModel.Armor - ( Hits * .5 * Common.TheDice.nextDouble()));
				if ( targetShipModel.Armor > 0  ) {
					Hits = (int)(Hits * .5);
				}
				else {
			    	targetShipModel.Armor = 0;
					Hits = (int)(Hits * .7);
				}
			}

			// Upper bound for each slice. It is forced to at least 2 so nextInt always gets a
			// positive bound, even when close-range agility has pushed Hits to zero or below.
			int halfDamage = (int)(Hits/2);
			if (halfDamage < 2)
				halfDamage = 2;
			int currentTry = 0;	
			int maxTries = 0;
			
			// One pass per six guns, at least one, and a cripple or deck shot adds one more.
			// Example: 20 guns give 20/6 = 3 passes, or 4 with a deck shot. Any gun count from 1
			// to 11 gives a single pass.
			if (attackerShipModel.Guns / 6 > 1)
				maxTries = attackerShipModel.Guns / 6;
			else
				maxTries = 1;
			if (crippleShot || deckShot)
				maxTries++;
			
			GameLogger.PerformLog("Spreading Damage of " + Hits + " at a halfDamage Rate of: " + halfDamage + " in " + maxTries + " attack runs");
			
			// Each location checks Hits > 0, so an empty budget makes the remaining passes do
			// nothing. The method returns early as soon as hull, engines or a captain reaches
			// zero.
			while (currentTry < maxTries) {
				currentTry++;
				// HULL
				if (  ( Hits > 0 )
				   && (  Common.TheDice.nextInt(10) > (!crippleShot && !deckShot ? 4 : 8 )  )
				   ) {
						// The hull is tried on a draw above 4 for a plain volley and above 8 for
						// cripple or deck shots. The slice lands only if the hull stays above the
						// armor value or armor is gone. Otherwise neither hull nor budget changes,
						// and armor loses 1 point when the slice is larger than it.
						int damage = Common.TheDice.nextInt(halfDamage);
						if ( (targetShipModel.Hull - damage) > targetShipModel.Armor ||
								targetShipModel.Armor == 0) {
							targetShipModel.Hull -= damage;
							damageDone += damage;
							Hits -= damage;
							GameLogger.PerformLog("Hull damage: " + damage);
						} else {
							// armor absorbs the hit, and may be worn down by it
							if ( damage > targetShipModel.Armor  ) {
								if (targetShipModel.Armor > 0)
									targetShipModel.Armor -= 1;
													
							}
						}
						// A hull at zero ends the fight. Which side loses follows PlayerAttacking
						// as set above.
						if (targetShipModel.Hull <= 0) {
							targetShipModel.Hull = 0;
							CombatIsOver = true;
							if (PlayerAttacking) 
								CharacterDefeated = true;
							else
								ComputerDefeated = true;
							return damageDone;
						}
					
						
					} // endof hull damage

				// ENGINES
				if (   ( Hits > 0 )
						   && (  Common.TheDice.nextInt(10) > (crippleShot ? 4 : 6)   )
						   ) 
						{
							// Engines are tried on a draw above 4 for cripple shots and above 6
							// otherwise. Engines at zero also end the fight.
							int damage = Common.TheDice.nextInt(halfDamage);
							// Engines
							targetShipModel.Engines -= damage;
							GameLogger.PerformLog("Engines damage: " + damage);
							damageDone += damage;
							Hits -= damage;
							if (targetShipModel.Engines <= 0) {
								targetShipModel.Engines = 0;
								CombatIsOver = true;
								if (PlayerAttacking) 
									CharacterDefeated = true;
								else
									ComputerDefeated = true;
								return damageDone;
							}
						}
						
					// Solar Sails
					if (   ( Hits > 0 )
							   && (  Common.TheDice.nextInt(10) > (crippleShot ? 3 : 4)    )
							   ) 	{
								
								// Solar is tried on a draw above 3 for cripple shots and above 4
								// otherwise. It is clamped at zero but never ends the fight.
								int damage = Common.TheDice.nextInt(halfDamage);
								// Solar
								targetShipModel.Solar -= damage;
								GameLogger.PerformLog("Solar damage: " + damage);
								if (targetShipModel.Solar <= 0) {
									targetShipModel.Solar = 0;
								}
								damageDone += damage;
								Hits -= damage;
							} // end of solar damage
						
				    // Guns
					if (   ( Hits > 0 )
							   && (  deckShot == true
							   && (  Common.TheDice.nextInt(10) > 5)   ) )
							{
						    	// Only deck shots reach the guns, on a draw above 5. The target's
						    	// Guns are clamped at zero, which also stops that ship's own later
						    	// volleys.
						    	int damage = Common.TheDice.nextInt(halfDamage);
								targetShipModel.Guns -= damage;							
								GameLogger.PerformLog("Guns damage: " + damage);
								if (targetShipModel.Guns <= 0) {
									targetShipModel.Guns = 0;
								}
								Hits -= damage;
								damageDone += damage;
							}// ends of guns damage
						
					// Crew/Captain damage
					if (   ( Hits > 0 )
							   && (  Common.TheDice.nextInt(10) > ( deckShot ? 2 : 5)   )
							   ) {
							// Deck shots reach the crew on a draw above 2, other volleys above 5.
							// Crew numbers are not lowered here: only a slice at least as large as
							// the whole crew wounds the captain, so a ship with 0 crew has its
							// captain hit by any slice.
							int damage = Common.TheDice.nextInt(halfDamage);
								Hits -= damage;
								damageDone += damage;
								if (damage >= targetShipModel.Crew) {
									
									// Each wound costs exactly 1 Health whatever the slice size.
									// The captain passed as targetCharacterModel is the one hurt.
									targetCharacterModel.Health -= 1;
									if (PlayerAttacking) {
										PlayerCaptainWounded= true;
										this.CharacterRequiresSaveToDb = true;										
									}
									else {
										ComputerCaptainWounded= true;
									}

									if (targetCharacterModel.Health <= 0) {
										targetCharacterModel.Health = 0;
										CombatIsOver = true;
										if (PlayerAttacking) 
											CharacterDefeated = true;
										else
											ComputerDefeated = true;
										return damageDone;
									} // endof if captain is affected
								} // endof if
							} // endof crew/captain damage
						
									
			} //endof while currentTry < maxTries
			
			// The sum counts only slices that were applied. Hull slices blocked by armor add
			// nothing.
			return damageDone;	

		} else
			return damageDone;

	} // ENDOF inflictGunDamage

	/**
	 * Two modes, chosen by whether both character models are passed. With both, it is a captains'
	 * duel that changes only Health and duel flags and always returns -1. With either one null, it
	 * is a crew melee: a Hits budget equal to Shot, spread over boarding parties that cut the
	 * target's crew, engines, hull and solar, returning the total dealt.
	 */
	private int inflictBoardingDamage(int Shot,
			 				  ShipModel attackerShipModel,
			 				  ShipModel targetShipModel,
			 				  GameCharacterModel attackerCharacterModel,
			 				  GameCharacterModel targetCharacterModel,
			 				  boolean crewHit)
	
	{

		// Same side rule as in the gun volley. True when the target's Id is not -1, and then
		// wounds and defeats are booked to the player.
		boolean PlayerAttacking=true;
		int Hits =0;
		int damageDone = 0;
										
				if (targetShipModel.Id == -1)				{
				  PlayerAttacking = false;
					this.ShipDamageComputer = true;
				}
				else
		    	{	
					this.ShipRequiresSaveToDb = true;
					this.ShipDamagePlayer = true;
		    	}
				
				GameLogger.PerformLog( "Incoming BOARD vs."
							+ (PlayerAttacking ? "PC" : "NPC")
							+ " had shot of " + Shot + " and hits of " + Hits);
				Hits = Hits + Shot;
				
			    if (attackerCharacterModel != null &&  targetCharacterModel != null) {
			    	
			    	// The attacker scores a draw from nextInt(Warrior*2+1), plus 4 per
			    	// Upgrade_Board level, plus Strength. The defender has a fixed Warrior plus
			    	// Strength. Example: Warrior 5, Upgrade_Board 1 and Strength 4 score 8 to 18,
			    	// so against a defender with 6 and 5 (total 11) draws of 4 to 10 win.
			    	int AttackerBoard = Common.TheDice.nextInt(attackerCharacterModel.Warrior*2 + 1) + (int)(attackerShipModel.Upgrade_Board * 4) +  (int)(attackerCharacterModel.Strength);
			    	int TargetBoard = targetCharacterModel.Warrior + targetCharacterModel.Strength;
			    	
			    	// A won duel costs the defending captain 1 Health. A lost duel only sets
			    	// DuelOnDeck and does not harm the attacker.
			    	if (AttackerBoard > TargetBoard) {
			    		GameLogger.PerformLog("Captain Battle" );
			    		targetCharacterModel.Health -= 1;
				    	if (PlayerAttacking) {
				    		this.CharacterRequiresSaveToDb = true;
				    		this.DuelOnDeckPlayer = true;
				    	}
				    	else {
				    		this.DuelOnDeckComputer = true;
				    	}
			    	}
			    	else {
			    		this.DuelOnDeck = true;
			    	}
			    	
					if (targetCharacterModel != null) {
						// A duel that brings the defender to zero Health ends the fight. Health is
						// not clamped at zero on this path.
						if ( targetCharacterModel.Health <= 0  ) {
							GameLogger.PerformLog("Captain DEAD!" );
							CombatIsOver = true;
							if (PlayerAttacking) 
								CharacterDefeated = true;
							else
								ComputerDefeated = true;
							return -1;	
						}
					}
					// a captains' duel deals no damage to report
					damageDone = -1;
			    }
			    else {
					// The budget is split into slices below Hits/2, with the bound never under 2
					// so nextInt stays valid.
					int halfDamage = (int)(Hits/2);
					if (halfDamage < 2)
						halfDamage = 2;
					int currentTry = 0;	
					
					int maxTries = 0;
					// One boarding party per five crew on the attacking ship, at least one, plus a
					// random extra of 0 or 1. Example: 24 crew give 4 or 5 parties, while 9 crew
					// give 1 or 2.
					if (attackerShipModel.Crew / 5 > 1)
						maxTries = attackerShipModel.Crew / 5;
					else
						maxTries = 1;
					maxTries += Common.TheDice.nextInt(2);
	
					GameLogger.PerformLog("Spreading Damage of " + Hits + " at a halfDamage Rate of: " + halfDamage + " in " + maxTries + " boarding parties");
					
					while (currentTry < maxTries) {
						currentTry++;
						// Crew/Captain damage
							
								if ( (attackerCharacterModel != null) && (attackerCharacterModel.hasMilOfficer) ) 
								{ Hits +=1; }
								if  ( (targetCharacterModel != null) && (targetCharacterModel.hasMilOfficer) ) 
								{ Hits -=1; }
								if (  (attackerCharacterModel != null) && (targetCharacterModel != null)
										&& ( targetCharacterModel.EnemyType == 5 )   )

								{
									if ((attackerCharacterModel.hasVetOfficer) ) 
									{ Hits +=  (6 + (int)(attackerShipModel.Hold_Artifacts / 2)); }
								}
								
								// Each party first strikes the crew while budget remains. A slice
								// at least as large as the whole remaining crew wounds a captain
								// instead of killing crew.
								if ( Hits > 0  )	{
								    
									int damage = Common.TheDice.nextInt(halfDamage);
										Hits -= damage;
										damageDone += damage;
										if (damage >= targetShipModel.Crew) {
											
											// The wounded captain is taken from the fields, not
											// the parameters. It is the player's when the target's
											// Id is not -1, otherwise the computer's.
											if (PlayerAttacking) {
												GameLogger.PerformLog("Player Captain damage: " );
												mCharacterModel.Health -= 1;							
												PlayerCaptainWounded= true;
												this.CharacterRequiresSaveToDb = true;										
											}
											else {
												GameLogger.PerformLog("Computer Captain damage: " );
												hCharacterModel.Health -= 1;
												ComputerCaptainWounded= true;
											}
		
											// Both captains are checked after any wound, so either
											// one at zero ends the fight with the matching defeat
											// flag.
											if (mCharacterModel.Health <= 0) {
												mCharacterModel.Health = 0;
												//player is defeated
												CombatIsOver = true;
												CharacterDefeated = true;
												return damageDone;
											}
											 
											if (hCharacterModel.Health <= 0) {
												hCharacterModel.Health = 0;
												//computer is defeated
												CombatIsOver = true;
												ComputerDefeated = true;
												return damageDone;
											}
											 
											 							
										} // endof if captain is affected
										else  {
											
											// The crew is cut by the slice with no clamp. Because
											// of the test above, this branch runs only when the
											// slice is smaller than the crew.
											targetShipModel.Crew -= damage;
											GameLogger.PerformLog("Crew damage: " + damage);
	
										}
								} // endof crew/captain damage
										
								// ENGINES
								if ( !crewHit &&  ( Hits > 0 )
										   && (  Common.TheDice.nextInt(10) > 7)
										   ) 
										{
											// Engines are raided only when crewHit is false, on a
											// draw above 7. The round methods pass true for the
											// defenders' counter-attack, so that return blow never
											// touches the boarders' engines. Engines at zero end
											// the fight.
											int damage = Common.TheDice.nextInt(halfDamage);
											// Engines
											targetShipModel.Engines -= damage;
											GameLogger.PerformLog("Engines damage: " + damage);
											damageDone += damage;
											Hits -= damage;
											if (targetShipModel.Engines <= 0) {
												targetShipModel.Engines = 0;
												CombatIsOver = true;
												if (PlayerAttacking) 
													CharacterDefeated = true;
												else
													ComputerDefeated = true;
												return damageDone;
											}
										}	
										
								// HULL
								if (  ( Hits > 0 )
								   && (  Common.TheDice.nextInt(10) > 8 )
								   ) {
										// Hull damage from boarders needs a draw above 8 and
										// follows the same armor rule as cannon fire. A blocked
										// slice may wear 1 point off the armor.
										int damage = Common.TheDice.nextInt(halfDamage);
										if ( (targetShipModel.Hull - damage) > targetShipModel.Armor ||
												targetShipModel.Armor == 0) {
											targetShipModel.Hull -= damage;
											damageDone += damage;
											Hits -= damage;
											GameLogger.PerformLog("Hull damage: " + damage);
										} else {
											if ( damage > targetShipModel.Armor  ) {
												if (targetShipModel.Armor > 0)
													targetShipModel.Armor -= 1;
															
											}
										}
										if (targetShipModel.Hull <= 0) {
											targetShipModel.Hull = 0;
											CombatIsOver = true;
											if (PlayerAttacking) 
												CharacterDefeated = true;
											else
												ComputerDefeated = true;
											return damageDone;
										}
								} // endof hull damage
		

						// Solar Sails
						if (   ( Hits > 0 )
								   && (  Common.TheDice.nextInt(10) > 8 ) 
								   ) 	{
								
									
									// Solar needs a draw above 8. It is clamped at zero and does
									// not end the fight.
									int damage = Common.TheDice.nextInt(halfDamage);
									// Solar
									targetShipModel.Solar -= damage;
									GameLogger.PerformLog("Solar damage: " + damage);
									if (targetShipModel.Solar <= 0) {
										targetShipModel.Solar = 0;
									}
									damageDone += damage;
									Hits -= damage;
								} // end of solar damage
			
					}
				}
				
			 // Returns -1 after a duel; after a melee, the sum of crew, engine, hull and solar
			 // slices. The round methods print the melee totals and ignore the duel result.
			 return damageDone;
	}  // ENDOF inflictBoardingDamage
	    

	/**
	 * Resolves a torpedo strike, where res is the attack margin and only sets the number of
	 * shockwaves. Unlike guns, the Hits budget does not grow with res: it starts at 19 and is cut
	 * by the target's armor, agility and speed. Each shockwave rolls for engines, solar, crew and
	 * hull with slices scaled to the target's maximum values. Returns 0 when the attacker has no
	 * torpedoes.
	 */
	private int inflictTorpDamage(int res,
			 				  ShipModel attackerShipModel,
			 				  ShipModel targetShipModel
			 				  )
	{

		boolean PlayerAttacking=true;
		int Hits =0;
		int damageDone = 0;
		
		if (attackerShipModel.Torpedos > 0 ) {
	
			// An attacker whose Id is not -1 is flagged for saving as well.
			if (attackerShipModel.Id != -1)				{
			  
				this.ShipRequiresSaveToDb = true;
			}

			if (targetShipModel.Id == -1)				{
			  PlayerAttacking = false;
				this.ShipDamageComputer = true;
			}
			else
	    	{	
				this.ShipRequiresSaveToDb = true;
				this.ShipDamagePlayer = true;
	    	}
			
			
			// Example: a margin of 10 gives 3 shockwaves, and a margin of 2 still gives 1.
			int maxTries = (int)(res / 3);
			if (maxTries < 1)
				maxTries = 1;
			int currentTry = 0;	
			
			// When the target's Id is not -1, GameDifficult is subtracted here and again below.
			// Difficulty 2 thus takes the budget from 19 to 15 before armor, agility and speed.
			Hits = 19 - (PlayerAttacking ? this.mCharacterModel.GameDifficult : 0);
	
			// Armor //
			if ( targetShipModel.Armor > 0 )
				{
				// A random slice below the target's Armor comes off the budget, and armor itself
				// loses 0 or 1 point per strike.
				int dmgFilter = Common.TheDice.nextInt(targetShipModel.Armor);
				Hits -= dmgFilter;
				targetShipModel.Armor -= Common.TheDice.nextInt(2);
				}
				
		    // Agile
		    if (targetShipModel.ShipAgile == 2)
		    	Hits -= 3;
		    else if (targetShipModel.ShipAgile == 1)
		    	Hits -= 2;
		    
		    // Speed
		    if (targetShipModel.ShipSpeed == 2)
		    	Hits -= 3;
		    else if (targetShipModel.ShipSpeed == 1)
		    	Hits -= 2;
		    
		    // Player Difficulty
		    if (PlayerAttacking) {
		    	Hits -= this.mCharacterModel.GameDifficult;
		    }
		    
		    // The budget never starts below 2. Example: armor drawing 9, ShipAgile 2 and ShipSpeed
		    // 1 take 19 down to 5.
		    if ( Hits < 2 ) {
		    	Hits = 2;
		    }

			GameLogger.PerformLog( "TORPEDO Hits of: " + Hits  + " in " + maxTries + " shockwaves");
			
			while (currentTry < maxTries)
			{
				currentTry++;
		
		
					// ENGINES
					if (  ( Hits > 0 )
					   && (  Common.TheDice.nextInt(10) > 6)   
					   ) 
						{
							// Engines are hit on a draw above 6 with a slice below
							// Engines_Maximum/4+2. A maximum of 20 allows slices below 7. Engines
							// at zero end the fight.
							int damage = Common.TheDice.nextInt( (int)(targetShipModel.Engines_Maximum / 4) + 2 );
							
							// Engines
							targetShipModel.Engines -= damage;
							GameLogger.PerformLog("Engines damage: " + damage);
							damageDone += damage;
							Hits -= damage;
							if (targetShipModel.Engines <= 0) {
								targetShipModel.Engines = 0;
								CombatIsOver = true;
								if (PlayerAttacking) 
									CharacterDefeated = true;
								else
									ComputerDefeated = true;
								
								return damageDone;
							}
						}
					
	
				// Solar Sails
				if (   ( Hits > 0 )
						   && (  Common.TheDice.nextInt(10) > 4)
						   && targetShipModel.Solar > 0
						   ) 	{
						
							
							// Solar is hit only while some remains, on a draw above 4, with a
							// slice below Solar_Maximum/3+2. It is clamped at zero.
							int damage = Common.TheDice.nextInt( (int)(targetShipModel.Solar_Maximum / 3) + 2);
							// Solar
							targetShipModel.Solar -= damage;
							GameLogger.PerformLog("Solar damage: " + damage);
							if (targetShipModel.Solar <= 0) {
								targetShipModel.Solar = 0;
							}
							damageDone += damage;
							Hits -= damage;
						} // end of solar damage
					
	
						// Crew/Captain damage
						if (   Hits >= 0 && (  Common.TheDice.nextInt(10) > 3) 
								   && (  targetShipModel.Crew > 0 )
								   ) {
								// The crew test accepts a budget of exactly zero (Hits >= 0) but
								// needs crew left and a draw above 3. The slice is below Crew/3+2,
								// so 9 crew allow slices below 5. A slice covering the whole crew
								// wounds a captain instead, chosen by the target's Id as in
								// boarding.
								int damage = Common.TheDice.nextInt( (int)(targetShipModel.Crew / 3) + 2);
									Hits -= damage;
									damageDone += damage;
									if (damage >= targetShipModel.Crew) {
										
										if (PlayerAttacking) {
											GameLogger.PerformLog("Player Captain damage: " );
											mCharacterModel.Health -= 1;								
											PlayerCaptainWounded= true;
											this.CharacterRequiresSaveToDb = true;										
										}
										else {
											GameLogger.PerformLog("Computer Captain damage: " );
											hCharacterModel.Health -= 1;
											ComputerCaptainWounded = true;
										}
	
										// Both captains' Health is checked after any wound, and
										// either reaching zero ends the fight.
										if (mCharacterModel.Health <= 0) {
											mCharacterModel.Health = 0;
											//player is defeated
											CombatIsOver = true;
											CharacterDefeated = true;
											return damageDone;
										}
										 
										if (hCharacterModel.Health <= 0) {
											hCharacterModel.Health = 0;
											//computer is defeated
											CombatIsOver = true;
											ComputerDefeated = true;
											return damageDone;
										}
										 
										 							
									} // endof if captain is affected
									else  {
										
										targetShipModel.Crew -= damage;
										GameLogger.PerformLog("Crew damage: " + damage);

									}
								} // endof crew/captain damage
								
						
						// HULL
						if (  ( Hits > 0 )
						   && (  Common.TheDice.nextInt(10) > 5 )
						   ) {
								// The hull is hit on a draw above 5 with a slice below
								// Hull_Maximum/5+1. The slice is counted in damageDone and taken
								// off the budget even when the armor rule keeps it off the hull.
								int damage = Common.TheDice.nextInt( (int)(targetShipModel.Hull_Maximum / 5) + 1);
								if ( (targetShipModel.Hull - damage) > targetShipModel.Armor ||
										targetShipModel.Armor == 0) {
									targetShipModel.Hull -= damage;
									GameLogger.PerformLog("Hull damage: " + damage);
								}
								damageDone += damage;
								Hits -= damage;
								if (targetShipModel.Hull <= 0) {
									targetShipModel.Hull = 0;
									CombatIsOver = true;
									if (PlayerAttacking) 
										CharacterDefeated = true;
									else
										ComputerDefeated = true;
									return damageDone;
								}
						} // endof hull damage

			} //endof while currentTry < maxTries
			

			return damageDone;	

		} else
			return damageDone;

	}	    
	/**
	 * Turns a pair of move codes (player first, computer second) into two stat scores and hands
	 * them to DiceTest. The branch decides which stats count: pilots and engines or sails for a
	 * chase, guns, readiness and range for shooting, warriors and crew for boarding. A positive
	 * result means the player won by that margin. Pairs with no branch return 0.
	 */
	public int TestCombatDice(int PC, int NPC) {
  	
  	// A pair that matches no branch leaves this at 0. Callers read 0 as a miss or a stand-off.
  	int retValue = 0;
  	
	// CLOSE vs. DISTANCE
  	if ( (PC == MOVE_CLOSE) &&  (NPC == MOVE_DISTANCE) ) {
  	
  		// Far range (above 2) counts each ship's Solar and nearer ranges count Engines. The player
  		// gains 8 more for Upgrade_Solar 6.
  		int mTactics = this.mCharacterModel.Pilot + this.mCharacterModel.Tactics +
  		(   (this.CombatRange > 2)  
  				 ?  this.mShipModel.Solar  
  				 :  this.mShipModel.Engines)
  		+ (this.mShipModel.Upgrade_Solar == 6 ? 8 : 0);
  		
  		int hTactics = this.hCharacterModel.Stealth  + this.hCharacterModel.Tactics +
  		(   (this.CombatRange > 2)  
				 ?  this.hShipModel.Solar  
				 :  this.hShipModel.Engines);

  		retValue = this.DiceTest(mTactics, hTactics);
  	}
	// DISTANCE vs. CLOSE
  	else if ( (PC == MOVE_DISTANCE) &&  (NPC == MOVE_CLOSE) ) {
  	  	// The player opening range adds Stealth instead of Pilot, plus 8 for Upgrade_Armor 6.
  	  	int mTactics = this.mCharacterModel.Stealth  + this.mCharacterModel.Tactics +
  	  		(   (this.CombatRange > 2)  
  					 ?  this.mShipModel.Solar  
  					 :  this.mShipModel.Engines) + (this.mShipModel.Upgrade_Armor == 6 ? 8 : 0);
  	  		
  	  		int hTactics = this.hCharacterModel.Pilot  + this.hCharacterModel.Tactics +
  	  		(   (this.CombatRange > 2)  
  					 ?  this.hShipModel.Solar  
  					 :  this.hShipModel.Engines);

  	  		retValue = this.DiceTest(mTactics, hTactics);
  	  	}

  	// GUNS vs. ESCAPE
  	else if  ( (PC == MOVE_GUNS) &&  ((NPC == MOVE_DISTANCE) || (NPC == MOVE_DISENGAGE) )) {
		// Shooter's score: half the guns, a readiness term, Pilot, Tactics, +3 against a fleeing
		// target, and the range bonus. Readiness uses integer division, so Crew/Crew_Maximum is 1
		// only for a full crew. Morale 50 gives (0+5)/2*20 = 40 with a partial crew and (1+5)/2*20
		// = 60 with a full one. Crew_Maximum must not be 0.
		int mTactics = (this.mShipModel.Guns/2)
		  + ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
		  + this.mCharacterModel.Pilot
		  + this.mCharacterModel.Tactics + 3
		  + ShootingRangeBonus[this.CombatRange];

		// The fleeing computer ship counts its speed source, Tactics, Stealth and Pilot twice.
		int hTactics = (   (this.CombatRange > 2)  
  					 ?  this.hShipModel.Solar  
  					 :  this.hShipModel.Engines) + this.hCharacterModel.Tactics + this.hCharacterModel.Stealth + (this.hCharacterModel.Pilot*2)
				+ (this.mShipModel.Upgrade_Solar == 6 ? 8 : 0);
		
		retValue = this.DiceTest(mTactics, hTactics);
	}
	// ESCAPE vs. GUNS
	else if  ( (NPC == MOVE_GUNS) &&  ((PC == MOVE_DISTANCE) || (PC == MOVE_DISENGAGE) )) {
  		// The mirror of the branch above: the computer shoots at a fleeing player, with the same
  		// readiness formula and range bonus.
  		int hTactics = (this.hShipModel.Guns/2)
		+ ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
	  	+ this.hCharacterModel.Pilot
	  	+ this.hCharacterModel.Tactics + 3
	  	+ ShootingRangeBonus[this.CombatRange];
	  	
  		// The fleeing player counts Quickness where the computer counts Stealth, plus 8 for
  		// Upgrade_Armor 6.
  		int mTactics = (   (this.CombatRange > 2)  
			 ?  this.mShipModel.Solar  
			 :  this.mShipModel.Engines) + this.mCharacterModel.Tactics + this.mCharacterModel.Quickness + (this.mCharacterModel.Pilot*2)
			 + (this.mShipModel.Upgrade_Armor == 6 ? 8 : 0);

  		retValue = this.DiceTest(mTactics, hTactics);
	}
	// GUNS vs. CLOSE
	else if ( (PC == MOVE_GUNS) &&  (NPC == MOVE_CLOSE) ) {
		// Shooting at a ship that is closing in costs 2 instead of adding 3. The closing target
		// counts Tactics twice.
		int mTactics = (this.mShipModel.Guns/2)
		  + ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
		  + this.mCharacterModel.Pilot
		  + this.mCharacterModel.Tactics - 2
		  + ShootingRangeBonus[this.CombatRange];

		int hTactics = (   (this.CombatRange > 2)  
  					 ?  this.hShipModel.Solar  
  					 :  this.hShipModel.Engines) + (this.hCharacterModel.Tactics * 2) + this.hCharacterModel.Stealth + this.hCharacterModel.Pilot;
		retValue = this.DiceTest(mTactics, hTactics);
	}
	// CLOSE vs. GUNS
	else if ( (NPC == MOVE_GUNS) &&  (PC == MOVE_CLOSE) ) {
  		int hTactics = (this.hShipModel.Guns/2)
		+ ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
	  	+ this.hCharacterModel.Pilot
	  	+ this.hCharacterModel.Tactics - 2
	  	+ ShootingRangeBonus[this.CombatRange];

		int mTactics = (   (this.CombatRange > 2)  
			 ?  this.mShipModel.Solar  
			 :  this.mShipModel.Engines) + (this.mCharacterModel.Tactics * 2) + this.mCharacterModel.Stealth + this.mCharacterModel.Pilot;
		retValue = this.DiceTest(mTactics, hTactics);
	}
	// GUNS vs. GUNS
	else if ( (PC == MOVE_GUNS) &&  (NPC == MOVE_SKIP) ) {
  		// Both ships firing. The player's gun score has no situational modifier and is matched
  		// against the computer's evasion. The next branch is the mirror, and round methods roll
  		// both directions and apply each by its own sign.
  		int mTactics = (this.mShipModel.Guns/2)
  		+ ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
		+ this.mCharacterModel.Pilot
		+ this.mCharacterModel.Tactics  // BASE
		+ ShootingRangeBonus[this.CombatRange];

		int hTactics = (   (this.CombatRange > 2)  
				 ?  this.hShipModel.Solar  
				 :  this.hShipModel.Engines) + this.hCharacterModel.Tactics + this.hCharacterModel.Stealth + (this.hCharacterModel.Pilot * 2);
		retValue = this.DiceTest(mTactics, hTactics);  		
	}
	else if ( (NPC == MOVE_GUNS) &&  (PC == MOVE_SKIP) ) {
		int hTactics = (this.hShipModel.Guns/2)
			+ ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
			+ this.hCharacterModel.Pilot
			+ this.hCharacterModel.Tactics  // BASE
			+ ShootingRangeBonus[this.CombatRange];
		
  		int mTactics = (   (this.CombatRange > 2)  
				 ?  this.mShipModel.Solar  
				 :  this.mShipModel.Engines) + this.mCharacterModel.Tactics + this.mCharacterModel.Stealth + (this.mCharacterModel.Pilot * 2);
  		retValue = this.DiceTest(mTactics, hTactics);
	}
	// TORPS vs. ESCAPE
	else if ( (PC == MOVE_TORPS) &&  ( (NPC == MOVE_DISTANCE) || (NPC == MOVE_DISENGAGE)  )  ) {
		// Torpedo scores leave out the gun count and take the range bonus from ShootingTorpBonus.
		// Upgrade_Torp 1 adds 10 against a fleeing ship.
		int mTactics = ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
		   + this.mCharacterModel.Pilot + this.mCharacterModel.Tactics + 3  
		   + ShootingTorpBonus[this.CombatRange];
		if (this.mShipModel.Upgrade_Torp == 1)
		  mTactics = mTactics + 10;
		
		int hTactics = (   (this.CombatRange > 2)  
	  					 ?  this.hShipModel.Solar  
	  					 :  this.hShipModel.Engines)
			+ this.hCharacterModel.Stealth
			+ this.hCharacterModel.Tactics
			+ this.hCharacterModel.Pilot;

  		retValue = this.DiceTest(mTactics, hTactics);
  	}	
	// ESCAPE vs. TORPS
	else if ( (NPC == MOVE_TORPS) && ( (PC == MOVE_DISTANCE) || (PC == MOVE_DISENGAGE) ) ) {
  		// The computer's torpedo score against a fleeing player has no upgrade term.
  		int hTactics = ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
		   + this.hCharacterModel.Pilot + this.hCharacterModel.Tactics + 3
		   + ShootingTorpBonus[this.CombatRange];
		
		int mTactics = (   (this.CombatRange > 2)  
			 ?  this.mShipModel.Solar  
			 :  this.mShipModel.Engines)
		   	+ this.mCharacterModel.Stealth
		   	+ this.mCharacterModel.Tactics
		   	+ this.mCharacterModel.Pilot;
	  		
	    retValue = this.DiceTest(mTactics, hTactics);
	}	
	// TORPS vs. CLOSE
	else if ( (PC == MOVE_TORPS) && (NPC == MOVE_CLOSE) ) {
		// Against a closing ship the torpedo score loses 2. Upgrade_Torp 1 or 3 adds 10, and the
		// closing defender counts Strength in place of Stealth.
		int mTactics = ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
			+ this.mCharacterModel.Pilot + this.mCharacterModel.Tactics - 2
			+ ShootingTorpBonus[this.CombatRange]
			+ (this.mShipModel.Upgrade_Torp == 1 ? 10 : 0)
			+ (this.mShipModel.Upgrade_Torp == 3 ? 10 : 0);
	
		int hTactics = (   (this.CombatRange > 2)  
	  					 ?  this.hShipModel.Solar  
	  					 :  this.hShipModel.Engines)
				+ this.hCharacterModel.Tactics
				+ this.hCharacterModel.Strength
				+ this.hCharacterModel.Pilot;

  		retValue = this.DiceTest(mTactics, hTactics);	
	}
	// CLOSE vs. TORPS
	else if ( (NPC == MOVE_TORPS) && (PC == MOVE_CLOSE) ) {
		int hTactics = ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
			+ this.hCharacterModel.Pilot + this.hCharacterModel.Tactics - 2
			+ ShootingTorpBonus[this.CombatRange];

		int mTactics = (   (this.CombatRange > 2)  
			 ?  this.mShipModel.Solar  
			 :  this.mShipModel.Engines)
		   	+ this.mCharacterModel.Tactics
		   	+ this.mCharacterModel.Strength
		   	+ this.mCharacterModel.Pilot;
	  	retValue = this.DiceTest(mTactics, hTactics);	
	}
	// TORPS vs. GUNS/TORPS
	else if ( (PC == MOVE_TORPS) && (NPC == MOVE_SKIP) ) {
		int mTactics = ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20
				+ this.mCharacterModel.Pilot + this.mCharacterModel.Tactics + ShootingTorpBonus[this.CombatRange];
        // When both sides fire, only Upgrade_Torp 3 adds 10 to the player's torpedoes.
        if (this.mShipModel.Upgrade_Torp == 3)
          mTactics = mTactics + 10;
		
		int hTactics = (   (this.CombatRange > 2)  
				 ?  this.hShipModel.Solar  
				 :  this.hShipModel.Engines)
					+ this.hCharacterModel.Stealth
					+ this.hCharacterModel.Tactics
					+ this.hCharacterModel.Pilot;

		retValue = this.DiceTest(mTactics, hTactics);
	}
	else if ( (NPC == MOVE_TORPS) && (PC == MOVE_SKIP) ) {
		int hTactics = ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20
				+ this.hCharacterModel.Pilot + this.hCharacterModel.Tactics + ShootingTorpBonus[this.CombatRange];
		
		int mTactics = (   (this.CombatRange > 2)  
				 ?  this.mShipModel.Solar  
				 :  this.mShipModel.Engines)
					+ this.mCharacterModel.Stealth
					+ this.mCharacterModel.Tactics
					+ this.mCharacterModel.Pilot;
        // Upgrade_Solar 6 adds 10 to the player's evasion of computer torpedoes.
        if (this.mShipModel.Upgrade_Solar == 6)
          mTactics = mTactics + 10;

		retValue = this.DiceTest(mTactics, hTactics);
	}
	// BOARD vs. DISTANCE
	else if (  (PC == MOVE_BOARD) &&  (NPC == MOVE_DISTANCE) ) {
		// The boarder counts Warrior twice, Strength, Intimidate, Solar and readiness.
		// Upgrade_Board then adds 3 per level plus 3, a further 15 at level 3, and 7 at level 1.
		// Example: level 3 adds 12 + 15 = 27, level 1 adds 6 + 7 = 13.
		int mTactics = this.mCharacterModel.Warrior * 2 +
				    this.mCharacterModel.Strength +
				    this.mCharacterModel.Intimidate +
                this.mShipModel.Solar +
                ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20;
        mTactics += ((this.mShipModel.Upgrade_Board + 1 ) * 3);
        if (this.mShipModel.Upgrade_Board == 3)
        	mTactics = mTactics + 15;
		mTactics += (this.mShipModel.Upgrade_Board == 1 ? 7 : 0);

		// A computer evading boarders counts Pilot twice plus both Solar and Engines, whatever the
		// range.
		int hTactics = this.hCharacterModel.Pilot * 2  +
					this.hCharacterModel.Tactics +
					this.hCharacterModel.Stealth +
                    this.hShipModel.Solar +
                    this.hShipModel.Engines +
                ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20;

		retValue = this.DiceTest(mTactics, hTactics);
	}
	// DISTANCE vs. BOARD
	else if (  (PC == MOVE_DISTANCE) &&  (NPC == MOVE_BOARD) ) {
		// The player evading boarders counts Pilot twice and both drive systems, and gets 10 for
		// Upgrade_Board 2, 4 or 6.
		int mTactics = (this.mCharacterModel.Pilot * 2)  +
					this.mCharacterModel.Tactics +
					this.mCharacterModel.Stealth  +
			        this.mShipModel.Solar +
			        this.mShipModel.Engines +
	                ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20 +
                ((this.mShipModel.Upgrade_Board == 2) ? 10 : 0) +
                ((this.mShipModel.Upgrade_Board == 6) ? 10 : 0) +
                ((this.mShipModel.Upgrade_Board == 4) ? 10 : 0);

		// Every level but 4 then loses 10. Level 4 nets +10, levels 2 and 6 net 0, and all others
		// net -10.
		mTactics += (this.mShipModel.Upgrade_Board != 4 ?  -10 : 0);

		// The computer boarding the player uses its own Upgrade_Board at 3 per level plus 3, with
		// no special levels.
		int hTactics = this.hCharacterModel.Warrior * 2 +
	    this.hCharacterModel.Strength +
	    this.hCharacterModel.Intimidate +
        this.hShipModel.Solar + 
	    ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20 +
	    ((this.hShipModel.Upgrade_Board + 1 ) * 3);

		retValue = this.DiceTest(mTactics, hTactics);
	}
	// BOARD vs. BOARD
	else if (  (PC == MOVE_BOARD) &&  (NPC == MOVE_BOARD)  ) {
		// In a mutual boarding both sides also add one per 12 crew.
		int mTactics = (this.mCharacterModel.Warrior * 2)  +
					this.mCharacterModel.Strength +
					this.mCharacterModel.Intimidate  +
			        this.mShipModel.Solar +
	                ((this.mShipModel.Crew / this.mShipModel.Crew_Maximum) + (this.mShipModel.ShipMorale / 10))/2 * 20 +
	                ((this.mShipModel.Upgrade_Board + 1 ) * 3);

		mTactics += this.mShipModel.Crew / 12;
		// Only the player gets the further +12 for Upgrade_Board 4 and the captain's Warrior once
		// more when hasMilOfficer is set.
		mTactics += (this.mShipModel.Upgrade_Board == 4 ? 12 : 0);
		mTactics += (this.mCharacterModel.hasMilOfficer ? this.mCharacterModel.Warrior : 0);
		
		int hTactics = this.hCharacterModel.Warrior * 2 +
					this.hCharacterModel.Strength +
					this.hCharacterModel.Intimidate +
			        this.hShipModel.Solar + 
				    ((this.hShipModel.Crew / this.hShipModel.Crew_Maximum) + (this.hShipModel.ShipMorale / 10))/2 * 20 +
				    ((this.hShipModel.Upgrade_Board + 1 ) * 3) + this.hShipModel.Crew / 12;

		retValue = this.DiceTest(mTactics, hTactics);
	}

	// A positive value favours the player. Callers compare it with 0 for shots and with ±3 for
	// range changes and boarding.
	return retValue;
  }
	
	/**
	 * The player tries to open range. The computer's choice picks the contest: a chase against
	 * closing, a chase plus return fire against guns, a boarding roll, or torpedoes plus a chase.
	 * Margins of 3 or less either way change nothing. A computer choice of 8, or any code with no
	 * branch, only advances the round.
	 */
	public void Range_Distance () {
		
		this.Calculate_Computer_Turn();
		
		this.CombatRound +=1;
	
		if (this.mComputerTurn == 0)  // DISTANCE vs DISTANCE
		{
			// When both sides open distance, the range grows by one with no roll.
			this.TurnResults = String.format("%s both put water between them %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			this.CombatRange +=1;			
		}

		else if (this.mComputerTurn == 1)  //  DISTANCE vs CLOSE
			{ // CLOSING IN CHASE
				// A chase margin above 3 opens a step, and one below -3 lets the computer close a
				// step.
				int res = this.TestCombatDice(0, 1);
				if ( res > 3 ){
					this.TurnResults = String.format("%s gained range on %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
					this.CombatRange +=1;
				}
				else if ( res < -3 ) {
					this.TurnResults = String.format("%s is closing in on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
					this.CombatRange -=1;
				}
				else {
					this.TurnResults = String.format("%s fought to disengage %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				}
			} // end of chase

		
		// CANNON FIRE
		else if (this.mComputerTurn == 7    // GUNFIRE INBOUND!
				|| this.mComputerTurn == 3
				|| this.mComputerTurn == 4 )
    	{
			// res rates the player's evasion against the computer's guns, and res2 is the chase.
			// The range changes first, so the damage below is worked out at the new range.
			int Dmg1 = 0;
			int res = this.TestCombatDice(0, 7);
			int res2 = this.TestCombatDice(0, 1);
			if ( res2 > 3 ){
				// Player is gaining range
				this.CombatRound +=1;
				this.TurnResults = String.format("%s gained range on %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				this.CombatRange +=1;
				
			}
			else {
				// Computer maintained distance
				this.CombatRound +=1;
				this.TurnResults = String.format("%s maintained range with %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
			
			// Any negative res hits, with no ±3 band, and its size becomes the Shot. At boarding
			// range the computer's ship also takes half that Shot from its own volley; that
			// self-damage is not added to Dmg1. Example: res -9 gives Shot 9 and a self-hit of 4.
			if ( res < 0 ) {  // CANNON DAMAGE
	    		if (this.mComputerTurn == 4 )	{
					Dmg1 = this.inflictGunDamage(res* -1, this.hShipModel, this.mShipModel, false, true, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(res * -1 / 2, this.hShipModel, this.hShipModel, false, true, this.hCharacterModel);
				}
	    		else if (this.mComputerTurn == 3 ) {
					Dmg1 = this.inflictGunDamage(res * -1, this.hShipModel, this.mShipModel, true, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage((res * -1 / 2), this.hShipModel, this.hShipModel, true, false, this.hCharacterModel);
				}
	    		else if (this.mComputerTurn == 7 ) {
					Dmg1 = this.inflictGunDamage(res * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(res * -1 / 2, this.hShipModel, this.hShipModel, false, false, this.hCharacterModel);
				}
				this.TurnResults = String.format("%s"
						+ " ... and %s fired cannons on %s doing %d damage", this.TurnResults, this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg1);
				
			}
			else {
				// Missed Shot from Computer
				this.TurnResults = String.format("%s"
						+ " ... and %s fired cannons on %s but missed", this.TurnResults, this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			} 

			
		} // end of gunshot

		
		// BOARDING
		else if (this.mComputerTurn == 5)  //  DISTANCE vs BOARD
			{
				// The computer boards only on a margin beyond 3. Close range first drops to
				// boarding range, then the captains' duel runs, and its -1 result is discarded.
				int res = this.TestCombatDice(0, 5);
				
				if ( res < -3 ){
					
					if (this.CombatRange == 1) // close
						this.CombatRange -=1;
					
					this.inflictBoardingDamage(res * -1, this.hShipModel, this.mShipModel, this.hCharacterModel, this.mCharacterModel, false);
					
					// A margin smaller than the computer's crew lets its party attack with its
					// captain's Warrior as Shot, while the player's crew answers with the player
					// captain's Warrior. crewHit true keeps that answer off the computer's
					// engines. Otherwise both sides use a flat 4.
					if (res * -1 < this.hShipModel.Crew) {
						int Dmg2 = this.inflictBoardingDamage( this.hCharacterModel.Warrior, this.hShipModel, this.mShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" suffering only %d hits themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg2, hLosses);
					}
					else {
						int Dmg2 = this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" but was interruped by a duel and suffered %d damage themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg2, hLosses);
						
					}
				}
				else if (res > 3) {
					// A player margin above 3 repels the boarders and opens a step of range.
					this.TurnResults = String.format("%s repelled an attack team from %s and gained range", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
					this.CombatRange +=1;
				}
				else {
					this.TurnResults = String.format("%s maintained range and held off an attack team from %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				}
				
			} // end of boarding
				
			// CANNON FIRE AT LONG RANGE
			else if (this.mComputerTurn == 6 )  // TORPEDO
	    	{
				// Computer ATTACKS first
	    		
	    		int res = TestCombatDice(0, 6);
				// res2 is a separate chase roll that decides whether the player also gains range
				// this round.
				int res2 = TestCombatDice(0, 1);
				if ( res < -3 ){
					//  torp damage
					int Dmg = this.inflictTorpDamage(res * -1, this.hShipModel, this.mShipModel);
					// These branches append with +=, so this text follows whatever TurnResults
					// held before the round.
					this.TurnResults += String.format("%s sent a deadly 9 pound fire into %s for %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults += String.format("%s wasted cannon fire on %s's shadow",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				if (res2 > 3 ) {
					this.TurnResults += String.format(" ... and %s retreated from the withering fire of %s",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);				
					this.CombatRange +=1;
				}
				else {
					this.TurnResults += String.format(" ... and %s maintained range with %s",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);				
					
				}
	    	}
		
	} // end of DISTANCE
	
	
	/**
	 * The player tries to close range. EnemyWasAttacked is set after the computer picks its move,
	 * so the change steers the next round. Closing moves the range down one step, while the
	 * computer can open range, escape outright when disengaging, or fire as the player closes. A
	 * computer choice of 5 has no branch and only advances the round.
	 */
	public void Range_Close () {
			
		this.Calculate_Computer_Turn();
		
		this.hCharacterModel.EnemyWasAttacked = true;
		
		this.CombatRound +=1;
	
		if (this.mComputerTurn == 1)  
			{
				// When both sides close, the range drops one step with no roll.
				this.CombatRange -=1;
				this.TurnResults = String.format("%s and %s closed on each other", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			}
		
		// DISTANCE
		else if (this.mComputerTurn == 0)
		{
			// A player margin above 3 closes a step, and a computer margin beyond 3 opens one.
			int res = this.TestCombatDice(1, 0);
			 
			if ( res > 3 ){
				this.CombatRange -= 1;
				this.TurnResults = String.format("%s closes in on a wary %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName );
			} 
			else if ( res < -3 ) {
				this.TurnResults = String.format("%s gained range on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				this.CombatRange += 1;
			}
			else {
				this.TurnResults = String.format("%s fought to close on %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			}

		} // end if action=0: DISTANCE
	
		// DISENGAGE
		else if (this.mComputerTurn == 8)
			{
				// Against a disengaging computer the same roll applies, but a computer margin
				// beyond 3 ends the fight with no defeat flag.
				int res = this.TestCombatDice(1, 0);
				 
				if ( res > 3 ){
					this.CombatRange -= 1;
					this.TurnResults = String.format("%s closes on %s as it attempts to flee", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName );
				} 
				else if ( res < -3 ) {
					this.TurnResults = String.format("%s escaped %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
					this.CombatIsOver = true;
				}
				else {
					this.TurnResults = String.format("%s fought to escape %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}

			} // end of action=8: DISENGAGE

		
		else if (this.mComputerTurn == 7    // GUNFIRE INBOUND!
				|| this.mComputerTurn == 3 || this.mComputerTurn == 4 )
    	{
			// mRoll pits the player's evasion while closing against the computer's guns. hRoll is
			// the closing contest.
			int mRoll = TestCombatDice(1, 7);
			int hRoll = TestCombatDice(1, 0);
    	
			if ( hRoll > 3 ){
				// Player is closing in
				this.CombatRound +=1;
				this.TurnResults = String.format("%s closed under cannon fire from %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				this.CombatRange -= 1;
			}
			else {
				// Computer maintained distance
				this.CombatRound +=1;
				this.TurnResults = String.format("%s maintained range with %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}

			// Any negative mRoll lands the computer's volley, and boarding range adds the same
			// half-strength hit on the computer's own ship.
			if ( mRoll < 0 ) {  // CANNON DAMAGE
	    		int Dmg1= 0;
				if (this.mComputerTurn == 4 ) {
					Dmg1 = this.inflictGunDamage(mRoll* -1, this.hShipModel, this.mShipModel, false, true, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      Dmg1 = this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, false, true, this.hCharacterModel);
				}
				else if (this.mComputerTurn == 3 ) {
					Dmg1 = this.inflictGunDamage(mRoll* -1, this.hShipModel, this.mShipModel, true, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      Dmg1 = this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, true, false, this.hCharacterModel);
				}
				else if (this.mComputerTurn == 7 ) {
					Dmg1 = this.inflictGunDamage(mRoll * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      Dmg1 = this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, false, false, this.hCharacterModel);
				}
				
				this.TurnResults = String.format("%s"
						+ " ... and %s fired cannons on %s doing %d damage", this.TurnResults, this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg1);
				
			}
			else {
				this.TurnResults +=   String.format(" ... and %s fired cannons on %s but missed", this.hShipModel.ShipDisplayName,
						this.mShipModel.ShipDisplayName);
			} 

			
		} // end of gunshot

			// CANNON FIRE AT LONG RANGE
			else if (this.mComputerTurn == 6) 
	    	{
				// Computer ATTACKS first
	    		
	    		int res = TestCombatDice(1, 6);
				// res2 uses the DISTANCE-vs-CLOSE pairing, so the player's Stealth rather than
				// Pilot counts toward closing past the torpedoes.
				int res2 = TestCombatDice(0, 1);
				if ( res < -3 ){
					//  torp damage
					int Dmg = this.inflictTorpDamage(res * -1, this.hShipModel, this.mShipModel);
					this.TurnResults += String.format("%s sent a deadly 9 pound volley into %s for %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults += String.format("%s wasted cannon fire on %s's shadow",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				if (res2 > 3 ) {
					this.TurnResults += String.format(" ... and %s closed ranged past heavy cannon fire from %s",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
					this.CombatRange -= 1;
				}
				else {
					this.TurnResults += String.format(" ... and %s maintained range with %s",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);				
				}
	    	}
					
	} // end of CLOSE
	
	/**
	 * The player tries to board. A player margin above 3 drops close range to boarding range, then
	 * runs the duel and crew melee with the player as attacker. Computer guns or torpedoes are
	 * rolled separately in the same round. Computer choices 1 and 8 have no branch here and only
	 * advance the round.
	 */
	public void Range_Board () {
			
		this.Calculate_Computer_Turn();
		
		this.hCharacterModel.EnemyWasAttacked = true;
		
		this.CombatRound +=1;
	
		if (this.mComputerTurn == 0) // DISTANCE
		{
			// The boarding score is matched against the computer's evasion. Below -3 the computer
			// opens a step, and in between nothing happens.
			int res = this.TestCombatDice(5, 0);
			
			if ( res > 3 ){
				if (this.CombatRange == 1) // close
					this.CombatRange -= 1;
				
				this.inflictBoardingDamage(res, this.mShipModel, this.hShipModel, this.mCharacterModel, this.hCharacterModel, false);
				
				// A margin below the player's crew gives Warrior-based parties. The computer
				// answers with half its captain's Warrior in integer division, so 7 gives 3.
				// Otherwise both sides use 4.
				if (res < this.mShipModel.Crew) {
					int Dmg2 = this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( this.hCharacterModel.Warrior / 2, this.hShipModel, this.mShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" taking %d damage during the battle", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
				}
				else {
					int Dmg2 = this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" suffering %d hits in the fighting", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
					
				}
			} // end of if combat is resolved
			else if ( res < -3 ){
				this.TurnResults = String.format("%s gained range on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				this.CombatRange +=1;					

			}
			else {
				this.TurnResults = String.format("%s maintained range and fought off the attack party from %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}
		} // end of response to DISTANCE
	
		
		else if (this.mComputerTurn == 7    // GUNFIRE INBOUND!
				|| this.mComputerTurn == 3 || this.mComputerTurn == 4 )
    	{
			
			int mRoll = TestCombatDice(1, 7);
			// hRoll is the boarding attempt, and mRoll rates the player's evasion of the
			// computer's guns.
			int hRoll = TestCombatDice(5, 0);
			
			if ( hRoll > 3 ){
				
				if (this.CombatRange == 1) // close
					this.CombatRange -= 1;
				
				this.inflictBoardingDamage(hRoll, this.mShipModel, this.hShipModel, mCharacterModel, hCharacterModel, false);
				
				if (hRoll < this.mShipModel.Crew) {
					int Dmg2 = this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( this.hCharacterModel.Warrior / 2, this.hShipModel, this.mShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" taking %d damage during the battle", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
				}
				else {
					int Dmg2 = this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" suffering %d hits in the fighting", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
					
				}
			}
			else {
				
				this.TurnResults = String.format("%s repelled the boarding team sent by %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}
			
			// The computer's volley resolves after any boarding, so a boarding success that drops
			// to range 0 adds the self-hit on the computer's ship.
			if ( mRoll < 0 ) {  // CANNON DAMAGE
	    		int Dmg1= 0;
				if (this.mComputerTurn == 4 ) {
					Dmg1 = this.inflictGunDamage(mRoll* -1, this.hShipModel, this.mShipModel, false, true, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, false, true, this.hCharacterModel);
				}
				else if (this.mComputerTurn == 3 ) {
					Dmg1 = this.inflictGunDamage(mRoll* -1, this.hShipModel, this.mShipModel, true, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, true, false, this.hCharacterModel);
				}
				else if (this.mComputerTurn == 7 ) {
					Dmg1 = this.inflictGunDamage(mRoll * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(mRoll * -1 / 2, this.hShipModel, this.hShipModel, false, false, this.hCharacterModel);
				}
				
				this.TurnResults = String.format("%s"
						+ " ... and %s fired cannons on %s doing %d damage", this.TurnResults, this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg1);
				
			}
			else {
				this.TurnResults +=   String.format(" ... and %s fired cannons on %s but missed", this.hShipModel.ShipDisplayName,
						this.mShipModel.ShipDisplayName);
			} 
			
			
		} // end of gunshot

		
		// BOARDING
		else if (this.mComputerTurn == 5)  //BOARD vs BOARD
			{
				// One roll decides who boards: above 3 the player does, below -3 the computer does
				// with the same follow-up as in Range_Distance, and in between nothing is damaged.
				int res = this.TestCombatDice(5, 5);
				
				if ( res > 3 ){
					
					if (this.CombatRange == 1) // close
						this.CombatRange -= 1;

					this.inflictBoardingDamage(res, this.mShipModel, this.hShipModel, mCharacterModel, hCharacterModel, false);
					
					if (res < this.mShipModel.Crew) {
						int Dmg2 = this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( this.hCharacterModel.Warrior / 2, this.hShipModel, this.mShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" taking %d damage during the battle", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
					}
					else {
						int Dmg2 = this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" suffering %d hits in the fighting", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
						
					}
					
				}
				else if (res < -3) {
					
					if (this.CombatRange == 1) // close
						this.CombatRange -= 1;

					this.inflictBoardingDamage(res * -1, this.hShipModel, this.mShipModel, this.hCharacterModel, this.mCharacterModel, false);
					
					if (res * -1 < this.hShipModel.Crew) {
						int Dmg2 = this.inflictBoardingDamage( this.hCharacterModel.Warrior, this.hShipModel, this.mShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" suffering only %d hits themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg2, hLosses);
					}
					else {
						int Dmg2 = this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" but was interruped by a duel and suffered %d damage themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg2, hLosses);
						
					}
				}
				else {
					this.TurnResults = String.format("The crews of %s and %s fought to a bloody stand-still, no winner established",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				}
				
			} // end of boarding
				
			// CANNON FIRE AT LONG RANGE
			else if (this.mComputerTurn == 6 ) 
	    	{
				// Computer ATTACKS first
	    		
	    		int res = TestCombatDice(1, 6);
				// res2 is the player's boarding attempt, weighed against the computer's evasion
				// while it fires torpedoes.
				int res2 = TestCombatDice(5, 0);
				if ( res < -3 ){
					//  torp damage
					int Dmg = this.inflictTorpDamage(res*-1, this.hShipModel, this.mShipModel);
					this.TurnResults += String.format("%s sent a deadly barrage of long gun fire into %s for %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults += String.format("%s wasted a volley of cannon fire on %s's wake",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				// The boarding below passes res, the torpedo roll, as the Shot and crew test, so
				// its size is the computer's torpedo margin.
				if (res2 > 3 ) {
					
					if (this.CombatRange == 1) // close
						this.CombatRange -= 1;

					this.inflictBoardingDamage(res, this.mShipModel, this.hShipModel, mCharacterModel, hCharacterModel, false);
					
					if (res < this.mShipModel.Crew) {
						int Dmg2 = this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( this.hCharacterModel.Warrior / 2, this.hShipModel, this.mShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" taking %d damage during the battle", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
					}
					else {
						int Dmg2 = this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, false);
						int hLosses =  this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, true);
						
						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
								" suffering %d hits in the fighting", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg2, hLosses);
						
					}

				}
				else {
					this.TurnResults += String.format(" ... and %s repelled the boarding team sent by %s",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);				
					
				}
	    	}
					
	} // end of BOARDING - HAND-TO-HAND FIGHTING
	
	
	/**
	 * The player fires torpedoes, and the computer's choice decides what happens alongside. Player
	 * torpedoes hit on any positive margin. The computer's fire in the same round hits on any
	 * negative margin when both fire, and its boarders need a margin beyond 3. inflictTorpDamage
	 * deals nothing while the player's ship has no torpedoes.
	 */
	public void Combat_Fire_Torpedos () {
  	    int res=0;
  	    int res2=0;
  		int Dmg = 0;
  		
		this.Calculate_Computer_Turn();
		
		this.hCharacterModel.EnemyWasAttacked = true;

		this.CombatRound +=1;
		this.CannonFirePlayer = true;
		
		
		// NON FIRING COMBATANTS
		if (this.mComputerTurn == 0 || this.mComputerTurn == 8 )
		{
			    // res rates player torpedoes against the computer's evasion, and res2 is the
			    // computer's attempt to open range.
			    res = TestCombatDice(6, 0); // firing vs NON FIRING
				res2 = TestCombatDice(1, 0);
				
				if ( res > 0 ){
					  //  torp damage
					 Dmg = this.inflictTorpDamage(res, this.mShipModel, this.hShipModel);
					this.TurnResults = String.format("%s launched a long gun volley at %s doing %d damage",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
					// Damage, capped at 10, is added to res2, which makes the computer's escape
					// (below -3) harder. Example: 12 damage on a margin of -8 leaves -8 + 10 = 2,
					// so the computer stays.
					if (Dmg >= 10 ) Dmg = 10;
					res2 += Dmg;  // damage hampers the escape
				}
				else {
					this.TurnResults = String.format("%s launched a 9 pound volley at %s but the shot went wide",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				}
				// now for the escape roll //
				
				if (res2 < -3 && this.CombatRange < 2 && this.mComputerTurn == 0)
				{
					// A computer opening distance moves out only from close or boarding range
					// (below 2). A disengaging computer escapes only from far range, and every
					// other case holds range.
					this.CombatRange +=1;
					this.TurnResults += String.format(" ... and %s gained some range on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				} else if  (  res2 < -3	&& this.CombatRange == 3 && this.mComputerTurn == 8)
				{
					this.CombatIsOver = true;
					this.TurnResults += String.format(" ... and %s has escaped the %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				else {
					this.TurnResults += String.format(" ... and %s manuevered to escape but %s held range",
								this.hShipModel.ShipDisplayName,this.mShipModel.ShipDisplayName);
				} // endof escape rolls
		} // endof NON FIRING COMBATANTS

	  	
		
		else if (this.mComputerTurn == 1)  // Closing In
		{
			// cRoll uses the DISTANCE-vs-CLOSE pairing. The computer closes a step only on a
			// margin beyond 3 and never below close range, since CombatRange must exceed 1.
			res = TestCombatDice(6, 1);
			int nextRange = CombatRange;
			
			int cRoll = TestCombatDice(0, 1);
			if (cRoll < -3 && this.CombatRange > 1)
			{
				nextRange -= 1;
				this.CombatRange = nextRange;
				this.TurnResults = String.format("%s closes distance on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			} else {
				this.TurnResults = String.format("%s attempted to close range on %s",  this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}

			 // Player torpedoes land on any positive margin, with no ±3 band.
			 if ( res > 0 ){
				  //  torp damage
				 Dmg = this.inflictTorpDamage(res, this.mShipModel, this.hShipModel);
				 this.TurnResults += String.format(" ... and %s fire a deadly volley of long gun cannon fire into %s doing %d damage",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
			}
			else
			{
				this.TurnResults += String.format(" ... and %s fired long guns on %s but missed",
						this.mShipModel.ShipDisplayName,this.hShipModel.ShipDisplayName);
			}

 
		} // endof closing in

  	// CANNON FIRE
  	else if (this.mComputerTurn == 7    // GUNFIRE INBOUND!
  			|| this.mComputerTurn == 3 || this.mComputerTurn == 4 )
      	{
  			// Both sides fire. res rates player torpedoes against computer evasion, and res2 rates
  			// computer guns against player evasion. Each hits on its own sign, so both, one or
  			// neither may land.
  			res = TestCombatDice(6, 99);
  			res2 = TestCombatDice(99, 7);
  			if (res2 < 0)
        {
  				Dmg = 0;
  				if (this.mComputerTurn == 4) // deck
  					Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, false, true, this.mCharacterModel);
  				else if (this.mComputerTurn == 3) // cripple
  					Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, true, false, this.mCharacterModel);
  				else if (this.mComputerTurn == 7) 
  					Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);

  				this.TurnResults = String.format("%s fired cannons on %s doing %d damage",
  				         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
  			}
  			else {
  				this.TurnResults = String.format("%s fired cannons on %s but missed",
  				         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
  			} // endof missed player

  			if (res > 0)
  			{
  				Dmg = this.inflictTorpDamage(res, this.mShipModel, this.hShipModel);
  				this.TurnResults += String.format(" ... and %s sent a deadly 9 pound volley into %s for %d damage",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
  			}
  			else {
  				this.TurnResults += String.format(" ... and %s wasted a cannon volley on %s's shadow",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
  			}

      	}
  	else if (this.mComputerTurn == 5)
      	{
  			// boarding vs. torp
  			res = TestCombatDice(0, 5);
  			
  			// Computer boarders need a margin beyond 3. The player's torpedoes are then rolled as
  			// if both fired, and they hit on any positive margin.
  			if (res < -3) 
        {
  				
  					if (this.CombatRange == 1) // close
  						this.CombatRange -= 1;					
  				
  					this.inflictBoardingDamage(res * -1, this.hShipModel, this.mShipModel, this.hCharacterModel, this.mCharacterModel, false);
  					
  					if (res * -1 < this.hShipModel.Crew) {
  						int Dmg1 = this.inflictBoardingDamage( this.hCharacterModel.Warrior, this.hShipModel, this.mShipModel, null, null, false);
  						int hLosses =  this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, true);
  						
  						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
  								" suffering only %d hits themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg1, hLosses);
  					}
  					else {
  						Dmg = this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, false);
  						int hLosses =  this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, true);
  						
  						this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
  								" but was interruped by a duel and suffered %d damage themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg, hLosses);
  						
  					}
  			}
  			else {
  				this.TurnResults = String.format("%s replled a team of boarders from %s",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
  			} // endof missed player

  			
  			res2 = TestCombatDice(6, 99);
  			if (res2 > 0)
  			{
  				Dmg = this.inflictTorpDamage(res2, this.mShipModel, this.hShipModel);
  				this.TurnResults += String.format(" ... and %s sent a deadly 9 pound volley into %s for %d damage",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
  			}
  			else {
  				this.TurnResults += String.format(" ... and %s sent a volley of cannon fire into %s's wake",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
  			}
  				
  			} // TORPS vs. BOARD
  	else if (this.mComputerTurn == 6 )
      	{
  			// torp vs torp
  			res = TestCombatDice(6, 99);
  			// Torpedo duel. Each direction is rolled separately and lands on its own sign, so both
  			// ships may be hit.
  			res2 = TestCombatDice(99, 6);
  			if (res2 < 0)
        {
  				Dmg = this.inflictTorpDamage(res2 * -1, this.hShipModel, this.mShipModel);

  				this.TurnResults = String.format("%s landed a deadly 9 pound volley into %s for %d damage",
  				         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
  			}
  			else {
  				this.TurnResults = String.format("%s sent a 9 pound volley at %s but was too high",
  				         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
  			} // endof missed player

  			if (res > 0) 
  			{
  				Dmg = this.inflictTorpDamage(res, this.mShipModel, this.hShipModel);
  				this.TurnResults += String.format(" ... and %s sent a deadly 9 pound volley into %s for %d damage",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
  			}
  			else {
  				this.TurnResults += String.format(" ... and %s wasted a 9 pound volley on %s's shadow",
  				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
  			}

      	} // endof torp vs. torp
  	
  return;	
  } // ENDOF Combat_Torpedos
  
/**
 * The player fires cannons, optionally as cripple or deck shots. Cripple shots steer
 * inflictGunDamage toward engines and sails, deck shots toward guns and crew. The structure
 * follows Combat_Fire_Torpedos. At boarding range the player's own ship also takes half the Shot,
 * in every branch except the one where both sides fire guns.
 */
public void Combat_Fire_Guns (boolean crippleShot, boolean deckShot) {
  	int res = 0;
  	int res2 = 0;
  	int Dmg = 0;
		
		this.Calculate_Computer_Turn();
		this.CombatRound +=1;
		this.hCharacterModel.EnemyWasAttacked = true;
		this.CannonFirePlayer = true;
		
		if (this.mComputerTurn == 0 || this.mComputerTurn == 8 )  // NON FIRING COMBATANTS
		{
			// Here the escape roll is settled before the player's volley, so the volley sees the
			// new range.
			res = this.TestCombatDice(7, 0);
			res2 = TestCombatDice(1, 0);
			
				// now for the escape roll //
				
				if (res2 < -3 && this.CombatRange < 2 && this.mComputerTurn == 0)
				{
					// Opening range works only from close or boarding range, and escape only from
					// far range for a disengaging computer.
					this.CombatRange +=1;
					this.TurnResults = String.format("%s gained range on %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				} else if  (  res2 < -3	&& this.CombatRange == 3 && this.mComputerTurn == 8)
				{
					this.CombatIsOver = true;
					this.TurnResults = String.format("%s has escaped the %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				else {
					this.TurnResults = String.format("%s tried to escaped the %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				} // endof escape rolls
			
			
			// Any positive margin hits. At boarding range half the margin also falls on the
			// player's own ship, using the same shot type.
			if  (  res > 0) {
				Dmg = this.inflictGunDamage(res, this.mShipModel, this.hShipModel, crippleShot, deckShot, this.hCharacterModel);
                if (this.CombatRange == 0)
                  this.inflictGunDamage(res / 2, this.mShipModel, this.mShipModel, crippleShot, deckShot, this.mCharacterModel);
				this.TurnResults += String.format(" ... and %s fired cannons on %s doing %d damage",
						this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
			} // endof made an attack
			else {
				this.TurnResults +=   String.format(" ... and %s fired cannons on %s but missed", this.mShipModel.ShipDisplayName,
				         this.hShipModel.ShipDisplayName);
			} // endof missed player

		} // endof NON FIRING COMBATANTS
		else if (this.mComputerTurn == 1)  // Closing In
		{
			res = TestCombatDice(7, 1);
			int nextRange = CombatRange;
			// The computer closes only on a margin beyond 3 and never below close range. The
			// self-hit below therefore applies only when the fight was already at boarding range.
			if (TestCombatDice(0, 1) < -3 && this.CombatRange > 1)
			{
				nextRange -= 1;
				this.CombatRange = nextRange;
				this.TurnResults = String.format("%s closed range with %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			} else {
				this.TurnResults = String.format("%s failed to close range with %s", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}

			if ( res > 0 ){
				Dmg = this.inflictGunDamage(res, this.mShipModel, this.hShipModel, crippleShot, deckShot, this.hCharacterModel);
				if (this.CombatRange == 0)
					this.inflictGunDamage(res / 2, this.mShipModel, this.mShipModel, crippleShot, deckShot, this.mCharacterModel);
				this.TurnResults +=  String.format(" ... and %s fired cannons on %s doing %d damage",						
						this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
			}
			else
			{
				this.TurnResults +=   String.format(" ... and %s fired cannons on %s but missed",
						this.mShipModel.ShipDisplayName,this.hShipModel.ShipDisplayName);
			}

		} // endof closing in

		else if (this.mComputerTurn == 7    // GUNFIRE INBOUND!
					|| this.mComputerTurn == 3 || this.mComputerTurn == 4 )
	    	{

	    		// Both fire guns. The computer's volley uses its own cripple or deck choice, while
	    		// the player's uses the method's flags. Neither side takes a self-hit in this
	    		// branch.
	    		res = TestCombatDice(7, 99);
	    		res2 = TestCombatDice(99, 7);
	    		if (res2 < 0)
	        {
	    			Dmg = 0;
	    			if (this.mComputerTurn == 4) // deck
	    				Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, false, true, this.mCharacterModel);
	    			else if (this.mComputerTurn == 3) // cripple
	    				Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, true, false, this.mCharacterModel);
	  				else if (this.mComputerTurn == 7)
	    				Dmg = this.inflictGunDamage(res2 * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);

	    			this.TurnResults = String.format("%s fired cannons on %s doing %d damage",
	    			         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
		
	    		}
	    		else {
	    			this.TurnResults = String.format("%s fired cannons on %s but missed",
	    			         this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
	    		} // endof missed player

	    		if (res > 0)
    			{
    				Dmg = this.inflictGunDamage(res, this.mShipModel, this.hShipModel, crippleShot, deckShot, this.hCharacterModel);
    				this.TurnResults += String.format(" ... and %s fired cannons on %s doing %d damage",
    				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);

    			}
    			else {
    				this.TurnResults += String.format(" ... and %s fired cannons on %s but missed",
    				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
    			}

		} // endof guns vs. guns
		
		
		else if (this.mComputerTurn == 5)  // Boarding
		{
			
			// Computer boarders need a margin beyond 3. The player's cannons are then rolled as
			// GUNS vs CLOSE and hit on any positive margin.
			res = TestCombatDice(0, 5);
			if ( res < -3 ){
				if (this.CombatRange == 1) // close
					this.CombatRange -= 1;					
			
				this.inflictBoardingDamage(res * -1, this.hShipModel, this.mShipModel, this.hCharacterModel, this.mCharacterModel, false);
				
				if (res * -1 < this.hShipModel.Crew) {
					int Dmg1 = this.inflictBoardingDamage( this.hCharacterModel.Warrior, this.hShipModel, this.mShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( this.mCharacterModel.Warrior, this.mShipModel, this.hShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" suffering only %d hits themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg1, hLosses);
				}
				else {
					Dmg = this.inflictBoardingDamage( 4, this.hShipModel, this.mShipModel, null, null, false);
					int hLosses =  this.inflictBoardingDamage( 4, this.mShipModel, this.hShipModel, null, null, true);
					
					this.TurnResults = String.format("%s's attack party boarded %s and inflicted %d damage" +
							" but was interruped by a duel and suffered %d damage themselves", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg, hLosses);
					
				}
			} // endof if computer won the boarding
			else {
				this.TurnResults = String.format("%s replled a team of boarders from %s",
				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			} // endof else
	
				
			// This roll comes after any boarding, so a boarding that dropped the range to 0 brings
			// the self-hit below into play.
			res2 = TestCombatDice(7, 1);
			if (res2 > 0)
			{
				Dmg = this.inflictGunDamage(res2, this.mShipModel, this.hShipModel, crippleShot, deckShot, this.hCharacterModel);
              if (this.CombatRange == 0)
                this.inflictGunDamage(res2 / 2, this.mShipModel, this.mShipModel, crippleShot, deckShot, this.mCharacterModel);

				this.TurnResults += String.format(" ... and %s fired cannons at %s doing %d damage",
				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);
					
			}
			else {
				this.TurnResults += String.format(" ... and %s fired cannons at %s but missed",
				         this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			} // endof else
				
				
			} // BOARDING
		else if (this.mComputerTurn == 6 ) 
	      	{
				// Computer ATTACKS first
	    		
	    		res = TestCombatDice(7, 99);
				// res2 rates computer torpedoes against the player's evasion and lands on any
				// negative margin. res is the player's gun roll against the computer's evasion.
				res2 = TestCombatDice(99, 6);
				if ( res2 < 0 ){
					//  torp damage
					 Dmg = this.inflictTorpDamage(res2*-1, this.hShipModel, this.mShipModel);
					this.TurnResults = String.format("%s landed a deadly 9 pound strike on %s for %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults = String.format("%s sent a 9 pound volley at %s but was too short",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				if (res > 0 ) {
					Dmg = this.inflictGunDamage(res, this.mShipModel, this.hShipModel, crippleShot, deckShot, this.hCharacterModel);
                    if (this.CombatRange == 0)
                      this.inflictGunDamage(res / 2, this.mShipModel, this.mShipModel, crippleShot, deckShot, this.mCharacterModel);

					this.TurnResults += String.format(" ... and %s sent a deadly barrage into %s for %d damage",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName, Dmg);				
				}
				else {
					this.TurnResults += String.format(" ... and %s tore cannon into %s's shadow",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);				
					
				}
	    	}
  		
  } // endof Combat_Fire_Guns
	
/**
 * The player tries to leave the fight, and an escape ends it with no defeat flag. Only computer
 * choices 7, 8, 1 and 6 have branches. For 0, 3, 4 and 5 nothing changes, not even CombatRound.
 * Unlike the other round methods, this one never sets EnemyWasAttacked.
 */
public void Range_Disengage () {
			
		this.Calculate_Computer_Turn();
		
		int Dmg=0;
		
		//Computer GUNS
		if (this.mComputerTurn == 7 )   // GUNFIRE INBOUND!
    	{
			// res2 is the escape chase, and res rates the computer's plain gun volley. That volley
			// is applied only when the escape fails.
			int res = TestCombatDice(0, 7);
			int res2 = TestCombatDice(0, 1);
			
			// A player margin above 3 escapes, so the fight ends before any computer shot is
			// applied.
			if ( res2 > 3 ){
				// Player escaped
				this.CombatRound +=1;
				this.CombatIsOver = true;
				this.TurnResults += String.format("%s escapes under fire from %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			}
			else {
				// Computer maintained distance
				this.CombatRound +=1;
				this.TurnResults += String.format("%s keeps pace with %s as it attempts to flee", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				// Any negative res hits as a plain volley with no cripple or deck choice, and with
				// no self-hit at any range.
				if ( res < 0) {
					// Computer made an attack run
					Dmg = this.inflictGunDamage(res * -1, this.hShipModel, this.mShipModel, false, false, this.mCharacterModel);
					this.TurnResults += String.format(" ... and %s fired cannons on %s doing %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults += String.format(" ... and %s fired cannons on %s but missed",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				
			}
    	} // endof Guns 
		// Computer ESCAPE (disengage)
		else if (this.mComputerTurn == 8)
    	{
			// When both sides disengage, the fight ends at once with no roll.
			this.CombatRound +=1;
			this.TurnResults = String.format("%s and %s leave the area", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
			this.CombatIsOver = true; // combat is over
			return;
    	}
		else if (this.mComputerTurn == 1)
    	{
			// The player escapes unless the computer wins the chase by more than 3. In that case
			// the computer closes a step and the fight goes on.
			int res = this.TestCombatDice(0, 1);
			if ( res < -3 ){
					// computer will approach
					this.CombatRange -=1;
					this.CombatRound +=1;
					this.TurnResults += String.format("%s closes on %s as it attempts to flee", this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
			}
			else {
				// Player escaped
				this.CombatRound +=1;
				this.TurnResults += String.format("%s escaped %s", this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);
				this.CombatIsOver = true;
				return;
			}
    	} // endof computer CLOSE
		
		
		else if (this.mComputerTurn == 6 ) 
	      	{
				// Computer ATTACKS first
	    		
	    		int res = TestCombatDice(0, 6); 
				// Computer torpedoes need a margin beyond 3 and are applied before the escape
				// roll, so a ship that escapes can still be damaged this round.
				int res2 = TestCombatDice(0, 1);
				if ( res < -3 ){
					//  torp damage
					 Dmg = this.inflictTorpDamage(res*-1, this.hShipModel, this.mShipModel);
					this.TurnResults += String.format("%s sent a deadly 9 pound volley into %s for %d damage",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName, Dmg);
				}
				else {
					this.TurnResults += String.format("%s wasted a 9 pound volley on %s's shadow",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);
				}
				if (res2 > 3 ) {
					
					this.CombatRound +=1;
					this.TurnResults += String.format(" ... and %s escaped %s",
							this.mShipModel.ShipDisplayName, this.hShipModel.ShipDisplayName);				
					this.CombatIsOver = true;
				}
				else {
					this.TurnResults += String.format(" ... and %s maintained range with %s",
							this.hShipModel.ShipDisplayName, this.mShipModel.ShipDisplayName);				
					
				}
	    	}
		
		
} // end of check of disengagement attempt

}
