package com.syderia.games.storyteller.model.block.trigger;

import com.syderia.games.storyteller.model.block.Trigger;

/**
 * Met by tapping a citizen on the map; id is the citizen.
 */
public class CitizenTrigger extends Trigger {

	private static final long serialVersionUID = 1L;

	public CitizenTrigger(int region, int id, int tbattle_turn, int game_turn) {
		super(region, id, tbattle_turn, game_turn);
	}
}
