/*
 * Runs the starport screen shown while docked: it sets up the starport's stock from the passed
 * dock model and shows repair, rearm, shipyard and rename options. Each purchase is handed to a
 * separate exchange or trader screen. onCreate reads the dock model and optional rumor and calls
 * CreateStarport; populateData then draws every counter, description text and visible row, and
 * bindButtons wires the buttons. Every purchase screen is started for a result, and
 * onActivityResult applies the returned TradeModel or dock model to the shared ship, character and
 * dock fields, writes the changes to the game database and redraws through populateData. Leaving
 * by cancel or Back returns all three models to the caller through saveAndFinish.
 */
package com.syderia.games.pirates.sector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.models.block.trigger.StarportTrigger;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.utility.GameLogger;

/**
 * The ship, character, rank, region, dock, database and image fields used here are not declared in
 * this class, so they are inherited from SectorMenuBase; this class adds only the request codes,
 * the description toggle and the rumor.
 */
public class SectorMenu_Docked_StarPort extends SectorMenuBase {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult: the six trade
     * codes (0, 1, 2, 6, 7, 8) go through the TradeModel branch, and codes 3, 4, 5 and 9 go
     * through the branch that reloads the dock model, so each value must stay distinct.
     */
    protected static final int ACTIVITY_REPAIR_HULL = 0;
    protected static final int ACTIVITY_REPAIR_SOLAR = 1;
    protected static final int ACTIVITY_REPAIR_ENGINE = 2;
    protected static final int ACTIVITY_MILITARY_BASE = 3;
    protected static final int ACTIVITY_STARTRADER = 4;
    protected static final int ACTIVITY_STARTRADER_UPGRADE = 5;
    protected static final int ACTIVITY_BUY_ARMOR = 6;
    protected static final int ACTIVITY_BUY_GUNS = 7;
    protected static final int ACTIVITY_BUY_TORPS = 8;
    protected static final int ACTIVITY_MILITARY_BASE_RENAME = 9;
    protected static final int ACTIVITY_CONTRACT_OFFER = 10;
    /**
     * True while the description scroll is showing and the horizontal menu is hidden; the
     * description button flips it, and Back clears it instead of leaving the screen.
     */
    protected boolean showDetailScroll;
	/**
	 * Rumor read from the "rumors" extra; it is null when the caller gave none, and every use
	 * checks for that before reading Type.
	 */
	private RumorDockModel mRumorDockModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class is initialised first, because the rank and character models read below
		// are its fields and must already be set when CreateStarport is called.
		super.onCreate(savedInstanceState);

        // The layout must be in place before any findViewById call made here or in populateData
        // and bindButtons.
        setContentView(R.layout.sector_menu_docked_starport);

        setupPageContainer();

        // The caller must pass extras that hold a dock model under "dock_model_extra"; the rumor
        // entry is optional.
        Bundle extras = getIntent().getExtras();
       mSectorDockModel = (SectorDockModel) extras.getSerializable("dock_model_extra");
       mRumorDockModel = (RumorDockModel) extras.getSerializable("rumors");
		
