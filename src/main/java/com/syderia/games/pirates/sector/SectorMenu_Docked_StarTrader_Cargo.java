/*
 * Shows the player's ship cargo beside the cargo of a second ship passed in by the calling
 * activity, and lets the player move one resource at a time between the two holds. onCreate reads
 * the second ship, inflates the layout, fills the labels in populateData and then wires the
 * buttons in bindButtons. Each resource button packs a TradeModel and opens
 * SectorMenu_Docked_Exchange_Trade, using the resource id as the request code. onActivityResult
 * uses that code to choose which hold field to overwrite, checks both ships against their
 * capacity, then either writes both ships to the database or restores the old values, and redraws.
 * The abort button and the back key both go through saveAndFinish, which hands the player's ship
 * and character back to the caller as RESULT_OK.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.TradeModel;

/**
 * Relies on mCharacterModel, mShipModel, mImageManager, mDbGameAdapter, connectDatabase and
 * KeepMusicOn inherited from SectorMenuBase, which must be ready before populateData runs.
 */
public class SectorMenu_Docked_StarTrader_Cargo extends SectorMenuBase {
	/**
	 * The second ship, read from the "ship2_model_extra" extra. Its hold counts fill the dock
	 * column, and they are edited in place when a trade comes back.
	 */
	private ShipModel mHostileShip = null;
	private GameCharacterModel mHosileCharacter = null;
	/**
	 * Label passed to the trade screen as TradeLocation. It is rebuilt on every populateData call,
	 * so it follows the current ship name.
	 */
	private String mLootName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The base onCreate runs first so that the inherited models are in place before the code
		// below reads them.
		super.onCreate(savedInstanceState);    
        
		//Retrieve extras from calling activity
		mHostileShip = (ShipModel) this.getIntent().getExtras().getSerializable("ship2_model_extra");
		
		// The layout must be set before populateData and bindButtons, because both look up views
		// by id and would find nothing without it.
		setContentView(R.layout.combat_menu_victory_cargo); 
        
