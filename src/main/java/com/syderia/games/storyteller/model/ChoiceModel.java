/*
 * Plain data: the constructor stores every argument unchanged, in the order id, group, three
 * dialog groups, four art and text resources, four yes blocks, four no blocks and extra.
 */
package com.syderia.games.storyteller.model;

/**
 * A yes/no choice: the dialog groups played before and after it, its text and art, and the
 * follow-up blocks tried for each answer (0 = none).
 */
public class ChoiceModel {

	public int id;
	public int group;
	public int preDiag;
	public int diagYes;
	public int diagNo;
	public int imgRes;
	public int txtRes;
	public int yesRes;
	public int noRes;
	public int yes_block1;
	public int yes_block2;
	public int yes_block3;
	public int yes_block4;
	public int no_block1;
	public int no_block2;
	public int no_block3;
	public int no_block4;
	public int extra;

	/**
	 * All eighteen parameters are int, so swapping two arguments still compiles; keep the order of
	 * the declared fields.
	 */
	public ChoiceModel(int id, int group, int preDiag, int diagYes, int diagNo, int imgRes, int txtRes, int yesRes,
			int noRes, int yes_block1, int yes_block2, int yes_block3, int yes_block4, int no_block1, int no_block2,
			int no_block3, int no_block4, int extra) {
		this.id = id;
		this.group = group;
		this.preDiag = preDiag;
		this.diagYes = diagYes;
		this.diagNo = diagNo;
		this.imgRes = imgRes;
		this.txtRes = txtRes;
		this.yesRes = yesRes;
		this.noRes = noRes;
		this.yes_block1 = yes_block1;
		this.yes_block2 = yes_block2;
		this.yes_block3 = yes_block3;
		this.yes_block4 = yes_block4;
		this.no_block1 = no_block1;
		this.no_block2 = no_block2;
		this.no_block3 = no_block3;
		this.no_block4 = no_block4;
		this.extra = extra;
	}

	@Override
	public String toString() {
		// Leaves out group, the art and text resources and extra; a block printed as 0 is an empty
		// slot.
		return "ChoiceModel [id=" + id + ", preDiag=" + preDiag + ", diagYes=" + diagYes + ", diagNo=" + diagNo
				+ ", yes=" + yes_block1 + "," + yes_block2 + "," + yes_block3 + "," + yes_block4 + ", no=" + no_block1
				+ "," + no_block2 + "," + no_block3 + "," + no_block4 + "]";
	}
}
