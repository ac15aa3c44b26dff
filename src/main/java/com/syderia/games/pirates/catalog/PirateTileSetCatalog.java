/*
 * Maps tile set file names to drawable resource ids, with the two arrays lining up by position.
 * tileIndex stays empty until LoadTileSets_1 copies the names into it.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.tiled.ITileSetCatalog;

import java.util.ArrayList;

public class PirateTileSetCatalog implements ITileSetCatalog{

	public final String[] TileSetNames = new String[] {
		"ocean.png"
	};
	/**
	 * Sized to the number of names but empty at construction.
	 */
	public final ArrayList<String> tileIndex = new ArrayList<String>(TileSetNames.length);
	
	private final int[] TileSetResources = new int[] {
		R.drawable.ocean
	};

	/**
	 * @return the tileIndex
	 */
	@Override
	public ArrayList<String> getTileIndex() {
		return tileIndex;
	}
	
	@Override
	public void LoadTileSets_1() {
		// Appends in array order without clearing the list first.
		for(String name : TileSetNames) {
			tileIndex.add(name);
		}
	}


	/**
	 * @return the resource id of the tile set at the given index
	 */
	@Override
	public int getTileResourceId(int index) {
		// The index is a position in TileSetNames, so 0 gives R.drawable.ocean and any other value
		// throws ArrayIndexOutOfBoundsException.
		return TileSetResources[index];
	}
	
}
