/*
 * Builds the cell grid that the scrolling sea view draws and walks on from a TMX map read with its
 * tile layers. Citizen ids, zone block ids and sprite ids each sit in a flat row-major array of
 * width * height cells, indexed y * width + x. The constructor marks citizens, loads the tile sets
 * and then lays the zone blocks through setTriggers, which can be called again to replace them.
 * Drawing takes gids from layer 0 (base) and layer 1 (overlay) and turns them into rectangles of
 * one tileset bitmap that is loaded and scaled on first use. The base tile's elevation and the
 * citizen cells together decide which cells are blocked.
 */
package com.syderia.games.storyteller.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.syderia.games.scrollmap.ICellSpriteMap;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.ImageManager;
import com.syderia.tiled.ITileSetCatalog;
import com.syderia.tiled.TiledObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A region map as the sea view uses it: the tiles and elevations of its layers (the first is the
 * base, a second one the overlay), its citizens, the zone blocks on the cells of the "zones"
 * objects, and the player's sprite.
 */
public class RegionViewModel extends RegionMapModel implements ICellSpriteMap {
	private final Context ctx;
	private final ITileSetCatalog tiles;
	private final ImageManager images;
	/**
	 * Citizen id per cell, taken from each citizen object's type parsed as an int; 0 means no
	 * citizen.
	 */
	private final int[] citizens;
	private final int[] sprites;
	/**
	 * Replaced as a whole by each setTriggers call.
	 */
	private int[] blocks;
	private Bitmap tileBitmap;
	/**
	 * Set together with tileBitmap, so it stays 0 until tileset() has run once.
	 */
	private float scale;
	/**
	 * One rectangle shared by every rectangle getter and overwritten on each call, so a caller
	 * must use it before asking for the next cell.
	 */
	private final Rect source = new Rect();

	/**
	 * @param flag unused
	 */
	public RegionViewModel(Context ctx, int tmxRawRes, ArrayList<BlockModel> zoneBlocks, ITileSetCatalog tiles, boolean flag, ImageManager images) {
		super(ctx, tmxRawRes, true);
		this.ctx = ctx;
		this.tiles = tiles;
		this.images = images;
		citizens = new int[tmx.width * tmx.height];
		sprites = new int[citizens.length];
		for (TiledObject o : citizensInZone) {
			fill(citizens, o, Integer.parseInt(o.type));
		}
		// Runs before any drawing because tileset() looks the image up in getTileIndex, which
		// stays empty until the sets are loaded.
		tiles.LoadTileSets_1();
		setTriggers(zoneBlocks);
	}

	/**
	 * Puts each block on the cells of the zone objects named by its trigger's id.
	 */
	public void setTriggers(ArrayList<BlockModel> zoneBlocks) {
		// The new grid is filled apart from the old one and only swapped in at the end.
		int[] cells = new int[citizens.length];
		ArrayList<TiledObject> zones = tmx.objectGroups.get("zones");
		for (BlockModel block : zoneBlocks) {
			for (int i = 0; zones != null && i < zones.size(); i++) {
				// The zone's name is compared with the trigger id as text, so a zone named "7"
				// matches trigger id 7; where zones overlap, a later block in the list overwrites
				// an earlier one.
				if (zones.get(i).name.equals(String.valueOf(block.mTrigger.id))) {
					fill(cells, zones.get(i), block.Id);
				}
			}
		}
		blocks = cells;
	}

	private void fill(int[] cells, TiledObject o, int value) {
		// A zero width or height, as a point object has, still covers one cell: an object at (3,
		// 2) with width 0 marks only (3, 2), and with width 2 it marks (3, 2) and (4, 2); cells
		// off the map are skipped.
		for (int y = o.y; y < o.y + Math.max(1, o.height); y++) {
			for (int x = o.x; x < o.x + Math.max(1, o.width); x++) {
				if (inside(x, y)) {
					cells[y * tmx.width + x] = value;
				}
			}
		}
	}

	private boolean inside(int x, int y) {
		return x >= 0 && y >= 0 && x < tmx.width && y < tmx.height;
	}

	@Override
	public int getWidth() {
		return tmx.width;
	}

	@Override
	public int getHeight() {
		return tmx.height;
	}

