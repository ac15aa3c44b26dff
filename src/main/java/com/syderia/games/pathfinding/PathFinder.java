package com.syderia.games.pathfinding;

/**
 * Finds a path between two cells of a map.
 */
public interface PathFinder {
	/**
	 * @param mover the thing that moves (unused by the map's rules)
	 * @return the steps from sx, sy (step 0) to tx, ty (the last step), or null if there is none
	 */
	PathSteps findPath(Object mover, int sx, int sy, int tx, int ty);
}
