/*
 * Shows the screen where a victorious enemy boards and searches the player's ship, and applies
 * what the search takes. onCreate reads both ships and both characters from the intent extras,
 * fills in the text, and only on a fresh start runs searchShip. searchShip may wound the captain
 * if the enemy is hostile, checks the player's trade permit and edict with the enemy's empire,
 * empties the hold of contraband unless a permit was held, and deletes some delivery and passenger
 * contracts. It tracks whether anything was taken so it can report a clean search. Both exit paths
 * finish with result code 5.
 */
package com.syderia.games.pirates.combat;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;

import java.text.MessageFormat;

public class CombatMenu_Defeat_Searched extends GameActivity {
	private ShipModel mHostileShip = null;
	private GameCharacterModel mHosileCharacter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
		mHostileShip = (ShipModel) extras.getSerializable("ship2_model_extra");
		mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");
		mHosileCharacter = (GameCharacterModel) extras.getSerializable("character2_model_extra");
		
		setContentView(R.layout.combat_menu_defeat_searched);
		
		populateData();
		// Guarded by the saved state so that recreating the activity does not search the ship and
		// delete contracts a second time.
		if (savedInstanceState == null) searchShip();
	
		// ------------------------------
		// "Game Over" button - closes this screen
		Button btnSeeShip = (Button) findViewById(R.id.btn_game_over);

		btnSeeShip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Result code 5 marks the searched outcome for the caller; onKeyDown returns the
				// same code for Back.
				CombatMenu_Defeat_Searched.this.setResult(5);
				finish();

