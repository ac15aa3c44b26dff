package com.syderia.games.storyteller.model;

/**
 * Someone the player meets on the map (a dock or a land): its blocks are tried in order, and its
 * random dialog group (0 = none) is the fallback when none runs. A block slot of 0 is empty.
 */
public class CitizenModel {

	public int Id;
	public int NameRes;
	public int BlockId1;
	public int BlockId2;
	public int BlockId3;
	public int BlockId4;
	public int BlockId5;
	public int BlockId6;
	public int BlockId7;
	public int BlockId8;
	public int BlockId9;
	public int BlockId10;
	public int BlockId11;
	public int BlockId12;
	public int BlockId13;
	public int BlockId14;
	public int RandomDialog;

	public CitizenModel(int Id, int NameRes, int BlockId1, int BlockId2, int BlockId3, int BlockId4, int BlockId5,
			int BlockId6, int BlockId7, int BlockId8, int BlockId9, int BlockId10, int BlockId11, int BlockId12,
			int BlockId13, int BlockId14, int RandomDialog) {
		this.Id = Id;
		this.NameRes = NameRes;
		this.BlockId1 = BlockId1;
		this.BlockId2 = BlockId2;
		this.BlockId3 = BlockId3;
		this.BlockId4 = BlockId4;
		this.BlockId5 = BlockId5;
		this.BlockId6 = BlockId6;
		this.BlockId7 = BlockId7;
		this.BlockId8 = BlockId8;
		this.BlockId9 = BlockId9;
		this.BlockId10 = BlockId10;
		this.BlockId11 = BlockId11;
		this.BlockId12 = BlockId12;
		this.BlockId13 = BlockId13;
		this.BlockId14 = BlockId14;
		this.RandomDialog = RandomDialog;
	}

	@Override
	public String toString() {
		return "CitizenModel [Id=" + Id + ", BlockId1=" + BlockId1 + ", RandomDialog=" + RandomDialog + "]";
	}
}
