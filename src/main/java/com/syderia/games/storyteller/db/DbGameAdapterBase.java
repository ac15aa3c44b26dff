/*
 * Wraps a game's SQLite database in one method per query. Inserts return the new row id or -1,
 * updates and deletes return the number of rows changed, and the read methods that return a Cursor
 * leave closing it to the caller. The methods share only mDb, which must already be open, because
 * none of them opens it. CurrentGame is kept to one row by setCurrentGame's fixed key, and every
 * GameData update touches all of that table's rows.
 */
package com.syderia.games.storyteller.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The engine's queries on a game database (tables GameData, CurrentGame, GameCharacters,
 * GameStates, GameItems and GameBlocks). The subclass opens and closes mDb and writes
 * updateCharacter. GameData holds a single row, so it is updated without WHERE.
 */
public abstract class DbGameAdapterBase implements IGameDB {

	protected Context mCtx;
	protected SQLiteDatabase mDb;

	/**
	 * Callers read the block id as column 0.
	 */
	private static final String[] BLOCK_COLS = { "block_id", "region_id", "turn" };

	public long insertNewGame(int character_id, int diff, String name) {
		ContentValues values = new ContentValues();
		values.put("character_id", character_id);
		values.put("difficult", diff);
		values.put("GameTitle", name);
		return mDb.insert("GameData", null, values);
	}

	public long insertGameCharacter(int character_id) {
		ContentValues values = new ContentValues();
		values.put("character_id", character_id);
		return mDb.insert("GameCharacters", null, values);
	}

	/**
	 * With the fixed _id of 1, replace overwrites the same row each time instead of adding one. It
	 * returns false only when the write fails.
	 */
	public boolean setCurrentGame(long gameId) {
		ContentValues values = new ContentValues();
		values.put("_id", 1);
		values.put("game_id", gameId);
		return mDb.replace("CurrentGame", null, values) != -1;
	}

	/**
	 * Returns 0 when CurrentGame has no row yet, for example before setCurrentGame first runs.
	 */
	public int readCurrentGameId() {
		Cursor c = mDb.query("CurrentGame", new String[] { "game_id" }, null, null, null, null, null);
		int id = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		return id;
	}

	public Cursor readGame() {
		return mDb.query("GameData", null, null, null, null, null, "_id");
	}

	/**
	 * zone_id is stored in the region_id column, and the position and turn are written in one
	 * update.
	 */
	public int updateGameZone(int zone_id, int tile_x, int tile_y, int turn) {
		ContentValues values = new ContentValues();
		values.put("region_id", zone_id);
		values.put("tile_x", tile_x);
		values.put("tile_y", tile_y);
		values.put("turn", turn);
		return mDb.update("GameData", values, null, null);
	}

	public int updateGameGold(int gold) {
		ContentValues values = new ContentValues();
		values.put("money", gold);
		return mDb.update("GameData", values, null, null);
	}

	public int updateGameTurn(int turn) {
		ContentValues values = new ContentValues();
		values.put("turn", turn);
		return mDb.update("GameData", values, null, null);
	}

	public Cursor readGameCharacters() {
		return mDb.query("GameCharacters", null, null, null, null, null, "_id");
	}

	/**
	 * Matches the row's _id, not its character_id.
	 */
	public Cursor readGameCharacterStats(int game_character_id) {
		return mDb.query("GameCharacters", null, "_id=?",
				new String[] { Integer.toString(game_character_id) }, null, null, null);
	}

	public Cursor readGameStates() {
		return mDb.query("GameStates", null, null, null, null, null, null);
	}

	/**
	 * replace inserts the row, or deletes a row that clashes with it on a unique key and then
	 * inserts. Its row id is turned into 1 on success and 0 on failure, not a count of rows.
	 */
	public int updateGameState(int id, int status) {
		ContentValues values = new ContentValues();
		values.put("state_id", id);
		values.put("status", status);
		return mDb.replace("GameStates", null, values) == -1 ? 0 : 1;
	}

	public long insertGameItem(int item_id) {
		ContentValues values = new ContentValues();
		values.put("item_id", item_id);
		return mDb.insert("GameItems", null, values);
	}

	public Cursor readGameItems() {
		return mDb.query("GameItems", null, null, null, null, null, null);
	}

	/**
	 * When a unique constraint rejects the row, CONFLICT_IGNORE skips it and returns -1 instead of
	 * throwing, so inserting a block twice does not fail.
	 */
	public long insertNewGameBlock(int block_id, int region_id, int turn) {
		ContentValues values = new ContentValues();
		values.put("block_id", block_id);
		values.put("region_id", region_id);
		values.put("turn", turn);
		return mDb.insertWithOnConflict("GameBlocks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * Removes every row that has this block id, whatever its region.
	 */
	public int deleteGameBlock(int block_id) {
		return mDb.delete("GameBlocks", "block_id=?", new String[] { Integer.toString(block_id) });
	}

	public Cursor readGameBlocks() {
		return mDb.query("GameBlocks", BLOCK_COLS, null, null, null, null, null);
	}

	/**
	 * Uses the same BLOCK_COLS as readGameBlocks, with block_id as column 0, but returns only one
	 * region's rows.
	 */
	public Cursor readGameBlocksByRegion(int region_id) {
		return mDb.query("GameBlocks", BLOCK_COLS, "region_id=?",
				new String[] { Integer.toString(region_id) }, null, null, null);
	}
}
