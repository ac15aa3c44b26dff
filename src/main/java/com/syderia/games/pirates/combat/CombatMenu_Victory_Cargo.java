/*
 * Shows the plunder screen after a won battle. For each of thirteen resources, the player's ship
 * hold and the defeated ship's hold are listed side by side, and each resource button opens
 * SectorMenu_Docked_Exchange_Trade to move goods between the two. onCreate reads the player ship,
 * the hostile ship and the character from the intent extras, then populateData fills the views and
 * bindButtons wires the buttons. Each button packs a TradeModel and starts the trade screen with a
 * request code equal to that resource's id. onActivityResult then uses that code to copy the
 * returned counts and credits into the models, saves the player's new count to the database and
 * repaints. Back or abort returns all three models to the caller through saveAndFinish.
 */
package com.syderia.games.pirates.combat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.sector.SectorMenu_Docked_Exchange_Trade;

/**
 * Relies on members of GameActivity: mShipModel and mCharacterModel are assigned here in onCreate,
 * while mImageManager, mDbGameAdapter, connectDatabase and KeepMusicOn come from the base class.
 */
public class CombatMenu_Victory_Cargo extends GameActivity {

	/**
	 * The defeated ship; its hold counts are the dock side of every trade and are overwritten in
	 * memory each time a trade returns.
	 */
	private ShipModel mHostileShip = null;
	private GameCharacterModel mHosileCharacter = null;
	/**
	 * Label sent as TradeLocation with every trade, rebuilt on each populateData call as the loot
	 * string resource, a space, then the hostile ship's display name.
	 */
	private String mLootName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keys must match those written by saveAndFinish. All three extras must be present,
		// since populateData and the click handlers dereference these models without null checks.
		Bundle extras = getIntent().getExtras();
		mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
		mHostileShip = (ShipModel) extras.getSerializable("ship2_model_extra");	
		mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");

		// The layout must be set before populateData and bindButtons, because both look their
		// views up by id.
		setContentView(R.layout.combat_menu_victory_cargo);
		
		populateData();
		
