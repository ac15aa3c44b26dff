/*
 * Holds a player character's attributes, skills, progress and chosen officers, built from explicit
 * values or from a database row via LoadCursor. Character level comes from the sum of eleven stat
 * and skill values, in fixed steps per level. A separate game level comes from the turn count
 * scaled by difficulty. A cursor load also expands the three officer slots into a list and into
 * boolean capability flags.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.ageofpirates.R;

import java.io.Serializable;
import java.util.ArrayList;

public class GameCharacterModel implements Serializable {
	private static final long serialVersionUID = 4275065831518767272L;

    /**
     * Indexed by the officer id constants below. Index 0 (OFFICER_NONE) holds 0 rather than a
     * drawable, and index 7 reuses the image at index 1.
     */
    public static final int[] OFFICER_IMAGES = { 0,
                                                R.drawable.officers_kezar_mandall,
                                                R.drawable.officers_markos_greenmarket,
                                                R.drawable.officers_galda_fenn,
                                                R.drawable.character_pc_woman,
                                                R.drawable.character_pc_man,
                                                R.drawable.officers_dunedin_paz,
                                                R.drawable.officers_kezar_mandall,
                                                };

    /**
     * Officer ids as stored in the three slot columns; they run 0 to 7, so each can index
     * OFFICER_IMAGES.
     */
    public static final int OFFICER_NONE = 0;
    public static final int OFFICER_KEZAR = 7;
    public static final int OFFICER_MARCEN = 1;
    public static final int OFFICER_MARKOS = 2;
    public static final int OFFICER_GALDA = 3;
    public static final int OFFICER_HOLLY = 4;
    public static final int OFFICER_NATHAN = 5;
    public static final int OFFICER_DUNEDIN = 6;

    public static class Types {
        public static final int STAR_TRADER = 0;
        public static final int MERCHANT = 1;
        public static final int SMUGGLER = 2;
        public static final int PIRATE = 3;
        public static final int HUNTER = 4;
        public static final int OFFICER = 5;
        public static final int EXPLORER = 6;
        public static final int CAPTAIN = 7;
        public static final int SPY = 8;
        public static final int ZEALOT = 9;
    }

	/**
	 * Mirror of Officer1 to Officer3, filled by LoadCursor. Each call appends three entries, and
	 * the value constructor leaves the list empty.
	 */
	public ArrayList <Integer> officerList;

	public int Quickness;
	public int Wisdom;
	public int Strength;
	public int Charisma;

	public int Negotiate;
	public int Intimidate;
	public int Pilot;
	public int Explorer;
	public int Warrior;
	public int Stealth;
	public int Tactics;

	public int ShipID;
	public int EmpireID;

	public String DisplayName;
	public String CharacterDate;
	
	public long Id;
	
	public int Turn;

	public int Credits;
	public int Health;
	
	public int hatedPirate;
	public int buccaneerHated;
	
	public int CharacterStatus;
	public int GameDifficult;
	public int Experience;
	public int ExperienceTotal;
		
	public boolean DirtyFlag = false;

	/**
	 * Capability flags that only LoadCursor sets, and only to true; the value constructor leaves
	 * them all false.
	 */
	public boolean hasMateOfficer;
	public boolean hasMechOfficer;
	public boolean hasPilotOfficer;
	public boolean hasSmugOfficer;
	public boolean hasPoliOfficer;
	public boolean hasMilOfficer;
	public boolean hasVetOfficer;
	public boolean hasSpyOfficer;

	public boolean hasOfficerSpace;
	
	public int Officer1 = 0;
	public int Officer2 = 0;
	public int Officer3 = 0;
	
	/**
	 * Points needed per level above the base of 50. CharacterLevel and calculateLevelRequirement
	 * share this value so that they stay consistent with each other.
	 */
	private static final int PointsPerLevel = 6;

	public int CharacterTypeId;
	public int CharacterSectorId;
	public boolean EnemyWasAttacked = false;
	public boolean EnemyIsHostile = false;
	public int EnemyType = 0;
	
    /**
     * Stores strategy in EnemyType. Turn, Credits, Health, experience and the officer slots stay
     * 0, and no officer flags are derived.
     */
    public GameCharacterModel(int newQuick, int newWisdom, int newStrength, int newCharisma, int newNegotiate, int newIntimidate, int newPilot, int newExplorer, int newWarrior, int newStealth, int newTactics, int newCharacterShip, int newEmpire, String newName, long newID, int newDifficulty, int newStatus, int strategy, int hp) {
		this.officerList = new ArrayList<Integer>(3);
		this.Quickness = newQuick;
		this.Wisdom = newWisdom;
		this.Strength = newStrength;
		this.Charisma = newCharisma;
		this.Negotiate = newNegotiate;
		this.Intimidate = newIntimidate;
		this.Pilot = newPilot;
		this.Explorer = newExplorer;
		this.Warrior = newWarrior;
		this.Stealth = newStealth;
		this.Tactics = newTactics;
		this.ShipID = newCharacterShip;
		this.EmpireID = newEmpire;
		this.DisplayName = newName;
		this.Id = newID;
		this.GameDifficult = newDifficulty;
		this.CharacterStatus = newStatus;
		this.EnemyType = strategy;
    }

	public GameCharacterModel(Cursor cCharacter) {
		this.officerList = new ArrayList<Integer>(3);
		LoadCursor(cCharacter);
	}

	/***
	 * @return int level
	 */
	
	public int CharacterLevel() {
		// Sums the eleven values, subtracts 50, divides by PointsPerLevel and adds 1. Example: a
		// sum of 62 gives 12/6 + 1 = 3. Integer division truncates toward zero, so sums from 45 to
		// 55 all give 1, while 44 gives -6/6 + 1 = 0.
		int mL;
		mL = Quickness + Wisdom + Stealth + Charisma + Negotiate + Intimidate + Pilot + Explorer + Warrior + Strength + Tactics;
		mL = (mL - 50) / PointsPerLevel;
		mL++;
		return mL;
	}
	
	
	public int calculateCharacterLevelStatRequirement() {
		return (Quickness + Wisdom + Stealth + Charisma + Negotiate + Intimidate + Pilot + Explorer + Warrior + Strength + Tactics);
	}
	
	/**
	 * For level 2 and above, returns the smallest sum that CharacterLevel maps to that level.
	 * Example: level 3 needs (3-1)*6 + 50 = 62.
	 */
	public int calculateLevelRequirement(int intendedCharacterLevel) {
		return ((intendedCharacterLevel - 1)*PointsPerLevel)+50;
	}

	public int CharacterGameLevel() {
		int mL = Turn;
		// Both operands are int, so the division truncates before Math.ceil runs. Example:
		// difficulty 2 gives a divisor of 500, so turn 1499 gives 2 and turn 300 gives 0.
		mL = (int)Math.ceil(mL / (GameDifficult*50 + 400));
		// Early turns give a quotient of 0, so this clamp makes the game level start at 1.
		if (mL <= 1) mL = 1;
						
		return mL;
	}

	/**
	 * The caller must have positioned the cursor on a row. A missing column raises
	 * IllegalArgumentException, and officerList must already exist, which both constructors
	 * ensure.
	 */
	public void LoadCursor (Cursor cCharacter) {

		this.Quickness = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Quickness_Stat"));
		this.Wisdom = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Wisdom_Stat"));
		this.Strength = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Strength_Stat"));
		this.Charisma = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Charisma_Stat"));

		this.Negotiate = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("negotiate_skill"));
		this.Intimidate = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("intimidate_skill"));
		this.Pilot = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("pilot_skill"));
		this.Explorer = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("explorer_skill"));
		this.Warrior = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("warrior_skill"));
		this.Stealth = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("stealth_skill"));
		this.Tactics = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("tactics_skill"));
	
		this.ShipID = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("character_ship_id"));
		this.EmpireID = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("character_empire_id"));
	
		this.DisplayName = cCharacter.getString(cCharacter.getColumnIndexOrThrow("display_name"));

		this.Id = cCharacter.getLong(cCharacter.getColumnIndexOrThrow("_id"));
		this.Turn = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Turn"));
		this.CharacterSectorId = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("character_sector_id"));
		
		this.Credits = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Credits"));
		this.Health = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("Health"));
	    this.CharacterStatus = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("character_status"));
	    this.GameDifficult = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("game_difficulty"));
		this.Experience = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("current_xp"));
		this.ExperienceTotal = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("total_xp"));
		this.hatedPirate = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("syndicate_criminal"));
		this.buccaneerHated = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("clan_criminal"));
		this.CharacterTypeId = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("character_type"));
		this.CharacterDate = cCharacter.getString(cCharacter.getColumnIndexOrThrow("character_date"));

	    this.Officer1 = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("c_up_1"));
	    this.Officer2 = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("c_up_2"));
	    this.Officer3 = cCharacter.getInt(cCharacter.getColumnIndexOrThrow("c_up_3"));
 
		// Slot values are autoboxed to Integer, so the contains checks below compare by value.
		// Empty slots are added as 0.
		this.officerList.add(this.Officer1);
		this.officerList.add(this.Officer2);
		this.officerList.add(this.Officer3);

		// Each officer tested here grants two flags, and two officers can share a flag: MARCEN and
		// KEZAR both set hasMateOfficer. MARKOS, HOLLY and NATHAN grant no flag here.
		if (this.officerList.contains(OFFICER_MARCEN)) {
			this.hasMechOfficer = true;
			this.hasMateOfficer = true;
		}

		if (this.officerList.contains(OFFICER_KEZAR)) {
			this.hasMateOfficer = true;
			this.hasPilotOfficer = true;
		}
		
		if (this.officerList.contains(OFFICER_GALDA)) {
			this.hasMilOfficer = true;
			this.hasVetOfficer = true;
		}

		if (this.officerList.contains(OFFICER_DUNEDIN)) {
			this.hasSmugOfficer = true;
			this.hasPoliOfficer = true;
		}

		// A single slot holding OFFICER_NONE is enough to mark free space.
		if (this.Officer1 == OFFICER_NONE || this.Officer2 == OFFICER_NONE || this.Officer3 == OFFICER_NONE) {
			this.hasOfficerSpace = true;
		}
	}
}
