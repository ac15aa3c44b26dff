/*
 * Gathers the string keys the game uses to store and look up values passed between its parts,
 * grouped by the existing comments into splash, intent, model, log, stash, land, dock, rank,
 * rumor, score and ship upgrade entries. The class has only public static final String fields and
 * no methods or state, so any pairing of a key with a value type lives entirely in the code that
 * writes and reads it.
 */
package com.syderia.games.pirates.models;

public class ModelData {
    public static final String KEY_SPLASH = "splash_key";
    public static final String KEY_SPLASH_TXT = "splash_text";
    public static final String KEY_SPLASH_ART = "splash_art";

    public static final String KEY_IS_FROM_MIL_FLAG = "hard_case";
    public static final String KEY_IS_FROM_PRINCE_FLAG = "purple_rain";

    public static final String KEY_CHARACTER_IS_READWRITE = "rw_char";

    public static final String KEY_MAP_ELEVATION = "erlevation";

    // Intent data
    public static final String KEY_MENU_MODE = "menmode";
    public static final String KEY_REGION_ID = "regionid";
    public static final String KEY_RESOURCE = "res";
    public static final String KEY_SECTOR_MODEL = "sector_model_extra";

    public static final String KEY_SECTOR_LAND_ID = "kslid";
    public static final String KEY_SECTOR_DOCK_ID = "ksdid";

    public static final String KEY_CHARACTER_OFFICER = "office";

    //Main Game Models
    public static final String KEY_TRADE_MODEL = "trade_model_extra";
    public static final String KEY_GAME_MODEL = "game_model_extra";
    /**
     * Holds the same string as KEY_GAME_MODEL, so wherever keys are compared by value the two
     * names address one entry, and a value stored under either replaces the other.
     */
    public static final String KEY_CONTRACT_MODEL = "game_model_extra";
    public static final String KEY_SHIP_MODEL = "ship_model_extra";
    public static final String KEY_SHIP_MODEL_HOSTILE = "ship2_model_extra";
    public static final String KEY_CHARACTER_MODEL = "character_model_extra";
    public static final String KEY_CHARACTER_MODEL_HOSTILE = "character2_model_extra";

    // Log models
    public static final String KEY_LOG_MODEL = "logarray";
    public static final String KEY_LOG_MODEL_TEXT = "logarray2";

    // Stash model
    public static final String KEY_STASH_MODEL = "stash_model";

    // Land model
    public static final String KEY_SECTOR_LAND_MODEL = "land_model_extra";

    // Dock model
    public static final String KEY_SECTOR_DOCK_MODEL = "dock_model_extra";
    /**
     * Equal to the string of KEY_SECTOR_MODEL, so the same one-entry rule applies to these two
     * names.
     */
    public static final String KEY_SECTOR_NAME = "sector_model_extra";

    //Rank and rumor models
    public static final String KEY_RANK_MODEL = "ranks";
    public static final String KEY_RUMOR_MODEL = "rumors";

    //Score model
    public static final String KEY_SCORE_MODEL = "scoremo";

    // Ranks
    public static final String KEY_1_RANK_MODEL = "r1";
    /**
     * Together with KEY_1_RANK_MODEL these make six keys whose strings differ only in the digit.
     */
    public static final String KEY_2_RANK_MODEL = "r2";
    public static final String KEY_3_RANK_MODEL = "r3";
    public static final String KEY_4_RANK_MODEL = "r4";
    public static final String KEY_5_RANK_MODEL = "r5";
    public static final String KEY_6_RANK_MODEL = "r6";

    // Ship Upgrade
    public static final String SHIP_UPGRADE_CLASS = "SHIP_UPGRADE_CLASS";
    public static final String SHIP_UPGRADE_OPTION = "SHIP_UPGRADE_OPTION";

}
