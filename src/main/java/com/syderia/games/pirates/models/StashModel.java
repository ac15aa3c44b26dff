/*
 * Holds one stash: a count for each of thirteen kinds of goods, a credit amount, and the
 * character, place and turn it belongs to. It is built empty by the default constructor or copied
 * from a database row, and CurrentHold adds up the goods counts to give the stash's total size,
 * leaving credits out.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;

/**
 * Goods and credits a character has stashed
 * 
 **/
public class StashModel implements Serializable {

	private static final long serialVersionUID = -5750647622957665440L;

	public long Id;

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
        public int Hold_Records;

	public int Credits;
	public int Turn;
	/**
	 * The cursor constructor fills this from the land_id column, not from a sector column.
	 */
	public long SectorId;
	public long CharacterId;

        /**
	 * Default constructor
	 */
	public StashModel() {
	}

	/**
	 * Builds the stash from the current cursor row
	 * 
	 * @param cShipCursor
	 */
	public StashModel(Cursor cShipCursor) {
		// Requires the cursor on a row with all eighteen named columns; a missing one makes
		// getColumnIndexOrThrow throw IllegalArgumentException.
		Id = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("_id"));
		CharacterId = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("character_id"));
		SectorId = cShipCursor.getLong(cShipCursor.getColumnIndexOrThrow("land_id"));
		Turn = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("turn"));
		Hold_Records = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("records_hold"));
		Hold_Electronics = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("electronics_hold"));
		Hold_Weapons = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("weapons_hold"));
		Hold_Artifacts = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("artifacts_hold"));
		Hold_Chemicals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("chemicals_hold"));
		Hold_Vodka = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("vodka_hold"));
		Hold_Clothing = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("clothing_hold"));
		Hold_Plants = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("plants_hold"));
		Hold_Rations = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("rations_hold"));
                Hold_Lux_Rations = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("lux_rations_hold"));
		Hold_Spice = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("spice_hold"));
		Hold_Crystals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("crystals_hold"));
		Hold_Metals = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("metals_hold"));

		Credits = cShipCursor.getInt(cShipCursor.getColumnIndexOrThrow("credits"));
	}

        /**
         * Sums all thirteen Hold_ fields and ignores Credits and Turn; with 5 rations, 3 spice and
         * 2 metals and everything else 0 it returns 10, a stash from the default constructor
         * returns 0, and a sum past Integer.MAX_VALUE wraps negative.
         */
        public int CurrentHold() {

            int total = 0;

            total = Hold_Artifacts + Hold_Chemicals + Hold_Clothing
                    + Hold_Crystals + Hold_Electronics + Hold_Lux_Rations
                    + Hold_Metals + Hold_Plants + Hold_Rations + Hold_Records
                    + Hold_Spice + Hold_Vodka + Hold_Weapons;

            return total;
        }
}
