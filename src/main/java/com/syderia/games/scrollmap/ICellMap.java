package com.syderia.games.scrollmap;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The tiles of a cell map. Every method takes any coordinates: cells outside the map have
 * elevation -1.
 */
public interface ICellMap {
	int getWidth();

	int getHeight();

	/**
	 * @return -1 outside the map, 0 for a cell with no tile, 1 deep sea, 2 coast, 4 land
	 */
	int GetElevation(int x, int y);

	Bitmap getBitmapForCell(int col, int row);

	Rect getRectForCell(int col, int row);

	/**
	 * @return true if the overlay layer has a tile on the cell
	 */
	boolean getCellOver(int col, int row);

	Bitmap getBitmapForCellOver(int col, int row);

	Rect getRectOverlayForCell(int col, int row);
}
