package com.syderia.games.storyteller.model.block.event;

import com.syderia.games.storyteller.model.block.Event;

/**
 * One line of a random dialog; Id is a RandomDialogCatalog group.
 */
public class DialogRandomizedEvent extends Event {

	private static final long serialVersionUID = 1L;

	public DialogRandomizedEvent(int id) {
		super(id);
	}
}
