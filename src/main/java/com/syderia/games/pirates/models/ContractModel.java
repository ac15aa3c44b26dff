/*
 * Represents one contract a character can hold and turns its codes into the briefing text the
 * player reads. An instance is built from explicit values for a new offer, or from the current row
 * of a database cursor for a stored job. Integer constants name the action codes (where the work
 * happens) and the type codes (what is to be done). DescribeContract combines those two fields to
 * pick one fixed paragraph. All fields are public and are read or written directly by callers.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;

public class ContractModel implements Serializable {
	/**
	 * Fixed serial version, so a serialized instance stays readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1111716765423639126L;
	/**
	 * Action codes for ContractAction. DescribeContract tests literal numbers rather than these
	 * names, so changing a value here does not change which text it produces.
	 */
	public static final int CONTRACT_ACTION_EXPLORE = 0;
	public static final int CONTRACT_ACTION_PRINCE = 1;
	public static final int CONTRACT_ACTION_HALL = 2;
	public static final int CONTRACT_ACTION_STARPORT = 3;
    public static final int CONTRACT_ACTION_SEARCH = 4;
    public static final int CONTRACT_ACTION_SPY = 5;
    public static final int CONTRACT_ACTION_RUNNER = 6;
	/**
	 * Shares the value 6 with CONTRACT_ACTION_RUNNER, so a stored 6 matches both names, and
	 * DescribeContract gives 6 the blockade text. No action constant uses 8.
	 */
	public static final int CONTRACT_ACTION_BLOCKADE = 6;
	public static final int CONTRACT_ACTION_STASH = 7;
    public static final int CONTRACT_ACTION_TRACK = 9;
    public static final int CONTRACT_ACTION_UNIQUE_ITEM = 10;
	
	/**
	 * Type codes for ContractType. For actions 0 to 4, DescribeContract pairs one of these with
	 * the action to choose the text. A type outside 0 to 4 matches no branch there.
	 */
	public static final int CONTRACT_TYPE_DELIVER = 0;
	public static final int CONTRACT_TYPE_DESTROY = 1;
	public static final int CONTRACT_TYPE_MESSAGE = 2;
	public static final int CONTRACT_TYPE_BOUNTY = 3;
	public static final int CONTRACT_TYPE_PASSAGE = 4;
	
	public static final int MAXIMUM_CHARACTER_JOBS = 5;
	
	/**
	 * Id and CharacterId are filled only by the cursor constructor; the value constructor leaves
	 * them 0 until a caller sets them.
	 */
	public long Id;
	public long CharacterId;
	public long EmpireId;
	public long SectorId;
	public int EmpireType;
	public String SectorName;
	public int X;
	public int Y;
	public int ContractType;
	public int ContractAction;
	public int Payment;
	/**
	 * Target id. It starts at -1 with the no-argument constructor and is overwritten by targetId
	 * or by the removes_id column in the other two.
	 */
	public int Removes = -1;
	public int LastTurn;
	public int SectorDockId;
	public int SectorLandId;
	public int SectorTileX;
	public int SectorTileY;
	/**
	 * HostileEmpireId is set by both constructors, but HostileEmpireName is never set inside this
	 * class.
	 */
	public int HostileEmpireId;
	public String HostileEmpireName;
	
	public ContractModel() {}
	
	/**
	 * Fills the fields that describe an offer. Id, CharacterId, LastTurn, the dock, land and tile
	 * fields and HostileEmpireName keep their defaults of 0 or null.
	 */
	public ContractModel(long sectorId, long empireId, int type, int action, int targetId, int payment, int x, int y, String name, int hostileEmpireId, int empireType) {
		this.SectorId = sectorId;
		this.EmpireId = empireId;
		this.ContractType = type;
		this.ContractAction = action;
		this.Removes = targetId;
		this.Payment = payment;
		this.X = x;
		this.Y = y;
		this.SectorName = name;
		this.HostileEmpireId = hostileEmpireId;
		this.EmpireType = empireType;
	}
	
	/**
	 * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
	 * getColumnIndexOrThrow raises IllegalArgumentException if any named column is missing from
	 * the query. SectorName, X, Y, EmpireType and HostileEmpireName are not read and stay at their
	 * defaults.
	 */
	public ContractModel(Cursor cCharacterJob) {
		this.Id = cCharacterJob.getLong(cCharacterJob.getColumnIndexOrThrow("_id"));
		this.CharacterId = cCharacterJob.getLong(cCharacterJob.getColumnIndexOrThrow("character_id"));
		this.SectorId = cCharacterJob.getLong(cCharacterJob.getColumnIndexOrThrow("sector_id"));
		this.EmpireId = cCharacterJob.getLong(cCharacterJob.getColumnIndexOrThrow("empire_id"));
		this.ContractType = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("contract_type"));
		this.ContractAction = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("action"));
		this.Removes = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("removes_id"));
		this.Payment = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("payment"));
		this.LastTurn = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("last_turn"));

		this.SectorDockId = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("dock_id"));
		this.SectorLandId = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("land_id"));
		this.SectorTileX = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("tile_x"));
		this.SectorTileY = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("tile_y"));
		this.HostileEmpireId = cCharacterJob.getInt(cCharacterJob.getColumnIndexOrThrow("hostile_empire_id"));
	}

    /**
     * Builds the briefing as one opening sentence naming the employing empire, followed by at most
     * one paragraph. Branches are tested top to bottom and the first match wins. Each call returns
     * a new StringBuffer, so a caller may append to it freely.
     */
    public final StringBuffer DescribeContract() {

        StringBuffer s = new StringBuffer();

        // EmpireId is narrowed to int and used directly as an array index, so it must lie within
        // EMPIRE_NAMES_LOOKUP or an ArrayIndexOutOfBoundsException is thrown. The sentence is left
        // open with "to " before the chosen paragraph is appended.
        s.append("Working as a commissioned officer of " + MessageModel.EMPIRE_NAMES_LOOKUP[(int) this.EmpireId] + ", we have been commissioned to ");

        // Smuggling Bounty Hunter Beach
        if (this.ContractAction == 0 && this.ContractType == 3) {
            s.append("find the wanted fugative hiding in the wilderness of this beach. Capture this dangerous criminal and bring him to our justice -- there is a judge waiting. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        }  // Smuggling Deliver Beach
        else if (this.ContractAction == 0 && this.ContractType == 0) {
            s.append("Haul this cargo to our people who will be waiting just inland of the beach.  They are expecting you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        }  // Smuggling Destroy Beach
        else if (this.ContractAction == 0 && this.ContractType == 1) {
            s.append("located the criminal fugitive in the wilderness near this beach.\n\nFollow him to his ship and destroy them both -- leave no survivors, hang, kill or sink them all!");
        }  // Smuggling Message Beach
        else if (this.ContractAction == 0 && this.ContractType == 2) {
            s.append("Deliver this letter to our officers who will be waiting just inland of the beach. They are awaiting your arrival. \n\nDo not allow it to fall into the wrong hands!");
        }  // Smuggling Protect Passengers from Navy Beach
        else if (this.ContractAction == 0 && this.ContractType == 4) {
            s.append("provide our passengers (who are on board) safe transport to the wilderness near the beach.  A friendly Captain will be waiting for them.  Be warned, enemy Navy ships may try to stop you.");
        }

        // *** Pirate Hall Bounties ****
        else if (this.ContractAction == 2 && this.ContractType == 3) {
            s.append("locate this criminal at the Tavern. Capture this dangerous fugitive and bring him to our Justice. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        }  // Pirate Hall Deliver
        else if (this.ContractAction == 2 && this.ContractType == 0) {
            s.append("Haul this cargo to our officers operating at the Tavern. They are expecting you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        }  // Pirate Hall destroy
        else if (this.ContractAction == 2 && this.ContractType == 1) {
            s.append("locate this enemy at the Tavern. Follow him to his ship and destroy them both. Hang the pirate and burn the Ship. Those who cross our faction must pay!");
        }  // Pirate Hall message
        else if (this.ContractAction == 2 && this.ContractType == 2) {
            s.append("Deliver this letter to officers operating at the Tavern. \n\nDo not allow it to fall into the wrong hands!");
        }  // Pirate Hall Passenger
        else if (this.ContractAction == 2 && this.ContractType == 4) {
            s.append("take our passengers (who are on board) and keep them protected on their sea voyage. They need safe transport to the Tavern. Be warned, enemy Knights may try to stop you.");
        }

        // *** Knight Palace BOunties ****
        else if (this.ContractAction == 1 && this.ContractType == 3) {
            s.append("locate this fugitive at the Castle. Capture this dangerous criminal and bring him to our Justice. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        }  // Knight Palace Deliver
        else if (this.ContractAction == 1 && this.ContractType == 0) {
            s.append("Deliver this secure package to our officers operating within the Castle. They are awaiting your arrival. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        }  // Knight Palace Destroy
        else if (this.ContractAction == 1 && this.ContractType == 1) {
            s.append("locate this enemy at the palace. Follow him to his ship and destroy them both. Hang the pirate and burn the Ship. Those who cross our faction must pay!");
        }  // Knight Palace Message
        else if (this.ContractAction == 1 && this.ContractType == 2) {
            s.append("Deliver this letter to officers operating at the Castle. They are awaiting your arrival. \n\nDo not allow it to fall into the wrong hands!");
        }  // Knight Palace Passenger
        else if (this.ContractAction == 1 && this.ContractType == 4) {
            s.append("take our passengers (who are on board) and keep them protected on the sea voyage. They are in desperate need of safe ocean transport and an escort to the Castle grounds.");
        }

        // *** Privateers deep sea ****
        else if (this.ContractAction == 4 && this.ContractType == 3) {
            s.append("locate this criminal hiding on the deep sea. Capture this dangerous fugitive and bring him to our Justice. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        }  // Privateer Deliver
        else if (this.ContractAction == 4 && this.ContractType == 0) {
            s.append("Haul this cargo to our officers operating in the far reaches of the deep sea. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        }  // Privateer Destroy
        else if (this.ContractAction == 4 && this.ContractType == 1) {
            s.append("locate this enemy hiding somewhere in the deep sea. Follow him to his ship and destroy them both. Hang the pirate and burn the Ship. Those who cross our faction must pay!");
        }  // Privateer Message
        else if (this.ContractAction == 4 && this.ContractType == 2) {
            s.append("Deliver this letter to our officers operating in the deep sea. They are awaiting your arrival. \n\nDo not allow it to fall into the wrong hands!");
        }  // Privateer Passenger
        else if (this.ContractAction == 4 && this.ContractType == 4) {
            s.append("take our passengers (who are on board) and keep them protected on the sea voyage. They need safe transport to a friendly ship, which will meet you at this location in the deep sea. Be warned, enemy Swashbucklers may try to stop you.");
        }

        // *** Starport bounties ****
        else if (this.ContractAction == 3 && this.ContractType == 3) {
            s.append("locate this fugitive who is hiding at the town's docks. Capture this dangerous criminal and bring him to our Justice. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        }  // StarPort Deliver
        else if (this.ContractAction == 3 && this.ContractType == 0) {
            s.append("Haul this cargo to our officers operating at the Docks. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        }  // StarPort destroy
        else if (this.ContractAction == 3 && this.ContractType == 1) {
            s.append("locate this enemy at the Docks. Follow him to his ship and destroy them both. Hang the pirate and burn the Ship. Those who cross our faction must pay!");
        }  // StarPort Message
        else if (this.ContractAction == 3 && this.ContractType == 2) {
            s.append("Deliver this letter to our operatives located at the Docks. They are awaiting your arrival. \n\nDo not allow it to fall into the wrong hands!");
        }  // Starport passenger
        else if (this.ContractAction == 3 && this.ContractType == 4) {
            s.append("take our passengers (who are on board) and keep them protected on the sea voyage. They need safe transport to a friendly ship, which will meet you at the Docks. Be warned, enemy Knights may try to stop you.");
        }

        // Blockade
        else if (this.ContractAction == 6) {
            s.append("Blockade this location until we are signaled that the Blockade has worked. Depending on the strength of the navy in the area, many weeks of continuous bombardment may be required.");
        }

        // Spy
        else if (this.ContractAction == 5) {
            s.append("Survey until we are certain that our Maps and Journals contain the necessary tactical details. Depending on the navy and the enemy activities, many weeks of continuous surveillance may be required.");
        }

        // Smuggling Stash
        else if (this.ContractAction == 7) {
            s.append("Stash");
        }

        // Smuggling Smuggle
        else if (this.ContractAction == 6) {
            s.append("Smuggle");
        }

        else if (this.ContractAction == 9) {
            s.append("Bounty Hunter");
        }

        else if (this.ContractAction == 10) {
            s.append("Artifact Quest");
        }

        // If no branch matched, for example action 8, or action 3 with type 7, only the opening
        // sentence is returned.
        return s;

    }
}
