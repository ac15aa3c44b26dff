/*
 * Runs a dock's trading exchange. On the first visit it builds the dock's market from the player's
 * rank and any dock rumor, then lists buy price, sell price, hold stock and dock stock for
 * thirteen goods. Each good's button fills a TradeModel and opens
 * SectorMenu_Docked_Exchange_Trade, using that good's resource id as the request code.
 * onActivityResult reads the returned TradeModel and saves credits and hold counts to the
 * database. It then applies class skill and rumor effects, reputation changes and a turn cost, and
 * redraws the labels. The cancel button and Back both return the dock, ship and character models
 * to the caller.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RumorDockModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.Toaster;
import com.syderia.games.pirates.models.TradeModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;

import java.text.MessageFormat;

/**
 * Uses the dock, ship, character, region and rank models, the database adapter and KeepMusicOn
 * from SectorMenuBase. None of them are declared here; this class fills or updates them.
 */
public class SectorMenu_Docked_Exchange extends SectorMenuBase {
	/**
	 * Rumor for this dock, read from the "rumors" extra. It may be absent, so every use checks it
	 * for null. Type selects the effect in onActivityResult (0 shortage, 1 surplus, then 2, 4 and
	 * 5), and Resource is the resource id it concerns.
	 */
	private RumorDockModel mRumorDockModel;
	
