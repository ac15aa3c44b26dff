/*
 * Holds mutable world state values, with helpers that turn them into an exhaustion level code and
 * into price and job multipliers based on EconIndex. The Cursor constructor reads ten columns by
 * position, so the query feeding it must select Heat, LastRestTurn, LastShopId, PushTurns,
 * MatrixHeat, MatrixTraceTurns, GameHandicap, HostilityIndex, EconIndex and DeathMode in that
 * order.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import com.syderia.games.storyteller.utility.GameLogger;

public class WorldStateModel 
{
	public int Heat;
	public int MatrixHeat;
	public int LastRestTurn;
	public int LastShopId;
	public int PushTurns;
	public int MatrixTraceTurns;
	public int GameHandicap;
	public int HostilityIndex;
	public int EconIndex;
	public int DeathMode;
	public int AbsoluteHeat;
	public boolean Exhausted;
	
	/**
	 * Sets only five fields; the rest, including AbsoluteHeat, stay at 0 or false.
	 */
	public WorldStateModel(int aHeat, int aLastRestTurn, int aLastShopId, int aPushTurns, int aMatrixHeat)
	{
		this.Heat = aHeat;
		this.LastRestTurn = aLastRestTurn;
		this.LastShopId = aLastShopId;
		this.PushTurns = aPushTurns;
		this.MatrixHeat = aMatrixHeat;
	}
	
	public WorldStateModel(Cursor c) 
	{
		this.Heat = c.getInt(0);
		// Negative stored heat is clamped to 0 before AbsoluteHeat copies it, so both start equal
		// and non-negative.
		Heat = Heat > 0 ? Heat : 0;
		AbsoluteHeat = Heat;
		this.LastRestTurn = c.getInt(1);
		this.LastShopId = c.getInt(2);
		this.PushTurns = c.getInt(3);
		this.MatrixHeat = c.getInt(4);
		this.MatrixTraceTurns = c.getInt(5);
		this.GameHandicap = c.getInt(6);
		this.HostilityIndex = c.getInt(7);
		this.EconIndex = c.getInt(8);
		this.DeathMode = c.getInt(9);
	}

	@Override
	public String toString() 
	{
		return "WorldStateModel [Heat=" + Heat + ", MatrixHeat="
				+ MatrixHeat + ", LastRestTurn=" + LastRestTurn
				+ ", LastShopId=" + LastShopId + ", PushTurns=" + PushTurns
				+ ", MatrixTraceTurns=" + MatrixTraceTurns
				+ ", GameHandicap=" + GameHandicap + ", HostilityIndex="
				+ HostilityIndex + ", EconIndex=" + EconIndex
				+ ", DeathMode=" + DeathMode + ", AbsoluteHeat=" + AbsoluteHeat + ", Exhausted=" + Exhausted +  "]";
	}
	
	/**
	 * When PushTurns is above 50, it alone decides the result: 9, 8 or 7 as it passes 50, 250 or
	 * 500. Otherwise the turns since the last rest, minus PushTurns, map to a code from 6 down to
	 * 1. For example, turn 400 with LastRestTurn 100 and PushTurns 20 gives 280, which is under
	 * 600, so the method returns 3.
	 */
	public int formatExhaustionTitle(int turnNumber)
	{
		int lastRestDiff = (turnNumber - LastRestTurn - PushTurns);
		GameLogger.PerformVerboseLog("[CK-Exhaustion] Calculating: " + lastRestDiff + " with PushTurns: " + PushTurns);
		return PushTurns > 500 ? 7 : PushTurns > 250 ? 8 : PushTurns > 50 ? 9 : lastRestDiff < 10 ? 6 : lastRestDiff < 100 ? 5 : lastRestDiff < 250 ? 4 : lastRestDiff < 600 ? 3 : lastRestDiff <= 725 ? 2 : 1;
	}
	
	/**
	 * Maps EconIndex 0 to 0.65, 1 to 0.8, 3 to 1.33 and 4 to 1.66; 2 and any other value give 1.0.
	 */
	public float getDifficultyDiscount()
	{
		float aDiscount = 1.0f;
    	switch(EconIndex)
    	{
    		case 0:
    			aDiscount = 0.65f;
    			break;
    		case 1:
    		    aDiscount = 0.8f;
    			break;
    		case 3:
    			aDiscount = 1.33f;
    			break;
    		case 4:
    			aDiscount = 1.66f;
    			break;
    		default:
    			aDiscount = 1.0f;
    	}
    	
    	return aDiscount;
	}
	
	/**
	 * Moves opposite to getDifficultyDiscount: EconIndex 0 gives 1.25, 1 gives 1.15, 3 gives 0.9
	 * and 4 gives 0.8, and any other value gives 1.0.
	 */
	public float getJobDiscount()
	{
		float aDiscount = 1.0f;
    	switch(EconIndex)
    	{
    		case 0:
    			aDiscount = 1.25f;
    			break;
    		case 1:
    		    aDiscount = 1.15f;
    			break;
    		case 3:
    			aDiscount = 0.9f;
    			break;
    		case 4:
    			aDiscount = 0.8f;
    			break;
    		default:
    			aDiscount = 1.0f;
    	}
    	
    	return aDiscount;
	}
	
}
