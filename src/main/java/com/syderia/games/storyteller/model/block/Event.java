package com.syderia.games.storyteller.model.block;

import java.io.Serializable;

/**
 * What a block does when it runs. Id is the payload its subtype names: a dialog group, a choice,
 * a cinema, a dock, a land or an officer.
 */
public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	public int Id;

	public Event(int id) {
		Id = id;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + Id + ")";
	}
}
