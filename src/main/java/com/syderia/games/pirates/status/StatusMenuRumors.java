/*
 * Builds a rumor list screen with three sections: dock rumors, sector rumors and land rumors.
 * populateData first scans the citizens placed on the current region's map. It records the map
 * tile of each citizen whose first block holds a DockEvent or LandEvent, keyed by that event's Id.
 * It then runs three cursor queries in turn, adding a header and one block of views per row to the
 * table layout. Each rumor shows a map-tile distance when it is in the party's current region, or
 * a cross-region distance otherwise. onDestroy empties the table that populateData filled.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.viewmodel.RegionMapModel;
import com.syderia.tiled.TiledObject;

import java.text.MessageFormat;
import java.util.HashMap;

public class StatusMenuRumors extends GameActivity
{
	/**
	 * The layout must be set before populateData, because populateData looks up the cancel button
	 * and the table by id.
	 */
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_display_rumors);

		populateData();
	}

	protected void onDestroy() 
	{  
		// Removes every row view that populateData added to the table, before the superclass
		// teardown runs.
		LinearLayout table = (LinearLayout) findViewById(R.id.status_display_rumors_table);
		table.removeAllViews();	
		super.onDestroy();
	}

	/**
	 * Views are only appended here, so calling this twice would list every rumor twice; onCreate
	 * calls it once.
	 */
	private void populateData()
	{
		Button cancel = (Button) findViewById(R.id.menu_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// finish() is called first and the inherited KeepMusicOn flag is set after it;
				// both run only when leaving through the cancel button.
				StatusMenuRumors.this.finish();
				KeepMusicOn = true;
			}
		});

		// Keys are event Ids and values are tile coordinates. If two citizens lead to the same
		// event Id, the later one overwrites the earlier tile.
		HashMap<Integer, CoordModel> dockLocations = new HashMap<Integer, CoordModel>();
		HashMap<Integer, CoordModel> landLocations= new HashMap<Integer, CoordModel>();

		RegionMapModel rMapModel = new RegionMapModel(this, mRegionModel.mTmx);

		for(TiledObject tiledObject : rMapModel.citizensInZone)
		{
			// The tiled object's type string is used as a numeric index into WORLD_CITIZENS, so a
			// non-numeric type throws NumberFormatException here.
			CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(tiledObject.type)];

			GameLogger.PerformLog( tiledObject.type + " results in ...");
			GameLogger.PerformLog("event ID: " + mBlocks.getBlockModel(cm.BlockId1).mEvent.Id);

			// Only the event of the citizen's first block (BlockId1) is checked; citizens whose
			// event is neither a DockEvent nor a LandEvent are not mapped.
			if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof DockEvent)
			{
				dockLocations.put(mBlocks.getBlockModel(cm.BlockId1).mEvent.Id, new CoordModel(tiledObject.x, tiledObject.y));
			}
			else if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof LandEvent)
			{
				landLocations.put(mBlocks.getBlockModel(cm.BlockId1).mEvent.Id, new CoordModel(tiledObject.x, tiledObject.y));
			}
		}

		//List the rumor header text
		//List the rumor descriptions
		LinearLayout linLay = (LinearLayout) findViewById(R.id.status_display_rumors_table);

		// Dock rumors for the current character; the cursor is closed once the loop below ends,
		// whether or not it had rows.
		Cursor c = mDbGameAdapter.fetchEvents_Known_Dock(mCharacterModel.Id, 1);

		// The header is added only when the cursor has at least one row, so an empty result adds
		// nothing to the table.
		if (c.moveToFirst() == true)
		{

			TextView trxvt = new TextView(this);
			trxvt.setText(R.string.urban_zone_rumors);
			trxvt.setTextAppearance(this, R.style.HeaderFont);
			trxvt.setPadding(3, 10, 25, 15);
			linLay.addView(trxvt);

			while ( c.isAfterLast() == false ) 
			{
				RumorDockModel m = new RumorDockModel(c);

				LinearLayout llv = new LinearLayout(this);
				llv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout llh0 = new LinearLayout(this);
				llh0.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout llh1 = new LinearLayout(this);
				llh1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				LayoutParams layoutParams = new LinearLayout.LayoutParams (
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				TextView labelTV = new TextView(this);
				labelTV.setText(R.string.rumors_in);
				labelTV.setPadding(6, 15, 6, 0);

				TextView labelTV2 = new TextView(this);
				// Fills the rumor_desc pattern with the display date computed from TurnStarted and
				// the model's generated description.
				String value = MessageFormat.format( getString(R.string.rumor_desc),
						Common.CalculateCurrentDisplayDate(m.TurnStarted), m.GenerateDescription());

				//If party in same system as rumor
				if (m.SectorId == mGame.RegionId)
				{
					// Looked up by the rumor's DockId in the map built from event Ids above, so
					// this relies on dock event Ids matching DockId values.
					CoordModel coordModel = dockLocations.get(m.DockId);

					// The cast truncates the distance, so 7.9 tiles is shown as 7.
					int distance = (int) Common.distance(new CoordModel(mGame.TileX,mGame.TileY), coordModel);

					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor), distance);
					labelTV2.setText(value);
				}
				//If rumor in different location
				else 
				{
					CoordModel c1 = new CoordModel(mGame.TileX, mGame.TileY);
					CoordModel c2 = new CoordModel(30, 30);

					// Passes the rumor sector's map coordinates, the current sector's coordinates,
					// the party tile and a fixed (30, 30) tile.
					int distance = (int) Common.distanceWithRegions(rCat.REGION_METADATA[(int) m.SectorId].SectorX,
										  rCat.REGION_METADATA[(int) m.SectorId].SectorY,
										  rCat.REGION_METADATA[mGame.RegionId].SectorX,
										  rCat.REGION_METADATA[mGame.RegionId].SectorY,
										  c1,
										  c2);

					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor), distance);
					labelTV2.setText(value);
				}

				// The button is always created, but it gets a listener and text, and is added to
				// the row, only when the rumor sector equals mRegionModel.mId.
				Button destination = new Button(this);
				//If the rumor regionId is the same as our current region
				if(m.SectorId == mRegionModel.mId)
				{ 
//					If "plot", set DestinationX, DestinationY to where dock is located
								destination.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {

										// The lookup runs at click time and writes the tile into
										// the static Cache destination fields; the screen stays
										// open.
										CoordModel coordModel = dockLocations.get(m.DockId);
										Cache.DestinationX = coordModel.X;
										Cache.DestinationY = coordModel.Y;

									}
								});
				destination.setText((getString(R.string.plot)));
				}

				TextView labelTV3 = new TextView(this);
				// Produces text such as "Name in Region [3, 4]": the dock's display name, its
				// sector's name resource and that sector's map coordinates.
				labelTV3.setText(SectorDockCatalog.GAME_REGIONS[m.DockId].DisplayName + " in " +  
						getString( rCat.GAME_REGIONS[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].mNameRes )
						+  " [" + rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].SectorX
						+ ", " +   rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[m.DockId].SectorId].SectorY +"]");

				// A weight of 1.0 lets the label take the row's leftover width, so the plot
				// button, when added, sits after it at the right.
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT, 1.0f);
				labelTV3.setLayoutParams(lp);
				labelTV3.setPadding(6, 15, 6, 0);

				ImageView img = new ImageView(this);
				// The flag comes from the dock's EmpireId; the land section takes its flag from
				// the sector's zone instead.
				int resid = Common.IconHelper.GetFlagIcon(SectorDockCatalog.GAME_REGIONS[m.DockId].EmpireId, super.getResources());
				img.setImageBitmap( mImageManager.getBitmap(this, resid));

				llh0.addView(img);
				llh0.addView(labelTV3);
				llh1.addView(labelTV2);

				//If the rumor regionId is the same as our current region
				if(m.SectorId == mRegionModel.mId)
				{
				llh0.addView(destination);
				}

				// Each rumor is a vertical block: a full-width first row (flag, label, optional
				// button) above the description row.
				llv.addView(llh0,layoutParams2);
				llv.addView(llh1,layoutParams);
				linLay.addView(llv,layoutParams);

				// A blank text view serves as vertical spacing between rumor blocks.
				TextView spc = new TextView(this);
				spc.setText(" ");
				linLay.addView(spc);

				// Advances the cursor; the loop ends once it passes the last row.
				c.moveToNext();

			}
		}
		c.close();

		//List the rumor header text
		//List the rumor descriptions

		Cursor c2 = mDbGameAdapter.fetchEvents_Known_Sector(mCharacterModel.Id, 1);

		// Sector rumors use the same header-then-blocks pattern but have no plot button.
		if (c2.moveToFirst() == true)
		{

			TextView trxvt = new TextView(this);
			trxvt.setText(R.string.deep_space_rumors);
			trxvt.setTextAppearance(this, R.style.HeaderFont);
			trxvt.setPadding(3, 10, 25, 15);
			linLay.addView(trxvt);

			while ( c2.isAfterLast() == false ) 
			{
				RumorSectorModel m = new RumorSectorModel(c2);

				LinearLayout llv = new LinearLayout(this);
				llv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout llh0 = new LinearLayout(this);
				llh0.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout llh1 = new LinearLayout(this);
				llh1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				LayoutParams layoutParams = new LinearLayout.LayoutParams (
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// The sector label "Name [x, y]" is built from the region catalogs and stored on
				// the model before the description is generated.
				m.mSectorName = getString( rCat.GAME_REGIONS[m.SectorId].mNameRes) +  " [" + rCat.REGION_METADATA[m.SectorId].SectorX
						+ ", " +   rCat.REGION_METADATA[m.SectorId].SectorY +"]";


				TextView labelTV2 = new TextView(this);
				String value = MessageFormat.format( getString(R.string.rumor_desc),
						Common.CalculateCurrentDisplayDate(m.TurnStarted), m.GenerateDescription(mDbGameAdapter));


				//If party in same system as rumor
				if (m.SectorId == mGame.RegionId)
				{
					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor_close));
					labelTV2.setText(value);
				}
				//If rumor in different location
				else 
				{
					CoordModel c1 = new CoordModel(mGame.TileX, mGame.TileY);
					// Unlike the dock and land sections, the target tile here is the rumor's own X
					// and Y, not the fixed (30, 30).
					CoordModel c3 = new CoordModel(m.X, m.Y);

					int distance = (int) Common.distanceWithRegions(rCat.REGION_METADATA[m.SectorId].SectorX,
										  rCat.REGION_METADATA[m.SectorId].SectorY,
										  rCat.REGION_METADATA[mGame.RegionId].SectorX,
										  rCat.REGION_METADATA[mGame.RegionId].SectorY,
										  c1,
										  c3);

					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor), distance);
					labelTV2.setText(value);
				}


				TextView labelTV3 = new TextView(this);
				labelTV3.setText(m.mSectorName);
				labelTV3.setPadding(6, 15, 6, 0);
				// Uses weight 2.0, but it is the only weighted child in the row, so it fills the
				// same leftover width as weight 1.0 would.
				labelTV3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 2.0f));

				ImageView img = new ImageView(this);
				// The flag comes from the sector's mZone.
				int resid = Common.IconHelper.GetFlagIcon(rCat.GAME_REGIONS[m.SectorId].mZone, super.getResources());
				img.setImageBitmap( mImageManager.getBitmap(this, resid));

				llh0.addView(img);
				llh0.addView(labelTV3);
				llh1.addView(labelTV2);

				llv.addView(llh0,layoutParams2);
				llv.addView(llh1,layoutParams);
				linLay.addView(llv,layoutParams);

				TextView spc = new TextView(this);
				spc.setText(" ");
				linLay.addView(spc);

				c2.moveToNext();

			}
		}
		c2.close();

		//List the rumor header text
		//List the rumor descriptions
		Cursor c3 = mDbGameAdapter.fetchEvents_Known_Land(mCharacterModel.Id, 1);

		// Land rumors follow the dock section step for step, using landLocations, LandId and
		// SectorLandCatalog.
		if (c3.moveToFirst() == true)
		{

			TextView trxvt = new TextView(this);
			trxvt.setText(R.string.wilderness_rumors);
			trxvt.setTextAppearance(this, R.style.HeaderFont);
			trxvt.setPadding(3, 10, 25, 15);
			linLay.addView(trxvt);

			while ( c3.isAfterLast() == false ) 
			{
				RumorLandModel m = new RumorLandModel(c3);

				LinearLayout llv = new LinearLayout(this);
				llv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout llh0 = new LinearLayout(this);
				llh0.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout llh1 = new LinearLayout(this);
				llh1.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				LayoutParams layoutParams = new LinearLayout.LayoutParams (
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				TextView labelTV2 = new TextView(this);
				String value = MessageFormat.format( getString(R.string.rumor_desc),
						Common.CalculateCurrentDisplayDate(m.TurnStarted), m.GenerateDescription(slCat));
				//If party in same system as rumor
				if (m.SectorId == mGame.RegionId)
				{
					// Looked up by LandId in the land map built from event Ids, so land event Ids
					// must line up with LandId values.
					CoordModel coordModel = landLocations.get(m.LandId);

					int distance = (int) Common.distance(new CoordModel(mGame.TileX,mGame.TileY), coordModel);

					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor), distance);
					labelTV2.setText(value);
				}
				//If rumor in different location
				else 
				{
					CoordModel c1 = new CoordModel(mGame.TileX, mGame.TileY);
					CoordModel c4 = new CoordModel(30, 30);

					int distance = (int) Common.distanceWithRegions(rCat.REGION_METADATA[(int) m.SectorId].SectorX,
										  rCat.REGION_METADATA[(int) m.SectorId].SectorY,
										  rCat.REGION_METADATA[mGame.RegionId].SectorX,
										  rCat.REGION_METADATA[mGame.RegionId].SectorY,
										  c1,
										  c4);

					value = value + "\n\n";
					value = value + String.format( getString(R.string.navigate_rumor), distance);
					labelTV2.setText(value);
				}

				Button destination = new Button(this);
				//If the rumor regionId is the same as our current region
				if(m.SectorId == mRegionModel.mId)
				{ 
//					If "plot", set DestinationX, DestinationY to where the land location is
								destination.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {

										CoordModel coordModel = landLocations.get(m.LandId);
										Cache.DestinationX = coordModel.X;
										Cache.DestinationY = coordModel.Y;

									}
								});				
						destination.setText((getString(R.string.plot)));
				}

				TextView labelTV3 = new TextView(this);
				labelTV3.setText(SectorLandCatalog.GAME_REGIONS[m.LandId].DisplayName + " in " +  
						getString( rCat.GAME_REGIONS[SectorLandCatalog.GAME_REGIONS[m.LandId].SectorId].mNameRes )
						+  " [" + rCat.REGION_METADATA[SectorLandCatalog.GAME_REGIONS[m.LandId].SectorId].SectorX
						+ ", " +   rCat.REGION_METADATA[SectorLandCatalog.GAME_REGIONS[m.LandId].SectorId].SectorY +"]");
				labelTV3.setPadding(6, 15, 6, 0);
				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT, 1.0f);
				labelTV3.setLayoutParams(lp);

				ImageView img = new ImageView(this);
				// The flag uses the zone of the sector that the land entry belongs to.
				int resid = Common.IconHelper.GetFlagIcon(rCat.GAME_REGIONS[SectorLandCatalog.GAME_REGIONS[m.LandId].SectorId].mZone, super.getResources());
				img.setImageBitmap( mImageManager.getBitmap(this, resid));

				llh0.addView(img);
				llh0.addView(labelTV3);
				llh1.addView(labelTV2);

				//If the rumor regionId is the same as our current region
				if(m.SectorId == mRegionModel.mId)
				{
				llh0.addView(destination);
				}

				llv.addView(llh0,layoutParams2);
				llv.addView(llh1,layoutParams);
				linLay.addView(llv,layoutParams);

				TextView spc = new TextView(this);
				spc.setText(" ");
				linLay.addView(spc);

				c3.moveToNext();

			}
		}
		// All three cursors are closed after their own section, so only one is open at a time.
		c3.close();

	}
}
