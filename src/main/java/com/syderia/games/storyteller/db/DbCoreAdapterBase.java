package com.syderia.games.storyteller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Queries on the core database: the Games table and the single ActiveGame row that the script
 * seeds. The subclass opens and closes mDb.
 */
public abstract class DbCoreAdapterBase {

	protected Context mCtx;
	protected SQLiteDatabase mDb;

	/**
	 * False before the first open and after close.
	 */
	public boolean isOpen() {
		return mDb != null && mDb.isOpen();
	}

	public long count_Games() {
		return DatabaseUtils.queryNumEntries(mDb, "Games");
	}

	public Cursor readGames() {
		return mDb.query("Games", null, null, null, null, null, "_id");
	}

	/**
	 * Returns the new game's id, which also names its own database.
	 */
	public long createNewGame(int character, int difficulty, String title) {
		ContentValues values = new ContentValues();
		values.put("character_id", character);
		values.put("difficult", difficulty);
		values.put("GameTitle", title);
		return mDb.insert("Games", null, values);
	}

	public boolean deleteGame(int id) {
		return mDb.delete("Games", "_id=?", new String[] { Integer.toString(id) }) > 0;
	}

	public int getActiveGame() {
		return readInt("SELECT game_id FROM ActiveGame");
	}

	public boolean updateActiveGame(int id) {
		ContentValues values = new ContentValues();
		values.put("game_id", id);
		return mDb.update("ActiveGame", values, null, null) > 0;
	}

	/**
	 * The lowest game id left, 0 when no game is left.
	 */
	public int getFirstGame() {
		return readInt("SELECT _id FROM Games ORDER BY _id LIMIT 1");
	}

	private int readInt(String sql) {
		Cursor c = mDb.rawQuery(sql, null);
		int result = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return result;
	}
}
