/*
 * Runs the region map screen: it picks tile and button sizes for the display density, builds the
 * map for the current region, and moves the player between regions and toward chosen targets.
 * onCreate sets up the layout and calls startMap. startMap reads the region and its metadata from
 * RegionCatalog by mGame.RegionId, gathers zone blocks and builds a RegionViewModel.
 * readyRegionCellMap then swaps in a fresh RegionSurfaceView with a dpad overlay. onResume
 * reconnects the view to the database, refreshes blocks and the HUD, and applies any move target
 * that the mini map returned. It then posts runnable r until the paused surface restarts, and
 * onPause pauses the surface and saves the game state.
 */
package com.syderia.games.pirates.maps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.act.EncounterMediator;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.PirateTileSetCatalog;
import com.syderia.games.pirates.catalog.RandomDialogCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.combat.GameOver;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.pirates.status.StatusMenuContracts;
import com.syderia.games.pirates.status.StatusMenuRumors;
import com.syderia.games.pirates.status.StatusMenuScore;
import com.syderia.games.pirates.util.MusicManager;
import com.syderia.games.pirates.views.RegionSurfaceView;
import com.syderia.games.scrollmap.IScrollMap;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.trigger.RegionTrigger;
import com.syderia.games.storyteller.model.block.trigger.RegionZoneTrigger;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.ImageManager;
import com.syderia.games.storyteller.viewmodel.RegionViewModel;

import java.util.ArrayList;

/**
 * The overridden navigation, block, HUD and image-manager callbacks are how RegionSurfaceView and
 * shared game code reach this screen.
 */
public class RegionEngine extends GameActivity implements IScrollMap {
	/**
	 * GAME_REGIONS and REGION_METADATA are both indexed by the same region id, so every lookup
	 * here uses mGame.RegionId or a neighbour id for both arrays.
	 */
	RegionCatalog rCat = new RegionCatalog();
	/**
	 * Replaced with a new instance by each readyRegionCellMap call; every handler reads the field
	 * at call time, so they act on the newest view.
	 */
	private RegionSurfaceView cellMapView = null;

	/**
	 * map, current and metaCurrent describe the same region and are reassigned together by
	 * startMap and populateTurn.
	 */
	private RegionViewModel map;
	private RegionModel current;
	private RegionMetadataModel metaCurrent;

	private TextView txt_date;
	private TextView txt_status;
	private ImageView windCompass;
	private View dpad;
	/**
	 * Button size in pixels chosen per density in onCreate; multiples of it decide which optional
	 * menu buttons fit on screen.
	 */
	private int btnSize;

	/**
	 * myBlockModels is looked up by block id, both for database rows and for the twelve block
	 * slots of a region.
	 */
	BlockCatalog mBlocks = new BlockCatalog();
	/**
	 * Holds the last block matched while preparing region blocks, the one a region trigger fires
	 * for.
	 */
	private BlockModel activeBlock;

	/**
	 * Static and overwritten in onCreate for each density, so the latest created screen sets the
	 * values every reader sees.
	 */
	public static int maxTileSize = 64;
	public static int tileSizeSkip = 1;

	/**
	 * Filled from the display's heightPixels and compared with multiples of btnSize.
	 */
	private int widthPixels;

