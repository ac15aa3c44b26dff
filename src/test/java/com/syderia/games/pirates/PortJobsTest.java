/*
 * Drives the port screens through the shared Driver's script commands (click, type, pick, tap,
 * wait) and checks each result by reading the game database back through the top activity's
 * adapter. Every test starts with captain() to build a sandbox captain on the sea map; most then
 * dock at dock 2 with dock(seed), enter a building with enter(), and compare credits, hold, rank
 * or stock before and after one action. freshProcess resets the static caches before each test.
 * Common.TheDice is reseeded just before each step whose outcome a roll decides. Prices are read
 * off the screen with copper(), so expected costs match what the player is shown.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.sector.Rumor_Offer;
import com.syderia.games.pirates.sector.SectorMenu;
import com.syderia.games.pirates.sector.SectorMenu_Docked;
import com.syderia.games.storyteller.view.RegionSurfaceViewBase;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs of a port and the slips mended there, played from the main menu
 * at Glenrothes (dock 2), the port nearest a new captain. The game rolls Common.TheDice, so each
 * test seeds it where a roll decides what the port offers.
 */
public class PortJobsTest extends Driver {

    /** The game keeps its port caches in static fields: each test starts as a fresh process does. */
    @Before
    public void freshProcess() {
        // A dock or land row cached by an earlier test would otherwise be served to this one, so
        // what a port offers could depend on test order.
        Cache.SectorDockCache.clear();
        Cache.SectorLandCache.clear();
        // Fixed values for these statics, so each test starts from the same state whichever test
        // ran before it in the same JVM.
        Cache.ROUNDS_BETWEEN_ENC = 2;
        Cache.DestinationX = Cache.DestinationY = -6;
    }

    // ---- helpers

    /** A new sandbox captain, from the main menu to the sea map; each pick is "spinner item". */
    private void captain(String... picks) {
        launch();
        // Seeded after launch and before New Game, so every roll made while the captain is created
        // follows the same sequence in every test.
        Common.TheDice.setSeed(7);
        run("click New Game");
        run("click Captain Stephen");
        run("type new_character_display_name_edittext Anne");
        // Each pick is a spinner id suffix and an item, e.g. captain("empire_spinner Ruesland")
        // runs "pick new_character_select_empire_spinner Ruesland".
        for (String p : picks) run("pick new_character_select_" + p);
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 100");
        // Skipping the intro lets Create Captain end on the sea map, which is checked here before
        // any test goes on.
        assertTop(RegionEngine.class);
    }

    /** Opens Glenrothes' sector menu as a tap on the port beside the ship does, and docks. */
    private void dock(long seed) {
        // The seed comes before the intent, so any roll made while the sector menu builds is
        // fixed; the extras are the ones a tap on the port sends, and the menu is expected to hand
        // straight on to SectorMenu_Docked.
        Common.TheDice.setSeed(seed);
        open(new Intent(activity(), SectorMenu.class).putExtra("ksdid", 2).putExtra("menmode", 1));
        assertTop(SectorMenu_Docked.class);
    }

    /** Starts a screen as the one on top starts it, and lets it settle. */
    private void open(Intent i) {
        // Started from the current top activity, so the new screen stacks above it as in-game
        // navigation does; the short wait lets it finish starting.
        activity().startActivity(i);
        run("wait 10");
    }

    /** Enters a building of the port with the dice seeded. */
    private void enter(String building, long seed) {
        // Entering a building rolls what it offers, so the seed must be set before the click and
        // not after.
        Common.TheDice.setSeed(seed);
        run("click " + building);
    }

    /** The top screen, with its game database open. */
    private GameActivity game() {
        // The top screen must be a GameActivity here, or the cast fails; the database is connected
        // before the adapter is returned so callers can query at once.
        GameActivity g = (GameActivity) activity();
        g.connectDatabase();
        return g;
    }

    private GameCharacterModel character() {
        // Character 1 is the captain of the new game; the cursor is closed before the model is
        // read, so the model must hold its fields by value.
        Cursor c = game().mDbGameAdapter.fetchCharacter(1);
        GameCharacterModel m = new GameCharacterModel(c);
        c.close();
        return m;
    }

