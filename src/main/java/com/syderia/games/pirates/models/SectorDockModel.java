/*
 * Holds one dock's market, spice hall, prince and star port values, and generates them from
 * ratings, player stats and rumor codes using the shared Common.TheDice generator. A dock is built
 * either from explicit values or from the current row of a database cursor. CreateExchange fills
 * the stock quantities and the buy and sell prices. CreateHall, CreatePrince and CreateStarport
 * then derive their counts partly from those stocks, so calling CreateExchange first changes their
 * results; otherwise the stocks are still 0. Each Create method runs once: it sets a flag, and
 * later calls return without change.
 */
package com.syderia.games.pirates.models;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so the whole object is written out, including the private one-shot flags and the
 * ship catalog. A restored dock keeps its generated values and will not regenerate them. Every
 * element of StarPortShipCatalog must itself be serializable for this to succeed.
 */
public class SectorDockModel implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized docks fail to deserialize.
     */
    private static final long serialVersionUID = 4912719807908828711L;
    
    // All Dock types
    public int Id;
    /**
     * EconRating is read by every generator in this class. It sizes the market stock, lowers
     * calculateScore by 2 per point, and scales the hall, prince and star port counts.
     */
    public int EconRating;
    public int SecurityRating;
    public int SectorId;
    public String DisplayName;
    public int EconType;
    public int EmpireId;
    public int linked_ID;
    public int linked_X;
    public int linked_Y;

	public int TileX;
	public int TileY;
	public int TurnModelCreated;

    // Princes
    public int PrinceRating = 0;
    public String PrinceName = "DEFAULT PRINCE";
    public int PrinceRumors = 0;
    public int PrinceContracts = 0;
    public int Prince_Rumor_Rate = 25;

    // Halls
    public int HallRating = 0;
    public String HallName = "DEFAULT HALL";
    public int SpiceRoundsRemaining = 0;
    public int Entertainers = 0;
    public int Recruits = 0;
    public int HallRumors = 0;
    public int HallContracts = 0;
    public int Hall_Rumor_Rate = 15;

    // StarPorts
    public int StarPortRepairs = 0;
    public int StarPortUpgrades = 0;
    public int StarPortNewShips = 0;
    public int StarPortTorpsRemaining = 0;
    /**
     * Grid of 5 by 8 upgrade slots. CreateStarport marks randomly chosen cells true, or all 40
     * cells when upgrades are maxed out.
     */
    public boolean[][] StarPortUpgradesList = new boolean[5][8];
    /**
     * Starts at 1.5 and is lowered by the player's score in CreateStarport, with a floor of 0.25.
     */
    public float StarPortScore = 1.5F;
    /**
     * One-shot guard for CreateStarport, set at the end of both of its branches.
     */
    private boolean starPortDone;
    public boolean DoctorIsIn = true;
    public ArrayList<ShipModel> StarPortShipCatalog = new ArrayList<ShipModel>();

    // Exchange Stuff
    public int ExchangeRating = 0;
    public String ExchangeName = "DEFAULT EXCHANGE";
    public float ExchangeScore = 0F;
    /**
     * Starting sell prices per resource. CreateExchange adjusts them by producer type, rumor and
     * score, then keeps each one below the matching buy price.
     */
    public float Dock_Sell_Rations = 0.75f;
    public float Dock_Sell_Lux_Rations = 0.8f;
    public float Dock_Sell_Weapons = 0.92f;
    public float Dock_Sell_Artifacts = 0.8f;
    public float Dock_Sell_Records = 0.88f;
    public float Dock_Sell_Electronics = 0.88f;
    public float Dock_Sell_Chemicals = 1.74f;
    public float Dock_Sell_Vodka = 1.1f;
    public float Dock_Sell_Clothing = 1.68f;
    public float Dock_Sell_Plants = 1.68f;
    public float Dock_Sell_Spice = 1.71f;
    public float Dock_Sell_Crystals = 1.58f;
    public float Dock_Sell_Metals = 1.64f;
    /**
     * Starting buy prices; most are 1.81. CreateExchange lowers each by the full score and floors
     * it at .22.
     */
    public float Dock_Buy_Records = 1.81f;
    public float Dock_Buy_Electronics = 1.81f;
    public float Dock_Buy_Weapons = 1.81f;
    public float Dock_Buy_Artifacts = 1.81f;
    public float Dock_Buy_Chemicals = 1.81f;
    public float Dock_Buy_Vodka = 1.81f;
    public float Dock_Buy_Clothing = 1.81f;
    public float Dock_Buy_Plants = 1.81f;
    public float Dock_Buy_Rations = 1.81f;
    public float Dock_Buy_Lux_Rations = 1.81f;
    public float Dock_Buy_Spice = 1.81f;
    public float Dock_Buy_Crystals = 1.71f;
    public float Dock_Buy_Metals = 1.88f;
    /**
     * Stock quantities, all 0 until CreateExchange rolls them. Producer types set some of them to
     * -1. The hall, prince and star port generators add integer fractions of these stocks, and -1
     * divided by 2 to 5 truncates to 0, so a -1 adds nothing.
     */
    public int Dock_Rations = 0;
    public int Dock_Lux_Rations = 0;
    public int Dock_Records = 0;
    public int Dock_Electronics = 0;
    public int Dock_Weapons = 0;
    public int Dock_Artifacts = 0;
    public int Dock_Chemicals = 0;
    public int Dock_Vodka = 0;
    public int Dock_Clothing = 0;
    public int Dock_Plants = 0;
    public int Dock_Spice = 0;
    public int Dock_Crystals = 0;
    public int Dock_Metals = 0;
    /**
     * Set once CreateExchange has run, so later calls return immediately. The field is public;
     * clearing it lets a second run add its adjustments on top of prices that were already
     * adjusted.
     */
    public boolean ExchangeInitDone = false;
    /**
     * Snapshots of the final buy prices, sell prices and quantities. Each is indexed 0 to 12 in
     * the same resource order as the rumor_resource cases. They are null until CreateExchange runs
     * and do not follow later changes to the individual fields.
     */
    public float[] dockBuyArrays;
    public float[] dockSellArrays;
    public float[] dockQtyArrays;
    /**
     * One-shot guards for CreateHall and CreatePrince.
     */
    private boolean hallDone = false;
    private boolean princeDone;

    /**
     * Values compared against EconType. They decide the market size multiplier and which resources
     * a dock produces in CreateExchange.
     */
    public static final int ECON_TYPE_SURVIVAL = 0;
    public static final int ECON_TYPE_RICH_POPCENTER = 1;
    public static final int ECON_TYPE_MINE = 2;
    public static final int ECON_TYPE_FARMING = 3;
    public static final int ECON_TYPE_PIRATES = 4;
    public static final int ECON_TYPE_FORT = 5;
    public static final int ECON_TYPE_BACKWATER = 6;
	public static final int ECON_TYPE_TRADE_HUB = 7;
	public static final int ECON_TYPE_POOR_POPCENTER = 8;
	public static final int ECON_TYPE_FISHING = 9;

    /**
     * Fills identity, ratings and names from the arguments. Tiles, links and all generated values
     * keep their field defaults until the Create methods run.
     */
    public SectorDockModel(int pId, int pSpice_Hall_Rating,
            String pSpice_Hall_Name, int pDock_Exchange_Rating,
            String pDock_Exchange_Name, int pDock_Econ_Type, int pPrince_Rating,
            String pPrince_Name, int pDock_SecurityRating, String pDock_Name,
            int pDock_Econ_Rating, int pDock_SectorId, int pDock_EmpireId) {
        Id = pId;
        HallRating = pSpice_Hall_Rating;
        HallName = pSpice_Hall_Name;
        ExchangeRating = pDock_Exchange_Rating;
        ExchangeName = pDock_Exchange_Name;
        EconType = pDock_Econ_Type;
        PrinceRating = pPrince_Rating;
        PrinceName = pPrince_Name;
        SecurityRating = pDock_SecurityRating;
        DisplayName = pDock_Name;
        EconRating = pDock_Econ_Rating;
        SectorId = pDock_SectorId;
        EmpireId = pDock_EmpireId;
    }

    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
     * getColumnIndexOrThrow throws IllegalArgumentException if any named column is missing from
     * the query. Tile, link and generated fields are not read and keep their defaults.
     */
    public SectorDockModel(Cursor cDock) {
        SectorId = cDock.getInt(cDock
                .getColumnIndexOrThrow("dock_sector_id"));
        Id = cDock.getInt(cDock.getColumnIndexOrThrow("_id"));
        HallRating = cDock.getInt(cDock
                .getColumnIndexOrThrow("spice_hall_rating"));
        PrinceRating = cDock.getInt(cDock
                .getColumnIndexOrThrow("prince_rating"));
        ExchangeRating = cDock.getInt(cDock
                .getColumnIndexOrThrow("dock_exchange_rating"));
        EconRating = cDock.getInt(cDock
                .getColumnIndexOrThrow("dock_economy_rating"));
        SecurityRating = cDock
                .getInt(cDock
                		.getColumnIndexOrThrow("dock_security_rating"));
        EconType = cDock.getInt(cDock
                .getColumnIndexOrThrow("dock_economy_type"));
        DisplayName = cDock.getString(cDock
                .getColumnIndexOrThrow("dock_display_name"));
        PrinceName = cDock.getString(cDock
                .getColumnIndexOrThrow("prince_display_name"));
        HallName = cDock.getString(cDock
                .getColumnIndexOrThrow("spice_hall_display_name"));
        ExchangeName = cDock
                .getString(cDock
                		.getColumnIndexOrThrow("dock_exchange_display_name"));
        EmpireId = cDock.getInt(cDock
                .getColumnIndexOrThrow("dock_empire_id"));
    }
    
    /**
     * Generates the market in this order: stock sizes from ratings, the score from player stats,
     * producer-type adjustments, one rumor effect, score-based price shifts, floors and the
     * sell-below-buy rule, and finally the three snapshot arrays. rumor_resource is an index 0 to
     * 12 that matches the array order; values outside that range make the resource-specific rumors
     * do nothing. The argument empireId is compared with 0, while the dock's own EmpireId is not
     * read here. Example base: EconRating 5 and ExchangeRating 3 give mult_factor 25 + 18 = 43.
     */
    public void CreateExchange(int rep, int rank, int rumor,
            int rumor_resource, int negotiation_skill, int difficulty, int empireId) {
        if (!ExchangeInitDone) {
            // Set Resources available at Market
            int mult_factor = (EconRating * EconRating)
                    + ((ExchangeRating * ExchangeRating) * 2);
            // Rumor 3 scales the mult factor by half the EconRating
            if (rumor == 3) {
                // EconRating / 2 is integer division done before the multiply. EconRating 5 gives
                // a factor of 2 (43 becomes 86). EconRating 1 gives a factor of 0, which makes
                // every roll below 0 and leaves rations with only their fixed part.
                mult_factor *= EconRating / 2;
            }
            // Rumor 2 cuts the mult factor
            if (rumor == 2) {
                // The compound assignment multiplies as a double and truncates back to int, so 43
                // becomes 8.
                mult_factor *= .2;
            }
            // Adjust mult factor based on Dock Econ type
            switch (EconType) {
            case ECON_TYPE_RICH_POPCENTER: // Rich Pop Center
                mult_factor *= 2;
                break;
            case ECON_TYPE_FISHING:
                break;
            case ECON_TYPE_SURVIVAL: // Survival Type
                mult_factor *= .75;
                break;
            case ECON_TYPE_TRADE_HUB:
            	mult_factor *= .65;
            	break;
            case ECON_TYPE_BACKWATER:
            	mult_factor *= .35;
            	break;
            }
            
            // Each roll uses nextInt(n + 1), so the bound stays at least 1 when the scaled factor
            // truncates to 0, and the result lies from 0 to n inclusive. Rations also get a
            // guaranteed base. With 43 and difficulty 1, 8.6 + (0 to 15) + 2 + 1 truncates to 11
            // through 26.
            Dock_Rations = (int) (0.2 * mult_factor
                    + Common.TheDice.nextInt((int) (mult_factor * .35) + 1)
                    + (difficulty * 2) + 1);

            // The remaining stocks are pure rolls with no base, each sized by its own share of the
            // factor. With 43, records roll 0 to 2 and weapons roll 0 to 11.
            Dock_Lux_Rations = Common.TheDice.nextInt((int) (mult_factor * .19) + 1);

            Dock_Records = Common.TheDice.nextInt((int) (mult_factor * .05) + 1);

            Dock_Electronics = Common.TheDice.nextInt((int) (mult_factor * .08) + 1);

            Dock_Weapons = Common.TheDice.nextInt((int) (mult_factor * .26) + 1);

            Dock_Artifacts = Common.TheDice.nextInt((int) (mult_factor * .08) + 1);

            Dock_Chemicals = Common.TheDice.nextInt((int) (mult_factor * .21) + 1);

            Dock_Vodka = Common.TheDice.nextInt((int) (mult_factor * .21) + 1);

            Dock_Clothing = Common.TheDice.nextInt((int) (mult_factor * .21) + 1);

            Dock_Plants = Common.TheDice.nextInt((int) (mult_factor * .21) + 1);

            Dock_Spice = Common.TheDice.nextInt((int) (mult_factor * .22) + 1);

            Dock_Crystals = Common.TheDice.nextInt((int) (mult_factor * .25) + 1);

            Dock_Metals = Common.TheDice.nextInt((int) (mult_factor * .25) + 1);

            // Set before pricing finishes. Nothing below returns early, so the guard only matters
            // for later calls.
            ExchangeInitDone = true;

            // calculateScore adds its own random roll, so two docks with identical inputs still
            // get different scores.
            float score = this.calculateScore(rep, rank, rumor,
                    negotiation_skill, difficulty);
            
            // Docks generated with empireId 0 get a score .48 lower. After the price steps below,
            // that means buy prices .48 higher and sell prices .24 lower than otherwise.
            if (empireId == 0) {
                score -= .48f;
            }
            
            /************************
             * Begin Setting Special Producer Values
             *************************/

            if(EconType == ECON_TYPE_TRADE_HUB){
            }else
            	// Mining Type - Yields
            	if (EconType == ECON_TYPE_MINE) {
            		// Trade hubs match the empty first branch and get no producer changes. Each
            		// later branch is reached only when every earlier type test failed, so at most
            		// one branch applies. Mines stop stocking vodka, crystals, electronics, luxury
            		// rations and metals, and add 4.25 to those buy prices and .25 to those sell
            		// prices.
            		Dock_Vodka *= 0;
            		Dock_Buy_Vodka += 4.25f;
            		Dock_Sell_Vodka += 0.25f;

            		Dock_Crystals *= 0;
            		Dock_Buy_Crystals += 4.25f;
            		Dock_Sell_Crystals += 0.25f;

            		Dock_Electronics *= 0;
            		Dock_Buy_Electronics += 4.25f;
            		Dock_Sell_Electronics += 0.25f;

            		Dock_Lux_Rations *= 0;
            		Dock_Buy_Lux_Rations += 4.25f;
            		Dock_Sell_Lux_Rations += 0.25f;

            		Dock_Metals *= 0;
            		Dock_Buy_Metals += 4.25f;
            		Dock_Sell_Metals += 0.25f;

            		// Artifacts are multiplied on the rolled stock, so a roll of 0 stays 0 and a
            		// roll of 2 becomes 16.
            		Dock_Artifacts *= 8;

            		// These resources get the fixed quantity -1 instead of a roll. The rumor steps
            		// below can still overwrite that value or add to it; for example, rumor 1 on
            		// records turns -1 into (-1 + SecurityRating + 3) * 3.6.
            		Dock_Weapons = -1;
            		Dock_Spice = -1;
            		Dock_Clothing = -1;

            		Dock_Records = -1;
            		Dock_Electronics = -1;
            	}
            	else
            		// Agricultural Type - Yields
            		if (EconType == ECON_TYPE_FARMING) {
            			// Farms drop vodka and crystals and quadruple chemicals, plants and
            			// metals. The 4.25 cut takes those buy prices negative (1.81 - 4.25 =
            			// -2.44), and the .22 floor further down replaces them.
            			Dock_Vodka *= 0;
            			Dock_Buy_Vodka += 4.25f;
            			Dock_Sell_Vodka += 0.25f;

            			Dock_Crystals *= 0;
            			Dock_Buy_Crystals += 4.25f;
            			Dock_Sell_Crystals += 0.25f;

            			// Traced with score .46: the chemicals buy price of -2.44 - .46 is floored
            			// to .22. The sell price becomes 1.74 - 1.25 + .23 = .72. The
            			// sell-below-buy rule then sets it to .22 - .04 = .18.
            			Dock_Chemicals *= 4;
            			Dock_Buy_Chemicals -= 4.25f;
            			Dock_Sell_Chemicals -= 1.25f;

            			Dock_Plants *= 4;
            			Dock_Buy_Plants -= 4.25f;
            			Dock_Sell_Plants -= 1.25f;

            			Dock_Metals *= 4;
            			Dock_Buy_Metals -= 4.25f;
            			Dock_Sell_Metals -= 1.25f;

            			Dock_Artifacts = -1;
            			Dock_Spice = -1;
            			Dock_Clothing = -1;
            			Dock_Records = -1;
            			Dock_Electronics = -1;
            		}
            		else
            			// Poor - Yields
            			if (EconType == ECON_TYPE_POOR_POPCENTER) {
            				// Poor centres drop chemicals and plants and quadruple vodka and
            				// crystals, with the same 4.25 buy and 1.25 sell cuts as the other
            				// quadrupled goods.
            				Dock_Chemicals *= 0;
            				Dock_Buy_Chemicals += 4.25f;
            				Dock_Sell_Chemicals += 0.25f;

            				Dock_Plants *= 0;
            				Dock_Buy_Plants += 4.25f;
            				Dock_Sell_Plants += 0.25f;

            				Dock_Vodka *= 4;
            				Dock_Buy_Vodka -= 4.25f;
            				Dock_Sell_Vodka -= 1.25f;

            				Dock_Crystals *= 4;
            				Dock_Buy_Crystals -= 4.25f;
            				Dock_Sell_Crystals -= 1.25f;

            				Dock_Artifacts = -1;
            				Dock_Spice = -1;

            				Dock_Records = -1;
            				Dock_Clothing = -1;
            				Dock_Electronics = -1;
            			}
            			else
            				if (EconType == ECON_TYPE_RICH_POPCENTER) {

            					// Rich centres stop stocking seven goods and quadruple vodka,
            					// weapons, rations and crystals. Their mult_factor was already
            					// doubled by the switch above, so the upper bound of those stocks
            					// grows to about eight times the base share.
            					Dock_Clothing *= 0;
            					Dock_Buy_Clothing += 4.25f;
            					Dock_Sell_Clothing += 0.25f;

            					Dock_Spice *= 0;
            					Dock_Buy_Spice += 4.25f;
            					Dock_Sell_Spice += 0.25f;

            					Dock_Metals *= 0;
            					Dock_Buy_Metals += 4.25f;
            					Dock_Sell_Metals += 0.25f;

            					Dock_Plants *= 0;
            					Dock_Buy_Plants += 4.25f;
            					Dock_Sell_Plants += 0.25f;

            					Dock_Chemicals *= 0;
            					Dock_Buy_Chemicals += 4.25f;
            					Dock_Sell_Chemicals += 0.25f;

            					Dock_Electronics *= 0;
            					Dock_Buy_Electronics += 4.25f;
            					Dock_Sell_Electronics += 0.25f;

            					Dock_Records *= 0;
            					Dock_Buy_Records += 4.25f;
            					Dock_Sell_Records += 0.25f;

            					Dock_Vodka *= 4;
            					Dock_Buy_Vodka -= 4.25f;
            					Dock_Sell_Vodka -= 1.25f;

            					// Weapons take only a .25 buy cut here, unlike the 4.25 cut on the
            					// other quadrupled goods. Their buy price therefore stays
            					// positive, at 1.56, before the score is applied.
            					Dock_Weapons *= 4;
            					Dock_Buy_Weapons -= 0.25f;
            					Dock_Sell_Weapons -= 0.25f;

            					Dock_Rations *= 4;
            					Dock_Buy_Rations -= 4.25f;
            					Dock_Sell_Rations -= 1.25f;

            					Dock_Crystals *= 4;
            					Dock_Buy_Crystals -= 4.25f;
            					Dock_Sell_Crystals -= 1.25f;

            					Dock_Artifacts = -1;
            				}
            				else
            					// Fishing - Yields
            					if (EconType == ECON_TYPE_FISHING) {


            						// Fishing docks drop vodka, crystals and metals and quadruple
            						// both kinds of rations.
            						Dock_Vodka *= 0;
            						Dock_Buy_Vodka += 4.25f;
            						Dock_Sell_Vodka += 0.25f;
            							 
            						Dock_Crystals *= 0;
            						Dock_Buy_Crystals += 4.25f;
            						Dock_Sell_Crystals += 0.25f;
            								
            						Dock_Metals *= 0;
            						Dock_Buy_Metals += 4.25f;
            						Dock_Sell_Metals += 0.25f;
            						 
            						Dock_Lux_Rations *= 4;
            						Dock_Buy_Lux_Rations -= 4.25f;
            						Dock_Sell_Lux_Rations -= 1.25f;
            		 
            						Dock_Rations *= 4;
            						Dock_Buy_Rations -= 4.25f;
            						Dock_Sell_Rations -= 1.25f;
            	                                 

            						Dock_Artifacts = -1;
            						Dock_Spice = -1;
            						Dock_Chemicals = -1;
            						Dock_Records = -1;
            						Dock_Clothing = -1;
            					}
            					else
            						// Pirate Type - Yields
            						if (EconType == ECON_TYPE_PIRATES) {

            							// Pirate and fort docks keep their rolled stocks, except
            							// for the resources set to -1.
            							Dock_Artifacts = -1;
            							Dock_Spice = -1;

            						}
            						else
            							// Fort - Yields
            							if (EconType == ECON_TYPE_FORT) {
            								Dock_Spice = -1;
            								Dock_Chemicals = -1;
            								Dock_Clothing = -1;
            							}
            							else
            								// Survival - Yields
            								if (EconType == ECON_TYPE_SURVIVAL) {
            									// Survival and backwater docks each set five
            									// resources to -1. Survival docks also had
            									// mult_factor cut to three quarters earlier.
            									Dock_Artifacts = -1;
            									Dock_Records = -1;
            									Dock_Electronics = -1;
            									Dock_Weapons = -1;
            									Dock_Clothing = -1;
            								}
            									else
            										if (EconType == ECON_TYPE_BACKWATER) {
            											Dock_Artifacts = -1;
            											Dock_Spice = -1;
            											Dock_Records = -1;
            											Dock_Electronics = -1;
            											Dock_Clothing = -1;
            								}
            							/************************
            							 * End Setting Special Producer Values
            							 *************************/

            							/************************
            							 * Begin Rumor Impact
            							 *************************/

            							// Begin Rumor Influence Factors
            							// Rumor 3 raises the score
            							if (rumor == 3) {
            								// Each rumor code is compared with a single value, so
            								// at most one of these effects runs. Rumor 3 adds 5.35
            								// to the score, which pushes every buy price to the
            								// .22 floor and every sell price to .18. Rumor 2
            								// subtracts 5.35, so each buy price ends 5.35 higher
            								// than it would without the rumor.
            								score += 5.35;
            							}
            							// Rumor 2 lowers the score
            							if (rumor == 2) {
            								score -= 5.35;
            							}
            							// Rumor 4: raise buy and sell price of one resource
            							if (rumor == 4) {
            								// Rumor 4 raises one resource's buy price by 2.85 and
            								// its sell price by .85. The resource is chosen by
            								// rumor_resource, 0 to 12, in the same order as the
            								// snapshot arrays.
            								switch (rumor_resource) {
            								case 0:
            									Dock_Buy_Rations += 2.85f;
            									Dock_Sell_Rations += 0.85f;
            									break;
            								case 1:
            									Dock_Buy_Lux_Rations += 2.85f;
            									Dock_Sell_Lux_Rations += 0.85f;
            									break;
            								case 2:
            									Dock_Buy_Records += 2.85f;
            									Dock_Sell_Records += 0.85f;
            									break;
            								case 3:
            									Dock_Buy_Electronics += 2.85f;
            									Dock_Sell_Electronics += 0.85f;
            									break;
            								case 4:
            									Dock_Buy_Weapons += 2.85f;
            									Dock_Sell_Weapons += 0.85f;
            									break;
            								case 5:
            									Dock_Buy_Artifacts += 2.85f;
            									Dock_Sell_Artifacts += 0.85f;
            									break;
            								case 6:
            									Dock_Buy_Chemicals += 2.85f;
            									Dock_Sell_Chemicals += 0.85f;
            									break;
            								case 7:
            									Dock_Buy_Vodka += 2.85f;
            									Dock_Sell_Vodka += 0.85f;
            									break;
            								case 8:
            									Dock_Buy_Clothing += 2.85f;
            									Dock_Sell_Clothing += 0.85f;
            									break;
            								case 9:
            									Dock_Buy_Plants += 2.85f;
            									Dock_Sell_Plants += 0.85f;
            									break;
            								case 10:
            									Dock_Buy_Spice += 2.85f;
            									Dock_Sell_Spice += 0.85f;
            									break;
            								case 11:
            									Dock_Buy_Crystals += 2.85f;
            									Dock_Sell_Crystals += 0.85f;
            									break;
            								case 12:
            									Dock_Buy_Metals += 2.85f;
            									Dock_Sell_Metals += 0.85f;
            									break;
            								}
            							}
            							// Rumor 5: set sell price and quantity to zero for one resource
            							else if (rumor == 5) {
            								// Rumor 5 zeroes one resource's stock and sell price.
            								// The score step below still adds score / 2 and the
            								// floor still applies, so a score of .46 leaves that
            								// sell price at .23.
            								switch (rumor_resource) {
            								case 0:
            									Dock_Sell_Rations = 0;
            									Dock_Rations = 0;
            									break;
            								case 1:
            									Dock_Sell_Lux_Rations = 0;
            									Dock_Lux_Rations = 0;
            									break;
            								case 2:
            									Dock_Sell_Records = 0;
            									Dock_Records = 0;
            									break;
            								case 3:
            									Dock_Sell_Electronics = 0;
            									Dock_Electronics = 0;
            									break;
            								case 4:
            									Dock_Sell_Weapons = 0;
            									Dock_Weapons = 0;
            									break;
            								case 5:
            									Dock_Sell_Artifacts = 0;
            									Dock_Artifacts = 0;
            									break;
            								case 6:
            									Dock_Sell_Chemicals = 0;
            									Dock_Chemicals = 0;
            									break;
            								case 7:
            									Dock_Sell_Vodka = 0;
            									Dock_Vodka = 0;
            									break;
            								case 8:
            									Dock_Sell_Clothing = 0;
            									Dock_Clothing = 0;
            									break;
            								case 9:
            									Dock_Sell_Plants = 0;
            									Dock_Plants = 0;
            									break;
            								case 10:
            									Dock_Sell_Spice = 0;
            									Dock_Spice = 0;
            									break;
            								case 11:
            									Dock_Sell_Crystals = 0;
            									Dock_Crystals = 0;
            									break;
            								case 12:
            									Dock_Sell_Metals = 0;
            									Dock_Metals = 0;
            									break;
            								}
            							} else if (rumor == 0) {
            								// Rumor 0: raise prices way up and empty the stock of one resource

            								switch (rumor_resource) {

            								// Rumor 0 empties one resource and raises its prices
            								// by resource-specific amounts. In every case the buy
            								// increase is 1 to 2 larger than the sell increase.
            								// Rations, for example, go from a 1.81 buy price to
            								// 18.71 before the score.
            								case 0:
            									Dock_Sell_Rations += 15.9f;
            									Dock_Buy_Rations += 16.9f;
            									Dock_Rations = 0;
            									break;

            								case 1:
            									Dock_Sell_Lux_Rations += 8.9f;
            									Dock_Buy_Lux_Rations += 9.9f;
            									Dock_Lux_Rations = 0;
            									break;

            								case 2:
            									Dock_Sell_Records += 1.8f;
            									Dock_Buy_Records += 3.8f;
            									Dock_Records = 0;
            									break;

            								case 3:
            									Dock_Sell_Electronics += 2.8f;
            									Dock_Buy_Electronics += 3.8f;
            									Dock_Electronics = 0;
            									break;

            								case 4:
            									Dock_Sell_Weapons += 7.8f;
            									Dock_Buy_Weapons += 9.8f;
            									Dock_Weapons = 0;
            									break;

            								case 5:
            									Dock_Sell_Artifacts += 1.8f;
            									Dock_Buy_Artifacts += 3.8f;
            									Dock_Artifacts = 0;
            									break;

            								case 6:
            									Dock_Sell_Chemicals += 5.8f;
            									Dock_Buy_Chemicals += 6.8f;
            									Dock_Chemicals = 0;
            									break;

            								case 7:
            									Dock_Sell_Vodka += 8.8f;
            									Dock_Buy_Vodka += 10.8f;
            									Dock_Vodka = 0;
            									break;

            								case 8:
            									Dock_Sell_Clothing += 7.8f;
            									Dock_Buy_Clothing += 8.8f;
            									Dock_Clothing = 0;
            									break;

            								case 9:
            									Dock_Sell_Plants += 6.8f;
            									Dock_Buy_Plants += 7.8f;
            									Dock_Plants = 0;
            									break;

            								case 10:
            									Dock_Sell_Spice += 7.8f;
            									Dock_Buy_Spice += 9.8f;
            									Dock_Spice = 0;
            									break;


            								case 11:
            									Dock_Sell_Crystals += 3.8f;
            									Dock_Buy_Crystals += 4.8f;
            									Dock_Crystals = 0;
            									break;

            								case 12:
            									Dock_Sell_Metals += 10.8f;
            									Dock_Buy_Metals += 12.8f;
            									Dock_Metals = 0;
            									break;
            								}
            							} else if (rumor == 1) {
            								// Rumor 1: lower prices and raise the stock of one resource

            								switch (rumor_resource) {
            									// Rations @ 7.6x
            								case 0:
            									// Rumor 1 cuts the chosen resource's sell price by
            									// .65 and its buy price by 1.65. It then adds a
            									// bonus to the stock and multiplies the result, with
            									// truncation; some bonuses come from dock ratings
            									// rather than a constant. Example: 12 rations with
            									// EconRating 5 become (12 + 5) * 7.6 = 129.2,
            									// truncated to 129.
            									Dock_Sell_Rations -= .65f;
            									Dock_Buy_Rations -= 1.65f;
            									Dock_Rations = Dock_Rations
            											+ EconRating;
            									Dock_Rations = (int) (Dock_Rations * 7.6f);
            									break;
            									// LuxRations @5.6x
            								case 1:
            									Dock_Sell_Lux_Rations -= .65f;
            									Dock_Buy_Lux_Rations -= 1.65f;
            									Dock_Lux_Rations = Dock_Lux_Rations
            											+ 3;
            									Dock_Lux_Rations = (int) (Dock_Lux_Rations * 5.6f);
            									break;
            									// Records @ 3.6x
            								case 2:
            									Dock_Sell_Records -= .65f;
            									Dock_Buy_Records -= 1.65f;
            									Dock_Records = Dock_Records
            											+ SecurityRating + 3;
            									Dock_Records = (int) (Dock_Records * 3.6f);
            									break;
            									// Electronics @ 1.6x
            								case 3:
            									Dock_Sell_Electronics -= .65f;
            									Dock_Buy_Electronics -= 1.65f;
            									Dock_Electronics = Dock_Electronics
            											+ 3;
            									Dock_Electronics = (int) (Dock_Electronics * 1.6f);
            									break;
            									// Weapons @ 7x
            								case 4:
            									Dock_Sell_Weapons -= .65f;
            									Dock_Buy_Weapons -= 1.65f;
            									Dock_Weapons = Dock_Weapons
            											+ PrinceRating;
            									Dock_Weapons = (int) (Dock_Weapons * 7.0f);
            									break;
            									// Artifacts @ 1.6x
            								case 5:
            									Dock_Sell_Artifacts -= .65f;
            									Dock_Buy_Artifacts -= 1.65f;
            									Dock_Artifacts = Dock_Artifacts + 6;
            									Dock_Artifacts = (int) (Dock_Artifacts * 1.6f);
            									break;
            									// Chemicals @ 3.6x
            								case 6:
            									Dock_Sell_Chemicals -= .65f;
            									Dock_Buy_Chemicals -= 1.65f;
            									Dock_Chemicals = Dock_Chemicals + 3;
            									Dock_Chemicals = (int) (Dock_Chemicals * 3.6f);
            									break;
            									// Vodka @ 10.6x
            								case 7:
            									Dock_Sell_Vodka -= .65f;
            									Dock_Buy_Vodka -= 1.65f;
            									// Vodka and spice add HallRating before the 10.6
            									// multiplier. A stock of -1 from a producer branch
            									// still grows: -1 with HallRating 4 gives 3 * 10.6 =
            									// 31.8, so 31.
            									Dock_Vodka = Dock_Vodka + HallRating;
            									Dock_Vodka = (int) (Dock_Vodka * 10.6f);
            									break;
            									// Clothing @ 2.6x
            								case 8:
            									Dock_Sell_Clothing -= .65f;
            									Dock_Buy_Clothing -= 1.65f;
            									Dock_Clothing = Dock_Clothing + 3;
            									Dock_Clothing = (int) (Dock_Clothing * 2.6f);
            									break;
            									// Plants @ 3.6x
            								case 9:
            									Dock_Sell_Plants -= .65f;
            									Dock_Buy_Plants -= 1.65f;
            									Dock_Plants = Dock_Plants + 3;
            									Dock_Plants = (int) (Dock_Plants * 3.6f);
            									break;
            									// Spice @ 10.6x
            								case 10:
            									Dock_Sell_Spice -= .65f;
            									Dock_Buy_Spice -= 1.65f;
            									Dock_Spice = Dock_Spice + HallRating;
            									Dock_Spice = (int) (Dock_Spice * 10.6f);
            									break;


            									// Crystals @ 2.6x
            								case 11:
            									Dock_Sell_Crystals -= .65f;
            									Dock_Buy_Crystals -= 1.65f;
            									Dock_Crystals = Dock_Crystals + 3;
            									Dock_Crystals = (int) (Dock_Crystals * 2.6f);
            									break;
            									// Metals @ 4.6x
            								case 12:
            									Dock_Sell_Metals -= .65f;
            									Dock_Buy_Metals -= 1.65f;
            									Dock_Metals = Dock_Metals + 3;
            									Dock_Metals = (int) (Dock_Metals * 4.6f);
            									break;
            								}
            							}
            							/************************
            							 * End Rumor Impact
            							 *************************/

            							// Set the Dock Score
            							this.ExchangeScore = score;

            							// Lower Buy prices based on the score
            							Dock_Buy_Artifacts -= score;
            							// Every buy price drops by the full score and every sell
            							// price rises by half of it; a negative score reverses
            							// both. With score .46, a 1.81 buy price becomes 1.35 and
            							// a .75 sell price becomes .98.
            							Dock_Buy_Chemicals -= score;
            							Dock_Buy_Clothing -= score;
            							Dock_Buy_Crystals -= score;
            							Dock_Buy_Electronics -= score;
            							Dock_Buy_Lux_Rations -= score;
            							Dock_Buy_Metals -= score;
            							Dock_Buy_Plants -= score;
            							Dock_Buy_Rations -= score;
            							Dock_Buy_Records -= score;
            							Dock_Buy_Spice -= score;
            							Dock_Buy_Vodka -= score;
            							Dock_Buy_Weapons -= score;
            							// Raise Sell prices based on the score
            							Dock_Sell_Artifacts += score / 2;
            							Dock_Sell_Chemicals += score / 2;
            							Dock_Sell_Clothing += score / 2;
            							Dock_Sell_Crystals += score / 2;
            							Dock_Sell_Electronics += score / 2;
            							Dock_Sell_Lux_Rations += score / 2;
            							Dock_Sell_Metals += score / 2;
            							Dock_Sell_Plants += score / 2;
            							Dock_Sell_Rations += score / 2;
            							Dock_Sell_Records += score / 2;
            							Dock_Sell_Spice += score / 2;
            							Dock_Sell_Vodka += score / 2;
            							Dock_Sell_Weapons += score / 2;
            							// Replace non-positive Buy prices with .22
            							Dock_Buy_Artifacts = Dock_Buy_Artifacts > 0 ? Dock_Buy_Artifacts
            									: .22f;
            							// Non-positive buy prices become .22. The floor runs after
            							// all additive steps, so it catches the negative prices
            							// left by the 4.25 producer cuts.
            							Dock_Buy_Chemicals = Dock_Buy_Chemicals > 0 ? Dock_Buy_Chemicals
            									: .22f;
            							Dock_Buy_Clothing = Dock_Buy_Clothing > 0 ? Dock_Buy_Clothing
            									: .22f;
            							Dock_Buy_Crystals = Dock_Buy_Crystals > 0 ? Dock_Buy_Crystals
            									: .22f;
            							Dock_Buy_Electronics = Dock_Buy_Electronics > 0 ? Dock_Buy_Electronics
            									: .22f;
            							Dock_Buy_Lux_Rations = Dock_Buy_Lux_Rations > 0 ? Dock_Buy_Lux_Rations
            									: .22f;
            							Dock_Buy_Metals = Dock_Buy_Metals > 0 ? Dock_Buy_Metals
            									: .22f;
            							Dock_Buy_Plants = Dock_Buy_Plants > 0 ? Dock_Buy_Plants
            									: .22f;
            							Dock_Buy_Rations = Dock_Buy_Rations > 0 ? Dock_Buy_Rations
            									: .22f;
            							Dock_Buy_Records = Dock_Buy_Records > 0 ? Dock_Buy_Records
            									: .22f;
            							Dock_Buy_Spice = Dock_Buy_Spice > 0 ? Dock_Buy_Spice
            									: .22f;
            							Dock_Buy_Vodka = Dock_Buy_Vodka > 0 ? Dock_Buy_Vodka : .22f;
            							Dock_Buy_Weapons = Dock_Buy_Weapons > 0 ? Dock_Buy_Weapons
            									: .22f;
            							// Replace non-positive Sell prices with .16
            							Dock_Sell_Artifacts = Dock_Sell_Artifacts > 0 ? Dock_Sell_Artifacts
            									: .16f;
            							// Sell prices at or below zero become .16, for example a
            							// rumor 5 sell price of 0 combined with a negative score.
            							Dock_Sell_Chemicals = Dock_Sell_Chemicals > 0 ? Dock_Sell_Chemicals
            									: .16f;
            							Dock_Sell_Clothing = Dock_Sell_Clothing > 0 ? Dock_Sell_Clothing
            									: .16f;
            							Dock_Sell_Crystals = Dock_Sell_Crystals > 0 ? Dock_Sell_Crystals
            									: .16f;
            							Dock_Sell_Electronics = Dock_Sell_Electronics > 0 ? Dock_Sell_Electronics
            									: .16f;
            							Dock_Sell_Lux_Rations = Dock_Sell_Lux_Rations > 0 ? Dock_Sell_Lux_Rations
            									: .16f;
            							Dock_Sell_Metals = Dock_Sell_Metals > 0 ? Dock_Sell_Metals
            									: .16f;
            							Dock_Sell_Plants = Dock_Sell_Plants > 0 ? Dock_Sell_Plants
            									: .16f;
            							Dock_Sell_Rations = Dock_Sell_Rations > 0 ? Dock_Sell_Rations
            									: .16f;
            							Dock_Sell_Records = Dock_Sell_Records > 0 ? Dock_Sell_Records
            									: .16f;
            							Dock_Sell_Spice = Dock_Sell_Spice > 0 ? Dock_Sell_Spice
            									: .16f;
            							Dock_Sell_Vodka = Dock_Sell_Vodka > 0 ? Dock_Sell_Vodka : .16f;
            							Dock_Sell_Weapons = Dock_Sell_Weapons > 0 ? Dock_Sell_Weapons
            									: .16f;
            							
            							// Ensure that Buy price is never lower than sell price
            							Dock_Sell_Artifacts = Dock_Buy_Artifacts > Dock_Sell_Artifacts ? Dock_Sell_Artifacts
            									: Dock_Buy_Artifacts - .04f;
            							// Runs after the floors. If a sell price is not strictly
            							// below its buy price, it becomes the buy price minus .04.
            							// A floored .22 buy price forces the sell price to .18,
            							// and a small positive buy price such as .10 leaves the
            							// sell price at .06, under the .16 floor.
            							Dock_Sell_Chemicals = Dock_Buy_Chemicals > Dock_Sell_Chemicals ? Dock_Sell_Chemicals
            									: Dock_Buy_Chemicals - .04f;
            							Dock_Sell_Clothing = Dock_Buy_Clothing > Dock_Sell_Clothing ? Dock_Sell_Clothing
            									: Dock_Buy_Clothing - .04f;
            							Dock_Sell_Crystals = Dock_Buy_Crystals > Dock_Sell_Crystals ? Dock_Sell_Crystals
            									: Dock_Buy_Crystals - .04f;
            							Dock_Sell_Electronics = Dock_Buy_Electronics > Dock_Sell_Electronics ? Dock_Sell_Electronics
            									: Dock_Buy_Electronics - .04f;
            							Dock_Sell_Lux_Rations = Dock_Buy_Lux_Rations > Dock_Sell_Lux_Rations ? Dock_Sell_Lux_Rations
            									: Dock_Buy_Lux_Rations - .04f;
            							Dock_Sell_Metals = Dock_Buy_Metals > Dock_Sell_Metals ? Dock_Sell_Metals
            									: Dock_Buy_Metals - .04f;
            							Dock_Sell_Plants = Dock_Buy_Plants > Dock_Sell_Plants ? Dock_Sell_Plants
            									: Dock_Buy_Plants - .04f;
            							Dock_Sell_Rations = Dock_Buy_Rations > Dock_Sell_Rations ? Dock_Sell_Rations
            									: Dock_Buy_Rations - .04f;
            							Dock_Sell_Records = Dock_Buy_Records > Dock_Sell_Records ? Dock_Sell_Records
            									: Dock_Buy_Records - .04f;
            							Dock_Sell_Spice = Dock_Buy_Spice > Dock_Sell_Spice ? Dock_Sell_Spice
            									: Dock_Buy_Spice - .04f;
            							Dock_Sell_Vodka = Dock_Buy_Vodka > Dock_Sell_Vodka ? Dock_Sell_Vodka
            									: Dock_Buy_Vodka - .04f;
            							Dock_Sell_Weapons = Dock_Buy_Weapons > Dock_Sell_Weapons ? Dock_Sell_Weapons
            									: Dock_Buy_Weapons - .04f;

            							// Built after every adjustment, so these copies hold the
            							// final prices in rumor_resource order. Changing a Dock_
            							// field later does not change the array.
            							dockBuyArrays = new float[] { Dock_Buy_Rations, Dock_Buy_Lux_Rations,
            									Dock_Buy_Records, Dock_Buy_Electronics, Dock_Buy_Weapons,
            									Dock_Buy_Artifacts, Dock_Buy_Chemicals, Dock_Buy_Vodka,
            									Dock_Buy_Clothing, Dock_Buy_Plants, Dock_Buy_Spice,
            									Dock_Buy_Crystals, Dock_Buy_Metals };

            							dockSellArrays = new float[] { Dock_Sell_Rations, Dock_Sell_Lux_Rations,
            									Dock_Sell_Records, Dock_Sell_Electronics, Dock_Sell_Weapons,
            									Dock_Sell_Artifacts, Dock_Sell_Chemicals, Dock_Sell_Vodka,
            									Dock_Sell_Clothing, Dock_Sell_Plants, Dock_Sell_Spice,
            									Dock_Sell_Crystals, Dock_Sell_Metals };

            							// Quantities are widened to float, so the -1 markers
            							// appear here as -1.0.
            							dockQtyArrays = new float[] { Dock_Rations, Dock_Lux_Rations, Dock_Records,
            									Dock_Electronics, Dock_Weapons, Dock_Artifacts, Dock_Chemicals,
            									Dock_Vodka, Dock_Clothing, Dock_Plants, Dock_Spice,
            									Dock_Crystals, Dock_Metals };
            		}
        }

    /**
     * Sums capped rep, twice the negotiation skill, a rank bonus and a roll of 0 to 31, subtracts
     * twice EconRating, caps the total at 150 and divides by 100. Example: rep 25 is capped to 20,
     * skill 3 adds 6, rank 7 adds 20, EconRating 5 subtracts 10, and a roll of 10 makes 46, so the
     * score is .46. There is no lower bound, so low or negative inputs give a negative score.
     */
    public float calculateScore(int rep, int rank, int rumor,
            int negotiation_skill, int difficulty) {
        float score = 0;
        // Calc score based on rep
        int mod_rep = rep;
        // If rep is over 20, cap it
        if (mod_rep > 20)
            mod_rep = 20;
        // Only the top of rep is capped; a negative rep is added in full and lowers the score.
        score += mod_rep;

        // Negotiation Bonus
        score += (negotiation_skill * 2);
        // Rank bonus: 20 above rank 6, otherwise 10 for any positive rank
        if (rank > 6) {
            score += 20;
        } else if (rank > 0) {
            score += 10;
        }
        // Higher EconRating lowers the score
        score -= EconRating * 2;
        // The random part adds up to .31 after the division below.
        score += Common.TheDice.nextInt(32);

        // Cap Exchange score @ 1.5
        if (score > 150) {
            // Only the top is capped; 150 becomes 1.5 after the division below.
            score = 150;
        }

        // Convert our 150 base score back to a decimal
        score /= 100f;
        return score;
    }

    /**
     * Creates the Hall for this Dock, implementation method
     */
    public void CreateHall(int rumor_type, int reputationSpice) {
        // Check if this hall has been 'created' yet
        if (!hallDone) {
            // The integer division on the rating product happens first, followed by two
            // independent random fractions in [0, 1). With HallRating 4, EconRating 5 and 10 spice
            // in stock, this is (2 + 5 * r1) * r2 + 2, truncated, so 2 to 8.
            SpiceRoundsRemaining = (int) ((((HallRating * EconRating) / 10)
                    + (EconRating * Common.TheDice.nextDouble()))
                    * Common.TheDice.nextDouble() + (Dock_Spice / 5));
            
            // Same shape as the spice rounds, with a divisor of 20 and the vodka stock in place of
            // spice.
            Entertainers = (int) ((((HallRating * EconRating) / 20)
            		+ (EconRating * Common.TheDice.nextDouble()))
                    * Common.TheDice.nextDouble() + (Dock_Vodka / 5));
            
            // PrinceRating reduces the random part of recruits. If it exceeds SecurityRating +
            // EconRating, that part turns negative and can pull Recruits below zero before the
            // bonuses below.
            Recruits = (int) ((((HallRating * EconRating) / 20) + ((SecurityRating
                    + EconRating - PrinceRating) * Common.TheDice.nextDouble()))
                    * Common.TheDice.nextDouble());
            
            // Rumors and contracts have no stock term in this formula; the spice stock adds to
            // rumors just below.
            HallRumors = (int) ((((HallRating * EconRating) / 20) + ((PrinceRating
                    * (SecurityRating + 2)) / 16))
                    * Common.TheDice.nextDouble());
            
            HallContracts = (int) ((((HallRating * EconRating) / 20) + ((ExchangeRating
                    * (SecurityRating + 1)) / 14))
                    * Common.TheDice.nextDouble());
            
            // Up rumors with spice trafficking
            if (Dock_Spice > 5) {
            	// Only stocks above 5 add anything, one rumor per 5 units, so 12 spice adds 2.
            	HallRumors += Dock_Spice/5;
            }

            // These multipliers truncate back to int. Three recruits become 7 with no
            // entertainers, and 24 if spice rounds are also 0 (7 * 3.5 = 24.5).
            if (Entertainers == 0) {
                // More recruits without entertainers
                Recruits *= 2.5;
            }
            
            if (SpiceRoundsRemaining == 0) {
            	// More recruits without spice rounds
            	Recruits *= 3.5;
            }
            
            // Adds 0 to 21 - EconRating, so a richer economy adds fewer random recruits.
            Recruits += Common.TheDice.nextInt(22 - EconRating);
            
            // Spice reputation counts by magnitude, so -48 and +48 both add 3.
            Recruits += Math.abs(reputationSpice)/16;
            
            // Rumor 10 boosts recruits
            if (rumor_type == 10) {
                // Rumor 10 adds the 26 before the multiplier: 10 recruits become 36 * 3.145 =
                // 113.22, truncated to 113.
                Recruits += 26;
                Recruits *= 3.145;
            }

            // Rumor 14 boosts spice rounds and entertainers
            if (rumor_type == 14) {
                // Rumor 14 turns 2 spice rounds into (2 + 4) * 3.145 = 18.87, so 18, and turns 1
                // entertainer into 12.
                SpiceRoundsRemaining += 4;
                SpiceRoundsRemaining *= 3.145;
                Entertainers += 3;
                Entertainers *= 3;
            }

            // Later calls skip everything above, so hall counts reflect the market stock at the
            // time of the first call.
            hallDone = true;

        }
    }

    /**
     * Creates the Prince for this Dock, implementation method
     */
    public void CreatePrince() {
        // Check if this prince has been 'created' yet
        if (!princeDone) {

        	// Example: PrinceRating 6, EconRating 5 and SecurityRating 3 give 30 / 20 = 1 plus 30
        	// / 16 = 1. Rumors are then 2 * r truncated, so 0 or 1. Contracts are (18 / 10 + 3.0)
        	// * r, so 0 to 3.
        	PrinceRumors = (int) ((((PrinceRating * EconRating) / 20) + ((PrinceRating
        			* (SecurityRating + 2)) / 16))
        			* Common.TheDice.nextDouble());
        	PrinceContracts = (int) ((((PrinceRating * SecurityRating) / 10) + (PrinceRating * 0.5))
        			* Common.TheDice.nextDouble());

        	// Up rumors with record trafficking
        	if (Dock_Records > 10) {
        		// The stock thresholds are strict. More than 10 records, or more than 10
        		// electronics, each add a flat 2, however far over the threshold the stock is.
        		PrinceRumors += 2;
        	}
        	
        	// Up contracts with electronics trafficking
        	if (Dock_Electronics > 10) {
        		PrinceContracts += 2;
        	}

        	// One-shot like the hall. Calling it before CreateExchange leaves both stock checks
        	// false, because the stocks are still 0.
        	princeDone = true;
        }
    }

    /**
     * Creates the StarPort for this Dock, Implementation Method
     */
    public void CreateStarport(int rep, int rank, int rumor,
            int negotiation_skill, int difficulty) {
        // Adjusts StarPortScore once from its starting 1.5. It then rolls the repair, ship,
        // torpedo and upgrade counts from ratings plus the market stocks of metals, electronics,
        // weapons and artifacts.
        if (!starPortDone) {
            // Calc score based on rep
            StarPortScore -= this.calculateScore(rep, rank, rumor,
                    negotiation_skill, difficulty);
            // Higher rank and difficulty lower costs
            StarPortScore -= ((rank / 19));
            // Like the rank step above and the EconRating step below, this is integer division, so
            // each step moves the score only in whole units. Rank 7, difficulty 2 and EconRating 5
            // all contribute 0, leaving 1.5 - .46 = 1.04 with the example score.
            StarPortScore -= ((difficulty + 1) / 8);
            // Higher EconRating raises costs
            StarPortScore += EconRating / 12;

            // The floor applies after all adjustments; a player score of 1.5 takes 1.5 down to 0,
            // which is raised to .25.
            if (StarPortScore < 0.25) {
                StarPortScore = (float) .25;
            }

            // Set Starport Repairs Availability
            StarPortRepairs = (int) ((((EconRating * EconRating) / 10) + (SecurityRating
                    * 2 * Common.TheDice.nextDouble())) * Common.TheDice
                    .nextDouble()
                    + (Dock_Metals / 3));
            
            // Set new Ships at Starport, factoring SecurityRating & EconRating
            StarPortNewShips = (int) ((((EconRating * EconRating) / 50)
                    + (SecurityRating * Common.TheDice.nextDouble())) * Common.TheDice
                    .nextDouble()
                    + (Dock_Electronics / 4));
            // Rumor 11 boosts new ships
            if (rumor == 11) {
                // New ships were sized from EconRating squared over 50, plus a random share of
                // SecurityRating, plus a quarter of the electronics stock. Rumor 11 then
                // multiplies with truncation, so 4 ships become 12.
                StarPortNewShips *= 3.145;
            }
            
            // Set Torps Available
            StarPortTorpsRemaining = (int) ((((EconRating * EconRating) / 10) + (SecurityRating * Common.TheDice
                    .nextDouble()))
                    * Common.TheDice.nextDouble()
                    + (Dock_Weapons / 2));
            // Rumor 13 boosts torps
            if (rumor == 13) {
                // Rumor 13 affects both torpedoes and upgrades. Upgrades are multiplied before the
                // difficulty bonus and the caps below.
                StarPortTorpsRemaining *= 3.145;
            }
            // Set # Upgrades
            StarPortUpgrades = (int) ((((EconRating * EconRating) / 20)
                    + (SecurityRating * Common.TheDice.nextDouble())) * Common.TheDice
                    .nextDouble()
                    + (Dock_Artifacts / 2));
            // Rumor 13 also boosts upgrades
            if (rumor == 13) {
                StarPortUpgrades *= 3.145;
            }

            // Difficulty adds repairs and upgrades
            StarPortRepairs += difficulty/2;
            // Integer division, so difficulty 5 adds 2 to both repairs and upgrades.
            StarPortUpgrades += difficulty/2;
            
            // Counts the cells actually set in the grid; a repeat pick of a cell that is already
            // true does not count.
            int ups = 0;
            // Too many upgrades, or rumor 12: fill the whole upgrade list
            if (StarPortUpgrades > 40 || rumor == 12) {
            	// Either more than 40 rolled upgrades or rumor 12 fills all 5 x 8 = 40 cells, and
            	// the stored count is then set to 35.
            	starPortDone = true;
            	// Max out all Upgrades
            	for (int i = 0; i < 5; i++) {
            		StarPortUpgradesList[i][0] = true;
            		StarPortUpgradesList[i][1] = true;
            		StarPortUpgradesList[i][2] = true;
            		StarPortUpgradesList[i][3] = true;
            		StarPortUpgradesList[i][4] = true;
            		StarPortUpgradesList[i][5] = true;
            		StarPortUpgradesList[i][6] = true;
            		StarPortUpgradesList[i][7] = true;
            	}
            	StarPortUpgrades = 35;
            } else {
            	// In the other branch, the rolled count is capped so that at most 20 random picks
            	// are made.
            	if (StarPortUpgrades > 20) {
            		StarPortUpgrades = 20;
            	}
            	for (int i = 0; i < StarPortUpgrades && i < 21; i++) {
            		// Randomly place upgrade into star port
            		int par1 = Common.TheDice.nextInt(5);
            		int par2 = Common.TheDice.nextInt(8);

            		// Picks can repeat, so 5 picks with one repeat set 4 cells.
            		if (!StarPortUpgradesList[par1][par2]) {
            			StarPortUpgradesList[par1][par2] = true;
            			ups++;
            		}

            		for (int pindex = 0; pindex < Common.TheDice.nextInt(4); pindex++) {
            			par1 = Common.TheDice.nextInt(5);
            			par2 = Common.TheDice.nextInt(8);
            		}
            		if (ups > StarPortUpgrades) {
            			break;
            		}
            	}

            	// The stored count becomes the number of newly set cells, which is lower than the
            	// rolled value when picks repeat.
            	StarPortUpgrades = ups;
            	starPortDone = true;
            }
        }
    }
}
