/*
 * Plain serializable data: the constructor copies each argument to the field of the same name, and
 * DEBUG logs all of them through GameLogger except the name, map and thumbnail resources.
 */
package com.syderia.games.storyteller.model;

import com.syderia.games.storyteller.utility.GameLogger;

import java.io.Serializable;

/**
 * One region of the sea: its name, owning faction (mZone), map and thumbnail, its neighbours to
 * the north, east, south and west (-1 = none), and twelve fixed block slots (0 = empty).
 */
public class RegionModel implements Serializable {

	/**
	 * Kept fixed so Java serialization does not derive the version from the class's shape; a
	 * change that breaks the stored form needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	public int mId;
	public int mNameRes;
	public int mZone;
	public int mTmx;
	public int mThumbRes;
	/**
	 * Neighbour region ids; -1, not 0, marks a missing neighbour, so tests must compare against
	 * -1.
	 */
	public int mNorth;
	public int mEast;
	public int mSouth;
	public int mWest;
	/**
	 * Twelve separate fields instead of an array, so code that scans them must name each one, as
	 * DEBUG does from 1 to 12.
	 */
	public int block1;
	public int block2;
	public int block3;
	public int block4;
	public int block5;
	public int block6;
	public int block7;
	public int block8;
	public int block9;
	public int block10;
	public int block11;
	public int block12;

	/**
	 * All twenty-one parameters are int, so the compiler cannot catch two swapped arguments; keep
	 * the order id, name, zone, map, thumbnail, north, east, south, west, then block1 to block12.
	 */
	public RegionModel(int mId, int mNameRes, int mZone, int mTmx, int mThumbRes, int mNorth, int mEast, int mSouth,
			int mWest, int block1, int block2, int block3, int block4, int block5, int block6, int block7, int block8,
			int block9, int block10, int block11, int block12) {
		this.mId = mId;
		this.mNameRes = mNameRes;
		this.mZone = mZone;
		this.mTmx = mTmx;
		this.mThumbRes = mThumbRes;
		this.mNorth = mNorth;
		this.mEast = mEast;
		this.mSouth = mSouth;
		this.mWest = mWest;
		this.block1 = block1;
		this.block2 = block2;
		this.block3 = block3;
		this.block4 = block4;
		this.block5 = block5;
		this.block6 = block6;
		this.block7 = block7;
		this.block8 = block8;
		this.block9 = block9;
		this.block10 = block10;
		this.block11 = block11;
		this.block12 = block12;
	}

	public void DEBUG() {
		GameLogger.PerformLog("RegionModel [mId=" + mId + ", mZone=" + mZone + ", N=" + mNorth + ", E=" + mEast + ", S="
				+ mSouth + ", W=" + mWest + ", blocks=" + block1 + "," + block2 + "," + block3 + "," + block4 + ","
				+ block5 + "," + block6 + "," + block7 + "," + block8 + "," + block9 + "," + block10 + "," + block11
				+ "," + block12 + "]");
	}
}
