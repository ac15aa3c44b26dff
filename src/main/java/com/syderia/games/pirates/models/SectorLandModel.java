package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A land entry with its ratings and its sector.
 */
public class SectorLandModel implements Serializable {

	private static final long serialVersionUID = 3723240341332374818L;

	// a unique ID for this land
	public int Id;

	// explorer rating for this land
	public int ExplorerRating;

	// gather rating for this land
	public int GatherRating;

	// cache rating for this land
	public int CacheRating;

	// "richness" rating for this land
	public int Richness;

	// "danger" rating for this land
	public int Danger;

	// the display name for this land
	public String DisplayName;

	/**
	 * The linked fields and TurnModelCreated are set by neither constructor, so they stay 0 until
	 * assigned.
	 */
	public int linked_ID;

	public int linked_X;

	public int linked_Y;
        
        public int TurnModelCreated;

        public int SectorId;

	/**
	 * Constructor used for creating lands programmatically
	 * 
	 * @param id
	 * @param explorerRating
	 * @param gatherRating
	 * @param cacheRating
	 * @param richness
	 * @param danger
	 * @param displayName
	 * @param sectorId
	 */
	public SectorLandModel(final int id, //
			final int explorerRating, //
			final int gatherRating, //
			final int cacheRating, //
			final int richness, //
			final int danger, //
			final String displayName, //
			final int sectorId) { //

		this.Id = id;
		this.ExplorerRating = explorerRating;
		this.GatherRating = gatherRating;
		this.CacheRating = cacheRating;
		this.Richness = richness;
		this.Danger = danger;
		this.DisplayName = displayName;
                this.SectorId = sectorId;
	}

	/**
	 * Builds the land from the current cursor row
	 * 
	 * @param c
	 */
	public SectorLandModel(Cursor c) {
		// The cursor reads the sector from land_sector_id, not sector_id.
		this.Id = c.getInt(c.getColumnIndexOrThrow("_id"));
		this.DisplayName = c.getString(c.getColumnIndexOrThrow("land_display_name"));
                this.SectorId = c.getInt(c.getColumnIndexOrThrow("land_sector_id"));
		this.ExplorerRating = c.getInt(c.getColumnIndexOrThrow("explorer_rating"));
		this.GatherRating = c.getInt(c.getColumnIndexOrThrow("gather_rating"));
		this.CacheRating = c.getInt(c.getColumnIndexOrThrow("cache_rating"));
		this.Richness = c.getInt(c.getColumnIndexOrThrow("richness"));
		this.Danger = c.getInt(c.getColumnIndexOrThrow("danger"));
	}
}
