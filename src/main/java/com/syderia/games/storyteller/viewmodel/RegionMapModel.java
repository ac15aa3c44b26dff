package com.syderia.games.storyteller.viewmodel;

import android.content.Context;

import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.tiled.TiledMap;
import com.syderia.tiled.TiledObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The citizens of a region, read from its map: the objects of the group "citizens", whose type is
 * the citizen id and whose x, y is the cell they stand on.
 */
public class RegionMapModel {
	public ArrayList<TiledObject> citizensInZone = new ArrayList<TiledObject>();
	protected TiledMap tmx;

	public RegionMapModel(Context ctx, int tmxRawRes) {
		this(ctx, tmxRawRes, false);
	}

	protected RegionMapModel(Context ctx, int tmxRawRes, boolean readLayers) {
		InputStream in = ctx.getResources().openRawResource(tmxRawRes);
		try {
			tmx = new TiledMap(in, readLayers);
			if (tmx.objectGroups.containsKey("citizens")) {
				citizensInZone = tmx.objectGroups.get("citizens");
			}
		} catch (Exception e) {
			GameLogger.PerformErrorLog("Cannot read region map " + tmxRawRes, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
