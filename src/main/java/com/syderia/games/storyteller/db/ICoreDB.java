package com.syderia.games.storyteller.db;

import android.database.Cursor;

/**
 * The "core" database, which lists the saved games and remembers the active one.
 */
public interface ICoreDB {

	ICoreDB open();

	void close();

	/**
	 * Id of the active saved game, 0 when there is none.
	 */
	int getActiveGame();

	Cursor fetchAwardsHarderThan(long diff);

	Cursor fetchAwardTypeHarderThan(long diff, long type_id);
}
