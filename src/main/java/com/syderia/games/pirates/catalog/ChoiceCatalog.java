/*
 * A static array of choice definitions whose slot 0 is null, so the single choice, built with 1 as
 * its first argument, sits at index 1.
 */
package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.model.ChoiceModel;

public class ChoiceCatalog {

	public static final ChoiceModel[] CHOICES_CATALOG = new ChoiceModel[] {
		null , new ChoiceModel(1, 0, 0, 2, 1, R.drawable.icon, R.string.choice_1, R.string.yes_1, R.string.no_1, 531, 0, 0, 0, 0, 0, 0, 0, 0)
	};
}
