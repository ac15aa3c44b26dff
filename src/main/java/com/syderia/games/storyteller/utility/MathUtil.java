package com.syderia.games.storyteller.utility;

import com.syderia.games.pirates.models.Common;
import com.syderia.games.storyteller.model.CoordModel;

import java.util.Random;

/**
 * Shared dice and map distances.
 */
public class MathUtil {
	public static final Random RND = new Random();

	/**
	 * Straight-line distance in tiles between two points of one region.
	 */
	public static double distance(CoordModel a, CoordModel b) {
		return Common.distance(a, b);
	}

	/**
	 * Straight-line distance, in regions, between two regions of the 6x6 world grid. Region n
	 * lies at column (n - 1) % 6 and row (n - 1) / 6, so regions 1 and 8 are 1.41 apart.
	 */
	public static double calculate36grid(int regionA, int regionB) {
		return Math.hypot((regionA - 1) % 6 - (regionB - 1) % 6, (regionA - 1) / 6 - (regionB - 1) / 6);
	}
}
