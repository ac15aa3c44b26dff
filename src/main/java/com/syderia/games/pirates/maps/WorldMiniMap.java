/*
 * Shows a world map split into 36 region frames, with checkboxes that lay markers over those
 * frames: the player's ship, wind arrows, contract markers, rumor markers, and faction flags with
 * reputation text. Each handler creates views, adds them to the frame that regionToFrame gives for
 * a region number, and keeps them in a list or field so unchecking can detach exactly those views.
 * The wind, job, rumor and faction handlers hold the inherited signal lock, block touches and
 * disable their checkbox while they run. Tapping a region or the minimap button finishes this
 * screen and opens the region map, forwarding the result.
 */
package com.syderia.games.pirates.maps;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.storyteller.model.RegionModel;

import java.util.ArrayList;
import java.util.HashMap;

public class WorldMiniMap extends GameActivity {
	private RegionModel current;
	private ImageView imageView;
	private float pxindp = 4F; 
	/**
	 * Index 0 holds 0 so region numbers 1 through 36 index their frame id directly; for example,
	 * region 5 maps to R.id.region_5.
	 */
	private int[] regionToFrame = { 0, R.id.region_1, R.id.region_2, R.id.region_3, R.id.region_4, R.id.region_5,
			R.id.region_6, R.id.region_7, R.id.region_8, R.id.region_9, R.id.region_10, R.id.region_11, R.id.region_12, 
			R.id.region_13, R.id.region_14, R.id.region_15, R.id.region_16, R.id.region_17, R.id.region_18, R.id.region_19, 
			R.id.region_20, R.id.region_21, R.id.region_22, R.id.region_23, R.id.region_24, R.id.region_25, R.id.region_26, 
			R.id.region_27, R.id.region_28, R.id.region_29, R.id.region_30, R.id.region_31, R.id.region_32, 
			R.id.region_33, R.id.region_34, R.id.region_35, R.id.region_36
			};
	/**
	 * Each list keeps the views one overlay added, so unchecking removes only that overlay's views
	 * and leaves the others in the shared frames.
	 */
	ArrayList<ImageView> jobsList = new ArrayList<ImageView>();
	ArrayList<ImageView> windList = new ArrayList<ImageView>();
	ArrayList<ImageView> flagsList = new ArrayList<ImageView>();
	/**
	 * Filled in step with flagsList, one reputation label per region beside each flag.
	 */
	ArrayList<TextView> flagsListReps = new ArrayList<TextView>();
	ArrayList<ImageView> rumorList = new ArrayList<ImageView>();
	/**
	 * Created on the first check and then reused, so toggling the ship box does not build a new
	 * view each time.
	 */
	ImageView knight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diag_minimap_seas);
		connectGame();
		
		imageView = (ImageView) findViewById(R.id.image_minimap);
		
		populateData();

		CheckBox centerBox = (CheckBox) findViewById(R.id.checkBox_Knight);
		centerBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					//find knight location and add imageView to proper container
					if (knight==null) {
						knight = new ImageView(WorldMiniMap.this);
						knight.setImageBitmap(mImageManager.getBitmap(WorldMiniMap.this, R.drawable.worldmap_small_ship));
						knight.setPadding(0, 0, 0, 0);
					}
					// The ship goes into the frame of the player's current region; a RegionId of 7
					// picks R.id.region_7.
					FrameLayout z= (FrameLayout) findViewById(regionToFrame[mGame.RegionId]);
					z.addView(knight);
				} else {
					// Removal goes through the view's own parent, so it works whichever region
					// frame the ship was added to.
					FrameLayout z = (FrameLayout)knight.getParent();
					 z.removeView(knight);
				}
			}
		});
		
		CheckBox windBox = (CheckBox) findViewById(R.id.checkBox_Wind);
		windBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Touches stay blocked and the box stays disabled until every view is added or
				// removed, so the overlay cannot be toggled halfway through a rebuild.
				synchronized (signal) {
					startBlockingTouchEvents();
					buttonView.setEnabled(false);
					if (isChecked) {
					//for each region 1 thru 36 create image of wind, add to list (so we can remove memory)
					for (int i = 1; i <= 36; i++) {
						ImageView vert = new ImageView(WorldMiniMap.this);
						// The arrow picture is chosen by using the region's WindDirection from
						// REGION_METADATA as an index into WIND_RES_SMALL.
						vert.setImageBitmap(mImageManager.getBitmap(WorldMiniMap.this, Common.WindCompass.WIND_RES_SMALL[rCat.REGION_METADATA[i].WindDirection ]));
						FrameLayout z = (FrameLayout) findViewById(regionToFrame[i]);
						z.addView(vert);
						windList.add(vert);
					}
					}
					else {
						for (ImageView ie : windList) {
							 FrameLayout z = (FrameLayout)ie.getParent();
							 z.removeView(ie);
						}
						// Clearing the list lets a later check start empty and drops references to
						// the detached views.
						windList.clear();
					}
					buttonView.setEnabled(true);
					stopBlockingTouchEvents();
				}
			}
		});
		
		CheckBox jobBox = (CheckBox) findViewById(R.id.checkBox_Jobs);
		jobBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (signal) {
					startBlockingTouchEvents();
					buttonView.setEnabled(false);
					if (isChecked) {
						// mark each region that holds one of the character's contracts
						Cursor jobs = mDbGameAdapter.fetchAllCharacterContracts(mCharacterModel.Id);
						ArrayList<Integer> jobRegionList = new ArrayList<Integer>();
						// moveToFirst returns false on an empty cursor, so a character with no
						// contracts gets no markers.
						if (jobs.moveToFirst()) {
							while (!jobs.isAfterLast()) {
								ContractModel jM = new ContractModel(jobs);
								// The contract's sector number is used as the region index into
								// regionToFrame; two contracts in one sector add two stacked
								// markers to the same frame.
								jobRegionList.add((int) jM.SectorId);
								jobs.moveToNext();
							}
						}
						// The cursor is closed once its rows are copied into the list, before any
						// views are built.
						jobs.close();

						for (int id :jobRegionList) {

							ImageView vert = new ImageView(WorldMiniMap.this);
							vert.setImageBitmap(mImageManager.getBitmap(WorldMiniMap.this, R.drawable.worldmap_mission));

							vert.setPadding(0, 0, 0, 0);

							FrameLayout z = (FrameLayout) findViewById(regionToFrame[id]);
							z.addView(vert);
							jobsList.add(vert);
						}
					} else {
						for (ImageView ie : jobsList) {
							FrameLayout z = (FrameLayout) ie.getParent();
							z.removeView(ie);
						}
						jobsList.clear();
					}
					buttonView.setEnabled(true);
					stopBlockingTouchEvents();
				}
			}
		});

		
		CheckBox rumorBox = (CheckBox) findViewById(R.id.checkBox_Rumor);
		rumorBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (signal) {
				startBlockingTouchEvents();
				buttonView.setEnabled(false);
				if (isChecked) {
					Cursor rumorR = mDbGameAdapter.fetchEvents_Known_Sector(mCharacterModel.Id, 1);
					ArrayList<Integer> jobRegionListR = new ArrayList<Integer>();
					if (rumorR.moveToFirst()) {
						while (!rumorR.isAfterLast()) {
							RumorSectorModel jM = new RumorSectorModel(rumorR);
							// The sector numbers are collected first and turned into markers after
							// the cursor is closed, as in the job overlay.
							jobRegionListR.add(jM.SectorId);
							rumorR.moveToNext();
						}
					}
					rumorR.close();
					for (int id : jobRegionListR) {

						ImageView vert = new ImageView(WorldMiniMap.this);
						vert.setImageBitmap(mImageManager.getBitmap(WorldMiniMap.this, R.drawable.worldmap_rumors));

						vert.setPadding(0, 0, 0, 0);

						FrameLayout z = (FrameLayout) findViewById(regionToFrame[id]);
						z.addView(vert);
						rumorList.add(vert);
					}

				} else {
					for (ImageView ie : rumorList) {
						FrameLayout z = (FrameLayout) ie.getParent();
						z.removeView(ie);
					}
					rumorList.clear();
				}
				buttonView.setEnabled(true);
				stopBlockingTouchEvents();
				}
			}
		});

		
		CheckBox factionBox = (CheckBox) findViewById(R.id.checkBox_Faction);
		factionBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				synchronized (signal) {
					startBlockingTouchEvents();
					buttonView.setEnabled(false);
					
					// This reputation map is read from the database on every toggle, including
					// unchecking, where it goes unused.
					HashMap<Integer, Integer > factionReps = new HashMap<Integer, Integer>();
					Cursor ranks = mDbGameAdapter.fetchAllCharacterRanks(mCharacterModel.Id);
					if (ranks.moveToFirst()) {
						while (!ranks.isAfterLast()) {
							RankModel rMank = new RankModel(ranks);
							// Keyed by empire id, so a later rank row for the same empire
							// overwrites an earlier one.
							factionReps.put(rMank.EmpireId, rMank.Rep);
							ranks.moveToNext();
						}
					}
					ranks.close();
					
					if (isChecked) {
						// for each region 1 thru 36 show the ruling faction's flag and the character's reputation with it
						for (int i = 1; i <= 36; i++) {
							ImageView vert = new ImageView(WorldMiniMap.this);
							// The flag comes from the zone of the region's entry in GAME_REGIONS.
							vert.setImageBitmap(mImageManager.getBitmap(WorldMiniMap.this,
									Common.IconHelper.GetFlagIconNavi(rCat.GAME_REGIONS[i].mZone, getResources())));
							FrameLayout z = (FrameLayout) findViewById(regionToFrame[i]);
							z.addView(vert);
							flagsList.add(vert);

							TextView tVert = new TextView(WorldMiniMap.this);
							// The reputation is looked up by that same zone; with no rank row for
							// it, get returns null and String.valueOf renders the label as "R:
							// null".
							tVert.setText("R: " + String.valueOf(factionReps.get(rCat.GAME_REGIONS[i].mZone)));
							// The top padding of 34 pushes the label below the flag, which sits in
							// the same frame.
							tVert.setPadding(5, 34, 0, 0);
							tVert.setTextColor(Color.WHITE);
							tVert.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
							FrameLayout z2 = (FrameLayout) findViewById(regionToFrame[i]);
							z2.addView(tVert);
							flagsListReps.add(tVert);
						}
					} else {
						for (ImageView ie : flagsList) {
							// Only views that are non-null and still attached are removed.
							if (ie != null) {
								FrameLayout z = (FrameLayout) ie.getParent();
								if (z != null) {
									z.removeView(ie);
								}
							}
						}
						for (TextView ie : flagsListReps) {
							if (ie != null) {
								FrameLayout z = (FrameLayout) ie.getParent();
								if (z != null) {
									z.removeView(ie);
								}
							}
						}
						flagsList.clear();
						flagsListReps.clear();
					}
					buttonView.setEnabled(true);
					stopBlockingTouchEvents();
				}
			}
		});

	}

	//hud
		public void go_region(View v) {
			// finish only marks the activity to close, so the code below still runs and starts the
			// region map.
			saveAndFinish(v);
		    // The tapped view's tag must be a string holding a region number; any other text makes
		    // parseInt throw NumberFormatException.
		    int tagId = Integer.parseInt((String)v.getTag()); 
			Intent mi = new Intent(this, RegionMiniMap.class);
			mi.putExtra("regionid", tagId);
			
			// This activity has already been told to finish, so the region map's result goes on to its caller.
			this.startActivity(mi.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
		}
		
		//hud
		public void go_minimap(View v) {
			// Unlike go_region, no "regionid" extra is put on this intent.
			Intent mi = new Intent(this, RegionMiniMap.class);
			
			saveAndFinish(v);
			
			this.startActivity(mi.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
		}

	private void populateData() {
		
		setRegion(mGame.RegionId);
	}


	/**
	 * Before switching regions, the ImageView is cleared and then the old region's thumbnail is
	 * recycled, so the view never draws a recycled bitmap.
	 */
	private void setRegion(int region) {
		if (current != null) {
			imageView.setImageBitmap(null);
			mImageManager.recycleBitmap(current.mThumbRes);
		}
		// A collection is requested only when the region number is a multiple of 3, such as 3, 6
		// or 36.
		if (region % 3 == 0) {
			System.gc();
		}
		current = rCat.GAME_REGIONS[region];
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Only the first press of back closes the screen; held-key repeats and other keys go to
		// the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// KeepMusicOn is set before finishing here, the same as in saveAndFinish.
			KeepMusicOn = true;
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * The view argument is unused; it is shared by the navigation handlers, which call it before
	 * starting the region map.
	 */
	public void saveAndFinish(View v) {
		KeepMusicOn = true;
		finish();
	}
}
