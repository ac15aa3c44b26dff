package com.syderia.games.storyteller.model.block;

import android.content.res.Resources;

import com.syderia.games.storyteller.catalog.IBlockCatalog;
import com.syderia.games.storyteller.catalog.IRegionCatalog;
import com.syderia.games.storyteller.db.IGameDB;
import com.syderia.games.storyteller.model.GameModel;
import com.syderia.games.storyteller.model.RegionModel;

import java.io.Serializable;

/**
 * What running a block changes: it may remove the block from the game (once), turn a game state
 * on, give an item, add the follow-up blocks to the game, and move the ship to region tele at
 * teleX, teleY. gold and xp are for the game to pay out (0 = none).
 */
public class PostCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean once;
	public int state;
	public int item;
	public int gold;
	public int xp;
	public int[] blocks;
	public int tele;
	public int teleX;
	public int teleY;

	public PostCondition() {
		blocks = new int[0];
	}

	public PostCondition(boolean once, int state, int item, int gold, int xp, int... blocks) {
		this.once = once;
		this.state = state;
		this.item = item;
		this.gold = gold;
		this.xp = xp;
		this.blocks = blocks;
	}

	public void executePostCondition(IGameDB db, GameModel game, Resources res, int blockId, IBlockCatalog catalog,
			IRegionCatalog regions) {
		if (once) {
			db.deleteGameBlock(blockId);
		}
		if (state != 0) {
			db.updateGameState(state, 1);
		}
		if (item != 0) {
			db.insertGameItem(item);
			game.ItemsArray.put(item, 1);
		}
		for (int id : blocks) {
			BlockModel next = catalog.getBlockModel(id);
			db.insertNewGameBlock(next.Id, next.mTrigger.region, game.Turn);
		}
		if (tele != 0) {
			RegionModel region = regions.getRegionModel(tele);
			game.RegionId = region.mId;
			game.TileX = teleX;
			game.TileY = teleY;
			db.updateGameZone(region.mId, teleX, teleY, game.Turn);
		}
	}
}
