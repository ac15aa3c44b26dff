/*
 * Resolves one game turn per call (searching, blockading, inspecting, landing, docking and moving
 * at sea, or exploring, gathering and repairing ashore) by rolling the ship's and character's
 * skills against a threat built from character level, danger or security with Common.TheDice. At
 * sea the turn methods compare two rolls and, on the branch each one chooses, call selectShip,
 * which reads the encounter chances that ReadyChances caches for a sector type. Through
 * GenerateEnemyShip and GenerateEnemyCaptain it leaves the opponent in TurnCombatShip and
 * TurnCombatCaptain. Every turn method returns an integer result code and writes player text to
 * the static TurnResultsMessage. The landed turns also fill TurnStashModelResult with loot and
 * save crew, health, turn and log changes through StarTraderDbAdapter. The chance fields must be
 * loaded before selectShip runs, and each sea turn makes sure of this through ratesAreReady.
 */
package com.syderia.games.pirates.models;

import android.content.Context;
import android.database.Cursor;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.catalog.ShipCatalog;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * Carries state from one call to the next: the cached encounter chances and the last opponent and
 * loot a turn produced. Instances are Serializable, but the static fields (the result message and
 * the region catalog) belong to the class and are not part of an instance's serialized form.
 */
public class RuleModel implements Serializable {
    private static final long serialVersionUID = -6277119883457807713L;

	/**
	 * Shared by all instances. The sea turns overwrite it when they report nothing found, while
	 * the landed turns append to it with +=. Text from earlier calls therefore stays in front of
	 * landed-turn text unless the caller clears it.
	 */
	public static String TurnResultsMessage      = "";
    /**
     * Sentinel that selectShip returns when no ship type passed its chance check. Every caller
     * turns it into its own quiet result code (1, 3, 4 or 5), so it never leaves the class.
     */
    private static final int    TURN_REPLACE_RESULT   = -99;

    /**
     * Static catalog whose REGION_METADATA array is indexed by a region's mId, so that each turn
     * can find the sector type to pass to ReadyChances.
     */
    private static final RegionCatalog rCat                  = new RegionCatalog();

    /**
     * Set by GenerateEnemyShip together with TurnCombatCaptain. The turn methods only read
     * TurnCombatCaptain after selectShip returned something other than the sentinel, because only
     * then does it hold this turn's opponent.
     */
    public ShipModel         TurnCombatShip     = null;
    public GameCharacterModel    TurnCombatCaptain         = null;
    /**
     * Replaced with a new StashModel only on the branches that hand out loot. A turn that finds
     * nothing leaves the object from an earlier turn in place.
     */
    public StashModel         TurnStashModelResult = null;

    /**
     * Encounter thresholds per ship type, -1 until ReadyChances loads them. selectShip triggers a
     * type when its roll is at least the stored value, so a higher value makes that type rarer.
     */
    private double           MERCHANT_CHANCE    = -1;
    private double           SMUGGLER_CHANCE    = -1;
    private double           PIRATE_CHANCE      = -1;
    private double           BOUNTY_CHANCE      = -1;
    private double           WARSHIP_CHANCE     = -1;
    private double           ALIEN_CHANCE       = -1;
    private double           HULK_CHANCE        = -1;

    /**
     * ratesAreReady tells the turn methods that the chances are loaded. mSectorTypeReady lets
     * ReadyChances skip the query when it is asked again for the same sector type.
     */
    private boolean          ratesAreReady      = false;
    private int              mSectorTypeReady   = -1;
    
	public long CurrentCharacterId;
	public long CurrentSectorId;

