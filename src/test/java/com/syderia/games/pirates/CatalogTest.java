/*
 * Checks the game catalogs against the region maps, then plays a new captain's first moves through
 * the Driver host. The first test walks the citizens placed on each region map and resolves each
 * citizen's first block to a dock or land event. It requires every catalog dock and land to be
 * reached exactly once, from the region that the catalog gives it. The other tests share sveet(),
 * which fixes the encounter rate, destination and dice before creating the captain. They then sail
 * by tapping map cells and read the outcome from the activity stack, the toast and the game
 * database.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.pirates.sector.SectorMenu;
import com.syderia.games.storyteller.model.block.Event;
import com.syderia.games.storyteller.view.RegionSurfaceViewBase;
import com.syderia.games.storyteller.viewmodel.RegionMapModel;
import com.syderia.tiled.TiledObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The catalogs: citizens lead to their ports and coasts, and a story block met in play runs. */
public class CatalogTest extends Driver {

    /** Every port and coast that a region map places opens its own dock or land of that region. */
    @Test
    public void citizensOnTheMapsLeadToTheirPortsAndCoasts() {
        RegionCatalog regions = new RegionCatalog();
        BlockCatalog blocks = new BlockCatalog();
        List<Integer> docks = new ArrayList<>(), lands = new ArrayList<>();
        for (int r = 1; r <= 36; r++) {
            // Each citizen's type is parsed as an index into WORLD_CITIZENS, so a non-numeric type
            // fails here with NumberFormatException.
            for (TiledObject o : new RegionMapModel(RuntimeEnvironment.getApplication(), regions.GAME_REGIONS[r].mTmx).citizensInZone) {
                Event e = blocks.getBlockModel(CitizenCatalog.WORLD_CITIZENS[Integer.parseInt(o.type)].BlockId1).mEvent;
                if (e instanceof DockEvent) {
                    // The citizen's name is the assertion message, so a failure names the
                    // misplaced citizen.
                    assertEquals(o.name, r, SectorDockCatalog.GAME_REGIONS[e.Id].SectorId);
                    docks.add(e.Id);
                } else {
                    // Any first block that is not a DockEvent must be a LandEvent.
                    assertTrue(o.name, e instanceof LandEvent);
                    assertEquals(o.name, r, SectorLandCatalog.GAME_REGIONS[e.Id].SectorId);
                    lands.add(e.Id);
                }
            }
        }
        // The counts are compared with length - 1, so entry 0 of each catalog is never expected on
        // a map.
        assertEquals(SectorDockCatalog.GAME_REGIONS.length - 1, docks.size());
        assertEquals(SectorLandCatalog.GAME_REGIONS.length - 1, lands.size());
        // A duplicate id would make the set smaller than the list; with the count checks above,
        // each other entry is met exactly once.
        assertEquals(docks.size(), new java.util.HashSet<>(docks).size());
        assertEquals(lands.size(), new java.util.HashSet<>(lands).size());
    }

    /** A new Nathaniel Sveet, from the main menu to the sea map, zoomed out, as in a fresh process. */
    private RegionSurfaceViewBase sveet() {
        Cache.ROUNDS_BETWEEN_ENC = 2;
        Cache.DestinationX = Cache.DestinationY = -6;
        launch();
        // Seeding after launch but before New Game makes character creation and the first
        // encounters repeat from run to run.
        Common.TheDice.setSeed(7);
        run("click New Game");
        run("click Nathaniel Sveet");
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 100");
        // Driver's map taps convert cells to pixels through the view's cell size and offset, so
        // every tapped cell depends on this zoom level.
        run("seek seekBar1 0");
        // get(0) throws IndexOutOfBoundsException if the sea map has not been created by now.
        return all(activity().getWindow().getDecorView(), RegionSurfaceViewBase.class).get(0);
    }

    private void sail(RegionSurfaceViewBase map, String to) {
        run("tap " + to);
        // Waits in 50 ms steps, at most 300 (15 s of looper time), and returns without failing if
        // the ship is still walking.
        for (int i = 0; i < 300 && map.isWalking; i++) run("wait 50");
    }

    /** Tapping the coast beside the ship opens the sector menu of that coast's land. */
    @Test
    public void aCoastBesideTheShipOpensItsLand() {
        RegionSurfaceViewBase map = sveet();
        sail(map, "13 24");
        // Reseeds before the second tap so that whatever that tap rolls is fixed.
        Common.TheDice.setSeed(1);
        run("tap 13 24");
        Activity menu = null;
        // The last SectorMenu on the stack wins; if there is none, menu stays null and the next
        // line throws NullPointerException.
        for (Rec r : stack) if (r.a instanceof SectorMenu) menu = r.a;
        assertEquals(2, menu.getIntent().getIntExtra("kslid", 0));
        assertEquals(2, menu.getIntent().getIntExtra("menmode", 0));
        assertEquals("Skull  Beach", SectorLandCatalog.GAME_REGIONS[2].DisplayName);
    }

    /** Sailing through the zone of Sveet's story plays its first block: a dialog, a log entry and the next block. */
    @Test
    public void aStoryBlockMetAtSeaRunsItsEvent() {
        RegionSurfaceViewBase map = sveet();
        sail(map, "28 26");
        sail(map, "29 27");
        assertEquals("Dialog 1", ((TextView) find("toast_text")).getText().toString());
        GameActivity g = (GameActivity) activity();
        // mDbGameAdapter is only usable after connectDatabase, as in Driver.gameData.
        g.connectDatabase();
        List<Integer> ids = new ArrayList<>();
        Cursor c = g.mDbGameAdapter.readGameBlocksByRegion(1);
        // Column 0 holds the block id; 261 must be gone and 262 present, so the met block was
        // replaced by its next one.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) ids.add(c.getInt(0));
        c.close();
        assertFalse(ids.contains(261));
        assertTrue(ids.contains(262));
        c = g.mDbGameAdapter.fetchLog(1);
        // Column 1 of the log row must hold block 261's log text.
        assertEquals(g.getString(com.syderia.games.ageofpirates.R.string.block_log_261), c.getString(1));
        c.close();
    }
}
