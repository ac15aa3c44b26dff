package com.syderia.games.storyteller.db;

/**
 * Static helpers that work on a game database through IGameDB. The game extends it with its own.
 */
public class GameDataManager {

	/**
	 * Records gameId, the game's id in the core database, as this database's current game.
	 */
	public static boolean SetCurrentGame(long gameId, IGameDB db) {
		return db.setCurrentGame(gameId);
	}
}
