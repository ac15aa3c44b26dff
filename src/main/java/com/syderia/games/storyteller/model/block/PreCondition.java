package com.syderia.games.storyteller.model.block;

import com.syderia.games.storyteller.db.IGameDB;
import com.syderia.games.storyteller.model.GameModel;

import java.io.Serializable;
import java.util.HashMap;

/**
 * When a block may run: a game state that must be on and one that must be off, an item the player
 * must hold, a least reputation, and the game's character (GameModel.hasCharacter). 0 asks
 * nothing; state 0 is always on.
 */
public class PreCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	public int state;
	public int notState;
	public int item;
	public int rep;
	public int character;

	public PreCondition() {
	}

	public PreCondition(int state, int notState, int item, int rep, int character) {
		this.state = state;
		this.notState = notState;
		this.item = item;
		this.rep = rep;
		this.character = character;
	}

	public boolean evalPreCond(HashMap<Integer, Boolean> states, GameModel game, HashMap<Integer, Integer> items,
			int rep, IGameDB db) {
		return states.containsKey(state)
				&& (notState == 0 || !states.containsKey(notState))
				&& (item == 0 || items.containsKey(item))
				&& (this.rep == 0 || rep >= this.rep)
				&& (character == 0 || game.hasCharacter(character, db));
	}
}
