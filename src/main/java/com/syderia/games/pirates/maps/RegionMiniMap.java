/*
 * Shows one map region as a thumbnail with a list of tappable entries for deep-sea contracts,
 * sector docks and sector lands, and lets the player step to neighbouring regions or open the
 * world map. onCreate binds the views and the four direction buttons, picks a pixels-per-tile
 * scale from the screen density, then calls setRegion for the player's region and again for any
 * region id passed in the "regionid" extra. setRegion rebuilds the whole screen from the contract
 * cursor, the region's Tiled citizens and the land cursor. Tapping an entry once marks its tile on
 * the map. Tapping the same entry again while viewing the player's own region finishes with result
 * code 9 and the tile in the "XXxX" and "YYyY" extras.
 */
package com.syderia.games.pirates.maps;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.pirates.util.Toaster;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.viewmodel.RegionMapModel;
import com.syderia.tiled.TiledObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setRegion reads inherited members such as mGame, rCat and mDbGameAdapter, and onCreate calls
 * connectGame before populateData, the first place they are read.
 */
public class RegionMiniMap extends GameActivity {
	private FrameLayout mapLayout;
	/**
	 * Region on screen, null until the first setRegion, which relies on that null to skip
	 * recycling a thumbnail. The direction listeners read it, so they depend on onCreate having
	 * set it.
	 */
	private RegionModel current;
	/**
	 * imageView holds the region thumbnail, imageView2 the marker for the last tapped entry, and
	 * imageView3 the marker for the player's own tile.
	 */
	private ImageView imageView, imageView2, imageView3;
	private TextView textView;
	/**
	 * Pixels per map tile. Marker padding is tile times pxindp minus 9 across and minus 32 down,
	 * so tile (10, 20) at 4.0 gives padding (31, 48).
	 */
	private float pxindp = 4.0f;
	private ImageButton north, east, south, west;
	private LinearLayout container;
	private RegionMetadataModel currentMeta;
	private CitizenCatalog cCat = new CitizenCatalog();
	private LayoutInflater lif;
	/**
	 * Id of the last tapped entry, starting at 0. It is shared by all entry kinds and kept across
	 * region changes: deep-sea entries store a contract Id, while dock and land entries store a
	 * citizen linked_ID.
	 */
	int previousCitizen;
	
	BlockCatalog cBlock = new BlockCatalog();
	SectorDockCatalog cShop = new SectorDockCatalog();

