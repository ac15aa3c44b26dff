/*
 * Static helpers that read and write game data through the database adapters and apply random
 * per-turn events. CreateNewGame and InsertBlock seed a game, getGameStates turns stored state
 * rows into a lookup map, and SaveShipToDatabase stores a ship. GenerateShipDamage and
 * GenerateRumorDeltas each start from a roll on the shared Common.TheDice and change character,
 * ship, event or conflict rows through the adapter. They may replace or extend the shared
 * RuleModel.TurnResultsMessage. The rumor roll also removes entries from Cache.SectorDockCache for
 * docks it gives new events.
 */
package com.syderia.games.pirates.db;

import android.content.Context;
import android.database.Cursor;

import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.storyteller.db.GameDataManager;
import com.syderia.games.storyteller.db.ICoreDB;
import com.syderia.games.storyteller.db.IGameDB;
import com.syderia.games.storyteller.model.GameStateModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Random;

public class ApGameDataManager extends GameDataManager {
	public static final String COMBAT_RANDOMIZATION_SEEDS="YOUR_LICENSE_PUBLIC_KEY";
	/**
	 * Create a new database entry for the user with default values
	 * @return new game id 
	 */
	public static final long CreateNewGame(int gameDiff, String game_name, int template_character_id, IGameDB mGameDb) {
	    
	    // The template id is used for both the game row and a new character row. The method
	    // returns the game's id, and the character's id is used only for the update below.
	    long game_id = mGameDb.insertNewGame(template_character_id, gameDiff, game_name);
	    
	    long id = mGameDb.insertGameCharacter(template_character_id);
	    // Overwrites the newly inserted character's values with fixed starting numbers, whatever
	    // the template held.
	    mGameDb.updateCharacter(id, 8, 
                8, 1, 0, 0);
	    return game_id;
	}

	/** Get a value indicating whether or not an active game exists
	 * in the database.
	 */
	public static final boolean GameIsLoaded(Context ctx, String database_location, ICoreDB mCoreDbAdapter)
	{
	     // Query core db
	     return (mCoreDbAdapter.getActiveGame() > 0);
	}
	
    /** Insert a block into the db for use during the game
     */
    public static final void InsertBlock(BlockModel mBlock, IGameDB mDbGameAdapter, int turn) {
        
        // Stores the block under its trigger's region and the given turn, so mBlock.mTrigger must
        // be non-null.
        mDbGameAdapter.insertNewGameBlock(mBlock.Id, mBlock.mTrigger.region, turn);
        
    }

