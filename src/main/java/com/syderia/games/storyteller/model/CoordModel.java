/*
 * Mutable public int pair; CoordModelRegion extends it with a region id.
 */
package com.syderia.games.storyteller.model;

/**
 * A tile position.
 */
public class CoordModel {

	public int X;
	public int Y;

	public CoordModel(int x, int y) {
		X = x;
		Y = y;
	}
}
