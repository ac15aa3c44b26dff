package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.SeekBar;
import android.widget.TextView;
import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.combat.CombatMenu;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RumorLandModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.block.trigger.LandTrigger;
import com.syderia.games.pirates.sector.Contract_Attempt_Fail;
import com.syderia.games.pirates.sector.SectorMenu;
import com.syderia.games.pirates.sector.SectorMenu_Docked;
import com.syderia.games.pirates.sector.SectorMenu_Landed;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.PostCondition;
import com.syderia.games.storyteller.model.block.PreCondition;
import com.syderia.games.storyteller.model.block.event.DialogEvent;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The coast jobs (land, gather, stash, repairs) and completing a commission, each started
 * as the sea map starts it: the Sector button, or a tap on a coast or port beside the ship, opens the
 * sector menu with the ids of that tile. Skull Beach (land 2) and Kinloch Rannoch (dock 1) lie in
 * region 1, where a new captain starts at tile 28,29.
 */
public class CoastJobsTest extends Driver {
    static final int SKULL_BEACH = 2, CADARI = 2, KAIHMER = 1;

    /** A new process starts with empty caches. */
    @Before
    public void freshProcess() {
        Cache.SectorLandCache.clear();
        Cache.SectorDockCache.clear();
    }

    private void captain() {
        launch();
        for (String l : new String[] {"click New Game", "click Captain Stephen", "type new_character_display_name_edittext Anne",
                "pick new_character_select_empire_spinner Cadari", "pick new_character_select_profession_spinner Pirate",
                "check new_character_skip_intro", "click Create Captain"}) run(l);
        for (int i = 0; i < 100 && !(activity() instanceof RegionEngine); i++) run("wait 50");
    }

    /** Opens the sector menu as the sea map does (menmode 0 Sector button, 1 a tap on a port, 2 on a coast). */
    private void sector(String key, int id, int mode, long seed) throws Exception {
        Common.TheDice.setSeed(seed);
        activity().startActivity(new Intent(activity(), SectorMenu.class).putExtra(key, id).putExtra("menmode", mode));
        settle();
    }

    /** Lands (kslid) or docks (ksdid); when the dice bring a battle or nothing instead, tries again. */
    private void arrive(String key, int id, Class<? extends Activity> screen) throws Exception {
        for (long seed = 4; !screen.isInstance(activity()); seed++) {
            if (activity() instanceof CombatMenu) battleEnds(0);
            if (activity() instanceof SectorMenu) run("back");
            assertTrue("no arrival in 20 tries", seed < 24);
            sector(key, id, key.equals("kslid") ? 2 : 1, seed);
        }
    }

    /** The open battle ends with the result that its screen reports. */
    private void battleEnds(int result) throws Exception {
        assertEquals(CombatMenu.class, activity().getClass());
        activity().setResult(result);
        activity().finish();
        settle();
    }

    private GameActivity g() { return (GameActivity) activity(); }

    private StarTraderDbAdapter db() {
        g().connectDatabase();
        return g().mDbGameAdapter;
    }

    private GameCharacterModel captainRow() {
        Cursor c = db().fetchCharacter(1);
        try { return new GameCharacterModel(c); } finally { c.close(); }
    }

    private ShipModel ship() {
        Cursor c = db().fetchShip(captainRow().ShipID);
        try { return new ShipModel(c); } finally { c.close(); }
    }

    private int rep(long empire) {
        Cursor c = db().fetchCharacterRank(1, empire);
        try { return new RankModel(c).Rep; } finally { c.close(); }
    }

    private int contracts() {
        Cursor c = db().fetchCharacterContracts(1, 1);
        try { return c.getCount(); } finally { c.close(); }
    }

    private String text(String id) { return ((TextView) find(id)).getText().toString(); }

    private String place() { return text("sector_menu_docked_display_name").split("\n")[0].trim(); }

    private String lastToast() {
        StringBuilder b = new StringBuilder();
        for (TextView t : all(ShadowToast.getLatestToast().getView(), TextView.class)) b.append(t.getText());
        return b.toString();
    }