				KeepMusicOn = true;
			}
		});
		

	}
		
	private void searchShip(){
		//possibly injured.
		connectDatabase();
		boolean takers = false;
		boolean hadPermit = false;
		boolean hasEdict = false;
		// The injury roll happens only against a hostile enemy; it compares the captain's roll
		// below twice Warrior with a roll below twice the enemy empire id plus one, and a lower
		// captain roll costs one health.
		if (mHosileCharacter.EnemyIsHostile) {
			int crash_npc_skill = Common.TheDice.nextInt(mCharacterModel.Warrior * 2);
			int escape_odds = Common.TheDice.nextInt( (int)(mHostileShip.ShipEmpireId * 2 + 1));
			if (crash_npc_skill < escape_odds) {
				mDbGameAdapter.updateCharacter_RemoveCharacterHealth(mCharacterModel.Id);
				mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("While privateers of the %s looted the ship's hold an attempt was made on my . In the resulting duel, I was %s.", mHosileCharacter.DisplayName, MessageModel.INJURY_TYPES[Common.TheDice.nextInt(MessageModel.INJURY_TYPES.length)]));
				Toaster.ShowExtremeCombatToast(this, getString( R.string.the_captain_was_wounded), R.drawable.heart);
			}
		}
		
		//check trade permit and edict with the enemy's empire
		if (mHosileCharacter.EmpireID != 0){
			// An EmpireID of 0 skips the rank lookup entirely, leaving hadPermit and hasEdict
			// false, so the hold is always emptied and passenger contracts are always at risk.
			Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mHosileCharacter.EmpireID);
			if (!c.isAfterLast()){
				RankModel mRank = new RankModel(c);
				// hadPermit is set even when the permit is then revoked, so a permit holder who
				// attacked loses the permit but keeps the cargo on this search.
				if (mRank.Permit == 1){
					hadPermit = true;
					if (mHosileCharacter.EnemyWasAttacked){
						mRank.Permit = 0;
						mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, String.format("We lost our Letters of Trade with the %s when our ship was detained for suspicious cargo and crew.", mRank.EmpireName));
						mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
						Toaster.ShowRepToast(this,getString( R.string.it_is_illegal_to_resist_trade_permit_lost), R.drawable.permit);
						takers = true;
					}
				}
				
				// The edict is only read here, not revoked; it later protects passenger contracts
				// from being deleted.
				if (mRank.Edict == 1){
					hasEdict = true;
				}
						
			}
			c.close();
		}
		
		//if no trade permit
		if (!hadPermit){
			// Each non-empty hold category gets its own toast and counts as something taken.
			if (mShipModel.Hold_Artifacts > 0) {
				Toaster.ShowOperationToast(this, getString( R.string.they_have_taken_artifacts_from_the_hold), R.drawable.gold);
				takers = true;
			}
			if (mShipModel.Hold_Records > 0) {
				Toaster.ShowOperationToast(this, getString( R.string.they_have_taken_records_from_the_hold), R.drawable.journals);
				takers = true;
			}
			if (mShipModel.Hold_Electronics > 0) {
				Toaster.ShowOperationToast(this, getString( R.string.they_have_taken_electronics_from_the_hold), R.drawable.maps);
				takers = true;
			}
			if (mShipModel.Hold_Weapons > 0) {
				Toaster.ShowOperationToast(this, getString( R.string.they_have_taken_weapons_from_the_hold), R.drawable.cannon_shot);
				takers = true;
			}
			
			// All four hold categories are set to zero in the database whenever no permit was
			// held, even ones that were already empty.
			mDbGameAdapter.updateShip_Artifacts(mShipModel.Id, 0);
			mDbGameAdapter.updateShip_Records(mShipModel.Id, 0);
			mDbGameAdapter.updateShip_Electronics(mShipModel.Id, 0);
			mDbGameAdapter.updateShip_Weapons(mShipModel.Id, 0);
		}
		
		
		//enemy took passengers or sealed documents?
		Cursor con = mDbGameAdapter.fetchAllCharacterContracts(mCharacterModel.Id);
		// Walks every contract of the player; only contracts with an empire other than the enemy's
		// are at risk, as the enemy does not seize its own empire's business.
		if (con.moveToFirst()){
			while (!con.isAfterLast()) {
				ContractModel cM = new ContractModel(con);
				if (cM.EmpireId != mHosileCharacter.EmpireID){
					// Type 0 contracts are always deleted when they belong to another empire, and
					// the toast names that empire by looking up its id in EMPIRE_NAMES_LOOKUP.
					if (cM.ContractType == 0){
						//destroy the package
						mDbGameAdapter.deleteContract(cM.Id);
						Toaster.ShowRepToast(this, MessageFormat.format(getString( R.string.our_contract_with_0_has_been_exposed_and_the_packages_have_been_stolen), MessageModel.EMPIRE_NAMES_LOOKUP[(int)cM.EmpireId]), R.drawable.rank);
						takers = true;
					} 
				} 
				if (cM.EmpireId != mHosileCharacter.EmpireID){
					// Type 4 contracts from another empire are deleted unless an edict with the
					// enemy's empire was found above.
					if (cM.ContractType == 4 && !hasEdict){
						//kill the passengers
						mDbGameAdapter.deleteContract(cM.Id);	
						Toaster.ShowRepToast(this, MessageFormat.format(getString( R.string.our_contract_with_0_has_been_exposed_and_the_passengers_have_been_killed), MessageModel.EMPIRE_NAMES_LOOKUP[(int)cM.EmpireId]), R.drawable.badge);
						takers = true;
					}
				}
				con.moveToNext();
			}
		}
		// Shown only when no permit was lost, no hold category was non-empty and no contract was
		// deleted.
		if (!takers) Toaster.ShowAwardToast(this, getString( R.string.they_found_nothing_and_we_are_free_to_move_on), R.drawable.permit);
		con.close();
		disconnectDatabase();
	}
	
	/**
	 * Populate the UI with data to display
	 */
	private void populateData() {
	
		((ImageView) findViewById(R.id.character_flag)).setImageBitmap(mImageManager
				.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId , getResources())));
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
		.setText(new StringBuilder(String.valueOf(mHostileShip.ShipDisplayName))
		.append(" ").append("\n")
		.append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).append(" ")
		.toString());
		((TextView) findViewById(R.id.combat_menu_defeat_desc2))
		.setText(
				"The enemy captain had good reason to believe that the ship contained illegal cargo or criminals.\n\n" +
				"Any passengers or illegal packages we had on board have been seized and our Commissions have lost."
				);
		// The first matching condition wins, in the order health, hull, crew, engines; otherwise
		// the description from the layout is kept.
		if (mCharacterModel.Health <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when horrendous injuries from battle, combined with old wounds, simply became too much for a human body to endure.\n\n"+
			"You must IMMEDIATLY seek out the Doctor at the Tavern. Battle injuries have reduced the Captain to a walking pile of scars, pegs and pain.");
			} else if (mShipModel.Hull <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when the Ship's hull was pierced by cannon and the ship took in sea water, and threatening to capsize her.\n\n"+
			"You must IMMEDIATLY seek a Hull repairs for your Ship. Battle damage and repairs have reduced the ship's structure to a dangerously leaky state.");
			} else if (mShipModel.Crew <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain nearly died when a devastating attack wiped out the entire Crew. Only mighty constitution and determination kept the Captain alive.\n\n"+
			"You must IMMEDIATLY seek a new Crew for your Ship! Battle casualties have reduced the current Crew to dangerously low levels.");	
			} else if (mShipModel.Engines <= 0){
			((TextView) findViewById(R.id.combat_menu_defeat_desc))
			.setText(
			"The Captain's ship was disabled when the main mast took a critical hit and was split.");
			} 	
		
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Only the first Back press counts, not key repeats; it leaves with result code 5 just
		// like the button, and other keys go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			setResult(5);
			finish();
			KeepMusicOn = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}		
}
