/*
 * An Event subtype for landings; its constructor hands the integer id straight to Event.
 */
package com.syderia.games.pirates.models.block.event;

import com.syderia.games.storyteller.model.block.Event;

public class LandEvent extends Event {

	public LandEvent(int id) {
		super(id);
	}

	private static final long serialVersionUID = -8152101669749738407L;


}
