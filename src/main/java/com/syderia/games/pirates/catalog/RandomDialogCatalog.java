/*
 * A static table of random dialogs plus a shared map from group number to the ids of that group's
 * dialogs, rebuilt by indexDialogs.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.model.RandomDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class RandomDialogCatalog {
	/**
	 * Empty until indexDialogs runs, and shared by all callers because it is static.
	 */
	public static final HashMap<Integer, ArrayList<Integer>> IDX_GROUP = new HashMap<Integer, ArrayList<Integer>>();
	public static final RandomDialog[] RANDOM_DIALOGS = new RandomDialog[] {
		// index 0 is not used
		null,
		new RandomDialog(1, 1, "So this is New Boston?", R.string.rdiag_1, R.drawable.icon, R.string.rdiag_prompt_1),
		new RandomDialog(2, 1, "Are you from this metroxplex?", R.string.rdiag_2, R.drawable.icon, R.string.rdiag_prompt_2)
	};

	/**
	 * Index the dialog ids by their group.
	 */
	public static void indexDialogs() {
		// Clearing first keeps repeated calls from adding the same ids twice.
		IDX_GROUP.clear();
		// The null slot 0 is skipped. Each other dialog's id joins the list under its group, which
		// is created for the first id of that group, so list order follows the array.
		for(RandomDialog dialog : RANDOM_DIALOGS) {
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
