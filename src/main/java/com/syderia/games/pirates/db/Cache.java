/*
 * Process-wide static state shared across classes: per-id caches of dock and land models, travel
 * destination coordinates and direction, and encounter settings.
 */
package com.syderia.games.pirates.db;

import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.SectorLandModel;

import java.util.HashMap;

public class Cache {

	public static HashMap<Integer, SectorDockModel> SectorDockCache = new HashMap<Integer, SectorDockModel>();
	public static HashMap<Integer, SectorLandModel> SectorLandCache = new HashMap<Integer, SectorLandModel>();
	public static int DestinationX = -6;
	public static int DestinationY = -6;
	public static String DestDir = "";
	public static boolean IsEliteShips = false;
	public static int ROUNDS_BETWEEN_ENC = 2;
	
	/**
	 * Resets only the coordinates, to -1 rather than the initial -6, and leaves DestDir unchanged.
	 */
	public static void ClearDests() {
		DestinationX = -1;
		DestinationY = -1;		
	}

}
