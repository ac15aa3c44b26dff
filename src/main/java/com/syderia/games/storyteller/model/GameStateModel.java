package com.syderia.games.storyteller.model;

import android.database.Cursor;

/**
 * One row of GameStates: a story state and its status (1 = reached).
 */
public class GameStateModel {
	public int id;
	public int status;

	public GameStateModel(Cursor c) {
		id = c.getInt(c.getColumnIndexOrThrow("state_id"));
		status = c.getInt(c.getColumnIndexOrThrow("status"));
	}
}
