/*
 * Builds fixed tables of ShipModel entries through one factory, ship, which gives every current
 * value the same number as its maximum, so each ship starts undamaged. Each array and its ships
 * are created once, when the class loads, and callers get the same objects every time they read a
 * table. A change a caller makes to one entry is therefore seen by every later reader of that
 * table. STARTING_SHIPS and STARTING_SHIP_DESC are parallel: the text at index i describes the
 * ship at index i.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.pirates.models.ShipModel;

/**
 * The ships a new captain can start with, and the ships each kind of enemy sails. Every enemy
 * table runs from weakest to strongest, because the pick's range grows with the player's level.
 * The entries are shared: callers set their empire, cargo and morale in place.
 */
public class ShipCatalog {

	/**
	 * Parallel to STARTING_SHIP_DESC, so adding, removing or reordering a starting ship needs the
	 * same change there.
	 */
	public static final ShipModel[] STARTING_SHIPS = new ShipModel[] {
		ship("Victus", 10, 0, 4, 5, 15, 40, 0, 4, 21, 8000, 2, 2),
		ship("Aprio", 14, 2, 4, 4, 20, 55, 2, 6, 6, 10000, 1, 2),
		ship("Fortis", 18, 4, 3, 4, 25, 70, 0, 6, 14, 12000, 1, 1)
	};

	/**
	 * The texts restate the stats of the ship beside them (Victus: 4 guns, speed 2, agility 2, the
	 * highest of the three), so changing a starting ship's numbers means changing its text too.
	 */
	public static final String[] STARTING_SHIP_DESC = new String[] {
		"Victus: a light sloop, the fastest and nimblest of the three, with 4 guns and a small hold.",
		"Aprio: a cutter with 6 guns, 2 torpedos and a bit of armor.",
		"Fortis: a ketch with the strongest hull and the largest hold, but slow to turn."
	};

	/**
	 * Each row's numbers are, in order: hull, armor, engines, solar, crew, hold, torpedos, guns,
	 * typeId, cost, speed, agile. For example, Smuggler Sloop has hull 10, 4 guns, icon 21 and
	 * cost 7000.
	 */
	public static final ShipModel[] SMUGGLER_SHIPS = new ShipModel[] {
		ship("Smuggler Sloop", 10, 0, 4, 5, 12, 40, 0, 4, 4, 7000, 2, 2),
		ship("Smuggler Cutter", 14, 2, 5, 5, 18, 55, 2, 6, 11, 11000, 2, 2),
		ship("Smuggler Ketch", 20, 4, 4, 6, 25, 80, 2, 8, 15, 16000, 1, 1),
		ship("Smuggler Schooner", 26, 6, 5, 7, 35, 100, 4, 10, 19, 24000, 2, 1),
		ship("Smuggler Brigantine", 34, 8, 6, 8, 45, 130, 4, 14, 13, 34000, 1, 1)
	};

	public static final ShipModel[] PIRATE_SHIPS = new ShipModel[] {
		ship("Pirate Sloop", 10, 0, 4, 5, 20, 35, 0, 4, 38, 6000, 2, 2),
		ship("Pirate Cutter", 14, 2, 4, 5, 25, 40, 0, 6, 33, 9000, 2, 2),
		ship("Pirate Ketch", 18, 2, 4, 6, 30, 50, 2, 8, 36, 12000, 1, 2),
		ship("Armed Pirate Sloop", 20, 4, 5, 6, 35, 50, 2, 10, 39, 16000, 2, 2),
		ship("Armed Pirate Cutter", 24, 6, 5, 6, 40, 55, 4, 12, 34, 20000, 2, 1),
		ship("Armed Pirate Ketch", 28, 8, 5, 7, 50, 70, 4, 14, 37, 26000, 1, 1),
		ship("Pirate Brig", 36, 10, 6, 8, 70, 90, 6, 18, 32, 38000, 1, 1),
		ship("Red Pirate Fullrig", 46, 14, 7, 9, 90, 120, 8, 22, 35, 55000, 1, 0)
	};

