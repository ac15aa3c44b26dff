/*
 * Adds no fields or behaviour to Trigger; its type alone marks the block, and Trigger.toString
 * prints its simple name.
 */
package com.syderia.games.storyteller.model.block.trigger;

import com.syderia.games.storyteller.model.block.Trigger;

/**
 * Met as the follow-up of a choice.
 */
public class ChoiceTrigger extends Trigger {

	private static final long serialVersionUID = 1L;

	public ChoiceTrigger(int region, int id, int tbattle_turn, int game_turn) {
		super(region, id, tbattle_turn, game_turn);
	}
}
