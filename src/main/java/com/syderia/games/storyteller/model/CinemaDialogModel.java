package com.syderia.games.storyteller.model;

/**
 * One scene of a cinema: a background and the dialog group played over it.
 */
public class CinemaDialogModel {

	public int id;
	public int group;
	public String Name;
	public int res;
	public int artres;
	public int diagid;
	public int extra;

	public CinemaDialogModel(int id, int group, String Name, int res, int artres, int diagid, int extra) {
		this.id = id;
		this.group = group;
		this.Name = Name;
		this.res = res;
		this.artres = artres;
		this.diagid = diagid;
		this.extra = extra;
	}
}
