/*
 * Runs the in-sector action menu for one map tile. onCreate reads the dock, land and elevation
 * extras, fills the screen from the game models, bolds the button matching any contract here, and
 * picks a calm or stormy background from the sector rumour type. Each action handler refreshes the
 * models, usually rolls a turn result through RuleModel, spends one turn and one round of rations,
 * and then either toasts and redraws or hands the character and ship models to a combat, mutiny,
 * contract, docked or landed activity. Handlers that launch another activity null mShipModel and
 * mCharacterModel so the models are rebuilt on return, and onActivityResult routes each request
 * and result code to a redraw, a follow-on screen or finishing.
 */
package com.syderia.games.pirates.sector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.combat.CombatMenu;
import com.syderia.games.pirates.combat.CombatMutiny;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

/**
 * Fields used here but not declared here, such as mDbGameAdapter, mRegionModel, mRegionModelMeta,
 * mCharacterModel, mShipModel, mGame, mRumorSectorModel and KeepMusicOn, are inherited.
 */
public class SectorMenu extends SectorMenuBase {

	// Activity request codes
	protected static final int ACTIVITY_COMBAT = 0;
	protected static final int ACTIVITY_DOCK = 1;
	protected static final int ACTIVITY_LAND = 2;
	protected static final int ACTIVITY_CONTRACT = 3;
	private static final int ACTIVITY_MUTINY = 4;
	private static final int ACTIVITY_STATUS = 5;
	/**
	 * COMBAT_DOCK and COMBAT_LAND mark a fight started from a dock or land attempt, so
	 * onActivityResult can continue to the docked or landed screen after it.
	 */
	protected static final int ACTIVITY_COMBAT_DOCK = 6;
	protected static final int ACTIVITY_COMBAT_LAND = 7;

	// DB Fields
	private int dockId;
	/**
	 * dockId and landId are catalog indexes for this tile; 0 means none, which hides the matching
	 * button in populateData and falls through to the open-sea background.
	 */
	private int landId;
	/**
	 * Only the value 1 is tested, choosing the deep-sea background over the shallow-shore one when
	 * the tile has neither a dock nor land.
	 */
	private int elevation;