	@Override
	public int GetElevation(int x, int y) {
		if (!inside(x, y)) {
			return -1;
		}
		// The gid minus firstGid gives the tile id, so with firstGid 1 a gid of 5 reads tile 4. An
		// empty cell (gid 0) or a tile with no elevation property finds no entry and yields 0, and
		// an off-map cell yields -1.
		Integer elevation = tmx.elevations.get(tmx.layers.get(0)[y * tmx.width + x] - tmx.firstGid);
		return elevation == null ? 0 : elevation;
	}

	@Override
	public Bitmap getBitmapForCell(int col, int row) {
		return tileset();
	}

	/**
	 * The tileset's bitmap, loaded on first use.
	 */
	private Bitmap tileset() {
		if (tileBitmap == null) {
			// The position of the map's image name in the catalog's index selects the drawable to
			// load.
			tileBitmap = images.getBitmap(ctx, tiles.getTileResourceId(tiles.getTileIndex().indexOf(tmx.image)));
			// The drawable may be decoded at another size than the TMX gives.
			scale = tileBitmap.getWidth() / (float) tmx.imageWidth;
		}
		return tileBitmap;
	}

	@Override
	public Rect getRectForCell(int col, int row) {
		// No bounds check here, so col and row must lie inside the map.
		return sourceRect(tmx.layers.get(0)[row * tmx.width + col]);
	}

	@Override
	public boolean getCellOver(int col, int row) {
		// A cell has an overlay only when a second layer exists and that layer's gid there is not
		// 0.
		return tmx.layers.size() > 1 && inside(col, row) && tmx.layers.get(1)[row * tmx.width + col] != 0;
	}

	@Override
	public Bitmap getBitmapForCellOver(int col, int row) {
		return tileset();
	}

	@Override
	public Rect getRectOverlayForCell(int col, int row) {
		return sourceRect(tmx.layers.get(1)[row * tmx.width + col]);
	}

	private Rect sourceRect(int gid) {
		// Called for its side effect, so that scale is set before it is used below.
		tileset();
		int t = gid - tmx.firstGid;
		// Example: with 8 columns and 32-pixel tiles, gid firstGid + 10 gives t = 10, so left = 10
		// % 8 * 32 = 64 and top = 10 / 8 * 32 = 32; at scale 0.5 the rectangle is (32, 16, 48,
		// 32).
		int left = t % tmx.columns * tmx.tileWidth;
		int top = t / tmx.columns * tmx.tileHeight;
		source.set((int) (left * scale), (int) (top * scale), (int) ((left + tmx.tileWidth) * scale), (int) ((top + tmx.tileHeight) * scale));
		return source;
	}

	@Override
	public void ClearSprites() {
		Arrays.fill(sprites, 0);
	}

	@Override
	public void setPlayerSprite(int x, int y, int id) {
		if (inside(x, y)) {
			sprites[y * tmx.width + x] = id;
		}
	}

	@Override
	public void movePlayerSprite(int x, int y, int id) {
		// Every cell holding this id is cleared first, so after the move the id is found at the
		// new cell only, or nowhere if that cell is off the map.
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i] == id) {
				sprites[i] = 0;
			}
		}
		setPlayerSprite(x, y, id);
	}

	@Override
	public int getSpriteForCell(int col, int row) {
		return inside(col, row) ? sprites[row * tmx.width + col] : 0;
	}

	@Override
	public int GetBlockForCell(int x, int y) {
		return inside(x, y) ? blocks[y * tmx.width + x] : 0;
	}

	@Override
	public int GetCitizenForCell(int x, int y) {
		return inside(x, y) ? citizens[y * tmx.width + x] : 0;
	}

	@Override
	public boolean blocked(int x, int y) {
		int elevation = GetElevation(x, y);
		// A cell is passable only when its elevation is 1 to 3 and no citizen stands on it;
		// off-map (-1), elevation 0 and elevation 4 or above all block.
		return elevation <= 0 || elevation >= 4 || GetCitizenForCell(x, y) > 0;
	}

	/**
	 * Nothing reads the path finder's marks, so none are kept.
	 */
	@Override
	public void clearVisited() {
	}

	/**
	 * Kept empty, as clearVisited is.
	 */
	@Override
	public void pathFinderVisited(int x, int y) {
	}
}