		// The rumor's Type is passed to CreateStarport when a rumor exists, and 0 is passed
		// otherwise. Reputation, rank, negotiation skill and difficulty are passed the same way on
		// both paths, and the StarPort counters read by populateData are on this dock model.
		if(mRumorDockModel != null) {
			mSectorDockModel.CreateStarport(mRankModel.Rep, mRankModel.Rank, mRumorDockModel.Type, mCharacterModel.Negotiate, mCharacterModel.GameDifficult);
		} else {
			mSectorDockModel.CreateStarport(mRankModel.Rep, mRankModel.Rank, 0, mCharacterModel.Negotiate, mCharacterModel.GameDifficult);
		}
		// The screen is drawn once before its buttons are bound; later redraws come only from the
		// button handlers and onActivityResult.
		populateData();
        bindButtons();
    }
	
	private void bindButtons() {
		// Toggles between the description scroll and the option menu, keeping showDetailScroll in
		// step with which of the two is visible.
		Button show_desc = (Button) this.findViewById(R.id.show_sector_menu_docked_starport_desc);
		show_desc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (showDetailScroll){
					showDetailScroll = false;
					ScrollView desc = (ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container);
					desc.setVisibility(View.GONE);
					HorizontalScrollView menu = (HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu);
					menu.setVisibility(View.VISIBLE);	
				}
				else{
					showDetailScroll = true;
					ScrollView desc = (ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container);
					desc.setVisibility(View.VISIBLE);
					HorizontalScrollView menu = (HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu);
					menu.setVisibility(View.GONE);
				}
			}
        });
		// The status screen is started without a request code, so returning from it does not
		// trigger any branch of onActivityResult.
		Button status = (Button) this.findViewById(R.id.sector_menu_status);
		status.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                Intent myIntent = new Intent(v.getContext(), StatusMenuCharacterTab.class);
                KeepMusicOn = true;
                startActivity(myIntent);
			}
        });
		
        // Cancel sends the current dock, ship and character models back to the caller before the
        // screen closes.
        Button mCancel = (Button) findViewById(R.id.sector_menu_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndFinish();
                KeepMusicOn = true;
            }
        });
        
        // Commissions all pending new ships at once, turning the StarPortNewShips counter into
        // entries in StarPortShipCatalog.
        ImageButton shipyard_trade = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_trade);
        
        shipyard_trade.setOnClickListener(new View.OnClickListener() {
        	//Update with random creation of starship
            public void onClick(View v) {
            	// createShip decrements StarPortNewShips once per call, so the loop runs exactly
            	// that many times. For example, 3 pending ships add 3 catalog entries and leave
            	// the counter at 0. The redraw then hides this row and shows the catalog row with
            	// its new size.
            	while (mSectorDockModel.StarPortNewShips > 0)
            	{
            		createShip();
            	}
            	populateData();        		
            }
        });
    	
        ImageButton shipyard_trade_menu = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_trade_menu);
        shipyard_trade_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ship names are copied in catalog order, so the index the dialog reports maps
                // straight back to StarPortShipCatalog.get(item).
                final CharSequence[] items = new CharSequence[mSectorDockModel.StarPortShipCatalog.size()];
                int i = 0;
                for (ShipModel sM : mSectorDockModel.StarPortShipCatalog) {
                    items[i] = sM.ShipDisplayName;
                    i++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SectorMenu_Docked_StarPort.this);
                builder.setTitle(R.string.select_a_bid);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The trader screen gets the dock, the chosen ship and the ranks. The dock
                        // model it returns replaces this screen's copy in onActivityResult, which
                        // is how catalog changes come back.
                        Intent myIntent = new Intent(SectorMenu_Docked_StarPort.this,
                                SectorMenu_Docked_StarTrader.class);
                        myIntent.putExtra("dock_model_extra", mSectorDockModel);
                        myIntent.putExtra("ship2_model_extra", mSectorDockModel.StarPortShipCatalog.get(item));
                        myIntent.putExtra("ranks", mRankModel);
                        startActivityForResult(myIntent, ACTIVITY_STARTRADER);
                        KeepMusicOn = true;
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        
        ImageButton shipyard_upgrade = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_upgrade);
        
        shipyard_upgrade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
           		// The upgrade screen gets the dock and ranks; its returned dock model is reloaded
           		// the same way as the trader's.
           		Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarTrader_Upgrade_Menu.class);
        		myIntent.putExtra("dock_model_extra", mSectorDockModel);
        		myIntent.putExtra("ranks", mRankModel);
        		startActivityForResult(myIntent, ACTIVITY_STARTRADER_UPGRADE);
        		KeepMusicOn = true;
            }
        });
       
        ImageButton shipyard_repair_hull = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_repair_hull);
        
        shipyard_repair_hull.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int hull_repair_required = 0;
        		    
        		// Units needed are the gap to the maximum; for example, hull 70 of 100 gives 30,
        		// and that 30 is offered for purchase.
        		hull_repair_required = mShipModel.Hull_Maximum - mShipModel.Hull;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		// The exchange screen starts with nothing held and the full shortfall in dock, and
           		// a sell price of 0 leaves only buying.
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = hull_repair_required;
        		tradeModel.ResourceTraded = getString(R.string.patching_and_hull_repair);
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		// Each purchase type sends its own resource id: 18 hull, 17 engine, 16 solar, 15
        		// armor, 14 torpedoes, 13 guns.
        		tradeModel.ResourceTradedId = 18; 		
        		// Hold space is set to the same shortfall as the dock stock.
        		tradeModel.HoldEmptyUnits = hull_repair_required;
        		// The per-unit price scales a base of 1500 by StarPortScore and truncates through
        		// the int cast: a score of 1.2 gives 1800 and 0.75 gives 1125. populateData shows
        		// the same expression, so the two must change together.
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(1500.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		startActivityForResult(myIntent, ACTIVITY_REPAIR_HULL);
        		KeepMusicOn = true;
            }
        });
        
        ImageButton shipyard_repair_solar = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_repair_solar);
        
        shipyard_repair_solar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int solar_repair_required = 0;
        		    
            	// Solar shortfall is Solar_Maximum minus Solar, offered at a base of 200 per unit
            	// scaled by StarPortScore.
            	solar_repair_required = mShipModel.Solar_Maximum - mShipModel.Solar;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = solar_repair_required;
        		tradeModel.ResourceTraded = getString(R.string.new_solar_sails);
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		tradeModel.ResourceTradedId = 16;
        		tradeModel.HoldEmptyUnits = solar_repair_required;
        		// For example, a score of 1.5 gives 300 per unit, which must match the solar price
        		// shown by populateData.
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(200.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		startActivityForResult(myIntent, ACTIVITY_REPAIR_SOLAR);
        		KeepMusicOn = true;
            }
        });
        
        ImageButton shipyard_repair_engine = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_repair_engine);
        
        shipyard_repair_engine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int engine_repair_required = 0;
        		    
        		// Engine shortfall is Engines_Maximum minus Engines, priced from a base of 900.
        		engine_repair_required = mShipModel.Engines_Maximum - mShipModel.Engines;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = engine_repair_required;
        		tradeModel.ResourceTraded = getString(R.string.reactor_repairs);
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.ResourceTradedId = 17;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		tradeModel.HoldEmptyUnits = engine_repair_required;
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(900.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		startActivityForResult(myIntent, ACTIVITY_REPAIR_ENGINE);
        		KeepMusicOn = true;
            }
        });
        
        ImageButton shipyard_armor = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_armor);
        
        shipyard_armor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int repair_required = 0;
        		    
            	// Armor uses the same shortfall scheme at a base of 1350. A completed purchase
            	// also draws from StarPortRepairs, the same pool as hull, solar and engine
            	// repairs.
            	repair_required = mShipModel.Armor_Maximum - mShipModel.Armor;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = repair_required;
        		tradeModel.ResourceTraded = getString(R.string.prow_armor_mounting);
        		tradeModel.ResourceTradedId = 15;
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		tradeModel.HoldEmptyUnits = repair_required;
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(1350.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		// For armor and torpedoes, KeepMusicOn is set before the screen is started rather
        		// than after it; both happen in the same click, so the order makes no difference.
        		KeepMusicOn = true;
        		startActivityForResult(myIntent, ACTIVITY_BUY_ARMOR);
            }
        });
        
        ImageButton shipyard_torps = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_torps);
        
        shipyard_torps.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int repair_required = 0;
        		    
            	// Torpedo purchases cost a base of 2700 per unit. Their availability comes from
            	// StarPortTorpsRemaining rather than the repair pool.
            	repair_required = mShipModel.Torpedos_Maximum - mShipModel.Torpedos;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = repair_required;
        		tradeModel.ResourceTraded = getString(R.string.hypersonic_hunter_killer_torps);
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.ResourceTradedId = 14;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		tradeModel.HoldEmptyUnits = repair_required;
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(2700.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		KeepMusicOn = true;
        		startActivityForResult(myIntent, ACTIVITY_BUY_TORPS);
            }
        });
        
        ImageButton shipyard_guns = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_guns);
        
        shipyard_guns.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	int repair_required = 0;
        		    
            	// Guns are priced from a base of 2000, and a completed purchase decrements
            	// StarPortRepairs.
            	repair_required = mShipModel.Guns_Maximum - mShipModel.Guns;
            	
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_Exchange_Trade.class);
           		TradeModel tradeModel = new TradeModel();
        		tradeModel.CharacterCredits = mCharacterModel.Credits;
        		tradeModel.ResourceInHold = 0;
        		tradeModel.ResourceInDock = repair_required;
        		tradeModel.ResourceTraded = getString(R.string.barrage_guns_shells);
        		tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
        		tradeModel.ResourceTradedId = 13;
        		tradeModel.EmpireId = mSectorDockModel.EmpireId;
        		tradeModel.HoldEmptyUnits = repair_required;
        		tradeModel.CostPerUnitForCharacterToBuy = (int)(2000.0f * mSectorDockModel.StarPortScore);
        		tradeModel.PricePerUnitForCharacterToSell = 0;
        		tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
        		tradeModel.TradeTurn = mCharacterModel.Turn;

        		myIntent.putExtra("trade_model_extra", tradeModel);
        		startActivityForResult(myIntent, ACTIVITY_BUY_GUNS);
        		KeepMusicOn = true;
            }
        });
        
        ImageButton shipyard_rename = (ImageButton) findViewById(R.id.sector_menu_docked_shipyard_rename);
        
        shipyard_rename.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The rename screen gets only the dock model. Its row is hidden by populateData
            	// when the dock's empire differs from the ship's.
            	Intent myIntent = new Intent(v.getContext(), SectorMenu_Docked_StarPort_Rename.class);
           		myIntent.putExtra("dock_model_extra", mSectorDockModel);
           		startActivityForResult(myIntent, ACTIVITY_MILITARY_BASE_RENAME);
           		KeepMusicOn = true;
            }
        });
	}
	
	/**
	 * Adds one randomly generated ship to the catalog and uses up one pending new ship. The
	 * caller's loop stops only because of that decrement.
	 */
	private void createShip() {
    	//create a new ship for sale
    	RuleModel mGameModel = new RuleModel();
    	
		//adjust levels based on Rank and Edicts
		int shipType = this.mRankModel.Rank + 3 + this.mRankModel.Edict - 1;
        //Global constraint on maximum level for these encounters
        if(shipType > 4) {
        	shipType = 5;
        }
		// The chosen type, region, difficulty and a level of character level plus rank are passed
		// in. The generated ship is then read from TurnCombatShip, so the read must come after
		// this call.
		mGameModel.GenerateEnemyShip(Common.TheDice.nextInt(shipType), mRegionModel, false,
				mCharacterModel.GameDifficult, mCharacterModel.CharacterGameLevel() + mRankModel.Rank);
    	ShipModel mSaleShipModel = mGameModel.TurnCombatShip;
    	mSectorDockModel.StarPortShipCatalog.add(mSaleShipModel);
    	mSectorDockModel.StarPortNewShips--;
		
	}
	
    /**
     * Redraws the whole screen from the current ship, character and dock models: header, status,
     * repair counters and prices, the description text, the visibility of each option row, and the
     * list of block rows. It is called after every change, so every step here must be safe to
     * repeat.
     */
    protected void populateData() {
        TextView txt = (TextView) findViewById(R.id.sector_menu_docked_display_name);

        // The header shows the dock name and the in-game date worked out from the character's
        // turn.
        txt.setText(mSectorDockModel.DisplayName + " " + "\n" +
        		Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ");
        
        ImageView image = (ImageView) findViewById(R.id.status_display_sector_flag);
       
        image.setImageBitmap(mImageManager.getBitmap(this,Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));
        
        txt = (TextView) findViewById(R.id.status_display_character_bank);
        txt.setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));
        
        txt = (TextView) findViewById(R.id.status_display_ship_status);
        // ShipMorale is used as an index into CrewMoraleNames, so it must stay within that array's
        // bounds.
        txt.setText(mShipModel.Crew + " of " + mShipModel.Crew_Maximum + "\n" 
        		+ mShipModel.ShipMorale + " (" + MessageModel.CrewMoraleNames[mShipModel.ShipMorale] + ")");
        
        int hull_repair_required = 0;
        int engine_repair_required = 0;
        int solar_repair_required = 0;

		// Shortfalls are computed once here and reused both for the counters and for the
		// visibility rules below.
		hull_repair_required = mShipModel.Hull_Maximum - mShipModel.Hull;
		engine_repair_required = mShipModel.Engines_Maximum - mShipModel.Engines;
    	solar_repair_required = mShipModel.Solar_Maximum - mShipModel.Solar;
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_solar_need);
        txt.setText(Integer.toString(solar_repair_required));
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_engine_need);
        txt.setText(Integer.toString(engine_repair_required));
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_hull_need);
        txt.setText(Integer.toString(hull_repair_required));
    	
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_solar_avail);
        // All three repair kinds show the same StarPortRepairs count, because they share a single
        // pool.
        txt.setText(Integer.toString(mSectorDockModel.StarPortRepairs));
 
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_engine_avail);
        txt.setText(Integer.toString(mSectorDockModel.StarPortRepairs));
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_hull_avail);
        txt.setText(Integer.toString(mSectorDockModel.StarPortRepairs));
       
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_hull_buy);
        // These prices use the same base times StarPortScore with truncation as the purchase
        // handlers, so what is shown is what the exchange charges.
        txt.setText(Common.CalculateSpaceCurrency((int)(1500.0f * mSectorDockModel.StarPortScore))); 
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_engine_buy);
        txt.setText(Common.CalculateSpaceCurrency((int)(900.0f * mSectorDockModel.StarPortScore))); 
        
        txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_repair_solar_buy);
        txt.setText(Common.CalculateSpaceCurrency((int)(200.0f * mSectorDockModel.StarPortScore))); 
         
        // The description is built in a fixed order: the general text, repair hints, upgrade and
        // new-ship notes, the officer's summary, any rumor, then the military base text.
        StringBuilder desc = new StringBuilder();
        desc.append(String.format(getString(R.string.the_starport_at_s_is_a_huge_district_and_to_the_novice_traveler), 
        		mSectorDockModel.DisplayName));
        
        // Per-system damage hints appear only while repairs remain; with 0 repairs, the damaged
        // systems are not mentioned.
        if(mSectorDockModel.StarPortRepairs > 0) {
        	desc.append(String.format("\n\n" + getString(R.string.there_are_d_repairs_or_reloads_available_at_the_starport), 
        			mSectorDockModel.StarPortRepairs));
	        	if(hull_repair_required > 0)
	            desc.append("\n\n" + getString(R.string.your_ship_s_hull_is_in_need_of_patching_and_repair));
	        	if(engine_repair_required > 0)
	        	desc.append("\n\n" + getString(R.string.your_ship_s_engines_are_in_need_of_repairs_a_ship_s_engines_are_critical_for_close_range_maneuvering_and_gun_accuracy));
	        	if(solar_repair_required > 0)
	        	desc.append("\n\n" + getString(R.string.your_ship_s_solar_sails_are_in_need_of_repairs_a_ship_s_solar)); 
        }
        
        if(mSectorDockModel.StarPortUpgrades > 0){
        	desc.append(String.format("\n\n" + getString(R.string.you_learn_that_there_are_d_upgrades_available_from_the_outfits_operating_at_the), 
        			mSectorDockModel.StarPortUpgrades));
        }
        
		if(mSectorDockModel.StarPortNewShips > 0){
			desc.append(String.format("\n\n" + getString(R.string.you_learn_that_there_are_d_new_ships_being_held_for_auction_at_the_starport), mSectorDockModel.StarPortNewShips));
		}
    	
		// The four format arguments go in the order upgrades, new ships, repairs, torpedoes, and
		// they must match the placeholders in the string resource.
		desc.append(String.format("\n\n" + getString(R.string.after_finding_the_officer_militant_you_are_informed), 
        		mSectorDockModel.StarPortUpgrades, mSectorDockModel.StarPortNewShips, mSectorDockModel.StarPortRepairs, mSectorDockModel.StarPortTorpsRemaining));
        
        // A repair row is visible only when that system needs at least one point and at least one
        // repair remains; a need of 0 or an empty pool hides it.
        if (engine_repair_required != 0 && mSectorDockModel.StarPortRepairs >= 1)
        ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_engine_a)).setVisibility(View.VISIBLE);
        else ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_engine_a)).setVisibility(View.GONE);
        
        if (hull_repair_required != 0 && mSectorDockModel.StarPortRepairs >= 1)
        ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_hull_a)).setVisibility(View.VISIBLE);
        else ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_hull_a)).setVisibility(View.GONE);

        if (solar_repair_required != 0 && mSectorDockModel.StarPortRepairs >= 1)
        ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_solar_a)).setVisibility(View.VISIBLE);
        else ((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_repair_solar_a)).setVisibility(View.GONE);
        
        // The commission row shows while new ships are pending. After the commission button
        // empties the counter, it hides on the next redraw.
        if (mSectorDockModel.StarPortNewShips > 0){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_trade_a)).setVisibility(View.VISIBLE);
            txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_trade_a_txt);
            txt.setText(mSectorDockModel.StarPortNewShips + " Commissions");  
        }else {((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_trade_a)).setVisibility(View.GONE);}
        
        if (mSectorDockModel.StarPortUpgrades > 0){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_upgrade_a)).setVisibility(View.VISIBLE);
            txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_upgrade_txt);
            txt.setText(mSectorDockModel.StarPortUpgrades + " Upgrades");           
        }else {((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_upgrade_a)).setVisibility(View.GONE);}
        
        
        // The catalog row depends on the catalog size, so it appears once at least one ship has
        // been commissioned or put there by CreateStarport.
        if (mSectorDockModel.StarPortShipCatalog.size() > 0){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_trade_menu_a)).setVisibility(View.VISIBLE);
            txt = (TextView) findViewById(R.id.sector_menu_docked_shipyard_trade_menu_a_txt);
            txt.setText(mSectorDockModel.StarPortShipCatalog.size() + " Plans");           
        }else {((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_trade_menu_a)).setVisibility(View.GONE);}
        
        // A rumor of Type 2 hides the guns, torpedo and armor rows and adds the rumor's own
        // description to the text.
        if (mRumorDockModel != null && mRumorDockModel.Type == 2)
        {
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_guns_a)).setVisibility(View.GONE);
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_torps_a)).setVisibility(View.GONE);
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_armor_a)).setVisibility(View.GONE);
        	desc.append("\n\nOther sailors in port tip off the Captain -- there has been a " + mRumorDockModel.GenerateDescription());
        }
        
        desc.append(String.format(getString(R.string.the_military_base_within_the_starport_at_s_is_a_small), mSectorDockModel.DisplayName));

        desc.append(String.format("\n\n" + getString(R.string.as_a_ranking_officer_you_are_quickly_approached_by_the_officer_militant), 
        		mSectorDockModel.StarPortRepairs, mSectorDockModel.StarPortTorpsRemaining));
    	
        // The armor, guns and torpedo rows are only ever set to GONE in this class. Their else
        // branches update the need and availability text without making the row visible again.
        if(mShipModel.Armor == mShipModel.Armor_Maximum || mSectorDockModel.StarPortRepairs == 0){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_armor_a)).setVisibility(View.GONE);
        } else {
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_armor_need)).setText("Need: " + (mShipModel.Armor_Maximum - mShipModel.Armor));
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_armor_sale)).setText("Avail: " + mSectorDockModel.StarPortRepairs);
        }	
        
        // Guns are hidden when already full or when no repairs remain, which has the same effect
        // as the armor check's comparison with 0.
        if(mShipModel.Guns == mShipModel.Guns_Maximum || mSectorDockModel.StarPortRepairs < 1){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_guns_a)).setVisibility(View.GONE);
        } else {
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_guns_need)).setText("Need: " + (mShipModel.Guns_Maximum - mShipModel.Guns));
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_guns_sale)).setText("Avail: " + mSectorDockModel.StarPortRepairs);
        }	
        
        // Torpedoes check their own StarPortTorpsRemaining stock instead of the repair pool.
        if(mShipModel.Torpedos == mShipModel.Torpedos_Maximum || mSectorDockModel.StarPortTorpsRemaining < 1){
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_torps_a)).setVisibility(View.GONE);
        } else {
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_torps_need)).setText("Need: " + (mShipModel.Torpedos_Maximum - mShipModel.Torpedos));
        	((TextView) this.findViewById(R.id.sector_menu_docked_shipyard_torps_sale)).setText("Avail: " + mSectorDockModel.StarPortTorpsRemaining);	
        }
        
        // Renaming is offered only when the ship belongs to the same empire as the dock.
        if (mSectorDockModel.EmpireId != mShipModel.ShipEmpireId) {
        	((LinearLayout) this.findViewById(R.id.sector_menu_docked_shipyard_rename_a)).setVisibility(View.GONE);
        }   
        
        // The description is assigned only after every branch above has added to it.
        TextView dockdsc = (TextView) findViewById(R.id.sector_menu_docked_starport_desc);
    	dockdsc.setText(desc.toString());

    	lazyLoadItems();
    	
    	LayoutInflater lif = this.getLayoutInflater(); 
    	// Old block rows are removed first, so repeated calls to populateData do not stack
    	// duplicate rows.
    	final LinearLayout viewLayoutContainer = (LinearLayout) findViewById(R.id.sector_menu_docked_blocks);
    	viewLayoutContainer.removeAllViews();
    	// Walks the game blocks stored for the current region; when the cursor is empty,
    	// moveToFirst fails and no rows are added.
    	Cursor b = mDbGameAdapter.readGameBlocksByRegion(mGame.RegionId);
    	if (b.moveToFirst())
			while (!b.isAfterLast()) {
				// Column 0 of each row is the key used to look up the loaded BlockModel.
				final BlockModel activeBlock = mBlocks.myBlockModels.get(b.getInt(0));
			    GameLogger.PerformLog(activeBlock.toString());

				// A block gets a row only when its trigger is a StarportTrigger for this dock's Id
				// and its precondition passes against the current states, items and reputation.
				if (activeBlock.mTrigger instanceof StarportTrigger && activeBlock.mTrigger.id == mSectorDockModel.Id
						&& activeBlock.mPrecondition.evalPreCond(mStates, mGame, mGame.ItemsArray, mRankModel.Rep, mDbGameAdapter)) {
					// Each row is inflated without a parent and then added to the container at the
					// end of the match.
					final LinearLayout ll = (LinearLayout) lif.inflate(R.layout.sector_menu_docked_item, null);
					
					((TextView) ll.findViewById(R.id.dock_item_title)).setText(activeBlock.Name);
					((TextView) ll.findViewById(R.id.dock_item_txt)).setText("");
					ImageButton img = ((ImageButton) ll.findViewById(R.id.dock_item_button));
                    img.setImageBitmap(mImageManager.getBitmap(this,R.drawable.recruit_sailors));
					// The block is captured as a final variable, so each button runs processBlock
					// on its own block.
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							GameLogger.PerformLog("ACTIVE BLOCK: " + activeBlock.toString());
                            processBlock(mRankModel.Rep, activeBlock);
						}
					});
					viewLayoutContainer.addView(ll);
				}
				b.moveToNext();
			}
		// The cursor is closed after the walk, whether or not any rows matched.
		b.close();
    }
	


    /**
     * Returns the dock, ship and character models to the calling screen as a RESULT_OK result and
     * closes this screen. It is reached from both Cancel and Back.
     */
    private void saveAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dock_model_extra", mSectorDockModel);
        bundle.putSerializable("ship_model_extra", mShipModel);
        bundle.putSerializable("character_model_extra", mCharacterModel);

        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);

        this.finish();
        KeepMusicOn = true;
    }

    /* back closes the description, otherwise saves and leaves the starport */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled here (repeat count 0); other keys and repeated Back
        // events go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	if (showDetailScroll) {
				showDetailScroll = false;
				ScrollView desc = (ScrollView) findViewById(R.id.sector_menu_docked_starport_desc_container);
				desc.setVisibility(View.GONE);
				HorizontalScrollView menu = (HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu);
				menu.setVisibility(View.VISIBLE);
				// Back is consumed while the description is open and only closes it, so a second
				// press is needed to leave.
				return true;
	        } else
                saveAndFinish();
                // After saving, Back is also consumed, so the base class does not finish the
                // activity a second time.
                KeepMusicOn = true;
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Applies results from the screens this class started. Results that are not RESULT_OK change
     * nothing; trade results and dock-model results are handled in separate branches.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the six exchange screens, which all return a TradeModel under
        // "trade_model_extra".
        if (resultCode == RESULT_OK && (
        		requestCode == ACTIVITY_REPAIR_SOLAR || 
        		requestCode == ACTIVITY_REPAIR_HULL || 
        		requestCode == ACTIVITY_REPAIR_ENGINE ||
        		requestCode == ACTIVITY_BUY_ARMOR  ||
        		requestCode == ACTIVITY_BUY_GUNS  ||
        		requestCode == ACTIVITY_BUY_TORPS)) {
        	// The game connection is opened before the database updates that follow.
        	connectGame();
        	Bundle extras = data.getExtras();
        	TradeModel rTradeModel = (TradeModel) extras.getSerializable("trade_model_extra");

        	// The credits left after the trade are copied to the character and saved, for every
        	// purchase type.
        	mCharacterModel.Credits = rTradeModel.CharacterCredits;
            mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, rTradeModel.CharacterCredits);
            
            // Any stat above its maximum is capped here. The capping runs before the purchased
            // units are added in the switch below.
            if(mShipModel.Armor > mShipModel.Armor_Maximum) {
            	mShipModel.Armor = mShipModel.Armor_Maximum;
            }
            if(mShipModel.Hull > mShipModel.Hull_Maximum) {
            	mShipModel.Hull = mShipModel.Hull_Maximum;
            }
            if(mShipModel.Solar > mShipModel.Solar_Maximum) {
            	mShipModel.Solar = mShipModel.Solar_Maximum;
            }
            if(mShipModel.Engines > mShipModel.Engines_Maximum) {
            	mShipModel.Engines = mShipModel.Engines_Maximum;
            }
            if(mShipModel.Guns > mShipModel.Guns_Maximum) {
            	mShipModel.Guns = mShipModel.Guns_Maximum;
            }
            if(mShipModel.Torpedos > mShipModel.Torpedos_Maximum) {
            	mShipModel.Torpedos = mShipModel.Torpedos_Maximum;
            }
            if(mShipModel.Crew > mShipModel.Crew_Maximum) {
            	mShipModel.Crew = mShipModel.Crew_Maximum;
            }
            
            // Each case adds the returned ResourceInHold to its stat and uses up one unit of the
            // matching dock stock. The hull, solar and engine repairs also advance the turn.
            switch (requestCode ) {
                case ACTIVITY_REPAIR_HULL:
                	 
                    // For example, hull 70 with 30 units bought gives 100, and StarPortRepairs
                    // drops by one no matter how many units were bought.
                    mShipModel.Hull = mShipModel.Hull + rTradeModel.ResourceInHold;
                    mSectorDockModel.StarPortRepairs--;

                    // A hull repair adds 0 to 7 turns, because nextInt(8) never returns 8; the new
                    // turn is saved before the ship stats.
                    mCharacterModel.Turn += Common.TheDice.nextInt(8);
                    mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
                    mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
                            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
                    break;
                   
                case ACTIVITY_REPAIR_SOLAR:
                	 
                    mShipModel.Solar = mShipModel.Solar + rTradeModel.ResourceInHold;
                    // A solar repair adds only 0 to 2 turns.
                    mCharacterModel.Turn += Common.TheDice.nextInt(3);
                    mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
                    mSectorDockModel.StarPortRepairs--;
                    mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
                            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
                    break;
   
                case ACTIVITY_REPAIR_ENGINE:
                	 
                    mShipModel.Engines = mShipModel.Engines + rTradeModel.ResourceInHold;
                    mSectorDockModel.StarPortRepairs--;

                    // An engine repair adds 0 to 7 turns, the same as a hull repair.
                    mCharacterModel.Turn += Common.TheDice.nextInt(8);
                    mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
                    mDbGameAdapter.updateShip_Combat(mShipModel.Id, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
                            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
                    break;
                
                case ACTIVITY_BUY_ARMOR:
                	 
                	// Armor, guns and torpedo purchases save credits again here, with the same
                	// value as above, and update the ship through mCharacterModel.ShipID rather
                	// than mShipModel.Id.
                	mCharacterModel.Credits = rTradeModel.CharacterCredits;
        			mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, rTradeModel.CharacterCredits);
        			mShipModel.Armor = mShipModel.Armor + rTradeModel.ResourceInHold;
        			mDbGameAdapter.updateShip_Combat(mCharacterModel.ShipID, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
           	            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
        			// Armor uses up the shared repair pool, the same as hull, solar and engine
        			// repairs.
        			mSectorDockModel.StarPortRepairs--;
                    break;   
                    
                case ACTIVITY_BUY_GUNS:
                	 
                	mCharacterModel.Credits = rTradeModel.CharacterCredits;
        			mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, rTradeModel.CharacterCredits);
        			mShipModel.Guns = mShipModel.Guns + rTradeModel.ResourceInHold;
        			mDbGameAdapter.updateShip_Combat(mCharacterModel.ShipID, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
           	            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
        			// Guns also draw from StarPortRepairs.
        			mSectorDockModel.StarPortRepairs--;
                    break;
                    
                case ACTIVITY_BUY_TORPS:
                	 
                	mCharacterModel.Credits = rTradeModel.CharacterCredits;
        			mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, rTradeModel.CharacterCredits);
        			mShipModel.Torpedos = mShipModel.Torpedos + rTradeModel.ResourceInHold;
        			mDbGameAdapter.updateShip_Combat(mCharacterModel.ShipID, mShipModel.Hull, mShipModel.Armor, mShipModel.Engines,
           	            mShipModel.Solar, mShipModel.Crew, mShipModel.Guns, mShipModel.Torpedos, mShipModel.Hold_Weapons);
        			// Torpedoes are the only purchase that uses up StarPortTorpsRemaining instead
        			// of the repair pool.
        			mSectorDockModel.StarPortTorpsRemaining--;
                    break;

                case ACTIVITY_MILITARY_BASE_RENAME:
                	mShipModel = (ShipModel) extras.getSerializable("ship_model_extra");
                	mCharacterModel = (GameCharacterModel) extras.getSerializable("character_model_extra");
                    break;
            }

            // The redraw refreshes the counters, prices and row visibility from the updated
            // models.
            populateData();
        }
        // The trader, upgrade, rename and military base screens return an updated dock model,
        // which replaces this screen's copy before the redraw.
        if (resultCode == RESULT_OK && (
        		requestCode == ACTIVITY_MILITARY_BASE_RENAME || 
        		requestCode == ACTIVITY_MILITARY_BASE || 
        		requestCode == ACTIVITY_STARTRADER ||
        		requestCode == ACTIVITY_STARTRADER_UPGRADE)) {
        	Bundle extras = data.getExtras();
        	// The returned dock model carries catalog, upgrade and naming changes, so every later
        	// starport read uses it.
        	mSectorDockModel = (SectorDockModel) extras.getSerializable("dock_model_extra");
        	connectGame();
        	populateData();	
        }
    }
}
