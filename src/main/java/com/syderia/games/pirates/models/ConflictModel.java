/*
 * Holds one conflict between two empires: one of the seven CONFLICT_TYPE kinds, the turn it began
 * and a character id. It is built either from explicit values or from the current row of a
 * database cursor.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

public class ConflictModel {

	
	public static final int CONFLICT_TYPE_ASSASSINS = 0;
	public static final int CONFLICT_TYPE_TRADE_BAN = 1;
	public static final int CONFLICT_TYPE_TRADE_WAR = 2;
	public static final int CONFLICT_TYPE_INFO_WAR = 3;
	public static final int CONFLICT_TYPE_OPEN_WAR = 4;
	public static final int CONFLICT_TYPE_ALLIANCE = 5;
	public static final int CONFLICT_TYPE_TRADE_ALLIANCE = 6;
	
	public long Id;
	public int Empire_Id1;
	public int Empire_Id2;
	public int ConflictType;
	public int TurnStarted;
	public int CharacterId;
	
	
	public ConflictModel (long id, int empire_id1, int empire_id2, int conflict_type, int turn_started, int char_id){
	
		Id = id;
		Empire_Id1 = empire_id1;
		Empire_Id2 = empire_id2;
		ConflictType = conflict_type;
		TurnStarted = turn_started;
		CharacterId = char_id;		
		
	}
	
	/**
	 * Column empire_id fills Empire_Id1; the cursor must sit on a row, and a missing column throws
	 * IllegalArgumentException.
	 */
	public ConflictModel(Cursor cst) {
		

		Id = cst.getLong(cst.getColumnIndexOrThrow("_id"));
		CharacterId = cst.getInt(cst.getColumnIndexOrThrow("character_id"));
		Empire_Id1 = cst.getInt(cst.getColumnIndexOrThrow("empire_id"));
		Empire_Id2 = cst.getInt(cst.getColumnIndexOrThrow("empire_id2"));
		TurnStarted = cst.getInt(cst.getColumnIndexOrThrow("turn_started"));
		ConflictType = cst.getInt(cst.getColumnIndexOrThrow("conflict_type"));
				
	}
	
	
}