	// Pending move target returned by the mini map
	private boolean movementRequest;
	/**
	 * Set in onActivityResult when the mini map returns a target, and consumed in onResume once
	 * the map view is live again.
	 */
	private int movementRequestX;
	private int movementRequestY;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// Don't create if the game is already over
		if (mCharacterModel.CharacterStatus == 2) {
			finish();
		} else {

			// These three block rows are written on every creation, before prepareRegionZoneBlocks
			// reads this game's blocks by region.
			mDbGameAdapter.insertNewGameBlock(303, 15, 0);
			mDbGameAdapter.insertNewGameBlock(304, 2, 0);
			mDbGameAdapter.insertNewGameBlock(305, 29, 0);

			setContentView(R.layout.main_scrollmap);

			MusicManager.initSounds(this);

			RandomDialogCatalog.indexDialogs();

			SeekBar s = (SeekBar) findViewById(R.id.seekBar1);

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// Each density sets the zoom seek bar range and start point, the tile limits and the
			// button size. On xhdpi, a seek of 6 later gives cells of (6+2)*8 = 64 pixels.
			if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH || metrics.densityDpi == DisplayMetrics.DENSITY_TV) {
				// hdpi
				GameLogger.PerformLog("HDPI");
				btnSize = 80;
				s.setMax(6);
				s.setProgress(6);
				maxTileSize = 64;
				tileSizeSkip = 1;
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				// xhdpi
				GameLogger.PerformLog("XHDPI");
				btnSize = 110;
				s.setMax(10);
				s.setProgress(6);
				maxTileSize = 96;
				tileSizeSkip = 2;
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
				// xxhdpi
				GameLogger.PerformLog("XXHDPI");
				btnSize = 160;
				s.setMax(14);
				s.setProgress(6);
				maxTileSize = 128;
				tileSizeSkip = 4;
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				GameLogger.PerformLog("MDPI");
				btnSize = 72;
				s.setMax(6);
				s.setProgress(4);
				maxTileSize = 64;
				// Medium and low density share the values of the fallback branch except the start
				// progress, which is 4 here and 6 there.
				tileSizeSkip = 16;
			} else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
				GameLogger.PerformLog("LDPI");
				btnSize = 72;
				s.setMax(6);
				s.setProgress(4);
				maxTileSize = 64;
				tileSizeSkip = 16;
			} else {
				GameLogger.PerformLog("UNKNOWN DPI!");
				btnSize = 72;
				s.setMax(6);
				s.setProgress(6);
				maxTileSize = 64;
				tileSizeSkip = 16;
			}

			// On hdpi, btnSize 80, a height above 480 shows the contract and rumor buttons, and
			// above 400 only the contract button. Anything smaller leaves both at their layout
			// visibility.
			widthPixels = metrics.heightPixels;
			if (widthPixels > btnSize * 6) {
				findViewById(R.id.scroll_map_contract_button).setVisibility(View.VISIBLE);
				findViewById(R.id.scroll_map_rumor_button).setVisibility(View.VISIBLE);
			} else if (widthPixels > btnSize * 5) {
				findViewById(R.id.scroll_map_contract_button).setVisibility(View.VISIBLE);
			}

			s.setSecondaryProgress(0);

			s.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					GameLogger.PerformLog("SEEK: " + seekBar.getProgress());
					// The map is 60 cells on each side, so progress 6 gives 64-pixel cells and a
					// 3840-pixel map.
					cellMapView.cellWidth = (seekBar.getProgress() + 2) * 8;
					cellMapView.cellHeight = (seekBar.getProgress() + 2) * 8;
					int currHeight = (cellMapView.cellHeight) * 60;
					int currWidth = (cellMapView.cellWidth) * 60;

					// Grow the cells until the 60x60 map fills the view
					int deg = 0;
					// setProgress(deg) feeds back into getProgress on the next pass, so the size
					// grows faster than one step per pass. From progress 0 with a 1200-pixel-high
					// view, the first pass gives (0+2+1)*8 = 24-pixel cells, a 1440-pixel map, and
					// the loop ends with progress 1.
					while ((currHeight < cellMapView.getHeight()) || (currWidth < cellMapView.getWidth())) {
						deg++;
						cellMapView.cellWidth = (seekBar.getProgress() + 2 + deg) * 8;
						cellMapView.cellHeight = (seekBar.getProgress() + 2 + deg) * 8;
						currHeight = (cellMapView.cellHeight) * 60;
						currWidth = (cellMapView.cellWidth) * 60;
						seekBar.setProgress(deg);
					}
					// Recentre after the resize so the ship stays in view at the new cell size.
					cellMapView.CenterMap();
					cellMapView.ForceDraw();
				}
			});

			// startMap indexes the catalog arrays by RegionId, so a stored 0 is moved to region 1
			// first.
			if (mGame.RegionId == 0) {
				mGame.RegionId = 1;
			}

			// The view is only built when a ship model exists. Arrival -1 marks a fresh start,
			// while region changes pass 0 to 3.
			if (mShipModel != null) {
				startMap(-1);
			}
		}
	}

	@Override
	protected void onResume() {
		GameLogger.PerformLog("RegionEngine::protected void onResume()");
		super.onResume();

		// Go to the game over screen if the game is already over
		if (mCharacterModel.CharacterStatus == 2) {
			Intent mi = new Intent(this, GameOver.class);
			// Set before opening another screen, as the menu handlers do, so the move to GameOver
			// is marked to keep the music on.
			KeepMusicOn = true;
			// connectGame in super.onResume has started it already when it finished this screen.
			if (!isFinishing()) startActivity(mi);
			finish();
		} else {

			// Restarts the game music through the shared handler each time the screen returns.
			mHandler.post(musicGameRunner);

			// The database link is renewed before the block refresh below, which reads blocks
			// through mDbGameAdapter and pushes them into the view.
			cellMapView.connectDatabase(mDbGameAdapter, mGame);
			cellMapView.CenterMap();

			refreshRegionZoneBlocks();

			// Looked up before updateHUD, whose UI-thread runnable writes into these views.
			txt_date = (TextView) findViewById(R.id.txt_date_view);
			txt_status = (TextView) findViewById(R.id.txt_summary_view);
			windCompass = (ImageView) findViewById(R.id.ui_overmap_wind);

			updateHUD(false);

			// Only a target with both coordinates above 0 is applied and cleared. A target with a
			// 0 coordinate leaves the request fields as they are.
			if (movementRequest) {
				if ((movementRequestX > 0) && (movementRequestY > 0)) {
					if (cellMapView instanceof RegionSurfaceView) {
						GameLogger.PerformLog("this.cellMapView instanceof RegionSurfaceView >>> onUpdateReadyMove");
						cellMapView.onUpdateReadyMove(movementRequestX, movementRequestY);
					}
					movementRequest = false;
					movementRequestX = 0;
					movementRequestY = 0;
				}
			}

			// The first unpause try waits 47 ms, or 475 ms on API 17. After that, r retries itself
			// every 333 ms.
			int delay = 47;

			if (Build.VERSION.SDK_INT == 17) {
				delay = 475;
			}

			mHandler.postDelayed(r, delay);
		}
	}

	@Override
	public void onPause() {

		// The surface is paused before its state is saved, and the save only runs while the
		// adapter is still open.
		if (cellMapView != null) {
			cellMapView.pauseSurfaceView();
		}

		GameLogger.PerformLog("RegionMap:onPause ()");
		if ((cellMapView != null) && (mDbGameAdapter != null) && (mDbGameAdapter.isOpen())) {
			cellMapView.updateGameState(mDbGameAdapter);
		}
		super.onPause();
	}

	@Override
	public void executeRegionNavigation(int dir) {
		connectGame();
		cellMapView.connectDatabase(mDbGameAdapter, mGame);

		if (dir == 1) {
			// This local shadows the field, and populateTurn assigns the field for the new region.
			RegionModel current = rCat.GAME_REGIONS[mGame.RegionId];

			if (current.mNorth != -1) {

				if ((rCat.REGION_METADATA[current.mNorth].EliteOnly != 0) && (!isElite())) {
					Toaster.showBasicToast(this, "Age of Pirates RPG Elite ahead, Captain!", R.drawable.icon);
				} else {
					// The saved destination belongs to the old region, so both coordinates are
					// reset to -1 before the switch.
					Cache.DestinationX = -1;
					Cache.DestinationY = -1;
					populateTurn(current.mNorth);
					startMap(0);
					GameLogger.PerformLog("mNorth");
				}
			}
		} else if (dir == 2) {
			RegionModel current = rCat.GAME_REGIONS[mGame.RegionId];

			if (current.mEast != -1) {
				if ((rCat.REGION_METADATA[current.mEast].EliteOnly != 0) && (!isElite())) {
					Toaster.showBasicToast(this, "Age of Pirates RPG Elite ahead, Captain!", R.drawable.icon);
				} else {
					Cache.DestinationX = -1;
					Cache.DestinationY = -1;
					populateTurn(current.mEast);
					startMap(1);
					GameLogger.PerformLog("mEast");
				}
			}
		} else if (dir == 3) {
			RegionModel current = rCat.GAME_REGIONS[mGame.RegionId];

			if (current.mSouth != -1) {
				if ((rCat.REGION_METADATA[current.mSouth].EliteOnly != 0) && (!isElite())) {
					Toaster.showBasicToast(this, "Age of Pirates RPG Elite ahead, Captain!", R.drawable.icon);
				} else {
					Cache.DestinationX = -1;
					Cache.DestinationY = -1;
					populateTurn(current.mSouth);
					startMap(2);

					GameLogger.PerformLog("mSouth");
				}
			}
		} else if (dir == 4) {
			RegionModel current = rCat.GAME_REGIONS[mGame.RegionId];

			if (current.mWest != -1) {
				if ((rCat.REGION_METADATA[current.mWest].EliteOnly != 0) && (!isElite())) {
					Toaster.showBasicToast(this, "Age of Pirates RPG Elite ahead, Captain!", R.drawable.icon);
				} else {
					Cache.DestinationX = -1;
					Cache.DestinationY = -1;
					populateTurn(current.mWest);
					startMap(3);
					GameLogger.PerformLog("mWest");
				}
			}
		}

		// A forced collection runs between regions unless the aggro_mem preference is true.
		if (!mPrefs.getBoolean("aggro_mem", false)) {
			Runtime.getRuntime().gc(); // Trying to reclaim memory between
										// regions
		}
	}

	/**
	 * arrive is handed to RegionSurfaceView: -1 on first start, 0 to 3 after moving north, east,
	 * south or west.
	 */
	private void startMap(int arrive) {
		current = rCat.GAME_REGIONS[mGame.RegionId];
		metaCurrent = rCat.REGION_METADATA[mGame.RegionId];

		// Non-elite players are sent back to a fixed spot in region 9
		if ((metaCurrent.EliteOnly == 1) && (!isElite())) {
			mGame.RegionId = 9;
			mGame.TileX = 40;
			mGame.TileY = 44;
			current = rCat.GAME_REGIONS[mGame.RegionId];
			metaCurrent = rCat.REGION_METADATA[mGame.RegionId];

			// The forced relocation is written to the database at once, so the saved zone matches
			// what is shown.
			mDbGameAdapter.updateGameZone(mGame.RegionId, mGame.TileX, mGame.TileY, mGame.Turn);
		}

		connectGame();
		// The blocks are collected before the view model, since RegionViewModel receives the
		// zone-trigger list when it is built.
		ArrayList<BlockModel> blocks = prepareRegionZoneBlocks();

		// The region's TMX map, its zone blocks and the pirate tile set together form the model
		// the surface view draws.
		map = new RegionViewModel(this, current.mTmx, blocks, new PirateTileSetCatalog(), false, mImageManager);

		readyRegionCellMap(arrive);

		updateHUD(false);
	}

	/**
	 * Cell sizes default to 64 but are copied from the previous view when one exists, so zoom
	 * survives a region change.
	 */
	public void readyRegionCellMap(int dir) {
		connectGame();
		int cellHeight = 64;
		int cellWidth = 64;

		if (cellMapView != null) {
			cellHeight = cellMapView.cellHeight;
			cellWidth = cellMapView.cellWidth;
			cellMapView = null;
		}

		cellMapView = new RegionSurfaceView(this, map, current, dir, mDbGameAdapter, mGame, metaCurrent);
		cellMapView.cellHeight = cellHeight;
		cellMapView.cellWidth = cellWidth;

		ViewGroup viewWrapper = (ViewGroup) findViewById(R.id.scroll_map);
		// The wrapper is emptied and then given the surface first and the dpad second, so the dpad
		// is drawn over the map.
		viewWrapper.removeAllViews();
		viewWrapper.addView(cellMapView);

		// Frame Buttons

		LayoutInflater lif = getLayoutInflater();
		this.dpad = lif.inflate(R.layout.dpad_framelayout, null);

		// For each of the eight directions, metadata coordinates turn the button into a smart
		// button. It shows the smart image, and a long press moves toward those coordinates.
		// Without coordinates, the plain image is used and any long-press handler is removed.
		if (metaCurrent.nCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_north)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_n));
			dpad.findViewById(R.id.gb_north).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.nCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_north).setBackgroundDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_n));
			dpad.findViewById(R.id.gb_north).setOnLongClickListener(null);
		}

		if (metaCurrent.eCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_east)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_e));
			dpad.findViewById(R.id.gb_east).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.eCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_east).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_east)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_e));
		}

		if (metaCurrent.sCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_south)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_s));
			dpad.findViewById(R.id.gb_south).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.sCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_south).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_south)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_s));
		}

		if (metaCurrent.wCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_west)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_w));
			dpad.findViewById(R.id.gb_west).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.wCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_west).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_west)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_w));
		}

		if (metaCurrent.neCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_ne)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_ne));
			dpad.findViewById(R.id.gb_ne).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.neCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_ne).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_ne)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_ne));
		}

		if (metaCurrent.nwCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_nw)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_nw));
			dpad.findViewById(R.id.gb_nw).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.nwCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_nw).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_nw)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_nw));
		}

		if (metaCurrent.seCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_se)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_se));
			dpad.findViewById(R.id.gb_se).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.seCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_se).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_se)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_se));
		}

		if (metaCurrent.swCoords != null) {
			((ImageView) dpad.findViewById(R.id.gb_sw)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_smart_sw));
			dpad.findViewById(R.id.gb_sw).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (cellMapView instanceof RegionSurfaceView) {
						cellMapView.onUpdateReadyMove(metaCurrent.swCoords);
					}
					return true;
				}
			});
		} else {
			dpad.findViewById(R.id.gb_sw).setOnLongClickListener(null);
			((ImageView) dpad.findViewById(R.id.gb_sw)).setImageDrawable(mImageManager.getDrawable(this, R.drawable.dpad_btn_sw));
		}

		viewWrapper.addView(dpad);

		// Same restart scheme as onResume: 17 ms, or 475 ms on API 18, before r first tries to
		// unpause the new surface.
		int mapDelay = 17;

		if (Build.VERSION.SDK_INT == 18) {
			mapDelay = 475;
		}

		mHandler.postDelayed(r, mapDelay);
	}

	/**
	 * Switches the game and the shared fields to nextRegion and saves the zone with the current
	 * tile and turn. The tile position is not changed here.
	 */
	private void populateTurn(int nextRegion) {
		GameLogger.PerformLog("Populate Turn: " + nextRegion);
		mGame.DEBUG();
		mGame.RegionId = nextRegion;
		current = rCat.GAME_REGIONS[nextRegion];
		metaCurrent = rCat.REGION_METADATA[nextRegion];

		mDbGameAdapter.updateGameZone(mGame.RegionId, mGame.TileX, mGame.TileY, mGame.Turn);

		mGame.DEBUG();
	}

	/**
	 * Scans the sprite's column from row 0 downward for the first cell at the sprite's elevation.
	 * The sprite's own cell always matches, so the scan ends there at the latest. From (10,30)
	 * with a match at row 5, the move goes to (10,5).
	 */
	public void run_north(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal = 0;
			while (map.GetElevation(cellMapView.mSprite.X, goal) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal++;
			}
			cellMapView.onUpdateReadyMove(cellMapView.mSprite.X, goal);
		}
	}

	/**
	 * Scans the sprite's row from the right edge leftward, stopping at the first cell with the
	 * sprite's elevation, at the latest the sprite's own cell.
	 */
	public void run_east(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal = map.getWidth() - 1;
			while (map.GetElevation(goal, cellMapView.mSprite.Y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal--;
			}
			cellMapView.onUpdateReadyMove(goal, cellMapView.mSprite.Y);
		}
	}

	/**
	 * Like run_north, but scans upward from the bottom row.
	 */
	public void run_south(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal = map.getHeight() - 1;
			while (map.GetElevation(cellMapView.mSprite.X, goal) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal--;
			}
			cellMapView.onUpdateReadyMove(cellMapView.mSprite.X, goal);
		}
	}

	/**
	 * Like run_east, but scans rightward from column 0.
	 */
	public void run_west(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal = 0;
			while (map.GetElevation(goal, cellMapView.mSprite.Y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal++;
			}
			cellMapView.onUpdateReadyMove(goal, cellMapView.mSprite.Y);
		}
	}

	/**
	 * Moves the start to the top or left edge along the diagonal, then steps back toward the
	 * sprite until the elevation matches. From (20,12) the start is (8,0), and at worst the walk
	 * ends on the sprite.
	 */
	public void run_northwest(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal_x = cellMapView.mSprite.X;
			int goal_y = cellMapView.mSprite.Y;

			// Adjust NW Goal
			if (goal_x > goal_y) {
				goal_x = goal_x - goal_y;
				goal_y = 0;
			} else {
				goal_y = goal_y - goal_x;
				goal_x = 0;
			}

			while (map.GetElevation(goal_x, goal_y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal_x++;
				goal_y++;
			}

			cellMapView.onUpdateReadyMove(goal_x, goal_y);
		}
	}

	/**
	 * Projects onto the top edge or onto column 59 along the anti-diagonal, 59 being the last
	 * index of the 60-cell map. From (50,20) the sum 70 exceeds 59, so the start is (59,11), and
	 * stepping x-1, y+1 reaches the sprite after 9 steps.
	 */
	public void run_northeast(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal_x = cellMapView.mSprite.X;
			int goal_y = cellMapView.mSprite.Y;

			// Adjust NE Goal
			if (goal_x + goal_y <= 59) {
				goal_x = goal_x + goal_y;
				goal_y = 0;
			} else {
				goal_y = (goal_x + goal_y) - 59;
				goal_x = 59;
			}

			while (map.GetElevation(goal_x, goal_y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal_x--;
				goal_y++;
			}

			cellMapView.onUpdateReadyMove(goal_x, goal_y);
		}
	}

	/**
	 * Projects onto column 59 or row 59 along the diagonal. From (20,12), x > y, so the modifier
	 * is 39 and the start is (59,51). Stepping back reaches (20,12) after 39 steps.
	 */
	public void run_southeast(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal_x = cellMapView.mSprite.X;
			int goal_y = cellMapView.mSprite.Y;

			// Adjust SE Goal
			if (goal_x > goal_y) {
				int modifier = (59 - goal_x);
				goal_x = 59;
				goal_y = goal_y + modifier;
			} else {
				int modifier = (59 - goal_y);
				goal_x = goal_x + modifier;
				goal_y = 59;
			}

			while (map.GetElevation(goal_x, goal_y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal_x--;
				goal_y--;
			}

			cellMapView.onUpdateReadyMove(goal_x, goal_y);
		}
	}

	/**
	 * Mirror of the NE case. From (10,20) the sum 30 is at most 59, so the start is (0,30), and
	 * stepping x+1, y-1 reaches the sprite.
	 */
	public void run_southwest(View arg0) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			int goal_x = cellMapView.mSprite.X;
			int goal_y = cellMapView.mSprite.Y;

			// Adjust SW Goal
			if (goal_x + goal_y <= 59) {
				goal_y = goal_x + goal_y;
				goal_x = 0;
			} else {
				goal_x = (goal_x + goal_y) - 59;
				goal_y = 59;
			}

			while (map.GetElevation(goal_x, goal_y) != map.GetElevation(cellMapView.mSprite.X, cellMapView.mSprite.Y)) {
				goal_x++;
				goal_y--;
			}

			cellMapView.onUpdateReadyMove(goal_x, goal_y);
		}
	}

	@Override
	public void finishActivity(int retmode, Intent ret) {
		if (ret != null) {
			setResult(retmode, ret);
			finish();
		} else {
			setResult(retmode);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int ret, int res, Intent data) {
		super.onActivityResult(ret, res, data);

		if ((res == 9) && (ret == 31)) {
			this.movementRequest = true;
			// Missing extras read as 0, which onResume treats as no usable target.
			this.movementRequestX = data.getIntExtra("XXxX", 0);
			this.movementRequestY = data.getIntExtra("YYyY", 0);
		} else if ((res == 2) && (ret == 33)) {
			if (this.cellMapView instanceof RegionSurfaceView) {
				cellMapView.onUpdateReadyMove(map.getWidth() - 1, cellMapView.mSprite.Y);
			}
		} else if ((res == 1) && (ret == 33)) {
			if (this.cellMapView instanceof RegionSurfaceView) {
				cellMapView.onUpdateReadyMove(cellMapView.mSprite.X, 0);
			}
		} else if ((res == 3) && (ret == 33)) {
			if (this.cellMapView instanceof RegionSurfaceView) {
				cellMapView.onUpdateReadyMove(cellMapView.mSprite.X, map.getHeight() - 1);
			}
		} else if ((res == 4) && (ret == 33)) {
			if (this.cellMapView instanceof RegionSurfaceView) {
				cellMapView.onUpdateReadyMove(0, cellMapView.mSprite.Y);
			}
		} else if (res != 15) { // Game error condition
			GameLogger.PerformErrorLog("Invalid Game Return Sequence -- RES / REQ alignment failure " + "RES:" + res + " REQ: " + ret);
		}
	}

	/**
	 * Request code 20 has no matching branch in onActivityResult, so its result is only logged
	 * unless it is 15.
	 */
	public void runEncounter() {
		Intent mi = new Intent(this, EncounterMediator.class);
		startActivityForResult(mi, 20);
	}

	// MENU BUTTONS

	public void click_sector_menu(View v) {
		this.cellMapView.startStatusMenu();
	}

	public void click_zone_menu(View v) {
		KeepMusicOn = true;
		Intent myIntent = new Intent(this, StatusMenuCharacterTab.class);
		startActivity(myIntent);
	}

	public void click_menu_contracts(View v) {
		KeepMusicOn = true;
		Intent myIntent = new Intent(this, StatusMenuContracts.class);
		startActivity(myIntent);
	}

	public void click_menu_rumors(View v) {
		KeepMusicOn = true;
		Intent myIntent = new Intent(this, StatusMenuRumors.class);
		startActivity(myIntent);
	}

	/**
	 * When the view reports that no move could be resumed, the region mini map opens to pick a
	 * target under request 31. Otherwise the HUD is refreshed for the move in progress.
	 */
	public void click_move_go(View v) {
		if (this.cellMapView instanceof RegionSurfaceView) {
			if (!cellMapView.onResumeReadyMove()) {
				Intent mi = new Intent(this, RegionMiniMap.class);
				KeepMusicOn = true;
				startActivityForResult(mi, 31);
			} else {
				updateHUD(false);
			}
		}
	}

	/**
	 * Opens the mini map directly, and its result comes back through the request 31 branch.
	 */
	public void click_zone_go(View v) {
		KeepMusicOn = true;
		Intent mi = new Intent(this, RegionMiniMap.class);
		startActivityForResult(mi, 31);
	}

	public void click_option_menu(View v) {
		showGameMenu();
	}

	public void showGameMenu() {
		// The switch below relies on this order: contracts, zoom, score, quit.
		final String[] items = { this.getString(R.string.contracts), this.getString(R.string.zoom_map), this.getString(R.string.score), this.getString(R.string.quit) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Age of Pirates RPG");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0: // Contracts
					KeepMusicOn = true;
					Intent myIntent = new Intent(RegionEngine.this, StatusMenuContracts.class);
					startActivity(myIntent);
					break;
				case 1: // Zoom Map
					KeepMusicOn = true;
					Intent mi = new Intent(RegionEngine.this, WorldMiniMap.class);
					// The world mini map uses request 31 too, so a target it returns follows the
					// same pending-move path.
					startActivityForResult(mi, 31);
					break;
				case 2: // Score
					KeepMusicOn = true;
					startActivity(new Intent(RegionEngine.this, StatusMenuScore.class));

					break;
				case 3: // Quit
					finish();
					break;
				}
			}
		});
		builder.setCustomTitle(null);
		// The surface is restarted after the menu is dismissed without a choice, with the same
		// delays as readyRegionCellMap.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				int mapDelay = 17;

				if (Build.VERSION.SDK_INT == 18) {
					mapDelay = 475;
				}
				mHandler.postDelayed(r, mapDelay);
			}

		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			processed = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
			showGameMenu();
		}

		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	@Override
	public void executeBlockActivity(int blockId) {
		if (blockId == -1000) {
			runEncounter();
		}
	}

	@Override
	public void updateHUD(Boolean encounterStatus) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameLogger.PerformVerboseLog("try updateHUD");
				try {
					connectGame();

					// Shows the date derived from the turn, the region name with tile coordinates,
					// and the empire name for the region's zone.
					txt_date.setText(Common.CalculateCurrentDisplayDate(mGame.Turn) + "\n" + getString(mRegionModel.mNameRes) + String.format("  [%d,%d]\n", mGame.TileX, mGame.TileY)
							+ MessageModel.EMPIRE_NAMES_LOOKUP[mRegionModel.mZone]);
					// Rations add the hold and ship amounts with one decimal. The wind name is
					// picked by the region's wind direction and the sprite's facing.
					txt_status.setText("Morale " + mShipModel.ShipMorale + " (" + MessageModel.CrewMoraleNames[mShipModel.ShipMorale] + ")"
							+ String.format("\nRations %.1f (L:%d R:%d)", mShipModel.Hold_Rations + mShipModel.ShipRations, mShipModel.Hold_Lux_Rations, mShipModel.Hold_Vodka) + "\nWind "
							+ MessageModel.WIND_DIRS[metaCurrent.WindDirection] + " " + MessageModel.WIND_NAMES[metaCurrent.WindDirection][cellMapView.mSprite.facingDir]);

					if ((cellMapView.mRumorSectorModel != null) && (cellMapView.mRumorSectorModel.Type >= 6)) {
						windCompass.setImageBitmap(mImageManager.getBitmap(RegionEngine.this, Common.WindCompass.WIND_RES[metaCurrent.WindDirection]));
					} else {
						windCompass.setImageBitmap(mImageManager.getBitmap(RegionEngine.this, Common.WindCompass.WIND_RES[metaCurrent.WindDirection]));
					}

					// The dpad is hidden while the ship walks and shown again when it stops.
					if (cellMapView.isWalking) {
						dpad.setVisibility(View.GONE);
					} else {
						dpad.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					GameLogger.PerformErrorLog("UpdateHUD Exception", e);
				}
			}
		});
	}

	/**
	 * Gathers blocks from two sources: the saved game blocks for this region, and the region's
	 * twelve fixed block slots. Blocks whose precondition holds are kept when they have zone
	 * triggers. A region trigger instead becomes activeBlock and runs runEventActivities.
	 */
	protected ArrayList<BlockModel> prepareRegionZoneBlocks() {
		ArrayList<BlockModel> regionZoneBlocks = new ArrayList<BlockModel>();

		// Items and states are loaded before the preconditions below read mStates and ItemsArray.
		lazyLoadItems();
		lazyLoadStates();

		Cursor b = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);

		if (b.moveToFirst()) {
			while (!b.isAfterLast()) {
				// Column 0 of each row is the block id used to find the model in the catalog.
				activeBlock = mBlocks.myBlockModels.get(b.getInt(0));

				GameLogger.PerformLog(activeBlock.toString());

				if (activeBlock.mPrecondition.evalPreCond(mStates, mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter) == true) {
					if (activeBlock.mTrigger instanceof RegionTrigger) {
						// Does the region match the REGION TRIGGER
						GameLogger.PerformLog("GAME BLOCK REGION BLOCK: " + activeBlock.Name);

						// A matching region trigger ends the scan with break, so zone blocks in
						// later rows are not collected.
						if (activeBlock.mTrigger.region == current.mId) {
							GameLogger.PerformLog(" *** HIT : GAME BLOCK REGION BLOCK: " + activeBlock.Name);
							runEventActivities();
							break;
						}
					} else if (activeBlock.mTrigger instanceof RegionZoneTrigger) {
						GameLogger.PerformLog("GAME BLOCK REGION ZONE: " + activeBlock.Name);
						regionZoneBlocks.add(activeBlock);
					}
				}
				b.moveToNext();
			}
		}

		// The cursor is closed on both paths, including an empty result and the early break.
		b.close();

		// The twelve slots are read from the current region. A slot holding a block with Id 0 is
		// skipped in the loop below.
		BlockModel[] mBlockArray = { mBlocks.myBlockModels.get(current.block1), mBlocks.myBlockModels.get(current.block2), mBlocks.myBlockModels.get(current.block3),
				mBlocks.myBlockModels.get(current.block4), mBlocks.myBlockModels.get(current.block5), mBlocks.myBlockModels.get(current.block6),
				mBlocks.myBlockModels.get(current.block7), mBlocks.myBlockModels.get(current.block8), mBlocks.myBlockModels.get(current.block9),
				mBlocks.myBlockModels.get(current.block10), mBlocks.myBlockModels.get(current.block11), mBlocks.myBlockModels.get(current.block12) };

		for (BlockModel block : mBlockArray) {
			// Unlike the first pass, this one reads game states freshly from the database for each
			// slot rather than using mStates.
			if ((block.Id != 0) && block.mPrecondition.evalPreCond(ApGameDataManager.getGameStates(mDbGameAdapter), mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter)) {
				if (block.mTrigger instanceof RegionTrigger) {
					GameLogger.PerformLog("REGION BLOCK: " + block.Name);
					GameLogger.PerformLog(" *** HIT : GAME BLOCK REGION BLOCK: " + block.Name);
					activeBlock = block;
					runEventActivities();
				} else if (block.mTrigger instanceof RegionZoneTrigger) {
					GameLogger.PerformLog("REGION ZONE: " + block.Name);
					regionZoneBlocks.add(block);
				}
			}
		}

		return regionZoneBlocks;
	}

	private void runEventActivities() {

	}

	@Override
	public void refreshRegionZoneBlocks() {
		GameLogger.PerformVerboseLog("refreshRegionZoneBlocks()");
		ArrayList<BlockModel> blocks = (ArrayList<BlockModel>) prepareRegionZoneBlocks();
		map.setTriggers(blocks);
		cellMapView.onUpdateReadyBlocks();
	}

	// Runnables //

	// Retries unpausing the surface view until it succeeds
	Runnable r = new Runnable() {
		@Override
		public void run() {
			if (!cellMapView.unpauseSurfaceView()) {
				mHandler.postDelayed(r, 333);
			}
		}
	};

	@Override
	public void setKeepMusic() {
		KeepMusicOn = true;
	}

	@Override
	public ImageManager getImageManager() {
		return this.mImageManager;
	}

	public void click_centermap(View v) {
		// A tap during a walk makes the camera follow the ship. In every case the map is recentred
		// and redrawn.
		if (this.cellMapView instanceof RegionSurfaceView) {
			if (this.cellMapView.isWalking) {
				this.cellMapView.isFollowing = true;
			}
		}
		cellMapView.CenterMap();
		cellMapView.ForceDraw();
	}

	@Override
	public ImageManager getImageManagerSecondary() {
		return this.mImageManager;
	}
}