	/**
	 * Runs in this order: read the extras, set up the market once, fill the labels, enable or
	 * disable the goods buttons, hide empty rows, then attach listeners. The listeners read the
	 * models when clicked, not when attached.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sector_menu_docked_exchange);

		// Get Game State from previous Activity
		Bundle extras = getIntent().getExtras();
		// The dock model must arrive in the "dock_model_extra" extra, because everything below
		// reads it without a check.
		mSectorDockModel = (SectorDockModel) extras.getSerializable("dock_model_extra");
		mRumorDockModel = (RumorDockModel) extras.getSerializable("rumors");
		
		// Called before mRankModel is read. That field can be null, and every read of it in
		// onCreate checks for null.
		populateRankFromDock();
		
		// Market setup runs only while ExchangeInitDone is false, so a dock model that arrives
		// with it set keeps its current prices and stock.
		if(!mSectorDockModel.ExchangeInitDone) {
			// Defaults passed to CreateExchange when there is no rank or rumor: rep and rank are
			// 0, and the rumor type and resource are -1.
			int rep = 0;
			int rank = 0;
			int type = -1;
			int res = -1;
			
			if(mRumorDockModel != null) {
				type = mRumorDockModel.Type;
				res = mRumorDockModel.Resource;
			}
			if(mRankModel != null) {
				rep = mRankModel.Rep;
				rank = mRankModel.Rank;
			}
			
			// Builds the market from rep, rank, rumor type and resource, Negotiate, GameDifficult
			// and the dock's EmpireId. The zone bonus below is added on top of the stock it
			// produces.
			mSectorDockModel.CreateExchange(rep, rank, 
					type, res, 
					mCharacterModel.Negotiate, mCharacterModel.GameDifficult, mSectorDockModel.EmpireId);
			
			// Update Affected Resources
			if(Codes.syndicateList.contains(mRegionModel.mZone)) {
				// A syndicate-zone dock gets EconRating extra luxury rations; any other dock gets
				// SecurityRating extra artifacts. Example: EconRating 3 on 10 lux rations gives
				// 13.
				mSectorDockModel.Dock_Lux_Rations = mSectorDockModel.Dock_Lux_Rations + mSectorDockModel.EconRating;
			} else {
				mSectorDockModel.Dock_Artifacts = mSectorDockModel.Dock_Artifacts + mSectorDockModel.SecurityRating;
			}
			// Stores the changed dock in Cache.SectorDockCache under its Id, so later reads of
			// that cache see the market that was just built.
			Cache.SectorDockCache.put(mSectorDockModel.Id, mSectorDockModel);

			connectPreferences();
		}

		// Fills the labels after setup so they show the prices just created.
		populateData();
		
		// The restricted goods start closed; a layout cannot close an ImageButton (only TextViews
		// read android:enabled).
		for (int id : new int[] { R.id.exchange_trade_weapons, R.id.exchange_trade_artifacts, R.id.exchange_trade_electronics, R.id.exchange_trade_records }) findViewById(id).setEnabled(false);
		// Weapons open in zone 0, with an edict, or at any rank above 0. Artifacts open in zone 0
		// or with a permit. Electronics and records need an edict or a permit in every zone. The
		// negative-stock checks further down run later and can close a button opened here.
		if(mRegionModel.mZone == 0 || (mRankModel != null && mRankModel.Edict == 1) || (mRankModel != null && mRankModel.Rank > 0))
			((ImageButton) findViewById(R.id.exchange_trade_weapons)).setEnabled(true);
		if(mRegionModel.mZone == 0 || (mRankModel != null && mRankModel.Permit == 1))
			((ImageButton) findViewById(R.id.exchange_trade_artifacts)).setEnabled(true);
		if((mRankModel != null && mRankModel.Edict == 1) || (mRankModel != null && mRankModel.Permit == 1)) {
			((ImageButton) findViewById(R.id.exchange_trade_electronics)).setEnabled(true);
			((ImageButton) findViewById(R.id.exchange_trade_records)).setEnabled(true);
		}

		((Button) findViewById(R.id.sector_menu_status)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the status screen as a plain activity, without waiting for a result.
				Intent myIntent = new Intent(v.getContext(),
						StatusMenuCharacterTab.class);
				// KeepMusicOn is set to true on every path in this class that starts another
				// activity or finishes this one.
				KeepMusicOn = true;
				startActivity(myIntent);
			}
		});
		
		// A good's row is hidden only when both the dock and the hold have none of it. A row with
		// a negative dock count and an empty hold stays visible, with its button disabled below.
		if(mSectorDockModel.Dock_Rations == 0 && mShipModel.Hold_Rations == 0)
			findViewById(R.id.exchange_trade_rations_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Spice == 0 && mShipModel.Hold_Spice == 0)
			findViewById(R.id.exchange_trade_spice_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Crystals == 0 && mShipModel.Hold_Crystals == 0)
			findViewById(R.id.exchange_trade_crystal_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Vodka == 0 && mShipModel.Hold_Vodka == 0)
			findViewById(R.id.exchange_trade_vodka_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Chemicals == 0 && mShipModel.Hold_Chemicals == 0)
			findViewById(R.id.exchange_trade_chemicals_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Plants == 0 && mShipModel.Hold_Plants == 0)
			findViewById(R.id.exchange_trade_plants_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Metals == 0 && mShipModel.Hold_Metals == 0)
			findViewById(R.id.exchange_trade_metals_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Artifacts == 0 && mShipModel.Hold_Artifacts == 0)
			findViewById(R.id.exchange_trade_artifacts_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Weapons == 0 && mShipModel.Hold_Weapons == 0)
			findViewById(R.id.exchange_trade_weapons_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Electronics == 0 && mShipModel.Hold_Electronics == 0)
			findViewById(R.id.exchange_trade_electronics_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Records == 0 && mShipModel.Hold_Records == 0)
			findViewById(R.id.exchange_trade_records_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Clothing == 0 && mShipModel.Hold_Clothing == 0)
			findViewById(R.id.exchange_trade_clothing_a).setVisibility(View.GONE);
		if(mSectorDockModel.Dock_Lux_Rations == 0 && mShipModel.Hold_Lux_Rations == 0)
			findViewById(R.id.exchange_trade_lux_rations_a).setVisibility(View.GONE);
		
		// A negative dock count disables that good's button, while populateData shows the count as
		// 0. These checks run after the rank rules, so they override them.
		if(mSectorDockModel.Dock_Rations < 0) findViewById(R.id.exchange_trade_rations).setEnabled(false);
		if(mSectorDockModel.Dock_Spice < 0) findViewById(R.id.exchange_trade_spice).setEnabled(false);
		if(mSectorDockModel.Dock_Crystals < 0) findViewById(R.id.exchange_trade_crystal).setEnabled(false);
		if(mSectorDockModel.Dock_Vodka < 0) findViewById(R.id.exchange_trade_vodka).setEnabled(false);
		if(mSectorDockModel.Dock_Chemicals < 0) findViewById(R.id.exchange_trade_chemicals).setEnabled(false);
		if(mSectorDockModel.Dock_Plants < 0) findViewById(R.id.exchange_trade_plants).setEnabled(false);
		if(mSectorDockModel.Dock_Metals < 0) findViewById(R.id.exchange_trade_metals).setEnabled(false);
		if(mSectorDockModel.Dock_Artifacts < 0) findViewById(R.id.exchange_trade_artifacts).setEnabled(false);
		if(mSectorDockModel.Dock_Weapons < 0) findViewById(R.id.exchange_trade_weapons).setEnabled(false);
		if(mSectorDockModel.Dock_Electronics < 0) findViewById(R.id.exchange_trade_electronics).setEnabled(false);
		if(mSectorDockModel.Dock_Records < 0) findViewById(R.id.exchange_trade_records).setEnabled(false);
		if(mSectorDockModel.Dock_Clothing < 0) findViewById(R.id.exchange_trade_clothing).setEnabled(false);
		if(mSectorDockModel.Dock_Lux_Rations < 0) findViewById(R.id.exchange_trade_lux_rations).setEnabled(false);
		
        // Set Trade Button Listeners
        ImageButton rations = (ImageButton) findViewById(R.id.exchange_trade_rations);
        // Each handler builds a fresh TradeModel from the in-memory models at click time, so it
        // sees changes made by earlier trades. One number serves as the request code,
        // ResourceTradedId, the MessageModel.ResourceNames index and the case in onActivityResult.
        // All four must match when a good is added or changed.
        rations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Rations;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Rations;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[0];
                tradeModel.ResourceTradedId = 0;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				// Free hold space for rations is the empty units, plus the shortfall below 25
				// rations when Upgrade_Crew is 6, all times 4. Example: Hold_Maximum 100,
				// CurrentHold 80, Upgrade_Crew 6 and 10 rations give 20 + 15 = 35, then 140.
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				if(mShipModel.Upgrade_Crew == 6 &&
                        mShipModel.Hold_Rations < 25) {
                    tradeModel.HoldEmptyUnits += 25 - mShipModel.Hold_Rations;
                }
				tradeModel.HoldEmptyUnits *= 4;
				// Each price is the dock multiplier times a fixed base for the good (20 for
				// rations), floored to whole credits. populateData uses the same bases, so the
				// list matches what the trade screen receives. Example: multiplier 1.37 gives
				// 27.4, so 27.
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Rations * 20);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Rations * 20);

				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                KeepMusicOn = true;
                // Request code 0 sends the result to the rations case.
                startActivityForResult(myIntent, 0);
            }
        });

        // Spice passes the unscaled free hold space, with base price 500 and request code 10.
        ImageButton spice = (ImageButton) findViewById(R.id.exchange_trade_spice);
        spice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Spice;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Spice;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[10];
                tradeModel.ResourceTradedId = 10;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Spice * 500);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Spice * 500);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 10);
            }
        });

        // Crystals use base price 200 and request code 11, with unscaled hold space.
        ImageButton crystal = (ImageButton) findViewById(R.id.exchange_trade_crystal);
        crystal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Crystals;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Crystals;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[11];
                tradeModel.ResourceTradedId = 11;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Crystals * 200);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Crystals * 200);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 11);
            }
        }); 
        
        // Vodka uses base price 100 and request code 7, with unscaled hold space.
        ImageButton vodka = (ImageButton) findViewById(R.id.exchange_trade_vodka);
        vodka.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Vodka;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Vodka;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[7];
                tradeModel.ResourceTradedId = 7;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Vodka * 100);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Vodka * 100);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 7);
            }
        });
        
        // Chemicals use base price 150 and request code 6, with unscaled hold space.
        ImageButton chemicals = (ImageButton) findViewById(R.id.exchange_trade_chemicals);
        chemicals.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Chemicals;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Chemicals;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[6];
                tradeModel.ResourceTradedId = 6;
                tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Chemicals * 150);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Chemicals * 150);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 6);
            }
        });  

        // Plants use base price 50 and request code 9, with unscaled hold space.
        ImageButton plants = (ImageButton) findViewById(R.id.exchange_trade_plants);
        plants.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Plants;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Plants;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[9];
                tradeModel.ResourceTradedId = 9;
                tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Plants * 50);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Plants * 50);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 9);
            }
        });   

        // Metals use base price 300 and request code 12, with unscaled hold space.
        ImageButton metals = (ImageButton) findViewById(R.id.exchange_trade_metals);
        metals.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Metals;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Metals;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[12];
                tradeModel.ResourceTradedId = 12;
                tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Metals * 300);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Metals * 300);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 12);
            }
        }); 

        // Artifacts use base price 3000 and request code 5, with unscaled hold space.
        ImageButton artifacts = (ImageButton) findViewById(R.id.exchange_trade_artifacts);
        artifacts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Artifacts;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Artifacts;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[5];
                tradeModel.ResourceTradedId = 5;
                tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Artifacts * 3000);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Artifacts * 3000);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 5);
            }
        });

        // Weapons pass four times the free hold space, with base price 300 and request code 4.
        ImageButton weapons = (ImageButton) findViewById(R.id.exchange_trade_weapons);
        weapons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Weapons;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Weapons;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[4];
                tradeModel.ResourceTradedId = 4;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.HoldEmptyUnits *= 4;
				// CharacterTypeId 3 gets 6% off the buy price before flooring; the sell price is
				// not discounted. Example: multiplier 1.1 gives 330, then 310.2, so 310. The label
				// in populateData still shows 330.
				double wCost = 300 * mSectorDockModel.Dock_Buy_Weapons;
                if(mCharacterModel.CharacterTypeId == 3)
                    wCost *= .94;
				tradeModel.CostPerUnitForCharacterToBuy = (int)Math.floor(wCost);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Weapons * 300);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 4);
            }
        });

        // Electronics use base price 900 and request code 3, with unscaled hold space.
        ImageButton electronics = (ImageButton) findViewById(R.id.exchange_trade_electronics);
        electronics.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Electronics;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Electronics;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[3];
                tradeModel.ResourceTradedId = 3;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				// CharacterTypeId 8 gets 6% off the buy price. Example: multiplier 1.0 gives 900,
				// then 846.
				double eCost = 900 * mSectorDockModel.Dock_Buy_Electronics;
    			if(mCharacterModel.CharacterTypeId == 8)
    				eCost *= .94;
                tradeModel.CostPerUnitForCharacterToBuy = (int)Math.floor(eCost);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Electronics * 900);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 3);
            }
        });  

        // Records use base price 600 and request code 2, with unscaled hold space.
        ImageButton records = (ImageButton) findViewById(R.id.exchange_trade_records);
        records.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Records;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Records;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[2];
                tradeModel.ResourceTradedId = 2;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.CostPerUnitForCharacterToBuy =(int)Math.floor(mSectorDockModel.Dock_Buy_Records * 600);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Records * 600);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 2);
            }
        }); 
        
        // Clothing passes twice the free hold space, with base price 250 and request code 8.
        ImageButton clothing = (ImageButton) findViewById(R.id.exchange_trade_clothing);
        clothing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Clothing;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Clothing;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[8];
                tradeModel.ResourceTradedId = 8;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.HoldEmptyUnits *= 2;
				tradeModel.CostPerUnitForCharacterToBuy = (int)Math.floor(mSectorDockModel.Dock_Buy_Clothing * 250);
				tradeModel.PricePerUnitForCharacterToSell = (int)Math.floor(mSectorDockModel.Dock_Sell_Clothing * 250);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 8);
            }
        });  

        // Lux rations pass twice the free hold space, with base price 75 and request code 1.
        ImageButton lux_rations = (ImageButton) findViewById(R.id.exchange_trade_lux_rations);
        lux_rations.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                Intent myIntent = new Intent(view.getContext(), SectorMenu_Docked_Exchange_Trade.class);
                TradeModel tradeModel = new TradeModel();
				tradeModel.CharacterCredits = mCharacterModel.Credits;
				tradeModel.ResourceInHold = mShipModel.Hold_Lux_Rations;
				tradeModel.ResourceInDock = mSectorDockModel.Dock_Lux_Rations;
                tradeModel.ResourceTraded = MessageModel.ResourceNames[1];
                tradeModel.ResourceTradedId = 1;
				tradeModel.SectorTypeId = mRegionModelMeta.SectorTypeId;
				tradeModel.EmpireId = mRegionModel.mZone;
				tradeModel.HoldEmptyUnits = mShipModel.Hold_Maximum - mShipModel.CurrentHold();
				tradeModel.HoldEmptyUnits *= 2;
				// CharacterTypeId 9 gets 6% off the buy price. Example: multiplier 2.0 gives 150,
				// then 141.
				double lux_rationsCost = 75 * mSectorDockModel.Dock_Buy_Lux_Rations;
    			if(mCharacterModel.CharacterTypeId == 9) lux_rationsCost *=.94;
				tradeModel.CostPerUnitForCharacterToBuy = (int)Math.floor(lux_rationsCost);
				tradeModel.PricePerUnitForCharacterToSell =(int)Math.floor(mSectorDockModel.Dock_Sell_Lux_Rations * 75);
                KeepMusicOn = true;
				tradeModel.TradeLocation = mSectorDockModel.ExchangeName;
				tradeModel.TradeTurn = mCharacterModel.Turn;
				myIntent.putExtra("trade_model_extra", tradeModel);
                startActivityForResult(myIntent, 1);
            }
        });  
        
        // Set Finish Button Listener
        Button abortButton = (Button) findViewById(R.id.sector_menu_cancel);
        // Returns the models to the caller through saveAndFinish instead of simply closing the
        // screen.
        abortButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndFinish();
                KeepMusicOn = true;
            }
        });
    }


	
	
	/**
	 * Rewrites every label from the in-memory models; it runs at creation and after each accepted
	 * trade. Buy and sell labels use the handlers' bases but none of the class discounts. Dock
	 * counts are clamped at 0, so negative values show as 0.
	 */
	protected void populateData() {
		((TextView) findViewById(R.id.sector_menu_docked_display_name)).setText(new StringBuilder().append(mSectorDockModel.ExchangeName).append(" ").append("\n").append(Common.CalculateCurrentDisplayDate(mCharacterModel.Turn)).append(" ").toString());
		((TextView) findViewById(R.id.status_display_character_bank)).setText(Common.CalculateSpaceCurrency(mCharacterModel.Credits));
		((TextView) findViewById(R.id.status_display_ship_hold)).setText(Integer.toString(mShipModel.CurrentHold()));
		((TextView) findViewById(R.id.status_display_ship_max_hold)).setText(Integer.toString(mShipModel.Hold_Maximum));
		((TextView) findViewById(R.id.exchange_trade_buy_rations)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Rations * 20)));
		((TextView) findViewById(R.id.exchange_trade_sell_rations)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Rations * 20)));
		((TextView) findViewById(R.id.exchange_trade_hold_rations)).setText(Integer.toString(mShipModel.Hold_Rations));
		((TextView) findViewById(R.id.exchange_trade_dock_rations)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Rations)));
		((TextView) findViewById(R.id.exchange_trade_buy_lux_rations)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Lux_Rations * 75)));
		((TextView) findViewById(R.id.exchange_trade_sell_lux_rations)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Lux_Rations * 75)));
		((TextView) findViewById(R.id.exchange_trade_hold_lux_rations)).setText(Integer.toString(mShipModel.Hold_Lux_Rations));
		((TextView) findViewById(R.id.exchange_trade_dock_lux_rations)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Lux_Rations)));
		((TextView) findViewById(R.id.exchange_trade_buy_spice)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Spice * 500)));
		((TextView) findViewById(R.id.exchange_trade_sell_spice)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Spice * 500)));
		((TextView) findViewById(R.id.exchange_trade_hold_spice)).setText(Integer.toString(mShipModel.Hold_Spice));
		((TextView) findViewById(R.id.exchange_trade_dock_spice)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Spice)));
		((TextView) findViewById(R.id.exchange_trade_buy_crystal)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Crystals * 200)));
		((TextView) findViewById(R.id.exchange_trade_sell_crystal)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Crystals * 200)));
		((TextView) findViewById(R.id.exchange_trade_hold_crystal)).setText(Integer.toString(mShipModel.Hold_Crystals));
		((TextView) findViewById(R.id.exchange_trade_dock_crystal)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Crystals)));
		((TextView) findViewById(R.id.exchange_trade_buy_vodka)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Vodka * 100)));
		((TextView) findViewById(R.id.exchange_trade_sell_vodka)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Vodka * 100)));
		((TextView) findViewById(R.id.exchange_trade_hold_vodka)).setText(Integer.toString(mShipModel.Hold_Vodka));
		((TextView) findViewById(R.id.exchange_trade_dock_vodka)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Vodka)));
		((TextView) findViewById(R.id.exchange_trade_buy_chemicals)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Chemicals * 150)));
		((TextView) findViewById(R.id.exchange_trade_sell_chemicals)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Chemicals * 150)));
		((TextView) findViewById(R.id.exchange_trade_hold_chemicals)).setText(Integer.toString(mShipModel.Hold_Chemicals));
		((TextView) findViewById(R.id.exchange_trade_dock_chemicals)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Chemicals)));
		((TextView) findViewById(R.id.exchange_trade_buy_clothing)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Clothing * 250)));
		((TextView) findViewById(R.id.exchange_trade_sell_clothing)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Clothing * 250)));
		((TextView) findViewById(R.id.exchange_trade_hold_clothing)).setText(Integer.toString(mShipModel.Hold_Clothing));
		((TextView) findViewById(R.id.exchange_trade_dock_clothing)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Clothing)));
		((TextView) findViewById(R.id.exchange_trade_buy_plants)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Plants * 50)));
		((TextView) findViewById(R.id.exchange_trade_sell_plants)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Plants * 50)));
		((TextView) findViewById(R.id.exchange_trade_hold_plants)).setText(Integer.toString(mShipModel.Hold_Plants));
		((TextView) findViewById(R.id.exchange_trade_dock_plants)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Plants)));
		((TextView) findViewById(R.id.exchange_trade_buy_metals)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Metals * 300)));
		((TextView) findViewById(R.id.exchange_trade_sell_metals)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Metals * 300)));
		((TextView) findViewById(R.id.exchange_trade_hold_metals)).setText(Integer.toString(mShipModel.Hold_Metals));
		((TextView) findViewById(R.id.exchange_trade_dock_metals)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Metals)));
		((TextView) findViewById(R.id.exchange_trade_buy_artifacts)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Artifacts * 3000)));
		((TextView) findViewById(R.id.exchange_trade_sell_artifacts)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Artifacts * 3000)));
		((TextView) findViewById(R.id.exchange_trade_hold_artifacts)).setText(Integer.toString(mShipModel.Hold_Artifacts));
		((TextView) findViewById(R.id.exchange_trade_dock_artifacts)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Artifacts)));
		((TextView) findViewById(R.id.exchange_trade_buy_weapons)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Weapons * 300)));
		((TextView) findViewById(R.id.exchange_trade_sell_weapons)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Weapons * 300)));
		((TextView) findViewById(R.id.exchange_trade_hold_weapons)).setText(Integer.toString(mShipModel.Hold_Weapons));
		((TextView) findViewById(R.id.exchange_trade_dock_weapons)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Weapons)));
		((TextView) findViewById(R.id.exchange_trade_buy_electronics)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Electronics * 900)));
		((TextView) findViewById(R.id.exchange_trade_sell_electronics)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Electronics * 900)));
		((TextView) findViewById(R.id.exchange_trade_hold_electronics)).setText(Integer.toString(mShipModel.Hold_Electronics));
		((TextView) findViewById(R.id.exchange_trade_dock_electronics)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Electronics)));
		((TextView) findViewById(R.id.exchange_trade_buy_records)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Buy_Records * 600)));
		((TextView) findViewById(R.id.exchange_trade_sell_records)).setText(Common.CalculateSpaceCurrency((int)Math.floor(mSectorDockModel.Dock_Sell_Records * 600)));
		((TextView) findViewById(R.id.exchange_trade_hold_records)).setText(Integer.toString(mShipModel.Hold_Records));
		((TextView) findViewById(R.id.exchange_trade_dock_records)).setText(Integer.toString(Math.max(0, mSectorDockModel.Dock_Records)));
    }
	
	/**
	 * Called when the trade screen returns, with requestCode naming the good traded. Results other
	 * than RESULT_OK change nothing. Every database write here falls between connectDatabase and
	 * disconnectDatabase.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
        	// The returned TradeModel holds the new credit balance and the new hold and dock
        	// counts for the good. moneySpent is the size of the credit change in either
        	// direction, so sales count too: 10000 to 7000 and 10000 to 13000 both give 3000.
        	TradeModel rTradeModel = (TradeModel) data.getExtras().getSerializable("trade_model_extra");
        	        	
        	// Update Character
        	int moneySpent = Math.abs(mCharacterModel.Credits - rTradeModel.CharacterCredits);
            mCharacterModel.Credits = rTradeModel.CharacterCredits;
            // Opens the database connection that every write below uses; it is closed at the end
            // of this branch.
            connectDatabase();
            // Credits are saved before the skill and rumor steps run.
            mDbGameAdapter.updateCharacterCredits(mCharacterModel.Id, rTradeModel.CharacterCredits);
            
            // Check for Variable Skills            
        	if(mCharacterModel.CharacterTypeId == 1 && (requestCode >= 6 && requestCode <= 12) && moneySpent > mCharacterModel.GameDifficult*750 && 
        			mCharacterModel.Negotiate > Common.TheDice.nextInt(mSectorDockModel.SecurityRating*mSectorDockModel.SecurityRating+1)) {
    			// CharacterTypeId 1 trading goods 6 to 12 for more than GameDifficult*750 can earn
    			// records. The roll passes when Negotiate exceeds
    			// nextInt(SecurityRating*SecurityRating+1): SecurityRating 3 rolls 0 to 9, so
    			// Negotiate 4 wins 4 times in 10. The amount is nextInt(moneySpent/1000+1)+1, so
    			// 2500 spent gives 1 to 3.
    			int recordsEarn = Common.TheDice.nextInt(moneySpent / 1000 + 1) + 1;
    			// The amount is capped at Negotiate. Passing the roll needs Negotiate of at least
    			// 1, so the amount stays at least 1.
    			if(recordsEarn > mCharacterModel.Negotiate) recordsEarn = mCharacterModel.Negotiate;
                // Records are added only if they fit in the hold. The XP check below runs either
                // way.
                if(mShipModel.CurrentHold() + recordsEarn <= mShipModel.Hold_Maximum) {
                	mDbGameAdapter.updateShip_Records(mShipModel.Id, mShipModel.Hold_Records + recordsEarn);
                	Toaster.ShowRepToast(this, getString(R.string.econ_records), R.drawable.cards);
                	mShipModel.Hold_Records += recordsEarn;
                	// When records themselves were traded, the bonus is also added to the returned
                	// hold count. Case 2 later overwrites Hold_Records with that count and would
                	// otherwise drop the bonus.
                	if(requestCode == 2) rTradeModel.ResourceInHold += recordsEarn;
                }
    			// Earning more than 2 records also grants character XP.
    			if(recordsEarn > 2) mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
        	}
        	// CharacterTypeId 2 trading electronics, weapons or artifacts rolls the same way.
        	// Records trades are excluded, so this bonus never has to be copied into rTradeModel.
        	if(mCharacterModel.CharacterTypeId == 2 && (requestCode >= 2 && requestCode <= 5) && moneySpent > mCharacterModel.GameDifficult*750 && 
        			requestCode != 2 && mCharacterModel.Negotiate > Common.TheDice.nextInt(mSectorDockModel.SecurityRating*mSectorDockModel.SecurityRating+1)) {
    			int recordsEarn = Common.TheDice.nextInt(moneySpent / 1000 + 1) + 1;
    			if(recordsEarn > mCharacterModel.Negotiate) recordsEarn = mCharacterModel.Negotiate;
                if(mShipModel.CurrentHold() + recordsEarn <= mShipModel.Hold_Maximum) {
                	mDbGameAdapter.updateShip_Records(mShipModel.Id, mShipModel.Hold_Records + recordsEarn);
                	Toaster.ShowRepToast(this, getString(R.string.trade_records_created), R.drawable.cards);
                	mShipModel.Hold_Records += recordsEarn;
                }
    			if(recordsEarn > 2) mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
        	}
        	// Rumor effects apply to every accepted trade of any good while the rumor exists,
        	// except that the shortage and surplus checks further down also need the rumor's
        	// resource to match.
        	if(mRumorDockModel != null) {
	        	// Type 2: a random empire from the opposing list loses 0 to 2 reputation. A dock
	        	// in a clan zone picks a syndicate; any other dock picks a clan.
	        	if(mRumorDockModel.Type == 2) {
	        		int empireId = 0;
	        		if(Codes.clanList.contains(mRegionModel.mZone)) {
	        			empireId = Codes.syndicateList.get(Common.TheDice.nextInt(Codes.syndicateList.size()));
	        		} else {
	        			empireId = Codes.clanList.get(Common.TheDice.nextInt(Codes.clanList.size()));
	        		}
		        	Cursor c = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, empireId);        	        	        
			        // The rank changes only if the character has a row for that empire.
			        if(!c.isAfterLast()) {
		        		RankModel mRank = new RankModel(c);
		        		mRank.Rep -= Common.TheDice.nextInt(3);
		        		mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
		        	}
	        	} else if(mRumorDockModel.Type == 5) {
	            	// Type 5 gives CharacterTypeId 2 a records bonus. Negotiate plus Tactics is
	            	// rolled against the same security-based range.
	            	if(mCharacterModel.CharacterTypeId == 2 && moneySpent > mCharacterModel.GameDifficult*750 && 
	            			(mCharacterModel.Negotiate+mCharacterModel.Tactics) > Common.TheDice.nextInt(mSectorDockModel.SecurityRating*mSectorDockModel.SecurityRating+1)) {
	        			// Rolls 1..moneySpent/200, so 1000 spent gives 1 to 5, and under 200 gives 1.
	        			int recordsEarn = Common.TheDice.nextInt(Math.max(1, moneySpent / 200)) + 1;
	        			if(recordsEarn > mCharacterModel.Negotiate) recordsEarn = mCharacterModel.Negotiate;
	                    if(mShipModel.CurrentHold() + recordsEarn <= mShipModel.Hold_Maximum) {
	                    	mDbGameAdapter.updateShip_Records(mShipModel.Id, mShipModel.Hold_Records + recordsEarn);
	                    	Toaster.ShowRepToast(this, getString(R.string.trade_ban_records_created), R.drawable.cards);
	                    	mShipModel.Hold_Records += recordsEarn;
	                    	if(requestCode == 2) rTradeModel.ResourceInHold += recordsEarn;
	                    }
	        			if(recordsEarn > 2) mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
	            	}
	        	} else if(mRumorDockModel.Type == 4) {
	            	if(mCharacterModel.CharacterTypeId == 1 && moneySpent > mCharacterModel.GameDifficult*750 && 
	            			(mCharacterModel.Negotiate + mCharacterModel.Tactics) > Common.TheDice.nextInt(mSectorDockModel.SecurityRating*mSectorDockModel.SecurityRating+1)) {
	        			// Type 4 is the same bonus for CharacterTypeId 1 with its own message. It
	        			// rolls 1 to moneySpent/200 records, at least 1.
	        			int recordsEarn = Common.TheDice.nextInt(Math.max(1, moneySpent / 200)) + 1;
	        			if(recordsEarn > mCharacterModel.Negotiate) recordsEarn = mCharacterModel.Negotiate;
	                    if(mShipModel.CurrentHold() + recordsEarn <= mShipModel.Hold_Maximum) {
	                    	mDbGameAdapter.updateShip_Records(mShipModel.Id, mShipModel.Hold_Records + recordsEarn);
	                    	Toaster.ShowRepToast(this, getString(R.string.trade_tax_records_created), R.drawable.cards);
	                    	mShipModel.Hold_Records += recordsEarn;
	                    	if(requestCode == 2) rTradeModel.ResourceInHold += recordsEarn;
	                    }
	        			if(recordsEarn > 2) mDbGameAdapter.updateCharacter_AddCharacterXp(mCharacterModel.Id);
	            	}
	        	}
        	}
        	
        	// Handle rumor events
        	if(mRumorDockModel != null && mRumorDockModel.Resource == requestCode && mRumorDockModel.Type == 0 && 
        			rTradeModel.ResourceInDock > (mSectorDockModel.EconRating*3)) {
        		// A shortage rumor (Type 0) for the traded good ends when the returned dock stock
        		// exceeds EconRating*3; with EconRating 4 the dock needs 13 or more. The event row
        		// is deleted and TurnModelCreated is set to 1.
        		mDbGameAdapter.deleteEvent_Dock(mRumorDockModel.Id);
        		Toaster.ShowOperationToast(this, "You have ended the shortage!", R.drawable.wanted);
    			mSectorDockModel.TurnModelCreated = 1;
    			// Ending a rations shortage also adds a flat 25 reputation with the dock's empire.
    			if(requestCode == 0) {
    				Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
            		RankModel mRank = new RankModel(r);
            		mRank.Rep += 25;
            		// All four rank fields are written back, and only Rep has changed.
            		mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
            		r.close();
    			}
        	} else if(mRumorDockModel != null && mRumorDockModel.Resource == requestCode && mRumorDockModel.Type == 1 && 
        			rTradeModel.ResourceInDock < (mSectorDockModel.EconRating*3)) {
        		// A surplus rumor (Type 1) for the traded good ends when the dock stock falls
        		// below EconRating*3. It gives no reputation reward.
        		mDbGameAdapter.deleteEvent_Dock(mRumorDockModel.Id);
        		Toaster.ShowOperationToast(this, "You have ended the surplus!", R.drawable.wanted);
        		mSectorDockModel.TurnModelCreated = 1;
        	}
        	
        	// Each case copies the returned hold count into the ship model and the database, and
        	// may add turns on top of the final increment.
        	switch(requestCode) {
	        	case 0: // Rations
	        		mShipModel.Hold_Rations = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Rations = rTradeModel.ResourceInDock;
	        		mDbGameAdapter.updateShip_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		// Rations add 0 to 3 turns here; lux rations add 0 to 5, and vodka and spice
	        		// add 0 to 3.
	        		mCharacterModel.Turn += Common.TheDice.nextInt(4);
	        		break;
	        	case 1: // Lux Rations
	        		mShipModel.Hold_Lux_Rations = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Lux_Rations = rTradeModel.ResourceInDock;
	        		mDbGameAdapter.updateShip_Lux_Rations(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mCharacterModel.Turn += Common.TheDice.nextInt(6);
	        		break;
	        	case 2: // Records
	        		mDbGameAdapter.updateShip_Records(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	    			// tradedCounterR is taken before the dock count changes; a positive value
	    			// means the player sold records to the dock.
	    			int tradedCounterR = rTradeModel.ResourceInDock - mSectorDockModel.Dock_Records;
	        		mShipModel.Hold_Records = rTradeModel.ResourceInHold;
	        		if(mSectorDockModel.Dock_Records > rTradeModel.ResourceInDock) mSectorDockModel.Dock_Records = rTradeModel.ResourceInDock;
	    			// Selling records where EmpireId is not 0 raises reputation by nextInt(n/4+2):
	    			// selling 10 gives 0 to 3.
	    			if(rTradeModel.EmpireId != 0 && tradedCounterR > 0) {
	                    Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
	            	        	        
			    	    if(!r.isAfterLast()) {
			    	    	RankModel mRank = new RankModel(r);
			    	    	mRank.Rep += Common.TheDice.nextInt(tradedCounterR/4+2);
			    	    	
			    	    	// Each empire returned for conflict type 3 loses reputation, and the
			    	    	// dock's empire gains up to the same amount with each roll.
			    	    	Cursor d = mDbGameAdapter.fetchEmpiresByConflictType(rTradeModel.EmpireId, 3, mCharacterModel.Id);
							while (!d.isAfterLast()) {
								Cursor r2 = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, d.getInt(d.getColumnIndexOrThrow("_id")));
					        	if(!r2.isAfterLast()) {
					        		RankModel dRank = new RankModel(r2);
					        		// repDice has a floor of 2, so even small sales can move
					        		// reputation by 1: selling 3 gives 3/4+2 = 2.
					        		int repDice = Math.max(tradedCounterR/4+2, 2);
					        		dRank.Rep -= Common.TheDice.nextInt(repDice);        			
					        		mRank.Rep += Common.TheDice.nextInt(repDice);
					        		mDbGameAdapter.updateCharacterRank(dRank.Id, dRank.Rep, dRank.Rank, dRank.Permit, dRank.Edict);
									Toaster.ShowRepToast(this, MessageFormat.format("We have taken sides in a Spy Battle against {0}.", dRank.EmpireName), R.drawable.wanted);
					        	}
					        	r2.close();
					        	d.moveToNext();
					        }
							d.close();
					    	// The dock empire's rank is saved once, after the loop, so every gain
					    	// from the loop is kept.
					    	mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			    	    }
			    	    r.close();
	    			}
	        		break;
	        	case 3: // Electronics
	        		mDbGameAdapter.updateShip_Electronics(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	    			int tradedCounterE = rTradeModel.ResourceInDock - mSectorDockModel.Dock_Electronics;
	        		mShipModel.Hold_Electronics = rTradeModel.ResourceInHold;
	        		if(mSectorDockModel.Dock_Electronics > rTradeModel.ResourceInDock) mSectorDockModel.Dock_Electronics = rTradeModel.ResourceInDock;
	    			// Electronics sold while holding an edict raise the dock empire's reputation
	    			// by nextInt(max(n/4+1, 2)): selling 12 gives 0 to 3.
	    			if(rTradeModel.EmpireId != 0 && tradedCounterE > 0 && mRankModel.Edict == 1) {
	                    Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
	                    RankModel mRank = new RankModel(r);        	
	        	    	int repDice = Math.max(tradedCounterE/4+1, 2);
	        	    	mRank.Rep += Common.TheDice.nextInt(repDice);        	    	
	        			mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			    	    r.close();    			
	    			}
	    			if(rTradeModel.EmpireId != 0 && tradedCounterE > 0) {
	    				// Each empire returned for conflict type 6 gains reputation from the same
	    				// dice and shows a message. This step needs no edict.
	    				Cursor d = mDbGameAdapter.fetchEmpiresByConflictType(rTradeModel.EmpireId, 6, mCharacterModel.Id);
						while (!d.isAfterLast()) {
							Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, d.getInt(d.getColumnIndexOrThrow("_id")));
				        	if(!r.isAfterLast()) {
				        		RankModel dRank = new RankModel(r);
				        		int repDice =  Math.max(tradedCounterE/4+1, 2);
				        		dRank.Rep += Common.TheDice.nextInt(repDice);
				        		mDbGameAdapter.updateCharacterRank(dRank.Id, dRank.Rep, dRank.Rank, dRank.Permit, dRank.Edict);
								Toaster.ShowRepToast(this, MessageFormat.format("We have supported the Trade Pact with {0}.", dRank.EmpireName), R.drawable.wanted);
				        	}
				        	r.close();
				        	d.moveToNext();
				        }
						d.close();
	    			}
	        		// Electronics trades cost one extra turn, two in total with the final
	        		// increment.
	        		mCharacterModel.Turn++;
	        		break;
	        	case 4: // Weapons
	    			// tradedCounter is read before the dock count changes; a positive value means
	    			// weapons were sold to the dock.
	    			int tradedCounter = rTradeModel.ResourceInDock - mSectorDockModel.Dock_Weapons;
	        		mDbGameAdapter.updateShip_Weapons(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Weapons = rTradeModel.ResourceInHold;
	        		if(mSectorDockModel.Dock_Weapons > rTradeModel.ResourceInDock) mSectorDockModel.Dock_Weapons = rTradeModel.ResourceInDock;	        		        		
	    			// If conflict type 4 returns any empire, reputation with the dock's empire
	    			// rises by nextInt(max(n/2+1, 2)). Selling 10 gives 0 to 5, and buying gives 0
	    			// or 1 because of the floor of 2.
	    			Cursor d = mDbGameAdapter.fetchEmpiresByConflictType(rTradeModel.EmpireId, 4, mCharacterModel.Id);
            		if(d.getCount() > 0) {
	        			Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
	                    RankModel mRank = new RankModel(r);
	        	    	int repDice = Math.max(tradedCounter/2+1, 2);
	        	    	mRank.Rep += Common.TheDice.nextInt(repDice);
	        			mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			    	    r.close();
	        		}
            		d.close();
	    			// Selling more than 5 weapons while holding a permit adds another 0 to 3
	    			// reputation.
	    			if(rTradeModel.EmpireId != 0 && tradedCounter > 5 && mRankModel.Permit == 1) {
	                    Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
	                    RankModel mRank = new RankModel(r);        	
	        	    	mRank.Rep += Common.TheDice.nextInt(4);        	    	
	        			mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
	        			r.close();
	    			}
	        		mCharacterModel.Turn += Math.min(32, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Weapons));
	        		break;
	        	case 5: // Artifacts
	        		mDbGameAdapter.updateShip_Artifacts(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		// A positive value means artifacts were sold to the dock.
	        		int tradedCounterA = rTradeModel.ResourceInDock - mSectorDockModel.Dock_Artifacts;
	        		mShipModel.Hold_Artifacts = rTradeModel.ResourceInHold;
	        		if(mSectorDockModel.Dock_Artifacts > rTradeModel.ResourceInDock) mSectorDockModel.Dock_Artifacts = rTradeModel.ResourceInDock;
	        		if(rTradeModel.EmpireId != 0 && tradedCounterA > 0) {
                        Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, rTradeModel.EmpireId);
                        RankModel mRank = new RankModel(r);
    	        		int repDice = Math.max(tradedCounterA/2+1, 2);
    	        		// The dice are halved before rolling: selling 10 gives repDice 6 and
    	        		// nextInt(3), so 0 to 2. repDice is at least 2, so the bound is at least
    	        		// 1.
    	        		mRank.Rep += Common.TheDice.nextInt(repDice/2);
    	        		mDbGameAdapter.updateCharacterRank(mRank.Id, mRank.Rep, mRank.Rank, mRank.Permit, mRank.Edict);
			    	    r.close();    	        		
	    			}
	        		mCharacterModel.Turn += Math.min(24, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Artifacts));
	        		break;
	        	case 6: // Chemicals
	        		mDbGameAdapter.updateShip_Chemicals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Chemicals = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Chemicals = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Math.min(16, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Chemicals)/2);
	        		break;
	        	case 7: // Vodka
	        		mDbGameAdapter.updateShip_Vodka(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Vodka = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Vodka = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Common.TheDice.nextInt(4);
	        		break;
	        	case 8: // Clothing
	        		mDbGameAdapter.updateShip_Clothing(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Clothing = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Clothing = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Math.min(2, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Clothing)/4);
	        		break;
	        	case 9: // Plants
	        		mDbGameAdapter.updateShip_Plants(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Plants = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Plants = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Math.min(4, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Plants)/4);
	        		break;
	        	case 10: // Spice
	        		mShipModel.Hold_Spice = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Spice = rTradeModel.ResourceInDock;
	        		mDbGameAdapter.updateShip_Spice(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mCharacterModel.Turn += Common.TheDice.nextInt(4);
	        		break;
	        	case 11: // Crystals
	        		mDbGameAdapter.updateShip_Crystals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Crystals = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Crystals = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Math.min(18, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Crystals)/4);
	        		break;
	        	case 12: // Metals
	        		mDbGameAdapter.updateShip_Metals(mCharacterModel.ShipID, rTradeModel.ResourceInHold);
	        		mShipModel.Hold_Metals = rTradeModel.ResourceInHold;
	        		mSectorDockModel.Dock_Metals = rTradeModel.ResourceInDock;
	        		mCharacterModel.Turn += Math.min(24, Math.abs(rTradeModel.ResourceInDock - mSectorDockModel.Dock_Metals));
	        		break;
        	}
        	// update turns
        	mCharacterModel.Turn++;
            mDbGameAdapter.updateCharacterTurn(mCharacterModel.Id, mCharacterModel.Turn);
            
            // Puts the updated dock back in the cache, so later reads of SectorDockCache see the
            // new stock and TurnModelCreated.
            Cache.SectorDockCache.put(mSectorDockModel.Id, mSectorDockModel);
            disconnectDatabase();
            // Redraws the labels only. Row visibility and button enabled states set in onCreate
            // are not recomputed.
            populateData();
        }
    }
	
	/**
	 * Returns the dock, ship and character models to the calling activity, so it can pick up the
	 * credit, hold, stock and turn changes made here.
	 */
	private void saveAndFinish() {
		Bundle bundle = new Bundle();
    	bundle.putSerializable("dock_model_extra", mSectorDockModel);
    	bundle.putSerializable("ship_model_extra", mShipModel);
    	bundle.putSerializable("character_model_extra", mCharacterModel);
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        setResult(RESULT_OK, mIntent);
        finish();
        KeepMusicOn = true;
    }
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Handles only the first Back event; auto-repeats go to the default handler. Returning
    	// true consumes the event so the default Back action does not also run.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			saveAndFinish();
			KeepMusicOn = true;
			return true;
        }
        
        // All other keys keep the default behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