        // populateData also sets mLootName, which the click listeners read when a button is
        // tapped. That is why it runs before bindButtons.
        populateData();
        bindButtons();
	}
	
	@Override
	protected void populateData() {
		// For example, if the loot string resource is "Loot" and the ship is named "Vex", the
		// label becomes "Loot from Vex".
		mLootName = getResources().getString(R.string.combat_menu_victory_button_loot) +
    	" from " + mHostileShip.ShipDisplayName;
		
		//Populate data for the display name, icon & date label
		TextView displayName = (TextView) findViewById(R.id.sector_menu_docked_display_name);
        // The ship name goes on one line and the date worked out from the character's current turn
        // goes on the next. The trailing spaces are part of the text.
        displayName.setText(mHostileShip.ShipDisplayName + " " + "\n" +
        		Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
        
        //Populate flag icon
        ImageView dockedFlag = (ImageView) findViewById(R.id.character_flag);
        // ShipEmpireId is narrowed to int for the flag lookup. The bitmap is loaded through the
        // shared image manager, using this activity as the context.
        dockedFlag.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int)mHostileShip.ShipEmpireId, getResources())));
                
        //Populate hold capacity
    	TextView statusHoldCurrent = (TextView) findViewById(R.id.status_display_ship_hold);
    	// This shows the player's own ship, not the second ship. The two labels show the current
    	// fill beside the capacity.
    	statusHoldCurrent.setText(Integer.toString(mShipModel.CurrentHold()));
        TextView statusHoldMax = (TextView) findViewById(R.id.status_display_ship_max_hold);
        statusHoldMax.setText(Integer.toString(mShipModel.Hold_Maximum));
        
        //Populate cargo data for both ships
        TextView holdRations = (TextView) findViewById(R.id.exchange_trade_hold_rations);
        // Labels named hold_* show the player's ship and labels named dock_* show the second ship,
        // one pair per resource. onActivityResult calls this method again after each trade, so
        // these labels always show the in-memory model values.
        holdRations.setText(Integer.toString(mShipModel.Hold_Rations));
        TextView dockRations = (TextView) findViewById(R.id.exchange_trade_dock_rations);
        dockRations.setText(Integer.toString(mHostileShip.Hold_Rations));
        TextView holdLuxRations = (TextView) findViewById(R.id.exchange_trade_hold_lux_rations);
        holdLuxRations.setText(Integer.toString(mShipModel.Hold_Lux_Rations));
        TextView dockLuxRations = (TextView) findViewById(R.id.exchange_trade_dock_lux_rations);
        dockLuxRations.setText(Integer.toString(mHostileShip.Hold_Lux_Rations));
        TextView holdSpice = (TextView) findViewById(R.id.exchange_trade_hold_spice);
        holdSpice.setText(Integer.toString(mShipModel.Hold_Spice));
        TextView dockSpice = (TextView) findViewById(R.id.exchange_trade_dock_spice);
        dockSpice.setText(Integer.toString(mHostileShip.Hold_Spice));
        TextView holdCrystal = (TextView) findViewById(R.id.exchange_trade_hold_crystal);
        holdCrystal.setText(Integer.toString(mShipModel.Hold_Crystals));
        TextView dockCrystal = (TextView) findViewById(R.id.exchange_trade_dock_crystal);
        dockCrystal.setText(Integer.toString(mHostileShip.Hold_Crystals));
        TextView holdVodka = (TextView) findViewById(R.id.exchange_trade_hold_vodka);
        holdVodka.setText(Integer.toString(mShipModel.Hold_Vodka));
        TextView dockVodka = (TextView) findViewById(R.id.exchange_trade_dock_vodka);
        dockVodka.setText(Integer.toString(mHostileShip.Hold_Vodka));
        TextView holdChemicals = (TextView) findViewById(R.id.exchange_trade_hold_chemicals);
        holdChemicals.setText(Integer.toString(mShipModel.Hold_Chemicals));
        TextView dockChemicals = (TextView) findViewById(R.id.exchange_trade_dock_chemicals);
        dockChemicals.setText(Integer.toString(mHostileShip.Hold_Chemicals));
        TextView holdClothing = (TextView) findViewById(R.id.exchange_trade_hold_clothing);
        holdClothing.setText(Integer.toString(mShipModel.Hold_Clothing));
        TextView dockClothing = (TextView) findViewById(R.id.exchange_trade_dock_clothing);
        dockClothing.setText(Integer.toString(mHostileShip.Hold_Clothing));
        TextView holdPlants = (TextView) findViewById(R.id.exchange_trade_hold_plants);
        holdPlants.setText(Integer.toString(mShipModel.Hold_Plants));
        TextView dockPlants = (TextView) findViewById(R.id.exchange_trade_dock_plants);
        dockPlants.setText(Integer.toString(mHostileShip.Hold_Plants));
        TextView holdMetals = (TextView) findViewById(R.id.exchange_trade_hold_metals);
        holdMetals.setText(Integer.toString(mShipModel.Hold_Metals));
        TextView dockMetals = (TextView) findViewById(R.id.exchange_trade_dock_metals);
        dockMetals.setText(Integer.toString(mHostileShip.Hold_Metals));
        TextView holdArtifacts = (TextView) findViewById(R.id.exchange_trade_hold_artifacts);
        holdArtifacts.setText(Integer.toString(mShipModel.Hold_Artifacts));
        TextView dockArtifacts = (TextView) findViewById(R.id.exchange_trade_dock_artifacts);
        dockArtifacts.setText(Integer.toString(mHostileShip.Hold_Artifacts));
        TextView holdWeapons = (TextView) findViewById(R.id.exchange_trade_hold_weapons);
        holdWeapons.setText(Integer.toString(mShipModel.Hold_Weapons));
        TextView dockWeapons = (TextView) findViewById(R.id.exchange_trade_dock_weapons);
        dockWeapons.setText(Integer.toString(mHostileShip.Hold_Weapons));
        TextView holdElectronics = (TextView) findViewById(R.id.exchange_trade_hold_electronics);
        holdElectronics.setText(Integer.toString(mShipModel.Hold_Electronics));
        TextView dockElectronics = (TextView) findViewById(R.id.exchange_trade_dock_electronics);
        dockElectronics.setText(Integer.toString(mHostileShip.Hold_Electronics));
        TextView holdRecords = (TextView) findViewById(R.id.exchange_trade_hold_records);
        holdRecords.setText(Integer.toString(mShipModel.Hold_Records));
        TextView dockRecords = (TextView) findViewById(R.id.exchange_trade_dock_records);
        dockRecords.setText(Integer.toString(mHostileShip.Hold_Records));
	}
	
	/**
	 * Registers one listener per tradable resource, thirteen in all, plus the abort button. Every
	 * resource listener builds the same TradeModel shape; the only things that change are the hold
	 * fields read and the resource id.
	 */
	private void bindButtons() {
		//Rations exchange button
    	Button exchangeTradeRations = (Button) findViewById(R.id.exchange_trade_rations);
    	// Rations use id 0. That id is used as the index into MessageModel.ResourceNames, as
    	// ResourceTradedId and as the request code, and the switch in onActivityResult depends on
    	// all three matching.
    	exchangeTradeRations.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			// The trade screen is a child activity. Its result comes back through
    			// onActivityResult and not through this listener.
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			// The model carries a snapshot of credits, both holds and free space taken at tap
    			// time. The trade screen works on these copies, not on the live ship objects.
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The player's count goes in ResourceInHold and the second ship's count goes in
    			// ResourceInDock. onActivityResult reads the same two fields back in the same
    			// roles.
    			tradeModel.ResourceInHold = mShipModel.Hold_Rations;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Rations;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[0];
    			// Free space is worked out when the button is tapped. For example, a capacity of
    			// 100 with 70 units loaded gives 30 empty units.
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 0;
    			// The location shown on the trade screen is the loot label built in populateData.
    			tradeModel.TradeLocation = mLootName;
    			// The second ship's empire id is passed along, narrowed to int as in populateData.
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Request code 0 sends the result to case 0, which updates Hold_Rations on both
    			// ships.
    			startActivityForResult(myIntent, 0);
            }
        });
    	
    	//Spice exchange button
    	Button exchangeTradeSpice = (Button) findViewById(R.id.exchange_trade_spice);
    	// Spice uses id 10, which is the name index, the traded id and the request code.
    	exchangeTradeSpice.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			// Same launch pattern as rations, with the spice fields of both ships.
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The hold and dock counts come from Hold_Spice on the player's ship and on the
    			// second ship respectively.
    			tradeModel.ResourceInHold = mShipModel.Hold_Spice;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Spice;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[10];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 10;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// The result comes back to case 10, which writes Hold_Spice.
    			startActivityForResult(myIntent, 10);
            }
        });
    	
    	//Crystal exchange button
    	Button exchangeTradeCrystal = (Button) findViewById(R.id.exchange_trade_crystal);
    	// Crystals use id 11 throughout.
    	exchangeTradeCrystal.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts are read from Hold_Crystals on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Crystals;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Crystals;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[11];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 11;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 11 in onActivityResult.
    			startActivityForResult(myIntent, 11);
            }
        });
    	
    	//Vodka exchange button
    	Button exchangeTradeVodka = (Button) findViewById(R.id.exchange_trade_vodka);
    	// Vodka uses id 7 throughout.
    	exchangeTradeVodka.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Vodka on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Vodka;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Vodka;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[7];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 7;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 7.
    			startActivityForResult(myIntent, 7);
            }
        });
    	
    	//Chemicals exchange button
    	Button exchangeTradeChemicals = (Button) findViewById(R.id.exchange_trade_chemicals);
    	// Chemicals use id 6 throughout.
    	exchangeTradeChemicals.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Chemicals on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Chemicals;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Chemicals;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[6];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 6;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 6.
    			startActivityForResult(myIntent, 6);
            }
        });
    	
    	//Plants exchange button
    	Button exchangeTradePlants = (Button) findViewById(R.id.exchange_trade_plants);
    	// Plants use id 9 throughout.
    	exchangeTradePlants.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Plants on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Plants;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Plants;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[9];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 9;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 9.
    			startActivityForResult(myIntent, 9);
            }
        });
    	
    	//Metals exchange button
    	Button exchangeTradeMetals = (Button) findViewById(R.id.exchange_trade_metals);
    	// Metals use id 12, the highest id wired here.
    	exchangeTradeMetals.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Metals on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Metals;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Metals;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[12];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 12;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 12.
    			startActivityForResult(myIntent, 12);
            }
        });
    	
    	//Artifacts exchange button
    	Button exchangeTradeArtifacts = (Button) findViewById(R.id.exchange_trade_artifacts);
    	// Artifacts use id 5 throughout.
    	exchangeTradeArtifacts.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Artifacts on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Artifacts;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Artifacts;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[5];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 5;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 5.
    			startActivityForResult(myIntent, 5);
            }
        });
    	
    	//Weapons exchange button
    	Button exchangeTradeWeapons = (Button) findViewById(R.id.exchange_trade_weapons);
    	// Weapons use id 4 throughout.
    	exchangeTradeWeapons.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Weapons on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Weapons;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Weapons;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[4];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 4;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 4.
    			startActivityForResult(myIntent, 4);
            }
        });
    	
    	//Electronics exchange button
    	Button exchangeTradeElectronics = (Button) findViewById(R.id.exchange_trade_electronics);
    	// Electronics use id 3 throughout.
    	exchangeTradeElectronics.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Electronics on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Electronics;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Electronics;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[3];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 3;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 3.
    			startActivityForResult(myIntent, 3);
            }
        });
    	
    	//Records exchange button
    	Button exchangeTradeRecords = (Button) findViewById(R.id.exchange_trade_records);
    	// Records use id 2 throughout.
    	exchangeTradeRecords.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Records on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Records;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Records;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[2];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 2;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 2.
    			startActivityForResult(myIntent, 2);
            }
        });
    	
    	//Clothing exchange button
    	Button exchangeTradeClothing = (Button) findViewById(R.id.exchange_trade_clothing);
    	// Clothing uses id 8 throughout.
    	exchangeTradeClothing.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Clothing on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Clothing;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Clothing;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[8];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 8;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 8.
    			startActivityForResult(myIntent, 8);
            }
        });
    	
    	//Lux rations exchange button
    	Button exchangeTradeLuxRations = (Button) findViewById(R.id.exchange_trade_lux_rations);
    	// Lux rations use id 1, listed after the other resources here but placed second in the id
    	// order.
    	exchangeTradeLuxRations.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
            
    			TradeModel tradeModel = new TradeModel();
    			tradeModel.CharacterCredits = mCharacterModel.Credits;
    			// The counts come from Hold_Lux_Rations on each ship.
    			tradeModel.ResourceInHold = mShipModel.Hold_Lux_Rations;
    			tradeModel.ResourceInDock = mHostileShip.Hold_Lux_Rations;
    			tradeModel.ResourceTraded = MessageModel.ResourceNames[1];
    			tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
    			tradeModel.ResourceTradedId = 1;
    			tradeModel.TradeLocation = mLootName;
    			tradeModel.EmpireId =(int)mHostileShip.ShipEmpireId;
    			tradeModel.TradeTurn = mCharacterModel.Turn;
    			myIntent.putExtra("trade_model_extra", tradeModel);
            
    			//Behaviour control helps determine the music (KeepMusicOn = TRUE)
				KeepMusicOn = true;
    			// Handled by case 1.
    			startActivityForResult(myIntent, 1);
            }
        });
    	
    	//Abort button
    	Button abortButton = (Button) findViewById(R.id.combat_menu_button_abort);
    	// Abort leaves the screen the same way the back key does, returning the current models to
    	// the caller.
    	abortButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) 
    		{
    			// saveAndFinish already sets the result and finishes the activity. The flag set
    			// after it only repeats what that method has done.
    			saveAndFinish();
    			
    			//Done in the saveAndFinish() method: Equivalent of when we finish() and return to the caller Activity
				KeepMusicOn = true;
            }
        });    	
	}
	
    
    /* *********************************************************************
     * Result from child activities												
     * *********************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// Any result other than RESULT_OK, such as the user backing out of the trade screen, skips
    	// the whole block. Nothing changes and the screen is not redrawn.
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK)
    	{
    		// With RESULT_OK, the code expects the trade screen to return its TradeModel under the
    		// same "trade_model_extra" key used when it was launched.
    		Bundle bundle = data.getExtras();
    		TradeModel resultTradeModel = (TradeModel) bundle.getSerializable("trade_model_extra");
    		// Credits are copied and saved before the switch, and they are saved whether or not
    		// the cargo check below passes.
    		mCharacterModel.Credits = resultTradeModel.CharacterCredits;
    		// Opens the inherited database adapter before any update call uses it.
    		connectDatabase();
    		mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, resultTradeModel.CharacterCredits);
    		// The request code chosen in bindButtons picks the resource. Every case follows the
    		// same steps: save the old values, apply the new ones, check both ships and then save
    		// or revert. A request code outside 0 to 12 changes no cargo, but credits are still
    		// saved and the screen still redraws.
    		switch (requestCode) 
    		{
	    		// Rations, id 0.
	    		case 0:
	    			// The two old counts are kept so they can be restored if the new split does
	    			// not fit.
	    			int previousHold = mShipModel.Hold_Rations;
	    			int previousDockHold = mHostileShip.Hold_Rations;
	    			// The new counts are applied before the check because CurrentHold() is read
	    			// from the models themselves.
	    			mShipModel.Hold_Rations = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Rations = resultTradeModel.ResourceInDock;
	    			// Both ships must stay within their Hold_Maximum. If either one overflows, the
	    			// whole trade for this resource is undone.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				// The player's ship is written first and then the second ship, each by its
	    				// own Id, with the same values just placed on the models.
	    				mDbGameAdapter.updateShip_Rations(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Rations(mHostileShip.Id, resultTradeModel.ResourceInDock);	
	    			}
	    			else
	    			{
	    				// On overflow the error toast is shown and the in-memory values are put
	    				// back. No database write happens for the cargo. For example, if the old
	    				// counts were 5 and 20, they become 5 and 20 again.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Rations = previousHold;
		    			mHostileShip.Hold_Rations = previousDockHold;
	    			}
	    			// Without the break, the next case would also run and copy the same result
	    			// counts into a different resource.
	    			break;
	    		// Lux rations, id 1. The locals declared in case 0 are reused, since switch cases
	    		// share one scope.
	    		case 1:
	    			previousHold = mShipModel.Hold_Lux_Rations;
	    			previousDockHold = mHostileShip.Hold_Lux_Rations;
	    			mShipModel.Hold_Lux_Rations = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Lux_Rations = resultTradeModel.ResourceInDock;
	    			// The same capacity check on both ships as for rations.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Lux_Rations(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Lux_Rations(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else 
	    			{
	    				// Reverts both lux ration counts after the toast.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Lux_Rations = previousHold;
		    			mHostileShip.Hold_Lux_Rations = previousDockHold;
	    			}
	    			break;
	    		// Records, id 2.
	    		case 2:
	    			previousHold = mShipModel.Hold_Records;
	    			previousDockHold = mHostileShip.Hold_Records;
	    			mShipModel.Hold_Records = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Records = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any records write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Records(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Records(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both records counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Records = previousHold;
		    			mHostileShip.Hold_Records = previousDockHold;
	    			}
	    			break;
	    		// Electronics, id 3.
	    		case 3:
	    			previousHold = mShipModel.Hold_Electronics;
	    			previousDockHold = mHostileShip.Hold_Electronics;
	    			mShipModel.Hold_Electronics = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Electronics = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any electronics write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Electronics(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Electronics(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else 
	    			{
	    				// Reverts both electronics counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Electronics = previousHold;
		    			mHostileShip.Hold_Electronics = previousDockHold;
	    			}
	    			break;
	    		// Weapons, id 4.
	    		case 4:
	    			previousHold = mShipModel.Hold_Weapons;
	    			previousDockHold = mHostileShip.Hold_Weapons;
	    			mShipModel.Hold_Weapons = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Weapons = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any weapons write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Weapons(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Weapons(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else 
	    			{
	    				// Reverts both weapons counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Weapons = previousHold;
		    			mHostileShip.Hold_Weapons = previousDockHold;
	    			}
	    			break;
	    		// Artifacts, id 5.
	    		case 5:
	    			previousHold = mShipModel.Hold_Artifacts;
	    			previousDockHold = mHostileShip.Hold_Artifacts;
	    			mShipModel.Hold_Artifacts = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Artifacts = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any artifacts write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Artifacts(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Artifacts(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both artifacts counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Artifacts = previousHold;
		    			mHostileShip.Hold_Artifacts = previousDockHold;
	    			}
	    			break;
	    		// Chemicals, id 6.
	    		case 6:
	    			previousHold = mShipModel.Hold_Chemicals;
	    			previousDockHold = mHostileShip.Hold_Chemicals;
	    			mShipModel.Hold_Chemicals = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Chemicals = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any chemicals write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Chemicals(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Chemicals(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both chemicals counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Chemicals = previousHold;
		    			mHostileShip.Hold_Chemicals = previousDockHold;
	    			}
	    			break;
	    		// Vodka, id 7.
	    		case 7:
	    			previousHold = mShipModel.Hold_Vodka;
	    			previousDockHold = mHostileShip.Hold_Vodka;
	    			mShipModel.Hold_Vodka = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Vodka = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any vodka write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Vodka(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Vodka(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both vodka counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Vodka = previousHold;
		    			mHostileShip.Hold_Vodka = previousDockHold;
	    			}
	    			break;
	    		// Clothing, id 8.
	    		case 8:
	    			previousHold = mShipModel.Hold_Clothing;
	    			previousDockHold = mHostileShip.Hold_Clothing;
	    			mShipModel.Hold_Clothing = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Clothing = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any clothing write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Clothing(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Clothing(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both clothing counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Clothing = previousHold;
		    			mHostileShip.Hold_Clothing = previousDockHold;
	    			}
	    			break;
	    		// Plants, id 9.
	    		case 9:
	    			previousHold = mShipModel.Hold_Plants;
	    			previousDockHold = mHostileShip.Hold_Plants;
	    			mShipModel.Hold_Plants = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Plants = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any plants write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Plants(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Plants(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both plants counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Plants = previousHold;
		    			mHostileShip.Hold_Plants = previousDockHold;
	    			}
	    			break;
	    		// Spice, id 10.
	    		case 10:
	    			previousHold = mShipModel.Hold_Spice;
	    			previousDockHold = mHostileShip.Hold_Spice;
	    			mShipModel.Hold_Spice = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Spice = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any spice write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Spice(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Spice(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both spice counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Spice = previousHold;
		    			mHostileShip.Hold_Spice = previousDockHold;
	    			}
	    			break;
	    		// Crystals, id 11.
	    		case 11:
	    			previousHold = mShipModel.Hold_Crystals;
	    			previousDockHold = mHostileShip.Hold_Crystals;
	    			mShipModel.Hold_Crystals = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Crystals = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any crystals write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Crystals(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Crystals(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both crystals counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Crystals = previousHold;
		    			mHostileShip.Hold_Crystals = previousDockHold;
	    			}
	    			break;
	    		// Metals, id 12.
	    		case 12:
	    			previousHold = mShipModel.Hold_Metals;
	    			previousDockHold = mHostileShip.Hold_Metals;
	    			mShipModel.Hold_Metals = resultTradeModel.ResourceInHold;
	    			mHostileShip.Hold_Metals = resultTradeModel.ResourceInDock;
	    			// Checks both ships against capacity before any metals write.
	    			if (mHostileShip.CurrentHold() <= mHostileShip.Hold_Maximum && mShipModel.CurrentHold() <= mShipModel.Hold_Maximum)
	    			{
	    				mDbGameAdapter.updateShip_Metals(mShipModel.Id, resultTradeModel.ResourceInHold);
	    				mDbGameAdapter.updateShip_Metals(mHostileShip.Id, resultTradeModel.ResourceInDock);
	    			}
	    			else
	    			{
	    				// Reverts both metals counts on overflow.
	    				Toaster.ShowErrorToast(this, getString(R.string.invalid_cargo_configuration), R.drawable.hazard);
		    			mShipModel.Hold_Metals = previousHold;
		    			mHostileShip.Hold_Metals = previousDockHold;
	    			}
	    			break;
    		}
    		// Redraws every label from the models, whether the trade was kept or reverted. This
    		// also rebuilds mLootName.
    		populateData();
    	}
    }
    
    /**
     * Returns the player's ship and character models to the calling activity and closes this one.
     * Only the player's models go back; the second ship is not put in the result.
     */
    private void saveAndFinish()
    {
		Bundle bundle = new Bundle();
		// The caller reads these two keys to pick up the cargo and credit changes made here.
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// The result is set before finish so the caller receives it.
		setResult(RESULT_OK, mIntent);
		
		//Behaviour control helps determine the music (KeepMusicOn = TRUE)
		KeepMusicOn = true;
		this.finish();
		KeepMusicOn = true;
    }
    
/* *********************************************************************
     * Capture back button												
     * *********************************************************************/
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {   
        // Defaults to true so that a back press handled here counts as consumed.
        boolean ret = true;
		// Only the first back event acts here; a held key's repeat events go to the superclass
		// instead, so a single press does not trigger saveAndFinish more than once.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
			saveAndFinish();
			
			//Done in the saveAndFinish() method: Equivalent of when we finish() and return to the caller Activity
			KeepMusicOn = true;
			
        }
		else
		{
			// Any other key is passed to the superclass, and its return value is kept.
			ret = super.onKeyDown(keyCode, event);
		}
        // True tells the system that this handler consumed the back key; other keys return
        // whatever the superclass decided.
        return ret;
    }  
}
