package com.syderia.games.storyteller.model.block.event;

import com.syderia.games.storyteller.model.block.Event;

/**
 * A battle; the block id goes back to the caller.
 */
public class BattleEvent extends Event {

	private static final long serialVersionUID = 1L;

	public BattleEvent(int id) {
		super(id);
	}
}
