package com.syderia.games.storyteller.model;

/**
 * One line of a random dialog group, shown with its art.
 */
public class RandomDialog {

	public int id;
	public int group;
	public String Name;
	public int res;
	public int artres;
	public int promptRes;

	public RandomDialog(int id, int group, String Name, int res, int artres, int promptRes) {
		this.id = id;
		this.group = group;
		this.Name = Name;
		this.res = res;
		this.artres = artres;
		this.promptRes = promptRes;
	}
}