	/**
	 * Dock ids and land ids that have a contract in the shown region. Each setRegion rebuilds
	 * them, and they star and bold the matching entries.
	 */
	private ArrayList<Integer> jobsList = new ArrayList<Integer>();
	private ArrayList<Integer> jobsListLand = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diag_minimap);

		connectGame();

		// Stays -1 without extras. Only ids above 0 switch the view after the player's region is
		// shown, so an id of 0 is ignored.
		int regionId = -1;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			regionId = extras.getInt("regionid", -1);
		}

		lif = this.getLayoutInflater();

		imageView = (ImageView) this.findViewById(R.id.image_minimap);
		imageView2 = (ImageView) this.findViewById(R.id.image_mapmarker);
		imageView3 = (ImageView) this.findViewById(R.id.image_mapmarker2);
		textView = (TextView) this.findViewById(R.id.region_title);
		container = (LinearLayout) this.findViewById(R.id.container1);
		mapLayout = (FrameLayout) findViewById(R.id.mapLayout);

		bindButtons();

		// pixels per map tile for the screen density
		int dpi = this.getResources().getDisplayMetrics().densityDpi;
		// Densities not listed here, such as 640, keep the starting value of 4.0.
		switch (dpi) {
		case 120:
			pxindp = 2.0f;
			break;
		case 160:
			pxindp = 2.66666f;
			break;
		case 213:
			pxindp = 3.55f;
			break;
		case 240:
			pxindp = 4.0f;
			break;
		case 320:
			pxindp = 5.33333f;
			break;
		case 480:
			pxindp = 8.0f;
			break;
		}

		// Shows the player's region first so current is set before any button can read it. A valid
		// extra then replaces it and recycles that first thumbnail.
		populateData();

		if (regionId > 0) {
			setRegion(regionId);
		}
	}

	private void populateData() {
		setRegion(mGame.RegionId);
	}

	private void bindButtons() {
		north = (ImageButton) findViewById(R.id.north);
		south = (ImageButton) findViewById(R.id.south);
		east = (ImageButton) findViewById(R.id.east);
		west = (ImageButton) findViewById(R.id.west);

		// Each direction button does nothing when that neighbour is -1, and setRegion also hides
		// such buttons.
		north.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current.mNorth != -1) {
					setRegion(current.mNorth);
				}
			}
		});

		east.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current.mEast != -1) {
					setRegion(current.mEast);
				}
			}
		});

		south.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current.mSouth != -1) {
					setRegion(current.mSouth);
				}
			}
		});

		west.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (current.mWest != -1) {
					setRegion(current.mWest);
				}
			}
		});

	}

	private void setRegion(final int RegionId) {
		// clear the previous region's entries
		container.removeAllViews();
		mapLayout.setBackgroundDrawable(null);
		// recycle resource
		if (current != null) {
			imageView.setImageBitmap(null);
			mImageManager.recycleBitmap(current.mThumbRes);
		}

		// Asks for a collection only on ids divisible by 3, such as 0, 3 and 6.
		if (RegionId % 3 == 0) {
			System.gc();
		}

		// get
		current = rCat.GAME_REGIONS[RegionId];
		currentMeta = rCat.REGION_METADATA[RegionId];

		jobsList.clear();
		jobsListLand.clear();

		// 1. find any known contract jobs avail in this region
		Cursor jobs = mDbGameAdapter.fetchCharacterContracts(
				mCharacterModel.Id, current.mId);

		// Walks the cursor from its current position until it passes the last row. Each contract
		// takes the first branch it fits, in order: a new dock id, then a new land id, then a tile
		// with both coordinates above 0. A contract whose dock id is already listed therefore
		// falls through to the later checks.
		while (jobs.isAfterLast() == false) {
			ContractModel mJob = new ContractModel(jobs);

			if (mJob.SectorDockId > 0
					&& jobsList.contains(mJob.SectorDockId) == false) {
				jobsList.add(mJob.SectorDockId);
			} else if (mJob.SectorLandId > 0
					&& jobsListLand.contains(mJob.SectorLandId) == false) {
				jobsListLand.add(mJob.SectorLandId);
			} else if (mJob.SectorTileX > 0 && mJob.SectorTileY > 0) {

				// Deep-sea entries are added during the contract pass, before any dock or land
				// entry, so they head the list.
				LinearLayout ll = (LinearLayout) lif.inflate(
						R.layout.widget_map_minimap_citizen, null);
				TextView tv = (TextView) ll.findViewById(R.id.txt_choice);
				tv.setText("Deep Sea Comission");
				container.addView(ll);
				ImageButton b = (ImageButton) ll
						.findViewById(R.id.choice_img_button);
				b.setImageBitmap(mStImageManager.getBitmap(this,
						R.drawable.map_deep_flag));
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A second tap on the same contract sails only when the shown region is
						// the player's. Elsewhere a tap just moves the marker.
						if (previousCitizen == mJob.Id
								&& current.mId == mGame.RegionId) {
							Bundle bundle = new Bundle();
							bundle.putInt("XXxX", mJob.SectorTileX);
							bundle.putInt("YYyY", mJob.SectorTileY);
							Intent mIntent = new Intent();
							mIntent.putExtras(bundle);
							// Tap again to set sail
							setResult(9, mIntent);
							finish();
							// finish() only schedules the close, so this line still runs.
							KeepMusicOn = true;

						} else {
							previousCitizen = (int) mJob.Id;
							imageView2.setVisibility(View.VISIBLE);
							imageView2.setPadding((int) (mJob.SectorTileX
									* pxindp - 9), (int) (mJob.SectorTileY
									* pxindp - 32), 0, 0);
							// The hint appears only where the next tap can sail.
							if (current.mId == mGame.RegionId) {
								Toaster.showBasicToast(RegionMiniMap.this,
										"Tap to Sail", mPrefs);
							}
						}
					}
				});
			}

			jobs.moveToNext();
		}

		jobs.close();
		// The new thumbnail loads after the contract pass, and the old one was recycled at the
		// top.
		imageView
				.setImageBitmap(mImageManager.getBitmap(this, current.mThumbRes));

		// 2. lay down markers
		RegionMapModel rmm = new RegionMapModel(this, current.mTmx);

		// The player marker shows only on the player's own region, placed from mGame.TileX and
		// TileY.
		if (current.mId == mGame.RegionId) {
			imageView3.setPadding((int) (mGame.TileX * pxindp - 9),
					(int) (mGame.TileY * pxindp - 32), 0, 0);
			imageView3.setVisibility(View.VISIBLE);
		} else {
			imageView3.setVisibility(View.GONE);
		}
		// Hides the selection marker on each region change, but previousCitizen keeps its value.
		imageView2.setVisibility(View.GONE);

		ArrayList<SectorDockModel> citizenList = new ArrayList<SectorDockModel>();
		HashMap<Integer, SectorLandModel> landList = new HashMap<Integer, SectorLandModel>();
		ArrayList<SectorLandModel> landListFiltered = new ArrayList<SectorLandModel>();

		boolean regionHasJob = false;

		// Each object's type string is parsed as an index into WORLD_CITIZENS, and a non-number
		// throws NumberFormatException. The event of the citizen's first block decides whether it
		// becomes a dock, a land, or is skipped.
		for (TiledObject i : rmm.citizensInZone) {
			// lookup
			CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer
					.parseInt(i.type)];

			GameLogger.PerformLog(i.type + " results in ...");

			GameLogger.PerformLog("event ID: "
					+ cBlock.getBlockModel(cm.BlockId1).mEvent.Id);

			// sector docks
			if (cBlock.getBlockModel(cm.BlockId1).mEvent instanceof DockEvent) {
				SectorDockModel shopModel = SectorDockCatalog.GAME_REGIONS[cBlock
						.getBlockModel(cm.BlockId1).mEvent.Id];
				// The link fields are written onto the catalog's own entry object, so they stay on
				// it after this screen closes.
				shopModel.linked_ID = cm.Id;
				shopModel.linked_X = i.x;
				shopModel.linked_Y = i.y;
				citizenList.add(shopModel);

				// sector lands
			} else if (cBlock.getBlockModel(cm.BlockId1).mEvent instanceof LandEvent) {
				SectorLandModel shopModel = SectorLandCatalog.GAME_REGIONS[cBlock
						.getBlockModel(cm.BlockId1).mEvent.Id];
				shopModel.linked_ID = cm.Id;
				shopModel.linked_X = i.x;
				shopModel.linked_Y = i.y;
				// Keyed by land Id, so a repeated land keeps the last citizen's link fields.
				landList.put(shopModel.Id, shopModel);
			}

		}

		for (SectorDockModel shopModel : citizenList) {
			LinearLayout ll = (LinearLayout) lif.inflate(
					R.layout.widget_map_minimap_citizen, null);
			TextView tv = (TextView) ll.findViewById(R.id.txt_choice);
			// if the marker is displayed...and it is a job - emphasize
			tv.setText(shopModel.DisplayName
					+ (jobsList.contains(shopModel.Id) ? "*\n" : "\n")
					+ MessageModel.EconTypeNames[shopModel.EconType]);
			if (jobsList.contains(shopModel.Id)) {
				// Style 1 is Typeface.BOLD.
				tv.setTypeface(Typeface.DEFAULT, 1);
			}
			container.addView(ll);
			ImageButton b = (ImageButton) ll
					.findViewById(R.id.choice_img_button);
			// The icon is the flag of the dock's empire.
			b.setImageBitmap(mStImageManager.getBitmap(
					this,
					Common.IconHelper.GetFlagIcon(shopModel.EmpireId,
							this.getResources())));
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (previousCitizen == shopModel.linked_ID
							&& current.mId == mGame.RegionId) {
						Bundle bundle = new Bundle();
						bundle.putInt("XXxX", shopModel.linked_X);
						bundle.putInt("YYyY", shopModel.linked_Y);
						Intent mIntent = new Intent();
						mIntent.putExtras(bundle);
						setResult(9, mIntent);
						finish();
						KeepMusicOn = true;
					} else {
						previousCitizen = shopModel.linked_ID;
						imageView2.setVisibility(View.VISIBLE);
						imageView2.setPadding((int) (shopModel.linked_X
								* pxindp - 9),
								(int) (shopModel.linked_Y * pxindp - 32), 0, 0);
						if (current.mId == mGame.RegionId) {
							Toaster.showBasicToast(RegionMiniMap.this,
									"Tap to Sail", mPrefs);
						}

					}
				}
			});
		}

		// the land one
		Cursor c = mDbGameAdapter.fetchLandBySectorId(current.mId);
		if (c.moveToFirst()) {
			while (c.isAfterLast() == false) {
				SectorLandModel shopModel = new SectorLandModel(c);
				if (landList.containsKey(shopModel.Id)) {

					landListFiltered.add(landList.get(shopModel.Id));
				}
				c.moveToNext();
			}
		}

		c.close();

		for (SectorLandModel shopModel : landListFiltered) {
			LinearLayout ll = (LinearLayout) lif.inflate(
					R.layout.widget_map_minimap_citizen, null);
			TextView tv = (TextView) ll.findViewById(R.id.txt_choice);
			// if the marker is displayed...and it is a job - emphasize
			tv.setText(shopModel.DisplayName
					+ (jobsListLand.contains(shopModel.Id) ? "*" : "") + "\n");
			// Unlike a dock, a land entry shows a star but no economy line.
			if (jobsListLand.contains(shopModel.Id)) {
				tv.setTypeface(Typeface.DEFAULT, 1);
			}
			container.addView(ll);
			ImageButton b = (ImageButton) ll
					.findViewById(R.id.choice_img_button);
			b.setImageBitmap(mStImageManager.getBitmap(this,
					R.drawable.map_wild_flag));
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (previousCitizen == shopModel.linked_ID
							&& current.mId == mGame.RegionId) {
						Bundle bundle = new Bundle();
						bundle.putInt("XXxX", shopModel.linked_X);
						bundle.putInt("YYyY", shopModel.linked_Y);
						Intent mIntent = new Intent();
						mIntent.putExtras(bundle);

						setResult(9, mIntent);
						finish();
						KeepMusicOn = true;
					} else {
						previousCitizen = shopModel.linked_ID;
						imageView2.setVisibility(View.VISIBLE);
						imageView2.setPadding((int) (shopModel.linked_X
								* pxindp - 9),
								(int) (shopModel.linked_Y * pxindp - 32), 0, 0);
						if (current.mId == mGame.RegionId) {
							Toaster.showBasicToast(RegionMiniMap.this,
									"Tap to Sail", mPrefs);
						}
					}

				}
			});
		}

		if (regionHasJob) {
			mapLayout.setBackgroundResource(R.drawable.outline_red);
		}

		// The title is the region name plus coordinates taken from the metadata sector position.
		textView.setText(getString(current.mNameRes) + ": "
				+ Common.CalculatePlayerCoordinates(currentMeta.SectorX,currentMeta.SectorY));

		// INVISIBLE rather than GONE keeps each button's space, so the layout does not shift
		// between regions.
		if (current.mNorth != -1) {
			north.setVisibility(View.VISIBLE);
		} else {
			north.setVisibility(View.INVISIBLE);
		}

		if (current.mEast != -1) {
			east.setVisibility(View.VISIBLE);
		} else {
			east.setVisibility(View.INVISIBLE);
		}

		if (current.mSouth != -1) {
			south.setVisibility(View.VISIBLE);
		} else {
			south.setVisibility(View.INVISIBLE);
		}

		if (current.mWest != -1) {
			west.setVisibility(View.VISIBLE);
		} else {
			west.setVisibility(View.INVISIBLE);
		}

	}

	public void go_worldmap(View v) {
		// finish() does not stop the next line, so the world map still opens while this screen
		// closes, and a chart picked there answers this screen's caller.
		saveAndFinish(v);
		startActivity(new Intent(this, WorldMiniMap.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = true;
		// Only the first Back press is handled here, and it closes without a result, so the caller
		// gets the cancelled default. Repeats from a held key go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			KeepMusicOn = true;
			finish();
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}
		return rtn;
	}

	/**
	 * Closes the same way as Back, setting KeepMusicOn first and setting no result.
	 */
	public void saveAndFinish(View view) {
		KeepMusicOn = true;
		this.finish();
	}

}
