/*
 * Holds a character's tallies, such as battles fought, won and lost, job outcomes and lands
 * explored and harvested, copied from one database row into abbreviated int fields. Its only
 * constructor takes a cursor, so an instance cannot be built without a row to read.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;

public class ScoreModel implements Serializable {

	/**
	 * A fixed id of 1 keeps previously serialized scores loadable only while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each field's column is named in the constructor, not by the field itself: score_acc reads
	 * jobs_take, score_pris reads prison and score_crgo reads cargo_victory.
	 */
	public int score_b;
	public int score_bw;
	public int score_bl;
	public int score_acc;
	public int score_rej;
	public int score_fal;
	public int score_won;
	public int score_exp;
	public int score_ship;
	public int score_mute;
	public int score_loot;
	public int score_pris;
	public int score_srch;
	public int score_dest;
	public int score_crgo;
	public int score_crew;
	public int score_expl;
	public int score_harv;

	/**
	 * Builds the score from the current cursor row
	 * 
	 * @param currentCursor
	 */
	public ScoreModel(Cursor currentCursor) {
		// The cursor must sit on a row and all eighteen columns must be present; the first missing
		// one makes getColumnIndexOrThrow throw IllegalArgumentException, and no object is built.
		this.score_b = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("battles_fought"));
		this.score_bw = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("battles_won"));
		this.score_bl = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("battles_lost"));
		this.score_acc = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("jobs_take"));
		this.score_rej = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("jobs_rej"));
		this.score_fal = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("jobs_fail"));
		this.score_won = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("jobs_won"));
		this.score_exp = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("jobs_expr"));
		this.score_ship = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("ships"));
		this.score_mute = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("mutes"));
		this.score_loot = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("loots"));
		this.score_pris = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("prison"));
		this.score_srch = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("searched"));
		this.score_dest = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("destroy"));
		this.score_crgo = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("cargo_victory"));
		this.score_crew = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("crew_enslave"));
		this.score_expl = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("lands_explored"));
		this.score_harv = currentCursor.getInt(currentCursor.getColumnIndexOrThrow("lands_harvested"));
	}
}
