package com.syderia.games.storyteller.model;

/**
 * A tile position in a given region.
 */
public class CoordModelRegion extends CoordModel {

	public int regionId;

	public CoordModelRegion(int x, int y, int regionId) {
		super(x, y);
		this.regionId = regionId;
	}
}
