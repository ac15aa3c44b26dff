/*
 * Builds a report for one resource, picked by the res extra, entirely inside onCreate. The
 * resource index selects the header, description and image. It then drives a trade table built
 * from Cache.SectorDockCache and a rumor table built from a database cursor of known dock events.
 * Rows whose dock or rumor lies in the player's current region (mGame.RegionId) get a button. That
 * button scans the region map's citizens for the one whose first block event is the matching
 * DockEvent and stores its tile in Cache.DestinationX and DestinationY. Cancel closes the screen
 * without setting a result.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.viewmodel.RegionMapModel;
import com.syderia.tiled.TiledObject;

import java.text.MessageFormat;

public class StatusMenuResourceReport extends GameActivity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.status_display_resource);

		Bundle extras = getIntent().getExtras();
		// Defaults to 0 when res is missing. The same index is used on ResourceNames,
		// ResourceDesc, ResourceRes, ResourceCostsList and each dock's price and quantity arrays,
		// so it must be valid for all of them.
		int resource = extras.getInt("res", 0);
		((Button) findViewById(R.id.menu_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No result intent is set, so the caller gets Android's default canceled
						// result.
						finish();
						KeepMusicOn = true;
					}
				});

		((TextView) findViewById(R.id.header_title)).setText(MessageModel.ResourceNames[resource]);
		((TextView) findViewById(R.id.resource_desc)).setText(MessageModel.ResourceDesc[resource]);
		((ImageView) findViewById(R.id.resource_img))
				.setImageBitmap(mImageManager.getBitmap(this,
						Codes.ResourceInfo.ResourceRes[resource]));

		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Set Trade Table
		LinearLayout linLay2 = (LinearLayout) findViewById(R.id.status_display_prices_table);
		// An empty cache makes the trade title INVISIBLE, which keeps its space; a non-empty cache
		// with no qualifying dock still shows the title over an empty table.
		if (Cache.SectorDockCache.size() > 0) {
			for (SectorDockModel key : Cache.SectorDockCache.values()) {
				// A dock is listed only once its exchange is set up, when its sell array reaches
				// this index and its quantity for the resource is not negative; a quantity of 0 is
				// still listed.
				if (key.ExchangeInitDone && key.dockSellArrays.length > resource) {
					if (key.dockQtyArrays[resource] >= 0) {
						// rm is final because the click handler below captures it.
						final RegionModel rm = rCat.GAME_REGIONS[key.SectorId];
						RegionMetadataModel rmm = rCat.REGION_METADATA[key.SectorId];

						CoordModel loc1 = new CoordModel(mGame.TileX, mGame.TileY);
						CoordModel loc2 = new CoordModel(key.TileX, key.TileY);
						// Combines the player's sector and tile with the dock's sector and tile;
						// the int cast truncates, so 3.8 is shown as 3 days.
						int distance = (int) Common.distanceWithRegions(mRegionModelMeta.SectorX,
								mRegionModelMeta.SectorY, rmm.SectorX, rmm.SectorY, loc1, loc2);

						LinearLayout llh1 = new LinearLayout(this);
						llh1.setOrientation(LinearLayout.HORIZONTAL);
						llh1.setBackgroundResource(R.drawable.item_border);

						String cityName = "";
						// Names longer than 14 characters are cut to their first 14, so a
						// 20-character name loses its last 6.
						if (key.DisplayName.length() > 14)
							cityName = key.DisplayName.substring(0, 14);
						else
							cityName = key.DisplayName;

						TextView labelTV1 = new TextView(this);
						// Each price is the dock's factor for the resource times its base cost,
						// floored and then formatted; for example, a factor of 1.25 on a base cost
						// of 40 gives 50.
						labelTV1.setText(cityName + " (" + distance + " days)\nBuy: "
								+ Common.CalculateSpaceCurrency(
										(int) Math.floor(key.dockBuyArrays[resource]
												* Codes.ResourceCosts.ResourceCostsList[resource]))
								+ "\t\tSell: "
								+ Common.CalculateSpaceCurrency((int) Math
										.floor(key.dockSellArrays[resource]
												* Codes.ResourceCosts.ResourceCostsList[resource]))
								+ "\n");

						// Weight 1.0 gives the label the row's spare width, pushing any plot
						// button to the right edge.
						LinearLayout.LayoutParams layoutParamsTC = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						labelTV1.setLayoutParams(layoutParamsTC);
						labelTV1.setPadding(8, 0, 8, 0);

						boolean setDestination = false;

						Button destination = new Button(this);
						if (key.SectorId == mGame.RegionId) {
							setDestination = true;

							destination.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									// The region map is rebuilt on every click and its citizens
									// are scanned in order. Each citizen's type string is parsed
									// as an index into CitizenCatalog.WORLD_CITIZENS, so a
									// non-numeric type throws NumberFormatException.
									RegionMapModel rMapModel = new RegionMapModel(StatusMenuResourceReport.this, rm.mTmx);
									for (TiledObject i : rMapModel.citizensInZone) {
										CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(i.type)];

										GameLogger.PerformLog(i.type + " results in ...");
										GameLogger.PerformLog("event ID: "
												+ mBlocks.getBlockModel(cm.BlockId1).mEvent.Id);

										if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof DockEvent) {
											// The first citizen whose DockEvent id equals this
											// dock's Id sets the destination and ends the scan.
											// With no match, the cached destination is left
											// unchanged, and the screen stays open either way.
											if (mBlocks.getBlockModel(cm.BlockId1).mEvent.Id == key.Id) {
												Cache.DestinationX = i.x;
												Cache.DestinationY = i.y;
												break;
											}
										}

									}
								}

							});

							destination.setText(getString(R.string.plot));
						}

						llh1.addView(labelTV1);
						if (setDestination)
							llh1.addView(destination);

						linLay2.addView(llh1, layoutParams2);
					}
				}
			}
		} else {

			((TextView) findViewById(R.id.resource_trade_title))
					.setVisibility(View.INVISIBLE);
		}

		// Set Rumors for resource
		LinearLayout linLay = (LinearLayout) findViewById(R.id.status_display_rumors_table);

		Cursor cursor = mDbGameAdapter.fetchEvents_Known_Dock_ByResource(
				mCharacterModel.Id, 1, resource);

		// An empty cursor adds no rows, and the rumors title keeps its layout visibility, since it
		// is only set VISIBLE when a row is added.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				RumorDockModel m = new RumorDockModel(cursor);

				// Only rumor types 0, 1, 4 and 5 get a row; other types are skipped, but
				// moveToNext at the end of the loop body still advances the cursor.
				if (m.Type == 0 || m.Type == 1 || m.Type == 4 || m.Type == 5) {
					m.GenerateDescription();
					// The rumor's own SectorId picks rm for the flag icon and the map lookup,
					// while the dock label below uses the sector of the dock's catalog entry.
					RegionModel rm = rCat.GAME_REGIONS[(int) m.SectorId];
					RegionMetadataModel model = rCat.REGION_METADATA[(int) m.SectorId];

					((TextView) findViewById(R.id.resource_rumors_title))
							.setVisibility(View.VISIBLE);

					// create a vertical LinearLayout for holding data
					LinearLayout llv = new LinearLayout(this);
					llv.setOrientation(LinearLayout.VERTICAL);
					llv.setBackgroundResource(R.drawable.item_border);

					LinearLayout llh0 = new LinearLayout(this);
					llh0.setOrientation(LinearLayout.HORIZONTAL);

					// create a horizontal LinearLayout for holding data
					LinearLayout llh1 = new LinearLayout(this);
					llh1.setOrientation(LinearLayout.HORIZONTAL);
					// create and TextView for the label
					TextView labelTV = new TextView(this);
					labelTV.setText(R.string.rumors_in);
					labelTV.setPadding(6, 15, 6, 0);

					// create and TextView for the label
					TextView labelTV2 = new TextView(this);
					// Fills the rumor_desc pattern with the display date of the rumor's starting
					// turn as argument 0 and the generated description as argument 1.
					labelTV2.setText(MessageFormat.format(
							getString(R.string.rumor_desc),
							Common.CalculateCurrentDisplayDate(m.TurnStarted),
							m.GenerateDescription()));

					boolean setDestination = false;

					Button destination = new Button(this);
					if (m.SectorId == mGame.RegionId) {
						setDestination = true;
						destination.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								RegionMapModel rMapModel = new RegionMapModel(StatusMenuResourceReport.this, rm.mTmx);
								for (TiledObject i : rMapModel.citizensInZone) {
									CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(i.type)];

									GameLogger.PerformLog(i.type + " results in ...");
									GameLogger.PerformLog("event ID: "
											+ mBlocks.getBlockModel(cm.BlockId1).mEvent.Id);

									if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof DockEvent) {
										// Matches on the rumor's DockId, using the same
										// first-match scan as the trade rows.
										if (mBlocks.getBlockModel(cm.BlockId1).mEvent.Id == m.DockId) {
											Cache.DestinationX = i.x;
											Cache.DestinationY = i.y;
											break;
										}
									}

								}
							}

						});
						destination.setText(getString(R.string.plot)
								+ Common.CalculatePlayerCoordinates(m.X, m.Y));
					}

					destination.setText(R.string.plot_course);

					// create and TextView for the label
					TextView labelTV3 = new TextView(this);
					// Resolves the dock in SectorDockCatalog by DockId, then uses its SectorId for
					// the region name and the bracketed sector coordinates.
					labelTV3.setText(SectorDockCatalog.GAME_REGIONS[m.DockId].DisplayName
							+ " in "
							+ getString(rCat.GAME_REGIONS[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].mNameRes)
							+ " ["
							+ rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].SectorX
							+ ", " 
							+ rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].SectorY
							+ "]");
					LinearLayout.LayoutParams layoutParamsTC = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					labelTV3.setLayoutParams(layoutParamsTC);
					labelTV3.setPadding(6, 15, 6, 0);

					ImageView img = new ImageView(this);
					img.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(
							rm.mZone, getResources())));
					llh0.addView(img);

					// add the dock label and the description to the
					// rows
					llh0.addView(labelTV3);
					llh1.addView(labelTV2);

					if (setDestination)
						llh0.addView(destination);

					// The header row (flag, dock label, optional button) spans the full width,
					// with the description row below it in the same bordered block.
					llv.addView(llh0, layoutParams2);
					llv.addView(llh1, layoutParams);
					linLay.addView(llv, layoutParams);

					// A one-space TextView follows each block as a gap.
					TextView spc = new TextView(this);
					spc.setText(" ");
					linLay.addView(spc);

				}
				cursor.moveToNext();
			}

		}

		// Releases the cursor once every row has been read.
		cursor.close();

	}

}
