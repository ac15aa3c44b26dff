/*
 * An Event subtype for officers; its constructor hands the integer id straight to Event.
 */
package com.syderia.games.pirates.models.block.event;

import com.syderia.games.storyteller.model.block.Event;

public class OfficerEvent extends Event {

	public OfficerEvent(int id) {
		super(id);
	}

	private static final long serialVersionUID = -371591716631053144L;


}