		bindButtons();
	}
	
	/**
	 * Writes the current model state into the views. It runs once from onCreate and again after
	 * each successful trade, so it reads only the models and keeps no state of its own apart from
	 * mLootName. Views whose id contains hold show the player's ship and ids containing dock show
	 * the hostile ship, reusing the ids of the docked trade layout.
	 */
	private void populateData()
	{
		mLootName = getResources().getString(R.string.combat_menu_victory_button_loot) + " " + mHostileShip.ShipDisplayName;
		
		TextView shipName = (TextView) findViewById(R.id.sector_menu_docked_display_name);
	    // The ship name and the date for the character's current turn share one view, separated by
	    // a newline.
	    shipName.setText(mHostileShip.ShipDisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
	     
	    ImageView flagIcon = (ImageView) findViewById(R.id.character_flag);
	    // ShipEmpireId is cast to int to choose the flag bitmap of the hostile ship's empire.
	    flagIcon.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon((int) mHostileShip.ShipEmpireId, getResources())));	    

	    TextView hold = (TextView) findViewById(R.id.status_display_ship_hold);
	    // CurrentHold is the player's used capacity, shown against Hold_Maximum below; the click
	    // handlers derive free space from the same two values.
	    hold.setText(Integer.toString(mShipModel.CurrentHold()));

	    hold = (TextView) findViewById(R.id.status_display_ship_max_hold);
	    hold.setText(Integer.toString(mShipModel.Hold_Maximum));
	    
	    // From here on each resource gets a pair of views: the player's count first, then the
	    // hostile ship's.
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_rations);
	    hold.setText(Integer.toString(mShipModel.Hold_Rations));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_rations);
	    hold.setText(Integer.toString(mHostileShip.Hold_Rations));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_lux_rations);
	    hold.setText(Integer.toString(mShipModel.Hold_Lux_Rations));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_lux_rations);
	    hold.setText(Integer.toString(mHostileShip.Hold_Lux_Rations));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_spice);
	    hold.setText(Integer.toString(mShipModel.Hold_Spice));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_spice);
	    hold.setText(Integer.toString(mHostileShip.Hold_Spice));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_crystal);
	    hold.setText(Integer.toString(mShipModel.Hold_Crystals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_crystal);
	    hold.setText(Integer.toString(mHostileShip.Hold_Crystals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_vodka);
	    hold.setText(Integer.toString(mShipModel.Hold_Vodka));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_vodka);
	    hold.setText(Integer.toString(mHostileShip.Hold_Vodka));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_chemicals);
	    hold.setText(Integer.toString(mShipModel.Hold_Chemicals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_chemicals);
	    hold.setText(Integer.toString(mHostileShip.Hold_Chemicals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_clothing);
	    hold.setText(Integer.toString(mShipModel.Hold_Clothing));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_clothing);
	    hold.setText(Integer.toString(mHostileShip.Hold_Clothing));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_plants);
	    hold.setText(Integer.toString(mShipModel.Hold_Plants));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_plants);
	    hold.setText(Integer.toString(mHostileShip.Hold_Plants));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_metals);
	    hold.setText(Integer.toString(mShipModel.Hold_Metals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_metals);
	    hold.setText(Integer.toString(mHostileShip.Hold_Metals));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_artifacts);
	    hold.setText(Integer.toString(mShipModel.Hold_Artifacts));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_artifacts);
	    hold.setText(Integer.toString(mHostileShip.Hold_Artifacts));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_weapons);
	    hold.setText(Integer.toString(mShipModel.Hold_Weapons));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_weapons);
	    hold.setText(Integer.toString(mHostileShip.Hold_Weapons));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_electronics);
	    hold.setText(Integer.toString(mShipModel.Hold_Electronics));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_electronics);
	    hold.setText(Integer.toString(mHostileShip.Hold_Electronics));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_hold_records);
	    hold.setText(Integer.toString(mShipModel.Hold_Records));
	    
	    hold = (TextView) findViewById(R.id.exchange_trade_dock_records);
	    hold.setText(Integer.toString(mHostileShip.Hold_Records));
	}

	/**
	 * Attaches one listener per resource plus the abort button. Every resource listener follows
	 * the same pattern and differs only in which hold fields it reads, the ResourceNames index, an
	 * optional multiplier on free space and the request code. The request code must equal
	 * ResourceTradedId, because onActivityResult switches on it to decide which fields to update.
	 */
	private void bindButtons() {
		
		Button rations = (Button) findViewById(R.id.exchange_trade_rations);
		rations.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	// The current balance goes out with the trade, and onActivityResult copies the
	        	// returned CharacterCredits back onto the character.
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Rations;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Rations;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[0];
	        	// Free hold space in units. For example, Hold_Maximum 100 with CurrentHold 80
	        	// gives 20.
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	// Crew Upgrade Active
	        	if (mShipModel.Upgrade_Crew == 6 && mShipModel.Hold_Rations < 25)
	        	{
	        		// Adds the gap up to 25 rations when Upgrade_Crew is 6. With 10 rations aboard
	        		// this adds 15, so the example's 20 becomes 35.
	        		tradeModel.HoldEmptyUnits += 25 - mShipModel.Hold_Rations;
	        	}
	        	// Rations are scaled by 4 after the bonus, so 35 becomes 140. Weapons also use 4,
	        	// clothing and lux rations use 2, and the remaining resources pass the raw free
	        	// space.
	        	tradeModel.HoldEmptyUnits = tradeModel.HoldEmptyUnits * 4;
	        	
	        	// Id 0 matches ResourceNames[0] above and the request code below.
	        	tradeModel.ResourceTradedId = 0;
	        	tradeModel.TradeLocation = mLootName;
	        	// The hostile ship's empire and the character's turn go along with the loot label
	        	// for the trade screen.
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            // The inherited KeepMusicOn flag is raised before every screen change in this
	            // activity, here before launching the trade screen.
	            KeepMusicOn=true;
	        	// Request code 0 routes the result to the rations case in onActivityResult.
	        	startActivityForResult(myIntent,0);
	        }
		});
		
		// Spice uses index and request code 10, with no multiplier on free space.
		Button spice = (Button) findViewById(R.id.exchange_trade_spice);
		spice.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Spice;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Spice;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[10];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 10;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,10);
	        }
		});

		// Crystals use index and request code 11, with the raw free space.
		Button crystal = (Button) findViewById(R.id.exchange_trade_crystal);
		crystal.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Crystals;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Crystals;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[11];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();

	        	tradeModel.ResourceTradedId = 11;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,11);
	        }
		});
		
		// Vodka uses index and request code 7, with the raw free space.
		Button vodka = (Button) findViewById(R.id.exchange_trade_vodka);
		vodka.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Vodka;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Vodka;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[7];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 7;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,7);
	        }
		});

		
		// Chemicals use index and request code 6, with the raw free space.
		Button chemicals = (Button) findViewById(R.id.exchange_trade_chemicals);
		chemicals.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Chemicals;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Chemicals;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[6];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 6;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,6);
	        }
		});
		
		// Plants use index and request code 9, with the raw free space.
		Button plants = (Button) findViewById(R.id.exchange_trade_plants);
		plants.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Plants;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Plants;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[9];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 9;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,9);
	        }
		});
		
		// Metals use index and request code 12, with the raw free space.
		Button metals = (Button) findViewById(R.id.exchange_trade_metals);
		metals.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Metals;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Metals;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[12];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 12;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,12);
	        }
		});

		
		
		// Artifacts use index and request code 5, with the raw free space.
		Button artifacts = (Button) findViewById(R.id.exchange_trade_artifacts);
		artifacts.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Artifacts;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Artifacts;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[5];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	tradeModel.ResourceTradedId = 5;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,5);
	        }
		});

		// Weapons use index and request code 4.
		Button weapons = (Button) findViewById(R.id.exchange_trade_weapons);
		weapons.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Weapons;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Weapons;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[4];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	// Weapons multiply free space by 4 with no crew bonus, so 20 free units become 80.
	        	tradeModel.HoldEmptyUnits = tradeModel.HoldEmptyUnits * 4;
	        	
	        	tradeModel.ResourceTradedId = 4;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,4);
	        }
		});
		
		// Electronics use index and request code 3, with the raw free space.
		Button electronics = (Button) findViewById(R.id.exchange_trade_electronics);
		electronics.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Electronics;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Electronics;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[3];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();

	        	tradeModel.ResourceTradedId = 3;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,3);
	        }
		});
		
		
		// Records use index and request code 2, with the raw free space.
		Button records = (Button) findViewById(R.id.exchange_trade_records);
		records.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Records;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Records;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[2];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();

	        	tradeModel.ResourceTradedId = 2;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,2);
	        }
		});
		
		// Clothing uses index and request code 8.
		Button clothing = (Button) findViewById(R.id.exchange_trade_clothing);
		clothing.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Clothing;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Clothing;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[8];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	// Clothing doubles free space, so 20 becomes 40.
	        	tradeModel.HoldEmptyUnits = tradeModel.HoldEmptyUnits * 2;
	        	
	        	tradeModel.ResourceTradedId = 8;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,8);
	        }
		});
		
		// Lux rations use index and request code 1.
		Button lux_rations = (Button) findViewById(R.id.exchange_trade_lux_rations);
		lux_rations.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        		
	        	Intent myIntent = new Intent(arg0.getContext(), SectorMenu_Docked_Exchange_Trade.class);
	        	
	        	TradeModel tradeModel = new TradeModel();
	        	tradeModel.CharacterCredits = mCharacterModel.Credits;
	        	tradeModel.ResourceInHold = mShipModel.Hold_Lux_Rations;
	        	tradeModel.ResourceInDock = mHostileShip.Hold_Lux_Rations;
	        	tradeModel.ResourceTraded = MessageModel.ResourceNames[1];
	        	tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
	        	
	        	// Lux rations also double free space, but unlike plain rations they get no
	        	// crew-upgrade bonus: 20 becomes 40 whatever Upgrade_Crew is.
	        	tradeModel.HoldEmptyUnits = tradeModel.HoldEmptyUnits * 2;
	        	
	        	tradeModel.ResourceTradedId = 1;
	        	tradeModel.TradeLocation = mLootName;
	        	tradeModel.EmpireId = (int) mHostileShip.ShipEmpireId;
	        	tradeModel.TradeTurn = mCharacterModel.Turn;
	        	
	        	myIntent.putExtra("trade_model_extra", tradeModel);
	            KeepMusicOn=true;
	        	startActivityForResult(myIntent,1);
	        }
		});

		// Abort ends the screen with no further trades; any trades already applied stay in the
		// models that saveAndFinish returns.
		Button abortButton = (Button) findViewById(R.id.combat_menu_button_abort);
		abortButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveAndFinish();
		        KeepMusicOn=true;
			}
		});
		
	}
	
	/**
	 * Runs when a trade screen closes. Any result code other than RESULT_OK changes nothing. On
	 * RESULT_OK, the returned TradeModel supplies the new credit balance and both sides' counts
	 * for the resource chosen by requestCode.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (resultCode == RESULT_OK) {
	    	
	    	// The trade screen must return a TradeModel under the same key it was sent with; data
	    	// and its extras are dereferenced without null checks.
	    	TradeModel rTradeModel = (TradeModel) data.getExtras().getSerializable("trade_model_extra");
	    	
	    	// Credits are updated before the switch, whatever the request code. No database call
	    	// for credits is made here; the new balance reaches the caller in saveAndFinish's
	    	// bundle.
	    	mCharacterModel.Credits = rTradeModel.CharacterCredits;
	    	
	        // The adapter must be connected before any updateShip_ call in the switch below.
	        connectDatabase();
	        
	    	// Each case copies ResourceInHold to the player ship and ResourceInDock to the hostile
	    	// ship, and saves only the player's count under mCharacterModel.ShipID. The hostile
	    	// ship's new count exists only in memory and in the result bundle. Some cases save
	    	// before updating the model and some after, which gives the same outcome because both
	    	// use the same returned value.
	    	switch(requestCode) { 
			   case 0: 
				mShipModel.Hold_Rations = rTradeModel.ResourceInHold;
				mHostileShip.Hold_Rations = rTradeModel.ResourceInDock;
    			mDbGameAdapter.updateShip_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
			   break; 
			   case 1: 
				mShipModel.Hold_Lux_Rations = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Lux_Rations = rTradeModel.ResourceInDock;
    
    			mDbGameAdapter.updateShip_Lux_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
			   break;
			   case 10: 
				mShipModel.Hold_Spice = rTradeModel.ResourceInHold;
				mHostileShip.Hold_Spice = rTradeModel.ResourceInDock;
				mDbGameAdapter.updateShip_Spice(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
			   break;
			   case 11: 
				mDbGameAdapter.updateShip_Crystals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Crystals = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Crystals = rTradeModel.ResourceInDock;
			   break;               
			   case 12:
				mDbGameAdapter.updateShip_Metals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Metals = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Metals = rTradeModel.ResourceInDock;
			   break;               
			   case 7: 
				mDbGameAdapter.updateShip_Vodka(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Vodka = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Vodka = rTradeModel.ResourceInDock;
			   break;               
			   case 6: 
				mDbGameAdapter.updateShip_Chemicals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Chemicals = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Chemicals = rTradeModel.ResourceInDock;
			   break;               
			   case 9: 
				mDbGameAdapter.updateShip_Plants(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Plants = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Plants = rTradeModel.ResourceInDock;
			   break;               
			   case 5: 
				mDbGameAdapter.updateShip_Artifacts(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Artifacts = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Artifacts = rTradeModel.ResourceInDock;
			   break;               
			   case 4: 
				mDbGameAdapter.updateShip_Weapons(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Weapons = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Weapons = rTradeModel.ResourceInDock;
			   break;               
			   case 3: 
				mDbGameAdapter.updateShip_Electronics(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Electronics = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Electronics = rTradeModel.ResourceInDock;
			   break;               
			   case 2: 
				mDbGameAdapter.updateShip_Records(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Records = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Records = rTradeModel.ResourceInDock;
			   break;               
			   case 8: 
				mDbGameAdapter.updateShip_Clothing(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
				mShipModel.Hold_Clothing = rTradeModel.ResourceInHold;

				mHostileShip.Hold_Clothing = rTradeModel.ResourceInDock;
			   break;               
	    	};
	    	
	    	// Repaints both columns and rebuilds mLootName from the updated models; it also runs
	    	// when the request code matched no case, showing the new credit state unchanged in the
	    	// holds.
	    	populateData();
	    }
	}

	/**
	 * Returns the possibly changed models under the same keys onCreate read, so the caller can
	 * pick up the new holds and credits. The hostile ship goes back too, carrying whatever cargo
	 * the player left aboard.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();

		// Add the parameters
		bundle.putSerializable("ship2_model_extra", mHostileShip);
		bundle.putSerializable("ship_model_extra", mShipModel);
		bundle.putSerializable("character_model_extra", mCharacterModel);
		
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		// setResult must come before finish so that the caller receives RESULT_OK together with
		// the bundle.
		setResult(RESULT_OK, mIntent);
        KeepMusicOn=true;
		finish();	
        KeepMusicOn=true;
	}
	
	/**
	 * Back, on its first press only (repeat count 0), returns the models the way abort does and
	 * consumes the event. Held-key repeats and every other key go to the base class.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean retBool;
		
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveAndFinish();
	        KeepMusicOn=true;
			retBool = true;
		} else { 
			retBool = super.onKeyDown(keyCode, event);
		}
	
		return retBool;

	}
	
}
