/*
 * Extends the storyteller CharacterModel with extra sprite resource ids, a knight type, default
 * equipment and a link to a GameCharacterModel. The constructor hands its first seventeen
 * arguments to the parent and stores the rest here. Copy rebuilds an instance from the current
 * field values.
 */
package com.syderia.games.pirates.models;

import com.syderia.games.storyteller.model.CharacterModel;

import java.io.Serializable;

public class GameCharacterSpriteModel extends CharacterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public GameCharacterModel gameCharacter;

    public static class KnightTypes {
        public static int CHAR_TYPE = 1;
        public static int TEMP_TYPE = 2;
        public static int RUNNER_TYPE = 3;
        public static int STORY_TYPE = 4;
    }
    
    public int HudResId;
    
    public int DeadResId;

    public int AttackResId2;
    public int ReadyResId2;

    public int AttackResId3;
    public int ReadyResId3;
    
    public int KnightType;

    public int DefaultWeapon1;
    public int DefaultWeapon2;
    public int DefaultArmor;

    public GameCharacterSpriteModel(int newHp, int newSp, int newStart, int iX, int iY, String DisplayName,
            String DisplayTitle, int Id, int ReadyResId, int DefResId, int AttackResId, boolean b, int[] iReady,
            int[] iAtDef, int[] iAtOff, int PortraitResId, int ProfileResId, int HudResId, int DeadResId,
            int ReadyResId2, int AttackResId2, int ReadyResId3, int AttackResId3, int KnightType,
            int DefaultWeapon1, int DefaultWeapon2, int DefaultArmor) {

    	super(newHp, newSp, newStart, iX, iY, DisplayName, DisplayTitle, Id, ReadyResId, DefResId, AttackResId, b, iReady, iAtDef, iAtOff, PortraitResId, ProfileResId);
    	
    	this.HudResId = HudResId;
        this.DeadResId = DeadResId;

        this.AttackResId2 = AttackResId2;
        this.ReadyResId2 = ReadyResId2;

        this.AttackResId3 = AttackResId3;
        this.ReadyResId3 = ReadyResId3;
    	
        this.KnightType = KnightType;

    	this.DefaultWeapon1 = DefaultWeapon1;
        this.DefaultWeapon2 = DefaultWeapon2;
        this.DefaultArmor = DefaultArmor;
    }

    @Override
    public GameCharacterSpriteModel Copy() {
    	GameCharacterSpriteModel mCSM;
    	
    	// Passes 0 as the start argument instead of a stored value, and passes the sprite array
    	// references on as they are. gameCharacter is not passed, so the copy's link stays null
    	// until addGameCharacter is called on it.
    	mCSM = new GameCharacterSpriteModel(this.HitPoints, this.SpiritPoints, 0, this.X, this.Y, this.DisplayName, this.DisplayTitle, this.Id, this.ReadyResId, this.DefenseResId, this.AttackResId, this.FloatTop, this.mSprite0, this.mSprite1, this.mSprite2, this.vPortraitResId, this.vProfileResId,
    			this.HudResId, this.DeadResId, this.ReadyResId2, this.AttackResId2, this.ReadyResId3, this.AttackResId3, this.KnightType,
    			this.DefaultWeapon1, this.DefaultWeapon2, this.DefaultArmor);
    	
    	return mCSM;
    }
    
    /**
     * Replaces any earlier link; the character model is held by reference.
     */
    public void addGameCharacter(GameCharacterModel gcm) {
    	this.gameCharacter = gcm;
    }
}
