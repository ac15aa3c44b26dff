/*
 * Maps the game's SQLite tables (characters, ships, docks, lands, ranks, contracts, events,
 * conflicts, stashes, scores, awards and world state) onto single-statement Java calls. Each
 * public method builds a ContentValues or SQL string from the column-name constants and runs one
 * insert, update, delete or query on mDb, which open() sets from the nested DatabaseHelper. Most
 * fetch methods return a Cursor already moved to its first row and leave closing it to the caller.
 * Removing a character takes two calls: killCharacter marks it dead and clears its per-game rows,
 * then deleteCharacter drops the character row with its log and score. The schema is built by
 * DatabaseHelper.onCreate the first time a database file is opened, by running a raw SQL resource
 * line by line.
 */
package com.syderia.games.pirates.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.db.DbGameAdapterBase;
import com.syderia.games.storyteller.utility.GameLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Database access helper for the game. Defines the CRUD operations on
 * characters, ships, docks, lands, contracts, events, conflicts, stashes,
 * scores, awards and the world state.
 */
public class StarTraderDbAdapter extends DbGameAdapterBase
{

  /*
   * Database Fields
   */

  public static final String KEY_ROWID = "_id";

  // Characters

  public static final String KEY_CHARACTER_DATE = "character_date";

  /**
   * Column names of the Characters table. character_col_list gathers them as the projection for
   * fetchCharacter and fetchAllCharacters, so a new column must be added there as well before
   * those cursors can return it.
   */
  public static final String KEY_CHARACTER_CHARISMA = "Charisma_Stat";

  public static final String KEY_CHARACTER_NAME = "display_name";

  public static final String KEY_CHARACTER_QUICKNESS = "Quickness_Stat";

  public static final String KEY_CHARACTER_WISDOM = "Wisdom_Stat";

  public static final String KEY_CHARACTER_STRENGTH = "Strength_Stat";

  public static final String KEY_CHARACTER_NEGOTIATE = "negotiate_skill";

  public static final String KEY_CHARACTER_EXPLORER = "explorer_skill";

  public static final String KEY_CHARACTER_INTIMIDATE = "intimidate_skill";

  public static final String KEY_CHARACTER_PILOT = "pilot_skill";

  public static final String KEY_CHARACTER_WARRIOR = "warrior_skill";

  public static final String KEY_CHARACTER_TACTICS = "tactics_skill";

  public static final String KEY_CHARACTER_STEALTH = "stealth_skill";

  /**
   * createNewCharacter starts health at 10 and updateCharacter_UpdateHealth refuses values above
   * 10, while updateCharacter_RemoveCharacterHealth subtracts one with no lower bound.
   */
  public static final String KEY_CHARACTER_HEALTH = "Health";

  /**
   * Written as an absolute amount by updateCharacterCredits, createNewCharacter and
   * createCopyCharacter; no method here adds to or subtracts from it in SQL.
   */
  public static final String KEY_CHARACTER_CREDITS = "Credits";

  public static final String KEY_CHARACTER_EMPIRE_ID = "character_empire_id";

  public static final String KEY_CHARACTER_SHIP_ID = "character_ship_id";

  public static final String KEY_CHARACTER_SECTOR_ID = "character_sector_id";

  public static final String KEY_CHARACTER_TURN = "Turn";

  public static final String KEY_CHARACTER_CRIM_CLAN = "clan_criminal";

  public static final String KEY_CHARACTER_CRIM_SYN = "syndicate_criminal";

  /**
   * Holds GAME_STATUS_ALIVE or GAME_STATUS_DEAD as written here: both create methods write ALIVE,
   * killCharacter writes DEAD, and fetchCharacterList keeps only rows equal to ALIVE.
   */
  public static final String KEY_CHARACTER_GAME_STATUS = "character_status";

  public static final String KEY_CHARACTER_GAME_DIFFICULTY = "game_difficulty";

  public static final String KEY_CHARACTER_TYPE = "character_type";

  /**
   * total_xp only grows through updateCharacter_AddCharacterXp, which raises it together with
   * current_xp; updateCharacter_Experience sets current_xp alone and leaves this column as it was.
   */
  public static final String KEY_CHARACTER_TOTAL_XP = "total_xp";

  public static final String KEY_CHARACTER_XP = "current_xp";

  /**
   * The three officer slots c_up_1 to c_up_3 are written together by updateCharacter_Officers and
   * createCopyCharacter; createNewCharacter fills only the first slot.
   */
  public static final String KEY_CHARACTER_OFFICER_ONE = "c_up_1";

  public static final String KEY_CHARACTER_OFFICER_TWO = "c_up_2";

  public static final String KEY_CHARACTER_OFFICER_THREE = "c_up_3";

  // Docks

  public static final String KEY_SECTORDOCKS_DISPLAY_NAME = "dock_display_name";

  /**
   * Column names of the SectorDocks table. dock_cols lists them for fetchDock, and
   * fetchDockBySectorId repeats the same list inline, so a change must be made in both places.
   */
  public static final String KEY_SECTORDOCKS_ECON_RATING = "dock_economy_rating";

  public static final String KEY_SECTORDOCKS_ECON_TYPE = "dock_economy_type";

  public static final String KEY_SECTORDOCKS_EX_NAME = "dock_exchange_display_name";

  public static final String KEY_SECTORDOCKS_EX_RATING = "dock_exchange_rating";

  public static final String KEY_SECTORDOCKS_HALL_NAME = "spice_hall_display_name";

  public static final String KEY_SECTORDOCKS_HALL_RATING = "spice_hall_rating";

  public static final String KEY_SECTORDOCKS_PRINCE_NAME = "prince_display_name";

  public static final String KEY_SECTORDOCKS_PRINCE_RATING = "prince_rating";

  /**
   * fetchDockBySectorId filters on this column; if a sector holds several docks the cursor holds
   * several rows, positioned on the first.
   */
  public static final String KEY_SECTORDOCKS_SECTOR_ID = "dock_sector_id";

  public static final String KEY_SECTORDOCKS_SECURE_RATING = "dock_security_rating";

  public static final String KEY_SECTORDOCKS_EMPIRE_ID = "dock_empire_id";

  // Lands

  public static final String KEY_SECTORLANDS_CACHE_RATING = "cache_rating";

  /**
   * Column names of the SectorLands table, read by fetchLand and fetchLandBySectorId with the same
   * inline projection and written by createNewLand.
   */
  public static final String KEY_SECTORLANDS_DANGER = "danger";

  public static final String KEY_SECTORLANDS_EXPLORER_RATING = "explorer_rating";

  public static final String KEY_SECTORLANDS_GATHER_RATING = "gather_rating";

  public static final String KEY_SECTORLANDS_NAME = "land_display_name";

  public static final String KEY_SECTORLANDS_RICHNESS = "richness";

  /**
   * The sector a land belongs to; fetchLandBySectorId matches it, while fetchLand matches the
   * land's own _id.
   */
  public static final String KEY_SECTORLANDS_SECTOR_ID = "land_sector_id";

  // Ships

  public static final String KEY_SHIPS_ARMOR = "ship_armor_current";

  /**
   * Ship statistics come in current and maximum pairs. updateShip_Combat and the single setters
   * write current values, the updateShip_Max_* methods write maximums, and only updateShip_Crew
   * compares a current value against a maximum, which the caller passes in.
   */
  public static final String KEY_SHIPS_ARMOR_MAX = "ship_armor_max";

  /**
   * Owner of the ship. killCharacter, count_Ships, count_ShipsInDock and fetchShipsInDryDock all
   * filter on it, and updateShip_Status rewrites it when a ship changes hands.
   */
  public static final String KEY_SHIPS_CHARACTER_ID = "character_id";

  public static final String KEY_SHIPS_CREW = "ship_crew_current";

  public static final String KEY_SHIPS_CREW_MAX = "ship_crew_max";

  public static final String KEY_SHIPS_EMPIRE_ID = "ship_empire_id";

  public static final String KEY_SHIPS_ENGINES_MAX = "ship_engines_max";

  public static final String KEY_SHIPS_ENGINES = "ship_engines_current";

  public static final String KEY_SHIPS_GUNS = "ship_guns_current";

  public static final String KEY_SHIPS_GUNS_MAX = "ship_guns_max";

  /**
   * Cargo hold columns. The Stashes table uses the very same names through the KEY_STASH_HOLD_*
   * constants, so a quantity can be moved between a ship and a stash column for column.
   */
  public static final String KEY_SHIPS_HOLD_ART = "artifacts_hold";

  public static final String KEY_SHIPS_HOLD_CHM = "chemicals_hold";

  public static final String KEY_SHIPS_HOLD_CLO = "clothing_hold";

  public static final String KEY_SHIPS_HOLD_CRY = "crystals_hold";

  public static final String KEY_SHIPS_HOLD_ELT = "electronics_hold";

  public static final String KEY_SHIPS_HOLD_LUX = "lux_rations_hold";

  public static final String KEY_SHIPS_HOLD_MAX = "ship_hold_max";

  public static final String KEY_SHIPS_HOLD_MTL = "metals_hold";

  public static final String KEY_SHIPS_HOLD_PLA = "plants_hold";

  public static final String KEY_SHIPS_HOLD_RAT = "rations_hold";

  public static final String KEY_SHIPS_HOLD_REC = "records_hold";

  public static final String KEY_SHIPS_HOLD_SPC = "spice_hold";

  public static final String KEY_SHIPS_HOLD_VOD = "vodka_hold";

  public static final String KEY_SHIPS_HOLD_WEP = "weapons_hold";

  /**
   * ship_rations is written as a float by updateShip_UnpackRations and updateShip_Moveset and is
   * kept apart from the integer count in rations_hold.
   */
  public static final String KEY_SHIPS_RATIONS = "ship_rations";

  /**
   * Kept between 0 and 10 inclusive by updateShip_Morale and updateShip_Moveset; createNewShip
   * always starts it at 8.
   */
  public static final String KEY_SHIPS_MORALE = "ship_morale";

  public static final String KEY_SHIPS_HULL_MAX = "ship_hull_max";

  public static final String KEY_SHIPS_HULL = "ship_hull_current";

  public static final String KEY_SHIPS_TYPE_ID = "ship_type_id";

  public static final String KEY_SHIPS_NAME = "ship_display_name";

  public static final String KEY_SHIPS_STATUS = "ship_status";

  public static final String KEY_SHIPS_SECTOR_ID = "ship_sector_id";

  public static final String KEY_SHIPS_SPEED = "ship_speed";

  public static final String KEY_SHIPS_AGILE = "ship_agile";

  /**
   * Upgrade flags up_a, up_b, up_c, up_s and up_t are written one at a time by the updateShip_Up_*
   * methods and all together by createNewShip.
   */
  public static final String KEY_SHIPS_UP_ARMOR = "up_a";

  public static final String KEY_SHIPS_UP_BOARD = "up_b";

  public static final String KEY_SHIPS_UP_CREW = "up_c";

  public static final String KEY_SHIPS_UP_SOLAR = "up_s";

  public static final String KEY_SHIPS_UP_TORP = "up_t";

  public static final String KEY_SHIPS_TORP = "ship_torpedo_current";

  public static final String KEY_SHIPS_SOLAR = "ship_solar_current";

  public static final String KEY_SHIPS_TORP_MAX = "ship_torpedo_max";

  public static final String KEY_SHIPS_SOLAR_MAX = "ship_solar_max";

  public static final String KEY_SHIPS_CREW_NORM = "crew_normal";

  public static final String KEY_SHIPS_CREW_POOR = "crew_poor";

  public static final String KEY_SHIPS_CREW_GOOD = "crew_vets";

  public static final String KEY_SHIPS_CREW_GREAT = "crew_loyal";

  // Ship Types

  public static final String KEY_SECTYPE_SHIPS_HULKS = "hulk";

  /**
   * Columns of SectorTypeShips; fetchSectorTypeShips reads one row of them per sector type,
   * matched on sector_type_id rather than on _id.
   */
  public static final String KEY_SECTYPE_SHIPS_ALIENS = "alien";

  public static final String KEY_SECTYPE_SHIPS_MERCHANT = "merchants";

  public static final String KEY_SECTYPE_SHIPS_BOUNTY = "bounty";

  public static final String KEY_SECTYPE_SHIPS_PIRATES = "pirate";

  public static final String KEY_SECTYPE_SHIPS_SMUGGLERS = "smugglers";

  public static final String KEY_SECTYPE_SHIPS_WARSHIP = "warship";

  public static final String KEY_SECTYPE_SEC_ID = "sector_type_id";

  // Ranks

  public static final String KEY_RANKS_EMPIRE = "empire_id";

  /**
   * CharacterRanks holds a row for each character and empire pair that createCharacterRank
   * inserts; the rank queries join it to Empires on empire_id to add the empire's name and type.
   */
  public static final String KEY_RANKS_CHARACTER = "character_id";

  /**
   * updateCharacter_AddCharacterRep adds to this column on every rank row of a character, and
   * fetchAllCharacterRanksByType sorts on it from highest to lowest.
   */
  public static final String KEY_RANKS_REP = "rep";

  public static final String KEY_RANKS_RANK = "rank";

  public static final String KEY_RANKS_PERMIT = "permit";

  public static final String KEY_RANKS_EDICT = "edict";

  // Empires

  public static final String KEY_EMPIRES_NAME = "empire_display_name";

  /**
   * Compared with the type_id argument of fetchAllCharacterRanksByType and used as the sort key of
   * fetchAllCharacterRanks.
   */
  public static final String KEY_EMPIRES_TYPE = "empire_type";

  // Contracts
  public static final String KEY_CONTRACTS_EMPIRE = "empire_id";

  /**
   * KEY_JOIN_CONTRACT_EMPIRE_ID2 names this same column, so either constant reaches the hostile
   * empire id written by createContract.
   */
  public static final String KEY_CONTRACTS_HOSTILE_EMPIRE = "hostile_empire_id";

  public static final String KEY_CONTRACTS_SECTOR = "sector_id";

  public static final String KEY_CONTRACTS_TYPE = "contract_type";

  public static final String KEY_CONTRACTS_CHARACTER = "character_id";

  /**
   * fetchSectorCharacterContracts fixes this column to 4, while
   * fetchCharacterContractsByDockAndAction takes the value as an argument.
   */
  public static final String KEY_CONTRACTS_ACTION = "action";

  /**
   * A contract counts as expired when last_turn is below the turn passed to fetchExpiredContracts
   * or deleteExpireContracts.
   */
  public static final String KEY_CONTRACTS_TURN = "last_turn";

  public static final String KEY_CONTRACTS_PAYMENT = "payment";

  public static final String KEY_JOIN_CONTRACT_EMPIRE_ID2 = "hostile_empire_id";

  /**
   * Written at creation by createContract and changed afterwards only by updateContractRemoves.
   */
  public static final String KEY_CONTRACTS_REMOVES = "removes_id";

  public static final String KEY_CONTRACTS_LAND = "land_id";

  public static final String KEY_CONTRACTS_DOCK = "dock_id";

  /**
   * tile_x and tile_y, together with sector_id, locate a contract for the four-argument
   * fetchCharacterContracts.
   */
  public static final String KEY_CONTRACTS_X = "tile_x";