    private ShipModel ship() {
        // Looked up through the captain's current ShipID, so after a trade-in this returns the new
        // ship and not the old row.
        Cursor c = game().mDbGameAdapter.fetchShip(character().ShipID);
        ShipModel m = new ShipModel(c);
        c.close();
        return m;
    }

    private RankModel rank(int empire) {
        // Reads the rank row of character 1 for one empire; the tests here mostly use empire 3.
        Cursor c = game().mDbGameAdapter.fetchCharacterRank(1, empire);
        RankModel m = new RankModel(c);
        c.close();
        return m;
    }

    private void setRep(int empire, int rep) {
        RankModel r = rank(empire);
        // updateCharacterRank takes all four values, so the current row is read first and Rank,
        // Permit and Edict are passed back unchanged; only Rep changes.
        game().mDbGameAdapter.updateCharacterRank(r.Id, rep, r.Rank, r.Permit, r.Edict);
    }

    /** Silver in copper, from a "1,234s 56c" text. */
    private static int copper(String t) {
        // find() allows text around the amount; e.g. "Cost: 1,234s 56c" gives silver "1,234",
        // commas dropped, so 1234 × 100 + 56 = 123456 copper. No match fails the test with the
        // text as its message.
        Matcher m = Pattern.compile("(-?[\\d,]+)s (-?\\d+)c").matcher(t);
        assertTrue(t, m.find());
        return Integer.parseInt(m.group(1).replace(",", "")) * 100 + Integer.parseInt(m.group(2));
    }

    /** The shown views with this id name (the rows of a list share theirs). */
    private List<View> rows(String id) {
        View root = activity().getWindow().getDecorView();
        // The id name is turned into the app's int id; rows of a list share one id, so the list
        // order is the order all() walks the view tree, which callers index into.
        int i = root.getResources().getIdentifier(id, "id", root.getContext().getPackageName());
        List<View> l = new ArrayList<>();
        for (View v : all(root, View.class)) if (v.getId() == i && v.isShown()) l.add(v);
        return l;
    }

    /** Whether a toast shown so far says this. */
    private boolean toasted(String t) {
        // Robolectric keeps every toast shown so far in the test, so a toast from an earlier step
        // also counts; matching is by substring on any TextView inside the toast's view.
        for (Toast x : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            for (TextView v : all(x.getView(), TextView.class)) if (v.getText().toString().contains(t)) return true;
        }
        return false;
    }

    private void assertTop(Class<?> c) { assertEquals(c, activity().getClass()); }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    private String text(String id) { return ((TextView) find(id)).getText().toString(); }

    private boolean shown(String id) {
        // find() signals a missing view with an AssertionError, which is turned into false here.
        try { find(id); return true; } catch (AssertionError e) { return false; }
    }

    // ---- the sector menu and docking

    @Test
    public void dockBesideAPortFromTheSea() {
        captain();
        // With the zoom bar at its lowest setting, the tap sends the ship toward Glenrothes at
        // 24,22; the ship stops on the sea cell beside it, 24,23.
        run("seek seekBar1 0");
        run("tap 24 22");
        RegionSurfaceViewBase map = all(activity().getWindow().getDecorView(), RegionSurfaceViewBase.class).get(0);
        // Polls up to 200 × 50 ms while the map reports walking, then checks the HUD shows the sea
        // cell below the port.
        for (int i = 0; i < 200 && map.isWalking; i++) run("wait 50");
        assertTrue(text("txt_date_view").contains("[24,23]"));
        Common.TheDice.setSeed(2);
        // A second tap on the port, now beside the ship, docks directly; seed 2 fixes the roll
        // made on docking.
        run("tap 24 22");
        assertTop(SectorMenu_Docked.class);
        assertTrue(text("sector_menu_docked_display_name").startsWith("Glenrothes"));
        // At a new captain's reputation all four buildings must be open.
        for (String b : new String[] {"Shipyard", "Tavern", "Castle", "Trader"}) assertTrue(find(b).isEnabled());
        run("click Back");
        assertTop(RegionEngine.class);
    }

