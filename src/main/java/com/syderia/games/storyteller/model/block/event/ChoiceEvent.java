package com.syderia.games.storyteller.model.block.event;

import com.syderia.games.storyteller.model.block.Event;

/**
 * A choice; Id is a ChoiceCatalog entry.
 */
public class ChoiceEvent extends Event {

	private static final long serialVersionUID = 1L;

	public ChoiceEvent(int id) {
		super(id);
	}
}
