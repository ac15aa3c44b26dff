package com.syderia.games.storyteller.catalog;

import com.syderia.games.storyteller.model.block.BlockModel;

/**
 * The game's table of blocks, keyed by block id.
 */
public interface IBlockCatalog {

	BlockModel getBlockModel(int id);
}
