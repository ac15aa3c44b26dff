/*
 * Shows the character's contracts as a scrolling list and lets the player void them or plot a
 * course to them. onCreate works out the ship's ration range once, then populateData reads every
 * contract for the character from the game database and builds one block of views per contract.
 * Each block has the flags of the commissioning and hostile empires, a void button, and, for
 * contracts in the current region, a plot button. Plot buttons write the target tile into the
 * shared Cache.DestinationX/Y fields. Void buttons reach this activity's onClick, which lowers
 * reputation, deletes the contract and rebuilds the list.
 */
package com.syderia.games.pirates.status;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;
import com.syderia.games.storyteller.viewmodel.RegionMapModel;
import com.syderia.tiled.TiledObject;

import java.text.MessageFormat;

public class StatusMenuContracts extends GameActivity implements
		View.OnClickListener {

	private final SectorDockCatalog sdCat = new SectorDockCatalog();
	private final SectorLandCatalog slCat = new SectorLandCatalog();
	/**
	 * Days of travel the current rations allow, formatted to one decimal place. It is set once per
	 * creation, and the same text appears in every contract description.
	 */
	private String nominalRange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.status_display_contracts);

		// Must run before populateData, because the descriptions format nominalRange into their
		// text.
		calcRange();

		populateData();
	}

	/**
	 * Divides rations held by rations needed per day. For example, 30 rations at 4 per day gives
	 * "7.5". A zero divisor is float division, so it formats as Infinity or NaN rather than
	 * throwing.
	 */
	private void calcRange() {
		float rationsNeeded;
		rationsNeeded = calcRations(mShipModel, mCharacterModel, true);
		nominalRange = String.format("%.1f",
				(mShipModel.Hold_Rations / rationsNeeded));
	}

	private void populateData() {
		Button cancel = (Button) findViewById(R.id.menu_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				KeepMusicOn = true;
			}
		});
		LinearLayout tl = (LinearLayout) findViewById(R.id.status_display_contracts_table);
		// Clears the old rows so that rebuilding after a void does not duplicate contracts.
		tl.removeAllViews();

		Cursor c = mDbGameAdapter.fetchAllCharacterContracts(mCharacterModel.Id);
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				final ContractModel mContract = new ContractModel(c);
                // SectorId is cast to an array index into the region catalogs. The plot listeners
                // capture rm later to load that region's map.
                final RegionModel rm = rCat.GAME_REGIONS[(int)mContract.SectorId];
                final RegionMetadataModel rmm = rCat.REGION_METADATA[(int)mContract.SectorId];
				// X and Y are only used for the coordinate text in the description.
				mContract.X = rmm.SectorX;
				mContract.Y = rmm.SectorY;
				LinearLayout llv = new LinearLayout(this);
				llv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout llh0 = new LinearLayout(this);
				llh0.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout llh1 = new LinearLayout(this);
				llh1.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout llh2 = new LinearLayout(this);
				llh2.setOrientation(LinearLayout.HORIZONTAL);
				llh0.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				p.weight = 1;
				p.gravity = Gravity.RIGHT;
				layoutParams.setMargins(3, 3, 3, 3);

				// button ids are offset by 1000 from the contract id, see onClick
				Button abort = new Button(this);
				abort.setId((int) (1000 + mContract.Id));
				abort.setOnClickListener(this);
				abort.setText(R.string.void_contract);

				boolean setDestination = false;

				Button destination = new Button(this);
				// The cases are tried in order, and all of them require the contract to be in the
				// player's current region. Action 4 plots the stored tile directly. A dock
				// contract searches for a matching dock event and a land contract for a land
				// event. Contracts elsewhere get no plot button, because setDestination stays
				// false.
				if (mContract.ContractAction == 4 && mContract.SectorId == mGame.RegionId) {
					setDestination = true;
					destination
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Cache.DestinationX = mContract.SectorTileX;
									Cache.DestinationY = mContract.SectorTileY;
								}
							});
					destination
							.setText(getString(R.string.plot)
									+ Common.CalculatePlayerCoordinates(
											mContract.SectorTileX,
											mContract.SectorTileY));
				} else if (mContract.SectorDockId > 0 && mContract.SectorId == mGame.RegionId) {
					setDestination = true;
					destination
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The region map is loaded again on each tap. Each citizen
									// object's type string is parsed as an index into
									// WORLD_CITIZENS, and the event of that citizen's first block
									// is compared with the contract's dock id. The first match
									// sets the destination and ends the search. With no match, the
									// earlier destination is left unchanged.
									RegionMapModel rMapModel = new RegionMapModel(StatusMenuContracts.this, rm.mTmx);
									for (TiledObject i : rMapModel.citizensInZone) {
										CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(i.type)];
										GameLogger.PerformLog(i.type + " results in ...");
										GameLogger.PerformLog("event ID: " + mBlocks.getBlockModel(cm.BlockId1).mEvent.Id);
										if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof DockEvent && mBlocks.getBlockModel(cm.BlockId1).mEvent.Id == mContract.SectorDockId) {
											Cache.DestinationX = i.x;
											Cache.DestinationY = i.y;
											break;
										}
									}
								}
							});
					// No coordinates are shown because the dock position is only found when the
					// button is tapped.
					destination.setText(getString(R.string.plot));
				} else if (mContract.SectorLandId > 0 && mContract.SectorId == mGame.RegionId) {
					setDestination = true;
					destination
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Same search as the dock case, but matching LandEvent ids
									// against SectorLandId.
									RegionMapModel rMapModel = new RegionMapModel(StatusMenuContracts.this, rm.mTmx);
									for (TiledObject i : rMapModel.citizensInZone) {
										CitizenModel cm = CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(i.type)];
										GameLogger.PerformLog(i.type + " results in ...");
										GameLogger.PerformLog("event ID: " + mBlocks.getBlockModel(cm.BlockId1).mEvent.Id);
										if (mBlocks.getBlockModel(cm.BlockId1).mEvent instanceof LandEvent && mBlocks.getBlockModel(cm.BlockId1).mEvent.Id == mContract.SectorLandId) {
											Cache.DestinationX = i.x;
											Cache.DestinationY = i.y;
											break;
										}
									}
								}
							});
					destination.setText(getString(R.string.plot));
				}

				ImageView img = new ImageView(this);
				img.setImageBitmap(mImageManager.getBitmap(this,
                        Common.IconHelper.GetFlagIcon((int)mContract.EmpireId, getResources())));
				TextView titleTV = new TextView(this);
				ImageView img2 = new ImageView(this);
				img2.setImageBitmap(mImageManager.getBitmap(this,
                        Common.IconHelper.GetFlagIcon(mContract.HostileEmpireId, getResources())));

				TextView vTV = new TextView(this);
				vTV.setText(" v. ");
				llh0.addView(img);
				llh0.addView(vTV);
				llh0.addView(img2);
				llh0.addView(abort);
				if (setDestination) {
					llh0.addView(destination);
				}

				StringBuffer desc = mContract.DescribeContract();
				Cursor m = mDbGameAdapter.fetchEmpire(mContract.HostileEmpireId);
				String hostileName;
				if (m.isAfterLast()) {
					hostileName = "Independent Spacers";
				} else {
					hostileName = m.getString(m.getColumnIndexOrThrow("empire_display_name"));
				}
				desc.append(MessageFormat.format(" Our payment for this commission will be {0} in coin, if we complete it by {1}.",
                        Common.CalculateSpaceCurrency(mContract.Payment), Common.CalculateCurrentDisplayDate(mContract.LastTurn)));

				int distance;
				// In the same region, distance is the straight-line tile distance to the contract
				// tile, truncated to an int. Otherwise the region-grid result is scaled by 30, so
				// a grid result of 2 is shown as 60 days.
				if (mGame.RegionId == (int) mContract.SectorId) {
					distance = (int) MathUtil.distance(new CoordModel(mContract.SectorTileX, mContract.SectorTileY), new CoordModel(mGame.TileX, mGame.TileY));
				} else {
					distance = (int) (MathUtil.calculate36grid(mGame.RegionId, (int) mContract.SectorId) * 30.0);
				}

				// The sector name is chosen in order of precedence: dock name, then land name,
				// then raw tile coordinates. Each is followed by the region name. If none of the
				// ids is positive, SectorName keeps the value ContractModel loaded.
				if (mContract.SectorDockId > 0) {
					mContract.SectorName = SectorDockCatalog.GAME_REGIONS[mContract.SectorDockId].DisplayName
							+ " in " + getString(rCat.GAME_REGIONS[(int)mContract.SectorId].mNameRes);
				}
				else if (mContract.SectorLandId > 0) {
					mContract.SectorName = SectorLandCatalog.GAME_REGIONS[mContract.SectorLandId].DisplayName
							+ " in " + getString(rCat.GAME_REGIONS[(int)mContract.SectorId].mNameRes);
				}
				else if (mContract.SectorId > 0) {
					mContract.SectorName = "(" + mContract.SectorTileX + ", " + mContract.SectorTileY + ") "
							+ getString(rCat.GAME_REGIONS[(int)mContract.SectorId].mNameRes);
				}

				desc.append(String
						.format("\n\nFor this Commission, we will need to sail to %s and be watchful for %s, "
								+ "who will try to stop us from completing the commission.\n\n"
								+ "The destination is %d days away and the ship has rations for %s days.",
								mContract.SectorName
										+ " "
										+ Common.CalculatePlayerCoordinates(
												mContract.X, mContract.Y),
										hostileName, distance, nominalRange));

				// Counted in turns and shown as days by integer division by 6, so 13 turns left
				// displays as 2 days. Zero or fewer turns selects the expired warning.
				int weeks_left = mContract.LastTurn - mCharacterModel.Turn;
				if (weeks_left > 0) {
					desc.append(String.format(
							" We have %d days to complete the commissioned task.",
							weeks_left / 6));
				} else {
					desc.append(" This commission has expired and if "
							+ "we do not complete it before returning to one of their "
							+ "towns, we will fail and the Captain's reputation will "
							+ "be reduced.");
				}

				// The hostile-empire cursor is closed only after hostileName has been read from
				// it.
				m.close();

				titleTV.setText(desc.toString());
				titleTV.setPadding(3, 10, 5, 0);
				TableRow.LayoutParams tableLayoutParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				titleTV.setLayoutParams(tableLayoutParams);

				llh2.addView(titleTV);

				// Advancing here is safe because nothing below reads from c.
				c.moveToNext();

				llv.addView(llh0, layoutParams);
				// llh1 is added empty, as a spacer row between the header and the description.
				llv.addView(llh1, layoutParams);
				llv.addView(llh2, layoutParams);

				tl.addView(llv, layoutParams);
			}
		}
		c.close();

	}

	/**
	 * Registered only on void buttons, so the view id always carries the 1000 offset.
	 */
	public void onClick(View v) {
		int contract_id;
		int buttonId = v.getId();
		// For example, button id 1042 maps back to contract 42.
		contract_id = buttonId - 1000;

		Cursor b = mDbGameAdapter.fetchCharacterContract(contract_id);
		// If the contract row is not found, nothing changes and the list is not rebuilt.
		if (b.isAfterLast() == false) {
			ContractModel mContractModel = new ContractModel(b);
			b.close();

			// nextInt(2) yields 0 or 1, so the reputation loss is 1 or 2.
			int reploss = Common.TheDice.nextInt(2) + 1;

			// The score update, deletion and rebuild all sit inside this check, so a contract with
			// EmpireId 0 stays in the list.
			if (mContractModel.EmpireId != 0)  {
				Cursor c = mDbGameAdapter.fetchCharacterRank(
						mCharacterModel.Id, mContractModel.EmpireId);
				if (c.isAfterLast() == false) {
					RankModel mRank = new RankModel(c);
					mRank.Rep -= reploss;
					// Rewrites the rank row by its _id. Only Rep changes; the other fields are
					// written back as they were read.
					mDbGameAdapter.updateCharacterRank(c.getLong(c
							.getColumnIndexOrThrow("_id")),
							mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);

					Toaster.ShowRepToast(this, getString(R.string.loss_of_reputation_for_canceling_a_contract), R.drawable.hazard);
				}
				c.close();
				// These run whether or not a rank row existed for that empire.
				mDbGameAdapter.updateScore_JobExpire(mCharacterModel.Id);
				mDbGameAdapter.deleteContract(mContractModel.Id);
				// Rebuilds the list from the database so the deleted contract disappears.
				populateData();
			}
		}
	}
}
