/*
 * Holds one ship's stats, cargo and upgrade levels, built either from explicit values or from the
 * current row of a database Cursor. LoadCursor copies the named columns and then calls
 * ApplyUpgrades, which raises the maximum stats by each upgrade's bonus. Only after that are the
 * current stats clamped to those raised maxima. CurrentHold turns the cargo counts into used hold
 * space, which the AddCargo_ routines check before rolling each good. The static tables are
 * indexed by upgrade category and level so that they line up with the integer constants.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.ageofpirates.R;

import java.io.Serializable;

public class ShipModel implements Serializable {

    /**
     * Drawable resource ids for ship pictures; an entry's position in the array is its index, so
     * inserting one in the middle shifts every icon after it.
     */
    public static final int[] ShipIcons = new int[]{ R.drawable.ship_eastindia_0c,
            R.drawable.ship_fluyt_jib_0c, R.drawable.ship_galleon_sq_6c,
            R.drawable.ship_manowar_12c, R.drawable.ship_sloop_jib_6c,
            R.drawable.ship_schooner_sq_6c, R.drawable.ship_cutter_jib_0c,
            R.drawable.ship_icedemon_sloop_jib_8c, R.drawable.ships_kraiken,
            R.drawable.ship_brig_sq_0c,
            R.drawable.ship_brig_sq_6c, R.drawable.ship_cutter_jib_6c,
            R.drawable.ship_hermabrig_0c,
            R.drawable.ship_hermabrig_6c, R.drawable.ship_ketch_jib_0c,
            R.drawable.ship_ketch_jib_6c,
            R.drawable.ship_ketch_sq_0c, R.drawable.ship_ketch_sq_6c,
            R.drawable.ship_schooner_jib_0c,
            R.drawable.ship_schooner_jib_6c, R.drawable.ship_schooner_sq_0c,
            R.drawable.ship_sloop_jib_0c,
            R.drawable.ship_barquentine_jib_0c, R.drawable.ship_barquentine_jib_10c,
            R.drawable.ship_fullrig_sq_0c, R.drawable.ship_fullrig_sq_10c,
            R.drawable.ship_icedemon_birg_sq_8c, R.drawable.ship_icedemon_ketch_jib_8c,
            R.drawable.ship_piratebrig_black_sq_10c, R.drawable.ship_piratecutter_black_jib_8c,
            R.drawable.ship_piratefullrig_black_sq_10c, R.drawable.ship_piratesloop_black_jib_8c,
            R.drawable.ship_piratebrig_sq_10c, R.drawable.ship_piratecutter_jib_0c,
            R.drawable.ship_piratecutter_jib_8c, R.drawable.ship_piratefullrig_red_sq_10c,
            R.drawable.ship_pirateketch_jib_0c, R.drawable.ship_pirateketch_jib_8c,
            R.drawable.ship_piratesloop_jib_0c, R.drawable.ship_piratesloop_jib_8c
    };

    /**
     * Set only by the first constructor; LoadCursor never reads a cost column, so a ship built
     * from a cursor keeps 0.
     */
    public int ShipCost = 0;

    /**
     * Values meant for ShipSpeed; LoadCursor copies ship_speed as stored, with no check that it
     * falls in 0 to 2.
     */
    public static final int SPEED_SLOW = 0;
    public static final int SPEED_MEDIUM = 1;
    public static final int SPEED_FAST = 2;

    /**
     * Values meant for ShipAgile; ship_agile is likewise copied without a range check.
     */
    public static final int AGILE_SLOW = 0;
    public static final int AGILE_MEDIUM = 1;
    public static final int AGILE_FAST = 2;

    public int ShipSpeed = 0;
    /**
     * Neither constructor nor LoadCursor sets this, so it stays false until a caller changes it.
     */
    public boolean DirtyFlag = false;
    public int ShipAgile = 0;

    /**
     * Level 0 means no solar upgrade; levels 1 to 7 match the SOLAR_UPGRADE_* constants, and
     * ApplyUpgrades turns them into Solar_Maximum and Engines_Maximum bonuses.
     */
    public int Upgrade_Solar = 0;
    /**
     * SOLAR_UPGRADE and the other *_UPGRADE category constants, 0 to 4, are row indices into
     * UPGRADE_UNLOCK_REQ, UPGRADE_ELITE_ONLY, UPGRADEINDEX and UPGRADEINDEX_DESC, whose rows run
     * in the same solar, torp, armor, crew, board order; the level constants 1 to 7 are column
     * indices, and column 0 lines up with level 0.
     */
    public static final int SOLAR_UPGRADE = 0;
    public static final int SOLAR_UPGRADE_MAINSAIL = 1;
    public static final int SOLAR_UPGRADE_PROWSAIL = 2;
    public static final int SOLAR_UPGRADE_ADVANCED_SAIL = 3;
    public static final int SOLAR_UPGRADE_ADVANCED_CANVAS = 4;
    public static final int SOLAR_UPGRADE_HEAVY_MAST = 5;
    public static final int SOLAR_UPGRADE_FAST_MAST = 6;
    public static final int SOLAR_UPGRADE_STORM_SAIL = 7;

    /**
     * In ApplyUpgrades, levels CHAINSHOT (2) and GRAPESHOT (4) have no case, so they change no
     * maximum.
     */
    public int Upgrade_Torp = 0;
    public static final int TORP_UPGRADE = 1;
    public static final int TORP_UPGRADE_FORECASTLE_GUN = 1;
    public static final int TORP_UPGRADE_CHAINSHOT = 2;
    public static final int TORP_UPGRADE_STERNCASTLE_GUN = 3;
    public static final int TORP_UPGRADE_GRAPESHOT = 4;
    public static final int TORP_UPGRADE_EXTRA_GUNS = 5;
    public static final int TORP_UPGRADE_DECK_GUNS = 6;
    public static final int TORP_UPGRADE_CARRONADES = 7;

    /**
     * The armor level can raise Armor_Maximum, Hull_Maximum, Hold_Maximum, Engines_Maximum or
     * Guns_Maximum, depending on which level is set.
     */
    public int Upgrade_Armor = 0;
    public static final int ARMOR_UPGRADE = 2;
    public static final int ARMOR_UPGRADE_PROW = 1;
    public static final int ARMOR_UPGRADE_KEEL = 2;
    public static final int ARMOR_UPGRADE_IRON_PROW = 3;
    public static final int ARMOR_UPGRADE_STONE_WOOD = 4;
    public static final int ARMOR_UPGRADE_CARGOPOD = 5;
    public static final int ARMOR_UPGRADE_HOLLOW_MAST = 6;
    public static final int ARMOR_UPGRADE_GUN_DECKS = 7;

    /**
     * In ApplyUpgrades, levels LUXURY (3), LARGE_GALLEY (6) and MAX_GALLEY (7) have no case and
     * leave every maximum as loaded.
     */
    public int Upgrade_Crew = 0;
    public static final int CREW_UPGRADE = 3;
    public static final int CREW_UPGRADE_QUARTERS = 1;
    public static final int CREW_UPGRADE_CABINS = 2;
    public static final int CREW_UPGRADE_LUXURY = 3;
    public static final int CREW_UPGRADE_BARRACKS = 4;
    public static final int CREW_UPGRADE_CARGOPOD = 5;
    public static final int CREW_UPGRADE_LARGE_GALLEY = 6;
    public static final int CREW_UPGRADE_MAX_GALLEY = 7;

    /**
     * Loaded from up_b, but ApplyUpgrades has no switch on it, so no boarding level changes a stat
     * in this class.
     */
    public int Upgrade_Board = 0;
    public static final int BOARD_UPGRADE = 4;
    public static final int BOARD_UPGRADE_AXES = 1;
    public static final int BOARD_UPGRADE_MUSKET = 2;
    public static final int BOARD_UPGRADE_HOOKS = 3;
    public static final int BOARD_UPGRADE_MUSKET_HOOKS = 4;
    public static final int BOARD_UPGRADE_AXES_MUSKETS = 5;
    public static final int BOARD_UPGRADE_HEAVY_FORECASTLE = 6;
    public static final int BOARD_UPGRADE_WHALEBOAT = 7;

    //Crew Size Counts
    public int CrewGood;
    /**
     * LoadCursor fills CrewGood from crew_vets, CrewGreat from crew_loyal, CrewNorm from
     * crew_normal and CrewPoor from crew_poor; the first constructor leaves all four at 0.
     */
    public int CrewGreat;
    public int CrewNorm;
    public int CrewPoor;

    /**
     * One row per upgrade category and one column per level 0 to 7; every entry is -1.
     */
    public static final int[][] UPGRADE_UNLOCK_REQ = {
            {-1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1}
    };

    //Reserved for elite captains
    public static final boolean[][] UPGRADE_ELITE_ONLY = {
            {false, false, false, false, false, false, false, false},
            {false, false, false, false, false, false, true, true},
            {false, false, false, false, false, false, true, false},
            {false, false, false, false, false, false, true, false},
            {false, false, false, false, false, false, false, false}
    };

    //Text description of each choice
    public static final String[][] UPGRADEINDEX = {
            MessageModel.SOLAR_UPGRADES,
            MessageModel.TORP_UPGRADES,
            MessageModel.ARMOR_UPGRADES,
            MessageModel.CREW_UPGRADES,
            MessageModel.BOARD_UPGRADES
    };

    //Text description for upgrade effects on all the options
    public static final String[][] UPGRADEINDEX_DESC = {
            MessageModel.SOLAR_UPGRADES_DESC,
            MessageModel.TORP_UPGRADES_DESC,
            MessageModel.ARMOR_UPGRADES_DESC,
            MessageModel.CREW_UPGRADES_DESC,
            MessageModel.BOARD_UPGRADES_DESC
    };

    /**
     * Row key, read from the cursor's "_id" column.
     */
    public long Id;
    public long ShipSectorId;
    public long ShipEmpireId;
    public String ShipDisplayName;
    /**
     * Each current value and its _Maximum form a pair; LoadCursor clamps the current value to the
     * maximum after upgrades, but the first constructor stores both as given.
     */
    public int Hull;
    public int Hull_Maximum;
    public int Armor;
    public int Armor_Maximum;
    public int Engines;
    public int Engines_Maximum;
    public int Solar;
    public int Solar_Maximum;
    public int Crew;
    public int Crew_Maximum;
    /**
     * Compared against the weighted CurrentHold() total, not against the plain sum of the Hold_
     * counts.
     */
    public int Hold_Maximum;
    public int Torpedos;
    public int Torpedos_Maximum;
    public int Guns;
    public int Guns_Maximum;
    /**
     * Hold_Records and Hold_Electronics are left out of CurrentHold, so they take up no hold space
     * in any capacity check here.
     */
    public int Hold_Records;
    public int Hold_Electronics;
    public int Hold_Weapons;
    public int Hold_Artifacts;
    public int Hold_Chemicals;
    public int Hold_Vodka;
    public int Hold_Clothing;
    public int Hold_Plants;
    public int Hold_Rations;
    public int Hold_Lux_Rations;
    public int Hold_Spice;
    public int Hold_Crystals;
    public int Hold_Metals;
    /**
     * Ration reserve held outside the hold, which useRations draws on first; only LoadCursor sets
     * it.
     */
    public float ShipRations;
    public int ShipTypeId;
    public int ShipMorale;
    /**
     * Read only by LoadCursor; the first constructor leaves it at 0.
     */
    public int ShipStatus;

    /**
     * Stores the arguments unchanged: unlike LoadCursor it applies no upgrade bonus and no
     * clamping, and it leaves ShipRations, ShipStatus, the upgrade levels and the crew-quality
     * counts at 0. The shipEmpireId parameter comes before shipSectorId, the reverse of the field
     * order.
     */
    public ShipModel(long id, long shipEmpireId, long shipSectorId, String shipDisplayName,
                     int hull, int hullMaximum, int armor, int armorMaximum, int engines,
                     int enginesMaximum, int solar, int solarMaximum, int crew, int crewMaximum,
                     int holdMaximum, int torpedos, int torpedosMaximum, int guns,
                     int gunsMaximum, int holdRecords, int holdElectronics, int holdWeapons,
                     int holdArtifacts, int holdChemicals, int holdVodka, int holdClothing,
                     int holdPlants, int holdRations, int holdLuxRations, int holdSpice,
                     int holdCrystals, int holdMetals, int shipTypeId, int Morale, int shipCost,
                     int speed, int agile) {
        this.Id = id;
        this.ShipSectorId = shipSectorId;
        this.ShipEmpireId = shipEmpireId;
        this.ShipDisplayName = shipDisplayName;
        this.Hull = hull;
        this.Hull_Maximum = hullMaximum;
        this.Armor = armor;
        this.Armor_Maximum = armorMaximum;
        this.Engines = engines;
        this.Engines_Maximum = enginesMaximum;
        this.Solar = solar;
        this.Solar_Maximum = solarMaximum;
        this.Crew = crew;
        this.Crew_Maximum = crewMaximum;
        this.Hold_Maximum = holdMaximum;
        this.Torpedos = torpedos;
        this.Torpedos_Maximum = torpedosMaximum;
        this.Guns = guns;
        this.Guns_Maximum = gunsMaximum;
        this.Hold_Records = holdRecords;
        this.Hold_Electronics = holdElectronics;
        this.Hold_Weapons = holdWeapons;
        this.Hold_Artifacts = holdArtifacts;
        this.Hold_Chemicals = holdChemicals;
        this.Hold_Vodka = holdVodka;
        this.Hold_Clothing = holdClothing;
        this.Hold_Plants = holdPlants;
        this.Hold_Rations = holdRations;
        this.Hold_Lux_Rations = holdLuxRations;
        this.Hold_Spice = holdSpice;
        this.Hold_Crystals = holdCrystals;
        this.Hold_Metals = holdMetals;
        this.ShipMorale = Morale;
        this.ShipTypeId = shipTypeId;
        this.ShipCost = shipCost;
        this.ShipSpeed = speed;
        this.ShipAgile = agile;
    }

    /**
     * The cursor must already sit on a row; if any expected column is absent,
     * getColumnIndexOrThrow throws IllegalArgumentException and the object is left partly filled.
     */
    public ShipModel(Cursor cShipCursor) {
        LoadCursor(cShipCursor);
    }

    /**
     * Overwrites every loaded field from the cursor's current row, but leaves ShipCost and
     * DirtyFlag alone. All maxima are reread from the row before ApplyUpgrades runs, so calling
     * this again on the same object does not stack upgrade bonuses.
     */
    public void LoadCursor(Cursor cShipCursor) {

        this.Id = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("_id"));
        this.ShipSectorId = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("ship_sector_id"));
        this.ShipEmpireId = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("ship_empire_id"));
        this.ShipDisplayName = cShipCursor.getString(cShipCursor.getColumnIndexOrThrow("ship_display_name"));
        this.Hull = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_hull_current"));
        this.Hull_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_hull_max"));
        this.Armor = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_armor_current"));
        this.Armor_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_armor_max"));
        this.Engines = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_engines_current"));
        this.Engines_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_engines_max"));
        this.Solar = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_solar_current"));
        this.Solar_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_solar_max"));
        this.Crew = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_crew_current"));
        this.Crew_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_crew_max"));
        this.Hold_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_hold_max"));
        this.Torpedos = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_torpedo_current"));
        this.Torpedos_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_torpedo_max"));
        this.Guns = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_guns_current"));
        this.Guns_Maximum = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_guns_max"));
        this.Hold_Records = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("records_hold"));
        this.Hold_Electronics = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("electronics_hold"));
        this.Hold_Weapons = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("weapons_hold"));
        this.Hold_Artifacts = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("artifacts_hold"));
        this.Hold_Chemicals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("chemicals_hold"));
        this.Hold_Vodka = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("vodka_hold"));
        this.Hold_Clothing = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("clothing_hold"));
        this.Hold_Plants = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("plants_hold"));
        this.Hold_Rations = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("rations_hold"));
        this.Hold_Lux_Rations = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("lux_rations_hold"));
        this.Hold_Spice = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("spice_hold"));
        this.Hold_Crystals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crystals_hold"));
        this.Hold_Metals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("metals_hold"));
        this.ShipTypeId = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_type_id"));
        this.ShipMorale = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_morale"));
        // Read as a float, so fractional rations survive for useRations.
        this.ShipRations = cShipCursor.getFloat(cShipCursor.getColumnIndexOrThrow("ship_rations"));
        this.ShipStatus = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_status"));
        this.ShipSpeed = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_speed"));
        this.ShipAgile = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("ship_agile"));

        //Load ship upgrades
        this.Upgrade_Armor = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("up_a"));
        this.Upgrade_Board = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("up_b"));
        this.Upgrade_Crew = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("up_c"));
        this.Upgrade_Solar = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("up_s"));
        this.Upgrade_Torp = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("up_t"));

        // The crew-quality counts are stored as read; nothing here checks that they add up to
        // Crew.
        this.CrewGood = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crew_vets"));
        this.CrewGreat = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crew_loyal"));
        this.CrewNorm = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crew_normal"));
        this.CrewPoor = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crew_poor"));

        // Clamping must come after the bonuses, or an upgraded ship would lose stats above its
        // base cap: with a stored Hull of 12, a Hull_Maximum of 10 and STONE_WOOD armor, the
        // maximum becomes 14 and Hull stays 12.
        ApplyUpgrades(); //Adjust for upgrades
        Hull = Math.min(Hull, Hull_Maximum);
        Armor = Math.min(Armor, Armor_Maximum);
        Engines = Math.min(Engines, Engines_Maximum);
        Solar = Math.min(Solar, Solar_Maximum);
        Torpedos = Math.min(Torpedos, Torpedos_Maximum);
        Guns = Math.min(Guns, Guns_Maximum);
        Crew = Math.min(Crew, Crew_Maximum);
        // Of the cargo counts, only Hold_Weapons is floored at 0; the others are kept as stored,
        // and no count is clamped against Hold_Maximum.
        Hold_Weapons = Math.max(0, Hold_Weapons);
    }

    /**
     * One switch per category adds only the bonus for that category's current level, not the
     * bonuses of lower levels; level 0 or a level with no case changes nothing. Only the _Maximum
     * fields and Hold_Maximum move. Every call adds the bonuses again, so the base maxima must be
     * freshly loaded first, as LoadCursor does.
     */
    private void ApplyUpgrades() {

        switch (this.Upgrade_Armor) {
            case ARMOR_UPGRADE_PROW:
                Armor_Maximum += 2;
                Hull_Maximum += 1;
                break;
            case ARMOR_UPGRADE_KEEL:
                Armor_Maximum += 2;
                Hull_Maximum += 2;
                break;
            case ARMOR_UPGRADE_IRON_PROW:
                Armor_Maximum += 4;
                break;
            case ARMOR_UPGRADE_STONE_WOOD:
                Armor_Maximum += 4;
                Hull_Maximum += 4;
                break;
            case ARMOR_UPGRADE_CARGOPOD:
                // The armor and crew CARGOPOD levels sit in different switches, so a ship holding
                // both gets 6 + 12 = 18 extra hold.
                Hold_Maximum += 6;
                Hull_Maximum += 2;
                break;
            case ARMOR_UPGRADE_HOLLOW_MAST:
                Engines_Maximum += 6;
                Armor_Maximum += 2;
                break;
            case ARMOR_UPGRADE_GUN_DECKS:
                Guns_Maximum += 8;
                break;
        }

        switch (this.Upgrade_Crew) {
            case CREW_UPGRADE_QUARTERS:
                Crew_Maximum += 20;
                break;
            case CREW_UPGRADE_CABINS:
                Crew_Maximum += 10;
                break;
            case CREW_UPGRADE_BARRACKS:
                Crew_Maximum += 20;
                // The 20 is added before the 30% scaling, and the cast truncates: 10 becomes 30
                // and then 39.
                Crew_Maximum = (int) (Crew_Maximum * 1.3);
                break;
            case CREW_UPGRADE_CARGOPOD:
                Hold_Maximum += 12;
                break;
        }

        switch (this.Upgrade_Solar) {
            case SOLAR_UPGRADE_MAINSAIL:
                // The scaled maximum is truncated, so small maxima gain little: 10 × 1.15 = 11.5
                // gives 11.
                Solar_Maximum = (int) (Solar_Maximum * 1.15);
                break;
            case SOLAR_UPGRADE_PROWSAIL:
                Solar_Maximum += 4;
                Engines_Maximum += 2;
                break;
            case SOLAR_UPGRADE_ADVANCED_SAIL:
                // Same truncation: 10 × 1.25 = 12.5 gives 12.
                Solar_Maximum = (int) (Solar_Maximum * 1.25);
                break;
            case SOLAR_UPGRADE_ADVANCED_CANVAS:
                Solar_Maximum += 6;
                Engines_Maximum += 1;
                break;
            case SOLAR_UPGRADE_HEAVY_MAST:
                Solar_Maximum += 4;
                Engines_Maximum += 3;
                break;
            case SOLAR_UPGRADE_FAST_MAST:
                Solar_Maximum += 2;
                Engines_Maximum += 5;
                break;
            case SOLAR_UPGRADE_STORM_SAIL:
                Solar_Maximum += 2;
                Engines_Maximum += 2;
                break;
        }

        switch (this.Upgrade_Torp) {
            case TORP_UPGRADE_FORECASTLE_GUN:
                Torpedos_Maximum += 4;
                break;
            case TORP_UPGRADE_STERNCASTLE_GUN:
                Torpedos_Maximum += 4;
                break;
            case TORP_UPGRADE_EXTRA_GUNS:
                Torpedos_Maximum += 2;
                Guns_Maximum += 2;
                break;
            case TORP_UPGRADE_DECK_GUNS:
                Guns_Maximum += 4;
                break;
            case TORP_UPGRADE_CARRONADES:
                Guns_Maximum += 6;
                break;
        }
    }


    /**
     * Total current hold size
     */
    public int CurrentHold() {
        // Each term is divided separately with integer division, so clothing and luxury rations
        // take half a unit each, rations and weapons a quarter, and remainders are dropped. For
        // example, 5 clothing count 2, 7 rations count 1 and 3 weapons count 0. Records and
        // electronics are not counted at all.
        return Hold_Artifacts + Hold_Chemicals + Hold_Clothing / 2 + Hold_Crystals + Hold_Lux_Rations / 2 + Hold_Metals +
                Hold_Plants + Hold_Rations / 4 + Hold_Spice + Hold_Vodka + Hold_Weapons / 4;
    }

    /**
     * Use the desired amount of rations, pulling from the hold if needed.
     * If no rations are available, return false.
     *
     * @return Successful ration use
     */
    public boolean useRations(float rationsNeeded) {

        // ShipRations is used first; the hold is touched only when ShipRations alone falls short.
        // In that case the whole-number part of the need comes straight out of Hold_Rations, and
        // only the fractional part is settled against ShipRations.
        boolean result = true;

        if (ShipRations >= rationsNeeded) {
            //We do not need more, just decrease ship rations
            ShipRations -= rationsNeeded;
        } else if (ShipRations + Hold_Rations < rationsNeeded) {
            // Ship plus hold cannot cover the need, so nothing is taken and the call fails.
            result = false;
        } else if (ShipRations + Hold_Rations >= rationsNeeded) {
            //Partial is available, partial must come out of stores
            Hold_Rations -= Math.floor(rationsNeeded);

            //Try to rotate in a fractional ration if we need it
            float fraction = (float) (rationsNeeded - Math.floor(rationsNeeded));

            // Example: with ShipRations 0.5, Hold_Rations 10 and a need of 2.7, the hold drops to
            // 8 and the fraction is about 0.7. That is more than 0.5, so the next branch opens one
            // more hold ration: the hold drops to 7 and ShipRations ends at about 0.8.
            if (fraction <= ShipRations) {
                ShipRations -= fraction;
            } else if (fraction < ShipRations + 1f) {
                // The fraction exceeds the loose rations, so one whole hold ration is moved into
                // ShipRations, the fraction is taken from it, and the remainder stays as reserve.
                Hold_Rations -= 1;
                ShipRations -= fraction;
                ShipRations += 1;
            }
        } else {
            // Reached only when a compared value is NaN; that case reports failure and consumes
            // nothing.
            result = false;
        }

        return result;
    }

    /**
     * Covers the stat, cargo and upgrade fields, but not CrewGood, CrewGreat, CrewNorm or
     * CrewPoor.
     */
    @Override
    public String toString() {
        return "ShipModel [Armor=" + Armor + ", Armor_Maximum=" + Armor_Maximum + ", Crew=" + Crew + ", Crew_Maximum="
                + Crew_Maximum + ", DirtyFlag=" + DirtyFlag + ", Engines=" + Engines + ", Engines_Maximum="
                + Engines_Maximum + ", Guns=" + Guns + ", Guns_Maximum=" + Guns_Maximum + ", Hold_Artifacts="
                + Hold_Artifacts + ", Hold_Chemicals=" + Hold_Chemicals + ", Hold_Clothing=" + Hold_Clothing
                + ", Hold_Crystals=" + Hold_Crystals + ", Hold_Electronics=" + Hold_Electronics + ", Hold_Lux_Rations="
                + Hold_Lux_Rations + ", Hold_Maximum=" + Hold_Maximum + ", Hold_Metals=" + Hold_Metals
                + ", Hold_Plants=" + Hold_Plants + ", Hold_Rations=" + Hold_Rations + ", Hold_Records=" + Hold_Records
                + ", Hold_Spice=" + Hold_Spice + ", Hold_Vodka=" + Hold_Vodka + ", Hold_Weapons=" + Hold_Weapons
                + ", Hull=" + Hull + ", Hull_Maximum=" + Hull_Maximum + ", Id=" + Id + ", ShipAgile=" + ShipAgile
                + ", ShipCost=" + ShipCost + ", ShipDisplayName=" + ShipDisplayName + ", ShipEmpireId=" + ShipEmpireId
                + ", ShipMorale=" + ShipMorale + ", ShipRations=" + ShipRations + ", ShipSectorId=" + ShipSectorId
                + ", ShipSpeed=" + ShipSpeed + ", ShipStatus=" + ShipStatus + ", ShipTypeId=" + ShipTypeId + ", Solar="
                + Solar + ", Solar_Maximum=" + Solar_Maximum + ", Torpedos=" + Torpedos + ", Torpedos_Maximum="
                + Torpedos_Maximum + ", Upgrade_Armor=" + Upgrade_Armor + ", Upgrade_Board=" + Upgrade_Board
                + ", Upgrade_Crew=" + Upgrade_Crew + ", Upgrade_Solar=" + Upgrade_Solar + ", Upgrade_Torp="
                + Upgrade_Torp + "]";
    }

    /**
     * A fixed serialization id, so the serialized form stays readable after the class changes, as
     * long as the fields still match.
     */
    private static final long serialVersionUID = 6893859639144899501L;

    /**
     * Add cargo to the ship based on its faction
     */
    public static final void AddCargo_Merchants(ShipModel mShipModel) {
        // The rations and weapons baselines are counted in the free-space figure at their quarter
        // weights; the first roll below then replaces the Crew / 2 rations. Each good is
        // overwritten, not added to, and any earlier cargo in it is lost.
        mShipModel.Hold_Rations = mShipModel.Crew / 2;
        mShipModel.Hold_Weapons = mShipModel.Guns;
        // Example: with Hold_Maximum 100, Crew 40, Guns 8 and every other hold at 0, the rations
        // count 5 and the weapons count 2, so 93 units are free, max becomes 93 / 8 + 1 = 12, and
        // each good rolls 0 to 11.
        int max = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
        max = max / 8 + 1;

        // Each check uses CurrentHold after the earlier goods are set, so the order of the goods
        // decides which ones are skipped once the hold fills. A roll runs only when space is free,
        // so max is at least 1 whenever nextInt is called; with 1 to 7 units free, max is 1 and
        // every rolled good gets 0.
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Chemicals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Clothing = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Crystals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Lux_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Metals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Plants = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Vodka = Common.TheDice.nextInt(max);
        //Check for smugglers load
        if (Common.TheDice.nextInt(10) > 7) {
            // The smuggler pass resets Hold_Rations to Crew / 3 and Hold_Weapons to Guns, then
            // rolls its own goods from the space left after the merchant goods.
            AddCargo_Smugglers(mShipModel);
        }
    }

    /**
     * Same fill pattern as AddCargo_Merchants, but with a larger roll range (free space / 6 + 1)
     * and no follow-up smuggler pass.
     */
    public static final void AddCargo_Mil(ShipModel mShipModel) {
        mShipModel.Hold_Rations = mShipModel.Crew / 2;
        // Each torpedo adds two weapons to the baseline, and every four weapons take one unit of
        // hold space.
        mShipModel.Hold_Weapons = mShipModel.Guns + mShipModel.Torpedos * 2;
        int max = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
        max = max / 6 + 1;

        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Lux_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Metals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Vodka = Common.TheDice.nextInt(max);
        // Electronics are not counted by CurrentHold, so this roll never stops the weapons roll
        // after it.
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Electronics = Common.TheDice.nextInt(max);
        // If space remains, this roll replaces the Guns + Torpedos * 2 baseline with a random
        // count.
        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Weapons = Common.TheDice.nextInt(max);
    }

    /**
     * Uses the smallest roll range (free space / 9 + 1). After the rations roll, each good is
     * rolled only if a full max of space would still be left over, so the fill stops earlier than
     * the merchant one.
     */
    public static final void AddCargo_Pirates(ShipModel mShipModel) {
        mShipModel.Hold_Rations = mShipModel.Crew / 3;
        mShipModel.Hold_Weapons = mShipModel.Guns * 2;
        int max = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
        max = max / 9 + 1;

        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Rations = Common.TheDice.nextInt(max);
        // Example: with Hold_Maximum 100, CurrentHold 88 and max 5, the check is 100 > 93 and the
        // good is rolled; at CurrentHold 95 it is skipped, even though space is still free.
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Chemicals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Lux_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Clothing = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Electronics = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Metals = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Spice = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Vodka = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Weapons = Common.TheDice.nextInt(max);
    }

    /**
     * Rolls with free space / 7 + 1 and uses the same left-over-space check as AddCargo_Pirates.
     * Records, electronics and artifacts are the goods the other routines do not all roll; records
     * and electronics still take no counted space.
     */
    public static final void AddCargo_Smugglers(ShipModel mShipModel) {
        mShipModel.Hold_Rations = mShipModel.Crew / 3;
        mShipModel.Hold_Weapons = mShipModel.Guns;
        int max = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
        max = max / 7 + 1;

        if (mShipModel.Hold_Maximum > mShipModel.CurrentHold())
            mShipModel.Hold_Rations = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Artifacts = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Electronics = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Records = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Spice = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Weapons = Common.TheDice.nextInt(max);
        if (mShipModel.Hold_Maximum > (mShipModel.CurrentHold() + max))
            mShipModel.Hold_Lux_Rations = Common.TheDice.nextInt(max);
        //Check for bonus dice roll
        if (Common.TheDice.nextInt(10) > 7) {
            // The bonus roll calls this method again, which resets the rations and weapons
            // baselines and rolls from the space now left. Goods are overwritten, not added to,
            // and the recursion goes on for as long as the dice keep rolling above 7.
            AddCargo_Smugglers(mShipModel);
        }
    }
}
