/*
 * Plain holder for one region's settings: level bonus, security, a death region and its
 * coordinates, wind values, music, sector position and type, rumor and elite flags, and eight
 * CoordModel fields named for compass points. Everything is set once through the single
 * constructor and exposed afterwards as public mutable fields.
 */
package com.syderia.games.pirates.models;

import com.syderia.games.storyteller.model.CoordModel;

/**
 * A simple metadata model class for a region
 * 
 **/
public class RegionMetadataModel {

    public int LevelBonus;

    public int SecurityLevel;

    public int DeathRegion;
    public int DeathRegionX;
    public int DeathRegionY;

    public int WindDirection;
    public int WindSpeedBase;
    public int WindSpeedDice;

    public int AllowRumors;

    public int MusicID;
    public int SectorTypeId;
    public int SectorX;
    public int SectorY;

    public int EliteOnly; // Elite level required

    public CoordModel nCoords;
    public CoordModel neCoords;
    public CoordModel eCoords;
    public CoordModel seCoords;
    public CoordModel sCoords;
    public CoordModel swCoords;
    public CoordModel wCoords;
    public CoordModel nwCoords;

    public RegionMetadataModel( //
            final int battle, //
            final int security, //
            final int deathRegion, //
            final int deathRegionX, //
            final int deathRegionY, //
            final int windOre, //
            final int windBase, //
            final int windDice, //
            final int music, //
            final int sectorX, //
            final int sectorY, //
            final int sectorType, //
            final int rumors, //
            final int eliteOnly, //
            final CoordModel nCoords, //
            final CoordModel neCoords, //
            final CoordModel eCoords, //
            final CoordModel seCoords, //
            final CoordModel sCoords, //
            final CoordModel swCoords, //
            final CoordModel wCoords, //
            final CoordModel nwCoords //

    ) {
        // Parameter names differ from field names here: battle goes to LevelBonus and windOre to
        // WindDirection, so callers must follow the parameter order, not the field order.
        this.LevelBonus = battle;
        this.SecurityLevel = security;

        this.WindDirection = windOre;
        this.WindSpeedBase = windBase;
        this.WindSpeedDice = windDice;

        this.MusicID = music;
        // sectorType comes after sectorX and sectorY in the parameter list, while the field
        // declarations list the type first.
        this.SectorTypeId = sectorType;
        this.SectorX = sectorX;
        this.SectorY = sectorY;
        this.AllowRumors = rumors;

        // The CoordModel references are stored as given, with no copy or null check, so a caller
        // that later changes one of those objects changes what this region sees too.
        this.nCoords = nCoords;
        this.neCoords = neCoords;
        this.eCoords = eCoords;
        this.seCoords = seCoords;
        this.sCoords = sCoords;
        this.swCoords = swCoords;
        this.wCoords = wCoords;
        this.nwCoords = nwCoords;

        this.DeathRegion = deathRegion;
        this.DeathRegionX = deathRegionX;
        this.DeathRegionY = deathRegionY;

        this.EliteOnly = eliteOnly;
    }
}
