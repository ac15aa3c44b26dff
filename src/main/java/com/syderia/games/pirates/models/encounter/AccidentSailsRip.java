/*
 * An encounter where damaged sails force the captain to punish or forgive a sailor. init must run
 * first: it calls the parent init, then sets the prompt and the label and hint for each of the
 * three buttons. Each doMove method fills in fields on the inherited result object and returns
 * that same object.
 */
package com.syderia.games.pirates.models.encounter;

import android.content.Context;

import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.models.AbstractEncounterModel;
import com.syderia.games.pirates.models.EncounterResultModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.WorldStateModel;
import com.syderia.games.storyteller.model.GameModel;

public class AccidentSailsRip extends AbstractEncounterModel {

	@Override
	public void init(WorldStateModel wsm, StarTraderDbAdapter db,
			GameCharacterModel mCharacter, RankModel mRank,
			GameModel mGame, ShipModel mShip, Context ctx, boolean isElite) {
		super.init(wsm, db, mCharacter, mRank, mGame, mShip, ctx, isElite);
		setPrompt("There is a terrible accident and the sails are damaged.  " +
				"A negligent sailor is at fault.");
		setMoveButtonA("Flog Him");
		setMoveHintA("A good way to teach a lesson to the crew.  Commanding and Charm " +
				"will be important to keep the crew happy.");
		setMoveButtonB("Keel Haul Him");
		setMoveHintB("Keel hauling often kills sailors.  My Intimidate and Strength will " +
				"insure this teaches the crew a lesson!");
		setMoveButtonC("Forgive");
		setMoveHintC("There is no need to kill anyone or shed blood, its only some sails.");
	}

	@Override
	public EncounterResultModel doMoveA() {
		
		result.explanation = "You whip his hide red.";
		// The explanation is set before the test, so it shows whether or not the check passes;
		// credits become 10 only on success, and otherwise keep whatever value result already had.
		if(testAttributeSkill(1,4,0,0)) {
			
			result.credits = 10;
			
		}
		
		return result;
	}

	@Override
	public EncounterResultModel doMoveB() {
		
		// Unlike move A, both branches set credits and text, so the outcome is always either +100
		// or -100 credits.
		if(testAttributeSkill(4,7,0,0)) {
			
			result.credits = 100;
			result.explanation = "The keel haul is executed flawlessly and the sailor barely survives.  " +
					"The crew is scared stiff by your cruetly.";
			
		} else {
			
			result.explanation = "The sailor dies, shredded on the underside of the boat.  " +
					"The crew grumbles angrily as he is cut loose.";
			result.credits = -100;
			
		}

		return result;
	}

	@Override
	public EncounterResultModel doMoveC() {
		// Forgiving needs no test and always gives the same outcome: one point off sails, engines
		// and armor, five crew lost, one point of captain health, and XP granted.
		result.explanation = "The crew calls you a pansy behind your back!";
		result.sails = -1;
		result.engines = -1;
		result.armor = -1;
		result.crew = -5;
		result.grantXP = true;
		result.captainHealth = 1;

		return result;
	}

}
