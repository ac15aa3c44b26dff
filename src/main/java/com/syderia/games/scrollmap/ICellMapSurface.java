package com.syderia.games.scrollmap;

import android.graphics.Canvas;

/**
 * A view that shows a cell map: its drawing thread calls onUpdate, then onDraw when a redraw is due.
 */
public interface ICellMapSurface {
	void onUpdate();

	void onDraw(Canvas canvas);
}
