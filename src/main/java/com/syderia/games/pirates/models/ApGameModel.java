package com.syderia.games.pirates.models;

import android.content.Context;
import android.database.Cursor;

import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.storyteller.db.IGameDB;
import com.syderia.games.storyteller.model.GameModel;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

/**
 * mCharacter and mDb must be set before any of the character or postcondition methods run. Those
 * methods go through mDb, not the db argument.
 */
public class ApGameModel extends GameModel {

	private static final long serialVersionUID = -5755761727026612485L;
  
	public GameCharacterModel mCharacter;
	public StarTraderDbAdapter mDb;
	public ShipModel mShip;
	
    public ApGameModel(Cursor cursor) {
		super(cursor);
	}

    public ApGameModel() {
		super();
	}

	/*
     * 1 - Officer 1 Join: clears the Officer1 flag and saves the officers
     */
    @Override
    public void addCharacter(int charId, IGameDB db)
    {
        switch (charId)
        {
            // Only id 1 does anything, and only while Officer1 is 1. Calling it again after that
            // does nothing. Every other id is ignored.
            case 1: if (mCharacter.Officer1 == 1)  {
            	mCharacter.Officer1 = 0;
            	mDb.updateCharacter_Officers(
     					mCharacter.Id,
     					mCharacter.Officer1,
     					mCharacter.Officer2, 
    					mCharacter.Officer3);
            }
            	break;
            default:
            	break;
        }
    }   
 
    
    /**
     * Adds XP to the character with the given id
     *       
     * @param charId
     * 
     */
    @Override
    public void addCharacterXP(int charId, IGameDB db)
    {

    		mDb.updateCharacter_AddCharacterXp(charId);
    }     
	
	
    @Override
	public void addCharacterMove(int charId, int moveId, IGameDB db)
	{
		//don't need to use this yet
	}
	
    /*
     * Compares charId with the stored game's Character value.
     * -1 matches unless Character is 1 or 3; other negatives match
     * unless Character equals the absolute value.
     * False if no game is stored.
     */
    @Override
    public boolean hasCharacter(int charId, IGameDB db)
    {
       
    	boolean match = true;
    	// The check reads the stored game from the database, not this instance's Character field.
    	Cursor cursor2 = mDb.readGame();
		ApGameModel mGame = null;
		// Load the current mGame model (if we have one)
		cursor2.moveToFirst();
		if (!cursor2.isAfterLast()) {
			mGame = new ApGameModel(cursor2);
		}
		
		cursor2.close();

		GameLogger.PerformErrorLog("HERE AND TESTING CHARACTER "+charId+" via "+mGame);
		
		if (mGame != null)
		{
			GameLogger.PerformErrorLog("HERE AND TESTING CHARACTER "+charId+" against "+mGame.Character);
			
			// Example with a stored Character of 2: ids 2, -1 and -3 match, while -2 and 3 do not.
			// With a stored Character of 1, -1 does not match.
			if (charId < 0)
			{
			    if (charId == -1)
			    {
			    	if (mGame.Character == 1 || mGame.Character == 3)
			    		match = false;	    		
			    }
			    else
			    {	
					int charValue = Math.abs(charId);
				    if (charValue == mGame.Character)
				    	match = false;
			    }
			}
		   else if (!(mGame.Character == (charId)))
			    	match = false;  
		}
		else
			match = false;
        
        return match;
    }
    

    
    /**
     * Applies the block's postcondition gold and XP to the character
     * and saves the credits.
     */
    public void executePostConditionST(BlockModel blockToRun, Context ctx){
 
           // Gold is added even when it is 0, and the credits are always saved.
           mCharacter.Credits += blockToRun.mPostcondition.gold;
        
            // Any positive xp makes one XP call, whatever its size.
            if (blockToRun.mPostcondition.xp > 0)
            	mDb.updateCharacter_AddCharacterXp(mCharacter.Id);	   	   
                    	
            mDb.updateCharacterCredits(mCharacter.Id, mCharacter.Credits);
        }
	 
}
