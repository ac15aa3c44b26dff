package com.syderia.games.scrollmap;

import android.content.Intent;

import com.syderia.games.storyteller.utility.ImageManager;

/**
 * The activity that hosts a scrolling map view, as the view sees it.
 */
public interface IScrollMap {
	ImageManager getImageManager();

	ImageManager getImageManagerSecondary();

	/**
	 * Runs the activity part of a block; -1000 starts an encounter.
	 */
	void executeBlockActivity(int blockId);

	/**
	 * Moves to the neighbouring region: 1 north, 2 east, 3 south, 4 west.
	 */
	void executeRegionNavigation(int dir);

	void finishActivity(int retmode, Intent ret);

	void refreshRegionZoneBlocks();

	void setKeepMusic();

	void updateHUD(Boolean encounterStatus);

	void startActivity(Intent intent);

	void startActivityForResult(Intent intent, int requestCode);
}