    @Test
    public void searchTheSea() {
        captain();
        Common.TheDice.setSeed(4);
        // 28,29 is the captain's own tile, so the tap opens the open-sea sector menu, without the
        // inspect, blockade or dock actions.
        run("tap 28 29");
        assertTop(SectorMenu.class);
        assertFalse(shown("sector_menu_military_inspect") || shown("sector_menu_military_blockade") || shown("sector_menu_civilian_dock"));
        String date = text("sector_menu_docked_display_name");
        // With seed 4 the search finds nothing, and the header text must change after it; seed 2
        // is then set so the second search meets a ship and opens combat.
        run("click Search");
        assertTrue(toasted("No ships were found."));
        assertFalse(date.equals(text("sector_menu_docked_display_name")));
        Common.TheDice.setSeed(2);
        run("click Search");
        assertTop(com.syderia.games.pirates.combat.CombatMenu.class);
    }

    /** A search on the tile of a deep-sea commission's target skips the roll, costs reputation and opens the attempt. */
    @Test
    public void searchOnACommissionsTile() {
        captain();
        game().mDbGameAdapter.createContract(1, 1, 1, 4, 5000, 0, 1, 9999, 0, 0, 28, 29, 4);
        // Searching on the commission's tile skips the roll, so no seed is set before it.
        run("tap 28 29");
        run("click Search");
        assertTop(com.syderia.games.pirates.sector.Contract_Attempt.class);
        assertEquals(-1, rank(3).Rep);
    }

    @Test
    public void reputationGatesThePortAndLeavingSettlesExpiredCommissions() {
        captain();
        dock(4);
        // Set after docking, so the dock menu already built still shows the old reputation until
        // it is rebuilt.
        setRep(3, -25);
        game().mDbGameAdapter.createContract(1, 3, 1, 4, 5000, 0, 1, 0, 0, 0, 9, 9, 4);
        // Going into the Castle and back rebuilds the dock menu with reputation -25: Trader and
        // Shipyard shut, Castle still open.
        run("click Castle");
        run("click Back");
        assertFalse(find("Trader").isEnabled());
        assertFalse(find("Shipyard").isEnabled());
        assertTrue(find("Castle").isEnabled());
        // Leaving the port settles the expired commission created above: a toast, reputation
        // dropping below -25, and no contract rows left.
        run("click Back");
        assertTop(RegionEngine.class);
        assertTrue(toasted("Our expired commission has been noted by the Castle."));
        assertTrue(rank(3).Rep < -25);
        assertEquals(0, game().mDbGameAdapter.count_CharacterContracts(1));
    }

    // ---- the market

    @Test
    public void buyAndSellAtTheMarket() {
        captain();
        dock(4);
        enter("Trader", 4);
        // a captain with no letters, rank or marque cannot trade the restricted goods
        for (String good : new String[] {"weapons", "artifacts", "electronics", "records"}) assertFalse(good, find("exchange_trade_" + good).isEnabled());
        int credits = character().Credits, stock = Integer.parseInt(text("exchange_trade_dock_plants")), price = copper(text("exchange_trade_buy_plants"));
        run("click exchange_trade_plants");
        // With an empty hold and enough money for the whole stock, the slider's maximum equals the
        // dock's stock.
        assertEquals(stock, ((SeekBar) find("sector_menu_docked_exchange_trade_seek")).getMax());
        run("click +1");
        run("click +1");
        run("click Trade");
        // Two units at the buy price: e.g. price 150 copper takes 300 from the purse, and the
        // dock's stock drops by the same 2.
        assertEquals(credits - 2 * price, character().Credits);
        assertEquals(2, ship().Hold_Plants);
        assertEquals(Integer.toString(stock - 2), text("exchange_trade_dock_plants"));
        // The sell price is read after the purchase, as the screen then shows it, and is not
        // assumed equal to the buy price.
        int sell = copper(text("exchange_trade_sell_plants"));
        run("click exchange_trade_plants");
        // The slider starts at the units held, so -1 from 2 sells one plant.
        run("click -1");
        run("click Trade");
        assertEquals(credits - 2 * price + sell, character().Credits);
        assertEquals(1, ship().Hold_Plants);
        run("click exchange_trade_plants");
        run("click +1");
        // Back without Trade commits nothing: hold and purse stay as after the sale.
        run("click Back");
        assertEquals(1, ship().Hold_Plants);
        assertEquals(credits - 2 * price + sell, character().Credits);
        // with little money the slider stops at what it buys; a marque opens weapons and maps
        game().mDbGameAdapter.updateCharacterCredits(1, 2 * price + 1);
        RankModel r = rank(3);
        // The fifth argument, Edict, is set to 1; the market must then enable weapons and
        // electronics.
        game().mDbGameAdapter.updateCharacterRank(r.Id, r.Rep, r.Rank, r.Permit, 1);
        // Leaving and re-entering rebuilds the market with the new purse and rank.
        run("click Back");
        run("click Trader");
        assertTrue(find("exchange_trade_weapons").isEnabled() && find("exchange_trade_electronics").isEnabled());
        run("click exchange_trade_plants");
        // Expected maximum is the 1 plant held plus the 2 that 2 × price + 1 copper buys; the
        // spare copper buys nothing more.
        assertEquals(1 + 2, ((SeekBar) find("sector_menu_docked_exchange_trade_seek")).getMax());
    }