  public static final String KEY_CONTRACTS_Y = "tile_y";

  // Captain's Log

  public static final String KEY_LOG_ENTRY = "Entry";

  public static final String KEY_LOG_CHARACTER = "character_id";

  /**
   * Shares the string "Turn" with KEY_CHARACTER_TURN; fetchLog orders log entries on it, newest
   * first.
   */
  public static final String KEY_LOG_TURN = "Turn";

  // Scoreboard

  public static final String KEY_SCORE_CHARACTER = "character_id";

  /**
   * Scores columns, one row per character from createNewCharacterScore or
   * createCopyCharacterScore; the updateScore_* methods raise a single counter in SQL.
   */
  public static final String KEY_SCORE_VIC_DESTROY = "destroy";

  public static final String KEY_SCORE_PRISON = "prison";

  public static final String KEY_SCORE_BATTLE_LOSS = "battles_lost";

  public static final String KEY_SCORE_BATTLE_WINS = "battles_won";

  public static final String KEY_SCORE_BATTLES = "battles_fought";

  public static final String KEY_SCORE_REP_SCORE = "rep_score";

  public static final String KEY_SCORE_EXPL = "lands_explored";

  public static final String KEY_SCORE_VIC_CARGO = "cargo_victory";

  public static final String KEY_SCORE_VIC_CREW = "crew_enslave";

  public static final String KEY_SCORE_HARV = "lands_harvested";

  public static final String KEY_SCORE_JOBS_EXR = "jobs_expr";

  public static final String KEY_SCORE_JOBS_ACC = "jobs_take";

  public static final String KEY_SCORE_JOBS_REJ = "jobs_rej";

  public static final String KEY_SCORE_SEARCH = "searched";

  public static final String KEY_SCORE_LOOTED = "loots";

  /**
   * Set to an absolute value by updateScore_ShipCost, not added to. This column, rep_score and
   * final_score are not among the columns fetchScore returns.
   */
  public static final String KEY_SCORE_SHIP_COST = "ship_cost";

  public static final String KEY_SCORE_SHIPS_OWN = "ships";

  public static final String KEY_SCORE_FINAL = "final_score";

  public static final String KEY_SCORE_JOBS_FAIL = "jobs_fail";

  public static final String KEY_SCORE_JOBS_WON = "jobs_won";

  public static final String KEY_SCORE_MUTINY = "mutes";

  // Stashes
  public static final String KEY_STASH_CHARACTER = "character_id";

  /**
   * Turn recorded by createStash when the stash is made; no method here changes it later.
   */
  public static final String KEY_STASH_TURN = "turn";

  /**
   * createStash stores its sector_id argument in this column, and fetchStash and deleteStash match
   * their landId argument against it.
   */
  public static final String KEY_STASH_LAND = "land_id";

  public static final String KEY_STASH_HOLD_ART = "artifacts_hold";

  public static final String KEY_STASH_HOLD_CHM = "chemicals_hold";

  public static final String KEY_STASH_HOLD_CLO = "clothing_hold";

  public static final String KEY_STASH_HOLD_CRY = "crystals_hold";

  public static final String KEY_STASH_HOLD_ELT = "electronics_hold";

  public static final String KEY_STASH_HOLD_LUX = "lux_rations_hold";

  public static final String KEY_STASH_HOLD_MTL = "metals_hold";

  public static final String KEY_STASH_HOLD_PLA = "plants_hold";

  public static final String KEY_STASH_HOLD_RAT = "rations_hold";

  public static final String KEY_STASH_HOLD_REC = "records_hold";

  public static final String KEY_STASH_HOLD_SPC = "spice_hold";

  public static final String KEY_STASH_HOLD_VOD = "vodka_hold";

  public static final String KEY_STASH_HOLD_WEP = "weapons_hold";

  /**
   * Stash credits, set as an absolute amount by updateStash_Credits like the cargo quantities.
   */
  public static final String KEY_STASH_HOLD_CREDITS = "credits";

  // Events

  public static final String KEY_EVENTS_SECTOR_KNOWS = "character_knows";

  /**
   * The three event tables share the names character_knows, character_id, event_type and
   * turn_started, so each sector constant equals its dock and land twin; updateEvent_Dock_ToKnown
   * and updateEvent_Land_ToKnown rely on this when they put KEY_EVENTS_SECTOR_KNOWS.
   */
  public static final String KEY_EVENTS_SECTOR_SECTOR = "sector_id";

  public static final String KEY_EVENTS_SECTOR_CHARACTER = "character_id";

  public static final String KEY_EVENTS_SECTOR_TYPE = "event_type";

  public static final String KEY_EVENTS_SECTOR_TURN = "turn_started";

  public static final String KEY_EVENTS_SECTOR_DOCK_KNOWS = "character_knows";

  public static final String KEY_EVENTS_SECTOR_DOCK_DOCK = "dock_id";

  public static final String KEY_EVENTS_SECTOR_DOCK_CHARACTER = "character_id";

  public static final String KEY_EVENTS_SECTOR_DOCK_TYPE = "event_type";

  public static final String KEY_EVENTS_SECTOR_DOCK_TURN = "turn_started";

  /**
   * Only dock and land events carry a resource; event_sector_col_list and the sector event queries
   * have no resource column.
   */
  public static final String KEY_EVENTS_SECTOR_DOCK_RESOURCE = "resource";

  public static final String KEY_EVENTS_SECTOR_LAND_KNOWS = "character_knows";

  public static final String KEY_EVENTS_SECTOR_LAND_LAND = "land_id";

  public static final String KEY_EVENTS_SECTOR_LAND_CHARACTER = "character_id";

  public static final String KEY_EVENTS_SECTOR_LAND_TYPE = "event_type";

  public static final String KEY_EVENTS_SECTOR_LAND_TURN = "turn_started";

  public static final String KEY_EVENTS_SECTOR_LAND_RESOURCE = "resource";

  // Conflicts
  public static final String KEY_CONFLICTS_EMPIRE_ONE = "empire_id";

  /**
   * createConflict stores the smaller of the two empire ids here and the larger in empire_id.
   */
  public static final String KEY_CONFLICTS_EMPIRE_TWO = "empire_id2";

  public static final String KEY_CONFLICTS_CHARACTER = "character_id";

  public static final String KEY_CONFLICTS_TURN = "turn_started";

  /**
   * Matched by fetchEmpiresByConflictType; createConflict writes it from its type argument.
   */
  public static final String KEY_CONFLICTS_TYPE = "conflict_type";

  // Awards
  public static final String KEY_AWARDS_CHARACTER = "character_id";

  /**
   * Award difficulty; the award queries compare it with <= or < against their diff argument.
   */
  public static final String KEY_AWARDS_CHARACTER_DIFF = "game_difficulty";

  public static final String KEY_AWARDS_CHARACTER_NAME = "character_display_name";

  public static final String KEY_AWARDS_DESC = "award_desc";

  public static final String KEY_AWARDS_TYPE = "award_type_id";

  // Game State
  public static final String DB_COL_WORLDSTATE_HEAT = "heat";

  /**
   * WorldStates columns. Every updateWorldState_* method writes them with no where clause and
   * readWorldState reads the first row, so the table is used as a single row of game-wide
   * settings.
   */
  public static final String DB_COL_WORLDSTATE_LAST_REST = "last_turn_rest";

  public static final String DB_COL_WORLDSTATE_LAST_REST_SHOP = "last_rest_shop_id";

  public static final String DB_COL_WORLDSTATE_PUSH_TURNS = "push_turns";

  public static final String DB_COL_WORLDSTATE_HEAT_MATRIX = "matrix_heat";

  public static final String DB_COL_WORLDSTATE_TURNS_MATRIX = "matrix_turns_trace";

  public static final String DB_COL_WORLDSTATE_HANDCAP = "game_handicap";

  public static final String DB_COL_WORLDSTATE_HOST_IDX = "hostile_index";

  public static final String DB_COL_WORLDSTATE_ECON_IDX = "econ_index";

  public static final String DB_COL_WORLDSTATE_DEATH_MODE = "death_mode";

  /**
   * Projection for readWorldState. Its order fixes column indices: 0 is heat, 1 last_turn_rest and
   * so on to 9 for death_mode.
   */
  public static final String[] DB_WORLDSTATE_COLS = { DB_COL_WORLDSTATE_HEAT,
      DB_COL_WORLDSTATE_LAST_REST, DB_COL_WORLDSTATE_LAST_REST_SHOP,
      DB_COL_WORLDSTATE_PUSH_TURNS, DB_COL_WORLDSTATE_HEAT_MATRIX,
      DB_COL_WORLDSTATE_TURNS_MATRIX, DB_COL_WORLDSTATE_HANDCAP,
      DB_COL_WORLDSTATE_HOST_IDX, DB_COL_WORLDSTATE_ECON_IDX,
      DB_COL_WORLDSTATE_DEATH_MODE };

  /**
   * Game-level columns followed by the same ten world-state names in the same order as
   * DB_WORLDSTATE_COLS, so in this array they take indices 10 to 19.
   */
  public static final String[] GAME_COLS2 = { KEY_ROWID,
      "tile_x", "tile_y", "region_id",
      "money", "difficult", "GameTitle", "character_id",
      "current_character_id", "turn", "heat", "last_turn_rest",
      "last_rest_shop_id", "push_turns", "matrix_heat", "matrix_turns_trace",
      "game_handicap", "hostile_index", "econ_index", "death_mode" };

  // Game Condition
  public static final int GAME_STATUS_ALIVE = 1;

  /**
   * Written by killCharacter; any row holding it drops out of fetchCharacterList.
   */
  public static final int GAME_STATUS_DEAD = 2;

  // Sector Types
  public static final int SECTOR_TYPE_ID_STAR = 1;

  public static final int SECTOR_TYPE_ID_DEEP = 2;

  public static final int SECTOR_TYPE_ID_CIV = 3;

  public static final int SECTOR_TYPE_ID_FRINGE = 4;

  public static final int SECTOR_TYPE_ID_FERAL = 5;

  public static final int SECTOR_TYPE_ID_DEAD = 6;

  // Ship Status
  public static final int SHIP_STATUS_ASSIGNED = 1;

  /**
   * Ship status codes: createNewShip writes ASSIGNED, fetchShipsInDryDock keeps only DOCKED and
   * cull_Ships deletes every DRIFTING ship.
   */
  public static final int SHIP_STATUS_DESTROYED = 2;

  public static final int SHIP_STATUS_DRIFTING = 3;

  public static final int SHIP_STATUS_DOCKED = 4;

  /**
   * Static but not final, so any code may change it at run time and every later reader sees the
   * new value.
   */
  public static int NUMBER_OF_SECTORS = 36;

  /**
   * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on existing files, and
   * that method only records the new version.
   */
  private static final int DATABASE_VERSION = 1;

  // Tables
  private static final String DATABASE_TABLE_CHARACTERS = "Characters";

  /**
   * The table behind all updateWorldState_* methods and readWorldState.
   */
  private static final String DATABASE_TABLE_WORLDSTATE = "WorldStates";

  private static final String DATABASE_TABLE_SHIPS = "Ships";

  private static final String DATABASE_TABLE_SECTORDOCKS = "SectorDocks";

  private static final String DATABASE_TABLE_SECTORLANDS = "SectorLands";

  /**
   * Read by fetchSectorTypeShips, keyed by sector type id.
   */
  private static final String DATABASE_TABLE_SECTYPE_SHIPS = "SectorTypeShips";

  private static final String DATABASE_TABLE_RANKS = "CharacterRanks";

  private static final String DATABASE_TABLE_LOG = "CaptainsLog";

  private static final String DATABASE_TABLE_SCORE = "Scores";

  private static final String DATABASE_TABLE_AWARDS = "CharacterAwards";

  /**
   * Empire type codes; fetchAllCharacterRanksByType takes such a type as its type_id argument.
   */
  public static final int EMPIRE_TYPE_GUILD = 0;

  public static final int EMPIRE_TYPE_NATION = 1;

  public static final int EMPIRE_TYPE_INDY = 2;

  private static final String DATABASE_TABLE_EMPIRES = "Empires";

  private static final String DATABASE_TABLE_CONTRACTS = "Contracts";

  private static final String DATABASE_TABLE_EVENTS_SECTOR = "EventsInSectors";

  private static final String DATABASE_TABLE_EVENTS_LAND = "EventsInLands";

  private static final String DATABASE_TABLE_EVENTS_DOCK = "EventsInDocks";

  private static final String DATABASE_TABLE_CONFLICTS = "Conflicts";

  private static final String DATABASE_TABLE_STASH = "Stashes";

  /**
   * Its allow_move, allow_landing and allow_dock columns are read by fetchAllSectorTypes.
   */
  private static final String DATABASE_TABLE_SEC_TYPES = "SectorTypes";

  public static final String KEY_SEC_TYPES_NAME = "type_display_name";

  public static final String KEY_SEC_TYPES_MOVE = "allow_move";

  public static final String KEY_SEC_TYPES_LAND = "allow_landing";

  public static final String KEY_SEC_TYPES_DOCK = "allow_dock";

  /**
   * Shared projection for fetchCharacter and fetchAllCharacters. Callers that read by position
   * depend on this order; getColumnIndex with the KEY_ constants does not.
   */
  private static final String[] character_col_list = { KEY_ROWID,
      KEY_CHARACTER_CHARISMA, KEY_CHARACTER_EMPIRE_ID, KEY_CHARACTER_EXPLORER,
      KEY_CHARACTER_INTIMIDATE, KEY_CHARACTER_NAME, KEY_CHARACTER_NEGOTIATE,
      KEY_CHARACTER_NEGOTIATE, KEY_CHARACTER_PILOT, KEY_CHARACTER_QUICKNESS,
      KEY_CHARACTER_SHIP_ID, KEY_CHARACTER_STEALTH, KEY_CHARACTER_STRENGTH,
      KEY_CHARACTER_TACTICS, KEY_CHARACTER_WARRIOR, KEY_CHARACTER_WISDOM,
      KEY_CHARACTER_SECTOR_ID, KEY_CHARACTER_TURN, KEY_CHARACTER_CREDITS,
      KEY_CHARACTER_HEALTH, KEY_CHARACTER_CRIM_CLAN, KEY_CHARACTER_CRIM_SYN,
      KEY_CHARACTER_GAME_STATUS, KEY_CHARACTER_GAME_DIFFICULTY,
      KEY_CHARACTER_XP, KEY_CHARACTER_TOTAL_XP, KEY_CHARACTER_TYPE,
      KEY_CHARACTER_DATE, KEY_CHARACTER_OFFICER_ONE,
      KEY_CHARACTER_OFFICER_TWO, KEY_CHARACTER_OFFICER_THREE };

  /**
   * Projection for fetchDock; fetchDockBySectorId spells out the same column list inline.
   */
  private static final String[] dock_cols = { KEY_ROWID,
      KEY_SECTORDOCKS_DISPLAY_NAME, KEY_SECTORDOCKS_ECON_RATING,
      KEY_SECTORDOCKS_ECON_TYPE, KEY_SECTORDOCKS_EX_NAME,
      KEY_SECTORDOCKS_EX_RATING, KEY_SECTORDOCKS_HALL_NAME,
      KEY_SECTORDOCKS_HALL_RATING, KEY_SECTORDOCKS_PRINCE_NAME,
      KEY_SECTORDOCKS_PRINCE_RATING, KEY_SECTORDOCKS_SECTOR_ID,
      KEY_SECTORDOCKS_SECURE_RATING, KEY_SECTORDOCKS_EMPIRE_ID };

