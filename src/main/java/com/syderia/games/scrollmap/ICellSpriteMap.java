package com.syderia.games.scrollmap;

/**
 * A cell map with the player's sprite, citizens, zone blocks and the path finder's marks on it.
 */
public interface ICellSpriteMap extends ICellMap {
	void ClearSprites();

	void setPlayerSprite(int x, int y, int id);

	/**
	 * Clears the sprite's old cell and puts it on x, y.
	 */
	void movePlayerSprite(int x, int y, int id);

	int getSpriteForCell(int col, int row);

	/**
	 * @return the id of the zone block covering the cell, 0 if none
	 */
	int GetBlockForCell(int x, int y);

	/**
	 * @return the citizen id standing on the cell, 0 if none
	 */
	int GetCitizenForCell(int x, int y);

	/**
	 * @return true if a ship can never enter the cell: outside the map, no tile, land, or a citizen
	 */
	boolean blocked(int x, int y);

	/**
	 * Clears the marks the path finder left by pathFinderVisited.
	 */
	void clearVisited();

	void pathFinderVisited(int x, int y);
}
