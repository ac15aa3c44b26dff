package com.syderia.games.storyteller.db;

import android.database.Cursor;

/**
 * The database of one saved game: its single GameData row, the current game, the story
 * characters, and the states, items and blocks that the story blocks test and change.
 */
public interface IGameDB {

	long insertNewGame(int character_id, int diff, String name);

	long insertGameCharacter(int character_id);

	int updateCharacter(long id, int hit_points, int spirit_points, int status, int level, int experience);

	boolean setCurrentGame(long gameId);

	int readCurrentGameId();

	Cursor readGame();

	int updateGameZone(int zone_id, int tile_x, int tile_y, int turn);

	int updateGameGold(int gold);

	int updateGameTurn(int turn);

	Cursor readGameCharacters();

	Cursor readGameCharacterStats(int game_character_id);

	/**
	 * Rows of state_id and status; a state counts as reached while its status is 1.
	 */
	Cursor readGameStates();

	/**
	 * Sets the state's status, creating the state if it has no row yet.
	 */
	int updateGameState(int id, int status);

	long insertGameItem(int item_id);

	Cursor readGameItems();

	/**
	 * Adds an active block; a block that is already active stays as it is.
	 */
	long insertNewGameBlock(int block_id, int region_id, int turn);

	int deleteGameBlock(int block_id);

	/**
	 * Active blocks, block_id first, then region_id and turn.
	 */
	Cursor readGameBlocks();

	Cursor readGameBlocksByRegion(int region_id);
}
