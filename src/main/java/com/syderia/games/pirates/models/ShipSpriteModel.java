package com.syderia.games.pirates.models;

import com.syderia.games.storyteller.model.BaseSprite;

/**
 * This is a model for BaseSprites that are for ships
 * 
 **/
public class ShipSpriteModel extends BaseSprite {
	/**
	 * Changing this stops previously serialized sprites from deserializing.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Constructor
     * 
     * @param hp
     * @param sp
     * @param gID
     * @param gX
     * @param gY
     * @param disN
     * @param disT
     * @param currentId
     * @param readyID
     * @param defenseId
     * @param attackID
     * @param isFloatOnTop
     * @param returnidarray
     * @param baseFrameTopBottomArray
     * @param excFrameTopArray
     */
    public ShipSpriteModel( //
            final int hp, //
            final int sp, //
            final int gID, //
            final int gX, //
            final int gY, //
            final String disN, //
            final String disT, //
            final int currentId, //
            final int readyID, //
            final int defenseId, //
            final int attackID, //
            final boolean isFloatOnTop, //
            final int[] returnidarray, //
            final int[] baseFrameTopBottomArray, //
            final int[] excFrameTopArray) { //

        // Every argument is passed to BaseSprite unchanged and in the same order. This class adds
        // no state of its own.
        super(hp, sp, gID, gX, gY, disN, disT, currentId, readyID, defenseId, attackID, isFloatOnTop, returnidarray,
                baseFrameTopBottomArray, excFrameTopArray);
    }
}
