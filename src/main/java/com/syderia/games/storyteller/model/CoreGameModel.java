package com.syderia.games.storyteller.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One saved game as the core database lists it (a row of Games).
 */
public class CoreGameModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int Id;
	public String Title;
	public int Character;
	public int Difficulty;

	public CoreGameModel(Cursor c) {
		Id = c.getInt(c.getColumnIndexOrThrow("_id"));
		Title = c.getString(c.getColumnIndexOrThrow("GameTitle"));
		Character = c.getInt(c.getColumnIndexOrThrow("character_id"));
		Difficulty = c.getInt(c.getColumnIndexOrThrow("difficult"));
	}
}
