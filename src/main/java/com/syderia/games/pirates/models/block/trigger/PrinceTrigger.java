/*
 * A Trigger subtype for princes whose constructor passes region, id and both turn values unchanged
 * to Trigger.
 */
package com.syderia.games.pirates.models.block.trigger;

import com.syderia.games.storyteller.model.block.Trigger;

public class PrinceTrigger extends Trigger {

	public PrinceTrigger(int region, int id, int tbattle_turn, int game_turn) {
		super(region, id, tbattle_turn, game_turn);
	}

	private static final long serialVersionUID = 8196091160463960773L;


}