    @Test
    public void landShowsTheCoastMarksItsRumourKnownAndLeaves() throws Exception {
        captain();
        // a rumour of this coast, and a story block met on landing there
        db().createEvent_Land(SKULL_BEACH, 2, 0, 0, 1);
        BlockModel story = new BlockModel(9001, "Ashore", new LandTrigger(1, SKULL_BEACH, 0, 0), new DialogEvent(1),
                new PreCondition(), new PostCondition(true, 0, 0, 0, 0), 0);
        GameActivity.mBlocks.myBlockModels.put(story.Id, story);
        try {
            db().insertNewGameBlock(story.Id, 1, 0);
            arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        } finally {
            GameActivity.mBlocks.myBlockModels.remove(story.Id);
        }
        assertEquals("Skull  Beach", place());
        assertEquals("Dialog 1", text("toast_text"));
        run("click Details");
        assertTrue(text("land_desc").contains("more friendly than most (2)"));
        assertTrue(text("land_desc").contains("shipwreck"));
        assertTrue(text("gather_desc").endsWith("(5)"));
        assertTrue(text("cache_desc").endsWith("(9)"));
        Cursor c = db().fetchEvent_Land(SKULL_BEACH, 1);
        assertTrue(new RumorLandModel(c).CharacterKnows);
        c.close();
        run("click Back");
        assertEquals(RegionEngine.class, activity().getClass());
    }

    @Test
    public void landingTakesOneTurnsRations() throws Exception {
        captain();
        ShipModel s = ship();
        // damaged masts: a turn's rations are then more than nothing
        db().updateShip_Combat(s.Id, s.Hull, s.Armor, s.Engines - 1, s.Solar, s.Crew, s.Guns, s.Torpedos, s.Hold_Weapons);
        sector("kslid", SKULL_BEACH, 0, 4);
        float before = ship().ShipRations + ship().Hold_Rations;
        run("click Search");
        float turn = before - ship().ShipRations - ship().Hold_Rations;
        run("click Go ashore");
        assertTrue(turn > 0.5f);
        assertEquals(before - 2 * turn, ship().ShipRations + ship().Hold_Rations, 0.001f);
    }

    /** The sector menu of a coast or port gets back the result 5 (searched and let go) of the battle it started. */
    private String afterBattle(String key, int id, int request) throws Exception {
        sector(key, id, 0, 0);
        shadowOf(activity()).callOnActivityResult(request, 5, null);
        settle();
        return place();
    }

    @Test
    public void landsAndDocksAreLookedUpByTheirOwnIds() throws Exception {
        captain();
        arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        run("click Back");
        // Gold Island (land 1) after Skull Beach (land 2 of sector 1)
        arrive("kslid", 1, SectorMenu_Landed.class);
        assertEquals("Gold Island", place());
        run("click Back");
        // Mistvale (land 3), after a battle on landing (request 7) that ends with the ship searched and let go
        assertEquals("Mistvale", afterBattle("kslid", 3, 7));
        run("click Back");
        // the same for docks (request 6): Glenrothes (dock 2 of sector 1), then Kinloch Rannoch (dock 1)
        assertEquals("Glenrothes", afterBattle("ksdid", 2, 6));
        run("back");
        assertEquals("Kinloch Rannoch", afterBattle("ksdid", 1, 6));
    }

    @Test
    public void gatherSendsSixOrMoreAndLootsWhatFitsInTheHold() throws Exception {
        captain();
        ShipModel s = ship();
        // a full hold; the gather eats a ration from it first, which frees one unit
        db().updateShip_Metals(s.Id, s.Hold_Metals + s.Hold_Maximum - s.CurrentHold());
        arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        run("click Gather");
        run("seek sector_landed_explore_crew 5");
        assertFalse(find("sector_landed_gather_button").isEnabled());
        run("seek sector_landed_explore_crew 6");
        assertTrue(find("sector_landed_gather_button").isEnabled());
        run("seek sector_landed_explore_crew " + s.Crew);
        int turn = gameData().Turn;
        Common.TheDice.setSeed(1);
        run("click sector_landed_gather_button");
        assertEquals(turn + Math.max(6, 45 - captainRow().Explorer), gameData().Turn);
        assertTrue(text("sector_landed_gather_desc").contains("14 lengths of Timber"));
        run("click Take loot");
        assertTrue(lastToast().contains("Not enough Cargo Space to store gathered Timber"));
        assertEquals(s.Hold_Maximum, ship().CurrentHold());
        assertEquals(s.Hold_Lux_Rations + 3, ship().Hold_Lux_Rations);
        // the finds left behind show in the stash, but a full hold takes none of them
        run("click Stash");
        assertEquals("14", text("exchange_trade_dock_metals"));
        run("click exchange_trade_metals");
        assertEquals(ship().Hold_Metals, ((SeekBar) find("sector_menu_docked_exchange_trade_seek")).getMax());
        run("back");
        run("back");
        run("click Back");
        assertTrue(lastToast().startsWith("Native scavengers"));
        assertEquals(SectorMenu_Landed.class, activity().getClass());
    }

    private void trade(String good, int inHold) {
        run("click exchange_trade_" + good);
        run("seek sector_menu_docked_exchange_trade_seek " + inHold);
        run("click Trade");
    }