  /**
   * Projection for fetchShip and fetchShipsInDryDock. The order fixes positional indices, so
   * reading by column name is the way to stay independent of it.
   */
  private static final String[] ship_col_list = { KEY_ROWID,
      KEY_SHIPS_ARMOR, KEY_SHIPS_ARMOR_MAX, KEY_SHIPS_CREW, KEY_SHIPS_CREW_MAX,
      KEY_SHIPS_EMPIRE_ID, KEY_SHIPS_ENGINES_MAX, KEY_SHIPS_ENGINES,
      KEY_SHIPS_GUNS, KEY_SHIPS_GUNS_MAX, KEY_SHIPS_HOLD_MAX,
      KEY_SHIPS_HOLD_ART, KEY_SHIPS_HOLD_CHM, KEY_SHIPS_HOLD_CLO,
      KEY_SHIPS_HOLD_CRY, KEY_SHIPS_HOLD_ELT, KEY_SHIPS_HOLD_LUX,
      KEY_SHIPS_HOLD_MTL, KEY_SHIPS_HOLD_PLA, KEY_SHIPS_HOLD_RAT,
      KEY_SHIPS_HOLD_REC, KEY_SHIPS_HOLD_REC, KEY_SHIPS_HOLD_SPC,
      KEY_SHIPS_HOLD_VOD, KEY_SHIPS_HOLD_WEP, KEY_SHIPS_SECTOR_ID,
      KEY_SHIPS_NAME, KEY_SHIPS_EMPIRE_ID, KEY_SHIPS_HULL, KEY_SHIPS_HULL_MAX,
      KEY_SHIPS_SOLAR, KEY_SHIPS_SOLAR_MAX, KEY_SHIPS_TORP,
      KEY_SHIPS_TORP_MAX, KEY_SHIPS_TYPE_ID, KEY_SHIPS_MORALE,
      KEY_SHIPS_RATIONS, KEY_SHIPS_STATUS, KEY_SHIPS_SPEED, KEY_SHIPS_AGILE,
      KEY_SHIPS_UP_ARMOR, KEY_SHIPS_UP_BOARD, KEY_SHIPS_UP_CREW,
      KEY_SHIPS_UP_SOLAR, KEY_SHIPS_UP_TORP, KEY_SHIPS_CREW_GOOD,
      KEY_SHIPS_CREW_GREAT, KEY_SHIPS_CREW_NORM, KEY_SHIPS_CREW_POOR };

  /**
   * Projection used by fetchEvent_Sector(sectorId, character_id); the row-id and known-event
   * lookups list the same columns inline.
   */
  private static final String[] event_sector_col_list = { KEY_ROWID,
      KEY_EVENTS_SECTOR_KNOWS, KEY_EVENTS_SECTOR_CHARACTER,
      KEY_EVENTS_SECTOR_TYPE, KEY_EVENTS_SECTOR_TURN, KEY_EVENTS_SECTOR_SECTOR };

  /**
   * Created anew by each open call and used by close to release the database that open obtained.
   */
  private DatabaseHelper mDbHelper;

  /**
   * Constructor - takes the context to allow the database to be opened/created
   * 
   * @param ctx
   *          the Context within which to work
   */
  public StarTraderDbAdapter(Context ctx)
  {
    // Keeps the context for open(), which needs it to build DatabaseHelper; the database itself is
    // not touched until open runs.
    mCtx = ctx;
  }

  /**
   * Open the database. If it cannot be opened, try to create a new
   * instance of the database. If it cannot be created, throw an exception to
   * signal the failure
   * 
   * @return this (self reference, allowing this to be chained in an
   *         initialisation call)
   * @throws SQLException
   *           if the database could be neither opened or created
   */
  public StarTraderDbAdapter open(String db) throws SQLException
  {
    // Builds a helper for the named database file; the first getWritableDatabase on a file that
    // has no version yet triggers DatabaseHelper.onCreate to build the schema.
    mDbHelper = new DatabaseHelper(mCtx, db);
    // If the file can be neither opened nor created, SQLiteOpenHelper throws SQLiteException, a
    // subclass of SQLException, so the declared exception reaches the caller.
    mDb = mDbHelper.getWritableDatabase();
    return this;
  }

  public void close()
  {
    // Closes the database through the helper. mDb keeps its reference, and isOpen then reports
    // false through mDb.isOpen(). Calling this before open() fails because mDbHelper is still
    // null.
    mDbHelper.close();
  }

  public boolean isOpen()
  {
    // mDb is null until open() has run, so this returns false before the first open and afterwards
    // asks SQLite itself.
    return (mDb == null ? false : mDb.isOpen());
  }

  public boolean updateCharacterTurn(long rowId, int turn)
  {
    ContentValues values = new ContentValues();
    values.put("turn", turn);
    // Writes turn into the GameData table with no where clause, so every row of that table takes
    // the value; it returns true when at least one row changed.
    return mDb.update("GameData", values, null, null) > 0;
  }

