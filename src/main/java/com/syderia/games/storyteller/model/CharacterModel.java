/*
 * Adds portrait and profile resource ids to the shared sprite, and can clone a character through
 * Copy.
 */
package com.syderia.games.storyteller.model;

/**
 * A character sprite with its portrait and profile art.
 */
public class CharacterModel extends BaseSprite {

	private static final long serialVersionUID = 1L;

	public int vPortraitResId;
	public int vProfileResId;

	public CharacterModel(int hp, int sp, int start, int x, int y, String displayName, String displayTitle, int id,
			int readyResId, int defenseResId, int attackResId, boolean floatTop, int[] sprite0, int[] sprite1,
			int[] sprite2, int portraitResId, int profileResId) {
		super(hp, sp, start, x, y, displayName, displayTitle, id, readyResId, defenseResId, attackResId, floatTop,
				sprite0, sprite1, sprite2);
		vPortraitResId = portraitResId;
		vProfileResId = profileResId;
	}

	/** A new character with the same stats and art. */
	public CharacterModel Copy() {
		// Start is passed as 0 instead of copied, the three sprite arrays are shared by reference
		// with this character, and the rotated frames and step animation fields start at their
		// defaults.
		return new CharacterModel(HitPoints, SpiritPoints, 0, X, Y, DisplayName, DisplayTitle, Id, ReadyResId,
				DefenseResId, AttackResId, FloatTop, mSprite0, mSprite1, mSprite2, vPortraitResId, vProfileResId);
	}
}