    // Loads the encounter chances for the sector type; they are reused while the
    // sector type stays the same.
    public void ReadyChances(final StarTraderDbAdapter starTraderDbAdapter, final RegionMetadataModel toSector) {

        // The query and the seven reads run only when the sector type differs from the one loaded
        // last. A repeated call for the same type leaves all fields untouched.
        if (toSector.SectorTypeId != mSectorTypeReady) {
            // The values come from the row the returned cursor is positioned on.
            // getColumnIndexOrThrow fails loudly if the adapter's query lacks any of the seven
            // column names.
            Cursor mCursor = starTraderDbAdapter.fetchSectorTypeShips(toSector.SectorTypeId);

            MERCHANT_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("merchants"));
            SMUGGLER_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("smugglers"));
            PIRATE_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("pirate"));
            BOUNTY_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("bounty"));
            WARSHIP_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("warship"));
            ALIEN_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("alien"));
            HULK_CHANCE = mCursor.getDouble(mCursor.getColumnIndexOrThrow("hulk"));
            // The cursor is closed only after all seven reads. If any read throws, control leaves
            // before close and before the ready flags are set.
            mCursor.close();

            // Setting both flags after the reads means a failed load leaves ratesAreReady false,
            // so the next turn retries.
            ratesAreReady = true;
            mSectorTypeReady = toSector.SectorTypeId;
        }
    }

    // -------------
    //  TURN ROUTINES
    // -------------
    public int AttemptSearchTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character, RumorSectorModel rumor) {

        // Returns 7 when ship morale is zero, 2 when selectShip produces an opponent, and 1 with a
        // no-ships message otherwise. An encounter is only possible when the pilot roll is
        // strictly higher than the level roll.
        int RESULT_CODE;

        ApGameDataManager.GenerateShipDamage(starTraderDbAdapter, ship, character, toSector, 0);
        // Morale is read after GenerateShipDamage, so whatever that call applied this turn already
        // counts toward the zero-morale result.
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {
            // Rumor types adjust the pilot range: 4 adds 10, 5 subtracts 10, and 6 picks one of
            // the two by coin flip. No rumor or any other type leaves the modifier at 0.
            int PILOT_MOD = 0;
            if (rumor != null) {
                if (rumor.Type == 4) {
                    PILOT_MOD = 10;
                } else if (rumor.Type == 5) {
                    PILOT_MOD = -10;
                } else if (rumor.Type == 6) {
                    boolean btemp = MathUtil.RND.nextBoolean();
                    if (btemp) {
                        PILOT_MOD = 10;
                    } else {
                        PILOT_MOD = -10;
                    }
                }
            }
            // Example: Solar 10, Tactics 5, Wisdom 4, GameDifficult 2 and a type-4 rumor give 10 +
            // 5 + 4 + 4 + 10 = 33. A level-6 character gets a levelRange of 30, and each side then
            // rolls against its own range.
            int pilotRange = ship.Solar + character.Tactics + character.Wisdom + character.GameDifficult * 2 + PILOT_MOD;
            int levelRange = character.CharacterGameLevel() * 5;
            int pilotResult = Common.TheDice.nextInt(pilotRange);
            int levelResult = Common.TheDice.nextInt(levelRange);

            if (pilotResult > levelResult) {
                // Chances are loaded only while ratesAreReady is false. Once set, these turn
                // methods never reload, so a later change of sector type only takes effect through
                // a direct ReadyChances call.
                if (!ratesAreReady) {
                    ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[toSector.mId]);
                }

                // Rumor type 1 sets MOD_PIRATE, and types 0 and 3 set MOD_ALIEN. selectShip uses
                // these flags to double the pirate roll or the hulk and alien roll, which makes
                // those ships likelier.
                if (rumor.Type == 1) {
                    RESULT_CODE = selectShip(
                            toSector, false, false,
                            true, false, false, character);
                } else if (rumor.Type == 3 || rumor.Type == 0) {
                    RESULT_CODE = selectShip(toSector, false, false, false, true, false, character);
                } else {
                    RESULT_CODE = selectShip(toSector, false, false, false, false, false, character);
                }

                // No ship type passed its check, so the turn reports the same outcome and message
                // as a lost pilot roll.
                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 1;
                    TurnResultsMessage = "No ships were found.";
                }
            } else {
                TurnResultsMessage = "No ships were found.";
                RESULT_CODE = 1;
            }
        }
        return RESULT_CODE;
    }

    public int AttemptBlockadeTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel mSector, final GameCharacterModel character, final ShipModel ship, final RumorSectorModel rumor) {
        // Works like a search, with three differences. The pilot range adds Warrior, Intimidate
        // and twice the weapons in the hold. The level range uses 10 per character level. A lost
        // roll returns 8 with a blockade message instead of 1.
        int RESULT_CODE;

        ApGameDataManager.GenerateShipDamage(starTraderDbAdapter, ship, character, mSector, 0);
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {
            // Example: Solar 10, Tactics 5, Warrior 6, Intimidate 3, GameDifficult 2 and 4 weapons
            // in the hold give 10 + 5 + 6 + 3 + 4 + 8 = 36, against a level range of 60 at level
            // 6.
            int pilotRange = ship.Solar + character.Tactics + character.Warrior + character.Intimidate + character.GameDifficult * 2 + (ship.Hold_Weapons * 2);
            int levelRange;
            int pilotResult;
            int levelResult;

            if (!ratesAreReady) {
                ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[mSector.mId]);
            }

            // Blockading is more dangerous than searching
            levelRange = character.CharacterGameLevel() * 10;
            pilotResult = Common.TheDice.nextInt(pilotRange);
            levelResult = Common.TheDice.nextInt(levelRange);
            if (pilotResult > levelResult) {
                // Rumor type 2 passes both MOD_BOUNTY and MOD_ALIEN. That boosts the two military
                // rolls and the shared hulk and alien roll inside selectShip.
                if (rumor.Type == 1) {
                    RESULT_CODE = selectShip(mSector, false, false, true, false, false, character);
                } else if (rumor.Type == 3 || rumor.Type == 0) {
                    RESULT_CODE = selectShip(mSector, false, false, false, true, false, character);
                } else if (rumor.Type == 2) {
                    RESULT_CODE = selectShip(mSector, false, true, false, true, false, character);
                } else {
                    RESULT_CODE = selectShip(mSector, false, false, false, false, false, character);
                }
                // Any value other than the sentinel means GenerateEnemyShip has just assigned
                // TurnCombatCaptain, which is what makes the EnemyType check in the else branch
                // valid.
                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 1;
                    TurnResultsMessage = "No ships were found.";
                } else {
                    // Only merchant and smuggler captains stay peaceful
                    if (TurnCombatCaptain.EnemyType != 0 && TurnCombatCaptain.EnemyType != 1) {
                        TurnCombatCaptain.EnemyIsHostile = true;
                    }
                }
            } else {
                TurnResultsMessage = "Sector has been blockaded for 1 week.";
                RESULT_CODE = 8;
            }
        }
        return RESULT_CODE;
    }

    public int AttemptInspectTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel mSector, final GameCharacterModel character, final ShipModel ship, RumorSectorModel rumor) {
        // Inspect turn. Stealth counts twice and electronics in the hold count double, against 8
        // per character level. Winning the roll may bring an encounter, while losing it returns 8
        // with the surveillance-success text and no ship.
        int RESULT_CODE;

        ApGameDataManager.GenerateShipDamage(starTraderDbAdapter, ship, character, mSector, 0);
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {
            int pilotRange = ship.Engines + character.Intimidate + character.Stealth + character.Stealth
                    + character.Pilot + character.GameDifficult * 2 + (ship.Hold_Electronics * 2);
            // Example: Engines 6, Intimidate 3, Stealth 4 (counted twice), Pilot 5, GameDifficult
            // 2 and 3 electronics give 6 + 3 + 8 + 5 + 4 + 6 = 32, against a level range of 40 at
            // level 5.
            int levelRange = character.CharacterGameLevel() * 8;
            int levelResult;

            if (!ratesAreReady) {
                ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[mSector.mId]);
            }

            int pilotResult = Common.TheDice.nextInt(pilotRange);
            levelResult = Common.TheDice.nextInt(levelRange);

            if (pilotResult > levelResult) {
                if (rumor.Type == 1) {
                    RESULT_CODE = selectShip(
                            mSector, false, false,
                            true, false, false, character);
                } else if (rumor.Type == 3 || rumor.Type == 0) {
                    RESULT_CODE = selectShip(mSector, false, false, false, true, false, character);
                } else if (rumor.Type == 2) {
                    RESULT_CODE = selectShip(mSector, false, true, false, true, false, character);
                } else {
                    RESULT_CODE = selectShip(mSector, false, false, false, false, false, character);
                }
                // Here the sentinel means no ship appeared after a won roll. It is reported as
                // unsuccessful surveillance with code 1, unlike the losing branch, which returns
                // 8.
                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 1;
                    TurnResultsMessage = "Surveillance unsuccessful.";
                } else {
                    // Only merchant and smuggler captains stay peaceful
                    if (TurnCombatCaptain.EnemyType != 0 && TurnCombatCaptain.EnemyType != 1) {
                        TurnCombatCaptain.EnemyIsHostile = true;
                    }
                }
            } else {
                RESULT_CODE = 8;
                TurnResultsMessage = "Success! Surveillance created Maps or Journals in Ship's Cargo.";
            }
        }
        return RESULT_CODE;
    }

    public int AttemptLandTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character) {

        // Returns 7 on zero morale, 2 when an encounter survives the filters below, and 4
        // otherwise. Unlike the sea turns that call GenerateShipDamage, this one starts with
        // GenerateRumorDeltas before reading morale.
        int RESULT_CODE;

        ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {

            int pilotInt = ship.Solar + character.Pilot
                    + character.Stealth + character.Explorer + character.GameDifficult * 2;
            // levelResult first holds the range, 8 per character level, and is then overwritten
            // with its own roll. The same variable carries both values.
            int levelResult = character.CharacterGameLevel() * 8;
            int pilotResult;

            if (!ratesAreReady) {
                ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[toSector.mId]);
            }

            pilotResult = Common.TheDice.nextInt(pilotInt);
            levelResult = Common.TheDice.nextInt(levelResult);

            if (pilotResult > levelResult) {
                // Landing always passes MOD_ALIEN and no other flag, so only the hulk and alien
                // roll is doubled.
                RESULT_CODE = selectShip(toSector, false, false, false, true, false, character);

                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 4;
                } else {
                    // A bounty hunter (type 2) lets the landing pass unless hatedPirate or
                    // buccaneerHated is 1. A pirate (type 3) lets it pass when the hold minus
                    // rations is under 6; for example 9 in the hold with 4 rations is 5, so the
                    // result becomes 4 instead of combat.
                    if (character.hatedPirate != 1 && character.buccaneerHated != 1
                            && TurnCombatCaptain.EnemyType == 2) {
                        RESULT_CODE = 4;
                    } else if (((ship.CurrentHold() - ship.Hold_Rations) < 6)
                            && TurnCombatCaptain.EnemyType == 3) {
                        RESULT_CODE = 4;
                    }
                }
            } else {
                RESULT_CODE = 4;
            }
        }
        return RESULT_CODE;
    }

    public int AttemptDockTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character, RumorSectorModel rumor, SectorDockModel toDock, RankModel rank) {
        // Returns 7 on zero morale, 2 when an interrupting ship survives the filters, and 5
        // otherwise. Unlike search, the encounter happens when the pilot roll comes out lower than
        // the threat roll.
        int RESULT_CODE;

        boolean attackMil = false;
        boolean attackPirates = false;

        ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {
            // pilotResult first holds the range (Engines, four skills and twice the difficulty)
            // and is replaced by its own roll further down, just before the comparison.
            int pilotResult = ship.Engines + character.Pilot
                    + character.Stealth + character.Intimidate + character.Negotiate
                    + character.GameDifficult * 2;
            int threatLevel;

            if (!ratesAreReady) {
                ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[toSector.mId]);
            }

            // Example: level 4 gives 32, SecurityRating 2 adds 10 and 15 units in the hold add 15,
            // so threatLevel is 57. A Rep of -12 then raises it to 69 and flags both attacker
            // kinds.
            threatLevel = character.CharacterGameLevel() * 8 + (toDock.SecurityRating * 5) + ship.CurrentHold();

            // A bad reputation makes docking more dangerous
            if (rank.Rep < 0) {
                threatLevel += Math.abs(rank.Rep);
                attackMil = true;
                attackPirates = true;
            }

            // attackMil is passed to selectShip as MOD_BOUNTY and attackPirates as MOD_PIRATE.
            // Rumor types 2 and 3 thus boost the military rolls, and type 1 boosts the pirate
            // roll.
            if (rumor.Type == 3) {
                attackMil = true;
            } else if (rumor.Type == 2) {
                attackMil = true;
            } else if (rumor.Type == 1) {
                attackPirates = true;
            }

            pilotResult = Common.TheDice.nextInt(pilotResult);
            threatLevel = Common.TheDice.nextInt(threatLevel);

            // A higher threat roll interrupts the docking. A tie or a pilot win docks quietly with
            // code 5.
            if (pilotResult < threatLevel) {
                // Docking was Interrupted by Enemy forces
                RESULT_CODE = selectShip(toSector, false, attackMil, attackPirates, false, false, character);

                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 5;
                } else {
                    // Both filters require a positive Rep. With Rep at zero or below, any
                    // generated bounty hunter or pirate keeps result 2 and forces the fight.
                    if (rank.Rep > 0 && character.hatedPirate != 1 && character.buccaneerHated != 1
                            && TurnCombatCaptain.EnemyType == 2) {
                        RESULT_CODE = 5;
                    } else if (((ship.CurrentHold() - ship.Hold_Rations) < 6)
                            && TurnCombatCaptain.EnemyType == 3 && rank.Rep > 0) {
                        RESULT_CODE = 5;
                    }
                }
            } else {
                RESULT_CODE = 5;
            }
        }
        return RESULT_CODE;
    }

    public int AttemptMoveTurn(final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character, RumorSectorModel rumor, int roll) {
        // Returns 7 on zero morale, 3 for a quiet passage, and 2 when an encounter survives the
        // filters. Characters below turn 10 always get 3 without rolling, but only after
        // GenerateShipDamage has run.
        int RESULT_CODE;

        // roll is passed on to GenerateShipDamage and also biases the pilot and level ranges
        // below. Positive values help the player, while zero or negative values lower the threat
        // side.
        ApGameDataManager.GenerateShipDamage(starTraderDbAdapter, ship, character, toSector, roll);
        if (ship.ShipMorale == 0) {
            RESULT_CODE = 7;
        } else {
            if (character.Turn < 10) {
                return 3;
            }

            int pilotRange = ship.Solar + character.Stealth + character.Tactics + character.GameDifficult * 2;
            int pilotResult;

            // Example: level 5 gives 35 and a Hull_Maximum of 40 adds 20, so levelRange is 55.
            // With Solar 8, Stealth 4, Tactics 3 and GameDifficult 2 the pilot range is 19, and a
            // roll of +3 makes it 22.
            int levelRange = character.CharacterGameLevel() * 7 + (ship.Hull_Maximum / 2);
            int levelResult;

            if (roll > 0) {
                // a bonus widens the pilot range, a penalty narrows the level range
                pilotRange += roll;
            } else {
                levelRange += roll;
            }

            // The floors keep both dice bounds positive. For example, a roll of -60 against a
            // levelRange of 55 would give -5, which is raised to 3, and a tiny pilot total becomes
            // 5.
            pilotRange = Math.max(pilotRange, 5);
            levelRange = Math.max(levelRange, 3);

            GameLogger.PerformLog("Pilot: " + pilotRange + " against Level: " + levelRange);

            pilotResult = Common.TheDice.nextInt(pilotRange);
            levelResult = Common.TheDice.nextInt(levelRange);

            // A lower pilot roll means the ship was caught, the reverse of the search comparison.
            // Equal rolls pass quietly with code 3.
            if (pilotResult < levelResult) {
                if (!ratesAreReady) {
                    ReadyChances(starTraderDbAdapter, rCat.REGION_METADATA[toSector.mId]);
                }

                if (rumor.Type == 1) {
                    RESULT_CODE = selectShip(toSector, false, false, true, false, false, character);
                } else if (rumor.Type == 3 || rumor.Type == 0) {
                    RESULT_CODE = selectShip(toSector, false, false, false, true, false, character);
                } else if (rumor.Type == 2) {
                    RESULT_CODE = selectShip(toSector, false, true, false, true, false, character);
                } else {
                    RESULT_CODE = selectShip(toSector, false, false, false, false, false, character);
                }

                if (RESULT_CODE == TURN_REPLACE_RESULT) {
                    RESULT_CODE = 3;
                } else {
                    // A type-2 captain with a non-zero EmpireID lets the ship pass unless
                    // hatedPirate or buccaneerHated is 1. A pirate lets it pass when the whole
                    // hold is under 7, without subtracting rations as landing and docking do.
                    if (TurnCombatCaptain.EnemyType == 2 &&
                            TurnCombatCaptain.EmpireID != 0 &&
                            character.hatedPirate != 1 && character.buccaneerHated != 1) {
                        RESULT_CODE = 3;
                    } else if (((ship.CurrentHold() < 7)) && TurnCombatCaptain.EnemyType == 3) {
                        RESULT_CODE = 3;
                    }
                }
            } else {
                RESULT_CODE = 3;
            }
        }
        return RESULT_CODE;
    }

    public int AttemptLandedExploreTurn(GameActivity ctx, final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character, final SectorLandModel toLandData, RumorLandModel rumor, int PlayerRaiRemoved) {
        // Expedition ashore that always returns 1. The outcome is carried by TurnResultsMessage,
        // TurnStashModelResult, the saved crew count and the captain's health. PlayerRaiRemoved
        // caps both the loot found and the crew lost, and it also sizes the party for the
        // small-party wound check.
        int RESULT_CODE = 1;

        boolean triggerWounds = false;

        ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);

        // Stealth is counted twice. Example of the crew term: 30 of 40 crew is 0.75 and ShipMorale
        // 6 is 0.6, so their average of 0.675 times 20 gives 13.5, which the int cast truncates to
        // 13.
        int PlayerAdv = character.Stealth
                + (character.Explorer * 2)
                + character.Stealth
                + character.Tactics
                + (toLandData.ExplorerRating * 2)
                + (int) (((((float) ship.Crew / ship.Crew_Maximum) + (ship.ShipMorale / 10f)) / 2) * 20)
                + (character.GameDifficult * 5);

        // Every 12 crew add one more point, so 30 crew add 2 through integer division.
        PlayerAdv = PlayerAdv + (ship.Crew / 12);

        // A smuggler officer adds the captain's exploring skill once more
        if (character.hasSmugOfficer) {
            PlayerAdv += character.Explorer;
        }

        PlayerAdv += ship.Hold_Records;

        // The place's side is 9 per Danger point plus 5 per character level; for example Danger 3
        // at level 4 gives 27 + 20 = 47.
        int PlaceRaiDanger = (toLandData.Danger * 9)
                + character.CharacterGameLevel() * 5;

        if (rumor != null && rumor.Type == 5) {
            // The +1 keeps the dice bound at least 1 when Danger is 0. Type 5 adds a roll on up to
            // twice the Danger, and type 6 below on up to four times it.
            PlaceRaiDanger += Common.TheDice.nextInt((toLandData.Danger * 2) + 1);
        }

        if (rumor != null && rumor.Type == 6) {
            PlaceRaiDanger += Common.TheDice.nextInt((toLandData.Danger * 4) + 1);
        }

        // Both bounds get +1 so that a zero total still rolls. The player wins only with a
        // strictly higher roll, so a tie goes to the losing branch.
        int PlaceRai = Common.TheDice.nextInt(PlaceRaiDanger + 1);
        int PlayerRoll = Common.TheDice.nextInt(PlayerAdv + 1);

        // A type-6 rumor costs one health point before the contest is judged, whatever its result.
        // It sets triggerWounds, which blocks the small-party wound and the final injury check,
        // though not the injury roll on the losing branch.
        if (rumor != null && rumor.Type == 6) {
            TurnResultsMessage += "\n\nThe final few days of the expedition were unspeakable -- a horror I will never forget. The expedition was set upon by lunactics and madmen of the night. Those of us that survived will never speak of the things we saw!";

            starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("In the interior country of of {0} we encountered the fever ... I have seen unspeakable things, things I will not write here.", toLandData.DisplayName));

            starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
            character.Health--;

            triggerWounds = true;
            Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("Your Captain has been wounded by a savage animal. Health: {0}", character.Health), R.drawable.heart);
        }

        if (PlaceRai < PlayerRoll) {
            // You win! Now pick reward type
            int FoundLoot = PlayerRoll - PlaceRai;

            // Rumor type 2 doubles the find
            if (rumor != null && rumor.Type == 2) {
                FoundLoot = FoundLoot * 2;
            }

            // Rumor type 3 = 25% value
            if (rumor != null && rumor.Type == 3) {
                FoundLoot = (int) (FoundLoot * .25);
            }

            // Barren lands give a fixed small find
            if (toLandData.Richness <= 0) {
                FoundLoot = 2;
            }

            // The cap runs before the floor of 1 below, so even a PlayerRaiRemoved of 0 still
            // yields one unit of loot.
            if (FoundLoot > PlayerRaiRemoved) {
                FoundLoot = PlayerRaiRemoved;
            }

            // A fresh stash is created only on the loot branches. A loss without a near miss
            // leaves the previous turn's object in the field.
            TurnStashModelResult = new StashModel();

            if (FoundLoot < 1) {
                FoundLoot = 1;
            }

            // WEIGHTED TOWARD LOWER DROPS
            int ArtifactLoot = Common.TheDice.nextInt((FoundLoot > 0) ? FoundLoot : 2);
            // Each later kind rolls against what is left. For example, with FoundLoot 9 gold rolls
            // 4, leaving 5; weapons roll 3, leaving 2; and maps roll against 2.
            FoundLoot -= ArtifactLoot;
            int WeaponLoot = Common.TheDice.nextInt((FoundLoot > 0) ? FoundLoot : 2);
            FoundLoot -= WeaponLoot;
            int ElecLoot = Common.TheDice.nextInt((FoundLoot > 0) ? FoundLoot : 2);

            // Messages are appended in the order weapons, gold, maps, regardless of the order in
            // which the amounts were rolled. A kind whose roll is 0 adds neither text nor cargo.
            if (WeaponLoot > 0) {
                TurnResultsMessage += String.format("We recovered %d Shot and Powder kegs %s.", WeaponLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Weapons = WeaponLoot;
            }

            if (ArtifactLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe recovered %d Gold %s.", ArtifactLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Artifacts = ArtifactLoot;
            }

            if (ElecLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe recovered %d Maps %s.", ElecLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Electronics = ElecLoot;
            }
        } else if (PlaceRai >= PlayerRoll) {
            // A near miss still turns up some loot through the captain's exploring skill
            if (PlaceRai <= PlayerRoll + (character.Explorer * 2) + (character.hasSmugOfficer ? character.Explorer : 0)) {
                TurnStashModelResult = new StashModel();

                // Near-miss loot ignores the margin: each of the three kinds rolls independently
                // against Explorer + 1, and the smuggler officer only widens the window for
                // reaching this branch.
                int WeaponLoot = Common.TheDice.nextInt(character.Explorer + 1);
                int ArtifactLoot = Common.TheDice.nextInt(character.Explorer + 1);
                int ElecLoot = Common.TheDice.nextInt(character.Explorer + 1);

                if (WeaponLoot > 0) {
                    TurnResultsMessage += String.format("We recovered %d Shot and Powder kegs %s.", WeaponLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                    TurnStashModelResult.Hold_Weapons = WeaponLoot;
                }

                if (ArtifactLoot > 0) {
                    TurnResultsMessage += String.format("\n\nWe recovered %d Gold %s.", ArtifactLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                    TurnStashModelResult.Hold_Artifacts = ArtifactLoot;
                }

                if (ElecLoot > 0) {
                    TurnResultsMessage += String.format("\n\nWe recovered %d Maps %s.", ElecLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                    TurnStashModelResult.Hold_Electronics = ElecLoot;
                }
            }

            // Example: PlaceRai 40 against PlayerRoll 33 gives 7, which is capped at
            // PlayerRaiRemoved. A tie gives 0, which is raised to 1 so that the next roll has a
            // positive bound.
            int DeathToll = PlaceRai - PlayerRoll;
            if (DeathToll > PlayerRaiRemoved) {
                DeathToll = PlayerRaiRemoved;
            } else if (DeathToll <= 0) {
                DeathToll = 1;
            }

            // Only a random part of the margin actually dies, so a margin of 7 can cost anywhere
            // from none up to fewer than 7 crew.
            int CharDeathToll = Common.TheDice.nextInt(DeathToll);

            // A smuggler officer may save half of the lost crew
            if (character.hasSmugOfficer) {
                // A roll above 5 halves the losses using integer division, so 5 dead becomes 2 and
                // 1 becomes 0.
                int smugOff = Common.TheDice.nextInt(10);
                if (smugOff > 5) {
                    Toaster.ShowOperationToast(ctx, ctx.getString(R.string.crew_saved_by_smuggler_officer), R.drawable.cards);
                    CharDeathToll = CharDeathToll / 2;
                }
            }

            if (CharDeathToll < 0) {
                CharDeathToll = 0;
            }

            // Update crew members
            ship.Crew -= CharDeathToll;
            // DeathToll is reused to hold the party left after the losses. For example, a
            // PlayerRaiRemoved of 8 minus 5 dead leaves 3, and that number feeds the small-party
            // check below.
            DeathToll = PlayerRaiRemoved - CharDeathToll;

            // The crew never drops to zero or below. A wiped-out crew comes back as 4 before it is
            // saved to the database.
            if (ship.Crew <= 0) {
                ship.Crew = 4;
            }

            starTraderDbAdapter.updateShip_Crew(ship.Id, ship.Crew, ship.Crew_Maximum);

            // The cause text is picked from the first six entries of MessageModel.LandedBad and
            // concatenated after the %d, so the format call fills only the death count.
            TurnResultsMessage += String.format("\n\nThe exploration was very dangerous -- there were some unfortunate incidents.\n\nAfter several days of searching %d crew members were killed by " + MessageModel.LandedBad[Common.TheDice.nextInt(6)], CharDeathToll);

            // See if PC is hurt or Sick
            int PlayerInjury = (Common.TheDice.nextInt(character.Strength) + character.Explorer);
            int PlaceInjury = Common.TheDice.nextInt(toLandData.Danger * 2);

            if (PlayerInjury < PlaceInjury) {
                triggerWounds = true;
                String tempString = MessageFormat.format("\n\nThis place ... the danger is so great. I was not prepared. I {0} My wounds, while extremely painful, will probably not prove fatal.", MessageModel.WOUNDED[Common.TheDice.nextInt(MessageModel.WOUNDED.length)]);
                TurnResultsMessage += tempString;

                starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("We landed on {0} and undertook an ill-fated expedition into the wild interior. {1}", toLandData.DisplayName, tempString));

                starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
                character.Health--;

                Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("The Captain has been wounded. Health: {0}", character.Health), R.drawable.heart);
            }

            // Too small a surviving party leaves the captain exposed
            if (!triggerWounds && DeathToll <= character.Explorer + 1) {
                boolean skipLand = false;
                if (!skipLand) {
                    triggerWounds = true;
                    starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
                    character.Health--;

                    Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("The Captain has been wounded. Health: {0}", character.Health), R.drawable.heart);
                    String tempString = MessageFormat.format("\n\nWhile we were on land many of us were injured. The exploration team was too small! I {0} My wounds, however, have not proven fatal.", MessageModel.WOUNDED[Common.TheDice.nextInt(MessageModel.WOUNDED.length)]);
                    TurnResultsMessage += tempString;

                    starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("We landed on {0} and undertook an ill-fated expedition to the inland areas. {1}", toLandData.DisplayName, tempString));
                }
            }
        }

        // See if PC is hurt or Sick
        if (!triggerWounds && character.GameDifficult < 6) {
            int PlayerInjury = (Common.TheDice.nextInt(character.Strength) + character.Explorer);
            int PlaceInjury = Common.TheDice.nextInt(toLandData.Danger * 2);

            if (PlayerInjury < PlaceInjury) {
                String tempString = MessageFormat.format("\n\nThis place ... the danger is so great. I was not prepared. I {0} My wounds, while extremely painful, will probably not prove fatal.", MessageModel.WOUNDED[Common.TheDice.nextInt(MessageModel.WOUNDED.length)]);
                TurnResultsMessage += tempString;

                starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("We landed on {0} and undertook an ill-fated expedition into the wild interior. {1}", toLandData.DisplayName, tempString));

                starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
                character.Health--;

                Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("The Captain has been wounded. Health: {0}", character.Health), R.drawable.heart);
            }
        }
        return RESULT_CODE;
    }

    public int AttemptLandedGatherTurn(GameActivity ctx, final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, final GameCharacterModel character, final SectorLandModel toLandData, RumorLandModel rumor, int PlayerRaiRemoved) {
        // Supply gathering ashore; it always returns 1. It uses the same two-roll contest as
        // exploring, but weighted toward Tactics, Pilot, Warrior and the land's GatherRating. The
        // place side is 15 per Danger point plus 4 per level.
        int RESULT_CODE = 1;

        boolean triggerWounds = false;

        ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);

        int PlayerAdv = character.Tactics
                + (character.Explorer * 2)
                + character.Pilot
                + character.Warrior
                + (toLandData.GatherRating * 2)
                + (int) (((((float) ship.Crew / ship.Crew_Maximum) + (ship.ShipMorale / 10f)) / 2) * 20)
                + (character.GameDifficult * 5);

        PlayerAdv = PlayerAdv + (ship.Crew / 12);

        // A smuggler officer adds the captain's exploring skill once more
        if (character.hasSmugOfficer) {
            PlayerAdv += character.Explorer;
        }

        PlayerAdv += ship.Hold_Records;

        // Example: Danger 3 at level 4 gives 45 + 16 = 61, against 47 for the same place and level
        // when exploring.
        int PlaceRaiDanger = (toLandData.Danger * 15)
                + character.CharacterGameLevel() * 4;

        if (rumor != null && rumor.Type == 5) {
            PlaceRaiDanger += Common.TheDice.nextInt((toLandData.Danger * 2));
        }

        if (rumor != null && rumor.Type == 6) {
            PlaceRaiDanger += Common.TheDice.nextInt((toLandData.Danger * 4));
        }

        // Unlike exploring, neither bound gets +1. As there, a tie sends the turn to the losing
        // branch.
        int PlaceRai = Common.TheDice.nextInt(PlaceRaiDanger);
        int PlayerRoll = Common.TheDice.nextInt(PlayerAdv);

        // The land itself may turn on the expedition
        if (rumor != null && rumor.Type == 5) {
            int PlayerInjury = (Common.TheDice.nextInt(character.Strength) + character.Explorer);
            int PlaceInjury = Common.TheDice.nextInt(toLandData.Danger * 5);

            // For a type-5 rumor, a lower player value costs a health point and sets
            // triggerWounds. Otherwise a log entry records that the attack was turned back.
            if (PlayerInjury < PlaceInjury) {
                // poisoned
            	String tempString = "\n\nThe final few days of the expedition were horrific -- a terror I will never forget. It was as if the land suddenly decided to attack, turning the power of its wild country against us like some evil weapon!";
                TurnResultsMessage += tempString;
                starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format(tempString, toLandData.DisplayName));

                starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
                triggerWounds = true;
                character.Health--;

                Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("The Captain has been poisoned by a near deadly plant in the swamp or jungle of these lands. Health: {0}", character.Health), R.drawable.heart);
            } else {
                // The doubled apostrophe is MessageFormat's escape for a single quote. The pattern
                // contains no {0}, so DisplayName does not appear in the text.
                starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("\n\nThe final few days of the expedition were horrific -- a terror I will never forget. It was as if the land suddenly decided to attack, turning the power of its wild country against us like some evil weapon! However, as an experienced adventurer I was ready and the wild''s attack was turned back.", toLandData.DisplayName));
            }
        }

        if (PlaceRai < PlayerRoll) {
            // You win! Now pick reward type
            int FoundLoot = PlayerRoll - PlaceRai;

            // Rumor type 0 = 2X value
            if (rumor != null && rumor.Type == 0) {
                FoundLoot = FoundLoot * 2;
            }

            // Rumor type 1 = 25% value
            if (rumor != null && rumor.Type == 1) {
                FoundLoot = (int) (FoundLoot * .25);
            }

            // Barren lands give a fixed small find
            if (toLandData.Richness <= 0) {
                FoundLoot = 2;
            }

            TurnStashModelResult = new StashModel();

            // Here the floor of 1 runs before the cap, so PlayerRaiRemoved gets the last word on
            // the size of the find.
            if (FoundLoot < 1) {
                FoundLoot = 1;
            }

            if (FoundLoot > PlayerRaiRemoved) {
                FoundLoot = PlayerRaiRemoved;
            }

            // Each kind rolls independently against the full FoundLoot rather than a shrinking
            // remainder as in exploring. Journals roll against half plus one, which is 4 for a
            // FoundLoot of 6.
            int MeatLoot = Common.TheDice.nextInt(FoundLoot);
            if (MeatLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe were able to cut %d lengths of Timber %s.", MeatLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                // Timber is stored in Hold_Metals.
                TurnStashModelResult.Hold_Metals = MeatLoot;
            }

            int SpiceLoot = Common.TheDice.nextInt(FoundLoot);
            if (SpiceLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe were able to mine %d units of refined Spices %s.", SpiceLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Spice = SpiceLoot;
            }

            int RecLoot = Common.TheDice.nextInt(FoundLoot / 2 + 1);
            if (RecLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe were able to fill %d scrolls of valuable Journals %s.", RecLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Records = RecLoot;
            }

            int RatLoot = Common.TheDice.nextInt(FoundLoot);
            if (RatLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe gathered enough food to fill %d barrels of Ship Rations %s.", RatLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Rations = RatLoot;
            }

            int RatLuxLoot = Common.TheDice.nextInt(FoundLoot);
            if (RatLuxLoot > 0) {
                TurnResultsMessage += String.format("\n\nWe gathered enough food to fill %d crates of Luxury Provisions %s.", RatLuxLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                TurnStashModelResult.Hold_Lux_Rations = RatLuxLoot;
            }
        } else if (PlaceRai >= PlayerRoll) {
            // A near miss still turns up a few supplies through the captain's exploring skill
            if (PlaceRai <= PlayerRoll + (character.Explorer * 2)) {
                TurnStashModelResult = new StashModel();

                // The near-miss find uses a fixed bound of 4 for timber and rations, independent
                // of Explorer and of the margin.
                int FoundLoot = 4;
                int MeatLoot = Common.TheDice.nextInt(FoundLoot);

                if (MeatLoot > 0) {
                    TurnResultsMessage += String.format("\n\nWe were able to cut %d lengths of Timber %s.", MeatLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                    TurnStashModelResult.Hold_Metals = MeatLoot;
                }

                int RatLoot = Common.TheDice.nextInt(FoundLoot);

                if (RatLoot > 0) {
                    TurnResultsMessage += String.format("\n\nWe gathered enough food to fill %d barrels of Ship Rations %s", RatLoot, MessageModel.LandedPlaces[Common.TheDice.nextInt(MessageModel.LandedPlaces.length)]);

                    TurnStashModelResult.Hold_Rations = RatLoot;
                }
            }

            // By luck the captain may be spared the injury check below
            if (MathUtil.RND.nextBoolean()) {
                // Setting triggerWounds here only skips the small-party wound check at the end of
                // this branch.
                triggerWounds = true;
            }

            // A second coin flip picks between crew losses and lost time. The two outcomes exclude
            // each other.
            boolean bAllCrewDie = MathUtil.RND.nextBoolean();

            if (bAllCrewDie) {
                // Same margin rule as in exploring: the toll is capped at PlayerRaiRemoved and
                // raised to 1 on a tie.
                int DeathToll = PlaceRai - PlayerRoll;
                if (DeathToll > PlayerRaiRemoved) {
                    DeathToll = PlayerRaiRemoved;
                } else if (DeathToll <= 0) {
                    DeathToll = 1;
                }

                int CharDeathToll = Common.TheDice.nextInt(DeathToll);
                ship.Crew -= CharDeathToll;
                // PlayerRaiRemoved now counts the survivors, which is what the wound check below
                // compares. The lost-time branch leaves it unchanged.
                PlayerRaiRemoved -= CharDeathToll;

                if (ship.Crew <= 0) {
                    ship.Crew = 4;
                }

                starTraderDbAdapter.updateShip_Crew(ship.Id, ship.Crew, ship.Crew_Maximum);

                TurnResultsMessage += String.format("\n\nThe supply gathering mission was extremely dangerous.\n\nAfter several days of travel through the wilds, %d crew members were %s.", CharDeathToll, MessageModel.LandedBad[Common.TheDice.nextInt(6)]);
            } else {
                // The party got lost and loses time instead
                int bosstime = MathUtil.RND.nextInt(600);

                // The random amount is added to character.Turn and saved. The message divides it
                // by 6, so 300 added turns are reported as 50 days.
                character.Turn += bosstime;
                TurnResultsMessage += String.format("\n\nThe supply gathering mission was a total failure -- we became completly lost for %d days.", bosstime / 6);

                starTraderDbAdapter.updateCharacterTurn(character.Id, character.Turn);
            }

            // The rumor texts for types 5 and 6 are appended only on a loss. For type 5 they come
            // after any text the earlier poison check already added.
            if (rumor != null && rumor.Type == 5) {
                TurnResultsMessage += "\n\nThe final few days were horrific -- a terror I will never forget. It was as if the land suddenly decided to attack, turning the power of its wild country against us like some evil weapon!";
            }

            if (rumor != null && rumor.Type == 6) {
                TurnResultsMessage += "\n\nThe final few days were unspeakable -- a horror I will never forget. The expedition was set upon by ice fog and the monsters that travel within those mists. Those of us that survived will never speak of the things we saw.";
            }

            // See if PC is hurt or Sick
            if (!triggerWounds && PlayerRaiRemoved <= character.Explorer + 1) {
                // Example: a PlayerRaiRemoved of 4 minus 2 dead leaves 2, which with Explorer 1
                // gives 2 <= 2 and costs a health point.
                starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
                character.Health--;

                String tempString = MessageFormat.format("\n\nDuring the final hours of the harvesting we were short on Crew and I was injured -- unfortunately I {0} My wounds, however, have not proven fatal.", MessageModel.WOUNDED[Common.TheDice.nextInt(MessageModel.WOUNDED.length)]);

                TurnResultsMessage += tempString;
                starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("We landed in {0} and undertook an ill-fated mission to gather supplies there. {1}", toLandData.DisplayName, tempString));

                Toaster.ShowExtremeCombatToast(ctx, MessageFormat.format("The Captain has been wounded. Health: {0}", character.Health), R.drawable.heart);
            }
        }
        return RESULT_CODE;
    }

    public int AttemptLandedRepairTurn(Context ctx, final StarTraderDbAdapter starTraderDbAdapter, final RegionModel toSector, final ShipModel ship, GameCharacterModel character, SectorLandModel sectorLand, RumorLandModel rumor) {
        // Repair ashore; it always returns 8 and appends the repairs-successful string. Only a
        // type-6 rumor adds a cost: one health point and a log entry, after which
        // GenerateRumorDeltas runs a second time this turn.
        int RESULT_CODE = 8;

        ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);

        if (rumor != null && rumor.Type == 6) {
            String tempString = "\n\nThe final few days of the expedition were unspeakable -- a horror I will never forget. The expedition was set upon by lunactics and madmen of the night. Those of us that survived will never speak of the things we saw!";
            TurnResultsMessage += tempString;

            starTraderDbAdapter.createLogEntry(character.Id, character.Turn, MessageFormat.format("In the interior country of of {0} we encountered the fever ... I have seen unspeakable things, things I will not write here.", sectorLand.DisplayName));

            starTraderDbAdapter.updateCharacter_RemoveCharacterHealth(character.Id);
            character.Health--;

            ApGameDataManager.GenerateRumorDeltas(starTraderDbAdapter, ship, character, toSector);
        }

        // ctx supplies the localized string resource. It is appended after any rumor text, so the
        // success line always comes last.
        String tempString = ctx.getString(R.string.the_repairs_were_successful);
        TurnResultsMessage += tempString;

        return RESULT_CODE;
    }

    public boolean CheckMorale(int crew, int morale,
                               int charm, int risk, int negotiate, int intimidation, int crewMax) {
        boolean RESULT = true;

        if (morale >= 3 || Common.TheDice.nextInt(charm) <= 10) {
            // Example: 30 of 40 crew gives 0.75, and with morale 4 and intimidation 2 the left
            // side is 32. Charm 5, risk 3, negotiate 4 and a roll of 10 on nextInt(20) give (5 + 3
            // + 4 + 6 + 10) × 0.75 = 21, so the method returns false.
            float crewRatio = (float) crew / (float) crewMax;

            if ((crew + morale - intimidation) >
                    (charm + risk + negotiate + (intimidation * 3) + Common.TheDice.nextInt(20)) * crewRatio) {
                RESULT = false;
            }
        }

        return RESULT;
    }

    /**
     * Crews of 4 or fewer lose nobody. Larger crews roll against a fifth of the crew plus one, so
     * 23 crew gives 4.6, truncated to 4, plus 1, a bound of 5.
     */
    public int CheckDead(int crew) {
        if (crew > 4) {
            return Common.TheDice.nextInt((int) (crew / 5f) + 1);
        }
        return 0;
    }

    public GameCharacterModel GenerateEnemyCaptain(int eType, int ATTACK_LEVEL, int gameDiff) {
        // Builds a fresh captain and raises its stats until CharacterLevel reaches LevelSet. The
        // local variable shadows the field, so this method never touches the field, and
        // GenerateEnemyShip assigns the result.
        GameCharacterModel TurnCombatCaptain =
                new GameCharacterModel(5, 5, 3, 3, 1, 1,
                        1, 1, 1, 2, 2, 0, -1, "Merchant Novice",-1, 0, 0, eType, 3);

        float startLevel = 0.0f;

        // Higher difficulty values lower the multiplier that caps the captain's level. A gameDiff
        // outside 0 to 7 leaves the multiplier at 0, so LevelSet falls to 0 unless the low-level
        // rule below sets it to 1.
        switch (gameDiff) {
            case 0:
                startLevel = 2.25f;
                break;
            case 1:
                startLevel = 1.75f;
                break;
            case 2:
                startLevel = 1.5f;
                break;
            case 3:
                startLevel = 1.15f;
                break;
            case 4:
                startLevel = 1.0f;
                break;
            case 5:
                startLevel = .75f;
                break;
            case 6:
                startLevel = .55f;
                break;
            case 7:
                startLevel = .3f;
                break;
        }

        // Example: an ATTACK_LEVEL of 10 at difficulty 3 rolls against a bound of 20 and adds 1. A
        // roll above 11.5 is cut to floor(11.5) = 11, while a result of 8 stays 8.
        int LevelSet = Common.TheDice.nextInt((ATTACK_LEVEL * 2)) + 1;
        if (LevelSet > (ATTACK_LEVEL * startLevel)) {
            LevelSet = (int) Math.floor(ATTACK_LEVEL * startLevel);
        }
        // Attack levels of 2 or less always give a level-1 captain, except at difficulty 0.
        if (ATTACK_LEVEL <= 2 && gameDiff != 0) {
            LevelSet = 1;
        }

        // Without elite ships the captain never exceeds level 21, matching the cap of 14 on ship
        // picks in GenerateEnemyShip.
        if (!Cache.IsEliteShips && LevelSet > 21) {
            LevelSet = 21;
        }

        // Health only grows while it is under half of Strength and below 11 - gameDiff, so at
        // difficulty 3 it stops growing once it reaches 8.
        int MAX_HEALTH = 11 - gameDiff;
        // Raise the captain until the target level is reached
        while (TurnCombatCaptain.CharacterLevel() < LevelSet) {
            // Skills that lag behind their base stat grow first
            if (TurnCombatCaptain.Quickness > TurnCombatCaptain.Pilot) {
                TurnCombatCaptain.Pilot += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Quickness > TurnCombatCaptain.Stealth) {
                TurnCombatCaptain.Stealth += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Wisdom > TurnCombatCaptain.Explorer) {
                TurnCombatCaptain.Explorer += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Strength > TurnCombatCaptain.Warrior) {
                TurnCombatCaptain.Warrior += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Charisma > TurnCombatCaptain.Intimidate) {
                TurnCombatCaptain.Intimidate += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Charisma > TurnCombatCaptain.Negotiate) {
                TurnCombatCaptain.Negotiate += Common.TheDice.nextInt(3);
            }
            if (TurnCombatCaptain.Wisdom > TurnCombatCaptain.Tactics) {
                TurnCombatCaptain.Tactics += Common.TheDice.nextInt(3);
            }

            // Increase All Base Stats
            TurnCombatCaptain.Quickness += Common.TheDice.nextInt(3);
            TurnCombatCaptain.Strength += Common.TheDice.nextInt(3);
            TurnCombatCaptain.Wisdom += Common.TheDice.nextInt(3);
            TurnCombatCaptain.Charisma += Common.TheDice.nextInt(3);

            if (TurnCombatCaptain.Health * 2 < TurnCombatCaptain.Strength
                    && TurnCombatCaptain.Health < MAX_HEALTH) {
                TurnCombatCaptain.Health += Common.TheDice.nextInt(2);
            }
        }
        return TurnCombatCaptain;
    }

    // -----------
    //  SHIP GENERATION
    // -----------
    public boolean GenerateEnemyShip(int ENEMY_TYPE, RegionModel toSector,
                                    boolean EXTRA_CARGO, int gameDiff, int ATTACK_LEVEL) {
        // Fills TurnCombatShip and TurnCombatCaptain for enemy types 0 to 6 and returns true; any
        // other type changes nothing and returns false. Ship picks are limited to the first
        // nextShipDice entries of each catalog, so higher difficulty values narrow the choice
        // toward the front of each array.
        boolean RESULT_CODE = true;
        // Example: difficulty 2 and ATTACK_LEVEL 5 give 8 - 2 + 5 = 11, so only the first 11 ships
        // of a longer catalog can appear.
        int nextShipDice = 8 - gameDiff + ATTACK_LEVEL;

        if (!Cache.IsEliteShips && nextShipDice > 14) {
            nextShipDice = 14;
        }

        int ALLEGIANCE = 0;

        // Choose leader empire
        if (Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES) < 2) {
            ALLEGIANCE = toSector.mZone;
        } else {
            ALLEGIANCE = Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES);
        }

        // A military ship with allegiance 0 either gets an empire index from 1 upward or turns
        // into a pirate. The pirate branch below then builds it with pirate cargo.
        if (ENEMY_TYPE == 4) {
            if (ALLEGIANCE == 0) {
                // Random chance of military being pirates
                if (Common.TheDice.nextBoolean()) {
                    ALLEGIANCE = Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES) + 1;
                } else {
                    ENEMY_TYPE = 3;
                }
            }
        }

        // Aliens and hulks belong to no empire
        if (ENEMY_TYPE == 6 || ENEMY_TYPE == 5) {
            ALLEGIANCE = 0;
        }

        // Smuggler
        if (ENEMY_TYPE == 1) {
            // The ternary bounds the index by the catalog length, so a large nextShipDice cannot
            // index past the array.
            TurnCombatShip = ShipCatalog.SMUGGLER_SHIPS[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.SMUGGLER_SHIPS.length ?
                            ShipCatalog.SMUGGLER_SHIPS.length : nextShipDice))];

            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, ATTACK_LEVEL, gameDiff);

            ShipModel.AddCargo_Smugglers(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.EmpireID = ALLEGIANCE;
            // The name is looked up in EMPIRE_NAMES_LOOKUP at the allegiance index. That table
            // must therefore cover index 0 and every value ALLEGIANCE can take, including the +1
            // offset given to military ships.
            TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
            return RESULT_CODE;
        }

        // Pirate
        if (ENEMY_TYPE == 3) {
            TurnCombatShip = ShipCatalog.PIRATE_SHIPS[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.PIRATE_SHIPS.length ?
                            ShipCatalog.PIRATE_SHIPS.length : nextShipDice))];

            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, ATTACK_LEVEL, gameDiff);

            ShipModel.AddCargo_Pirates(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
            TurnCombatCaptain.EmpireID = ALLEGIANCE;
            return RESULT_CODE;
        }

        // Merchant; captain level grows with the hold size
        if (ENEMY_TYPE == 0) {
            TurnCombatShip = ShipCatalog.MERCHANT_SHIPS[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.MERCHANT_SHIPS.length ?
                            ShipCatalog.MERCHANT_SHIPS.length : nextShipDice))];

            // Example: a Hold_Maximum of 54 adds 54 / 18 = 3 to the attack level used for the
            // captain.
            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, ATTACK_LEVEL + (TurnCombatShip.Hold_Maximum / 18), gameDiff);
            ShipModel.AddCargo_Merchants(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
            TurnCombatCaptain.EmpireID = ALLEGIANCE;
            return RESULT_CODE;
        }

        // Military; captain level grows with the hull
        if (ENEMY_TYPE == 4) {
            TurnCombatShip = ShipCatalog.MILITARY_SHIPS[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.MILITARY_SHIPS.length ?
                            ShipCatalog.MILITARY_SHIPS.length : nextShipDice))];

            // Example: a Hull of 36 adds 36 / 12 = 3 levels for the captain.
            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, (ATTACK_LEVEL + (TurnCombatShip.Hull / 12)), gameDiff);
            ShipModel.AddCargo_Mil(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
            TurnCombatCaptain.EmpireID = ALLEGIANCE;
            return RESULT_CODE;
        }

        // Alien; on higher difficulties a merchant ship appears instead
        if (ENEMY_TYPE == 5) {
            
            if (gameDiff >= 5) {
                TurnCombatShip = ShipCatalog.MERCHANT_SHIPS[Common.TheDice.nextInt((nextShipDice > ShipCatalog.MERCHANT_SHIPS.length ? ShipCatalog.MERCHANT_SHIPS.length : nextShipDice))];
                TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, ATTACK_LEVEL + (TurnCombatShip.Hold_Maximum / 18), gameDiff);
                ShipModel.AddCargo_Merchants(TurnCombatShip);
                TurnCombatShip.ShipEmpireId = ALLEGIANCE;
                TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
                TurnCombatCaptain.EmpireID = ALLEGIANCE;
            } else {
                TurnCombatShip = ShipCatalog.ALIENS[Common.TheDice.nextInt((nextShipDice > ShipCatalog.ALIENS.length ? ShipCatalog.ALIENS.length : nextShipDice))];
                // Kraken captains are built at twice the attack level, and the ship gets no cargo
                // call, unlike every other branch.
                TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, (ATTACK_LEVEL) * 2, gameDiff);
                TurnCombatShip.ShipEmpireId = ALLEGIANCE;
                TurnCombatCaptain.DisplayName = "Kraken!";
                TurnCombatCaptain.EmpireID = ALLEGIANCE;
            }
            return RESULT_CODE;
        }

        // Hulk
        if (ENEMY_TYPE == 6) {
            TurnCombatShip = ShipCatalog.HULKS[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.HULKS.length ?
                            ShipCatalog.HULKS.length : nextShipDice))];

            // Hulk captains use the square of the attack level (6 becomes 36) before
            // GenerateEnemyCaptain applies the difficulty cap.
            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, (ATTACK_LEVEL * ATTACK_LEVEL), gameDiff);
            ShipModel.AddCargo_Mil(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.DisplayName = "Ice Demons";
            TurnCombatCaptain.EmpireID = ALLEGIANCE;

            return RESULT_CODE;
        }

        // Bounty hunter; captain level grows with the hull
        if (ENEMY_TYPE == 2) {
            TurnCombatShip = ShipCatalog.BOUNTY_HUNTER[Common.TheDice
                    .nextInt((nextShipDice > ShipCatalog.BOUNTY_HUNTER.length ?
                            ShipCatalog.BOUNTY_HUNTER.length : nextShipDice))];

            // Bounty hunters divide the hull by 15, so a Hull of 45 adds 3.
            TurnCombatCaptain = GenerateEnemyCaptain(ENEMY_TYPE, (ATTACK_LEVEL + (TurnCombatShip.Hull / 15)), gameDiff);
            ShipModel.AddCargo_Mil(TurnCombatShip);

            TurnCombatShip.ShipEmpireId = ALLEGIANCE;
            TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[ALLEGIANCE];
            TurnCombatCaptain.EmpireID = ALLEGIANCE;

            return RESULT_CODE;
        }

        return false;
    }

    /**
     * Picks the type of ship encountered. A failed chance roll falls through to the
     * next type, ending with no encounter (TURN_REPLACE_RESULT).
     */
    private int selectShip(
            RegionModel toSector, boolean MOD_MERCHANT, boolean MOD_BOUNTY,
            boolean MOD_PIRATE, boolean MOD_ALIEN, boolean MOD_CARGI, GameCharacterModel character) {
        int result;

        // Generate the type of ship encountered
        int sTypeSelector = Common.TheDice.nextInt(11);
        // This first roll, doubled by MOD_ALIEN, serves only the hulk and alien checks. Each later
        // case rolls anew.
        int tempDice = Common.TheDice.nextInt(1001) * (MOD_ALIEN ? 2 : 1);

        switch (sTypeSelector) {
            case 0:
                // A type triggers when the roll meets or exceeds its chance. For example, a
                // HULK_CHANCE of 900 needs a roll of 900, or 450 when MOD_ALIEN doubles it.
                if (tempDice >= HULK_CHANCE) {
                    // Hulks
                    GenerateEnemyShip(6, toSector, false,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 1:
                if (tempDice >= ALIEN_CHANCE) {
                    // Alien ship
                    GenerateEnemyShip(5, toSector, false,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 2:
                // The fresh roll here has no MOD_ALIEN, so the alien doubling does not carry into
                // the smuggler check or any later type.
                tempDice = Common.TheDice.nextInt(1001);
                if (tempDice >= SMUGGLER_CHANCE) {
                    // Smuggler
                    GenerateEnemyShip(1, toSector, MOD_CARGI,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 3:
                // MOD_PIRATE doubles only this pirate roll.
                tempDice = Common.TheDice.nextInt(1001) * (MOD_PIRATE ? 2 : 1);
                if (tempDice >= PIRATE_CHANCE) {
                    // Pirates
                    GenerateEnemyShip(3, toSector, MOD_CARGI,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 4:
                tempDice = Common.TheDice.nextInt(1001);
                if (tempDice >= BOUNTY_CHANCE) {
                    // Bounty Hunters
                    GenerateEnemyShip(2, toSector, false,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 5:
                // MOD_BOUNTY doubles this military roll and triples the next one, so military
                // ships get two checks in a row. The bounty-hunter roll above is never scaled.
                tempDice = Common.TheDice.nextInt(1001) * (MOD_BOUNTY ? 2 : 1);
                if (tempDice >= WARSHIP_CHANCE) {
                    // Military
                    GenerateEnemyShip(4, toSector, false,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 6:
                tempDice = Common.TheDice.nextInt(1001) * (MOD_BOUNTY ? 3 : 1);
                if (tempDice >= WARSHIP_CHANCE) {
                    // Military
                    GenerateEnemyShip(4, toSector, false,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            case 8:
            case 9:
            case 10:
                // MOD_MERCHANT doubles the merchant roll. If even this fails, the default returns
                // the sentinel.
                tempDice = Common.TheDice.nextInt(1001) * (MOD_MERCHANT ? 2 : 1);
                if (tempDice >= MERCHANT_CHANCE) {
                    // Merchant
                    GenerateEnemyShip(0, toSector, MOD_CARGI,
                            character.GameDifficult, character.CharacterLevel());
                    result = 2;
                    break;
                }
                // fall through
            default:
                // Nothing
                result = TURN_REPLACE_RESULT;
                break;
        }

        return result;
    }
}
