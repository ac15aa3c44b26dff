/*
 * Holds one character's standing with one empire: reputation, rank, permit and edict counts, plus
 * the row id and empire details, alongside fixed limits and costs declared as constants. An
 * instance comes either from a database cursor row or from values passed to one of three other
 * constructors, and it can be written with Java serialization.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;

public class RankModel implements Serializable {

    public static final int MAX_PROMOTE_RANK = 18;
    public static final int MAX_FUN_RANK = 12;

    /**
     * These limits and the costs below are only declared here; nothing in this class compares Rep
     * or charges against them.
     */
    public static final int REP_DENY_EXCHANGE = -20;
    public static final int REP_DENY_STARPORT = -10;
    public static final int REP_DENY_PRINCE = -30;
    public static final int REP_POINT_COST = 60;

    public static final int COST_OF_PERMIT = 1001;
    public static final int COST_OF_EDICT = 1441;
    public static final int COST_OF_LEVEL = 2331;
    public String EmpireName;
    public int EmpireType;

    public long CharacterId;
    public long Id;
    public int EmpireId;
    public int Rank;
    public int Edict;
    public int Permit;
    public int Rep;
    /**
     * Changing this number makes previously serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7035170727807598919L;

    public RankModel( //
            final long id, //
            final int character, //
            final int empire, //
            final int reputation, //
            final int rank, //
            final int permit, //
            final int edict //
    ) {
        this.Id = id;
        this.CharacterId = character;
        this.EmpireId = empire;
        this.Rep = reputation;
        this.Rank = rank;
        this.Permit = permit;
        this.Edict = edict;

    }

    /**
     * Starts a fresh standing with every counter at 0; Id, EmpireType and EmpireName keep their
     * Java defaults of 0, 0 and null.
     */
    public RankModel( //
            final long player, //
            final int empId //
    ) {
        this.CharacterId = player;
        this.EmpireId = empId;

        this.Rep = 0;
        this.Rank = 0;
        this.Permit = 0;
        this.Edict = 0;

    }

    public RankModel( //
            final long player, //
            final int empId, //
            final int reputation, //
            final int rank, //
            final int permit, //
            final int edict //
    ) {
        this.CharacterId = player;
        this.EmpireId = empId;
        this.Rep = reputation;
        this.Rank = rank;
        this.Permit = permit;
        this.Edict = edict;

    }

    /**
     * Reads the row the cursor is positioned on; each getColumnIndexOrThrow throws
     * IllegalArgumentException if the query lacks that column, so the query must also supply
     * empire_type and empire_display_name, which the other constructors never set.
     */
    public RankModel(final Cursor c) {
        this.Id = c.getLong(c.getColumnIndexOrThrow("_id"));
        this.CharacterId = c.getInt(c.getColumnIndexOrThrow("character_id"));
        this.EmpireId = c.getInt(c.getColumnIndexOrThrow("empire_id"));
        this.EmpireType = c.getInt(c
                .getColumnIndexOrThrow("empire_type"));
        this.EmpireName = c.getString(c
                .getColumnIndexOrThrow("empire_display_name"));

        this.Rep = c.getInt(c.getColumnIndexOrThrow("rep"));
        this.Rank = c.getInt(c.getColumnIndexOrThrow("rank"));
        this.Permit = c.getInt(c.getColumnIndexOrThrow("permit"));
        this.Edict = c.getInt(c.getColumnIndexOrThrow("edict"));
    }

}