  public boolean updateCharacterShip(long rowId, long ship_id)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_SHIP_ID, ship_id);
    // Like the other single-column setters in this class, the where clause is built from the row
    // id and the result is true only when at least one row changed, so an unknown id yields false
    // rather than an exception.
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacterCredits(long rowId, int Credits)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_CREDITS, Credits);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean killCharacter(long rowId)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_GAME_STATUS, GAME_STATUS_DEAD);
    // Keeps the Characters row but marks it dead, so fetchCharacterList drops it while
    // fetchAllCharacters still returns it; CaptainsLog and Scores rows stay for deleteCharacter to
    // remove.
    mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId, null);

    // Deletes the character's ships, conflicts, ranks, contracts, dock, land and sector events and
    // stashes, each by its character_id column.
    mDb.delete(DATABASE_TABLE_SHIPS, KEY_SHIPS_CHARACTER_ID + "=" + rowId,
        null);
    mDb
        .delete(DATABASE_TABLE_CONFLICTS, KEY_CONFLICTS_CHARACTER + "=" + rowId,
            null);
    mDb.delete(DATABASE_TABLE_RANKS, KEY_RANKS_CHARACTER + "=" + rowId, null);
    mDb.delete(DATABASE_TABLE_CONTRACTS, KEY_CONTRACTS_CHARACTER + "=" + rowId,
        null);
    mDb.delete(DATABASE_TABLE_EVENTS_DOCK,
        KEY_EVENTS_SECTOR_DOCK_CHARACTER + "=" + rowId, null);
    mDb.delete(DATABASE_TABLE_EVENTS_LAND,
        KEY_EVENTS_SECTOR_LAND_CHARACTER + "=" + rowId, null);
    mDb.delete(DATABASE_TABLE_EVENTS_SECTOR, KEY_EVENTS_SECTOR_CHARACTER + "="
        + rowId, null);
    mDb.delete(DATABASE_TABLE_STASH, KEY_STASH_CHARACTER + "=" + rowId, null);

    // Returns true whatever the delete counts are, including when the character had no rows in any
    // of these tables.
    return true;
  }

  public boolean deleteCharacter(long rowId)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_GAME_STATUS, GAME_STATUS_DEAD);
    // Removes the character row together with its log and score rows; the other per-character
    // tables are the ones killCharacter clears, so running both covers every table that holds a
    // character id. Returns true even when no row matched.
    mDb.delete(DATABASE_TABLE_CHARACTERS, KEY_ROWID + "=" + rowId, null);
    mDb.delete(DATABASE_TABLE_LOG, KEY_LOG_CHARACTER + "=" + rowId, null);
    mDb.delete(DATABASE_TABLE_SCORE, KEY_SCORE_CHARACTER + "=" + rowId, null);
    return true;
  }

  public boolean updateCharacter_Charisma(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    // The stat and skill setters from here on write the given value as is; no range check is made,
    // so any int, negative ones included, is stored.
    args.put(KEY_CHARACTER_CHARISMA, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Wisdom(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_WISDOM, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Quickness(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_QUICKNESS, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Strength(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_STRENGTH, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Explorer(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_EXPLORER, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Pilot(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_PILOT, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Negotiate(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_NEGOTIATE, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Tactics(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_TACTICS, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Stealth(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_STEALTH, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Warrior(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_WARRIOR, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Intimidate(long rowId, int stat)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_INTIMIDATE, stat);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Experience(long rowId, int xp)
  {
    ContentValues args = new ContentValues();
    // Sets only current_xp; total_xp is left as it was, unlike updateCharacter_AddCharacterXp,
    // which raises both columns.
    args.put(KEY_CHARACTER_XP, xp);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Criminal_Syndicate(long rowId, int crim)
  {
    ContentValues args = new ContentValues();
    // Criminal standing with the syndicate; updateCharacter_Criminal_Clan keeps the clan value in
    // a column of its own.
    args.put(KEY_CHARACTER_CRIM_SYN, crim);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Criminal_Clan(long rowId, int crim)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CHARACTER_CRIM_CLAN, crim);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  public boolean updateCharacter_Officers(long rowId, int officer1,
      int officer2, int officer3)
  {
    ContentValues args = new ContentValues();
    // All three officer slots are replaced in one update, so a caller changing one slot must pass
    // the current values of the other two.
    args.put(KEY_CHARACTER_OFFICER_ONE, officer1);
    args.put(KEY_CHARACTER_OFFICER_TWO, officer2);
    args.put(KEY_CHARACTER_OFFICER_THREE, officer3);
    return mDb.update(DATABASE_TABLE_CHARACTERS, args, KEY_ROWID + "=" + rowId,
        null) > 0;
  }

  /*
   * SHOPS Cargo
   */

  public boolean updateShip_Rations(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    // The cargo setters below write an absolute quantity to one hold column. No check is made
    // against ship_hold_max or against negative values, so the caller must keep the total within
    // the hold.
    args.put(KEY_SHIPS_HOLD_RAT, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Lux_Rations(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_LUX, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Records(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_REC, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Electronics(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_ELT, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Weapons(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_WEP, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Artifacts(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_ART, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Chemicals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_CHM, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Vodka(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_VOD, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Clothing(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_CLO, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Plants(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_PLA, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Spice(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_SPC, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Crystals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_CRY, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Metals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_MTL, qty);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Crew(long rowId, int crew, int max_crew)
  {
    boolean updated = false;
    // Accepts crew from 1 up to max_crew inclusive. With max_crew 20, a crew of 0 or 21 is refused
    // without touching the database and the method returns false. max_crew comes from the caller,
    // not from the ship row.
    if (crew > 0 && crew <= max_crew)
    {
      ContentValues args = new ContentValues();
      args.put(KEY_SHIPS_CREW, crew);
      if (mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0)
      {
        updated = true;
      }
    }
    return updated;
  }

  public boolean updateShip_Name(long rowId, String newName)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_NAME, newName);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Status(long rowId, int status, long sector_id,
      long character_id)
  {
    ContentValues args = new ContentValues();
    // Status, sector and owner are set together. For example, status SHIP_STATUS_DOCKED with
    // sector 7 and character 3 makes the ship appear in fetchShipsInDryDock(3, 7).
    args.put(KEY_SHIPS_STATUS, status);
    args.put(KEY_SHIPS_SECTOR_ID, sector_id);
    args.put(KEY_SHIPS_CHARACTER_ID, character_id);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Morale(long rowId, int newMorale)
  {
    boolean updated = false;
    // Morale outside 0..10 is refused; 11 or -1 writes nothing and the method returns false.
    if (newMorale >= 0 && newMorale <= 10)
    {
      ContentValues args = new ContentValues();
      args.put(KEY_SHIPS_MORALE, newMorale);
      if (mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0)
      {
        updated = true;
      }
    }
    return updated;
  }

  public boolean updateShip_Combat(long rowId, int hull, int armor, int engine,
      int sail, int crew, int guns, int torps, int weapons)
  {
    ContentValues args = new ContentValues();
    // Each combat value is clamped at zero, so a hull of -4 is stored as 0. No upper bound is
    // checked against the max columns, and crew may become 0 here even though updateShip_Crew
    // refuses 0.
    args.put(KEY_SHIPS_HULL, Math.max(0, hull));
    args.put(KEY_SHIPS_ARMOR, Math.max(0, armor));
    args.put(KEY_SHIPS_ENGINES, Math.max(0, engine));
    args.put(KEY_SHIPS_SOLAR, Math.max(0, sail));
    args.put(KEY_SHIPS_CREW, Math.max(0, crew));
    args.put(KEY_SHIPS_GUNS, Math.max(0, guns));
    args.put(KEY_SHIPS_TORP, Math.max(0, torps));
    // The weapons argument goes to the weapons_hold cargo column, not to guns or torpedoes.
    args.put(KEY_SHIPS_HOLD_WEP, Math.max(0, weapons));
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_UnpackRations(long rowId, float rations,
      int holdrations)
  {
    ContentValues args = new ContentValues();
    // Moves rations between the float ship_rations pool and the integer rations_hold count in one
    // update, so both values change together or not at all.
    args.put(KEY_SHIPS_RATIONS, rations);
    args.put(KEY_SHIPS_HOLD_RAT, holdrations);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Moveset(long rowId, int newMorale, float rations,
      int holdrations, int lux, int crew)
  {
    boolean updated = false;
    // The morale range check guards the whole update: if morale is out of range, the rations,
    // luxury, hold and crew values are dropped too and false is returned. Crew and the other
    // values are not range-checked.
    if (newMorale >= 0 && newMorale <= 10)
    {
      ContentValues args = new ContentValues();
      args.put(KEY_SHIPS_MORALE, newMorale);
      args.put(KEY_SHIPS_RATIONS, rations);
      args.put(KEY_SHIPS_HOLD_RAT, holdrations);
      args.put(KEY_SHIPS_HOLD_LUX, lux);
      args.put(KEY_SHIPS_CREW, crew);

      if (mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0)
      {
        updated = true;
      }
    }
    return updated;
  }

  public boolean updateShip_Up_Armor(long rowId, int status)
  {
    ContentValues args = new ContentValues();
    // The upgrade setters write the flag value given; createNewShip sets all five at once when a
    // ship is made.
    args.put(KEY_SHIPS_UP_ARMOR, status);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Up_Board(long rowId, int status)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_UP_BOARD, status);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Up_Crew(long rowId, int status)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_UP_CREW, status);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Up_Solar(long rowId, int status)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_UP_SOLAR, status);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Up_Torp(long rowId, int status)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_UP_TORP, status);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Armor(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    // Maximum setters leave the current value alone; lowering the armor maximum to 5 while armor
    // is 8 keeps 8 until updateShip_Armor or updateShip_Combat writes a new value.
    args.put(KEY_SHIPS_ARMOR_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Armor(long rowId, int armor)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_ARMOR, armor);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Guns(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_GUNS_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Torp(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_TORP_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Torp(long rowId, int torp)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_TORP, torp);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Guns(long rowId, int guns)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_GUNS, guns);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Solar(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_SOLAR_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Crew(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_CREW_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Cargo(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_HOLD_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateShip_Max_Engine(long rowId, int max)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_SHIPS_ENGINES_MAX, max);
    return mDb.update(DATABASE_TABLE_SHIPS, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateCharacterRank(long rowId, int rep, int rank,
      int permit, int edict)
  {
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_RANKS_REP, rep);
    initialValues.put(KEY_RANKS_RANK, rank);
    initialValues.put(KEY_RANKS_PERMIT, permit);
    initialValues.put(KEY_RANKS_EDICT, edict);

    // Matches the rank row's own _id, not a character or empire id; that id comes from
    // createCharacterRank or from the _id column of fetchCharacterRank.
    return mDb.update(DATABASE_TABLE_RANKS, initialValues, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Rations(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    // The stash setters below address a stash by its own row id and write absolute quantities with
    // no bounds check, like the ship cargo setters.
    args.put(KEY_STASH_HOLD_RAT, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Lux_Rations(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_LUX, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Records(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_REC, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Electronics(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_ELT, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Weapons(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_WEP, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Artifacts(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_ART, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Chemicals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_CHM, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Vodka(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_VOD, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Clothing(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_CLO, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Plants(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_PLA, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Spice(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_SPC, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Crystals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_CRY, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Metals(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_MTL, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  public boolean updateStash_Credits(long rowId, int qty)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_STASH_HOLD_CREDITS, qty);
    return mDb.update(DATABASE_TABLE_STASH, args, KEY_ROWID + "=" + rowId, null) > 0;
  }

  /**
   * Return a Cursor positioned on the character with row id 1
   * 
   * @return Cursor over the current character
   */
  public Cursor fetchCurrentCharacter() throws SQLException
  {
    return fetchCharacter(1L);
  }

  public Cursor fetchCharacter(long rowId) throws SQLException
  {
    // The distinct query matches on _id. When no row matches, moveToFirst returns false and the
    // cursor is empty, so callers should check getCount before reading; closing the cursor is the
    // caller's job.
    Cursor mCursor = mDb.query(true, DATABASE_TABLE_CHARACTERS,
        character_col_list, KEY_ROWID + "=" + rowId, null, null, null, null,
        null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;

  }

  public Cursor fetchDockBySectorId(long sectorId)
  {

    // Returns every dock in the sector; the cursor is moved to the first one.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTORDOCKS, new String[] { KEY_ROWID,
        KEY_SECTORDOCKS_DISPLAY_NAME, KEY_SECTORDOCKS_ECON_RATING,
        KEY_SECTORDOCKS_ECON_TYPE, KEY_SECTORDOCKS_EX_NAME,
        KEY_SECTORDOCKS_EX_RATING, KEY_SECTORDOCKS_HALL_NAME,
        KEY_SECTORDOCKS_HALL_RATING, KEY_SECTORDOCKS_PRINCE_NAME,
        KEY_SECTORDOCKS_PRINCE_RATING, KEY_SECTORDOCKS_SECTOR_ID,
        KEY_SECTORDOCKS_SECURE_RATING, KEY_SECTORDOCKS_EMPIRE_ID },
        KEY_SECTORDOCKS_SECTOR_ID + "=" + sectorId, null, null, null, null,
        null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchDock(long rowId)
  {
    // Same columns as fetchDockBySectorId, but matched on the dock's own _id, so at most one row.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTORDOCKS, dock_cols, KEY_ROWID + "="
        + rowId, null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchLandBySectorId(long sectorId)
  {
    // Returns the lands of one sector, matched on land_sector_id and positioned on the first.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTORLANDS, new String[] {
        KEY_ROWID, KEY_SECTORLANDS_CACHE_RATING, KEY_SECTORLANDS_DANGER,
        KEY_SECTORLANDS_EXPLORER_RATING, KEY_SECTORLANDS_GATHER_RATING,
        KEY_SECTORLANDS_NAME, KEY_SECTORLANDS_RICHNESS,
        KEY_SECTORLANDS_SECTOR_ID }, KEY_SECTORLANDS_SECTOR_ID + "=" + sectorId,
        null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchLand(long rowId)
  {
    // Looks a land up by its own _id, with the same columns as fetchLandBySectorId.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTORLANDS, new String[] {
        KEY_ROWID, KEY_SECTORLANDS_CACHE_RATING, KEY_SECTORLANDS_DANGER,
        KEY_SECTORLANDS_EXPLORER_RATING, KEY_SECTORLANDS_GATHER_RATING,
        KEY_SECTORLANDS_NAME, KEY_SECTORLANDS_RICHNESS,
        KEY_SECTORLANDS_SECTOR_ID }, KEY_ROWID + "=" + rowId, null, null, null,
        null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchLands()
  {
    // Returns only the _id column of every land, for callers that walk all lands and then load
    // each with fetchLand.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTORLANDS,
        new String[] { KEY_ROWID }, null, null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchShip(long rowId)
  {
    Cursor mCursor = mDb.query(DATABASE_TABLE_SHIPS, ship_col_list, KEY_ROWID + "="
        + rowId, null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchShipsInDryDock(long character_id, long sector_id)
  {

    // Requires owner, sector and DOCKED status all to match. count_ShipsInDock has no status
    // condition, so its count can be larger than this cursor's row count.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SHIPS, ship_col_list, KEY_SHIPS_CHARACTER_ID
        + "=" + character_id + " AND " + KEY_SHIPS_SECTOR_ID + "="
        + sector_id + " AND " + KEY_SHIPS_STATUS + "=" + SHIP_STATUS_DOCKED,
        null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchSectorTypeShips(long rowId)
  {
    // The rowId argument is compared with sector_type_id, so it is a sector type id, not a row id
    // of this table.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SECTYPE_SHIPS, new String[] {
        KEY_ROWID, KEY_SECTYPE_SHIPS_ALIENS, KEY_SECTYPE_SHIPS_BOUNTY,
        KEY_SECTYPE_SHIPS_HULKS, KEY_SECTYPE_SHIPS_MERCHANT,
        KEY_SECTYPE_SHIPS_PIRATES, KEY_SECTYPE_SHIPS_SMUGGLERS,
        KEY_SECTYPE_SHIPS_WARSHIP }, KEY_SECTYPE_SEC_ID + "=" + rowId, null,
        null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterRank(long characterId, long empireId)
  {
    // The join adds the empire's display name and type to the rank columns; with the character and
    // empire both fixed, one row is expected per pair created by createCharacterRank.
    Cursor mCursor = mDb
        .rawQuery(
            "SELECT CharacterRanks.*, Empires.empire_display_name, Empires.empire_type FROM CharacterRanks,Empires WHERE CharacterRanks.empire_id = Empires._id AND CharacterRanks.character_id = ? AND CharacterRanks.empire_id = ?",
            new String[] { Long.toString(characterId),
                Long.toString(empireId) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAllCharacterRanks(long characterId)
  {
    // Unlike most fetch methods this cursor is not moved, so it starts before the first row and
    // callers iterate with moveToNext.
    return mDb
        .rawQuery(
            "SELECT CharacterRanks.*, Empires.empire_display_name, Empires.empire_type FROM CharacterRanks,Empires WHERE CharacterRanks.empire_id = Empires._id AND CharacterRanks.character_id = ? ORDER BY Empires.empire_type",
            new String[] { Long.toString(characterId) });
  }

  public Cursor fetchAllCharacterRanksByType(long characterId, int type_id)
  {
    // Keeps only empires of the given type and orders them by rep from highest to lowest, so the
    // first row is the empire where the character stands best; the cursor is not moved.
    return mDb
        .rawQuery(
            "SELECT CharacterRanks.*, Empires.empire_display_name, Empires.empire_type FROM CharacterRanks,Empires WHERE CharacterRanks.empire_id = Empires._id AND CharacterRanks.character_id = ? AND Empires.empire_type = ? ORDER BY CharacterRanks.rep DESC",
            new String[] { Long.toString(characterId),
                Integer.toString(type_id) });
  }

  public Cursor fetchCurrentGameStatus()
  {
    // Joins CurrentGame.current_character_id to Characters to return only the status of the
    // character in the current game.
    Cursor mCursor = mDb
        .rawQuery(
            "SELECT Characters.character_status FROM Characters,CurrentGame WHERE Characters._id = CurrentGame.current_character_id",
            new String[] {});
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEmpire(long rowId)
  {
    // Returns one empire's id, name and type by its _id.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EMPIRES, new String[] { KEY_ROWID,
        KEY_EMPIRES_NAME, KEY_EMPIRES_TYPE }, KEY_ROWID + "=" + rowId, null,
        null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAllCharacterContracts(long characterId)
  {
    // Lists all of a character's contracts with the issuing empire's name and type; the cursor is
    // left before the first row.
    return mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name, Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ?",
            new String[] { Long.toString(characterId) });
  }

  public Cursor fetchSectorCharacterContracts(long characterId, long sectorId)
  {
    // The action value is fixed to 4, so only contracts with that action in the given sector are
    // returned.
    Cursor mCursor = mDb.rawQuery(
        "select * FROM Contracts WHERE character_id = ? AND sector_id = ? AND action = ?",
        new String[] { Long.toString(characterId), Long.toString(sectorId),
            Integer.toString(4) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterContracts(long characterId, long regionId)
  {
    // regionId is compared with sector_id. This overload does not join Empires, so unlike the
    // others it has no empire name or type columns.
    Cursor mCursor = mDb
        .rawQuery(
            "SELECT * FROM Contracts WHERE Contracts.character_id = ? AND Contracts.sector_id = ?",
            new String[] { Long.toString(characterId),
                Long.toString(regionId) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterContracts(long characterId, long regionId, int X,
      int Y)
  {
    // Narrows the contracts to one tile of the sector and adds the empire's name and type through
    // the join.
    Cursor mCursor = mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name as empire_display_name,Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ? AND Contracts.sector_id = ? AND Contracts.tile_x = ? AND Contracts.tile_y = ?",
            new String[] { Long.toString(characterId),
                Long.toString(regionId), Integer.toString(X),
                Integer.toString(Y) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterContractsByDock(long characterId, long dockId)
  {
    // Contracts tied to one dock through dock_id, with the empire's name and type.
    Cursor mCursor = mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name as empire_display_name,Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ? AND Contracts.dock_id = ?",
            new String[] { Long.toString(characterId),
                Long.toString(dockId) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterContractsByDockAndAction(long characterId,
      long dockId, int action)
  {
    // As the dock lookup above, further limited to one action value.
    Cursor mCursor = mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name as empire_display_name,Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ? AND Contracts.dock_id = ? AND Contracts.action = ?",
            new String[] { Long.toString(characterId),
                Long.toString(dockId), Integer.toString(action) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchCharacterContractsByLand(long characterId, long landId)
  {
    // Contracts tied to one land through land_id, with the empire's name and type.
    Cursor mCursor = mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name as empire_display_name,Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ? AND Contracts.land_id = ?",
            new String[] { Long.toString(characterId),
                Long.toString(landId) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchExpiredContracts(long characterId, int turn)
  {
    // A negative turn is raised to 0. The query keeps rows whose last_turn is strictly below turn,
    // so turn 12 returns contracts ending at turn 11 or earlier.
    if (turn < 0)
    {
      turn = 0;
    }
    Cursor mCursor = mDb.rawQuery(
        "select Contracts.*, Empires.empire_display_name as empire_display_name,Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts.character_id = ? AND Contracts.last_turn < ?",
        new String[] { Long.toString(characterId), Long.toString(turn) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  /**
   * Removes every contract of characterId and empire_id whose last_turn is below turn. turn is
   * not clamped here, unlike in fetchExpiredContracts.
   */
  public int deleteExpireContracts(long characterId, int turn, int empire_id)
  {
    return mDb.delete(DATABASE_TABLE_CONTRACTS, KEY_CONTRACTS_TURN + "<"
        + turn + " AND " + KEY_CONTRACTS_EMPIRE + "=" + empire_id + " AND "
        + KEY_CONTRACTS_CHARACTER + "=?", new String[] { Long.toString(characterId) });

  }

  public Cursor fetchCharacterContract(long rowId)
  {
    // One contract by its own _id, joined to its issuing empire; an id whose empire is missing
    // from Empires gives an empty cursor.
    Cursor mCursor = mDb
        .rawQuery(
            "select Contracts.*, Empires.empire_display_name as empire_display_name, Empires.empire_type FROM Contracts, Empires WHERE Contracts.empire_id = Empires._id AND Contracts._id = ?",
            new String[] { Long.toString(rowId) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEmpiresByConflictType(long empire_id, int conflict_type,
      long character_id)
  {
    // Each Empires row matching either side of a conflict is joined in, and excluding empire_id
    // itself leaves the opposing empire. For a conflict stored as (7, 2) of the given type, asking
    // for empire 2 returns empire 7.
    Cursor mCursor = mDb
        .rawQuery(
            "SELECT Empires.* FROM Conflicts,Empires WHERE (Empires._id = Conflicts.empire_id OR Empires._id = Conflicts.empire_id2) AND Conflicts.conflict_type = ? AND Empires._id != ? AND Conflicts.character_id = ?  AND (Conflicts.empire_id =? OR Conflicts.empire_id2 =?)",
            new String[] { Integer.toString(conflict_type),
                Long.toString(empire_id), Long.toString(character_id),
                Long.toString(empire_id), Long.toString(empire_id) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchConflictsByEmpire(long character_id, long empire_id)
  {
    // Empires is joined twice under aliases a and b so each conflict row carries both names: name1
    // for empire_id and name2 for empire_id2.
    Cursor mCursor = mDb
        .rawQuery(
            "select Conflicts.*, a.empire_display_name as name1, b.empire_display_name as name2 FROM Conflicts, Empires a, Empires b WHERE a._id = Conflicts.empire_id AND b._id = Conflicts.empire_id2 AND Conflicts.character_id = ? AND (Conflicts.empire_id =? OR Conflicts.empire_id2 =?)",
            new String[] { Long.toString(character_id),
                Long.toString(empire_id), Long.toString(empire_id) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchConflicts(long character_id)
  {
    // All of the character's conflicts with both empire names, using the same double join as
    // fetchConflictsByEmpire.
    Cursor mCursor = mDb
        .rawQuery(
            "select Conflicts.*, a.empire_display_name as name1, b.empire_display_name as name2 FROM Conflicts, Empires a, Empires b WHERE a._id = Conflicts.empire_id AND b._id = Conflicts.empire_id2 AND Conflicts.character_id = ?",
            new String[] { Long.toString(character_id) });
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchStash(long characterId, long landId)
  {
    // Matches the character and land; stashes are stored per land, so this is the stash at one
    // land.
    Cursor mCursor = mDb.query(DATABASE_TABLE_STASH, new String[] { KEY_ROWID,
        KEY_STASH_CHARACTER, KEY_STASH_TURN, KEY_STASH_LAND,
        KEY_STASH_HOLD_ART, KEY_STASH_HOLD_CHM, KEY_STASH_HOLD_CLO,
        KEY_STASH_HOLD_CRY, KEY_STASH_HOLD_ELT, KEY_STASH_HOLD_LUX,
        KEY_STASH_HOLD_MTL, KEY_STASH_HOLD_PLA, KEY_STASH_HOLD_RAT,
        KEY_STASH_HOLD_REC, KEY_STASH_HOLD_REC, KEY_STASH_HOLD_SPC,
        KEY_STASH_HOLD_VOD, KEY_STASH_HOLD_WEP, KEY_STASH_HOLD_CREDITS,
        KEY_STASH_LAND }, KEY_STASH_CHARACTER + "=" + characterId + " and "
        + KEY_STASH_LAND + "=" + landId, null, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchScore(long characterId)
  {
    // One score row per character as created at character creation; the cursor is moved to it.
    Cursor mCursor = mDb.query(DATABASE_TABLE_SCORE, new String[] { KEY_ROWID,
        KEY_SCORE_CHARACTER, KEY_SCORE_BATTLES, KEY_SCORE_BATTLE_WINS,
        KEY_SCORE_BATTLE_LOSS, KEY_SCORE_JOBS_ACC, KEY_SCORE_JOBS_WON,
        KEY_SCORE_JOBS_REJ, KEY_SCORE_JOBS_FAIL, KEY_SCORE_JOBS_EXR,
        KEY_SCORE_SHIPS_OWN, KEY_SCORE_MUTINY, KEY_SCORE_LOOTED,
        KEY_SCORE_PRISON, KEY_SCORE_SEARCH, KEY_SCORE_VIC_DESTROY,
        KEY_SCORE_VIC_CARGO, KEY_SCORE_VIC_CREW, KEY_SCORE_EXPL,
        KEY_SCORE_HARV }, KEY_SCORE_CHARACTER + "=" + characterId, null, null,
        null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchLog(long character_id)
  {
    // Returns the log newest first, ordered by turn descending and capped at 2000 rows by the
    // limit argument.
    Cursor mCursor = mDb.query(DATABASE_TABLE_LOG, new String[] { KEY_ROWID,
        KEY_LOG_ENTRY, KEY_LOG_TURN }, KEY_LOG_CHARACTER + "=" + character_id,
        null, null, null, KEY_LOG_TURN + " DESC", "2000");
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAwardsCheck(long diff, long character_id, long type_id)
  {
    // Keeps awards of one type for one character at difficulty up to diff. For diff 2, type 5 and
    // character 9 it returns character 9's type 5 awards at difficulty 0, 1 or 2. The type sort
    // has no effect because the type is fixed.
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS,
        new String[] { KEY_ROWID, KEY_AWARDS_CHARACTER,
            KEY_AWARDS_CHARACTER_DIFF, KEY_AWARDS_CHARACTER_NAME,
            KEY_AWARDS_DESC, KEY_AWARDS_TYPE }, KEY_AWARDS_CHARACTER_DIFF
            + "<=" + diff + " AND " + KEY_AWARDS_TYPE + "=" + type_id + " AND "
            + KEY_AWARDS_CHARACTER + "=" + character_id, null, null, null,
        KEY_AWARDS_TYPE + " DESC", null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAwardsByCharacter(long character_id)
  {
    // All awards of one character, highest type first.
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS, new String[] {
        KEY_ROWID, KEY_AWARDS_CHARACTER_DIFF, KEY_AWARDS_CHARACTER_NAME,
        KEY_AWARDS_DESC, KEY_AWARDS_TYPE, KEY_AWARDS_CHARACTER },
        KEY_AWARDS_CHARACTER + "=" + character_id, null, null, null,
        KEY_AWARDS_TYPE + " DESC", null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAwardsByType(long type_id)
  {
    // All awards of one type across characters.
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS, new String[] {
        KEY_ROWID, KEY_AWARDS_CHARACTER_DIFF, KEY_AWARDS_CHARACTER_NAME,
        KEY_AWARDS_DESC, KEY_AWARDS_TYPE }, KEY_AWARDS_TYPE + "=" + type_id,
        null, null, null, KEY_AWARDS_TYPE + " DESC", null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAwardsHarderThan(long diff)
  {
    // Uses strict <, while fetchAwardTypeHarderThan uses <=: with diff 3 an award at difficulty 3
    // is left out here but included there.
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS, new String[] {
        KEY_ROWID, KEY_AWARDS_CHARACTER, KEY_AWARDS_CHARACTER_DIFF,
        KEY_AWARDS_CHARACTER_NAME, KEY_AWARDS_DESC, KEY_AWARDS_TYPE },
        KEY_AWARDS_CHARACTER_DIFF + "<" + diff, null, null, null,
        KEY_AWARDS_TYPE + " DESC", null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAwardTypeHarderThan(long diff, long type_id)
  {
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS, new String[] {
        KEY_ROWID, KEY_AWARDS_CHARACTER, KEY_AWARDS_CHARACTER_DIFF,
        KEY_AWARDS_CHARACTER_NAME, KEY_AWARDS_DESC, KEY_AWARDS_TYPE },
        KEY_AWARDS_CHARACTER_DIFF + "<=" + diff + " AND " + KEY_AWARDS_TYPE
            + "=" + type_id, null, null, null, KEY_AWARDS_TYPE + " DESC",
        null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchAllAwards()
  {
    // Every award of every character, highest type first.
    Cursor mCursor = mDb.query(DATABASE_TABLE_AWARDS, new String[] {
        KEY_ROWID, KEY_AWARDS_CHARACTER, KEY_AWARDS_CHARACTER_DIFF,
        KEY_AWARDS_CHARACTER_NAME, KEY_AWARDS_DESC, KEY_AWARDS_TYPE }, null,
        null, null, null, KEY_AWARDS_TYPE + " DESC", null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public int cull_Awards()
  {
    // Deletes every award row of every character and returns the number removed.
    return mDb.delete(DATABASE_TABLE_AWARDS, null, null);
  }

  public long createNewCharacterAward(long character_id, int diff,
      String char_name, String award_text, int award_type)
  {

    ContentValues initValues = new ContentValues();

    initValues.put(KEY_AWARDS_CHARACTER, character_id);
    initValues.put(KEY_AWARDS_CHARACTER_DIFF, diff);
    initValues.put(KEY_AWARDS_CHARACTER_NAME, char_name);
    initValues.put(KEY_AWARDS_DESC, award_text);
    initValues.put(KEY_AWARDS_TYPE, award_type);

    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
    return mDb.insert(DATABASE_TABLE_AWARDS, null, initValues);
  }

  public long createNewCharacter(String display_name, long empireId,
      long shipId, int starting_credits, int starting_xp, int difficulty,
      int character_class, String dateTime, int officer)
  {

    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_CHARACTER_NAME, display_name);
    initialValues.put(KEY_CHARACTER_EMPIRE_ID, empireId);
    initialValues.put(KEY_CHARACTER_SHIP_ID, shipId);

    // New characters start with every stat at 9, every skill at 1 and health at 10, the highest
    // value updateCharacter_UpdateHealth accepts.
    initialValues.put(KEY_CHARACTER_CHARISMA, 9);
    initialValues.put(KEY_CHARACTER_QUICKNESS, 9);
    initialValues.put(KEY_CHARACTER_WISDOM, 9);
    initialValues.put(KEY_CHARACTER_STRENGTH, 9);
    initialValues.put(KEY_CHARACTER_NEGOTIATE, 1);
    initialValues.put(KEY_CHARACTER_EXPLORER, 1);
    initialValues.put(KEY_CHARACTER_INTIMIDATE, 1);
    initialValues.put(KEY_CHARACTER_PILOT, 1);
    initialValues.put(KEY_CHARACTER_WARRIOR, 1);
    initialValues.put(KEY_CHARACTER_TACTICS, 1);
    initialValues.put(KEY_CHARACTER_STEALTH, 1);
    initialValues.put(KEY_CHARACTER_HEALTH, 10);
    initialValues.put(KEY_CHARACTER_CREDITS, starting_credits);
    initialValues.put(KEY_CHARACTER_CRIM_CLAN, 0);
    initialValues.put(KEY_CHARACTER_CRIM_SYN, 0);
    initialValues.put(KEY_CHARACTER_GAME_STATUS, GAME_STATUS_ALIVE);
    initialValues.put(KEY_CHARACTER_GAME_DIFFICULTY, difficulty);
    // current_xp starts one above total_xp: with starting_xp 5, current is 6 and total 5.
    initialValues.put(KEY_CHARACTER_XP, starting_xp + 1);
    initialValues.put(KEY_CHARACTER_TOTAL_XP, starting_xp);
    initialValues.put(KEY_CHARACTER_TYPE, character_class);
    initialValues.put(KEY_CHARACTER_DATE, dateTime);
    // Only the first officer slot is filled; the other two take whatever default the table gives.
    initialValues.put(KEY_CHARACTER_OFFICER_ONE, officer);

    return mDb.insert(DATABASE_TABLE_CHARACTERS, null, initialValues);
  }

  public long createNewDock(int id, int spiceHallRating, String spiceHallName,
      int exchangeRating, String exchangeName, int economyType,
      int princeRating, String princeName, int securityRating,
      String displayName, int econRating, int sectorId, int empireId)
  {

    ContentValues initialValues = new ContentValues();
    // The _id is supplied by the caller, so dock ids are fixed in advance; inserting an id that
    // already exists fails and insert returns -1.
    initialValues.put(KEY_ROWID, id);
    initialValues.put(KEY_SECTORDOCKS_HALL_RATING, spiceHallRating);
    initialValues.put(KEY_SECTORDOCKS_HALL_NAME, spiceHallName);
    initialValues.put(KEY_SECTORDOCKS_EX_RATING, exchangeRating);
    initialValues.put(KEY_SECTORDOCKS_EX_NAME, exchangeName);
    initialValues.put(KEY_SECTORDOCKS_ECON_TYPE, economyType);
    initialValues.put(KEY_SECTORDOCKS_PRINCE_RATING, princeRating);
    initialValues.put(KEY_SECTORDOCKS_PRINCE_NAME, princeName);
    initialValues.put(KEY_SECTORDOCKS_SECURE_RATING, securityRating);
    initialValues.put(KEY_SECTORDOCKS_DISPLAY_NAME, displayName);
    initialValues.put(KEY_SECTORDOCKS_ECON_RATING, econRating);
    initialValues.put(KEY_SECTORDOCKS_SECTOR_ID, sectorId);
    initialValues.put(KEY_SECTORDOCKS_EMPIRE_ID, empireId);

    return mDb.insert(DATABASE_TABLE_SECTORDOCKS, null, initialValues);
  }

  public long createNewLand(int id, int exploreRating, int gatherRating,
      int cacheRating, int richness, int danger, String displayName,
      int sectorId)
  {

    ContentValues initialValues = new ContentValues();
    // As with docks, the land's _id comes from the caller.
    initialValues.put(KEY_ROWID, id);
    initialValues.put(KEY_SECTORLANDS_NAME, displayName);
    initialValues.put(KEY_SECTORLANDS_SECTOR_ID, sectorId);
    initialValues.put(KEY_SECTORLANDS_EXPLORER_RATING, exploreRating);
    initialValues.put(KEY_SECTORLANDS_GATHER_RATING, gatherRating);
    initialValues.put(KEY_SECTORLANDS_CACHE_RATING, cacheRating);
    initialValues.put(KEY_SECTORLANDS_RICHNESS, richness);
    initialValues.put(KEY_SECTORLANDS_DANGER, danger);

    return mDb.insert(DATABASE_TABLE_SECTORLANDS, null, initialValues);
  }

  public long createCopyCharacter(String display_name, long empireId,
      long shipId, int credits, int total_xp, int current_xp, int difficulty,
      int character_class, int cha, int qui, int wis, int strength, int neg,
      int exp, int ini, int pil, int war, int tac, int ste, int hitpoints,
      int clan_crim, int syn_crim, int turn, int sector_id, int off1,
      int off2, int off3)
  {

    // Writes every value from the arguments, including the turn and sector that createNewCharacter
    // leaves out.
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_CHARACTER_NAME, display_name);
    initialValues.put(KEY_CHARACTER_EMPIRE_ID, empireId);
    initialValues.put(KEY_CHARACTER_SHIP_ID, shipId);

    initialValues.put(KEY_CHARACTER_CHARISMA, cha);
    initialValues.put(KEY_CHARACTER_QUICKNESS, qui);
    initialValues.put(KEY_CHARACTER_WISDOM, wis);
    initialValues.put(KEY_CHARACTER_STRENGTH, strength);
    initialValues.put(KEY_CHARACTER_NEGOTIATE, neg);
    initialValues.put(KEY_CHARACTER_EXPLORER, exp);
    initialValues.put(KEY_CHARACTER_INTIMIDATE, ini);
    initialValues.put(KEY_CHARACTER_PILOT, pil);
    initialValues.put(KEY_CHARACTER_WARRIOR, war);
    initialValues.put(KEY_CHARACTER_TACTICS, tac);
    initialValues.put(KEY_CHARACTER_STEALTH, ste);

    initialValues.put(KEY_CHARACTER_HEALTH, hitpoints);

    initialValues.put(KEY_CHARACTER_CRIM_CLAN, clan_crim);
    initialValues.put(KEY_CHARACTER_CRIM_SYN, syn_crim);

    initialValues.put(KEY_CHARACTER_CREDITS, credits);
    // A copy always starts alive, whatever the status of the source character.
    initialValues.put(KEY_CHARACTER_GAME_STATUS, GAME_STATUS_ALIVE);
    initialValues.put(KEY_CHARACTER_GAME_DIFFICULTY, difficulty);
    initialValues.put(KEY_CHARACTER_XP, current_xp);
    initialValues.put(KEY_CHARACTER_TOTAL_XP, total_xp);
    initialValues.put(KEY_CHARACTER_TYPE, character_class);
    initialValues.put(KEY_CHARACTER_TURN, turn);
    initialValues.put(KEY_CHARACTER_SECTOR_ID, sector_id);
    // The date column gets a fixed empty string rather than a value from the source.
    initialValues.put(KEY_CHARACTER_DATE, "");

    initialValues.put(KEY_CHARACTER_OFFICER_ONE, off1);
    initialValues.put(KEY_CHARACTER_OFFICER_TWO, off2);
    initialValues.put(KEY_CHARACTER_OFFICER_THREE, off3);

    return mDb.insert(DATABASE_TABLE_CHARACTERS, null, initialValues);
  }

  public long createNewCharacterScore(long characterId)
  {

    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_SCORE_CHARACTER, characterId);
    // Every counter starts at 0 except ships owned, which starts at 1.
    initialValues.put(KEY_SCORE_BATTLES, 0);
    initialValues.put(KEY_SCORE_BATTLE_WINS, 0);
    initialValues.put(KEY_SCORE_BATTLE_LOSS, 0);
    initialValues.put(KEY_SCORE_JOBS_ACC, 0);
    initialValues.put(KEY_SCORE_JOBS_REJ, 0);
    initialValues.put(KEY_SCORE_JOBS_FAIL, 0);
    initialValues.put(KEY_SCORE_JOBS_WON, 0);
    initialValues.put(KEY_SCORE_JOBS_EXR, 0);
    initialValues.put(KEY_SCORE_SHIPS_OWN, 1);
    initialValues.put(KEY_SCORE_MUTINY, 0);
    initialValues.put(KEY_SCORE_LOOTED, 0);
    initialValues.put(KEY_SCORE_PRISON, 0);
    initialValues.put(KEY_SCORE_SEARCH, 0);
    initialValues.put(KEY_SCORE_VIC_DESTROY, 0);
    initialValues.put(KEY_SCORE_VIC_CARGO, 0);
    initialValues.put(KEY_SCORE_VIC_CREW, 0);
    initialValues.put(KEY_SCORE_EXPL, 0);
    initialValues.put(KEY_SCORE_HARV, 0);

    return mDb.insert(DATABASE_TABLE_SCORE, null, initialValues);
  }

  public long createCopyCharacterScore(long characterId, int battles, int bw,
      int bl, int ja, int jr, int jf, int jw, int je, int so, int mut,
      int loot, int pris, int srch, int vic1, int vic2, int vic3, int expl,
      int harv)
  {

    // Copies the counters one to one; ship_cost is not among them.
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_SCORE_CHARACTER, characterId);
    initialValues.put(KEY_SCORE_BATTLES, battles);
    initialValues.put(KEY_SCORE_BATTLE_WINS, bw);
    initialValues.put(KEY_SCORE_BATTLE_LOSS, bl);
    initialValues.put(KEY_SCORE_JOBS_ACC, ja);
    initialValues.put(KEY_SCORE_JOBS_REJ, jr);
    initialValues.put(KEY_SCORE_JOBS_FAIL, jf);
    initialValues.put(KEY_SCORE_JOBS_WON, jw);
    initialValues.put(KEY_SCORE_JOBS_EXR, je);
    initialValues.put(KEY_SCORE_SHIPS_OWN, so);
    initialValues.put(KEY_SCORE_MUTINY, mut);
    initialValues.put(KEY_SCORE_LOOTED, loot);
    initialValues.put(KEY_SCORE_PRISON, pris);
    initialValues.put(KEY_SCORE_SEARCH, srch);
    initialValues.put(KEY_SCORE_VIC_DESTROY, vic1);
    initialValues.put(KEY_SCORE_VIC_CARGO, vic2);
    initialValues.put(KEY_SCORE_VIC_CREW, vic3);
    initialValues.put(KEY_SCORE_EXPL, expl);
    initialValues.put(KEY_SCORE_HARV, harv);
    return mDb.insert(DATABASE_TABLE_SCORE, null, initialValues);
  }

  public long createNewShip(String display_name, long empire_id,
      long sector_id, int hull, int hull_max, int armor, int armor_max,
      int engines, int engines_max, int solar, int solar_max, int guns,
      int guns_max, int torps, int torps_max, int crew, int hold,
      int starting_crew, int art, int chm, int clo, int cry, int elt,
      int lux, int mtl, int pla, int rat, int rec, int spc, int vod, int wep,
      int morale, int type_id, int speed, int agile, int Upgrade_Armor,
      int Upgrade_Board, int Upgrade_Crew, int Upgrade_Solar,
      int Upgrade_Torp, long characterId)
  {

    ContentValues initialValues = new ContentValues();

    initialValues.put(KEY_SHIPS_NAME, display_name);
    initialValues.put(KEY_SHIPS_EMPIRE_ID, empire_id);
    initialValues.put(KEY_SHIPS_SECTOR_ID, sector_id);
    initialValues.put(KEY_SHIPS_HULL, hull);
    initialValues.put(KEY_SHIPS_HULL_MAX, hull_max);
    // The crew argument becomes the crew maximum, while starting_crew becomes the current crew.
    initialValues.put(KEY_SHIPS_CREW, starting_crew);
    initialValues.put(KEY_SHIPS_CREW_MAX, crew);
    initialValues.put(KEY_SHIPS_HOLD_MAX, hold);
    initialValues.put(KEY_SHIPS_ARMOR, armor);
    initialValues.put(KEY_SHIPS_ARMOR_MAX, armor_max);
    initialValues.put(KEY_SHIPS_ENGINES, engines);
    initialValues.put(KEY_SHIPS_ENGINES_MAX, engines_max);
    initialValues.put(KEY_SHIPS_SOLAR, solar);
    initialValues.put(KEY_SHIPS_SOLAR_MAX, solar_max);
    initialValues.put(KEY_SHIPS_GUNS, guns);
    initialValues.put(KEY_SHIPS_GUNS_MAX, guns_max);
    initialValues.put(KEY_SHIPS_TORP, torps);
    initialValues.put(KEY_SHIPS_TORP_MAX, torps_max);
    // Morale always starts at 8, inside the 0..10 range the morale setters accept.
    initialValues.put(KEY_SHIPS_MORALE, 8);

    initialValues.put(KEY_SHIPS_HOLD_ART, art);
    initialValues.put(KEY_SHIPS_HOLD_CHM, chm);
    initialValues.put(KEY_SHIPS_HOLD_CLO, clo);
    initialValues.put(KEY_SHIPS_HOLD_CRY, cry);
    initialValues.put(KEY_SHIPS_HOLD_ELT, elt);
    initialValues.put(KEY_SHIPS_HOLD_LUX, lux);
    initialValues.put(KEY_SHIPS_HOLD_MTL, mtl);
    initialValues.put(KEY_SHIPS_HOLD_PLA, pla);
    initialValues.put(KEY_SHIPS_HOLD_RAT, rat);
    initialValues.put(KEY_SHIPS_HOLD_REC, rec);
    initialValues.put(KEY_SHIPS_HOLD_SPC, spc);
    initialValues.put(KEY_SHIPS_HOLD_VOD, vod);
    initialValues.put(KEY_SHIPS_HOLD_WEP, wep);
    // A new ship is always ASSIGNED; updateShip_Status moves it to another state later.
    initialValues.put(KEY_SHIPS_STATUS, SHIP_STATUS_ASSIGNED);

    initialValues.put(KEY_SHIPS_UP_ARMOR, Upgrade_Armor);
    initialValues.put(KEY_SHIPS_UP_BOARD, Upgrade_Board);
    initialValues.put(KEY_SHIPS_UP_CREW, Upgrade_Crew);
    initialValues.put(KEY_SHIPS_UP_SOLAR, Upgrade_Solar);
    initialValues.put(KEY_SHIPS_UP_TORP, Upgrade_Torp);

    initialValues.put(KEY_SHIPS_AGILE, agile);
    initialValues.put(KEY_SHIPS_TYPE_ID, type_id);
    initialValues.put(KEY_SHIPS_SPEED, speed);

    // The owner column is what killCharacter, count_Ships and fetchShipsInDryDock filter on.
    initialValues.put(KEY_SHIPS_CHARACTER_ID, characterId);

    return mDb.insert(DATABASE_TABLE_SHIPS, null, initialValues);
  }

  public long createContract(long character_id, long empire_id, int type,
      int action, int payment, int removes, int sector_id, int turn, int dock,
      int land, int x, int y, int hostile_empire_id)
  {

    ContentValues iv = new ContentValues();
    // Inserts one contract row with every column from the arguments; last_turn comes from the turn
    // argument and decides expiry.
    iv.put(KEY_CONTRACTS_SECTOR, sector_id);
    iv.put(KEY_CONTRACTS_CHARACTER, character_id);
    iv.put(KEY_CONTRACTS_EMPIRE, empire_id);
    iv.put(KEY_CONTRACTS_TYPE, type);
    iv.put(KEY_CONTRACTS_ACTION, action);
    iv.put(KEY_CONTRACTS_PAYMENT, payment);
    iv.put(KEY_CONTRACTS_REMOVES, removes);
    iv.put(KEY_CONTRACTS_TURN, turn);
    iv.put(KEY_CONTRACTS_DOCK, dock);
    iv.put(KEY_CONTRACTS_LAND, land);
    iv.put(KEY_CONTRACTS_X, x);
    iv.put(KEY_CONTRACTS_Y, y);
    iv.put(KEY_CONTRACTS_HOSTILE_EMPIRE, hostile_empire_id);

    return mDb.insert(DATABASE_TABLE_CONTRACTS, null, iv);
  }

  public boolean updateContractRemoves(long contract_id, int removes)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_CONTRACTS_REMOVES, removes);
    // Changes only removes_id of the contract with this _id; true when that row exists.
    return mDb.update(DATABASE_TABLE_CONTRACTS, args, KEY_ROWID + "="
        + contract_id, null) > 0;

  }

  public long createCharacterRank(long character_id, long empire_id, int rep,
      int rank, int permit, int edict)
  {

    // No check is made for an existing row, so calling this twice for the same character and
    // empire inserts a second row.
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_RANKS_EMPIRE, empire_id);
    initialValues.put(KEY_RANKS_CHARACTER, character_id);
    initialValues.put(KEY_RANKS_REP, rep);
    initialValues.put(KEY_RANKS_RANK, rank);
    initialValues.put(KEY_RANKS_PERMIT, permit);
    initialValues.put(KEY_RANKS_EDICT, edict);

    return mDb.insert(DATABASE_TABLE_RANKS, null, initialValues);
  }

  public long createLogEntry(long character_id, int Turn, String Entry)
  {

    ContentValues initialValues = new ContentValues();
    // Appends a log line for the character at the given turn; fetchLog returns entries newest
    // first.
    initialValues.put(KEY_LOG_TURN, Turn);
    initialValues.put(KEY_LOG_ENTRY, Entry);
    initialValues.put(KEY_LOG_CHARACTER, character_id);

    return mDb.insert(DATABASE_TABLE_LOG, null, initialValues);
  }

  public long createEvent_Dock(long dock_id, int event_type, int resource,
      int turn_started, long character_id)
  {
    // A negative turn is stored as 0, as in createConflict; createEvent_Land and
    // createEvent_Sector store the turn as given.
    if (turn_started < 0)
    {
      turn_started = 0;
    }
    // All events at this dock are deleted first, from every character, so calls through this
    // method leave one event per dock. The new row starts unknown, with character_knows 0.
    deleteEvent_Dock_inner(dock_id);
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_DOCK, dock_id);
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_TYPE, event_type);
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_RESOURCE, resource);
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_TURN, turn_started);
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_CHARACTER, character_id);
    initialValues.put(KEY_EVENTS_SECTOR_DOCK_KNOWS, 0);

    return mDb.insert(DATABASE_TABLE_EVENTS_DOCK, null, initialValues);
  }

  public long createEvent_Land(long land_id, int event_type, int resource,
      int turn_started, long character_id)
  {

    // Same replace-then-insert as createEvent_Dock, keyed on land_id, but without clamping the
    // turn.
    deleteEvent_Land_inner(land_id);
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_EVENTS_SECTOR_LAND_LAND, land_id);
    initialValues.put(KEY_EVENTS_SECTOR_LAND_TYPE, event_type);
    initialValues.put(KEY_EVENTS_SECTOR_LAND_RESOURCE, resource);
    initialValues.put(KEY_EVENTS_SECTOR_LAND_TURN, turn_started);
    initialValues.put(KEY_EVENTS_SECTOR_LAND_CHARACTER, character_id);
    initialValues.put(KEY_EVENTS_SECTOR_LAND_KNOWS, 0);

    return mDb.insert(DATABASE_TABLE_EVENTS_LAND, null, initialValues);
  }

  public long createEvent_Sector(long sector_id, int event_type, int resource,
      int turn_started, long character_id)
  {

    // Replaces any event in the sector the same way; sector events have no resource column, so
    // none is written.
    deleteEvent_Sector_inner(sector_id);
    ContentValues initialValues = new ContentValues();
    initialValues.put(KEY_EVENTS_SECTOR_SECTOR, sector_id);
    initialValues.put(KEY_EVENTS_SECTOR_TYPE, event_type);
    initialValues.put(KEY_EVENTS_SECTOR_TURN, turn_started);
    initialValues.put(KEY_EVENTS_SECTOR_CHARACTER, character_id);
    initialValues.put(KEY_EVENTS_SECTOR_KNOWS, 0);

    return mDb.insert(DATABASE_TABLE_EVENTS_SECTOR, null, initialValues);
  }

  private long deleteEvent_Sector_inner(long rowId)
  {
    // These private helpers delete by location id (sector, land or dock), not by event row id,
    // whatever the parameter is called.
    return mDb.delete(DATABASE_TABLE_EVENTS_SECTOR, KEY_EVENTS_SECTOR_SECTOR
        + "=" + rowId, null);
  }

  private long deleteEvent_Land_inner(long rowId)
  {
    return mDb.delete(DATABASE_TABLE_EVENTS_LAND, KEY_EVENTS_SECTOR_LAND_LAND
        + "=" + rowId, null);
  }

  private long deleteEvent_Dock_inner(long rowId)
  {
    return mDb.delete(DATABASE_TABLE_EVENTS_DOCK, KEY_EVENTS_SECTOR_DOCK_DOCK
        + "=" + rowId, null);
  }

  // Conflicts
  public long createConflict(long empire_1, long empire_2, int type,
      int turn_started, long character_id)
  {

    ContentValues initialValues = new ContentValues();
    // A negative start turn is stored as 0, so rows from this method never hold a negative turn.
    if (turn_started < 0)
    {
      turn_started = 0;
    }
    // We add the higher ID as first
    long larger = empire_1 > empire_2 ? empire_1 : empire_2;
    long smaller = empire_1 > empire_2 ? empire_2 : empire_1;

    // Pairs are stored in a fixed order, so (2, 7) and (7, 2) produce the same row;
    // cull_ConflictBetweenEmpires still tests both orders.
    initialValues.put(KEY_CONFLICTS_EMPIRE_ONE, larger);
    initialValues.put(KEY_CONFLICTS_EMPIRE_TWO, smaller);
    initialValues.put(KEY_CONFLICTS_TURN, turn_started);
    initialValues.put(KEY_CONFLICTS_CHARACTER, character_id);
    initialValues.put(KEY_CONFLICTS_TYPE, type);

    return mDb.insert(DATABASE_TABLE_CONFLICTS, null, initialValues);
  }

  public long createStash(long sector_id, long character_id, int turn,
      int art, int chm, int clo, int cry, int elt, int lux, int mtl,
      int pla, int rat, int rec, int spc, int vod, int wep, int credits)
  {

    ContentValues initialValues = new ContentValues();
    // The sector_id argument is stored in land_id, the column fetchStash and deleteStash match
    // their landId argument against.
    initialValues.put(KEY_STASH_LAND, sector_id);
    initialValues.put(KEY_STASH_CHARACTER, character_id);
    initialValues.put(KEY_STASH_TURN, turn);
    initialValues.put(KEY_STASH_HOLD_ART, art);
    initialValues.put(KEY_STASH_HOLD_CHM, chm);
    initialValues.put(KEY_STASH_HOLD_CLO, clo);
    initialValues.put(KEY_STASH_HOLD_CRY, cry);
    initialValues.put(KEY_STASH_HOLD_ELT, elt);
    initialValues.put(KEY_STASH_HOLD_LUX, lux);
    initialValues.put(KEY_STASH_HOLD_MTL, mtl);
    initialValues.put(KEY_STASH_HOLD_PLA, pla);
    initialValues.put(KEY_STASH_HOLD_RAT, rat);
    initialValues.put(KEY_STASH_HOLD_REC, rec);
    initialValues.put(KEY_STASH_HOLD_SPC, spc);
    initialValues.put(KEY_STASH_HOLD_VOD, vod);
    initialValues.put(KEY_STASH_HOLD_WEP, wep);
    initialValues.put(KEY_STASH_HOLD_CREDITS, credits);

    return mDb.insert(DATABASE_TABLE_STASH, null, initialValues);
  }

  /**
   * Delete the ship with the given rowId
   * 
   * @param rowId
   *          id of ship to delete
   * @return number of rows deleted
   */
  public long deleteShip(long rowId)
  {
    // Deletes by the ship's own _id and returns the number of rows removed, 0 or 1.
    return mDb.delete(DATABASE_TABLE_SHIPS, KEY_ROWID + "=" + rowId, null);
  }

  public long deleteEvent_Sector(long rowId)
  {
    // Deletes one event by its own _id, unlike the private helpers, which clear a whole location.
    return mDb.delete(DATABASE_TABLE_EVENTS_SECTOR, KEY_ROWID + "=" + rowId,
        null);
  }

  public long deleteEvent_Land(long rowId)
  {
    return mDb
        .delete(DATABASE_TABLE_EVENTS_LAND, KEY_ROWID + "=" + rowId, null);
  }

  public long deleteEvent_Dock(long rowId)
  {
    return mDb.delete(DATABASE_TABLE_EVENTS_DOCK, KEY_ROWID + "=" + rowId,
        null);
  }

  public long deleteConflict(long rowId)
  {
    // Deletes one conflict by its _id; cull_ConflictBetweenEmpires removes by empire pair instead.
    return mDb.delete(DATABASE_TABLE_CONFLICTS, KEY_ROWID + "=" + rowId, null);
  }

  public long count_Conflicts(long characterId)
  {

    // COUNT always yields exactly one row, even with no matches, so moveToFirst and getLong(0)
    // read 0 instead of failing; the cursor is closed before returning.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_CONFLICTS + " WHERE "
        + KEY_CONFLICTS_CHARACTER + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_Ships(long characterId)
  {

    // Counts every ship owned by the character, whatever its status.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_SHIPS + " WHERE " + KEY_SHIPS_CHARACTER_ID
        + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_ShipsInDock(long characterId, long sectorId)
  {

    // Counts by owner and sector with no status condition, so drifting or assigned ships in that
    // sector are counted too.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_SHIPS + " WHERE " + KEY_SHIPS_CHARACTER_ID
        + " = " + characterId + " AND " + KEY_SHIPS_SECTOR_ID + "="
        + sectorId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_SectorsDocks()
  {

    // Counts all docks of all sectors.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_SECTORDOCKS, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_SectorLands()
  {

    // Counts all lands of all sectors.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_SECTORLANDS, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public void cull_Conflict(long characterId, int turn)
  {

    if (turn < 0)
    {
      turn = 0;
    }
    // Deletes at most one row: the character's conflict with the lowest _id, and only if it
    // started before turn. With ids 5 and 9 at turns 10 and 20, turn 15 deletes id 5, while turn 8
    // deletes nothing because the lowest row is too recent.
    String query = String.format("DELETE FROM %s WHERE %s = "
        + "(SELECT min(%s) FROM %s WHERE " + KEY_CONFLICTS_CHARACTER
        + " = %d)" + " and " + KEY_CONFLICTS_TURN + " < (%d)",
        DATABASE_TABLE_CONFLICTS, KEY_ROWID, KEY_ROWID,
        DATABASE_TABLE_CONFLICTS, characterId, turn);
    mDb.execSQL(query);
  }

  public void cull_ConflictBetweenEmpires(long characterId, int empire1,
      int empire2)
  {

    // Both stored orders are tested, so the order of empire1 and empire2 does not matter; every
    // matching conflict of the character is deleted.
    String query = String.format("DELETE FROM %s WHERE " + " "
        + KEY_CONFLICTS_CHARACTER + " = " + characterId + " AND ((" + " "
        + KEY_CONFLICTS_EMPIRE_ONE + " = " + empire1 + " AND " + " "
        + KEY_CONFLICTS_EMPIRE_TWO + " = " + empire2 + "  ) OR (" + " "
        + KEY_CONFLICTS_EMPIRE_TWO + " = " + empire1 + " AND " + " "
        + KEY_CONFLICTS_EMPIRE_ONE + " = " + empire2 + "  ))",
        DATABASE_TABLE_CONFLICTS);
    mDb.execSQL(query);
  }

  public long deleteStash(long landId, long character_id)
  {
    // Removes the character's stash at one land, matched on land_id.
    return mDb.delete(DATABASE_TABLE_STASH, KEY_STASH_LAND + "=" + landId
        + " AND " + KEY_STASH_CHARACTER + "=" + character_id, null);
  }

  public Cursor fetchEvent_Sector(long sectorId, long character_id)
  {

    // The event at one sector for one character; after createEvent_Sector there is at most one
    // such row per sector.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_SECTOR,
        event_sector_col_list, KEY_EVENTS_SECTOR_SECTOR + "=" + sectorId
            + " AND " + KEY_EVENTS_SECTOR_CHARACTER + "=" + character_id, null,
        null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvent_Land(long landId, long character_id)
  {

    // The land event for one character at one land, with its resource.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_LAND, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_LAND_KNOWS,
        KEY_EVENTS_SECTOR_LAND_CHARACTER, KEY_EVENTS_SECTOR_LAND_RESOURCE,
        KEY_EVENTS_SECTOR_LAND_LAND, KEY_EVENTS_SECTOR_LAND_TURN,
        KEY_EVENTS_SECTOR_LAND_TYPE }, KEY_EVENTS_SECTOR_LAND_LAND + "="
        + landId + " AND " + KEY_EVENTS_SECTOR_LAND_CHARACTER + "="
        + character_id, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvent_Dock(long dockId, long character_id)
  {

    // The dock event for one character at one dock, with its resource.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_DOCK, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_DOCK_KNOWS,
        KEY_EVENTS_SECTOR_DOCK_TYPE, KEY_EVENTS_SECTOR_DOCK_TURN,
        KEY_EVENTS_SECTOR_DOCK_RESOURCE, KEY_EVENTS_SECTOR_DOCK_DOCK,
        KEY_EVENTS_SECTOR_DOCK_CHARACTER }, KEY_EVENTS_SECTOR_DOCK_DOCK + "="
        + dockId + " AND " + KEY_EVENTS_SECTOR_DOCK_CHARACTER + "="
        + character_id, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvent_Sector(long rowId)
  {

    // Looks a sector event up by its own _id.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_SECTOR, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_KNOWS, KEY_EVENTS_SECTOR_CHARACTER,
        KEY_EVENTS_SECTOR_TYPE, KEY_EVENTS_SECTOR_TURN, KEY_EVENTS_SECTOR_SECTOR },
        KEY_ROWID + "=" + rowId, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvent_Land(long rowId)
  {

    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_LAND, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_LAND_KNOWS,
        KEY_EVENTS_SECTOR_LAND_CHARACTER, KEY_EVENTS_SECTOR_LAND_RESOURCE,
        KEY_EVENTS_SECTOR_LAND_LAND, KEY_EVENTS_SECTOR_LAND_TURN,
        KEY_EVENTS_SECTOR_LAND_TYPE }, KEY_ROWID + "=" + rowId, null, null,
        null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvent_Dock(long rowId)
  {

    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_DOCK, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_DOCK_KNOWS,
        KEY_EVENTS_SECTOR_DOCK_TYPE, KEY_EVENTS_SECTOR_DOCK_TURN,
        KEY_EVENTS_SECTOR_DOCK_RESOURCE, KEY_EVENTS_SECTOR_DOCK_DOCK,
        KEY_EVENTS_SECTOR_DOCK_CHARACTER }, KEY_ROWID + "=" + rowId, null,
        null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvents_Known_Sector(long character_id, int know)
  {

    // createEvent_* writes character_knows 0 and updateEvent_*_ToKnown writes 1, so know 0 lists
    // events not yet revealed and 1 lists revealed ones.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_SECTOR, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_KNOWS, KEY_EVENTS_SECTOR_CHARACTER,
        KEY_EVENTS_SECTOR_TYPE, KEY_EVENTS_SECTOR_TURN, KEY_EVENTS_SECTOR_SECTOR },
        KEY_EVENTS_SECTOR_CHARACTER + "=" + character_id + " AND "
            + KEY_EVENTS_SECTOR_KNOWS + "=" + know, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvents_Known_Land(long character_id, int know)
  {

    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_LAND, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_LAND_KNOWS,
        KEY_EVENTS_SECTOR_LAND_CHARACTER, KEY_EVENTS_SECTOR_LAND_RESOURCE,
        KEY_EVENTS_SECTOR_LAND_LAND, KEY_EVENTS_SECTOR_LAND_TURN,
        KEY_EVENTS_SECTOR_LAND_TYPE }, KEY_EVENTS_SECTOR_LAND_CHARACTER
        + "=" + character_id + " AND " + KEY_EVENTS_SECTOR_LAND_KNOWS + "="
        + know, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvents_Known_Dock(long character_id, int know)
  {

    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_DOCK, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_DOCK_KNOWS,
        KEY_EVENTS_SECTOR_DOCK_TYPE, KEY_EVENTS_SECTOR_DOCK_TURN,
        KEY_EVENTS_SECTOR_DOCK_RESOURCE, KEY_EVENTS_SECTOR_DOCK_DOCK,
        KEY_EVENTS_SECTOR_DOCK_CHARACTER }, KEY_EVENTS_SECTOR_DOCK_CHARACTER
        + "=" + character_id + " AND " + KEY_EVENTS_SECTOR_DOCK_KNOWS + "="
        + know, null, null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public Cursor fetchEvents_Known_Dock_ByResource(long character_id, int know,
      int res)
  {

    // As fetchEvents_Known_Dock, further limited to one resource value.
    Cursor mCursor = mDb.query(DATABASE_TABLE_EVENTS_DOCK, new String[] {
        KEY_ROWID, KEY_EVENTS_SECTOR_DOCK_KNOWS,
        KEY_EVENTS_SECTOR_DOCK_TYPE, KEY_EVENTS_SECTOR_DOCK_TURN,
        KEY_EVENTS_SECTOR_DOCK_RESOURCE, KEY_EVENTS_SECTOR_DOCK_DOCK,
        KEY_EVENTS_SECTOR_DOCK_CHARACTER }, KEY_EVENTS_SECTOR_DOCK_CHARACTER
        + "=" + character_id + " AND " + KEY_EVENTS_SECTOR_DOCK_KNOWS + "="
        + know + " AND " + KEY_EVENTS_SECTOR_DOCK_RESOURCE + "=" + res, null,
        null, null, null);
    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  public boolean updateEvent_Sector_ToKnown(long characterId, long sectorId)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_EVENTS_SECTOR_KNOWS, 1);
    // Marks every event row of that sector for the character as known; false when there is none.
    return mDb.update(DATABASE_TABLE_EVENTS_SECTOR, args,
        KEY_EVENTS_SECTOR_SECTOR + "=" + sectorId + " AND "
            + KEY_EVENTS_SECTOR_CHARACTER + "=" + characterId, null) > 0;
  }

  public boolean updateEvent_Dock_ToKnown(long characterId, long dockId)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_EVENTS_SECTOR_KNOWS, 1);
    return mDb.update(DATABASE_TABLE_EVENTS_DOCK, args,
        KEY_EVENTS_SECTOR_DOCK_DOCK + "=" + dockId + " AND "
            + KEY_EVENTS_SECTOR_DOCK_CHARACTER + "=" + characterId, null) > 0;
  }

  public boolean updateEvent_Land_ToKnown(long characterId, long landId)
  {
    ContentValues args = new ContentValues();
    args.put(KEY_EVENTS_SECTOR_KNOWS, 1);
    return mDb.update(DATABASE_TABLE_EVENTS_LAND, args,
        KEY_EVENTS_SECTOR_LAND_LAND + "=" + landId + " AND "
            + KEY_EVENTS_SECTOR_LAND_CHARACTER + "=" + characterId, null) > 0;
  }

  public Cursor fetchCharacterList()
  {
    // Only living characters, with just their id and name; the cursor is left before the first
    // row.
    return mDb.query(DATABASE_TABLE_CHARACTERS, new String[] { KEY_ROWID,
        KEY_CHARACTER_NAME }, KEY_CHARACTER_GAME_STATUS + "="
        + GAME_STATUS_ALIVE, null, null, null, null);
  }

  public Cursor fetchAllCharacters()
  {
    // All characters, dead ones included, ordered by difficulty ascending and then by total_xp
    // descending; not moved to the first row.
    return mDb.query(DATABASE_TABLE_CHARACTERS, character_col_list, null, null,
        null, null, KEY_CHARACTER_GAME_DIFFICULTY + " ASC, "
            + KEY_CHARACTER_TOTAL_XP + " DESC");
  }

  public Cursor fetchAllEmpires()
  {
    // Every empire with its name and type, not moved to the first row.
    return mDb.query(DATABASE_TABLE_EMPIRES, new String[] { KEY_ROWID,
        KEY_EMPIRES_NAME, KEY_EMPIRES_TYPE }, null, null, null, null, null);
  }

  public Cursor fetchAllSectorTypes()
  {
    // Every sector type with its move, landing and dock flags and name.
    return mDb.query(DATABASE_TABLE_SEC_TYPES, new String[] { KEY_ROWID,
        KEY_SEC_TYPES_DOCK, KEY_SEC_TYPES_LAND, KEY_SEC_TYPES_MOVE,
        KEY_SEC_TYPES_NAME }, null, null, null, null, null, null);
  }

  public long deleteContract(long rowId)
  {
    // Deletes one contract by its _id and returns the number removed.
    return mDb.delete(DATABASE_TABLE_CONTRACTS, KEY_ROWID + "=" + rowId, null);
  }

  public void cull_Event_Sector(long characterId, int turn)
  {

    if (turn < 0)
    {
      turn = 0;
    }
    // Same rule as cull_Conflict: removes only the character's sector event with the lowest _id,
    // and only if it started before turn.
    String query = String.format("DELETE FROM %s WHERE %s = "
        + "(SELECT min(%s) FROM %s WHERE " + KEY_EVENTS_SECTOR_CHARACTER
        + " = %d) AND " + KEY_EVENTS_SECTOR_TURN + " < (%d)",
        DATABASE_TABLE_EVENTS_SECTOR, KEY_ROWID, KEY_ROWID,
        DATABASE_TABLE_EVENTS_SECTOR, characterId, turn);
    mDb.execSQL(query);
  }

  public void cull_Event_Dock(long characterId, int turn)
  {

    if (turn < 0)
    {
      turn = 0;
    }
    // Dock-event version of the same lowest-id cull.
    String query = String.format("DELETE FROM %s WHERE %s = "
        + "(SELECT min(%s) FROM %s WHERE "
        + KEY_EVENTS_SECTOR_DOCK_CHARACTER + " = %d) " + " AND "
        + KEY_EVENTS_SECTOR_DOCK_TURN + " < (%d)",
        DATABASE_TABLE_EVENTS_DOCK, KEY_ROWID, KEY_ROWID,
        DATABASE_TABLE_EVENTS_DOCK, characterId, turn);
    mDb.execSQL(query);
  }

  public void cull_Event_Land(long characterId, int turn)
  {

    if (turn < 0)
    {
      turn = 0;
    }
    // Land-event version of the same lowest-id cull.
    String query = String.format("DELETE FROM %s WHERE %s = "
        + "(SELECT min(%s) FROM %s WHERE "
        + KEY_EVENTS_SECTOR_LAND_CHARACTER + " = %d) " + " AND "
        + KEY_EVENTS_SECTOR_LAND_TURN + " < (%d)", DATABASE_TABLE_EVENTS_LAND,
        KEY_ROWID, KEY_ROWID, DATABASE_TABLE_EVENTS_LAND, characterId, turn);
    mDb.execSQL(query);
  }

  public int cull_Ships()
  {
    // Deletes drifting ships of every character at once and returns how many were removed.
    return mDb.delete(DATABASE_TABLE_SHIPS, KEY_SHIPS_STATUS + "="
        + SHIP_STATUS_DRIFTING, null);
  }

  public long count_Event_Sector(long characterId)
  {

    // Counts the character's sector events; COUNT always returns one row, so an empty table gives
    // 0.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_EVENTS_SECTOR + " WHERE "
        + KEY_EVENTS_SECTOR_CHARACTER + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_Event_Land(long characterId)
  {

    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_EVENTS_LAND + " WHERE "
        + KEY_EVENTS_SECTOR_LAND_CHARACTER + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_Event_Dock(long characterId)
  {

    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_EVENTS_DOCK + " WHERE "
        + KEY_EVENTS_SECTOR_DOCK_CHARACTER + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public long count_CharacterContracts(long characterId)
  {

    // Counts all of the character's contracts, expired or not.
    Cursor cursor = mDb.rawQuery("SELECT COUNT(" + KEY_ROWID + ") as count"
        + " FROM " + DATABASE_TABLE_CONTRACTS + " WHERE "
        + KEY_CONTRACTS_CHARACTER + " = " + characterId, null);
    cursor.moveToFirst();

    long count = cursor.getLong(0);
    cursor.close();

    return count;
  }

  public void updateCharacter_AddCharacterXp(long characterId)
  {

    // Both counters are raised inside SQL, so no read is needed and the two values move up
    // together.
    mDb.execSQL("update " + DATABASE_TABLE_CHARACTERS + " set "
        + KEY_CHARACTER_XP + " = " + KEY_CHARACTER_XP + "+1, "
        + KEY_CHARACTER_TOTAL_XP + " = " + KEY_CHARACTER_TOTAL_XP + "+1" + " WHERE "
        + KEY_ROWID + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateCharacter_AddCharacterRep(long characterId, int rep)
  {

    // Adds rep to every rank row of the character, in every empire. With rep 5, rows at 10 and -2
    // become 15 and 3; a negative rep lowers them all.
    mDb.execSQL("update " + DATABASE_TABLE_RANKS + " set " + KEY_RANKS_REP
        + " = " + KEY_RANKS_REP + "+?" + " WHERE " + KEY_RANKS_CHARACTER
        + " = ?", new String[] { Integer.toString(rep),
        Long.toString(characterId) });
  }

  public void updateCharacter_RemoveCharacterHealth(long characterId)
  {

    // Lowers health by one in SQL with no lower bound, so repeated calls can go below zero.
    mDb.execSQL("update " + DATABASE_TABLE_CHARACTERS + " set "
        + KEY_CHARACTER_HEALTH + " = " + KEY_CHARACTER_HEALTH + "-1" + " WHERE "
        + KEY_ROWID + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateCharacter_UpdateHealth(long characterId, int health)
  {

    // Values above 10 are ignored without notice, so 12 leaves health unchanged while -3 is
    // written.
    if (health <= 10)
    {
      mDb.execSQL("update " + DATABASE_TABLE_CHARACTERS + " set "
          + KEY_CHARACTER_HEALTH + " = ?" + " WHERE " + KEY_ROWID + " = ?",
          new String[] { Integer.toString(health),
              Long.toString(characterId) });
    }
  }

  public void updateScore_Battle(long characterId, boolean won)
  {

    // A won battle raises battles fought and battles won; a lost one raises fought and lost, so
    // fought stays the sum of the two.
    if (won)
    {
      mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set "
          + KEY_SCORE_BATTLES + " = " + KEY_SCORE_BATTLES + "+1, "
          + KEY_SCORE_BATTLE_WINS + " = " + KEY_SCORE_BATTLE_WINS + "+1"
          + " WHERE " + KEY_SCORE_CHARACTER + " = ?",
          new String[] { Long.toString(characterId) });
    }
    else
    {
      mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set "
          + KEY_SCORE_BATTLES + " = " + KEY_SCORE_BATTLES + "+1, "
          + KEY_SCORE_BATTLE_LOSS + " = " + KEY_SCORE_BATTLE_LOSS + "+1"
          + " WHERE " + KEY_SCORE_CHARACTER + " = ?",
          new String[] { Long.toString(characterId) });
    }
  }

  public void updateScore_Battle(long characterId)
  {

    // Raises only battles fought, so after this call fought no longer equals won plus lost.
    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_BATTLES
        + " = " + KEY_SCORE_BATTLES + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_JobTake(long characterId)
  {

    // Each job counter below is raised by one in SQL on the character's score row.
    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_JOBS_ACC
        + " = " + KEY_SCORE_JOBS_ACC + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });

  }

  public void updateScore_JobWin(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_JOBS_WON
        + " = " + KEY_SCORE_JOBS_WON + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_JobLost(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_JOBS_FAIL
        + " = " + KEY_SCORE_JOBS_FAIL + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_JobExpire(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_JOBS_EXR
        + " = " + KEY_SCORE_JOBS_EXR + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_JobReject(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_JOBS_REJ
        + " = " + KEY_SCORE_JOBS_REJ + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });

  }

  public void updateScore_Looted(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_LOOTED
        + " = " + KEY_SCORE_LOOTED + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });

  }

  public void updateScore_Searched(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_SEARCH
        + " = " + KEY_SCORE_SEARCH + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });

  }

  public void updateScore_Pirate(long characterId)
  {

    // Raises cargo_victory by one for the character.
    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_VIC_CARGO
        + " = " + KEY_SCORE_VIC_CARGO + "+1" + " WHERE "
        + KEY_SCORE_CHARACTER + " = ?",
        new String[] { Long.toString(characterId) });

  }

  public void updateScore_Slaver(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_VIC_CREW
        + " = " + KEY_SCORE_VIC_CREW + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_Destroyer(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set "
        + KEY_SCORE_VIC_DESTROY + " = " + KEY_SCORE_VIC_DESTROY + "+1"
        + " WHERE " + KEY_SCORE_CHARACTER + " = ?",
        new String[] { Long.toString(characterId) });

  }

  public void updateScore_Prison(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_PRISON
        + " = " + KEY_SCORE_PRISON + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });

  }

  public void updateScore_Mutiny(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_MUTINY
        + " = " + KEY_SCORE_MUTINY + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_Ships(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set "
        + KEY_SCORE_SHIPS_OWN + " = " + KEY_SCORE_SHIPS_OWN + "+1"
        + " WHERE " + KEY_SCORE_CHARACTER + " = ?",
        new String[] { Long.toString(characterId) });

  }

  public void updateScore_ShipCost(long characterId, long cost)
  {

    // Overwrites ship_cost with the given value instead of adding to it.
    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set "
        + KEY_SCORE_SHIP_COST + " = ?" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(cost),
        Long.toString(characterId) });

  }

  public void updateScore_Explorer(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_EXPL
        + " = " + KEY_SCORE_EXPL + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  public void updateScore_Harvester(long characterId)
  {

    mDb.execSQL("update " + DATABASE_TABLE_SCORE + " set " + KEY_SCORE_HARV
        + " = " + KEY_SCORE_HARV + "+1" + " WHERE " + KEY_SCORE_CHARACTER
        + " = ?", new String[] { Long.toString(characterId) });
  }

  @Override
  public int updateCharacter(long id, int hit_points, int spirit_points,
      int status, int level, int experience)
  {
    // Logs the values, then writes them into GameCharacters keyed by character_id, a different
    // table from Characters, and returns the number of rows changed.
    GameLogger.PerformLog("updateCharacter :: " + id + " " + hit_points + " "
        + spirit_points + " " + status + " " + level + " " + experience);

    ContentValues values = new ContentValues();
    values.put("health", hit_points);
    values.put("spirit", spirit_points);
    values.put("status", status);
    values.put("level", level);
    values.put("experience", experience);
    return mDb.update("GameCharacters", values,
        "character_id=" + id, null);
  }

  @Override
  public long insertNewGame(int character_id, int diff, String name)
  {
    // This override and those below only call the base class, so their behaviour is the base
    // adapter's.
    return super.insertNewGame(character_id, diff, name);
  }

  @Override
  public long insertGameCharacter(int character_id)
  {
    return super.insertGameCharacter(character_id);
  }

  @Override
  public boolean setCurrentGame(long gameId)
  {
    return super.setCurrentGame(gameId);
  }

  @Override
  public long insertGameItem(int item_id)
  {
    return super.insertGameItem(item_id);
  }

  @Override
  public int readCurrentGameId()
  {
    return super.readCurrentGameId();
  }

  @Override
  public int updateGameZone(int zone_id, int tile_x, int tile_y, int turn)
  {
    return super.updateGameZone(zone_id, tile_x, tile_y, turn);
  }

  @Override
  public int updateGameGold(int gold)
  {
    return super.updateGameGold(gold);
  }

  @Override
  public Cursor readGameCharacters()
  {
    return super.readGameCharacters();
  }

  @Override
  public Cursor readGameItems()
  {
    return super.readGameItems();
  }

  @Override
  public Cursor readGame()
  {
    return super.readGame();
  }

  @Override
  public Cursor readGameStates()
  {
    return super.readGameStates();
  }

  @Override
  public int updateGameState(int id, int status)
  {
    return super.updateGameState(id, status);
  }

  /*
   * Game Blocks
   */
  @Override
  public Cursor readGameBlocks()
  {
    return super.readGameBlocks();
  }

  @Override
  public Cursor readGameBlocksByRegion(int region_id)
  {
    return super.readGameBlocksByRegion(region_id);
  }

  @Override
  public int deleteGameBlock(int block_id)
  {
    return super.deleteGameBlock(block_id);
  }

  @Override
  public long insertNewGameBlock(int block_id, int region_id, int turn)
  {
    return super.insertNewGameBlock(block_id, region_id, turn);
  }

  @Override
  public Cursor readGameCharacterStats(int game_character_id)
  {
    return super.readGameCharacterStats(game_character_id);
  }

  public int updateWorldState_Heat(int heat)
  {
    ContentValues values = new ContentValues();
    values.put(DB_COL_WORLDSTATE_HEAT, heat);
    // Like every world-state setter, this has no where clause, so all WorldStates rows take the
    // value; the number of changed rows is returned.
    return mDb.update(DATABASE_TABLE_WORLDSTATE, values, null,
        null);
  }

  public int updateWorldState_MatrixHeat(int heat)
  {
    ContentValues values = new ContentValues();
    values.put(DB_COL_WORLDSTATE_HEAT_MATRIX, heat);
    return mDb.update(DATABASE_TABLE_WORLDSTATE, values, null,
        null);
  }

  public int updateWorldState_Rest(int turn, int shop)
  {
    ContentValues values = new ContentValues();
    // Last rest turn and rest shop are written together so they always describe the same rest.
    values.put(DB_COL_WORLDSTATE_LAST_REST, turn);
    values.put(DB_COL_WORLDSTATE_LAST_REST_SHOP, shop);
    return mDb.update(DATABASE_TABLE_WORLDSTATE, values, null,
        null);
  }

  public int updateWorldState_Push(int turns)
  {
    ContentValues values = new ContentValues();
    values.put(DB_COL_WORLDSTATE_PUSH_TURNS, turns);
    return mDb.update(DATABASE_TABLE_WORLDSTATE, values, null,
        null);
  }

  public int updateWorldState_Setup(int cap, int hostil, int econ, int death)
  {
    ContentValues values = new ContentValues();
    // Writes handicap, hostility index, economy index and death mode in one update.
    values.put(DB_COL_WORLDSTATE_HANDCAP, cap);
    values.put(DB_COL_WORLDSTATE_HOST_IDX, hostil);
    values.put(DB_COL_WORLDSTATE_ECON_IDX, econ);
    values.put(DB_COL_WORLDSTATE_DEATH_MODE, death);
    return mDb.update(DATABASE_TABLE_WORLDSTATE, values, null,
        null);
  }

  public Cursor readWorldState()
  {
    // Reads the ten DB_WORLDSTATE_COLS columns and moves to the first row, the one every
    // world-state update writes.
    Cursor mCursor = mDb.query(DATABASE_TABLE_WORLDSTATE,
        DB_WORLDSTATE_COLS, null, null, null, null, null);

    if (mCursor != null)
    {
      mCursor.moveToFirst();
    }
    return mCursor;
  }

  /**
   * This class helps open, create, and upgrade the database file.
   */
  private static class DatabaseHelper extends SQLiteOpenHelper
  {
    /**
     * Keeps the context so onCreate can open the raw SQL resource.
     */
    public final Context mICtx;

    DatabaseHelper(Context context, String databaseName)
    {
      // A null cursor factory gives the default cursors; DATABASE_VERSION decides whether onCreate
      // or onUpgrade runs.
      super(context, databaseName, null, DATABASE_VERSION);
      mICtx = context;
    }

    /**
     * Reads one byte at a time until end of stream, closes the stream, then decodes the whole
     * buffer with the platform default charset.
     */
    public static String readInputStreamAsString(InputStream in)
        throws IOException
    {

      BufferedInputStream bis = new BufferedInputStream(in);
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      try
      {
        // read returns -1 only at end of stream, so the loop copies every byte in order.
        int result = bis.read();
        while (result != -1)
        {
          byte b = (byte) result;
          buf.write(b);
          result = bis.read();
        }
      } finally
      {
        // Closing the buffered stream also closes the resource stream it wraps.
        bis.close();
      }
      // Decodes with the platform default charset, so the resource should be saved in that
      // encoding.
      return buf.toString();
    }

    /**
     * Builds the schema by running each line of the raw sql resource as a
     * statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
      String sql = "";

      try
      {
        // Loads the whole schema script from the R.raw.sql resource.
        sql = DatabaseHelper
            .readInputStreamAsString(mICtx.getResources().openRawResource(
                R.raw.sql));
      } catch (Resources.NotFoundException e)
      {
        // A missing or unreadable resource is only printed, so no statements run; SQLiteOpenHelper
        // still records the version afterwards and will not call onCreate again for this file.
        e.printStackTrace();
      } catch (IOException e)
      {
        e.printStackTrace();
      }

      // Each line is run as one statement, so the script must keep each complete statement on a
      // single line; a statement spread over lines would be run in pieces.
      String[] sqlStatements = sql.split("\n");
      for (String sqlStatements1 : sqlStatements)
      {
        String statement = sqlStatements1;
        // Lines of one character or none are skipped, so blank lines between statements are
        // harmless.
        if (statement.length() > 1)
        {
          db.execSQL(statement);
        }
      }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      // Only records the new version; existing tables and rows are left as they are.
      db.setVersion(newVersion);
    }
  }
}
