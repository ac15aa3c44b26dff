/*
 * Holds the help-screen dialog definitions and a map from group number to the ids of the dialogs
 * in that group, which indexDialogs builds from the array. Both fields belong to each instance,
 * not to the class.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.model.CinemaDialogModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CinemaDialogCatalog {
	public final HashMap<Integer, ArrayList<Integer>> IDX_GROUP = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Slot 0 is null. The first constructor argument of each dialog matches its array position,
	 * and each dialog passes 1 as its second argument.
	 */
	public final CinemaDialogModel[] CINEMA_DIALOGS = new CinemaDialogModel[] {
		null,
		new CinemaDialogModel(1, 1, "Menu", R.string.ctext_1, R.drawable.help_menu, 44, 0),
		new CinemaDialogModel(2, 1, "Status Button", R.string.ctext_2, R.drawable.help_status, 45, 0),
		new CinemaDialogModel(3, 1, "Back Function", R.string.ctext_3, R.drawable.help_back, 46, 0),
		new CinemaDialogModel(4, 1, "Map Center", R.string.ctext_4, R.drawable.help_centerview, 47, 0),
		new CinemaDialogModel(5, 1, "Bridge View", R.string.ctext_5, R.drawable.help_bridge, 48, 0),
		new CinemaDialogModel(6, 1, "Course Plotter", R.string.ctext_6, R.drawable.help_plotcourse, 49, 0),
		new CinemaDialogModel(7, 1, "Zoom Buttons", R.string.ctext_7, R.drawable.help_zoomworld, 50, 0),
		new CinemaDialogModel(8, 1, "Start Sailing", R.string.ctext_8, R.drawable.help_beginsail, 51, 0),
		new CinemaDialogModel(9, 1, "Details Button", R.string.ctext_9, R.drawable.help_details, 52, 0)
	};
	
	/**
	 * Clears the map first, so each call rebuilds the index instead of appending ids a second
	 * time. Walking the array in order, it adds each dialog's id under its group and creates the
	 * list the first time a group appears.
	 */
	public void indexDialogs() {
		IDX_GROUP.clear();
		for(CinemaDialogModel dialog : CINEMA_DIALOGS) {
			// The null placeholder at slot 0 fails both null checks and is skipped.
			if(dialog != null && IDX_GROUP.containsKey(dialog.group)) {
				IDX_GROUP.get(dialog.group).add(dialog.id);
			} else if(dialog != null) {
				ArrayList<Integer> aiBuf = new ArrayList<Integer>();
				aiBuf.add(dialog.id);
				IDX_GROUP.put(dialog.group, aiBuf);
			}
		}
	}
}
