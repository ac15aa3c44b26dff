package com.syderia.tiled;

import java.util.ArrayList;

/**
 * The tileset images a game ships, by the file names its maps give them.
 */
public interface ITileSetCatalog {
	/**
	 * @return the tileset image names, in index order (empty until LoadTileSets_1)
	 */
	ArrayList<String> getTileIndex();

	void LoadTileSets_1();

	/**
	 * @return the drawable of the tileset at that index
	 */
	int getTileResourceId(int index);
}
