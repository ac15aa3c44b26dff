package com.syderia.games.storyteller.model;

import android.database.Cursor;

import com.syderia.games.storyteller.db.IGameDB;
import com.syderia.games.storyteller.utility.GameLogger;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The game's GameData row: where the party is, the turn (4 hours each), its gold, the story
 * character it was started with, the active character row and the difficulty. ItemsArray holds
 * the owned items (item id to 1) once loaded. The character methods are the hooks that block
 * conditions call; a game overrides them.
 */
public class GameModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public int Turn;
	public int RegionId;
	public int TileX;
	public int TileY;
	public int Money;
	public int Character;
	public int CharacterActive = 1;
	public int Difficulty;
	public HashMap<Integer, Integer> ItemsArray = new HashMap<Integer, Integer>();

	public GameModel() {
	}

	/**
	 * Reads the cursor's current row, which the caller has already moved to.
	 */
	public GameModel(Cursor c) {
		Turn = c.getInt(c.getColumnIndexOrThrow("turn"));
		RegionId = c.getInt(c.getColumnIndexOrThrow("region_id"));
		TileX = c.getInt(c.getColumnIndexOrThrow("tile_x"));
		TileY = c.getInt(c.getColumnIndexOrThrow("tile_y"));
		Money = c.getInt(c.getColumnIndexOrThrow("money"));
		Character = c.getInt(c.getColumnIndexOrThrow("character_id"));
		CharacterActive = c.getInt(c.getColumnIndexOrThrow("current_character_id"));
		Difficulty = c.getInt(c.getColumnIndexOrThrow("difficult"));
	}

	public void addCharacter(int charId, IGameDB db) {
	}

	public void addCharacterXP(int charId, IGameDB db) {
	}

	public void addCharacterMove(int charId, int moveId, IGameDB db) {
	}

	/**
	 * Whether the character takes part in this game; 0 stands for any.
	 */
	public boolean hasCharacter(int charId, IGameDB db) {
		return charId == 0 || charId == Character;
	}

	public void DEBUG() {
		GameLogger.PerformLog(toString());
	}

	@Override
	public String toString() {
		return "Game turn " + Turn + ", region " + RegionId + " (" + TileX + "," + TileY + "), money "
				+ Money + ", character " + Character + "/" + CharacterActive + ", difficulty "
				+ Difficulty + ", items " + ItemsArray;
	}
}