    /**
     * Gets the active game states from the DB as a map of state id to true.
     */
    public static final HashMap<Integer, Boolean> getGameStates(
	        IGameDB mDbGameAdapter) {
	    
        HashMap<Integer, Boolean> hm = new HashMap<Integer, Boolean>();   
        // State 0 is always reported as active, even when no row exists for it.
        hm.put(0, true);
        GameStateModel gsm;
        
        Cursor c = mDbGameAdapter.readGameStates();
        
        // On an empty result the loop is skipped, but the cursor is still closed below.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                
                gsm = new GameStateModel(c);
                // Only rows with status 1 are added. Other rows are left out rather than mapped to
                // false, so callers must test for presence, since get returns null for inactive
                // ids.
                if (gsm.status == 1) {
                    hm.put(gsm.id, true);
                    GameLogger.PerformLog("HIT: " + gsm.id);
                }
                
                c.moveToNext();
            }
        }
        
        c.close();
        
        return hm;
	}
	
	/**
     * Save the ship model as a new ship record for the character.
     */
    public static final long SaveShipToDatabase(String displayName, ShipModel mShipModel, StarTraderDbAdapter mStarTraderDbAdapter, long character_id) {
        
        // The arguments are positional and must stay in the exact order of createNewShip's
        // parameters. The result is whatever createNewShip returns for the new ship record.
        return mStarTraderDbAdapter.createNewShip(displayName, mShipModel.ShipEmpireId, 
                mShipModel.ShipSectorId,  
                mShipModel.Hull, mShipModel.Hull_Maximum, mShipModel.Armor, 
                mShipModel.Armor_Maximum, mShipModel.Engines, mShipModel.Engines_Maximum, 
                mShipModel.Solar, mShipModel.Solar_Maximum, mShipModel.Guns, mShipModel.Guns_Maximum, 
                mShipModel.Torpedos, mShipModel.Torpedos_Maximum, mShipModel.Crew_Maximum, 
                mShipModel.Hold_Maximum, mShipModel.Crew, mShipModel.Hold_Artifacts, 
                mShipModel.Hold_Chemicals, mShipModel.Hold_Clothing, mShipModel.Hold_Crystals, 
                mShipModel.Hold_Electronics, mShipModel.Hold_Lux_Rations, mShipModel.Hold_Metals, mShipModel.Hold_Plants, 
                mShipModel.Hold_Rations, mShipModel.Hold_Records, mShipModel.Hold_Spice, mShipModel.Hold_Vodka, mShipModel.Hold_Weapons, 
                mShipModel.ShipMorale, mShipModel.ShipTypeId, mShipModel.ShipSpeed, mShipModel.ShipAgile, 
                mShipModel.Upgrade_Armor, mShipModel.Upgrade_Board, mShipModel.Upgrade_Crew, mShipModel.Upgrade_Solar, mShipModel.Upgrade_Torp, 
                character_id);
        
    }

    /** Random ship damage and experience event.
     */
    public static void GenerateShipDamage(StarTraderDbAdapter mStarTraderDbAdapter, ShipModel mShipModel, GameCharacterModel mCharacterModel, RegionModel mRegionModel, int bonus) {
        
              
        int rollResult = -1;
        Random theDice = Common.TheDice;
        // Example: GameDifficult 1 gives maxRoll 16, so each of the three acting rolls has a 1 in
        // 16 chance. With Upgrade_Solar at 7 the range grows to 22, and each chance drops to 1 in
        // 22.
        int maxRoll = mCharacterModel.GameDifficult + 5 + 10;
        
        if (mShipModel.Upgrade_Solar == 7)
            maxRoll += 6;
        
        // Only rolls 7, 9 and 10 do anything, so a larger range means a smaller chance of any
        // event. nextInt throws if maxRoll is zero or negative.
        rollResult = theDice.nextInt(maxRoll);
        
        GameLogger.PerformLog("Rolled a " + rollResult + " in GenerateShipDamage for " + mCharacterModel.toString());
        
        switch(rollResult) {
        
            
            case 7:
                // XP depends on turn: two grants before turn 100, one before 520, and one before
                // 1800 only when bonus is 0. From turn 1800 on, nothing is granted.
                if (mCharacterModel.Turn < 100) {
                    mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                            mCharacterModel.Id);
                    mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                            mCharacterModel.Id);
                } else if (mCharacterModel.Turn < 520) {
                    mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                            mCharacterModel.Id);
                } else if ((mCharacterModel.Turn < 1800) && (bonus == 0)) {
                    mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                            mCharacterModel.Id);
                }
                
                break;  
                
            case 9:
                
                // When Solar is 2 or less, control falls into case 10. Its own Solar test then
                // fails too, so the roll does nothing.
                if (mShipModel.Solar > 2) {
                    
                    // This is the same as bonus != 0. With a zero bonus the case ends at the break
                    // below without any change.
                    if (Math.abs(bonus) > 0) {
                        
                        // nextInt(4) is 0 one time in four, so this XP grant has a 25% chance.
                        if (Common.TheDice.nextInt(3+1) == 0) {
                            mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                                    mCharacterModel.Id);
                        }
                        
                        int rand = Common.TheDice.nextInt(3);
                        // rand starts at 0 to 2. If the hull is below a random value under Pilot,
                        // it drops to -2 to 0, which means no damage. nextInt throws if Pilot is
                        // zero or negative.
                        if (mShipModel.Hull < Common.TheDice.nextInt(mCharacterModel.Pilot)) {
                            rand -= 2;
                        }
                        
                        if (rand > 0) {
                        
                            // Solar loses 1 or 2 and was above 2, so it stays at 1 or more.
                            mShipModel.Solar -= rand;
                            // A crew above 3 loses 0 to 2 members. Otherwise the character gains
                            // XP instead, and the engines lose 0 to 2 if they are above 3.
                            if (mShipModel.Crew > 3) {
                                mShipModel.Crew -= Common.TheDice.nextInt(3);
                            } else {
                                mStarTraderDbAdapter.updateCharacter_AddCharacterXp(
                                        mCharacterModel.Id);
                                if (mShipModel.Engines > 3) {
                                    mShipModel.Engines -= Common.TheDice.nextInt(3);
                                }
                            }
                            mStarTraderDbAdapter.updateShip_Combat(mShipModel.Id, 
                                    mShipModel.Hull, mShipModel.Armor, mShipModel.Engines, 
                                    mShipModel.Solar, mShipModel.Crew, 
                                    mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
                            // Replaces any earlier turn message with a random sail-and-crew
                            // accident text.
                            RuleModel.TurnResultsMessage = MessageModel.SAIL_AND_CREW_ACCIDENTS[Common.TheDice.nextInt(MessageModel.SAIL_AND_CREW_ACCIDENTS.length)];
                        }
                    }
                
                    break;  
                }
                
                
            case 10:
                
                if (mShipModel.Solar > 2) {
                    
                    boolean bAdded = false;
                    boolean bSubtracted = false;
                    
                    // The left side is at least Hull, so a loss is only possible when Hull is
                    // below Pilot. Example: with Hull 5, Solar 4 and Pilot 12, nextInt(9)+5 gives
                    // 5 to 13, which is below 12 for 7 of 9 rolls.
                    if ((Common.TheDice.nextInt(mShipModel.Hull + mShipModel.Solar)+  mShipModel.Hull) < mCharacterModel.Pilot) {
                        mShipModel.Solar -= 1;
                        bSubtracted = true;
                    }
                        
                    // Sail keep beating in combat
                    if (mShipModel.Solar > 2 & bonus != 0) {
                        // This is reached only while Solar is still above 2 after the first check
                        // and bonus is non-zero. At most two points are lost per roll, so Solar
                        // ends at 1 or more before any repair.
                        mShipModel.Solar -= 1;
                        bSubtracted = true;
                    }
                    
                    // Mechanic to help out?
                    if (mShipModel.Solar < mShipModel.Solar_Maximum && mCharacterModel.hasMechOfficer) {
                       // The repair happens only with a mechanic officer and never goes past
                       // Solar_Maximum. It can undo one of the points just lost.
                       mShipModel.Solar++;
                       bAdded = true;
                    }
                    
                    // A loss replaces the turn message with a random sail accident.
                    if (bSubtracted)
                        RuleModel.TurnResultsMessage = MessageModel.SAIL_ACCIDENTS[Common.TheDice.nextInt(MessageModel.SAIL_ACCIDENTS.length)];
                            
                    // A repair appends its text. With no loss this roll, the text is added to
                    // whatever message was already set. After a loss, it is separated by a blank
                    // line.
                    if (bAdded && !bSubtracted)
                        RuleModel.TurnResultsMessage += "The Crew attempted repaired damage to the sails and mast.";
                    else if (bAdded)
                        RuleModel.TurnResultsMessage += "\n\nThe Crew attempted repaired damage to the sails and mast.";
                            
                    // The ship is stored even when nothing changed, whenever Solar was above 2.
                    mStarTraderDbAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, 
                            mShipModel.Engines, mShipModel.Solar, mShipModel.Crew, 
                            mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
                }
                
            // Case 10 falls through to here. Rolls other than 7, 9 and 10 do nothing.
            default:
                break;
        }
    }
    
    
    /** Random rumor deltas
     */
    public static void GenerateRumorDeltas(StarTraderDbAdapter mStarTraderDbAdapter, ShipModel mShipModel, GameCharacterModel mCharacterModel, RegionModel mRegionModel) {
        
              
        int rollResult = -1;
        int emp1;
        int emp2;
        // Rolls 0 to 14: 0–1 sector rumor, 2–4 dock rumor, 5–6 land rumor, 9–12 conflict. Rolls 7,
        // 8, 13 and 14 (4 in 15) change nothing.
        rollResult = Common.TheDice.nextInt(15);
        
        switch(rollResult) {
        
            
            case 0:
            case 1:
                
                long itemCount = mStarTraderDbAdapter.count_Event_Sector(mCharacterModel.Id);
                // Culling and creating are exclusive. A turn that finds too many sector rumors
                // only culls, passing Turn - 1500, and adds no new rumor.
                if (itemCount > Codes.NUMBER_OF_SECTOR_RUMORS) {
                    mStarTraderDbAdapter.cull_Event_Sector(mCharacterModel.Id, 
                            mCharacterModel.Turn - 1500);
                    break;  
                } else {
                    // Sector ids run from 1 to NUMBER_OF_SECTORS.
                    int rumorSector = Common.TheDice.nextInt(StarTraderDbAdapter.NUMBER_OF_SECTORS) + 1;
                    mStarTraderDbAdapter.createEvent_Sector(rumorSector, 
                            Common.TheDice.nextInt(8), Common.TheDice.nextInt(13), 
                            mCharacterModel.Turn, mCharacterModel.Id);
                }
                
                break;  
                
            
            case 2:
            case 3:
            case 4:
                
                long itemDock = mStarTraderDbAdapter.count_Event_Dock(mCharacterModel.Id);
                // Over the limit, the store is culled at Turn - 1800 on only half of these rolls,
                // when nextInt(2) is 1. No new dock rumor is added either way.
                if (itemDock > Codes.NUMBER_OF_DOCK_RUMORS) {
                    
                    //Too many rumors
                    if (Common.TheDice.nextInt(1+1)>0)
                        mStarTraderDbAdapter.cull_Event_Dock(mCharacterModel.Id, mCharacterModel.Turn-1800);
                    
                    break;  
                } else {
                
                    // This picks an index from 1 to length - 1, so entry 0 of the catalog is never
                    // chosen. nextInt throws if the catalog has a single entry.
                    int regionEventId = Common.TheDice.nextInt(SectorDockCatalog.GAME_REGIONS.length-1)+1;
                    if (regionEventId == 0)
                        regionEventId = 1;
                    int eventType = Common.TheDice.nextInt(14);
                    
                    // Event type 6 is kept only for docks with a PrinceRating above 0. Otherwise
                    // it becomes 7, making 7 twice as likely there.
                    if (eventType == 6 && SectorDockCatalog.GAME_REGIONS[regionEventId].PrinceRating <= 0) {
                        eventType = 7;
                    }
                    
                    mStarTraderDbAdapter.createEvent_Dock(regionEventId, eventType, 
                            Common.TheDice.nextInt(13), mCharacterModel.Turn, mCharacterModel.Id);
                    // Drops the cached model for this dock, since the cache was filled before the
                    // new event existed.
                    Cache.SectorDockCache.remove(regionEventId);
                }
                
                break;  
                
            case 5:
            case 6:
                
                long itemLand = mStarTraderDbAdapter.count_Event_Land(mCharacterModel.Id);
                if (itemLand > Codes.NUMBER_OF_LAND_RUMORS) {
                    mStarTraderDbAdapter.cull_Event_Land(mCharacterModel.Id, 
                            mCharacterModel.Turn - 1800);
                    break;  
                } else {
                    
                    int landId = Common.TheDice.nextInt(SectorLandCatalog.GAME_REGIONS.length-1)+1;
                    // The remap folds 2 into 1, 3 into 4 and 7 into 6. Only types 0, 1, 4, 5 and 6
                    // are stored, with 1, 4 and 6 each at 2 in 8 and 0 and 5 each at 1 in 8.
                    int eventType = Common.TheDice.nextInt(8);
                    if (eventType == 2)
                        eventType = 1;
                    else if (eventType == 3)
                        eventType = 4;
                    else if (eventType == 7)
                        eventType = 6;
                    mStarTraderDbAdapter.createEvent_Land(landId, eventType, 
                            Common.TheDice.nextInt(13), mCharacterModel.Turn, mCharacterModel.Id);
                }
                
                break;  
                
            case 9:           
            case 10:
            case 11:
            case 12:
                
                // With more than 7 conflicts the turn only culls, passing Turn - 360, and no new
                // conflict is made.
                if (mStarTraderDbAdapter.count_Conflicts(mCharacterModel.Id)>7) {
                    mStarTraderDbAdapter.cull_Conflict(mCharacterModel.Id, mCharacterModel.Turn - 360);
                } else {
                    int conflictType = Common.TheDice.nextInt(7);
                    
                    // Types 5 and 6 use the "established" message. Types 0 to 4 use the
                    // "hostility" message further down.
                    if (conflictType >= 5) {
                        
                        // nextInt(20) > 10 holds for 11 to 19, so this branch is taken 9 times in
                        // 20.
                        if (Common.TheDice.nextInt(20)>10) {
                            
                            emp1=Codes.clanList.get(Common.TheDice.nextInt(Codes.clanList.size()));
                            emp2=Codes.clanList.get(Common.TheDice.nextInt(Codes.clanList.size()));
                            // When the same id is drawn twice, break leaves the whole switch. No
                            // conflict is stored and no message is set.
                            if (emp1 == emp2)
                                break;
                            
                            mStarTraderDbAdapter.cull_ConflictBetweenEmpires(mCharacterModel.Id, emp1, emp2);
                            mStarTraderDbAdapter.createConflict(emp1, emp2, conflictType, 
                                    mCharacterModel.Turn, mCharacterModel.Id);
                        } else {
                            emp1=Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES)+1;
                            emp2=Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES)+1;
                            if (emp1 == emp2)
                                break;
                        
                            mStarTraderDbAdapter.cull_ConflictBetweenEmpires(mCharacterModel.Id, emp1, emp2);
                            mStarTraderDbAdapter.createConflict(emp1, emp2, conflictType, 
                                    mCharacterModel.Turn, mCharacterModel.Id);
                            
                            // Index 0 is mapped to 1, so dock 1 is twice as likely as any other.
                            // The dock event is dated 90 turns back.
                            int dockId = Common.TheDice.nextInt(SectorDockCatalog.GAME_REGIONS.length);
                            if (dockId == 0)
                                dockId=1;
                            Cache.SectorDockCache.remove(dockId);
                            mStarTraderDbAdapter.createEvent_Dock(dockId, 
                                    1, Common.TheDice.nextInt(13), 
                                    mCharacterModel.Turn-90, mCharacterModel.Id);
                        }
                        
                        // EMPIRE_NAMES_LOOKUP must have an entry for every id that clanList,
                        // syndicateList or 1..NUMBER_OF_EMPIRES can yield, and CONFLICT_TYPE_NAMES
                        // must cover 0 to 6.
                        RuleModel.TurnResultsMessage = MessageFormat.format("A new {0} has been established between {1} and {2}.", 
                                MessageModel.CONFLICT_TYPE_NAMES[conflictType], MessageModel.EMPIRE_NAMES_LOOKUP[emp1], MessageModel.EMPIRE_NAMES_LOOKUP[emp2]);
                    
                    } else {
                        if (Common.TheDice.nextInt(20)>10) {
                            
                            // This pairs a syndicate against a clan, where the branch above pairs
                            // two clans.
                            emp1=Codes.syndicateList.get(Common.TheDice.nextInt(Codes.syndicateList.size()));
                            emp2=Codes.clanList.get(Common.TheDice.nextInt(Codes.clanList.size()));
                            
                            if (emp1 == emp2)
                                break;
                            
                            mStarTraderDbAdapter.cull_ConflictBetweenEmpires(mCharacterModel.Id, emp1, emp2);
                            mStarTraderDbAdapter.createConflict(emp1, emp2, conflictType, 
                                    mCharacterModel.Turn, mCharacterModel.Id);
                            
                            // Type 4 also stores a second conflict of type 1 for the same pair,
                            // dated 160 turns back.
                            if (conflictType == 4) {
                                mStarTraderDbAdapter.createConflict(emp1, emp2, 
                                        1, mCharacterModel.Turn-160, mCharacterModel.Id);
                            }
                        } else {
                            
                            emp1=Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES)+1;
                            emp2=Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES)+1;
                            if (emp1 == emp2)
                                break;
                            
                            mStarTraderDbAdapter.cull_ConflictBetweenEmpires(mCharacterModel.Id, emp1, emp2);
                            
                            mStarTraderDbAdapter.createConflict(emp1, emp2, conflictType, 
                                    mCharacterModel.Turn, mCharacterModel.Id);
                            
                            int dockId = Common.TheDice.nextInt(SectorDockCatalog.GAME_REGIONS.length);
                            if (dockId == 0)
                                dockId=1;
                            Cache.SectorDockCache.remove(dockId);
                            // This branch stores dock event type 0, where the "established" branch
                            // stores type 1.
                            mStarTraderDbAdapter.createEvent_Dock(dockId, 
                                    0, Common.TheDice.nextInt(13), 
                                    mCharacterModel.Turn-90, mCharacterModel.Id);
                        }
                        // The placeholders are numbered, so the two empire names come first in the
                        // text even though the conflict type is the first argument.
                        RuleModel.TurnResultsMessage = MessageFormat.format("Hostility between {1} and {2} has triggered a {0}.", 
                                MessageModel.CONFLICT_TYPE_NAMES[conflictType], MessageModel.EMPIRE_NAMES_LOOKUP[emp1], MessageModel.EMPIRE_NAMES_LOOKUP[emp2]);
                    }
                }        
                break;
                
            default:
                break;
        }
    }
	
}
