/*
 * Static tables that describe the playable characters. Game_Characters holds one sprite model per
 * character id, and the flag and start arrays run parallel to it with eight slots each, so a
 * character id reads its settings by index. Slot 0 is a null placeholder in Game_Characters and
 * false or zero in the other tables, which leaves ids 1 to 7 as the real entries.
 * Display_Character_Order is the one table that lists ids instead of being indexed by them.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.GameCharacterSpriteModel;

public class CharacterCatalog {
	
	/**
	 * Six character ids in display order, so position 0 shows id 3 and position 5 shows id 7. Ids
	 * 0 and 4 are absent, which matches the false slots 0 and 4 of Display_Character_Play.
	 */
	public static final int[] Display_Character_Order = { 3, 2, 1, 6, 5, 7 };
	/**
	 * Indexed by character id, and true only for ids 1, 2, 3, 5, 6 and 7.
	 */
	public static final boolean[] Display_Character_Play = { false, true, true, true, false, true, true, true };  										
	/**
	 * Holds the same values as Display_Character_Play slot for slot, so id 4 is both hidden and
	 * not allowed.
	 */
	public static final boolean[] Allow_Character_Play = { false, true, true, true, false, true, true, true }; 
	/**
	 * True only for ids 5, 6 and 7, the last three entries.
	 */
	public static final boolean[] Require_Character_Play_Elite = { false, false, false, false, false, true, true, true};
	/**
	 * True for ids 1, 2, 5, 6 and 7, which are exactly the entries whose subtitle ends in Sandbox.
	 * Ids 3 and 4 are false, as is the empty slot 0.
	 */
	public static final boolean[] Sandbox_Flag = { false, true, true, false, false, true, true, true};
	
	/**
	 * Faction number per character id. For example, id 3 starts with 2, ids 4 and 5 start with 1,
	 * and id 7 starts with 0.
	 */
	public static final int[] Starting_Faction = new int[] { 0, 0, 0, 2, 1, 1, 2, 0};
	/**
	 * Profession number per character id. Ids 1 and 2 get 0, id 3 gets 1, and id 6 gets 5.
	 */
	public static final int[] Starting_Profession = new int[] { 0, 0, 0, 1, 2, 3, 5, 1 };

	/**
	 * Each non-null entry passes its own array position as the integer after its name and
	 * subtitle, so Game_Characters[n] carries n. A new character goes at the next index and needs
	 * one more slot in every eight-slot array above. All icon arguments are R.drawable.icon, and
	 * each character repeats one sprite drawable three times.
	 */
	public static final GameCharacterSpriteModel[] Game_Characters = new GameCharacterSpriteModel[] { 
		// 0 is empty
		null,
		
		// 1 Captain Stephen
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Captain Stephen", "Male Sandbox", 1,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.character_pc_man, R.drawable.character_pc_man, R.drawable.character_pc_man,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 2 Captain Raema
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Captain Raema", "Female Sandbox", 2,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.character_pc_woman, R.drawable.character_pc_woman, R.drawable.character_pc_woman,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 3 Nathaniel
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Nathaniel Sveet", "For A Child's Life", 3,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.character_pc_man, R.drawable.character_pc_man, R.drawable.character_pc_man,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 4 Kathrina
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Kathrina De Salle", "Imprisoned Love", 4,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.character_pc_woman, R.drawable.character_pc_woman, R.drawable.character_pc_woman,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 5 Captain Franco
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Captain Franco", "Male Sandbox", 5,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.officer_pirate, R.drawable.officer_pirate, R.drawable.officer_pirate,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 6 Captain Christianna
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Captain Christianna", "Female Sandbox", 6,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.officers_galda_fenn, R.drawable.officers_galda_fenn, R.drawable.officers_galda_fenn,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0),
		
		// 7 Captain Okimoss
		new GameCharacterSpriteModel(
		0, 0, 1, 1, 1,
				
		// Character Info
		"Captain Okimoss", "Male Sandbox", 7,
		
		// These are the icons
		R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		true,
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] {
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		new int[] { 
				R.drawable.icon,
				R.drawable.icon,
				R.drawable.icon
				},
		// Sprites
		R.drawable.officers_dunedin_paz, R.drawable.officers_dunedin_paz, R.drawable.officers_dunedin_paz,
		
		R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon, R.drawable.icon,
		
		1, 0, 0, 0)
	};
}
