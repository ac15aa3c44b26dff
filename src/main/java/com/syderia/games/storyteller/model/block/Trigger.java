package com.syderia.games.storyteller.model.block;

import java.io.Serializable;

/**
 * Where a block is met: the region it is stored under, and an id its subtype names (a dock, a
 * land, a citizen or a zone of the region map).
 */
public class Trigger implements Serializable {

	private static final long serialVersionUID = 1L;

	public int region;
	public int id;
	public int tbattle_turn;
	public int game_turn;

	public Trigger(int region, int id, int tbattle_turn, int game_turn) {
		this.region = region;
		this.id = id;
		this.tbattle_turn = tbattle_turn;
		this.game_turn = game_turn;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + region + "," + id + ")";
	}
}
