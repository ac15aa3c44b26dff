/*
 * Shows the aftermath of a won sea battle and lets the player decide what to do with the beaten
 * ship: enslave its crew, loot it, rearm from it, scrap it, take it over or leave. onCreate reads
 * the player's ship and character, the hostile ship and character, and an optional contract from
 * the intent extras. bindButtons then wires each action, and populateData draws the enemy's stats
 * and text and grants awards and reputation. Actions change the in-memory models and write the
 * same values through mDbGameAdapter, and several of them run populateData again to refresh the
 * screen. Every exit path sets result 1 while the enemy is still intact and crewed, and 2
 * otherwise.
 */
package com.syderia.games.pirates.combat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

// *******************************************************************************/
// ****** COMBAT VICTORY MENU ********
// *******************************************************************************/
public class CombatMenu_Victory extends GameActivity {
	/**
	 * The beaten ship. Enslave, loot and rearm change it, and a successful looting activity
	 * replaces it, so display code must always read this field and not a cached copy.
	 */
	private ShipModel mHostileShip = null;
	/**
	 * The beaten captain. EnemyType 5 or 6 changes the flag, grants awards and reputation, and
	 * disables both enslaving and capture.
	 */
	private GameCharacterModel mHosileCharacter = null;
	/**
	 * May be null; only ContractType is read, and only to bold a suggested button.
	 */
	private ContractModel mContractModel;
	/**
	 * Assigned on each click of the leave button, just before reading the exit confirmation
	 * preference.
	 */
	private SharedPreferences mSP;

	/**
	 * Request code for CombatMenu_Victory_Cargo, matched in onActivityResult.
	 */
	private static final int ACTIVITY_LOOTING = 0;

	/**
	 * Salvage value, set in populateData and paid by the destroy button. For example, Armor 100,
	 * Torpedos 2, Guns 3, Hull 10, Solar 4 and Engines 2 give (100+5400+6000+15000+800+1800)/10 =
	 * 2910, with integer division dropping any remainder.
	 */
	private int scrap;

	/**
	 * Set once the reputation for enemy types 5 and 6 has been added, so redraws add it only once.
	 */
	private boolean mRepAwarded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the extras are present; the hostile ship and character are dereferenced a few
		// lines later without a null test.
		Bundle extras = this.getIntent().getExtras();
		mShipModel    = (ShipModel)extras.getSerializable("ship_model_extra");
		mCharacterModel = (GameCharacterModel)extras.getSerializable("character_model_extra");

		mHostileShip    = (ShipModel)extras.getSerializable("ship2_model_extra");
		mHosileCharacter = (GameCharacterModel)extras.getSerializable("character2_model_extra");
		mContractModel  = (ContractModel)extras.getSerializable("game_model_extra");

		// The layout must be set before bindButtons and populateData, because both look up views
		// by id.
		this.setContentView(R.layout.combat_menu_victory);

		// Clamps a negative weapons hold to zero before any display, hold total or loot test sees
		// it.
		if (mHostileShip.Hold_Weapons < 0) {mHostileShip.Hold_Weapons = 0;}

