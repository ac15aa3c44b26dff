/*
 * Represents a rumored event on a land for one character, read from a database row or left blank
 * by the default constructor. GenerateDescription resolves the land in
 * SectorLandCatalog.GAME_REGIONS by LandId, formats the template chosen by Type with the land's
 * name, and stores that name and the sector id in fields.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.pirates.catalog.SectorLandCatalog;

import java.io.Serializable;

public class RumorLandModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int EVENT_DICE = 8;
	public static final int EVENT_TYPE_LAND_GOLD_RUSH = 0;
	public static final int EVENT_TYPE_LAND_BARREN = 1;
	public static final int EVENT_TYPE_LAND_SHIP_WRECK = 2;
	public static final int EVENT_TYPE_LAND_MAROONED = 3;
	public static final int EVENT_TYPE_LAND_TREASURE_HUNTERS = 4;
	public static final int EVENT_TYPE_LAND_TOXIC = 5;
	public static final int EVENT_TYPE_LAND_ICE_DEMON = 6;
	public static final int EVENT_TYPE_LAND_SCOUTS = 7;

	/**
	 * These -1 defaults remain when the default constructor is used, and Resource keeps -1 even
	 * after the cursor constructor, which does not read it.
	 */
	public int Type = -1;
	public int Resource = -1;
	public int TurnStarted = -1;
	public int LandId;
	public long Id;
	public int CharacterId;
	public boolean CharacterKnows = false;

	public int X;
	public int Y;
	public String mLandName;
        public long SectorId;

	/**
	 * Default constructor
	 */
	public RumorLandModel() {
	}

	/**
	 * Builds the rumor from the current cursor row
	 * 
	 * @param c
	 */
	public RumorLandModel(Cursor c) {
		Id = c.getLong(c.getColumnIndexOrThrow("_id"));
		LandId = c.getInt(c.getColumnIndexOrThrow("land_id"));
		CharacterId = c.getInt(c.getColumnIndexOrThrow("character_id"));
		Type = c.getInt(c.getColumnIndexOrThrow("event_type"));
		TurnStarted = c.getInt(c.getColumnIndexOrThrow("turn_started"));
		CharacterKnows = c.getInt(c.getColumnIndexOrThrow("character_knows")) > 0;
		// A land_id of 0 is mapped to 1, so such a row describes GAME_REGIONS[1]; every other id
		// passes through unchanged.
		if (LandId == 0)
			LandId = 1;
	}

	/**
	 * This method generates a simple string to represent this particular rumor
	 * 
	 * @param sldb
	 *            the land catalog (unused)
	 * @return a valid String rep of this rumor
	 */
	public String GenerateDescription(SectorLandCatalog sldb) {

		String retval;
		SectorLandModel slModel = SectorLandCatalog.GAME_REGIONS[LandId];
		mLandName = slModel.DisplayName;
		retval = String.format(MessageModel.LAND_RUMOR_EVENT_DESCS[Type], mLandName);
                // SectorId is set only as a side effect here, and it stays 0 until this method has
                // run.
                SectorId = slModel.SectorId;
		return retval;
	}

}