	/**
	 * Speed and agility fall to 0 on the largest hulls in this table, so the strongest merchants
	 * are also the slowest and least agile.
	 */
	public static final ShipModel[] MERCHANT_SHIPS = new ShipModel[] {
		ship("Merchant Schooner", 12, 0, 4, 5, 12, 60, 0, 2, 20, 9000, 1, 1),
		ship("Merchant Ketch", 16, 2, 4, 5, 15, 80, 0, 2, 16, 12000, 1, 1),
		ship("Merchant Brig", 20, 2, 4, 6, 20, 100, 0, 4, 9, 16000, 1, 1),
		ship("Fluyt", 24, 4, 4, 6, 25, 130, 0, 4, 1, 22000, 0, 1),
		ship("Barquentine", 28, 4, 5, 7, 30, 150, 0, 6, 22, 28000, 1, 0),
		ship("Merchant Fullrig", 34, 6, 5, 8, 40, 180, 2, 6, 24, 36000, 1, 0),
		ship("East Indiaman", 42, 8, 5, 8, 50, 220, 2, 8, 0, 48000, 0, 0),
		ship("Treasure Galleon", 54, 12, 6, 9, 80, 260, 4, 14, 2, 70000, 0, 0)
	};

	public static final ShipModel[] MILITARY_SHIPS = new ShipModel[] {
		ship("Navy Cutter", 16, 4, 5, 5, 25, 40, 2, 8, 11, 14000, 2, 2),
		ship("Navy Schooner", 22, 6, 5, 6, 35, 50, 2, 10, 5, 20000, 2, 1),
		ship("Navy Ketch", 28, 8, 5, 6, 45, 60, 4, 12, 17, 26000, 1, 1),
		ship("Navy Brig", 34, 10, 6, 7, 60, 70, 4, 16, 10, 34000, 1, 1),
		ship("Navy Barquentine", 42, 14, 6, 8, 80, 90, 6, 20, 23, 48000, 1, 1),
		ship("Navy Frigate", 50, 16, 7, 9, 100, 110, 8, 24, 25, 64000, 1, 0),
		ship("Man-o-War", 64, 20, 7, 10, 140, 140, 10, 30, 3, 99999, 0, 0)
	};

	/**
	 * Both krakens use typeId 8, so they are drawn with the same icon and differ only in their
	 * stats.
	 */
	public static final ShipModel[] ALIENS = new ShipModel[] {
		ship("Kraken", 30, 10, 6, 6, 20, 10, 0, 12, 8, 20000, 1, 2),
		ship("Elder Kraken", 50, 16, 8, 8, 40, 10, 0, 20, 8, 50000, 1, 2)
	};

	public static final ShipModel[] HULKS = new ShipModel[] {
		ship("Ice Demon Sloop", 20, 6, 5, 6, 30, 30, 2, 10, 7, 18000, 2, 2),
		ship("Ice Demon Ketch", 32, 10, 5, 7, 50, 50, 4, 16, 27, 32000, 1, 1),
		ship("Ice Demon Brig", 44, 14, 6, 8, 80, 70, 6, 22, 26, 50000, 1, 1)
	};

	public static final ShipModel[] BOUNTY_HUNTER = new ShipModel[] {
		ship("Black Sloop", 16, 4, 5, 6, 25, 40, 2, 10, 31, 15000, 2, 2),
		ship("Black Cutter", 22, 6, 5, 7, 35, 50, 4, 12, 29, 22000, 2, 2),
		ship("Black Brig", 34, 10, 6, 8, 60, 70, 6, 18, 28, 38000, 1, 1),
		ship("Black Fullrig", 48, 16, 7, 9, 100, 100, 8, 26, 30, 60000, 1, 0)
	};

	/**
	 * A ship at full strength, with empty holds and morale 6; typeId indexes ShipModel.ShipIcons. Its Id
	 * is -1 (no row yet), which CombatModel reads as the computer's ship.
	 */
	private static ShipModel ship(String name, int hull, int armor, int engines, int solar, int crew, int hold,
			int torpedos, int guns, int typeId, int cost, int speed, int agile) {
		// Every stat that has a maximum and a current value is passed twice (hull, hull; armor,
		// armor; torpedos, torpedos; guns, guns), so each ship starts at full strength. The zeros
		// after guns leave the holds and the other counters empty.
		return new ShipModel(-1, 0, 0, name, hull, hull, armor, armor, engines, engines, solar, solar, crew, crew, hold,
				torpedos, torpedos, guns, guns, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, typeId, 6, cost, speed, agile);
	}
}