		// Buttons are bound first, from the starting state, so which actions are enabled never
		// depends on what populateData does.
		this.bindButtons();
		this.populateData();

	}

	/**
	 * Redraws the whole screen from the current fields. It runs on create, after enslaving, after
	 * loot-all and after a successful looting result, so its database side effects must be
	 * repeatable: each award is guarded by an existence check, and reputation is guarded by
	 * mRepAwarded.
	 */
	private void populateData() {
		// Set the Flag for the character
		if ((mHosileCharacter.EnemyType == 6) || (mHosileCharacter.EnemyType == 5)) {
			((ImageView) this.findViewById(R.id.character_flag))
			.setImageBitmap(mStImageManager.getBitmap(this, R.drawable.flag_kraken));
		} else {
			((ImageView) this.findViewById(R.id.character_flag))
					.setImageBitmap(mStImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mHosileCharacter.EmpireID, this.getResources())));
		}

		// For every other enemy type, the character-based flag set just above is replaced with one
		// for the hostile ship's ShipEmpireId, loaded through mImageManager instead of
		// mStImageManager.
		if ((mHosileCharacter.EnemyType != 6) && (mHosileCharacter.EnemyType != 5)) {
		((ImageView) this.findViewById(R.id.character_flag))
		.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId, this.getResources())));
		}

		((TextView)this.findViewById(R.id.sector_menu_docked_display_name)).setText(mHostileShip.ShipDisplayName + " ");
		((TextView)this.findViewById(R.id.sector_menu_docked_display_name)).append("\n"+ Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) +" ");

		// Salvage value of the hostile ship
		scrap = ((mHostileShip.Armor * 1) + (mHostileShip.Torpedos * 2700) + (mHostileShip.Guns * 2000) + (mHostileShip.Hull * 1500) + (mHostileShip.Solar * 200) + (mHostileShip.Engines * 900)) / 10;

		// Enemy type 5 grants an award chosen by a case-sensitive substring of the ship's name,
		// and the first matching name wins. The same number i is both the index into
		// MessageModel.AWARD_DESCS and the stored award id.
		if (mHosileCharacter.EnemyType == 5) {
			// Check for Awards
			if (mHostileShip.ShipDisplayName.contains("Yuthuil")) {
				final int i = 12;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				// A zero row count means the character does not hold this award at this difficulty
				// yet, so redraws and later wins never insert it twice.
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				// Each branch closes its own cursor, because it is opened inside the branch.
				c.close();
			} else if (mHostileShip.ShipDisplayName.contains("Rostrak")) {
				final int i = 13;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				c.close();
			} else if (mHostileShip.ShipDisplayName.contains("Ruthula")) {
				final int i = 14;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				c.close();
			}
			// Adds 20 reputation once per activity instance, however often populateData runs.
			if (!mRepAwarded) {
				mDbGameAdapter.updateCharacter_AddCharacterRep(mCharacterModel.Id, 20);
				mRepAwarded = true;
			}
		} else if (mHosileCharacter.EnemyType == 6) {
			// Enemy type 6 follows the same pattern as type 5, with award ids 15 to 17.
			if (mHostileShip.ShipDisplayName.contains("Pain Forger")) {
				final int i = 15;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				c.close();
			} else if (mHostileShip.ShipDisplayName.contains("Anguish of the Depths")) {
				final int i = 16;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				c.close();
			} else if (mHostileShip.ShipDisplayName.contains("Rhaggash")) {
				final int i = 17;
				final Cursor c = mDbGameAdapter.fetchAwardsCheck(mCharacterModel.GameDifficult,
						mCharacterModel.Id, i);
				if (c.getCount() == 0) {
					mDbGameAdapter.createNewCharacterAward(mCharacterModel.Id,
							mCharacterModel.GameDifficult, mCharacterModel.DisplayName,
							MessageModel.AWARD_DESCS[i], i);
				}
				c.close();
			}
			// Type 6 gives 25 reputation, again only on the first draw.
			if (!mRepAwarded) {
				mDbGameAdapter.updateCharacter_AddCharacterRep(mCharacterModel.Id, 25);
				mRepAwarded = true;
			}
		}

		((TextView)this.findViewById(R.id.hostile_display_ship_max_crew)).setText(Integer.toString(mHostileShip.Crew_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_engine)).setText(Integer.toString(mHostileShip.Engines_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_guns)).setText(Integer.toString(mHostileShip.Guns_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_hold)).setText(Integer.toString(mHostileShip.Hold_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_hull)).setText(Integer.toString(mHostileShip.Hull_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_solar)).setText(Integer.toString(mHostileShip.Solar_Maximum));
		((TextView)this.findViewById(R.id.hostile_display_ship_max_torp)).setText(Integer.toString(mHostileShip.Torpedos_Maximum));

		((TextView)this.findViewById(R.id.hostile_display_ship_hull)).setText(Integer.toString(mHostileShip.Hull + mHostileShip.Armor));
		((TextView)this.findViewById(R.id.hostile_display_ship_crew)).setText(Integer.toString(mHostileShip.Crew));
		((TextView)this.findViewById(R.id.hostile_display_ship_engine)).setText(Integer.toString(mHostileShip.Engines));
		((TextView)this.findViewById(R.id.hostile_display_ship_guns)).setText(Integer.toString(mHostileShip.Guns));
		((TextView)this.findViewById(R.id.hostile_display_ship_hold)).setText(Integer.toString(mHostileShip.CurrentHold()));
		((TextView)this.findViewById(R.id.hostile_display_ship_solar)).setText(Integer.toString(mHostileShip.Solar));
		((TextView)this.findViewById(R.id.hostile_display_ship_torp)).setText(Integer.toString(mHostileShip.Torpedos));

		// A surrendered ship needs Hull above zero. The text reports its current hold total and
		// crew, the scrap value converted by CalculateSpaceCurrency, and the hostile character's
		// DisplayName.
		if (mHostileShip.Hull > 0) {
			((TextView)this.findViewById(R.id.combat_victory_desc)).setText(
					String.format("We are victorious in Combat against the %1$s. Their ship is intact and they have surrendered. " +
							"Their hold has %2$d Cargo units and there are %3$d surviving sailors.\n\n" +
							"Conscripted Crew members start as POOR rating. Depending on the Captain's Intimidating Skill, " +
							"the Morale of the Crew may drop as well.\n\n" +
							"We could destroy the vessel and sell the remains to a local Salvage Company for %4$s, however this " +
							"will earn the ire of the %5$s.",

							mHostileShip.ShipDisplayName,
							mHostileShip.CurrentHold(),
							mHostileShip.Crew,
							Common.CalculateSpaceCurrency(scrap),
							mHosileCharacter.DisplayName ));
		} else {
			((TextView)this.findViewById(R.id.combat_victory_desc)).setText(String.format("We are victorious in combat against the %s; however their ship has sunk. Only debris remains of her Crew and Cargo.", mHostileShip.ShipDisplayName));
		}

		// Contract type 3 with the hostile ship intact and crewed: make "leave" bold
		if (mContractModel != null) {
			// The leave button is bolded only while the hostile ship still has both hull and crew.
			if ((mContractModel.ContractType == 3) &&
					(mHostileShip.Hull > 0) &&
					(mHostileShip.Crew > 0)) {
				((Button)this.findViewById(R.id.combat_menu_button_abort2)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}
		}

		// Contract type 1: make "destroy" bold while the hostile ship is intact and crewed, otherwise "leave"
		if (mContractModel != null) {
			// For example, Hull 5 and Crew 0 bold leave rather than destroy. Bolding is never
			// cleared, so after a redraw both buttons can end up bold.
			if (mContractModel.ContractType == 1) {
				if ((mHostileShip.Hull > 0) && (mHostileShip.Crew > 0)) {
					((Button)this.findViewById(R.id.combat_menu_victory_button_destroy)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				} else {
					((Button)this.findViewById(R.id.combat_menu_button_abort2)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				}
			}
		}

	}

	/**
	 * Decides once, from the starting state, which buttons get listeners. Buttons that fail their
	 * test are disabled here and are never re-enabled by this class.
	 */
	private void bindButtons() {
		((Button)this.findViewById(R.id.sector_menu_status)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
				// KeepMusicOn is set before each switch to another screen and after each finish
				// call.
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		});
		// Enslaving needs more than 5 crew of your own, an intact and crewed enemy, and an
		// EnemyType other than 5 or 6.
		if ((mShipModel.Crew > 5) && (mHostileShip.Hull > 0) && (mHostileShip.Crew > 0)
				&& (mHosileCharacter.EnemyType != 5) && (mHosileCharacter.EnemyType != 6)) {
			((Button)this.findViewById(R.id.combat_menu_victory_button_enslave)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					connectDatabase();
					mDbGameAdapter.updateScore_Slaver(mCharacterModel.Id);
					// Free berths on the player's ship. For example, Crew_Maximum 40 and Crew 30
					// give 10 free berths.
					int crew = ((mShipModel.Crew_Maximum - mShipModel.Crew));
					// With 10 free berths and 25 enemy sailors, the player's crew becomes 40 and
					// the enemy keeps 15.
					if ((crew > 0) && (mHostileShip.Crew >= crew)) {
						mShipModel.Crew = mShipModel.Crew_Maximum;
						mHostileShip.Crew = (mHostileShip.Crew - crew);
						mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
					} else if ((crew > 0) && (mHostileShip.Crew < crew)) {
						mShipModel.Crew = mShipModel.Crew + mHostileShip.Crew;
						mHostileShip.Crew = 1;
						mDbGameAdapter.updateShip_Crew(mShipModel.Id, mShipModel.Crew, mShipModel.Crew_Maximum);
					}

					// Morale drops by one and the slaver score rises on every use, even when there
					// are no free berths and nobody is moved.
					mShipModel.ShipMorale = (mShipModel.ShipMorale - 1);
					mDbGameAdapter.updateShip_Morale(mShipModel.Id, mShipModel.ShipMorale);
					((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_enslave)).setEnabled(false);
					// The button is disabled first, then the redraw shows the new enemy crew
					// count.
					populateData();
				}
			});
		} else {
			((Button)this.findViewById(R.id.combat_menu_victory_button_enslave)).setEnabled(false);
		}


		// Looting needs an intact enemy hull; a sunk ship has both loot buttons disabled.
		if (mHostileShip.Hull > 0) {
			((Button)this.findViewById(R.id.combat_menu_victory_button_loot)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The cargo screen receives both ships and the character and sends back
					// updated copies, which onActivityResult reads.
					Intent i = new Intent(v.getContext(), CombatMenu_Victory_Cargo.class);
					i.putExtra("ship_model_extra", mShipModel);
					i.putExtra("ship2_model_extra", mHostileShip);
					i.putExtra("character_model_extra", mCharacterModel);
					KeepMusicOn = true;
					startActivityForResult(i, ACTIVITY_LOOTING);
				}
			});

			((Button)this.findViewById(R.id.combat_menu_victory_button_loot_all)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					connectDatabase();
					((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_loot_all)).setEnabled(false);
					// Collects one message per cargo type so a single toast can report the whole
					// transfer.
					final StringBuffer sb = new StringBuffer();

					// Each test compares the current hold plus a share of the enemy's goods with
					// Hold_Maximum, but moves the whole amount if it passes. For example, a hold
					// at 90 of 100 and 40 enemy rations gives 90 + 40/4 = 100, so all 40 move.
					// CurrentHold is re-read for each type, so earlier goods use up space for
					// later ones.
					if ((mShipModel.CurrentHold() + (mHostileShip.Hold_Rations / 4)) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Rations > 0) {
							sb.append(getString(R.string.looted_the_hold_of_water_fuel) + "\n\n");
							mShipModel.Hold_Rations = (mShipModel.Hold_Rations + mHostileShip.Hold_Rations);
							mHostileShip.Hold_Rations = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_water_fuel) + "\n\n");
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Artifacts) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Artifacts > 0) {
							sb.append(getString(R.string.looted_the_hold_of_artifacts) + "\n\n");
							mShipModel.Hold_Artifacts = (mShipModel.Hold_Artifacts + mHostileShip.Hold_Artifacts);
							mHostileShip.Hold_Artifacts = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_artifacts) + "\n\n");
					}
					if ((mShipModel.CurrentHold() + (mHostileShip.Hold_Weapons / 4)) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Weapons > 0) {
							sb.append(getString(R.string.looted_the_hold_of_weapons)+'\n'+'\n');
							mShipModel.Hold_Weapons = (mShipModel.Hold_Weapons + mHostileShip.Hold_Weapons);
							mHostileShip.Hold_Weapons = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_weapons)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + (mHostileShip.Hold_Lux_Rations / 2)) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Lux_Rations > 0) {
							sb.append(getString(R.string.looted_the_hold_of_luxury_rations)+'\n'+'\n');
							mShipModel.Hold_Lux_Rations = (mShipModel.Hold_Lux_Rations + mHostileShip.Hold_Lux_Rations);
							mHostileShip.Hold_Lux_Rations = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_luxury_rations)+'\n'+'\n');
					}
					// Electronics move with no capacity test.
					if ((mHostileShip.Hold_Electronics) > 0) {
						sb.append(getString(R.string.looted_the_hold_of_electronics)+'\n'+'\n');
						mShipModel.Hold_Electronics = (mShipModel.Hold_Electronics + mHostileShip.Hold_Electronics);
						mHostileShip.Hold_Electronics = 0;
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Crystals) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Crystals > 0) {
							sb.append(getString(R.string.looted_the_hold_of_crystals)+'\n'+'\n');
							mShipModel.Hold_Crystals = (mShipModel.Hold_Crystals + mHostileShip.Hold_Crystals);
							mHostileShip.Hold_Crystals = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_crystals)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Chemicals) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Chemicals > 0) {
							sb.append(getString(R.string.looted_the_hold_of_chemicals)+'\n'+'\n');
							mShipModel.Hold_Chemicals = (mShipModel.Hold_Chemicals + mHostileShip.Hold_Chemicals);
							mHostileShip.Hold_Chemicals = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_chemicals)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + (mHostileShip.Hold_Clothing / 2)) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Clothing > 0) {
							sb.append(getString(R.string.looted_the_hold_of_clothing)+'\n'+'\n');
							mShipModel.Hold_Clothing = (mShipModel.Hold_Clothing + mHostileShip.Hold_Clothing);
							mHostileShip.Hold_Clothing = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_clothing)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Metals) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Metals > 0) {
							sb.append(getString(R.string.looted_the_hold_of_metals)+'\n'+'\n');
							mShipModel.Hold_Metals = (mShipModel.Hold_Metals + mHostileShip.Hold_Metals);
							mHostileShip.Hold_Metals = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_metals)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Plants) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Plants > 0) {
							sb.append(getString(R.string.looted_the_hold_of_plants)+'\n'+'\n');
							mShipModel.Hold_Plants = (mShipModel.Hold_Plants + mHostileShip.Hold_Plants);
							mHostileShip.Hold_Plants = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_plants)+'\n'+'\n');
					}
					// Records also move with no capacity test.
					if (mHostileShip.Hold_Records > 0) {
						sb.append(getString(R.string.looted_the_hold_of_records)+'\n'+'\n');
						mShipModel.Hold_Records = (mShipModel.Hold_Records + mHostileShip.Hold_Records);
						mHostileShip.Hold_Records = 0;
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Spice) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Spice > 0) {
							sb.append(getString(R.string.looted_the_hold_of_spice)+'\n'+'\n');
							mShipModel.Hold_Spice = (mShipModel.Hold_Spice + mHostileShip.Hold_Spice);
							mHostileShip.Hold_Spice = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_spice)+'\n'+'\n');
					}
					if ((mShipModel.CurrentHold() + mHostileShip.Hold_Vodka) <= mShipModel.Hold_Maximum) {
						if (mHostileShip.Hold_Vodka > 0) {
							// The vodka messages are the last in the buffer, so no separator is
							// appended after them.
							sb.append(getString(R.string.looted_the_hold_of_vudka));
							mShipModel.Hold_Vodka = (mShipModel.Hold_Vodka + mHostileShip.Hold_Vodka);
							mHostileShip.Hold_Vodka = 0;
						}
					} else {
						sb.append(getString(R.string.not_enough_cargo_space_to_loot_vudka));
					}

					// Writes all 13 hold values by the character's ShipID, including types that
					// did not change in this pass.
					mDbGameAdapter.updateShip_Weapons(mCharacterModel.ShipID, mShipModel.Hold_Weapons);
					mDbGameAdapter.updateShip_Electronics(mCharacterModel.ShipID, mShipModel.Hold_Electronics);
					mDbGameAdapter.updateShip_Records(mCharacterModel.ShipID, mShipModel.Hold_Records);
					mDbGameAdapter.updateShip_Artifacts(mCharacterModel.ShipID, mShipModel.Hold_Artifacts);
					mDbGameAdapter.updateShip_Metals(mCharacterModel.ShipID, mShipModel.Hold_Metals);
					mDbGameAdapter.updateShip_Plants(mCharacterModel.ShipID, mShipModel.Hold_Plants);
					mDbGameAdapter.updateShip_Clothing(mCharacterModel.ShipID, mShipModel.Hold_Clothing);
					mDbGameAdapter.updateShip_Chemicals(mCharacterModel.ShipID, mShipModel.Hold_Chemicals);
					mDbGameAdapter.updateShip_Vodka(mCharacterModel.ShipID, mShipModel.Hold_Vodka);
					mDbGameAdapter.updateShip_Crystals(mCharacterModel.ShipID, mShipModel.Hold_Crystals);
					mDbGameAdapter.updateShip_Rations(mCharacterModel.ShipID, mShipModel.Hold_Rations);
					mDbGameAdapter.updateShip_Lux_Rations(mCharacterModel.ShipID, mShipModel.Hold_Lux_Rations);
					mDbGameAdapter.updateShip_Spice(mCharacterModel.ShipID, mShipModel.Hold_Spice);

					// An empty buffer shows no toast.
					if (sb.length() > 4) {
						Toaster.ShowOperationToast(CombatMenu_Victory.this, sb.toString(), R.drawable.wanted);
					}

					// The redraw shows the emptied enemy hold; the loot-all button stays disabled.
					populateData();

				}
			});
		} else {
			((Button)this.findViewById(R.id.combat_menu_victory_button_loot)).setEnabled(false);
			((Button)this.findViewById(R.id.combat_menu_victory_button_loot_all)).setEnabled(false);
		}

		// Destroying pays the scrap value computed in populateData, sets result 2 and scores the
		// kill before the screen closes.
		if (mHostileShip.Hull > 0) {
			((Button)this.findViewById(R.id.combat_menu_victory_button_destroy)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					connectDatabase();
					setResult(2);
					mDbGameAdapter.updateScore_Destroyer(mCharacterModel.Id);
					mCharacterModel.Credits += scrap;
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
					finish();
					KeepMusicOn = true;
				}
			});
		} else {
			((Button)this.findViewById(R.id.combat_menu_victory_button_destroy)).setEnabled(false);
		}
		// Rearming needs an intact enemy with torpedoes and a torpedo rack that is not yet full.
		// Guns are transferred as well.
		if (mHostileShip.Hull > 0 && mHostileShip.Torpedos > 0 && mShipModel.Torpedos < mShipModel.Torpedos_Maximum) {
			((Button)this.findViewById(R.id.combat_menu_victory_button_rearm)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					connectDatabase();
					// For example, 8 of 10 torpedoes plus 5 taken gives 13, which is capped to 10.
					// The enemy is set to 0 either way, so the surplus is lost; guns follow the
					// same rule.
					mShipModel.Torpedos += mHostileShip.Torpedos;
					if (mShipModel.Torpedos > mShipModel.Torpedos_Maximum) {
						mShipModel.Torpedos = mShipModel.Torpedos_Maximum;
					}
					mHostileShip.Torpedos = 0;
					mDbGameAdapter.updateShip_Torp(mShipModel.Id, mShipModel.Torpedos);
					mShipModel.Guns += mHostileShip.Guns;
					if (mShipModel.Guns > mShipModel.Guns_Maximum) {
						mShipModel.Guns = mShipModel.Guns_Maximum;
					}
					mHostileShip.Guns = 0;
					mDbGameAdapter.updateShip_Guns(mShipModel.Id, mShipModel.Guns);
					((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_rearm)).setEnabled(false);
					Toaster.ShowOperationToast(CombatMenu_Victory.this, getString(R.string.looted_rearm), R.drawable.cannon_shot);
				}
			});
		} else {
			((Button)this.findViewById(R.id.combat_menu_victory_button_rearm)).setEnabled(false);
		}

		((Button)this.findViewById(R.id.combat_menu_button_abort2)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				connectDatabase();
				// The exit confirmation is off unless the "confirm_victory_exit" preference is
				// set.
				mSP	= PreferenceManager.getDefaultSharedPreferences(v.getContext());
				boolean warning = mSP.getBoolean("confirm_victory_exit", false);
				if (warning) {
					final AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
					ald.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.leave_field_of_victory)
					.setMessage(MessageFormat.format(getString(R.string.depart_the_area_this_cannot_be_undone_any_cargo_not_transfered), mHostileShip.ShipDisplayName));
					// Only the positive button leaves; the negative button just closes the dialog.
					ald.setPositiveButton(R.string.depart_victory, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							saveAndFinish();
						}
					}).setNegativeButton(R.string.do_not_depart, null).show();
				} else {
					// Without the preference, leaving happens at once with no prompt.
					saveAndFinish();
				}
			}
		});

		((Button)this.findViewById(R.id.combat_menu_button_abort)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The second leave button always exits directly, with no confirmation.
				saveAndFinish();
			}
		});

		// Capture needs an intact hull and an EnemyType other than 5 or 6. The enemy's crew count
		// is not tested.
		if (mHostileShip.Hull > 0 && mHosileCharacter.EnemyType != 5 && mHosileCharacter.EnemyType != 6) {
			((Button)this.findViewById(R.id.combat_menu_victory_button_ship)).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					connectDatabase();

					// Capture is refused while the enemy ship holds more cargo than its own
					// maximum; some of it has to be looted first.
					if (mHostileShip.CurrentHold() > mHostileShip.Hold_Maximum) {
						Toaster.ShowHazardToast(CombatMenu_Victory.this, "The other ship is over loaded. We need to transfer some cargo off before we can take possession.", R.drawable.wanted);
					} else {
						AlertDialog.Builder ald = new AlertDialog.Builder(v.getContext());
						ald.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(R.string.really_change_ships)
						.setMessage(MessageFormat.format(getString(R.string.abandon_the_0_this_cannot_be_undone), mShipModel.ShipDisplayName, mShipModel.ShipDisplayName, mHostileShip.ShipDisplayName));
						ald.setPositiveButton(R.string.take_ship, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_loot)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_loot_all)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_destroy)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_rearm)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_ship)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.combat_menu_victory_button_enslave)).setEnabled(false);
								((Button)CombatMenu_Victory.this.findViewById(R.id.sector_menu_status)).setEnabled(false);
								((TableLayout)CombatMenu_Victory.this.findViewById(R.id.combat_victory_ship_table)).setVisibility(View.INVISIBLE);
								// The captured ship is placed in the player's current sector
								// before it is saved as a new record.
								mHostileShip.ShipSectorId = mShipModel.ShipSectorId;
								// The new record's id becomes the character's ship, and the old
								// ship is deleted next. The activity stays open with its actions
								// disabled and the ship table hidden, so the player leaves through
								// the leave buttons.
								long ship_id = ApGameDataManager.SaveShipToDatabase(mHostileShip.ShipDisplayName, mHostileShip, mDbGameAdapter, mCharacterModel.Id);
								mDbGameAdapter.updateCharacterShip(mCharacterModel.Id, ship_id);

								mDbGameAdapter.deleteShip(mShipModel.Id);
								mDbGameAdapter.updateScore_Ships(mCharacterModel.Id);
								mDbGameAdapter.updateScore_ShipCost(mCharacterModel.Id, mHostileShip.ShipCost);

								// Transfer the old crew; if it exceeds the new ship's maximum, cap it and lower morale
								if (mShipModel.Crew > mHostileShip.Crew_Maximum) {
									// The new ship's record is written with full crew, equal to
									// the hostile ship's Crew_Maximum.
									mDbGameAdapter.updateShip_Crew(ship_id, mHostileShip.Crew_Maximum, mHostileShip.Crew_Maximum);
									mShipModel.ShipMorale = mShipModel.ShipMorale - 1;
								} else {
									mDbGameAdapter.updateShip_Crew(ship_id, mShipModel.Crew, mShipModel.Crew_Maximum);
								}

								// Morale rises by one for each of hull and guns where the captured
								// ship beats the old one, on top of any drop for an oversized
								// crew.
								if (mShipModel.Hull < mHostileShip.Hull) { mShipModel.ShipMorale = mShipModel.ShipMorale + 1; }
								if (mShipModel.Guns < mHostileShip.Guns) { mShipModel.ShipMorale = mShipModel.ShipMorale + 1; }

								// The saved morale starts from the old ship's morale, not the
								// captured ship's.
								mDbGameAdapter.updateShip_Morale(ship_id, mShipModel.ShipMorale);								

								// If we received a ship in bad condition, toss us some solar and engines to make it work
								if ((mHostileShip.Solar == 0) || (mHostileShip.Engines == 0) || (mShipModel.Crew < 5)) {
									// Solar and engines below 3 are replaced by a dice roll plus
									// 2; higher values stay as they are.
									mHostileShip.Solar = ((mHostileShip.Solar < 3) ? (Common.TheDice.nextInt(2) + 2) : mHostileShip.Solar);
									mHostileShip.Engines = ((mHostileShip.Engines < 3) ? (Common.TheDice.nextInt(2) + 2) : mHostileShip.Engines);
									// The crew written here is the old crew capped at the new
									// ship's Crew_Maximum, matching the crew update above.
									mDbGameAdapter.updateShip_Combat(ship_id, mHostileShip.Hull, mHostileShip.Armor, mHostileShip.Engines, mHostileShip.Solar, Math.min(mShipModel.Crew, mHostileShip.Crew_Maximum), mHostileShip.Guns, mHostileShip.Torpedos, mHostileShip.Hold_Weapons);
								}

								mDbGameAdapter.createLogEntry(mCharacterModel.Id, mCharacterModel.Turn, 
										String.format("Today we have captured a new ship! In combat aboard the %s we defeated the %s, a beautiful craft which is now ours, Law be damned.", mShipModel.ShipDisplayName, mHostileShip.ShipDisplayName));

								// The capture is also logged in the character's journal under the
								// current turn and earns experience.
								mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
							}
						}).setNegativeButton(R.string.do_not_take_ship, null).show();
					}
				}
			});
		} else {
			((Button)this.findViewById(R.id.combat_menu_victory_button_ship)).setEnabled(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the cargo screen is handled; any other result leaves the models
		// unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case ACTIVITY_LOOTING:
				// Replaces all three models with the copies the cargo screen returned, so edits
				// made there become the state this screen shows and saves.
				Bundle extras = data.getExtras();
				mHostileShip    = (ShipModel)extras.getSerializable("ship2_model_extra");
				mShipModel    = (ShipModel)extras.getSerializable("ship_model_extra");
				mCharacterModel = (GameCharacterModel)extras.getSerializable("character_model_extra");
				connectDatabase();
				// The pirate score rises on each successful looting visit.
				mDbGameAdapter.updateScore_Pirate(mCharacterModel.Id);
				populateData();
				// Closes the database connection opened just above.
				disconnectDatabase();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press exits like the leave button, skipping any confirmation dialog;
		// repeated key events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			saveAndFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shared exit path: result 1 means the enemy is still intact and crewed, result 2 means it is
	 * sunk or has no crew.
	 */
	private void saveAndFinish() {
		if ((mHostileShip.Hull > 0) && (mHostileShip.Crew > 0)) {
			setResult(1);
			finish();
			KeepMusicOn = true;
		} else {
			// A sunk or crewless enemy counts as destroyed in the score, as the destroy button's
			// kills do.
			setResult(2);
			connectDatabase();
			mDbGameAdapter.updateScore_Destroyer(mCharacterModel.Id);
			disconnectDatabase();
			finish();
			KeepMusicOn = true;
		}
	}
}
