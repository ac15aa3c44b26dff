package com.syderia.games.storyteller.catalog;

import com.syderia.games.storyteller.model.RegionModel;

/**
 * The game's table of regions.
 */
public interface IRegionCatalog {

	RegionModel getRegionModel(int region);
}
