/*
 * Holds the shared numeric and string constants that the game's screens, engine and database code
 * look up instead of repeating literals: activity request and result codes, Intent extra keys,
 * direction and difficulty numbers, trade resource prices and icons, and a wind table. Several
 * groups are parallel, with a name, cost or drawable array indexed by the codes of a nested class,
 * so each code must stay equal to its position in that array. Most values are final, but a few
 * counts, level caps and two ID lists are plain statics that any code may change at run time.
 */
package com.syderia.games.pirates.db;

import com.syderia.games.ageofpirates.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Codes {

    // Logging Keys
    public static final String LOGTAG = "com.syderia.games.ageofpirates";
    /**
     * Same string as LOGTAG, so either name tags log lines identically.
     */
    public static final String LOG = LOGTAG;

    public static final int ID_OF_MAIN_CHAR = 1;

    // Destination Location Information
    public static final class Constants {
        public static final int START_REGION_ID = 31;
        public static final int RECOVER_REGION_ID = 32;
    }

    /**
     * Eight levels numbered 0 to 7 without gaps, GAME_DIFF_IMPOSS lowest and GAME_DIFF_BASIC
     * highest; inserting a level between them would shift every value after it.
     */
    public static final class GameDifficulty {
        public static final int GAME_DIFF_IMPOSS    = 0;
        public static final int GAME_DIFF_INSANE    = 1;
        public static final int GAME_DIFF_CRAZY     = 2;
        public static final int GAME_DIFF_HARD      = 3;
        public static final int GAME_DIFF_DIFFICULT = 4;
        public static final int GAME_DIFF_CHALLENGE = 5;
        public static final int GAME_DIFF_NORM      = 6;
        public static final int GAME_DIFF_BASIC     = 7;
    }

    /**
     * Sender and receiver match extras by the string value, not the constant name, so two
     * constants sharing a value would overwrite each other in one Intent; every value in this
     * class is distinct.
     */
    public static final class Extras {
        // List of strings for Intent marshalling
        public static final String GAME_DIFF        = "gd";
        public static final String GAME_NAME        = "gt";
        public static final String CHARACTER_ID     = "c";
        public static final String GAME_ID          = "g";

        // Generic Identification Numbers
        public static final String KEY_CHARACTER_ID = "cid";
        public static final String KEY_SHOP_ID      = "sid";
        public static final String KEY_ITEM_ID      = "iid";

        // Regions and Movement Model information
        public static final String KEY_REGION_MODEL = "rmod";
        public static final String KEY_GAME_MODEL   = "nullnilla";
        public static final String KEY_CHARACTER_MODEL  = "scim";

        public static final String KEY_BLOCK_MODEL  = "bmod";
        public static final String KEY_BLOCK_MODEL_ALIST = "abmodl";

        public static final String KEY_MONSTER_MODEL    = "mmod";
        public static final String KEY_JOB_MODEL    = "jmod";

        public static final String KEY_BLOCK_ID     = "bmodid";
        public static final String JOB_TEMPLATE_ID = "gjid";

        public static final String KEY_TMX =          "tmx";

        public static final String KEY_NORTH = "n";
        public static final String KEY_SOUTH = "s";
        public static final String KEY_EAST = "e";
        public static final String KEY_WEST = "w";

        // Direction and position values for game engine use
        public static final String KEY_CARDINAL_DIR = "compss";
        public static final String KEY_X = "XXxX";
        public static final String KEY_Y = "YYyY";

        // Cinematics
        public static final String KEY_CINEMA_ID        = "cinkey";
        public static final String KEY_OFFICER_ID       = "ofrkey";

        // Other model data
        public static final String KEY_CONTACT_ID = "con_id";

        public static final String KEY_WEAPON_ID = "attwepid";

        public static final String COMBAT_ID = "combatid";

        public static final String KEY_ENCOUNTER_RESULT = "EncRes";
    }

    /**
     * Cardinals 1 to 4 run SOUTH, WEST, NORTH, EAST and diagonals take 5 to 8. This order differs
     * from Region_to_Region_Nav_Directions (NORTH 0, EAST 1, SOUTH 2, WEST 3) and from the Result
     * move codes (NORTH 1 to WEST 4), so a value from one set cannot stand in for another; NORTH
     * is 3 here but 1 in Result.
     */
    public static final class FacingDirection {
        public static final int SOUTH       = 1;
        public static final int WEST        = 2;
        public static final int NORTH       = 3;
        public static final int EAST        = 4;
        public static final int SOUTHWEST   = 5;
        public static final int SOUTHEAST   = 6;
        public static final int NORTHWEST   = 7;
        public static final int NORTHEAST   = 8;
    }

    /**
     * Codes start at 1 so they index AttributeNames directly, with slot 0 holding "None";
     * AttributeNames[DEXTERITY] is AttributeNames[3], "Dexterity".
     */
    public static final class Attributes {
        public static final int CHARM           = 1;
        public static final int INTELLIGENCE    = 2;
        public static final int DEXTERITY       = 3;
        public static final int STRENGTH        = 4;
    }
    /**
     * Five entries for codes 0 to 4; a new attribute code needs its name at the same index, or
     * lookups shift or go out of bounds.
     */
    public static final String[] AttributeNames = {
            "None",
            "Charm",
            "Intelligence",
            "Dexterity",
            "Strength"
    };

    /**
     * Each code equals its index in AbilityNames, and the display name can differ from the
     * constant: AbilityNames[COMMANDING] is AbilityNames[4], "Command".
     */
    public static final class Abilities {
        public static final int GATHERING   = 1;
        public static final int SAILING     = 2;
        public static final int HAGGLE      = 3;
        public static final int COMMANDING  = 4;
        public static final int NAVIGATING  = 5;
        public static final int FENCING     = 6;
        public static final int INTIMIDATING = 7;
    }
    /**
     * Eight entries: "None" at 0, then one name per ability code 1 to 7 in code order.
     */
    public static final String[] AbilityNames = {
            "None",
            "Gathering",
            "Sailing",
            "Haggle",
            "Command",
            "Navigate",
            "Fencing",
            "Intimidation"
    };

    /** Result Codes **/
    public static final class Result {

        public static final int GAME_OVER = 0; //Character is dead
        /**
         * Result codes run 0 to 15 without repeats. The moves go clockwise from NORTH, in the same
         * order as Region_to_Region_Nav_Directions but one higher: NORTH is 0 there and 1 here.
         */
        public static final int MOVE_NORTH = 1;
        public static final int MOVE_EAST = 2;
        public static final int MOVE_SOUTH = 3;
        public static final int MOVE_WEST = 4;
        public static final int MOVE_NO_DIR = 5;

        public static final int MOVE_BLOCK_TRIGGERED = 6;
        public static final int COMBAT_REQUIRED = 7;
        public static final int TAXI_REQUIRED = 8;
        public static final int NAVI_REQUIRED = 9;
        public static final int BLOCK_COMBAT_REQUIRED = 10;

        public static final int TARGET_KILLED = 11;
        public static final int TARGET_DOWN = 12;
        public static final int TARGET_KILLED_BOSS = 13;
        public static final int TARGET_DOWN_BOSS = 14;

        public static final int ENCOUNTER_RESULT = 15;
    }

    /**
     * A separate numbering from Result: a bare 2 means RESULT_VICTORY_DESTROYED here but MOVE_EAST
     * in Result, so the reader must know which set produced it.
     */
    public static final class ResultCodes {

        public static final int RESULT_VICTORY_CAPTURED = 1;
        public static final int RESULT_VICTORY_DESTROYED = 2;
        public static final int RESULT_DEFEATED = 3;
        public static final int RESULT_DRAW = 4;
        public static final int RESULT_PEACE = 5;
        public static final int RESULT_ESCAPE = 6;
        /**
         * Equals the top-level Codes.RESULT_DEAD, so the two constants compare equal.
         */
        public static final int RESULT_DEAD = 999;

    }

    /** Activity Request Codes **/
    // Reasons for requesting a call-and-response on the Intent.
    public static final class Request {
        /**
         * Request codes 1 to 40 are each used once, with 30 declared first and 31 to 40 following
         * 29. Activity results are routed by this number, so a new code needs an unused value such
         * as 41.
         */
        public static final int ACTIVITY_NEW_GAME_SETUP_DIFF            = 30;

        public static final int ACTIVITY_NEW_GAME_SETUP_DIAG = 1;
        public static final int ACTIVITY_UNLOAD_GAME_DIAG = 2;
        public static final int ACTIVITY_BATTLE_SCREEN = 3;
        public static final int ACTIVITY_WALKI_SCREEN = 4;
        public static final int ACTIVITY_SHOP_SCREEN = 5;
        public static final int ACTIVITY_EVENT_SCREEN = 6;
        public static final int ACTIVITY_ATTACK_SCREEN = 7;
        public static final int ACTIVITY_DEFEND_SCREEN = 8;
        public static final int ACTIVITY_SHOP_SCREEN_ARMOR = 9;
        public static final int ACTIVITY_SHOP_SCREEN_WEAPONS = 10;
        public static final int ACTIVITY_SHOP_SCREEN_EQUIP = 11;
        // HOTEL Items:
        public static final int ACTIVITY_SHOP_SCREEN_HOTEL = 12;
        public static final int ACTIVITY_SHOP_SCREEN_JOB = 13;
        public static final int ACTIVITY_SHOP_SCREEN_CYBER = 14;
        public static final int ACTIVITY_SHOP_SCREEN_DATACOMM = 15;
        public static final int ACTIVITY_SHOP_SCREEN_BOSS = 16;

        public static final int ACTIVITY_SHOP_SCREEN_JOB_ATTEMPT = 17;
        public static final int ACTIVITY_COMBAT_VICTORY = 18;
        public static final int ACTIVITY_COMBAT_LOSS = 19;
        public static final int ACTIVITY_SCREEN_ENCOUNTER = 20;
        public static final int ACTIVITY_REGIONENGINE = 21;
        public static final int ACTIVITY_SCREEN_CONTACT = 22;
        public static final int ACTIVITY_SCREEN_CONTACT_TAXI = 23;
        public static final int ACTIVITY_SCREEN_STATUS = 24;
        public static final int ACTIVITY_SHOP_SCREEN_MATRIXCOMM = 25;
        public static final int ACTIVITY_SHOP_SCREEN_MATRIXHOST = 26;
        public static final int ACTIVITY_COMBAT_STATUS = 27;
        public static final int ACTIVITY_COMBAT_ROSTER = 28;
        public static final int ACTIVITY_COMBAT_ESCAPE = 29;

        public static final int ACTIVITY_MINIMAP = 31;
        public static final int ACTIVITY_REGIONMAP = 32;
        public static final int ACTIVITY_NAVIMAP = 33;
        public static final int ACTIVITY_SHOP_SCREEN_CLINIC = 34;
        public static final int ACTIVITY_SCREEN_CONTACT_DATA = 35;
        public static final int ACTIVITY_CINEMAPLAYER = 36;
        public static final int ACTIVITY_SHOP_SCREEN_BACKROOM = 37;
        public static final int ACTIVITY_SHOP_SCREEN_BACKROOM_TEAM = 38;
        public static final int ACTIVITY_NEW_GAME_SETUP_DIFF_CUST = 39;
        public static final int ACTIVITY_OFFICER_OFFER = 40;
    }

    //CARINAL DIRECTION VALUES FOR Region navigation
    public static final class Region_to_Region_Nav_Directions {
        /**
         * Clockwise from 0, so turning right is (d + 1) % 4 and the opposite direction is (d + 2)
         * % 4; EAST 1 gives SOUTH 2 and WEST 3. NONE is -1, outside that range, and must be
         * checked before such arithmetic.
         */
        public static final int NORTH = 0;
        public static final int EAST = 1;
        public static final int SOUTH = 2;
        public static final int WEST = 3;
        public static final int NONE = -1;
    }

    //NPC Monster Type Information
    public static final class EnemyTypes {
        public static final int MERCHANTS = 0;
        public static final int SMUGGLERS = 1;
        public static final int BOUNTY = 2;
        public static final int PIRATES = 3;
        public static final int WARSHIP = 4;
        public static final int ALIEN = 5;
        public static final int HULK = 6;
    }

    // Regional Category Codes
    public static final class SectorTypeList {
        public static final int STAR    = 1;
        public static final int SPACE   = 2;
        public static final int CIVILIZED  = 3;
        public static final int FRINGE  = 4;
        public static final int FERAL   = 5;
        public static final int DEAD    = 6;
    }

    public static final int MAX_CONFLICT_COUNT = 7;
    /** RUMOR CODES**/
    public static int NUMBER_OF_LAND_RUMORS = 5;

    /**
     * Like the land rumor count above, these counts are not final, so any code can reassign them
     * and later readers see the new value.
     */
    public static int NUMBER_OF_DOCK_RUMORS = 8;

    public static int NUMBER_OF_SECTOR_RUMORS = 4;

    /**
     * Turn outcomes take 0 to 8, plus TURN_ERROR at -1. They reuse values from Result (2 is
     * TURN_COMBAT_REQUIRED here and MOVE_EAST there), so a turn result only makes sense where this
     * set is expected.
     */
    public static final int NO_TURN_RESULT = 0;
    public static final int TURN_CONSUMED = 1;
    public static final int TURN_COMBAT_REQUIRED = 2;
    public static final int TURN_MOVE_SHIP = 3;
    public static final int TURN_LAND_SHIP = 4;
    public static final int TURN_DOCK_SHIP = 5;
    public static final int TURN_CONTRACT = 6;
    public static final int TURN_MUTINY = 7;
    public static final int TURN_SUCCESS = 8;

    public static final int TURN_ERROR = -1;

    public static final float LUX_SUPPLY_USAGE_VALUE = 60;
    public static final float SUPPLY_USAGE_VALUE = 45;

    /**
     * Same 999 as ResultCodes.RESULT_DEAD; changing one without the other makes them disagree.
     */
    public static final int RESULT_DEAD = 999;

    public static int MaximumCaptainLevel = 20;
    public static int MaximumShipIndex = 20;

    /**
     * WIND_TURNS is read as WIND_TURNS[row][column]. Each of rows 1 to 8 holds exactly one -3 and
     * one 2; the rest of its entries are 0, 1 or -1. Rows 1 to 4 place the -3 and 2 within columns
     * 1 to 4, and rows 5 to 8 within columns 5 to 8. For example, WIND_TURNS[1][2] is -3 and
     * WIND_TURNS[1][4] is 2.
     */
    public static final class WindTurnMatrix {
        public static final byte[] WIND_CODES = {0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        /**
         * Nine rows. Rows 1 to 8 have nine entries each, with column 0 always 0, so their
         * meaningful indexes run from 1 to 8, the same range as the FacingDirection codes. Row 0
         * (Calm) has nine entries too, all 1.
         */
        public static final int[][] WIND_TURNS =
            {{1, 1, 1, 1, 1, 1, 1, 1, 1},
             {0, 0, -3, 0, 2, -1, 1, -1, 1},
             {0, 2, 0, -3, 0, 1, 1, -1, -1},
             {0, 0, 2, 0, -3, 1, -1, 1, -1},
             {0, -3, 0, 2, 0, -1, -1, 1, 1},
             {0, -1, -1, 1, 1, -3, 0, 0, 2},
             {0, -1, 1, 1, -1, 0, -3, 2, 0},
             {0, 1, -1, -1, 1, 0, 2, -3, 0},
             {0, 1, 1, -1, -1, 2, 0, 0, -3}};
    }

    public static final class Drawables {

        /**
         * Java fills a new int[43] with zeros, and final fixes only the reference, so any code may
         * write entries at indexes 0 to 42.
         */
        public static final int[] DRAWABLE_REGION_IDX = new int[43];

        public static final int[] BUTTONS = {
        };

        public static final int[] BACKGROUND_IMAGE = {
        };

        public static final int[] BACKGROUNDS = {
        };

    }

    public static final String DATABASE_SECRETS =
        "/data/data/com.syderia.games.ageofpirates/databases/secrets";

    public static final String DATABASE_SECRETS_STORE_BASE =
        "/data/data/com.syderia.games.ageofpirates/secrets_";

    public final static int RESOURCE_DICE = 13;

    /**
     * Action codes 0 to 8 are each unique; 0 is a real action here, so it cannot double as "no
     * action".
     */
    public static final class ItemActions {
        public static final int CONTRACT_PACKAGE = 0;
        public static final int MEDICAL_HEALING = 1;
        public static final int MAGLOCK_ACTION = 2;
        public static final int STIM_HEALING = 3;
        public static final int ROUNDS_PISTOL = 4;
        public static final int ROUNDS_AUTO = 5;
        public static final int ROUNDS_HEAVY = 6;
        public static final int LINK_COMPUTER = 7;
        public static final int ADD_CONTACT = 8;
    }

    public static final class Menu {
        public static final int MENU_STATUS = 0;
        public static final int MENU_CONTRACTS = 1;
        public static final int MENU_CENTER = 2;
        public static final int MENU_MAP = 3;
        public static final int MENU_HELP = 4;
        public static final int MENU_OPTIONS = 5;
        public static final int MENU_SCORE = 6;
        public static final int MENU_QUIT = 7;
    }

    /**
     * Types 0 to 5 and actions 0 to 1 are separate numberings: CONTRACT_TYPE_PICKUP and
     * CONTRACT_ACTION_SHOP are both 0, and only the field they are stored in tells them apart.
     */
    public static final class Contracts {
        public final static int CONTRACT_TYPE_PICKUP = 0;
        public final static int CONTRACT_TYPE_DELIVER = 1;
        public final static int CONTRACT_TYPE_DESTROY = 2;
        public final static int CONTRACT_TYPE_MESSAGE = 3;
        public final static int CONTRACT_TYPE_BOUNTY = 4;
        public final static int CONTRACT_TYPE_PASSAGE = 5;

        public final static int CONTRACT_ACTION_SHOP = 0;
        public final static int CONTRACT_ACTION_TOWER = 1;

    }

    public static final class Items {
        public static final int PACKAGE = 4;
    }

    public static final class ResourceCosts {
        //Rations, Dock_Rations
        public static final int Dock_Rations = 20;
        //Lux_Rations, Dock_Lux_Rations
        public static final int Dock_Lux_Rations = 75;
        //Journals, Dock_Records
        public static final int Dock_Records = 600;
        //Electronics, Dock_Electronics
        public static final int Dock_Electronics = 900;
        //Weapons, Dock_Weapons
        public static final int Dock_Weapons = 300;

        //Artifacts, Dock_Artifacts
        public static final int Dock_Artifacts = 3000;
        //Chemicals, Dock_Chemicals
        public static final int Dock_Chemicals = 150;
        //Vodka, Dock_Vodka
        public static final int Dock_Vodka = 100;
        //Clothing, Dock_Clothing
        public static final int Dock_Clothing = 250;
        //Plants, Dock_Plants
        public static final int Dock_Plants = 50;

        //Spice, Dock_Spice
        public static final int Dock_Spice = 500;
        //Crystals, Dock_Crystals
        public static final int Dock_Crystals = 200;
        //Metals, Dock_Metals
        public static final int Dock_Metals = 300;
        /**
         * The same prices as the fields above, in TradeResources order 0 to 12, but written as
         * literals. Editing a named price leaves this list unchanged, so both must be edited
         * together. For example, ResourceCostsList[TradeResources.SPICE] is ResourceCostsList[10],
         * which is 500, equal to Dock_Spice. GUNS (13) and later resources have no entry, and
         * indexing them throws ArrayIndexOutOfBoundsException.
         */
        public static final int[] ResourceCostsList = {20,75,600,900,300,3000,150,100,250,50,500,200,300};
    }

    public static final class ResourceInfo {
        /**
         * Twenty-one drawable IDs indexed by TradeResources codes 0 to 20;
         * ResourceRes[TradeResources.HEALTH] is index 19, R.drawable.health. Some images repeat,
         * such as cannon_shot at 4, 13 and 14, so an ID alone does not identify a resource.
         */
        public static final int[] ResourceRes = {
            R.drawable.rations,
            R.drawable.luxury,
            R.drawable.journals,
            R.drawable.maps,
            R.drawable.cannon_shot,
            R.drawable.gold,

            R.drawable.molasses,
            R.drawable.rum,
            R.drawable.silks,
            R.drawable.tobacco,
            R.drawable.spices,
            R.drawable.canvas,

            R.drawable.timber,
            R.drawable.cannon_shot,
            R.drawable.cannon_shot,
            R.drawable.repair_hull,
            R.drawable.repair_sail,

            R.drawable.repair_mast,
            R.drawable.repair_hull,
            R.drawable.health,
            R.drawable.resource_silver,
        };

        /**
         * Codes 0 to 20 without gaps. They index ResourceRes fully but ResourceCostsList only up
         * to METALS at 12. A new resource needs an entry at the same position in each array it is
         * used with.
         */
        public static final class TradeResources {
            public static final int  RATIONS = 0;
            public static final int  LUX_RATIONS = 1;
            public static final int  RECORDS = 2;
            public static final int  ELECTRONICS = 3;
            public static final int  WEAPONS = 4;

            public static final int  ARTIFACTS = 5;
            public static final int  CHEMICALS = 6;
            public static final int  VODKA = 7;
            public static final int  CLOTHING = 8;
            public static final int  PLANTS = 9;

            public static final int  SPICE = 10;
            public static final int  CRYSTALS = 11;

            public static final int  METALS = 12;
            public static final int  GUNS = 13;
            public static final int  TORPS = 14;

            public static final int  ARMOR = 15;
            public static final int  SOLAR = 16;
            public static final int  ENGINE = 17;
            public static final int  HULL = 18;
            public static final int  HEALTH = 19;
            public static final int  CREDITS = 20;
        }

    }

    public static class RepairCosts {
        public static final int SOLAR = 200, ENGINE = 900, HULL = 1500, MIL_ARMOR = 1350, MIL_TORP = 2700, MIL_GUN = 2000;
    }

    public static final int CREDIT_MULTIPLER = 1800;

    public static int NUMBER_OF_EMPIRES = 7;

    /**
     * Wrapping Arrays.asList in a new ArrayList gives a growable list, so add and remove work. The
     * two lists hold disjoint IDs, 1 to 3 and 4 to 6.
     */
    public static ArrayList<Integer> syndicateList = new ArrayList<Integer>(Arrays.asList(1, 2, 3));
    public static ArrayList<Integer> clanList = new ArrayList<Integer>(Arrays.asList(4, 5, 6));
}