	// Models
	private final RuleModel mGameModel = new RuleModel();
	/**
	 * Set by populateContract only when a contract row exists for this character, sector and tile;
	 * it stays null otherwise, so every contract test below checks for null first.
	 */
	private ContractModel mContractModel;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sector_menu);

		// The launching intent must carry extras, since the bundle is read without a null check.
		Bundle extras = getIntent().getExtras();
		// Mode 1 opens the dock and mode 2 the land as soon as setup ends; any other value,
		// including the default 0, leaves the menu waiting for a button.
		int mode = extras.getInt("menmode", 0);
		// Get the menu to show
		dockId = extras.getInt("ksdid", 0);
		landId = extras.getInt("kslid", 0);
		elevation = extras.getInt("erlevation", 0);

		// Order matters: populateData loads the models and turn display that populateContract
		// reads, and the listeners are bound before the auto-launch at the end calls do_Dock or
		// do_Land.
		populateData();
		populateContract();
		bindButtons();

		// setup rumour model for this sector
		Cursor eventCursor = mDbGameAdapter.fetchEvent_Sector(
				mRegionModel.mId, mCharacterModel.Id);
		// An empty cursor falls back to the no-argument RumorSectorModel, so later code always has
		// a rumour model to read Type from.
		if (!eventCursor.isAfterLast()) {
			mRumorSectorModel = new RumorSectorModel(eventCursor);
		} else {
			mRumorSectorModel = new RumorSectorModel();
		}
		eventCursor.close();

		// set background, stormy for event types 6, 7 and 0
		if (mRumorSectorModel.Type == 6
				|| mRumorSectorModel.Type == 7
				|| mRumorSectorModel.Type == 0) {
			// A dock takes precedence over land, and land over elevation; for a dock, the catalog
			// PrinceRating of 0 picks the town without a castle and any other value the castle
			// view.
			if (dockId > 0) {
				if (SectorDockCatalog.GAME_REGIONS[dockId].PrinceRating == 0) {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_town_stormy_nocastle);
				} else {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_town_stormy_castle);
				}
			} else if (landId > 0) {
				// Even land ids use the bridge view and odd ids the island view, e.g. landId 4
				// gives the bridge and 5 the island.
				if (landId % 2 == 0) {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.bridge_atland_stormy);
				} else {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_island_stormy);
				}
			} else if (elevation == 1) {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.bridge_deep_sea_stormy);
			} else {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.distant_shore_shallow_stormy);
			}
		} else {
			// Same dock, land and elevation choice as the stormy branch, with the calm images.
			if (dockId > 0) {
				if (SectorDockCatalog.GAME_REGIONS[dockId].PrinceRating == 0) {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_town_calm_nocastle);
				} else {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_town_calm_castle);
				}
			} else if (landId > 0) {
				if (landId % 2 == 0) {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.bridge_atland_calm);
				} else {
					findViewById(R.id.container1).setBackgroundResource(
							R.drawable.at_island_calm);
				}
			} else if (elevation == 1) {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.bridge_deep_sea_calm);
			} else {
				findViewById(R.id.container1).setBackgroundResource(
						R.drawable.distant_shore_shallow_calm);
			}
		}

		// launch straight to dock / land
		if (mode == 1) {
			// start the dock
			do_Dock(findViewById(R.id.sector_menu_civilian_dock));
		} else if (mode == 2) {
			// start the land
			do_Land(findViewById(R.id.sector_menu_civilian_land));
		}
	}

	/**
	 * Loads the contract for this tile, resets five action buttons to normal weight and bolds the
	 * one matching ContractAction: 4 search, 0 land, 1 to 3 dock, 6 blockade, 5 inspect; any other
	 * value bolds none.
	 */
	private void populateContract() {
		// contracts
		Cursor contractCursor = mDbGameAdapter.fetchCharacterContracts(
				mCharacterModel.Id, mRegionModel.mId, mGame.TileX, mGame.TileY);
		if (!contractCursor.isAfterLast()) {
			mContractModel = new ContractModel(contractCursor);
		}
		contractCursor.close();

		((Button) findViewById(R.id.sector_menu_military_search)).setTypeface(
				Typeface.DEFAULT, 0);
		((Button) findViewById(R.id.sector_menu_civilian_land)).setTypeface(
				Typeface.DEFAULT, 0);
		((Button) findViewById(R.id.sector_menu_civilian_dock)).setTypeface(
				Typeface.DEFAULT, 0);
		((Button) findViewById(R.id.sector_menu_military_inspect)).setTypeface(
				Typeface.DEFAULT, 0);
		((Button) findViewById(R.id.sector_menu_military_blockade))
				.setTypeface(Typeface.DEFAULT, 0);

		// bold the button matching the contract action
		if (mContractModel != null) {
			if (mContractModel.ContractAction == 4) {
				((Button) findViewById(R.id.sector_menu_military_search))
						.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			} else if (mContractModel.ContractAction == 0) {
				((Button) findViewById(R.id.sector_menu_civilian_land))
						.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			} else if (mContractModel.ContractAction == 2
					|| mContractModel.ContractAction == 1
					|| mContractModel.ContractAction == 3) {
				((Button) findViewById(R.id.sector_menu_civilian_dock))
						.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			} else if (mContractModel.ContractAction == 6) {
				((Button) findViewById(R.id.sector_menu_military_blockade))
						.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			} else if (mContractModel.ContractAction == 5) {
				((Button) findViewById(R.id.sector_menu_military_inspect))
						.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			}
		}

	}

	/**
	 * Attempts to dock: finds or rebuilds the dock model, rolls the dock turn with the player's
	 * rank, charges one turn and rations, then starts combat or a mutiny, opens the docked screen,
	 * or stays on this menu.
	 */
	private void do_Dock(View v) {

		((Button) findViewById(R.id.sector_menu_civilian_dock))
				.setEnabled(false);

		// connect to db
		connectDatabase();
		// Models are refreshed before being read because an earlier launch may have nulled
		// mCharacterModel and mShipModel.
		populateModels();

		SectorDockModel mDockModel = null;
		// check cache, if present create model, if not null, check time stamp
		if (Cache.SectorDockCache.containsKey(dockId)) {
			mDockModel = Cache.SectorDockCache.get(dockId);

			// A cached model expires after a random age of 1000 plus 0 to 1559 turns, so an age
			// above 2559 always expires and 1000 or less never does; a creation turn later than
			// the current turn also discards it.
			if (mDockModel.TurnModelCreated + Common.TheDice.nextInt(1560)
					+ 1000 < mCharacterModel.Turn
					|| mDockModel.TurnModelCreated > mCharacterModel.Turn) {
				mDockModel = null;
			} else {
				// rations restocked
				int rations_boost = Common.TheDice.nextInt(mDockModel.EconRating
						+ mCharacterModel.GameDifficult + 1);
				rations_boost += mDockModel.Dock_Rations * mDockModel.EconRating
						/ 15;
				mDockModel.Dock_Rations += (rations_boost / 2 < mCharacterModel.Turn
						- mDockModel.TurnModelCreated ? (rations_boost / 2)
						: 0);
			}
		}

		// On a cache miss or expiry an existing dock row is loaded; otherwise the catalog entry is
		// used and a new row is written from its fields.
		if (mDockModel == null) {
			Cursor cDock = mDbGameAdapter.fetchDock(dockId);
			if (cDock.isAfterLast()) {
				// create new model
				mDockModel = SectorDockCatalog.GAME_REGIONS[dockId];
				// persist model
				mDbGameAdapter.createNewDock(mDockModel.Id,
						mDockModel.HallRating, mDockModel.HallName,
						mDockModel.ExchangeRating, mDockModel.ExchangeName,
						mDockModel.EconType, mDockModel.PrinceRating,
						mDockModel.PrinceName, mDockModel.SecurityRating,
						mDockModel.DisplayName, mDockModel.EconRating,
						mDockModel.SectorId, mDockModel.EmpireId);
			} else {
				mDockModel = new SectorDockModel(cDock);
			}
			// Every freshly loaded model gets the current turn and tile, which starts the expiry
			// clock checked above.
			mDockModel.TurnModelCreated = mCharacterModel.Turn;
			mDockModel.TileX = mGame.TileX;
			mDockModel.TileY = mGame.TileY;
			cDock.close();

			// Stored under the model's Id while lookups use dockId, so the two must agree for
			// later lookups to hit.
			Cache.SectorDockCache.put(mDockModel.Id, mDockModel);
		}

		// check rank
		Cursor rankCursor = mDbGameAdapter.fetchCharacterRank(
				mCharacterModel.Id, mRegionModel.mZone);
		// With no rank row a new rank for this character and zone is built, so AttemptDockTurn
		// always receives a rank model.
		RankModel mRankModel;
		if (!rankCursor.isAfterLast()) {
			mRankModel = new RankModel(rankCursor);
		} else {
			mRankModel = new RankModel(mCharacterModel.Id, mRegionModel.mZone);
		}
		rankCursor.close();

		// do encounter check
		int turnResult = mGameModel.AttemptDockTurn(mDbGameAdapter,
				mRegionModel, mShipModel, mCharacterModel, mRumorSectorModel,
				mDockModel, mRankModel);
		// costs one turn
		mCharacterModel.Turn++;
		// supplies
		doSuppliesUse(v);
		// The turn is saved after doSuppliesUse, which reads the in-memory ship and character and
		// may write rations, morale or crew.
		mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
				mCharacterModel.Turn);

		// process the event
		switch (turnResult) {
		// Combat starts when the player has 0 rep with this zone, when the enemy captain belongs
		// to this zone, or when Rank is 1 or less without Permit 1; any other rank leaves the
		// switch and docks normally.
		case 2: {
			// combat - just start combat with dock id
			Cursor c = mDbGameAdapter
					.fetchCharacterRank(mCharacterModel.Id, mRegionModel.mZone);
			RankModel mRank = new RankModel(mCharacterModel.Id,
					mRegionModel.mZone);
			if (!c.isAfterLast()) {
				mRank = new RankModel(c);
			}
			c.close();

			if (mRank.Rep != 0) {
				if (mRegionModel.mZone == mGameModel.TurnCombatCaptain.EmpireID) {
					startCombatActivity(v, ACTIVITY_COMBAT_DOCK);
					return;
				}
				if (mRank.Rank <= 1 && mRank.Permit != 1) {
					startCombatActivity(v, ACTIVITY_COMBAT_DOCK);
					return;
				}
				// ranked or permitted: no combat, dock instead
			} else {
				startCombatActivity(v, ACTIVITY_COMBAT_DOCK);
				return;
			}
			break;
		}
		case 5:
			// no encounter, dock
			break;
		case 7:
			// start mutiny
			startMutiny(v);
			return;
		// Any result other than 2, 5 or 7 ends the attempt here and leaves this menu open.
		default:
			return;
		}

		// go to sector docked
		Intent myIntent1 = new Intent(SectorMenu.this,
				SectorMenu_Docked.class);
		// Passing the dock model as an extra requires SectorDockModel to be Serializable or
		// Parcelable, so the docked screen receives its own copy of the state.
		myIntent1.putExtra("dock_model_extra", mDockModel);
		// clear models, regenerate
		mShipModel = null;
		mCharacterModel = null;
		// continue this event
		startActivityForResult(myIntent1, ACTIVITY_DOCK);

		KeepMusicOn = true;
	}

	/**
	 * Attempts a landing: rolls the land turn, charges one turn and rations, then on result 4
	 * opens the landed screen with a cached or rebuilt land model, on 2 starts combat and on 7 a
	 * mutiny; other results stay here.
	 */
	private void do_Land(View v) {

		((Button) findViewById(R.id.sector_menu_civilian_land)).setEnabled(
				false);

		// connect to db
		connectDatabase();
		populateModels();

		int turnResult = mGameModel.AttemptLandTurn(mDbGameAdapter,
				mRegionModel, mShipModel, mCharacterModel);
		// costs one turn
		mCharacterModel.Turn++;
		// supplies
		doSuppliesUse(v);
		mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
				mCharacterModel.Turn);

		// process the event
		switch (turnResult) {
		case 4:
			// go to landing menu
			Intent myIntent1 = new Intent(SectorMenu.this,
					SectorMenu_Landed.class);
			SectorLandModel mLandModel = null;
			// Land models expire sooner than docks, after 35 plus 0 to 99 turns, so an age above
			// 134 always expires and 35 or less never does.
			if (Cache.SectorLandCache.containsKey(landId)) {
				// get the model
				mLandModel = Cache.SectorLandCache.get(landId);
				// check time stamp
				if (mLandModel.TurnModelCreated + Common.TheDice.nextInt(100)
						+ 35 < mCharacterModel.Turn
						|| mLandModel.TurnModelCreated > mCharacterModel.Turn) {
					mLandModel = null;
				}

			}
			if (mLandModel == null) {
				Cursor cDock = mDbGameAdapter.fetchLand(landId);
				// Without a stored row the catalog entry is taken from a new SectorLandCatalog
				// instance and persisted before use.
				if (cDock.isAfterLast()) {
					// create new model
					SectorLandCatalog mLandCatalog = new SectorLandCatalog();
					mLandModel = mLandCatalog.GAME_REGIONS[landId];
					// persist model
					mDbGameAdapter.createNewLand(mLandModel.Id,
							mLandModel.ExplorerRating,
							mLandModel.GatherRating, mLandModel.CacheRating,
							mLandModel.Richness, mLandModel.Danger,
							mLandModel.DisplayName, mLandModel.SectorId);
				} else {
					mLandModel = new SectorLandModel(cDock);
					// In this method only a model loaded from a stored row is stamped with the
					// current turn.
					mLandModel.TurnModelCreated = mCharacterModel.Turn;
				}
				cDock.close();
				Cache.SectorLandCache.put(mLandModel.Id, mLandModel);
			}
			// SectorLandModel must be Serializable or Parcelable to travel as an extra to the
			// landed screen.
			myIntent1.putExtra("land_model_extra", mLandModel);
			// clear models, regenerate
			mShipModel = null;
			mCharacterModel = null;
			KeepMusicOn = true;
			startActivityForResult(myIntent1, ACTIVITY_LAND);
			break;
		// Combat uses ACTIVITY_COMBAT_LAND so that a matching result can resume the landing in
		// onActivityResult.
		case 2:
			startCombatActivity(v, ACTIVITY_COMBAT_LAND);
			break;
		case 7:
			// start mutiny
			startMutiny(v);
			break;
		}
	}

	/**
	 * Wires the menu buttons; dock and land delegate to do_Dock and do_Land, while inspect,
	 * blockade and search run their turn logic inline in their listeners.
	 */
	private void bindButtons() {
		Button abortButton = (Button) findViewById(R.id.sector_menu_cancel);
		abortButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				KeepMusicOn = true;
			}
		});

		// populate status and turn
		Button statusButton = (Button) findViewById(R.id.sector_menu_status);
		// Opens the status screen in writable mode; mCharacterModel is dropped so the next refresh
		// reloads it with any changes made there.
		statusButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent myIntent = new Intent(SectorMenu.this,
						StatusMenuCharacterTab.class);
				myIntent.putExtra("rw_char", true);
				KeepMusicOn = true;
				startActivityForResult(myIntent, ACTIVITY_STATUS);
				if (mCharacterModel != null)
					mCharacterModel = null;
			}
		});

		Button dockButton = (Button) findViewById(R.id.sector_menu_civilian_dock);
		dockButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				do_Dock(v);
			}
		});

		Button landButton = (Button) findViewById(R.id.sector_menu_civilian_land);
		landButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				do_Land(v);
			}
		});

		// AttemptInspectTurn
		Button inspectButton = (Button) findViewById(R.id.sector_menu_military_inspect);
		inspectButton.setOnClickListener(new View.OnClickListener() {

			// The button stays disabled until a later redraw enables it again, so repeated taps
			// cannot roll extra turns meanwhile.
			public void onClick(View v) {
				((Button) findViewById(R.id.sector_menu_military_inspect))
						.setEnabled(false);

				// connect to db
				connectDatabase();
				populateModels();

				// do the event!
				int turnResult = mGameModel.AttemptInspectTurn(mDbGameAdapter,
						mRegionModel, mCharacterModel, mShipModel,
						mRumorSectorModel);
				// costs one turn
				doSuppliesUse(v);
				// Unlike do_Dock, rations are used here before the turn counter is incremented.
				mCharacterModel.Turn++;
				// update character
				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
						mCharacterModel.Turn);

				// On result 8, each empire returned for conflict type 3 in this sector gains 1 to
				// 3 rep, plus another 1 to 3 and character XP when that rank has an Edict above 0;
				// empires with no rank row are skipped.
				if (turnResult == 8) {
					// success, improve standing with empires in conflict
					Cursor empireCursor = mDbGameAdapter
							.fetchEmpiresByConflictType(mRegionModel.mId,
									3,
									mCharacterModel.Id);
					// The cursors are walked with isAfterLast and moveToNext, which relies on the
					// adapter returning them positioned on the first row.
					while (!empireCursor.isAfterLast()) {
						// get rank
						Cursor rankCursor = mDbGameAdapter
								.fetchCharacterRank(
										mCharacterModel.Id,
										empireCursor.getInt(empireCursor
												.getColumnIndexOrThrow("_id")));
						if (!rankCursor.isAfterLast()) {
							RankModel mRank = new RankModel(rankCursor);
							mRank.Rep += Common.TheDice.nextInt(3) + 1;
							if (mRank.Edict > 0) {
								mRank.Rep += Common.TheDice.nextInt(3) + 1;
								mDbGameAdapter
										.updateCharacter_AddCharacterXp(mCharacterModel.Id);
							}
							mDbGameAdapter.updateCharacterRank(mRank.Id,
									mRank.Rep, mRank.Rank, mRank.Permit,
									mRank.Edict);
							Toaster.ShowRepToast(SectorMenu.this,
									MessageFormat.format(
											getString(R.string.your_spy_raid_assists_conflict),
											mRank.EmpireName),
									R.drawable.flag);
						}
						rankCursor.close();
						empireCursor.moveToNext();
					}
					empireCursor.close();
				}

				// process the event
				switch (turnResult) {
				// TurnResultsMessage is a static buffer filled by the rule engine; it is cleared
				// after showing so the same text is not toasted again later.
				case 1:
					Toaster.ShowOperationToast(SectorMenu.this,
							RuleModel.TurnResultsMessage, R.drawable.flag);
					RuleModel.TurnResultsMessage = "";
					// update turn
					populateTurn();
					break;
				case 2:
					// Enemy types 4 and 2 are moved into this sector's zone, with the name looked
					// up in EMPIRE_NAMES_LOOKUP by mZone, so the fight is against the local
					// empire.
					if (mGameModel.TurnCombatCaptain.EnemyType == 4
							|| mGameModel.TurnCombatCaptain.EnemyType == 2) {
						mGameModel.TurnCombatCaptain.EmpireID = mRegionModel.mZone;
						mGameModel.TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[mRegionModel.mZone];
						mGameModel.TurnCombatShip.ShipEmpireId = mRegionModel.mZone;
					}
					// will combat then go back to here, or to dock, or land
					startCombatActivity(v, ACTIVITY_COMBAT);
					break;
				case 7:
					startMutiny(v);
					break;
				case 8:
					// Outside zone 0 a success earns 1 to 3 records and commits a crime; a roll of
					// 3 gives XP even when the records do not fit.
					if (mRegionModel.mZone != 0) {
						Toaster.ShowOperationToast(SectorMenu.this,
								RuleModel.TurnResultsMessage, R.drawable.flag);
						RuleModel.TurnResultsMessage = "";

						int recordsEarn = Common.TheDice.nextInt(3) + 1;
						// The whole roll is dropped if it would exceed Hold_Maximum, e.g. 98 of
						// 100 held with a roll of 3 stores nothing.
						if (mShipModel.CurrentHold() + recordsEarn <= mShipModel.Hold_Maximum) {
							mDbGameAdapter.updateShip_Records(mShipModel.Id,
									mShipModel.Hold_Records + recordsEarn);
							mShipModel.Hold_Records += recordsEarn;
						}
						if (recordsEarn > 2) {
							mDbGameAdapter
									.updateCharacter_AddCharacterXp(mCharacterModel.Id);
						}
						// commit crime
						commitCrime();
					}
					// An inspect contract (action 5) counts Removes down and opens
					// Contract_Attempt at 0 or below, e.g. 1 becomes 0; otherwise a type 1 or 3
					// contract with Upgrade_Torp 7 or character type 4 or 5 gains 2 Removes.
					if (mContractModel != null
							&& mContractModel.ContractAction == 5) {
						// remove one from contract count
						mContractModel.Removes--;
						// The new count is saved before any launch, so it survives even if the
						// contract screen is cancelled.
						mDbGameAdapter.updateContractRemoves(
								mContractModel.Id, mContractModel.Removes);
						if (mContractModel.Removes <= 0) {
							// complete contract
							Intent myIntent = new Intent(SectorMenu.this,
									Contract_Attempt.class);
							myIntent.putExtra("game_model_extra",
									mContractModel);
							// clear models, regenerate
							mShipModel = null;
							mCharacterModel = null;
							KeepMusicOn = true;
							startActivityForResult(myIntent, ACTIVITY_CONTRACT);
						} else {
							populateTurn();
						}
					} else if (mContractModel != null
							&& (mContractModel.ContractType == 3 || mContractModel.ContractType == 1)
							&& (mShipModel.Upgrade_Torp == 7
									|| mCharacterModel.CharacterTypeId == 4 || mCharacterModel.CharacterTypeId == 5)) {
						// information on contract target
						// add 2 removes
						mContractModel.Removes += 2;
						mDbGameAdapter.updateContractRemoves(
								mContractModel.Id, mContractModel.Removes);
						Toaster.ShowOperationToast(SectorMenu.this,
								getString(R.string.information_gathered_regarding), R.drawable.globe);
						populateTurn();
					} else {
						populateTurn();
					}
					break;
				default:
					break;
				}
			}
		});
		// end inspect

		// AttemptBlockadeTurn
		Button blockadeButton = (Button) findViewById(R.id.sector_menu_military_blockade);
		blockadeButton.setOnClickListener(new View.OnClickListener() {

			// Unlike inspect, the sector rumour is reloaded before rolling so AttemptBlockadeTurn
			// sees the latest event row.
			public void onClick(View v) {
				int turnResult;
				((Button) findViewById(R.id.sector_menu_military_blockade))
						.setEnabled(false);

				// connect to db
				connectDatabase();
				populateModels();

				// get latest event info
				Cursor eventCursor = mDbGameAdapter.fetchEvent_Sector(
						mRegionModel.mId, mCharacterModel.Id);
				if (!eventCursor.isAfterLast()) {
					mRumorSectorModel = new RumorSectorModel(eventCursor);
				} else {
					mRumorSectorModel = new RumorSectorModel();
				}
				eventCursor.close();

				// do the event!
				turnResult = mGameModel.AttemptBlockadeTurn(mDbGameAdapter,
						mRegionModel, mCharacterModel, mShipModel,
						mRumorSectorModel);
				// costs one turn
				doSuppliesUse(v);
				mCharacterModel.Turn++;
				// update character
				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
						mCharacterModel.Turn);

				// Success commits a crime first, then pays bribes at 50 credits each and appends
				// the amount to TurnResultsMessage, which case 8 below shows and clears.
				if (turnResult == 8) {
					// success - reward the player with cash
					commitCrime();
					// Each nextInt bound is raised to at least 1, so a skill of 0 adds nothing. With
					// all three at 5, bribes range 0..12, paying up to 600 credits, and XP is
					// granted above 10.
					int bribes = Common.TheDice.nextInt(Math.max(1, mCharacterModel.Intimidate))
							+ Common.TheDice.nextInt(Math.max(1, mCharacterModel.Charisma))
							+ Common.TheDice.nextInt(Math.max(1, mCharacterModel.Negotiate));
					mCharacterModel.Credits += bribes * 50;
					if (bribes > 10)
						mDbGameAdapter
								.updateCharacter_AddCharacterXp(mCharacterModel.Id);
					// Credits are saved directly here, apart from the turn update above.
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id,
							mCharacterModel.Credits);
					RuleModel.TurnResultsMessage = RuleModel.TurnResultsMessage
							+ MessageFormat.format(
									getString(R.string.blockade_toast),
									Common.CalculateSpaceCurrency(bribes * 50),
									getString(mRegionModel.mNameRes));

					// success, improve standing with empires in conflict
					Cursor empireCursor = mDbGameAdapter
							.fetchEmpiresByConflictType(mRegionModel.mId,
									4,
									mCharacterModel.Id);
					// Conflict type 4 empires gain 1 to 3 rep, and another 1 to 3 when Rank is
					// above 0; unlike inspect, no XP is granted in this loop.
					while (!empireCursor.isAfterLast()) {
						// get rank
						Cursor rankCursor = mDbGameAdapter
								.fetchCharacterRank(
										mCharacterModel.Id,
										empireCursor.getInt(empireCursor
												.getColumnIndexOrThrow("_id")));
						if (!rankCursor.isAfterLast()) {
							RankModel mRank = new RankModel(rankCursor);
							mRank.Rep += Common.TheDice.nextInt(3) + 1;
							if (mRank.Rank > 0) {
								mRank.Rep += Common.TheDice.nextInt(3) + 1;
							}
							mDbGameAdapter.updateCharacterRank(mRank.Id,
									mRank.Rep, mRank.Rank, mRank.Permit,
									mRank.Edict);
							Toaster.ShowRepToast(SectorMenu.this, MessageFormat
									.format(getString(R.string.conflict_blockade),
											mRank.EmpireName), R.drawable.flag);
						}
						rankCursor.close();
						empireCursor.moveToNext();
					}
					empireCursor.close();

				}

				// process the event
				switch (turnResult) {
				case 1:
					Toaster.ShowOperationToast(SectorMenu.this,
							RuleModel.TurnResultsMessage, R.drawable.flag);
					RuleModel.TurnResultsMessage = "";
					populateTurn();
					break;
				case 2:
					if (mGameModel.TurnCombatCaptain.EnemyType == 4
							|| mGameModel.TurnCombatCaptain.EnemyType == 2) {
						mGameModel.TurnCombatCaptain.EmpireID = mRegionModel.mZone;
						mGameModel.TurnCombatCaptain.DisplayName = MessageModel.EMPIRE_NAMES_LOOKUP[mRegionModel.mZone];
						mGameModel.TurnCombatShip.ShipEmpireId = mRegionModel.mZone;
					}
					// will combat then go back to here, or to dock, or land
					startCombatActivity(v, ACTIVITY_COMBAT);
					break;
				case 7:
					// start mutiny
					startMutiny(v);
					break;
				// Blockade contracts (action 6) count down the same way as inspect contracts, but
				// there is no information-gathering branch here.
				case 8:
					// show turn results
					Toaster.ShowOperationToast(SectorMenu.this,
							RuleModel.TurnResultsMessage, R.drawable.flag);
					RuleModel.TurnResultsMessage = "";
					// check if player has to stop here for contracts
					if (mContractModel != null
							&& mContractModel.ContractAction == 6) {
						// remove one from contract count
						mContractModel.Removes--;
						mDbGameAdapter.updateContractRemoves(
								mContractModel.Id, mContractModel.Removes);
						if (mContractModel.Removes <= 0) {
							// complete contract
							Intent myIntent = new Intent(SectorMenu.this,
									Contract_Attempt.class);
							myIntent.putExtra("game_model_extra",
									mContractModel);
							// clear models, regenerate
							mShipModel = null;
							mCharacterModel = null;
							KeepMusicOn = true;
							startActivityForResult(myIntent, ACTIVITY_CONTRACT);
						} else {
							populateTurn();
						}
					} else {
						populateTurn();
					}
				}
			}
		});
		// end AttemptBlockadeTurn

		// AttemptSearchTurn
		Button searchButton = (Button) findViewById(R.id.sector_menu_military_search);
		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int turnResult;
				((Button) findViewById(R.id.sector_menu_military_search))
						.setEnabled(false);

				// connect to db
				connectDatabase();
				populateModels();

				// A search contract (action 4) skips the roll and forces result 6, which commits a
				// crime and opens Contract_Attempt.
				if (mContractModel != null
						&& mContractModel.ContractAction == 4) {
					// contract goto here
					turnResult = 6;
				} else {
					turnResult = mGameModel.AttemptSearchTurn(mDbGameAdapter,
							mRegionModel, mShipModel, mCharacterModel,
							mRumorSectorModel);
				}
				// costs one turn
				doSuppliesUse(v);
				// Rations are again charged before the turn is incremented and saved.
				mCharacterModel.Turn++;
				// update character
				mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id,
						mCharacterModel.Turn);

				if (turnResult == 6) {
					commitCrime();
				}

				// process the event
				switch (turnResult) {
				case 1:
					Toaster.ShowOperationToast(SectorMenu.this,
							RuleModel.TurnResultsMessage, R.drawable.flag);
					RuleModel.TurnResultsMessage = "";
					populateTurn();
					break;
				case 2:
					// will combat then go back to here, or to dock, or land
					startCombatActivity(v, ACTIVITY_COMBAT);
					break;
				case 7:
					// start mutiny
					startMutiny(v);
					break;
				// Reached both through the forced contract path and when AttemptSearchTurn itself
				// returns 6; either way the crime above has already been committed.
				case 6:
					// last target
					// prepare contract stuff
					Intent myIntent = new Intent(SectorMenu.this,
							Contract_Attempt.class);
					myIntent.putExtra("game_model_extra", mContractModel);
					// clear models, regenerate
					mShipModel = null;
					mCharacterModel = null;
					KeepMusicOn = true;
					startActivityForResult(myIntent, ACTIVITY_CONTRACT);
					break;
				}
			}
		});
		// end AttemptSearchTurn

	}

	/**
	 * Back without key repeat finishes the menu with no result set; held repeats and other keys go
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			KeepMusicOn = true;
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Model loading is delegated to connectGame; every action handler calls this before reading
	 * mCharacterModel or mShipModel.
	 */
	protected void populateModels() {
		connectGame();
	}

	/**
	 * Reloads the models and redraws the flag, grid reference and turn display; dock and land
	 * buttons appear only for a nonzero dockId or landId and are re-enabled after do_Dock or
	 * do_Land disabled them.
	 */
	@Override
	protected void populateData() {
		populateModels();

		Button allowDockButton = (Button) findViewById(R.id.sector_menu_civilian_dock);
		Button allowLandButton = (Button) findViewById(R.id.sector_menu_civilian_land);

		// shows empire flag
		((ImageView) findViewById(R.id.status_display_sector_flag))
				.setImageResource(Common.IconHelper.GetFlagIcon(
						mRegionModel.mZone, getResources()));
		// show grid ref
		((TextView) findViewById(R.id.sector_menu_display_grid_ref))
				.setText(Common.CalculatePlayerCoordinates(mGame.TileX,
						mGame.TileY));

		// populateTurn reads the models loaded just above, so it must run after populateModels.
		populateTurn();

		if (dockId != 0) {
			allowDockButton.setVisibility(View.VISIBLE);
		} else {
			allowDockButton.setVisibility(View.GONE);
		}

		if (landId != 0) {
			allowLandButton.setVisibility(View.VISIBLE);
		} else {
			allowLandButton.setVisibility(View.GONE);
		}

		// re-enable landing and docking buttons
		allowDockButton.setEnabled(true);
		allowLandButton.setEnabled(true);

	}

	/**
	 * Redraws the sector name with the date for the current turn, sets the military buttons from
	 * sector type, contract and dockId, and bolds the status button once Experience passes the
	 * exp_list_pref threshold.
	 */
	private void populateTurn() {
		// show turn chip
		((TextView) findViewById(R.id.sector_menu_docked_display_name))
				.setText(new StringBuilder()
						.append(getString(mRegionModel.mNameRes))
						.append(" ")
						.append("\n")
						.append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn))
						.append(" ").toString());

		((Button) findViewById(R.id.sector_menu_military_search))
				.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.sector_menu_military_search))
				.setEnabled(true);

		// Sector types 3 and 4 allow inspect only for a type 1 or 3 contract with Upgrade_Torp 7
		// or character type 4 or 5, the same test used after a successful inspect.
		if (!(mRegionModelMeta.SectorTypeId == 3 || mRegionModelMeta.SectorTypeId == 4)) {
			((Button) findViewById(R.id.sector_menu_military_inspect))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.sector_menu_military_inspect))
					.setEnabled(true);
		} else {
			// otherwise show only for a matching contract
			if (mContractModel != null
					&& (mContractModel.ContractType == 3 || mContractModel.ContractType == 1)
					&& (mShipModel.Upgrade_Torp == 7
							|| mCharacterModel.CharacterTypeId == 4 || mCharacterModel.CharacterTypeId == 5)) {
				((Button) findViewById(R.id.sector_menu_military_inspect))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.sector_menu_military_inspect))
						.setEnabled(true);
			} else {
				((Button) findViewById(R.id.sector_menu_military_inspect))
						.setVisibility(View.GONE);
			}
		}

		if (dockId != 0) {
			((Button) findViewById(R.id.sector_menu_military_blockade))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.sector_menu_military_blockade))
					.setEnabled(true);
		} else {
			((Button) findViewById(R.id.sector_menu_military_blockade))
					.setVisibility(View.GONE);
		}

		// The threshold is stored as a string, defaulting to "3", and parsed with parseInt, which
		// throws NumberFormatException on a non-numeric value; with the default, Experience 4
		// bolds the button.
		SharedPreferences mSP = PreferenceManager
				.getDefaultSharedPreferences(this);
		// bold status button if levelled
		if (mCharacterModel.Experience > Integer.parseInt(mSP.getString(
				"exp_list_pref", "3"))) {
			((Button) findViewById(R.id.sector_menu_status)).setTypeface(
					Typeface.DEFAULT, Typeface.BOLD);
		} else {
			((Button) findViewById(R.id.sector_menu_status)).setTypeface(
					Typeface.DEFAULT, Typeface.NORMAL);
		}
		((Button) findViewById(R.id.sector_menu_military_blockade))
				.setVisibility(View.GONE);
		((Button) findViewById(R.id.sector_menu_military_inspect))
				.setVisibility(View.GONE);

	}

	/**
	 * Charges one turn of rations: need starts at Crew over 45 plus Intimidate, e.g. 100 crew with
	 * Intimidate 5 needs 2.0, then zone, cap, engine and solar adjustments apply before useRations
	 * draws it.
	 */
	private void doSuppliesUse(View v) {
		// The float casts keep the division fractional; integer division would round small crews
		// down to 0.
		float rationsNeeded = (mShipModel.Crew / ((float) 45 + (float) mCharacterModel.Intimidate));

		// zone 0 uses more rations
		if (mRegionModel.mZone == 0)
			rationsNeeded += 0.85f;

		// Above 6 only the fraction is kept on a fixed base, e.g. 7.3 outside zone 0 becomes 3.84
		// + 0.3 = 4.14, and difficulty 1 or lower adds 1.
		if (rationsNeeded > 6f) {
			// cap the whole part, keep the fraction
			if (mRegionModel.mZone == 0) {
				rationsNeeded = (float) (5.539999961853027
						+ (rationsNeeded - Math.floor(rationsNeeded)));
			} else {
				rationsNeeded = (float) (3.8399999141693115
						+ (rationsNeeded - Math.floor(rationsNeeded)));
			}

			if (mCharacterModel.GameDifficult <= 1) {
				rationsNeeded += 1.0f;
			}
		}
		// bonus rations for engine power
		if (mShipModel.Engines > 30) {
			rationsNeeded -= 1.45f;
		} else if (mShipModel.Engines > 20) {
			rationsNeeded -= 0.89f;
		}

		// extra rations if solar damaged
		if (mShipModel.Solar != mShipModel.Solar_Maximum) {
			rationsNeeded += 0.33;
		}

		// bonus rations if engines undamaged, extra if damaged
		if (mShipModel.Engines == mShipModel.Engines_Maximum) {
			rationsNeeded -= 0.35f;
		} else {
			rationsNeeded += 0.83;
		}

		// Clamped at 0 so the draw never adds rations.
		if (rationsNeeded < 0) {
			rationsNeeded = 0f;
		}

		// On success the new ShipRations and Hold_Rations are saved; on failure the morale check
		// decides between luxury rations, lost morale or dead crew.
		if (mShipModel.useRations(rationsNeeded)) {
			mDbGameAdapter.updateShip_UnpackRations(mShipModel.Id,
					mShipModel.ShipRations, mShipModel.Hold_Rations);
		} else {
			// check morale to see if we *don't* die
			if (!mGameModel.CheckMorale(mShipModel.Crew,
					mShipModel.ShipMorale, mCharacterModel.Charisma,
					mCharacterModel.Wisdom, mCharacterModel.Negotiate,
					mCharacterModel.Intimidate, mShipModel.Crew_Maximum)) {
				// check for lux rations
				if (mShipModel.Hold_Lux_Rations > mShipModel.Crew / (float) 45) {
					// A false CheckMorale result draws Crew over 45 luxury rations, e.g. 90 crew
					// uses 2.0, if strictly more are held; otherwise morale falls by 1.
					mShipModel.Hold_Lux_Rations -= mShipModel.Crew / (float) 45;
					mDbGameAdapter.updateShip_Lux_Rations(mShipModel.Id,
							mShipModel.Hold_Lux_Rations);
				} else {
					mShipModel.ShipMorale -= 1;
					mDbGameAdapter.updateShip_Morale(mShipModel.Id,
							mShipModel.ShipMorale);
					// Morale 3 or more gets the drop warning, 1 or 2 the critical warning, and 0
					// or below no toast.
					if (mShipModel.ShipMorale > 2) {
						Toaster.ShowRationsToast(SectorMenu.this, getString(R.string.water_fuel_critically_low_and_morale_drops),
								R.drawable.wanted);
					} else if (mShipModel.ShipMorale > 0) {
						Toaster.ShowRationsToast(SectorMenu.this, getString(R.string.morale_critically_low),
								R.drawable.wanted);
					}
				}
			} else {
				// check to see who dies
				int dead = mGameModel.CheckDead(mShipModel.Crew);
				// A true CheckMorale result removes CheckDead's count from the crew and saves it;
				// the toast appears only when someone died.
				mShipModel.Crew = mShipModel.Crew - dead;
				mDbGameAdapter.updateShip_Crew(mShipModel.Id,
						mShipModel.Crew, mShipModel.Crew_Maximum);
				if (dead > 0) {
					Toaster.ShowExtremeHazardToast(SectorMenu.this,
							MessageFormat.format(
									getString(R.string.water_fuel_critical_crew_die), dead),
							R.drawable.wanted);
				}
			}
		}
	}

	/**
	 * The database is opened for the whole callback and closed at its end; branches are tested in
	 * order, so a 999 result always wins and only the first match runs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		connectDatabase();
		// 999 is passed up with setResult so a parent screen handling the same code also finishes.
		if (resultCode == 999) {
			// Need to close the whole game
			setResult(999);
			finish();
			KeepMusicOn = true;
		} else if (requestCode == ACTIVITY_COMBAT) {
			// returning from combat
			populateData();
		} else if (resultCode == ACTIVITY_STATUS
				&& requestCode == ACTIVITY_COMBAT_LAND) {
			// After a land-started fight, a result code equal to ACTIVITY_STATUS (5) continues
			// into the landed screen, taking any cached land model without the expiry check used
			// in do_Land.
			populateData();
			// start the land
			// go to landing menu
			Intent myIntent1 = new Intent(SectorMenu.this, SectorMenu_Landed.class);
			SectorLandModel mLandModel = null;
			if (Cache.SectorLandCache.containsKey(landId)) {
				// get the model
				mLandModel = Cache.SectorLandCache.get(landId);
			} else {
				Cursor cDock = mDbGameAdapter.fetchLand(landId);
				if (cDock.isAfterLast()) {
					// create new model
					SectorLandCatalog mLandCatalog = new SectorLandCatalog();
					mLandModel = mLandCatalog.GAME_REGIONS[landId];
					// persist model
					mDbGameAdapter.createNewLand(mLandModel.Id,
							mLandModel.ExplorerRating,
							mLandModel.GatherRating, mLandModel.CacheRating,
							mLandModel.Richness, mLandModel.Danger,
							mLandModel.DisplayName, mLandModel.SectorId);
				} else {
					mLandModel = new SectorLandModel(cDock);
				}
				// Here the creation turn is stamped whether the model came from the catalog or a
				// stored row.
				mLandModel.TurnModelCreated = mCharacterModel.Turn;
				cDock.close();
				Cache.SectorLandCache.put(mLandModel.Id, mLandModel);
			}
			myIntent1.putExtra("land_model_extra", mLandModel);
			// clear models, regenerate
			mShipModel = null;
			mCharacterModel = null;
			KeepMusicOn = true;
			startActivityForResult(myIntent1, ACTIVITY_LAND);
		} else if (resultCode == ACTIVITY_STATUS
				&& requestCode == ACTIVITY_COMBAT_DOCK) {
			// The dock continuation passes sector, character and ship models alongside the dock
			// model, which do_Dock does not.
			populateData();
			// start the dock
			// go to dock menu
			Intent myIntent1 = new Intent(SectorMenu.this,
					SectorMenu_Docked.class);
			SectorDockModel mDockModel;
			if (Cache.SectorDockCache.containsKey(dockId)) {
				// get the model
				mDockModel = Cache.SectorDockCache.get(dockId);
			} else {
				Cursor cDock = mDbGameAdapter.fetchDock(dockId);
				if (cDock.isAfterLast()) {
					// create new model
					mDockModel = SectorDockCatalog.GAME_REGIONS[dockId];
					// persist model
					mDbGameAdapter.createNewDock(mDockModel.Id,
							mDockModel.HallRating, mDockModel.HallName,
							mDockModel.ExchangeRating, mDockModel.ExchangeName,
							mDockModel.EconType, mDockModel.PrinceRating,
							mDockModel.PrinceName, mDockModel.SecurityRating,
							mDockModel.DisplayName, mDockModel.EconRating,
							mDockModel.SectorId, mDockModel.EmpireId);
				} else {
					mDockModel = new SectorDockModel(cDock);
				}
				cDock.close();
				// cache it
				Cache.SectorDockCache.put(dockId, mDockModel);
			}
			myIntent1.putExtra("sector_model_extra", mRegionModel);
			myIntent1.putExtra("dock_model_extra", mDockModel);
			myIntent1.putExtra("character_model_extra", mCharacterModel);
			myIntent1.putExtra("ship_model_extra", mShipModel);
			// clear models, regenerate
			mShipModel = null;
			mCharacterModel = null;
			KeepMusicOn = true;
			startActivityForResult(myIntent1, ACTIVITY_DOCK);
		} else if (requestCode == ACTIVITY_COMBAT_LAND
				|| requestCode == ACTIVITY_COMBAT_DOCK) {
			// other combat results
			populateData();
		} else if ((resultCode == Activity.RESULT_OK)
				&& (requestCode == ACTIVITY_DOCK || requestCode == ACTIVITY_LAND)) {
			// A docked or landed screen returning RESULT_OK finishes this menu with RESULT_OK too;
			// other results from them match no branch and only close the database.
			setResult(Activity.RESULT_OK);
			finish();
			KeepMusicOn = true;
		} else if (requestCode == ACTIVITY_MUTINY
				&& resultCode == Activity.RESULT_OK) {
			// mutiny finished
			populateData();
		} else if (requestCode == ACTIVITY_STATUS
				&& resultCode == Activity.RESULT_OK) {
			// status update
			populateData();
		} else if (requestCode == ACTIVITY_CONTRACT
				&& resultCode == Activity.RESULT_OK) {
			// completed contract
			setResult(Activity.RESULT_OK);
			// A completed contract passes RESULT_OK up and closes the menu, while result 0 below
			// just redraws it.
			finish();
			KeepMusicOn = true;
		} else if (requestCode == ACTIVITY_CONTRACT && resultCode == 0) {
			// not complete
			populateData();
		}
		// Runs on every path, including those that finished or launched another activity.
		disconnectDatabase();
	}

	/**
	 * Packs the player's character and ship, the rule engine's TurnCombatCaptain and
	 * TurnCombatShip, and the sector into the combat intent, then nulls the player models; the
	 * request code decides how onActivityResult resumes.
	 */
	private void startCombatActivity(View v, int activity) {
		// form intents for combat
		Intent myIntent2 = new Intent(SectorMenu.this, CombatMenu.class);
		myIntent2.putExtra("character_sector_id", mRegionModel.mId);
		myIntent2.putExtra("character_model_extra", mCharacterModel);
		myIntent2.putExtra("ship_model_extra", mShipModel);
		myIntent2.putExtra("character2_model_extra", mGameModel.TurnCombatCaptain);
		myIntent2.putExtra("ship2_model_extra", mGameModel.TurnCombatShip);
		myIntent2.putExtra("sector_model_extra", mRegionModel);
		// clear models, regenerate
		mShipModel = null;
		mCharacterModel = null;

		KeepMusicOn = true;
		startActivityForResult(myIntent2, activity);
	}

	// start the mutiny screen
	private void startMutiny( View v) {
		// Sends the character and ship to CombatMutiny; a RESULT_OK return triggers populateData
		// to reload them.
		Intent myIntentM = new Intent(SectorMenu.this, CombatMutiny.class);
		myIntentM.putExtra("character_model_extra", mCharacterModel);
		myIntentM.putExtra("ship_model_extra", mShipModel);
		// clear models, regenerate
		mShipModel = null;
		mCharacterModel = null;
		KeepMusicOn = true;
		startActivityForResult(myIntentM, ACTIVITY_MUTINY);
	}

	/**
	 * Costs 1 rep with the sector's empire; zone 0 or a missing rank row changes nothing. Below
	 * -10 rep a rank above 0 drops by one on each further crime and a log entry is written, e.g.
	 * Rep -10 and Rank 2 become -11 and 1.
	 */
	protected void commitCrime() {
		// commit some crime
		// reduce rep
		if (mRegionModel.mZone != 0) {
			// get rank
			Cursor rankCursor = mDbGameAdapter.fetchCharacterRank(
					mCharacterModel.Id, mRegionModel.mZone);
			if (!rankCursor.isAfterLast()) {
				RankModel mRank = new RankModel(rankCursor);
				mRank.Rep--;
				if (mRank.Rep < -10 && mRank.Rank > 0) {
					// de-level
					mRank.Rank--;
					// create log record
					mDbGameAdapter.createLogEntry(mCharacterModel.Id,
							mCharacterModel.Turn,
							getString(R.string.log_entry_rank_loss));
				}
				// Rep, rank, permit and edict are written back together, so the unchanged permit
				// and edict keep their loaded values.
				mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep,
						mRank.Rank, mRank.Permit, mRank.Edict);
			}
			rankCursor.close();
		}
	}
}
