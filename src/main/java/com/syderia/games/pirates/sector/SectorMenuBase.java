/*
 * Shared base for docked sector screens that keeps a dock model and a sector rumor model on top of
 * BlockScreenBase. It offers a jump to the status screen, loads the player's rank for the dock's
 * empire, and lists the story blocks bound to this dock's hall. readyGameBlocks reads the
 * reputation from mRankModel, so populateRankFromDock or another source of mRankModel must run
 * first. Both methods use mDbGameAdapter and need the database connected.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.act.BlockScreenBase;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.block.trigger.HallTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

public class SectorMenuBase extends BlockScreenBase {

	protected SectorDockModel mSectorDockModel;
	protected RumorSectorModel mRumorSectorModel;
	
	/**
	 * Takes a View so it can serve as a layout click handler. After starting the status screen it
	 * clears the cached character model.
	 */
	public void go_status(View view) {
		Intent myIntent = new Intent(this, StatusMenuCharacterTab.class);
		KeepMusicOn = true;
		startActivity(myIntent);
		if(mCharacterModel != null) {
			mCharacterModel = null;
		}
	}
	
	/**
	 * Reads the character's rank row for the dock's empire, so mSectorDockModel must already be
	 * set. The cursor is closed as soon as RankModel has read it.
	 */
	protected void populateRankFromDock() {
		Cursor cRank = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, this.mSectorDockModel.EmpireId);
		mRankModel = new RankModel(cRank);
		cRank.close();
	}
	
	protected void readyGameBlocks() {
		this.lazyLoadItems();

		LayoutInflater lif = getLayoutInflater();           
		LinearLayout viewLayoutContainer = (LinearLayout) findViewById(R.id.sector_menu_docked_blocks);
		// Clearing first keeps repeated calls from stacking duplicate rows.
		viewLayoutContainer.removeAllViews();

		Cursor b = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);
		if (b.moveToFirst()) {
			while(!b.isAfterLast()) {
				// Column 0 of each row is the block id, which is looked up in the loaded block
				// map.
				final BlockModel activeBlock = mBlocks.myBlockModels.get( b.getInt(0));
				GameLogger.PerformLog(activeBlock.toString());

				// Only show hall blocks of this hall whose pre-condition has been met
				if((activeBlock.mTrigger instanceof HallTrigger)
						&& (activeBlock.mTrigger.id == this.mSectorDockModel.Id)
						&& (activeBlock.mPrecondition.evalPreCond(mStates, mGame, mGame.ItemsArray, this.mRankModel.Rep, mDbGameAdapter) == true)) {
					LinearLayout ll = (LinearLayout) lif.inflate(R.layout.sector_menu_docked_item, null);
					((TextView)ll.findViewById(R.id.dock_item_title)).setText(activeBlock.Name);
					((TextView)ll.findViewById(R.id.dock_item_txt)).setText("");
					ImageButton img = (ImageButton)ll.findViewById(R.id.dock_item_button);
					img.setImageBitmap(mImageManager.getBitmap(this, R.drawable.recruit_sailors));
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							GameLogger.PerformLog("ACTIVE BLOCK: " + activeBlock.toString());
							// The reputation is read when the button is clicked, not when the list
							// was built.
							processBlock(SectorMenuBase.this.mRankModel.Rep, activeBlock);
						} 
					});

					viewLayoutContainer.addView(ll);
				}
				
				b.moveToNext();
			}
		} 
		b.close();
	}
}