    /** Trade pressed before the slider or +1/-1 changes anything leaves purse, hold and stock. */
    @Test
    public void tradePressedBeforeAnyChangeChangesNothing() {
        captain();
        dock(4);
        enter("Trader", 4);
        int credits = character().Credits, hold = ship().Hold_Plants;
        String stock = text("exchange_trade_dock_plants");
        run("click exchange_trade_plants");
        View trade = find("Trade");
        // A raw down/up pair at 5,5 inside the button reaches it as a real finger press would,
        // with no slider or +1/-1 change before it.
        for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) trade.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 5, 5, 0));
        run("wait 100");
        run("click Back");
        assertEquals(credits, character().Credits);
        assertEquals(hold, ship().Hold_Plants);
        // Purse, hold and the dock's stock text must all be exactly as before the press.
        assertEquals(stock, text("exchange_trade_dock_plants"));
    }

    /** A Shot and Powder purchase costs only the common turn; its time once came from the Gold stock. */
    @Test
    public void buyingShotAndPowderTakesOneTurn() {
        captain();
        RankModel r = rank(3);
        // Edict 1 is set before docking, so the market opens with weapons tradable.
        game().mDbGameAdapter.updateCharacterRank(r.Id, r.Rep, r.Rank, r.Permit, 1);
        dock(4);
        enter("Trader", 4);
        int turn = gameData().Turn, hold = ship().Hold_Weapons;
        run("click exchange_trade_weapons");
        run("click +1");
        run("click Trade");
        assertEquals(hold + 1, ship().Hold_Weapons);
        // One unit bought must advance the game turn by exactly one.
        assertEquals(turn + 1, gameData().Turn);
    }

    // ---- the tavern, rumours, commissions and the doctor

    @Test
    public void recruitAndTreatTheCrewAtTheTavern() {
        captain();
        dock(4);
        // Crew figures are changed after docking and before the Tavern is entered, so the Tavern
        // reads the new values.
        game().mDbGameAdapter.updateShip_Crew(ship().Id, 10, 15);
        enter("Tavern", 4);
        assertTrue(text("game_ui_hall_recruit_txt").startsWith("5 / "));
        run("click sector_menu_docked_hall_recruit");
        assertEquals(15, ship().Crew);
        // Once the crew is at 15 the recruit button hides.
        assertFalse(shown("sector_menu_docked_hall_recruit"));
        int credits = character().Credits;
        assertEquals(45, copper(text("game_ui_hall_spice_txt")));
        run("click sector_menu_docked_hall_spice");
        assertEquals(credits - 45, character().Credits);
        assertEquals(105, copper(text("game_ui_hall_entertainment_txt")));
        run("click sector_menu_docked_hall_entertainment");
        // Both purchases together: 45 + 105 = 150 copper.
        assertEquals(credits - 150, character().Credits);
        // when the money runs out, the rum goes off
        run("click Back");
        // With 50 copper one spice at 45 leaves 5, below its price, so the button must hide after
        // the purchase.
        game().mDbGameAdapter.updateCharacterCredits(1, 50);
        run("click Tavern");
        run("click sector_menu_docked_hall_spice");
        assertFalse(shown("sector_menu_docked_hall_spice"));
    }

    @Test
    public void buyARumourThatShowsInTheStatus() {
        captain();
        dock(4);
        game().mDbGameAdapter.createEvent_Sector(5, 3, 2, 1, 1);
        enter("Tavern", 4);
        int credits = character().Credits;
        run("click sector_menu_docked_hall_rumors");
        run("click Buy Advice");
        // Advice costs 100 copper.
        assertEquals(credits - 100, character().Credits);
        // After one purchase both Listen and Buy Advice are disabled.
        assertFalse(find("Listen").isEnabled() || find("Buy Advice").isEnabled());
        Cursor c = game().mDbGameAdapter.fetchEvents_Known_Sector(1, 1);
        // Exactly one known sector event for the captain after the purchase.
        assertEquals(1, c.getCount());
        c.close();
        run("click Back");
        run("click Status");
        run("click Rumors");
        // find() fails the test if the bought rumour is not listed in the status screen.
        find("Region 5 [5, 1]");
    }

    @Test
    public void castleAdviceIsNotChargedBeyondThePurse() throws Exception {
        captain();
        // The purse is set before the offer opens, so the offer sees 150 copper.
        game().mDbGameAdapter.updateCharacterCredits(1, 150);
        SectorDockModel glenrothes = copy(SectorDockCatalog.GAME_REGIONS[2]);
        glenrothes.PrinceRumors = 3;
        open(new Intent(activity(), Rumor_Offer.class).putExtra("dock_model_extra", glenrothes).putExtra("purple_rain", 1)
                .putExtra("sector_model_extra", game().mRegionModel).putExtra("character_model_extra", character()));
        run("click rumor_buy_button");
        // The purse must still hold 150 after the buy button is pressed.
        assertEquals(150, character().Credits);
    }

    @Test
    public void acceptACommissionUpToFive() {
        captain();
        dock(4);
        enter("Tavern", 4);
        run("click sector_menu_docked_hall_contracts");
        run("click Accept");
        // The first Accept writes one contract row.
        assertEquals(1, game().mDbGameAdapter.count_CharacterContracts(1));
        // Four more rows bring the captain to 1 + 4 = 5 commissions.
        for (int i = 0; i < 4; i++) game().mDbGameAdapter.createContract(1, 3, 1, 4, 5000, 0, 1, 9999, 0, 0, 9, 9, 4);
        run("click Back");
        run("click Castle");
        run("click sector_menu_docked_prince_contracts");
        // With five held, the Castle's commission offer is shut and the too-many text shows.
        assertFalse(find("Accept").isEnabled());
        assertTrue(shown("contract_toomany_desc"));
    }

    @Test
    public void healTheCaptainAtTheDoctor() {
        captain();
        dock(4);
        // Health is lowered to 7 after docking so the doctor has something to treat.
        game().mDbGameAdapter.updateCharacter_UpdateHealth(1, 7);
        enter("Tavern", 4);
        run("click sector_menu_docked_hall_doctor");
        int credits = character().Credits, cost = copper(text("sector_menu_docked_hall_doctor_desc"));
        assertTrue(text("sector_menu_docked_hall_doctor_desc").contains("The magician's novice"));
        run("click Heal");
        run("click Back");
        // Heal, Back, Heal again: the first visit is left without a trade, and the final purse
        // check shows only one charge was taken.
        run("click Heal");
        run("click +1");
        run("click Trade");
        // One +1 treats one point: 7 becomes 8 for the cost shown.
        assertEquals(8, character().Health);
        assertEquals(credits - cost, character().Credits);
    }

    // ---- the castle and its hall of records

    @Test
    public void buyLettersAndPromotionAtTheCastle() {
        captain();
        dock(4);
        // With reputation 12 the pardon is not offered, as checked next.
        setRep(3, 12);
        enter("Castle", 4);
        assertFalse(shown("sector_menu_docked_prince_pardon"));
        int credits = character().Credits, permit = copper(text("game_ui_prince_permit_txt")), edict = copper(text("game_ui_prince_edict_txt"));
        run("click sector_menu_docked_prince_permit");
        run("click sector_menu_docked_prince_edict");
        assertEquals(1, rank(3).Permit);
        assertEquals(1, rank(3).Edict);
        // Once bought, Permit and Edict are 1 and their buttons hide.
        assertFalse(shown("sector_menu_docked_prince_permit") || shown("sector_menu_docked_prince_edict"));
        int promote = copper(text("game_ui_prince_promote_txt"));
        run("click sector_menu_docked_prince_promote");
        run("dialog Promote rank");
        assertEquals(1, rank(3).Rank);
        // One purse check covers all three purchases: permit + edict + promote.
        assertEquals(credits - permit - edict - promote, character().Credits);
        run("click Back");
        // Negative reputation makes the Castle offer a pardon on the next visit.
        setRep(3, -5);
        run("click Castle");
        int pardon = copper(text("game_ui_prince_pardon_txt"));
        run("click sector_menu_docked_prince_pardon");
        // The pardon resets reputation from -5 to 0, costing the shown price on top of the earlier
        // three.
        assertEquals(0, rank(3).Rep);
        assertEquals(credits - permit - edict - promote - pardon, character().Credits);
    }

    @Test
    public void applyForAwardsAtTheHallOfRecords() {
        captain();
        dock(4);
        enter("Castle", 4);
        run("click sector_menu_docked_prince_records");
        run("click Record");
        // A new captain's purse claims no award.
        assertTrue(toasted("No awards claimed"));
        run("click Back");
        // With 100001 copper in the purse, Record grants an award.
        game().mDbGameAdapter.updateCharacterCredits(1, 100001);
        run("click sector_menu_docked_prince_records");
        run("click Record");
        assertTrue(toasted("received this Award"));
    }

    // ---- the shipyard

    @Test
    public void repairAndArmTheShipAtTheShipyard() {
        captain();
        dock(4);
        ShipModel s = ship();
        // Hull lowered by 3 and guns by 2, everything else kept, so each repair has a known gap to
        // fill.
        game().mDbGameAdapter.updateShip_Combat(s.Id, s.Hull - 3, s.Armor, s.Engines, s.Solar, s.Crew, s.Guns - 2, s.Torpedos, s.Hold_Weapons);
        // Maximum armour raised to 2 so armour can be bought.
        game().mDbGameAdapter.updateShip_Max_Armor(s.Id, 2);
        enter("Shipyard", 5);
        int credits = character().Credits, price = copper(text("sector_menu_docked_shipyard_repair_hull_buy"));
        run("click sector_menu_docked_shipyard_repair_hull");
        // The hull slider's maximum is the 3 missing hull points.
        assertEquals(3, ((SeekBar) find("sector_menu_docked_exchange_trade_seek")).getMax());
        run("click +1");
        run("click +1");
        run("click Trade");
        // Two of the three points repaired: hull ends 1 below its original value, for 2 × price.
        assertEquals(s.Hull - 1, ship().Hull);
        assertEquals(credits - 2 * price, character().Credits);
        run("click sector_menu_docked_shipyard_guns");
        run("click +1");
        run("click Trade");
        // One of the two missing guns restored.
        assertEquals(s.Guns - 1, ship().Guns);
        run("click sector_menu_docked_shipyard_armor");
        run("click +1");
        run("click Trade");
        // One +1 of armour gives armour 1.
        assertEquals(1, ship().Armor);
    }

    /** Trade-ins: a Sailor's (Star Trader's) ship with armour, at the price the screen shows. */
    @Test
    public void tradeInTheShipForANewOne() {
        captain();
        dock(4);
        ShipModel s = ship();
        game().mDbGameAdapter.updateShip_Max_Armor(s.Id, 2);
        // too little money for a wreck's trade-in: no trade is offered
        game().mDbGameAdapter.updateShip_Combat(s.Id, 1, 0, 0, 0, s.Crew, 0, 0, s.Hold_Weapons);
        // A wrecked ship and an empty purse: the trade-in dialog offers no confirm button.
        game().mDbGameAdapter.updateCharacterCredits(1, 0);
        enter("Shipyard", 5);
        run("click sector_menu_docked_shipyard_trade");
        run("click sector_menu_docked_shipyard_trade_menu");
        run("dialog Smuggler Cutter");
        assertFalse(shown("sector_menu_docked_shipyard_trade_confirm"));
        run("click Back");
        // Hull, guns and crew restored with armour 2, and the purse set to 10800, so the deal now
        // shows a profit.
        game().mDbGameAdapter.updateShip_Combat(s.Id, s.Hull, 2, s.Engines, s.Solar, s.Crew, s.Guns, s.Torpedos, s.Hold_Weapons);
        game().mDbGameAdapter.updateCharacterCredits(1, 10800);
        run("click sector_menu_docked_shipyard_trade_menu");
        run("dialog Smuggler Cutter");
        String deal = text("sector_menu_docked_starport_desc");
        assertTrue(deal, deal.contains("profit"));
        // The profit is parsed from the text after the last ": ", so the expected purse is 10800
        // plus that amount.
        int profit = copper(deal.substring(deal.lastIndexOf(": ")));
        run("click Trade ships");
        run("dialog Purchase");
        assertEquals(10800 + profit, character().Credits);
        assertEquals("Smuggler Cutter", ship().ShipDisplayName);
        Cursor c = game().mDbGameAdapter.fetchShip(s.Id);
        // The old ship's row is gone; ship() follows the captain's new ShipID.
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void installAnUpgrade() {
        captain();
        dock(4);
        enter("Shipyard", 5);
        run("click sector_menu_docked_shipyard_upgrade");
        // an elite-only upgrade and a boarding upgrade, which needs a rank, stay shut
        for (int i : new int[] {3, 4}) {
            rows("sector_menu_docked_ship_up_button").get(i).performClick();
            run("wait 10");
            assertFalse(find("sector_menu_docked_shipyard_upgrade_confirm").isEnabled());
            run("click Back");
        }
        int credits = character().Credits;
        rows("sector_menu_docked_ship_up_button").get(0).performClick();
        run("wait 10");
        // The cost is read from the row's description before the purchase.
        int cost = copper(text("sector_menu_docked_starport_desc"));
        run("click Upgrade");
        run("dialog Upgrade ship");
        assertEquals(credits - cost, character().Credits);
        assertEquals(1, ship().Upgrade_Solar);
        // The list held at least 5 rows before, since row 4 was opened; after the upgrade 4
        // remain.
        assertEquals(4, rows("sector_menu_docked_ship_up_button").size());
        // and one that costs more than the captain has
        game().mDbGameAdapter.updateCharacterCredits(1, 100);
        rows("sector_menu_docked_ship_up_button").get(0).performClick();
        run("wait 10");
        assertFalse(find("sector_menu_docked_shipyard_upgrade_confirm").isEnabled());
    }

    @Test
    public void renameTheShip() {
        // Created with an empire pick, unlike the other tests that use the default.
        captain("empire_spinner Ruesland");
        dock(4);
        enter("Shipyard", 5);
        run("click sector_menu_docked_shipyard_rename");
        run("type sector_menu_new_ship_name Sea Otter");
        run("click Rename");
        assertEquals("Sea Otter", ship().ShipDisplayName);
    }

    // ---- an officer offered by a story block

    @Test
    public void declineOrRecruitAnOfficer() {
        captain();
        Intent offer = new Intent(activity(), com.syderia.games.pirates.sector.Officer_Offer.class).putExtra("office", 5);
        open(offer);
        run("click Decline");
        Cursor c = game().mDbGameAdapter.readGameBlocksByRegion(2);
        boolean again = false;
        // After Decline, block 311 is still among region 2's blocks, so the offer can come again.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) again |= c.getInt(0) == 311;
        c.close();
        assertTrue(again);
        open(offer);
        run("click Recruit");
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run("wait 10");
        assertTop(RegionEngine.class);
        // The officer fills the second slot and joins officerList.
        assertEquals(5, character().Officer2);
        assertTrue(character().officerList.contains(5));
        // All three slots filled: Officer1 kept, 5 and 6.
        game().mDbGameAdapter.updateCharacter_Officers(1, character().Officer1, 5, 6);
        open(new Intent(activity(), com.syderia.games.pirates.sector.Officer_Offer.class).putExtra("office", 3));
        run("click Recruit");
        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run("wait 10");
        // With no free slot the offer stays open and Officer3 keeps officer 6.
        assertTop(com.syderia.games.pirates.sector.Officer_Offer.class);
        assertEquals(6, character().Officer3);
    }

    // ---- officers' advice, promotion prices and small sales

    /** The political officer warns of a trade ban on the port's nation. */
    @Test
    public void politicalOfficerWarnsOfATradeBan() {
        captain();
        game().mDbGameAdapter.updateCharacter_Officers(1, 7, GameCharacterModel.OFFICER_DUNEDIN, 0);
        game().mDbGameAdapter.createConflict(3, 1, 1, 1, 1);
        Common.TheDice.setSeed(4);
        // Opening the sector menu with this officer and conflict shows the advice screen before
        // the dock.
        open(new Intent(activity(), SectorMenu.class).putExtra("ksdid", 2).putExtra("menmode", 1));
        assertTop(com.syderia.games.pirates.sector.Officer_Advice.class);
        assertTrue(text("toast_text").contains("Trade Ban"));
        run("click Dismiss");
        assertTop(SectorMenu_Docked.class);
        // Dismissing the advice empties OFF_POLI_Q and reveals the docked menu.
        assertTrue(((GameActivity) activity()).OFF_POLI_Q.isEmpty());
    }

    /**
     * A promotion costs what the castle shows, for a Zealot of Cadari at Goldhaven, a Ruesland
     * port in Cadari waters (region 9): the ship lies off it when the sector menu opens.
     */
    @Test
    public void promotionCostsWhatTheCastleShows() {
        captain("empire_spinner Cadari", "profession_spinner Zealot");
        // The sector menu is opened first, then the ship is placed in region 9, before Dock is
        // pressed.
        open(new Intent(activity(), SectorMenu.class).putExtra("ksdid", 27));
        game().mDbGameAdapter.updateGameZone(9, 30, 30, 1);
        // Reputation 9 with empire 3 before docking, so the Castle offers promotion.
        setRep(3, 9);
        Common.TheDice.setSeed(4);
        run("click Dock");
        assertTop(SectorMenu_Docked.class);
        enter("Castle", 4);
        int credits = character().Credits, promote = copper(text("game_ui_prince_promote_txt"));
        run("click sector_menu_docked_prince_promote");
        run("dialog Promote rank");
        assertEquals(1, rank(3).Rank);
        // Purse drops by exactly the price the Castle shows.
        assertEquals(credits - promote, character().Credits);
    }

    /** At the Impossible difficulty a Smuggler sells one ration, for 3c, at a port that bans rations (dock rumour 5). */
    @Test
    public void smallSaleAtTheImpossibleDifficulty() {
        captain("difficulty_spinner Impossible", "profession_spinner Smuggler");
        // The dock event is written before docking, so the market sees the ban.
        game().mDbGameAdapter.createEvent_Dock(2, 5, 0, 1, 1);
        dock(4);
        enter("Trader", 4);
        int rations = ship().Hold_Rations, sell = copper(text("exchange_trade_sell_rations"));
        run("click exchange_trade_rations");
        run("click -1");
        // Seed 18 is set just before Trade, since the sale's outcome is rolled.
        Common.TheDice.setSeed(18);
        run("click Trade");
        assertEquals(rations - 1, ship().Hold_Rations);
        assertEquals(1, ship().Hold_Records);
        // The purse equals the sale price alone, so the Impossible captain held 0 copper before
        // it.
        assertEquals(sell, character().Credits);
    }
}