    @Test
    public void stashBuriesGoodsAndMoneyAndGivesThemBackLater() throws Exception {
        captain();
        arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        run("click Stash");
        ShipModel s = ship();
        int credits = captainRow().Credits;
        trade("rations", s.Hold_Rations - 10);
        trade("credits", 0);
        assertEquals("10", text("exchange_trade_dock_rations"));
        assertEquals(s.Hold_Rations - 10, ship().Hold_Rations);
        assertEquals(0, captainRow().Credits);
        run("click Back");
        run("click Back");
        arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        run("click Stash");
        assertEquals("10", text("exchange_trade_dock_rations"));
        assertEquals(Common.CalculateSpaceCurrency(credits), text("exchange_trade_dock_credits"));
        trade("rations", ship().Hold_Rations + 10);
        trade("credits", credits);
        assertEquals("0", text("exchange_trade_dock_rations"));
        assertEquals(s.Hold_Rations, ship().Hold_Rations);
        assertEquals(credits, captainRow().Credits);
    }

    @Test
    public void repairsAshoreMendAHullBelowHalf() throws Exception {
        captain();
        ShipModel s = ship();
        db().updateShip_Combat(s.Id, 3, s.Armor, s.Engines, s.Solar, s.Crew, s.Guns, s.Torpedos, s.Hold_Weapons);
        db().updateShip_Metals(s.Id, 4);
        db().updateShip_Crystals(s.Id, 2);
        arrive("kslid", SKULL_BEACH, SectorMenu_Landed.class);
        int turn = gameData().Turn;
        run("click Repair");
        run("click sector_landed_repairs_button");
        assertFalse(find("sector_landed_repairs_button").isEnabled());
        assertTrue(ship().Hull >= 5);
        // the hull takes timber (metals) and leaves the canvas (crystals)
        assertEquals(3, ship().Hold_Metals);
        assertEquals(2, ship().Hold_Crystals);
        assertTrue(gameData().Turn > turn);
        run("click Back");
        assertFalse(activity().findViewById(R.id.sector_menu_landed_repair).isShown());
    }

    @Test
    public void commissionAtItsPortTavernPaysOut() throws Exception {
        captain();
        // a letter (type 2) for the tavern (action 2) of Kinloch Rannoch, from the Cadari
        db().createContract(1, CADARI, 2, 2, 500, 0, 1, 999, 1, 0, 0, 0, KAIHMER);
        int credits = captainRow().Credits, rep = rep(CADARI), morale = ship().ShipMorale;
        arrive("ksdid", 1, SectorMenu_Docked.class);
        run("click Tavern");
        assertTrue(text("contract_offer_desc").contains("Deliver this letter to officers operating at the Tavern"));
        run("click Attempt");
        run("click Continue");
        assertEquals(SectorMenu_Docked.class, activity().getClass());
        assertEquals(credits + 500, captainRow().Credits);
        assertTrue(rep(CADARI) - rep >= 1 && rep(CADARI) - rep <= 4);
        assertEquals(morale + 1, ship().ShipMorale);
        assertEquals(0, contracts());
    }

    @Test
    public void commissionAtSeaIsKeptOnAbortAndDecidedByItsBattle() throws Exception {
        captain();
        // an execution (type 1) on the deep sea (action 4) at the ship's tile
        db().createContract(1, CADARI, 1, 4, 800, 0, 1, 999, 0, 0, 28, 29, KAIHMER);
        int credits = captainRow().Credits, rep = rep(CADARI);
        sector("ksdid", 0, 0, 0);
        run("click Search");
        assertTrue(text("contract_offer_desc").contains("hiding somewhere in the deep sea"));
        run("click Not now");
        assertEquals(SectorMenu.class, activity().getClass());
        assertEquals(1, contracts());
        run("click Search");
        run("click Attempt");
        battleEnds(2); // the enemy ship destroyed
        run("click Continue");
        assertEquals(RegionEngine.class, activity().getClass());
        assertEquals(credits + 800, captainRow().Credits);
        assertTrue(rep(CADARI) > rep);
        assertEquals(0, contracts());
        // a capture (type 3) fails when the battle ends with the ship destroyed
        db().createContract(1, CADARI, 3, 4, 800, 0, 1, 999, 0, 0, 28, 29, KAIHMER);
        rep = rep(CADARI);
        sector("ksdid", 0, 0, 0);
        run("click Search");
        run("click Attempt");
        battleEnds(2);
        assertEquals(Contract_Attempt_Fail.class, activity().getClass());
        run("click Continue");
        assertEquals(credits + 800, captainRow().Credits);
        assertTrue(rep - rep(CADARI) >= 1 && rep - rep(CADARI) <= 2);
        assertEquals(0, contracts());
    }
}
