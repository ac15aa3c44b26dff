package com.syderia.games.storyteller.model.block.event;

import com.syderia.games.storyteller.model.block.Event;

/**
 * A dialog; Id is a DialogCatalog group.
 */
public class DialogEvent extends Event {

	private static final long serialVersionUID = 1L;

	public DialogEvent(int id) {
		super(id);
	}
}
