package com.syderia.games.storyteller.model;

/**
 * One step of a dialog group: its text, the portrait shown, and which side it is drawn on.
 */
public class DialogModel {

	public int id;
	public int group;
	/** String resource of the text, used unless dynamicDiag1 is set. */
	public int staticDiag1;
	public String dynamicDiag1;
	public int charProfileres;
	/** Above 0: the line is spoken on the player's side. */
	public int onPlayersSide;
	public int extra;
	/** 1: the player's own portrait replaces charProfileres. */
	public int asMainChar;

	public DialogModel(int id, int group, int staticDiag1, int charProfileres, int onPlayersSide, int extra,
			int asMainChar) {
		this.id = id;
		this.group = group;
		this.staticDiag1 = staticDiag1;
		this.charProfileres = charProfileres;
		this.onPlayersSide = onPlayersSide;
		this.extra = extra;
		this.asMainChar = asMainChar;
	}
}
