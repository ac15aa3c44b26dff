/*
 * Shows, for a stash found ashore, the ship's hold next to the stash's contents for thirteen goods
 * plus credits, and lets the player move one good at a time through a separate trade screen.
 * onCreate reads the stash from the launching intent, picks a background from the region's rumor
 * row, then populateData fills the labels and bindButtons wires each good's button. A button packs
 * a TradeModel and starts the trade screen with the good's id as request code. onActivityResult
 * writes the returned totals to the models and database and redraws. Cancel and Back hand the
 * updated stash, ship and character back to the caller.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.StashModel;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

/**
 * mShipModel, mCharacterModel, mRegionModel, mRegionModelMeta, mDbGameAdapter, mImageManager and
 * KeepMusicOn are inherited from GameActivity. None of them is assigned here, so they must already
 * be set by the time onCreate reaches them.
 */
public class SectorMenu_Landed_Stash extends GameActivity {
        	
	/**
	 * The stash being edited. Each finished trade changes it in place, and saveAndFinish returns
	 * it so the caller sees the new counts.
	 */
	private StashModel mStashModel = null;
	/**
	 * Sent as TradeLocation with every trade. This class never assigns it after the initializer,
	 * so every trade carries this initial value.
	 */
	private String mLootName = "";
	/**
	 * Read from the "land_model_extra" entry of the launching intent.
	 */
	private SectorLandModel mSectorLandModel;
	/**
	 * Rumor state for the current region and character; only its Type is read, to choose the
	 * background image.
	 */
	private RumorSectorModel mRumorSectorModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sector_menu_stash);   
	    Bundle extras = getIntent().getExtras();
	    // The launching intent must carry extras holding a StashModel under "stash_model". The
	    // cast, and every later read of mStashModel in the labels, trades and result, depend on
	    // it.
	    mStashModel = (StashModel) extras.getSerializable("stash_model");
	    mSectorLandModel = (SectorLandModel) extras.getSerializable("land_model_extra"); 

        // Load any rumors associated with this region
        Cursor dbHelperRegion = mDbGameAdapter.fetchEvent_Sector(mRegionModel.mId, mCharacterModel.Id);
        // A cursor with no rows reports isAfterLast as true, so an empty query falls through to a
        // default RumorSectorModel instead of reading a missing row.
        if (!dbHelperRegion.isAfterLast()) {
        	mRumorSectorModel = new RumorSectorModel(dbHelperRegion);        	       
        } else {
        	mRumorSectorModel = new RumorSectorModel(); 
     
        } 
        // Closed right after the model is built, so the RumorSectorModel constructor must copy
        // whatever it needs from the row before this point.
        dbHelperRegion.close();         
        
        // Change background based on this sectors conditions
        if (mRumorSectorModel.Type == 6 || mRumorSectorModel.Type == 7 || mRumorSectorModel.Type == 0) {
        	// Types 0, 6 and 7 get the stormy shore image and any other type gets the calm one.
        	// The default model built for an empty query also passes through this test.
        	this.findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_stormy); 	
        } else {
        	this.findViewById(R.id.container1).setBackgroundResource(R.drawable.bridge_ashore_calm);
        }        
	    
	   	((ImageView) findViewById(R.id.status_display_sector_flag)).setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mCharacterModel.EmpireID, getResources())));
	    // Labels are filled before listeners are attached. populateData only reads the models, so
	    // onActivityResult reuses it to redraw after each trade.
	    populateData();
	    bindButtons();		
	}
	
	/**
	 * Copies the current in-memory ship, stash and character values into the screen's labels
	 * without touching the database. Each good has a hold label and a dock label. Calling it again
	 * simply overwrites every label, which is what keeps the screen in step after a trade.
	 */
	private void populateData() {
		
		// Header text is the ship's display name, a newline, then the in-game date that Common
		// derives from the character's turn.
		String strLoc =  mShipModel.ShipDisplayName + " " + "\n";
		// Display current turn
		strLoc =  strLoc + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ";
		
		TextView shipLocation = (TextView) findViewById(R.id.sector_menu_docked_display_name);
		shipLocation.setText(strLoc);	
		
		TextView shipHold = (TextView) findViewById(R.id.status_display_ship_hold);
		// Used space comes from CurrentHold on the ship model and is shown beside Hold_Maximum,
		// for example 73 against 100.
		shipHold.setText(Integer.toString(mShipModel.CurrentHold()));
		
		TextView shipMaxHold = (TextView) findViewById(R.id.status_display_ship_max_hold);
		shipMaxHold.setText(Integer.toString(mShipModel.Hold_Maximum));
	
		((TextView) findViewById(R.id.exchange_trade_hold_rations)).setText(Integer.toString(mShipModel.Hold_Rations));		
		((TextView) findViewById(R.id.exchange_trade_dock_rations)).setText(Integer.toString(mStashModel.Hold_Rations));

		((TextView) findViewById(R.id.exchange_trade_hold_lux_rations)).setText(Integer.toString(mShipModel.Hold_Lux_Rations));		
		((TextView) findViewById(R.id.exchange_trade_dock_lux_rations)).setText(Integer.toString(mStashModel.Hold_Lux_Rations));

		((TextView) findViewById(R.id.exchange_trade_hold_spice)).setText(Integer.toString(mShipModel.Hold_Spice));		
		((TextView) findViewById(R.id.exchange_trade_dock_spice)).setText(Integer.toString(mStashModel.Hold_Spice));

		((TextView) findViewById(R.id.exchange_trade_hold_crystal)).setText(Integer.toString(mShipModel.Hold_Crystals));		
		((TextView) findViewById(R.id.exchange_trade_dock_crystal)).setText(Integer.toString(mStashModel.Hold_Crystals));

		((TextView) findViewById(R.id.exchange_trade_hold_vodka)).setText(Integer.toString(mShipModel.Hold_Vodka));		
		((TextView) findViewById(R.id.exchange_trade_dock_vodka)).setText(Integer.toString(mStashModel.Hold_Vodka));	

		((TextView) findViewById(R.id.exchange_trade_hold_chemicals)).setText(Integer.toString(mShipModel.Hold_Chemicals));		
		((TextView) findViewById(R.id.exchange_trade_dock_chemicals)).setText(Integer.toString(mStashModel.Hold_Chemicals));

		((TextView) findViewById(R.id.exchange_trade_hold_clothing)).setText(Integer.toString(mShipModel.Hold_Clothing));		
		((TextView) findViewById(R.id.exchange_trade_dock_clothing)).setText(Integer.toString(mStashModel.Hold_Clothing));	

		((TextView) findViewById(R.id.exchange_trade_hold_plants)).setText(Integer.toString(mShipModel.Hold_Plants));		
		((TextView) findViewById(R.id.exchange_trade_dock_plants)).setText(Integer.toString(mStashModel.Hold_Plants));	

		((TextView) findViewById(R.id.exchange_trade_hold_metals)).setText(Integer.toString(mShipModel.Hold_Metals));		
		((TextView) findViewById(R.id.exchange_trade_dock_metals)).setText(Integer.toString(mStashModel.Hold_Metals));
		
		((TextView) findViewById(R.id.exchange_trade_hold_artifacts)).setText(Integer.toString(mShipModel.Hold_Artifacts));		
		((TextView) findViewById(R.id.exchange_trade_dock_artifacts)).setText(Integer.toString(mStashModel.Hold_Artifacts));

		((TextView) findViewById(R.id.exchange_trade_hold_weapons)).setText(Integer.toString(mShipModel.Hold_Weapons));		
		((TextView) findViewById(R.id.exchange_trade_dock_weapons)).setText(Integer.toString(mStashModel.Hold_Weapons));

		((TextView) findViewById(R.id.exchange_trade_hold_electronics)).setText(Integer.toString(mShipModel.Hold_Electronics));		
		((TextView) findViewById(R.id.exchange_trade_dock_electronics)).setText(Integer.toString(mStashModel.Hold_Electronics));	
		
		((TextView) findViewById(R.id.exchange_trade_hold_records)).setText(Integer.toString(mShipModel.Hold_Records));		
		((TextView) findViewById(R.id.exchange_trade_dock_records)).setText(Integer.toString(mStashModel.Hold_Records));	
				
		((TextView) findViewById(R.id.exchange_trade_hold_credits)).setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));		
		((TextView) findViewById(R.id.exchange_trade_dock_credits)).setText(Common.CalculateSpaceCurrency(mStashModel.Credits));
		
    }
    
    /**
     * Wires the status button, one image button per good plus credits, and cancel. The trade
     * listeners differ only in the hold and stash fields they copy and in one number. That number
     * is the ResourceNames index, the ResourceTradedId and the request code alike, which is how
     * onActivityResult knows what to write back. The ids are: 0 rations, 1 luxury rations, 2
     * records, 3 electronics, 4 weapons, 5 artifacts, 6 chemicals, 7 vodka, 8 clothing, 9 plants,
     * 10 spice, 11 crystals, 12 metals and 20 credits.
     */
    private void bindButtons() {	
        Button statusMenu = (Button) findViewById(R.id.sector_menu_status);
        statusMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// Opened with startActivity, not for a result, so nothing from the status screen
            	// comes back through onActivityResult to refresh the labels here.
            	Intent myIntent = new Intent(SectorMenu_Landed_Stash.this, StatusMenuCharacterTab.class);
            	// KeepMusicOn is raised on every path in this class that leaves the screen: the
            	// status menu, every trade, cancel and Back.
            	KeepMusicOn = true;         	
            	startActivity(myIntent);                 
            }
        });
        
    	ImageButton dock_exchange_rations = (ImageButton) findViewById(R.id.exchange_trade_rations);
    	dock_exchange_rations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	// A fresh TradeModel is built on every click from the current models, so a second
            	// trade starts from the totals the first one left.
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Rations;
            	tradeModel.ResourceInDock = mStashModel.Hold_Rations;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[0];
            	// Free hold space, for example Hold_Maximum 100 with CurrentHold 73 gives 27.
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 0;
                tradeModel.TradeLocation = mLootName;
                // EmpireId, SectorTypeId and TradeTurn come from the region, the region meta and
                // the character's turn. They are copied the same way in every trade listener
                // below.
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;  
        		tradeModel.TradeTurn = mCharacterModel.Turn;        		
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		// Request code 0 is matched by case 0 in onActivityResult, which runs only after
        		// the trade screen finishes.
        		startActivityForResult(myIntent, 0);   
        		KeepMusicOn = true;            	
        	}
    	});	
    	
    	ImageButton dock_exchange_spice = (ImageButton) findViewById(R.id.exchange_trade_spice);
    	dock_exchange_spice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Spice;
            	tradeModel.ResourceInDock = mStashModel.Hold_Spice;
            	// ResourceNames is indexed by the same number as ResourceTradedId and the request
            	// code, here 10 for spice.
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[10];	   
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 10;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.TradeTurn = mCharacterModel.Turn;         
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 10);
        		KeepMusicOn = true;
        	}
    	});	
    	
    	ImageButton dock_exchange_crystal = (ImageButton) findViewById(R.id.exchange_trade_crystal);
    	dock_exchange_crystal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Crystals;	
            	tradeModel.ResourceInDock = mStashModel.Hold_Crystals;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[11];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 11;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;  
        		tradeModel.TradeTurn = mCharacterModel.Turn;          
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 11);
        		KeepMusicOn = true;
        	}
    	});	

    	ImageButton dock_exchange_vodka = (ImageButton) findViewById(R.id.exchange_trade_vodka);
    	dock_exchange_vodka.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Vodka;	   
            	tradeModel.ResourceInDock = mStashModel.Hold_Vodka;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[7];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 7;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;    
        		tradeModel.TradeTurn = mCharacterModel.Turn;        
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 7);    
        		KeepMusicOn = true;        		
        	}
    	});	

    	ImageButton dock_exchange_chemicals = (ImageButton) findViewById(R.id.exchange_trade_chemicals);
    	dock_exchange_chemicals.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Chemicals;			
            	tradeModel.ResourceInDock = mStashModel.Hold_Chemicals;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[6];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 6;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId; 
        		tradeModel.TradeTurn = mCharacterModel.Turn;       
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 6);
        		KeepMusicOn = true;    
        	}
    	});	

    	ImageButton dock_exchange_plants = (ImageButton) findViewById(R.id.exchange_trade_plants);
    	dock_exchange_plants.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Plants;
            	tradeModel.ResourceInDock = mStashModel.Hold_Plants;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[9];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 9;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId; 
        		tradeModel.TradeTurn = mCharacterModel.Turn;        
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 9);  
        		KeepMusicOn = true;          		
        	}
    	});	   


    	ImageButton dock_exchange_metals = (ImageButton) findViewById(R.id.exchange_trade_metals);
    	dock_exchange_metals.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Metals;
            	tradeModel.ResourceInDock = mStashModel.Hold_Metals;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[12];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 12;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;     
        		tradeModel.TradeTurn = mCharacterModel.Turn;    
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 12);     
        		KeepMusicOn = true;          		
        	}
    	});	    	

    	ImageButton dock_exchange_artifacts = (ImageButton) findViewById(R.id.exchange_trade_artifacts);
    	dock_exchange_artifacts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Artifacts;
            	tradeModel.ResourceInDock = mStashModel.Hold_Artifacts;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[5];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 5;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;   
        		tradeModel.TradeTurn = mCharacterModel.Turn;      
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 5);  
        		KeepMusicOn = true;            		
        	}
    	});	   

    	ImageButton dock_exchange_weapons = (ImageButton) findViewById(R.id.exchange_trade_weapons);
    	dock_exchange_weapons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Weapons;
            	tradeModel.ResourceInDock = mStashModel.Hold_Weapons;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[4];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 4;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId; 
        		tradeModel.TradeTurn = mCharacterModel.Turn;   
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 4);    
        		KeepMusicOn = true;          		
        	}
    	});	
    	
    	ImageButton dock_exchange_electronics = (ImageButton) findViewById(R.id.exchange_trade_electronics);
    	dock_exchange_electronics.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Electronics;     
            	tradeModel.ResourceInDock = mStashModel.Hold_Electronics;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[3];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 3;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;   
        		tradeModel.TradeTurn = mCharacterModel.Turn;      
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 3);        
        		KeepMusicOn = true;  
        	}
    	});	
    	
    	ImageButton dock_exchange_records = (ImageButton) findViewById(R.id.exchange_trade_records);
    	dock_exchange_records.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Records;
            	tradeModel.ResourceInDock = mStashModel.Hold_Records;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[2];
                // In this listener the id is set before HoldEmptyUnits. Each assignment writes
                // only its own field of the new model, so the order has no effect.
                tradeModel.ResourceTradedId = 2;
        		tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;   
        		tradeModel.TradeTurn = mCharacterModel.Turn;         
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		startActivityForResult(myIntent, 2);
        		KeepMusicOn = true;   
        	}
    	});	    	
    	
    	ImageButton dock_exchange_clothing = (ImageButton) findViewById(R.id.exchange_trade_clothing);
    	dock_exchange_clothing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Clothing;							
            	tradeModel.ResourceInDock = mStashModel.Hold_Clothing;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[8];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 8;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;   
        		tradeModel.TradeTurn = mCharacterModel.Turn;      
            	myIntent.putExtra("trade_model_extra",tradeModel);        	
        		KeepMusicOn = true;  
        		// Here KeepMusicOn is raised before the trade screen is started. Both steps run
        		// within the same click handler, as in the earlier listeners where they appear in
        		// the other order.
        		startActivityForResult(myIntent, 8); 
        	}
    	});	 	

    	ImageButton Lux_dock_exchange_rations = (ImageButton) findViewById(R.id.exchange_trade_lux_rations);
    	Lux_dock_exchange_rations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	tradeModel.ResourceInHold = mShipModel.Hold_Lux_Rations;
            	tradeModel.ResourceInDock = mStashModel.Hold_Lux_Rations;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[1];
            	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
                tradeModel.ResourceTradedId = 1;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;    
        		tradeModel.TradeTurn = mCharacterModel.Turn;        		
            	myIntent.putExtra("trade_model_extra",tradeModel);     
        		KeepMusicOn = true;          		
        		startActivityForResult(myIntent, 1);   
        	}
    	});	  
    	
    	ImageButton dock_exchange_credits = (ImageButton) findViewById(R.id.exchange_trade_credits);
    	dock_exchange_credits.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            	TradeModel tradeModel = new TradeModel();
            	tradeModel.CharacterCredits = mCharacterModel.Credits;
            	// For credits, the hold side is the character's own Credits, the same value that
            	// is also sent as CharacterCredits.
            	tradeModel.ResourceInHold = mCharacterModel.Credits;
            	tradeModel.ResourceInDock = mStashModel.Credits;
            	tradeModel.ResourceTraded = MessageModel.ResourceNames[20];
            	// HoldEmptyUnits carries the stash's credit count instead of free hold space. A
            	// stash holding 500 credits sends 500 here, so no hold-space figure is sent for a
            	// credits trade.
            	tradeModel.HoldEmptyUnits = mStashModel.Credits;
                tradeModel.ResourceTradedId = 20;
                tradeModel.TradeLocation = mLootName;
                tradeModel.EmpireId = mRegionModel.mZone;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;   
        		tradeModel.TradeTurn = mCharacterModel.Turn;				
            	myIntent.putExtra("trade_model_extra",tradeModel);            	
        		KeepMusicOn = true;  
        		// Request code 20 maps to the credits case, which writes to the character rather
        		// than to the ship.
        		startActivityForResult(myIntent, 20);     	      		      		
        	}
    	});	     	
    	
        Button abort = (Button) findViewById(R.id.sector_menu_cancel);
        abort.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// Cancel leaves through the same path as Back, returning the models with every
            	// finished trade already applied.
            	saveAndFinish();      
            	KeepMusicOn = true;
            }
        });   
    }
    
    /**
     * Acts only on RESULT_OK; if the trade screen ends any other way, the models, database and
     * labels stay as they were. The returned ResourceInHold and ResourceInDock are stored as new
     * absolute totals, not as deltas. For example, with 5 in the hold and 20 in the stash, a
     * return of 13 and 12 simply replaces both old numbers.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        	// With RESULT_OK the returned intent must carry extras holding a TradeModel under
        	// "trade_model_extra", the same key used to send it.
        	Bundle tradeBundle = data.getExtras();
        	TradeModel rTradeModel = (TradeModel) tradeBundle.getSerializable("trade_model_extra");
            // Runs once before the switch, so it precedes every adapter write below.
            connectDatabase();
            // The request code, not anything in the returned model, picks which pair of fields is
            // written. A code with no case updates nothing, but the labels are still redrawn.
            switch (requestCode) {
            case 0:
            	// Ship rows are keyed by the character's ShipID and stash rows by the stash's Id,
            	// so both must be set for the writes in every case.
            	mShipModel.Hold_Rations = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Rations = rTradeModel.ResourceInDock;
            	mDbGameAdapter.updateShip_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);  
            	mDbGameAdapter.updateStash_Rations(mStashModel.Id, rTradeModel.ResourceInDock); 
            	break;
            case 1:
            	mShipModel.Hold_Lux_Rations = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Lux_Rations = rTradeModel.ResourceInDock;
            	mDbGameAdapter.updateShip_Lux_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);  
            	mDbGameAdapter.updateStash_Lux_Rations(mStashModel.Id, rTradeModel.ResourceInDock);
            	break;
            case 2:
            	// Some cases write the database before the models and others after. Within a case
            	// both end up holding the same two numbers, so the order does not change the
            	// outcome.
            	mDbGameAdapter.updateShip_Records(mCharacterModel.ShipID, rTradeModel.ResourceInHold); 
            	mDbGameAdapter.updateStash_Records(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Records = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Records = rTradeModel.ResourceInDock;
            	break;
            case 3:
            	mDbGameAdapter.updateShip_Electronics(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Electronics(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Electronics = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Electronics = rTradeModel.ResourceInDock;
            	break;
            case 4:
            	mDbGameAdapter.updateShip_Weapons(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Weapons(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Weapons = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Weapons = rTradeModel.ResourceInDock;
            	break;
            case 5:
            	mDbGameAdapter.updateShip_Artifacts(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Artifacts(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Artifacts = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Artifacts = rTradeModel.ResourceInDock;
            	break;
            case 6:
            	mDbGameAdapter.updateShip_Chemicals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Chemicals(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Chemicals = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Chemicals = rTradeModel.ResourceInDock;
            	break;  
            case 7:
            	mDbGameAdapter.updateShip_Vodka(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Vodka(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Vodka = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Vodka = rTradeModel.ResourceInDock;
            	break;
            case 8:
            	mDbGameAdapter.updateShip_Clothing(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Clothing(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Clothing = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Clothing = rTradeModel.ResourceInDock;
            	break;    
            case 9:
            	mDbGameAdapter.updateShip_Plants(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Plants(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Plants = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Plants = rTradeModel.ResourceInDock;
            	break;  
            case 10:
            	mShipModel.Hold_Spice = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Spice = rTradeModel.ResourceInDock;
            	mDbGameAdapter.updateShip_Spice(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Spice(mStashModel.Id, rTradeModel.ResourceInDock);
            	break;
            case 11:
            	mDbGameAdapter.updateShip_Crystals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Crystals(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Crystals = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Crystals = rTradeModel.ResourceInDock;
            	break;    
            case 12:
            	mDbGameAdapter.updateShip_Metals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
            	mDbGameAdapter.updateStash_Metals(mStashModel.Id, rTradeModel.ResourceInDock);
            	mShipModel.Hold_Metals = rTradeModel.ResourceInHold;
            	mStashModel.Hold_Metals = rTradeModel.ResourceInDock;
            	break;                  	
            case 20:
            	// Credits go to the character, keyed by the character's Id, instead of to a ship
            	// row. The stash side is stored like every other good.
            	mCharacterModel.Credits = rTradeModel.ResourceInHold;
            	mStashModel.Credits = rTradeModel.ResourceInDock;
            	mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, mCharacterModel.Credits);
            	mDbGameAdapter.updateStash_Credits(mStashModel.Id, rTradeModel.ResourceInDock);
            }   
            // Redraws every label from the updated models so the screen matches what was just
            // stored.
            populateData();
        }
	}		
	
	/**
	 * Returns the stash, ship and character models to the caller under fixed keys with RESULT_OK,
	 * then closes the screen. Trades were already stored one by one in onActivityResult, so these
	 * models carry the same totals that were written to the database.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("stash_model", mStashModel);
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);
	    Intent mIntent = new Intent();
	    mIntent.putExtras(bundle);
	    // The result has to be set before finish for the caller to receive these extras.
	    setResult(RESULT_OK, mIntent);		  
	    finish();	
	    KeepMusicOn = true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
		// Only the first Back event is handled here, so holding the key does not run saveAndFinish
		// repeatedly. Repeats and all other keys go to the default handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveAndFinish();	    
			KeepMusicOn = true;
			handled = true;
		}
		// handled stays false for anything not consumed above, and the superclass then decides the
		// return value.
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
    }
}
