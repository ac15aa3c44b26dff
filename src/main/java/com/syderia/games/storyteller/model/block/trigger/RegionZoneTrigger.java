package com.syderia.games.storyteller.model.block.trigger;

import com.syderia.games.storyteller.model.block.Trigger;

/**
 * Met by sailing into a zone of the region map; id names the zone.
 */
public class RegionZoneTrigger extends Trigger {

	private static final long serialVersionUID = 1L;

	public RegionZoneTrigger(int region, int id, int tbattle_turn, int game_turn) {
		super(region, id, tbattle_turn, game_turn);
	}
}
