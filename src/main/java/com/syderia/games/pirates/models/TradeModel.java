/*
 * Serializable data holder for a trade: free hold space, credits, stock in the hold and the dock,
 * the traded resource, and the per-unit buy and sell prices.
 */
package com.syderia.games.pirates.models;

import java.io.Serializable;

public class TradeModel implements Serializable 
{

	private static final long serialVersionUID = -562572730123511724L;

	public int SectorTypeId;
    public String TradeLocation;
    public int HoldEmptyUnits;
    public int CharacterCredits;
    public int ResourceInHold;
    public int ResourceInDock;
    /**
     * Starts at -1 rather than 0, so a fresh instance differs from resource id 0.
     */
    public int ResourceTradedId = -1;
    public String ResourceTraded;
    public int CostPerUnitForCharacterToBuy = 0;
    public int PricePerUnitForCharacterToSell = 0;
    public int EmpireId;
    public int TradeTurn;
}
