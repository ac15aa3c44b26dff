package com.syderia.games.storyteller.model.block.event;

import com.syderia.games.storyteller.model.block.Event;

/**
 * A cinema; Id is a CinemaDialogCatalog group.
 */
public class CinemaEvent extends Event {

	private static final long serialVersionUID = 1L;

	public CinemaEvent(int id) {
		super(id);
	}
}
