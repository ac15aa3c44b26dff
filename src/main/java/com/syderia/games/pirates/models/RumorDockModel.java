/*
 * Represents a rumored event at a dock for one character, loaded from a database row.
 * GenerateDescription looks up the dock in SectorDockCatalog.GAME_REGIONS by DockId and fills a
 * message template chosen by Type with a resource name and the dock name, caching the dock's name
 * and sector id in fields as it goes.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.pirates.catalog.SectorDockCatalog;

import java.io.Serializable;

public class RumorDockModel implements Serializable {

	public static final int EVENT_DICE = 14;
	public static final int EVENT_TYPE_DOCK_SHORTAGE = 0;
	public static final int EVENT_TYPE_DOCK_SURPLUS = 1;
	public static final int EVENT_TYPE_DOCK_EMBARGO = 2;
	public static final int EVENT_TYPE_DOCK_SURGE = 3;
	public static final int EVENT_TYPE_DOCK_TAXES = 4;
	public static final int EVENT_TYPE_DOCK_BANNED = 5;
	public static final int EVENT_TYPE_DOCK_PRINCE_HIDDEN = 6;
	public static final int EVENT_TYPE_DOCK_STARDOCK_HIDDEN = 7;
	public static final int EVENT_TYPE_DOCK_EXCHANGE_HIDDEN = 8;
	public static final int EVENT_TYPE_DOCK_DOCTOR_AVAILABLE = 9;
	public static final int EVENT_TYPE_DOCK_MERCS = 10;
	public static final int EVENT_TYPE_DOCK_STARTRADERS = 11;
	public static final int EVENT_TYPE_DOCK_STAR_UPGRADES = 12;
	public static final int EVENT_TYPE_DOCK_MILIATARY_SUPRLUS = 13;
	public static final int EVENT_TYPE_DOCK_FORTUNE_TELLERS = 14;

        private static final long serialVersionUID = -8048392147716294209L;

	public int Type;
	public int TurnStarted;
	public int DockId;
	public int Resource;
	public Long Id;
	public int CharacterId;
	public boolean CharacterKnows;

	public int X;
	public int Y;
	public String mDockName;
        /**
         * mDockName and SectorId stay unset until GenerateDescription runs; X and Y are never
         * assigned in this class.
         */
        public long SectorId;

	public RumorDockModel(Cursor c) {
		Id = c.getLong(c.getColumnIndexOrThrow("_id"));
		DockId = c.getInt(c.getColumnIndexOrThrow("dock_id"));
		CharacterId = c.getInt(c.getColumnIndexOrThrow("character_id"));
		Type = c.getInt(c.getColumnIndexOrThrow("event_type"));
		TurnStarted = c.getInt(c.getColumnIndexOrThrow("turn_started"));
		Resource = c.getInt(c.getColumnIndexOrThrow("resource"));
		// Any positive stored value counts as known; 0 or a negative value does not.
		CharacterKnows = c.getInt(c.getColumnIndexOrThrow("character_knows")) > 0;

	}

	public String GenerateDescription() {
		String retval;
		SectorDockModel sdModel = SectorDockCatalog.GAME_REGIONS[DockId];
		mDockName = sdModel.DisplayName;
		// Type indexes DOCK_RUMOR_EVENT_DESCS and Resource indexes ResourceNames, and each, like
		// DockId above, must lie inside its array or the lookup throws
		// ArrayIndexOutOfBoundsException; for Type 0 and Resource 2, template 0 receives
		// ResourceNames[2] as its first argument and the dock name as its second.
		retval = String.format(MessageModel.DOCK_RUMOR_EVENT_DESCS[Type],
				MessageModel.ResourceNames[Resource], mDockName);

                SectorId = sdModel.SectorId;
		return retval;
	}
}
