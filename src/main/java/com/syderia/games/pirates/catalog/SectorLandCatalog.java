/*
 * Holds a fixed, static table of land entries and, on demand, a lookup from sector id to the land
 * ids in that sector. GAME_REGIONS is the source data, and indexLands walks it once to fill
 * IDX_GROUP. IDX_GROUP is empty until that call and is rebuilt from scratch on each later call.
 * Both fields are public, static and shared, so any reader of IDX_GROUP depends on indexLands
 * having run first, and the map is a plain HashMap with no synchronization.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.pirates.models.SectorLandModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class SectorLandCatalog {

    /**
     * Maps a sector id to the ids of its lands, in the order they appear in GAME_REGIONS. The
     * final modifier fixes only the reference: indexLands changes the contents, and so can any
     * caller. A sector with no land gets no key, so get returns null for it rather than an empty
     * list.
     */
    public static final HashMap<Integer, ArrayList<Integer>>	IDX_GROUP	= new HashMap<Integer, ArrayList<Integer>>();

    /**
     * Slot 0 is null, and each later entry's first constructor argument equals its array position,
     * 1 through 86, so that number can be used directly as an index. The sector marker comments
     * group the entries visually, but indexLands groups by each model's SectorId field, not by
     * these comments or by array position. Display names repeat, such as two Dragons Cleft and two
     * Gold Island entries, so a name does not identify a single entry.
     */
    public static final SectorLandModel[] GAME_REGIONS = new SectorLandModel[] {
                    null,
                    //SectorId 1
                    new SectorLandModel(1  , 10, 5, 8, 3, 5, "Gold Island", 1),
                    new SectorLandModel(2  , 7, 5, 9, 10, 2, "Skull  Beach", 1),
                    new SectorLandModel(3  , 1, 5, 6, 4, 8, "Mistvale", 1),
                    //SectorId 2
                    new SectorLandModel(4  , 10, 10, 1, 3, 8, "Sailers Watch", 2),
                    new SectorLandModel(5   , 5, 5, 9, 2, 3, "Three Sisters Hill", 2),
                    new SectorLandModel(6   , 6, 1, 8, 8, 6, "Lookout Point", 2),
                    //SectorId 5
                    new SectorLandModel(7   ,10, 7, 9, 5, 3, "Gnoll Point", 5),
                    new SectorLandModel(8   ,8, 9, 5, 5, 8, "Lost Battle Bay", 5),
                    //SectorId 6
                    new SectorLandModel(9   ,5, 3, 6, 2, 8, "Sandbar Road", 6),
                    //SectorId 7
                    new SectorLandModel(10  ,1, 2, 6, 7, 10, "Topmans Beach", 7),
                    new SectorLandModel(11  ,3, 7, 2, 8, 10, "Thundering Cave", 7),
                    new SectorLandModel(12  ,2, 8, 10, 2, 5, "Breakwater Street", 7),
                    new SectorLandModel(13  ,1, 4, 1, 6, 8, "Exacutioners Rock", 7),
                    new SectorLandModel(14  ,1, 6, 3, 3, 8, "Sirens Song Reef", 7),
                    //SectorId 8
                    new SectorLandModel(15  ,4, 8, 3, 10, 5, "Eagle Harbor", 8),
                    new SectorLandModel(16  ,2, 7, 7, 4, 8, "Seal Point", 8),
                    new SectorLandModel(17  ,5, 3, 10, 2, 7, "Black Barts Reef", 8),
                    new SectorLandModel(18  ,2, 2, 4, 4, 1, "Harpies Hollow", 8),
                    //SectorId 9
                    new SectorLandModel(19  ,1, 7, 1, 10, 9, "Dragons Cleft", 9),
                    new SectorLandModel(20  ,2, 6, 6, 4, 4, "Dragons Cleft", 9),
                    
                    //SectorId 11
                    new SectorLandModel(21  ,7, 8, 9, 3, 10, "Dead Man's Island", 11),
                    new SectorLandModel(22  ,7, 9, 6, 8, 4, "Skull Island", 11),
                    //SectorId 13
                    new SectorLandModel(23  ,10, 2, 3, 5, 2, "Isla de La Madre", 13),
                    new SectorLandModel(24  ,1, 6, 3, 6, 2, "Isla del Hombre", 13),
                    new SectorLandModel(25  ,5, 1, 6, 7, 2, "Isla de La Mujera ", 13),
                    new SectorLandModel(26  ,8, 2, 8, 8, 2, "Isla del Puerco ", 13),
                    //SectorId 14
                    new SectorLandModel(27  ,10, 7, 8, 1, 6, "Buccaneer's Refuge", 14),
                    new SectorLandModel(28  ,1, 7, 9, 5, 1, "Buccaneer's Reef", 14),
                    new SectorLandModel(29  ,10, 10, 4, 4, 10, "Buccaneer's Island", 14),
                    new SectorLandModel(30  ,5, 10, 5, 2, 6, "Danger Island", 14),
                    //SectorId 15
                    new SectorLandModel(31  ,7, 8, 8, 8, 9, "Sunken Reef Island", 15),
                    new SectorLandModel(32  ,5, 9, 7, 7, 3, "Dead Man's Reef", 15),
                    //SectorId 16
                    new SectorLandModel(33  ,10, 1, 1, 4, 10, "Shipwreck Island ", 16),
                    new SectorLandModel(34  ,1, 3, 10, 7, 4, "Shipwreck Reef", 16),
                    //SectorId 17
                    new SectorLandModel(35  ,6, 7, 5, 6, 6, "Gold Island", 17),
                    new SectorLandModel(36  ,3, 8, 10, 1, 7, "Spanish Island", 17),
                    //SectorId 18
                    new SectorLandModel(37  ,6, 10, 7, 10, 4, "Rum Reef", 18),
                    //SectorId 19
                    new SectorLandModel(38  ,10, 6, 4, 10, 10, "Portoguese Island", 19),
                    new SectorLandModel(39  ,3, 7, 3, 4, 4, "Isla del Chubasco ", 19),
                    new SectorLandModel(40  ,1, 5, 2, 9, 4, "Crystal's Island", 19),
                    new SectorLandModel(41  ,3, 2, 6, 9, 4, "Blood's Island", 19),
                    //SectorId 20
                    new SectorLandModel(42  ,2, 1, 5, 9, 10, "Dolphin Island", 20),
                    new SectorLandModel(43  ,2, 2, 4, 4, 10, "Mermaid's Reef", 20),
                    new SectorLandModel(44  ,7, 2, 7, 5, 1, "Blood Island", 20),
                    new SectorLandModel(45  ,5, 1, 2, 3, 4, "Isla de Sangria ", 20),
                    //SectorId 21
                    new SectorLandModel(46  ,2, 4, 3, 6, 4, "Puerto de Oro", 21),
                    new SectorLandModel(47  ,7, 6, 2, 2, 5, "Isla de Oro", 21),
                    //SectorId 22
                    new SectorLandModel(48  ,3, 9, 1, 3, 2, "Coffer Atoll", 22),
                    new SectorLandModel(49  ,2, 8, 8, 8, 7, "Cove of Jonah", 22),
                    new SectorLandModel(50  ,7, 1, 7, 7, 9, "Cove of Thieves", 22),
                    //SectorId 23
                    new SectorLandModel(51  ,3, 2, 9, 2, 8, "Wharf of the Abyss", 23),
                    new SectorLandModel(52  ,4, 1, 4, 7, 2, "Shrine of Rogues", 23),
                    new SectorLandModel(53  ,2, 2, 8, 1, 5, "Swamp of Davy Jones", 23),
                    //SectorId 25
                    new SectorLandModel(54  ,10, 8, 7, 6, 10, "Musket Cove", 25),
                    new SectorLandModel(55  ,3, 9, 4, 4, 9, "Grapeshot Pier", 25),
                    new SectorLandModel(56  ,4, 4, 3, 6, 2, "Anchorage of the Infero", 25),
                    new SectorLandModel(57  ,9, 1, 6, 1, 6, "Anchorage of the Marooned", 25), 
                    //SectorId 26
                    new SectorLandModel(58  ,3, 6, 1, 2, 6, "Atoll of the Kraken", 26),
                    new SectorLandModel(59  ,4, 6, 5, 6, 6, "Atoll of Calypso", 26),
                    new SectorLandModel(60  ,1, 3, 5, 2, 9, "Barkadeer of the Captain", 26),
                    new SectorLandModel(61  ,3, 6, 8, 10, 10, "Bay of Jack Ketch", 26),
                    //SectorId 27
                    new SectorLandModel(62  ,4, 7, 9, 10, 7, "Bay of Rogues", 27),
                    new SectorLandModel(63  ,1, 6, 10, 2, 9, "Treasure Cove", 27),
                    new SectorLandModel(64  ,10, 7, 10, 2, 2, "World's-Edge Wharf", 27),
                    new SectorLandModel(65  ,6, 10, 6, 1, 2, "Bay of Dogs", 27),
                    //SectorId 28
                    new SectorLandModel(66  ,1, 1, 8, 8, 9, "Bay of Death", 28),
                    new SectorLandModel(67  ,4, 6, 9, 6, 9, "Black Bay", 28),
                    //SectorId 29
                    new SectorLandModel(68  ,5, 9, 6, 3, 10, "Stolen Heart Rock", 29),
                    new SectorLandModel(69  ,1, 9, 4, 5, 9, "Jack Boot Point", 29),
                    //SectorId 30
                    new SectorLandModel(70  ,2, 4, 1, 4, 5, "Mastbreak Cavern", 30),
                    new SectorLandModel(71  ,4, 6, 5, 5, 10, "Atoll of Madness", 30),
                    //SectorId 31
                    new SectorLandModel(72  ,10, 7, 9, 4, 4, "Hangman's Cove", 31),
                    new SectorLandModel(73  ,4, 5, 2, 5, 2, "Kraken Point", 31),
                    new SectorLandModel(74  ,1, 8, 6, 3, 2, "Drowned Reef", 31),
                    new SectorLandModel(75  ,5, 7, 4, 3, 3, "Blackwater Cove", 31),
                    //SectorId 32
                    new SectorLandModel(76  ,8, 9, 7, 1, 7, "Blood Beach", 32),
                    new SectorLandModel(77  ,9, 4, 5, 8, 5, "Magecoast Reef", 32),
                    new SectorLandModel(78  ,2, 5, 3, 8, 2, "Esterden Beach", 32),
                    //SectorId 33
                    new SectorLandModel(79  ,6, 7, 5, 2, 2, "Woodwell Bay", 33),
                    new SectorLandModel(80  ,3, 1, 6, 9, 10, "Watercastle Point", 33),
                    new SectorLandModel(81  ,3, 5, 1, 5, 8, "Highhollow Cove", 33),
                    new SectorLandModel(82  ,1, 2, 3, 5, 9, "Brightsilver Cove", 33),
                    new SectorLandModel(83  ,3, 8, 6, 8, 10, "Bysnow Point", 33),
                    //SectorId 35
                    new SectorLandModel(84  ,4, 2, 5, 4, 8, "Barrowpond Cove", 35),
                    new SectorLandModel(85  ,5, 2, 10, 7, 8, "Wyverncastle Rock", 35),
                    new SectorLandModel(86  ,9, 7, 1, 9, 10, "Caballona Bay", 35)
    };

    
    // Groups land ids by the sector they belong to
    public static void indexLands() {
        
        // Clearing first makes the call repeatable. Without it, a second call would append every
        // id again to the lists left from the first call, doubling each sector's list.
        IDX_GROUP.clear();
        
        // Iterates in array order, so each sector's list keeps the order in which the entries are
        // declared. The null placeholder at index 0 is the first element visited.
        for (SectorLandModel regions : GAME_REGIONS) {
            
            // The null check comes before the field reads in both conditions, so the placeholder
            // slot, or any other null entry, matches neither branch and is skipped.
            if(regions!=null && IDX_GROUP.containsKey(regions.SectorId)) {
                
                // An existing list for this sector is changed in place, so no put is needed here.
                // Example: if two entries carry SectorId 9, the first creates the list holding its
                // Id and the second appends to it, giving a two-element list.
                IDX_GROUP.get(regions.SectorId).add(regions.Id);
                
            } else if (regions!=null){
                // This is the first entry seen for this SectorId, so a new one-element list is
                // made for it, and every key in the map ends up with at least one id.
                ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(regions.Id);
                // Keys are the boxed SectorId values, so lookups must use the same numeric sector
                // id. A number never used as any entry's SectorId stays absent from the map.
                IDX_GROUP.put(regions.SectorId, list);
            }
            
        }
    }

}
