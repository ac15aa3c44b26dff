/*
 * Represents a rumored event across a sector for one character, read from a database row; unlike
 * the dock and land rumors it does no catalog lookup. GenerateDescription only formats the
 * template chosen by Type with mSectorName, which nothing in this class assigns, so the caller has
 * to set it first.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.pirates.db.StarTraderDbAdapter;

public class RumorSectorModel {

	public static final int EVENT_DICE = 8;
	public static final int EVENT_TYPE_SECTOR_ICE_FOG = 0;
	public static final int EVENT_TYPE_SECTOR_PIRATES = 1;
	public static final int EVENT_TYPE_SECTOR_WARSHIPS = 2;
	public static final int EVENT_TYPE_SECTOR_KRAKEN = 3;
	public static final int EVENT_TYPE_SECTOR_GOOD_WEATHER = 4;
	public static final int EVENT_TYPE_SECTOR_NO_WIND = 5;
	public static final int EVENT_TYPE_SECTOR_HIGH_WINDS = 6;

	public static final int EVENT_TYPE_SECTOR_STORMS = 7;

	public int Type = -1;
	public int SectorId;
	public int TurnStarted = -1;
	public long Id;
	public int CharacterId;
	public boolean CharacterKnows = false;

	/**
	 * X and Y start at -1, and the cursor constructor leaves them there.
	 */
	public int X = -1;
	public int Y = -1;
	public String mSectorName;

	/**
	 * Default Constructor
	 */
	public RumorSectorModel() {
	}

	public RumorSectorModel(Cursor c) {

		Id = c.getLong(c.getColumnIndexOrThrow("_id"));
		SectorId = c.getInt(c.getColumnIndexOrThrow("sector_id"));
		CharacterId = c.getInt(c.getColumnIndexOrThrow("character_id"));
		Type = c.getInt(c.getColumnIndexOrThrow("event_type"));
		TurnStarted = c.getInt(c.getColumnIndexOrThrow("turn_started"));
		CharacterKnows = c.getInt(c.getColumnIndexOrThrow("character_knows")) > 0;
	}

	/**
	 * This method generates a simple string to represent this particular rumor
	 * 
	 * @param mStartTraderDbAdapter
	 *            the database adapter (unused)
	 * @return a valid String rep of this rumor
	 */
	public String GenerateDescription(StarTraderDbAdapter mStartTraderDbAdapter) {
		String retval;

		// A null mSectorName prints as the word null; a Type outside the template array, such as
		// the -1 default, throws ArrayIndexOutOfBoundsException.
		retval = String.format(MessageModel.SECTOR_RUMOR_EVENT_DESCS[Type], mSectorName);
		return retval;
	}
}
