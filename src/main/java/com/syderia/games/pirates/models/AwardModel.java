/*
 * Defines the eighteen award type ids, 0 through 17, and holds one earned award, built either from
 * a bare type id or from a database row. AWARD_ICONS is indexed by that type id to pick the
 * drawable shown for an award, so the constants and the icon array must stay in the same order.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.ageofpirates.R;

public class AwardModel {

	/**
	 * Ids come in groups of three per theme, in the same order as AWARD_ICONS, so each id is also
	 * an index into that array.
	 */
	public static final int AWARD_0_SURVIVAL_1 = 0;
	
	public static final int AWARD_1_SURVIVAL_2 = 1;
	
	
	
	public static final int AWARD_2_SURVIVAL_3 = 2;
	
	
	
	public static final int AWARD_3_TREASURE_1 = 3;
	
	public static final int AWARD_4_TREASURE_2 = 4;
	
	public static final int AWARD_5_TREASURE_3 = 5;
	
	public static final int AWARD_6_CITIES_1 = 6;
	
	public static final int AWARD_7_CITIES_2 = 7;
	
	public static final int AWARD_8_CITIES_3 = 8;
	
	public static final int AWARD_9_FAME_1 = 9;
	
	public static final int AWARD_10_FAME_2 = 10;
	
	public static final int AWARD_11_FAME_3 = 11;
	
	public static final int AWARD_12_HUNTER_1 = 12;
	
	public static final int AWARD_13_HUNTER_2 = 13;
	
	public static final int AWARD_14_HUNTER_3 = 14;
	
	public static final int AWARD_15_DEMON_1 = 15;
	
	public static final int AWARD_16_DEMON_2 = 16;
	
	public static final int AWARD_17_DEMON_3 = 17;
	
	/**
	 * Holds the highest id, not the count: there are 18 ids, so a loop over all awards must
	 * include this value.
	 */
	public static final int AWARD_MAX_NUM = 17;

	

	public String mCharName;
	public long CharacterId;
	public int AwardTypeId;
	public int GameDifficult;

	/**
	 * One drawable per id, 18 entries from index 0 to AWARD_MAX_NUM; each group of three shares an
	 * icon, and ids 12 to 17, hunter and demon alike, all use the monsters icon.
	 */
	public static final int[] AWARD_ICONS = new int[] { 
            R.drawable.award_age_gold,
            R.drawable.award_age_gold,
            R.drawable.award_age_gold,
            R.drawable.award_riches_gold,
            R.drawable.award_riches_gold,
            R.drawable.award_riches_gold,
            R.drawable.award_explorer_gold,
            R.drawable.award_explorer_gold,
            R.drawable.award_explorer_gold,
            R.drawable.award_reputation_gold,
            R.drawable.award_reputation_gold,
            R.drawable.award_reputation_gold,
            R.drawable.award_monsters_gold,
            R.drawable.award_monsters_gold,
            R.drawable.award_monsters_gold,
            R.drawable.award_monsters_gold,
            R.drawable.award_monsters_gold,
            R.drawable.award_monsters_gold	                    
            };


	/**
	 * Only the type is set; CharacterId and GameDifficult stay 0 and mCharName stays null.
	 */
	public AwardModel(int award) {
		AwardTypeId = award;
	}


	/**
	 * The cursor must already sit on a row, and getColumnIndexOrThrow throws
	 * IllegalArgumentException if any of the four named columns is absent.
	 */
	public AwardModel(Cursor cst) {
		
		CharacterId = cst.getInt(cst.getColumnIndexOrThrow("character_id"));
		AwardTypeId = cst.getInt(cst.getColumnIndexOrThrow("award_type_id")); 
		GameDifficult = cst.getInt(cst.getColumnIndexOrThrow("game_difficulty"));
	    mCharName = cst.getString(cst.getColumnIndexOrThrow("character_display_name")); 
				
	}
}
