/*
 * Same fields as Trigger; the subclass type is the only marker, and toString shows it as
 * RegionTrigger.
 */
package com.syderia.games.storyteller.model.block.trigger;

import com.syderia.games.storyteller.model.block.Trigger;

/**
 * Met on entering the region.
 */
public class RegionTrigger extends Trigger {

	private static final long serialVersionUID = 1L;

	public RegionTrigger(int region, int id, int tbattle_turn, int game_turn) {
		super(region, id, tbattle_turn, game_turn);
	}
}
