package com.syderia.games.storyteller.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A sprite on the region map or in battle: its stats, art ids, tile position, and the step
 * animation state the map view keeps on it.
 */
public class BaseSprite implements Serializable {

	private static final long serialVersionUID = 1L;

	public int HitPoints;
	public int SpiritPoints;
	public int Start;
	/** Tile column and row. */
	public int X;
	public int Y;
	public String DisplayName;
	public String DisplayTitle;
	public int Id;
	public int ReadyResId;
	public int DefenseResId;
	public int AttackResId;
	public boolean FloatTop;
	public int[] mSprite0;
	public int[] mSprite1;
	public int[] mSprite2;

	/** The eight rotated frames; the map view builds them, so they are not serialized. */
	public transient Bitmap[] spriteArray_Frame0;
	/** 0 until the first step; then 1 to 8 (1 = y+, 2 = west, 3 = y-, 4 = east, 5 to 8 diagonals). */
	public int facingDir;
	/** Pixel offset while stepping to GoalX, GoalY, and the frame (0 to 3) of that step. */
	public int Xoff;
	public int Yoff;
	public int GoalX;
	public int GoalY;
	public int mSpriteFrame;

	public BaseSprite(int hp, int sp, int start, int x, int y, String displayName, String displayTitle, int id,
			int readyResId, int defenseResId, int attackResId, boolean floatTop, int[] sprite0, int[] sprite1,
			int[] sprite2) {
		HitPoints = hp;
		SpiritPoints = sp;
		Start = start;
		X = x;
		Y = y;
		DisplayName = displayName;
		DisplayTitle = displayTitle;
		Id = id;
		ReadyResId = readyResId;
		DefenseResId = defenseResId;
		AttackResId = attackResId;
		FloatTop = floatTop;
		mSprite0 = sprite0;
		mSprite1 = sprite1;
		mSprite2 = sprite2;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [Id=" + Id + ", " + DisplayName + ", X=" + X + ", Y=" + Y + ", GoalX="
				+ GoalX + ", GoalY=" + GoalY + ", facingDir=" + facingDir + "]";
	}
}
