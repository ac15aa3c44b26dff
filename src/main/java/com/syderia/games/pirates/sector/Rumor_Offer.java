/*
 * Shows a rumor screen for a docked sector, in a castle variant or a hall variant chosen by the
 * integer extra read in onCreate. Each call to populateData spends one rumor from the dock model's
 * matching counter, rolls a die to pick a rumor kind, appends that text to a fixed opening line
 * and shows it. The accept and buy buttons call populateData again, and the buy button may charge
 * credits first. Event rumors that are used are marked in the game database through the sector,
 * land and dock update calls. When the player cancels or presses back, the edited dock model and
 * character model go back to the caller as the activity result.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

public class Rumor_Offer extends SectorMenuBase {

	/**
	 * A value of 1 selects castle rumors: governor tips, the castle title and 200-credit advice.
	 * Any other value selects hall rumors, which cost 100 credits.
	 */
	private int mPrinceReq;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rumor_offer);

		Bundle extras = getIntent().getExtras();
		// The dock model from the launching intent is edited in place here, and saveAndFinish
		// sends it back so the caller sees the spent rumor counts.
		this.mSectorDockModel = (SectorDockModel) extras.getSerializable("dock_model_extra");
		this.mPrinceReq = extras.getInt("purple_rain");
		
		((ImageView)findViewById(R.id.status_display_sector_flag)).setImageBitmap(
				mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(this.mSectorDockModel.EmpireId, this.getResources())));

		// Opening the screen counts as a bought rumor: it spends one rumor and forces the roll to
		// the sector-rumor case.
		populateData(1);
		bindButtons();
	}

	
	/**
	 * A buy_rumor of 1 forces the sector-rumor case and allows the spy-officer warning, while 0
	 * leaves the kind to the dice. Each call spends one rumor before anything is shown, and both
	 * buttons are disabled once the counter is zero or below. For example, a hall with 2 rumors
	 * allows the opening rumor plus one more.
	 */
	private void populateData(int buy_rumor) {
		
		if(mPrinceReq == 1) {
			mSectorDockModel.PrinceRumors -= 1;
		} else {
			mSectorDockModel.HallRumors -= 1;
		}
		
		((TextView)findViewById(R.id.sector_menu_docked_display_name)).setText(mSectorDockModel.DisplayName + " " + "\n" +
			Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
		
		if(mPrinceReq == 1) {
			((Button)findViewById(R.id.rumor_accept_button)).setText("Listen");
			((Button)findViewById(R.id.rumor_buy_button)).setText("Buy Advice (2s)");
			if(mSectorDockModel.PrinceRumors <= 0) {
				((Button)findViewById(R.id.rumor_accept_button)).setEnabled(false);
				((Button)findViewById(R.id.rumor_buy_button)).setEnabled(false);
			}
		} else {
			if(mSectorDockModel.HallRumors <= 0) {
				((Button)findViewById(R.id.rumor_accept_button)).setEnabled(false);
				((Button)findViewById(R.id.rumor_buy_button)).setEnabled(false);
			}
		}

		StringBuffer desc;
		if(mPrinceReq == 1) {
			desc = new StringBuffer("While you are toasting to the health of the governor, you overhear some courtesans discussing news from across the nation.\n\n");
			((TextView)findViewById(R.id.sector_menu_docked_starport_title)).setText("Castle Rumors");
		
		} else {
			desc = new StringBuffer("While you are buying a few of the patrons at the hall a celebratory rum, you overhear experienced sailors discussing news from across the waves.\n\n");
		}

		connectDatabase();

		
        // nextInt(6) yields 0 to 5, one value per case below.
        int dice = Common.TheDice.nextInt(6);
        
        // If they buy a rumor, start with the sector rumors.
        if(buy_rumor == 1) {
        	dice = 1;
        }

        // Event rumors fall through to the next kind when none is picked
        switch (dice) {

        	// Smuggler tips
        	case 0:
        		desc.append(MessageModel.mSmugglerTipsList[Common.TheDice.nextInt(MessageModel.mSmugglerTipsList.length)]);
        		break;
        	
        	// Rumors of sectors
	       	case 1:
	       		// Each sector event in the cursor gets a coin flip. The first that wins is
	       		// described and marked in the database, and the method returns early after closing
	       		// the cursor and the database and showing the text, so it skips the shared ending
	       		// below.
	       		Cursor c3 = mDbGameAdapter.fetchEvents_Known_Sector(mCharacterModel.Id, 0);
	       		if(!c3.isAfterLast()) {
	       	    	while(!c3.isAfterLast()) {
	       	    		if(Common.TheDice.nextBoolean()) {
			       			RumorSectorModel rModel = new RumorSectorModel(c3);
			       			// The region name gets its map coordinates appended, so a region at 3,
			       			// 7 reads as "Name [3, 7]".
			       			rModel.mSectorName = getString(rCat.GAME_REGIONS[rModel.SectorId].mNameRes) + " ["+rCat.REGION_METADATA[rModel.SectorId].SectorX + ", " + rCat.REGION_METADATA[rModel.SectorId].SectorY + "]";
		       				desc.append(getString(R.string.there_has_been) + rModel.GenerateDescription(mDbGameAdapter));
			       			mDbGameAdapter.updateEvent_Sector_ToKnown(mCharacterModel.Id, rModel.SectorId);
				       		c3.close();
				       		disconnectDatabase();
							((TextView)findViewById(R.id.rumor_offer_desc)).setText(desc.toString());
				       		return;
	       	    		}
	       	    		c3.moveToNext();
	       	    	}
	       		}
	       		c3.close();
	        
			// Rumors of land
        	case 2:
	       		// Same coin flip per row as the sector case, using the land catalog for the name
	       		// and the coordinates of the land's sector.
	       		Cursor c2 = mDbGameAdapter.fetchEvents_Known_Land(mCharacterModel.Id, 0);
	       		if(!c2.isAfterLast()) {
	       	    	while(!c2.isAfterLast()) {
		       			RumorLandModel rModel = new RumorLandModel(c2);
		       			rModel.mLandName = SectorLandCatalog.GAME_REGIONS[rModel.LandId].DisplayName + 
		       				" ["+rCat.REGION_METADATA[SectorLandCatalog.GAME_REGIONS[rModel.LandId].SectorId].SectorX
		       				+ ", " + rCat.REGION_METADATA[SectorLandCatalog.GAME_REGIONS[rModel.LandId].SectorId].SectorY 
		       				+"]";
		       			rModel.GenerateDescription(slCat);
			       		if(Common.TheDice.nextBoolean()) {
				       		desc.append(getString(R.string.there_has_been_a) + rModel.GenerateDescription(slCat));
			       			mDbGameAdapter.updateEvent_Land_ToKnown(mCharacterModel.Id, rModel.LandId);
				       		c2.close();
				       		disconnectDatabase();
							((TextView)findViewById(R.id.rumor_offer_desc)).setText(desc.toString());
				       		return;
			       		}
	       	    		c2.moveToNext();
	       	    	}
	       		}
	       		c2.close();
	       		
	       	// Rumors of docks
        	case 3:
	       		// Only the first dock event is considered, and one coin flip decides whether it is
	       		// used. On success the break goes to the shared ending, which disconnects and
	       		// shows the text.
	       		Cursor c = mDbGameAdapter.fetchEvents_Known_Dock(mCharacterModel.Id, 0);
	       		if(!c.isAfterLast()) {
		       		RumorDockModel rModel = new RumorDockModel(c);
		       		rModel.mDockName = SectorDockCatalog.GAME_REGIONS[rModel.DockId].DisplayName + 
		       			" ["+rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[rModel.DockId].SectorId].SectorX
	       				+ ", " + rCat.REGION_METADATA[SectorDockCatalog.GAME_REGIONS[rModel.DockId].SectorId].SectorY 
	       				+"]";
		       		if(Common.TheDice.nextBoolean()) {
			       		desc.append(getString(R.string.there_has_been_a) + rModel.GenerateDescription());
		       			mDbGameAdapter.updateEvent_Dock_ToKnown(mCharacterModel.Id, rModel.DockId);
			       		c.close();
			       		break;
	       	    	}
	       	    	c.moveToNext();
	       		}
	       		c.close();

	       	// Advice
        	case 4:
        		// With buy_rumor 1 the roll is forced to 1, so this warning shows only when the
        		// sector, land and dock cases all produced nothing.
        		if((buy_rumor == 1) && (mCharacterModel.hasSpyOfficer)) {
        			Toaster.ShowOfficerToast(this, "Be warned, Captain, these Buccaneers and swashbucklers do not know much else. " +
	    			"The next Tavern may have more knowledgeable patrons.", GameCharacterModel.OFFICER_IMAGES[6]);
        		}

        		
        		// Castle rumors end with a governor tip, and hall rumors end with a random quote.
        		if(mPrinceReq == 1) {
        			desc.append(MessageModel.mPrinceTipsList[Common.TheDice.nextInt(MessageModel.mPrinceTipsList.length)]);
        		}
        		else {
        			desc.append(MessageModel.mQuoteList[Common.TheDice.nextInt(MessageModel.mQuoteList.length)]);
        		}
        		break;    // quote
	       		
        	// Game tips
        	case 5: 
        		int d100_b = Common.TheDice.nextInt(20);
        		if(d100_b > 10) {
        			desc.append(MessageModel.mGameTipsList[Common.TheDice.nextInt(MessageModel.mGameTipsList.length)]);
        		}
        		else {
        			desc.append(MessageModel.mGameTipsList[Common.TheDice.nextInt(MessageModel.mGameTipsList.length)]);
        		}
	       			
	       		break;
	
      }
		
		// Reached by rolls 0, 4 and 5, by falling through the event cases, and by the dock case's
		// break. The early-return paths disconnect on their own.
		disconnectDatabase();

		((TextView)findViewById(R.id.rumor_offer_desc)).setText(desc.toString());
	}

	
	/**
	 * Setup buttons for display
	 */
	private void bindButtons() {
		((Button)findViewById(R.id.rumor_accept_button)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A free rumor spends one from the counter and leaves the kind to the dice.
				populateData(0);
			} 
		});

		((Button)findViewById(R.id.sector_menu_status)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(Rumor_Offer.this, StatusMenuCharacterTab.class);
				KeepMusicOn = true;
				startActivity(myIntent);
			} 
		});

		((Button)findViewById(R.id.rumor_buy_button)).setOnClickListener(new View.OnClickListener() {
			// The test is strictly greater, so a hall purchase with exactly 100 credits is not
			// charged, and the rumor is still given.
			public void onClick(View v) {
				
				// Credits are charged only when they exceed the advice cost and there is no spy officer. The
				// rumor is shown either way, so with a spy officer bought rumors cost nothing.
				// Castle advice costs 200 and hall advice 100.
				if((mCharacterModel.Credits > ((mPrinceReq == 1) ? 200 : 100)) && !(mCharacterModel.hasSpyOfficer)) {
					if(mPrinceReq == 1)
						mCharacterModel.Credits -= 200;
					else
						mCharacterModel.Credits -= 100;
					
					// The write keeps the stored balance in step with the in-memory model that
					// saveAndFinish later returns.
					connectDatabase();
					mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
				}
				populateData(1);
			} 
		});
		
		((Button)findViewById(R.id.sector_menu_cancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hands the models back with RESULT_OK before the screen closes.
				saveAndFinish();
				KeepMusicOn = true;
			} 
		});
		
	
	}
	

	
	/**
	 * Packs the dock model under the same key the screen read it from, plus the character model,
	 * so the caller picks up spent rumors and credit changes. The result must be set before finish
	 * ends the activity.
	 */
	private void saveAndFinish() {

		Bundle bundle = new Bundle();
		bundle.putSerializable("dock_model_extra", this.mSectorDockModel);
		bundle.putSerializable("character_model_extra", this.mCharacterModel);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(RESULT_OK, mIntent);
		finish();
		KeepMusicOn = true;
	}
	
	/**
	 * Only the first press of back, not auto-repeat, returns the same result as cancel and is
	 * reported as handled. Other keys go to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	saveAndFinish();
        	KeepMusicOn = true;
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        
        return result;
	}
	
}
