package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.act.CinemaPlayer;
import com.syderia.games.pirates.catalog.DialogCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.DbCoreAdapter;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.maps.RegionMiniMap;
import com.syderia.games.pirates.menu.Menu;
import com.syderia.games.pirates.models.ApGameModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.sector.SectorMenu;
import com.syderia.games.pirates.status.StatusMenuContracts;
import com.syderia.games.pirates.status.StatusMenuScore;
import com.syderia.games.pirates.views.RegionSurfaceView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

/** The sea map's jobs from the main menu: sailing, region edges, ports, the view, charts, story events, the game menu. */
public class SeaJobsTest extends Driver {

    /** A new captain from the main menu, on the sea map (Captain Stephen starts at 28,29 of region 1). */
    private void newCaptain(String who) {
        Cache.ClearDests(); // as in a fresh process
        launch();
        for (String l : new String[] {"click New Game", "click " + who, "check new_character_skip_intro", "click Create Captain", "wait 1000"}) run(l);
    }

    private RegionSurfaceView view() { return all(activity().getWindow().getDecorView(), RegionSurfaceView.class).get(0); }

    private StarTraderDbAdapter db() { return ((GameActivity) activity()).mDbGameAdapter; }

    private String hud() { return ((TextView) find("txt_date_view")).getText().toString(); }

    private long vibrated() { return shadowOf((Vibrator) activity().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds(); }

    /** Lets the ship sail until it lies still at x, y. */
    private void sailUntil(int x, int y) {
        for (int t = 0; view().isWalking || view().mSprite.X != x || view().mSprite.Y != y; t += 250) {
            if (t > 12000) throw new AssertionError("the ship never reached " + x + "," + y + ": " + hud());
            run("wait 250");
        }
    }

    /** Leaves the map by its game menu, moves the saved ship as a voyage would, and continues the game. */
    private void placeShip(int region, int x, int y) {
        run("click Menu");
        run("dialog Quit");
        DbCoreAdapter core = new DbCoreAdapter(activity()).open();
        StarTraderDbAdapter game = new StarTraderDbAdapter(activity()).open("secrets_" + core.getActiveGame());
        game.updateGameZone(region, x, y, 1);
        game.close();
        core.close();
        run("click Continue");
    }

    /** Clicks the i-th entry of the chart's list. */
    private void chartEntry(int i) {
        List<View> l = new ArrayList<>();
        for (View v : all(activity().getWindow().getDecorView(), View.class)) if (v.getId() == R.id.choice_img_button) l.add(v);
        l.get(i).performClick();
        run("wait 0");
    }

    @Test
    public void tapOnTheSeaSailsThereUsingTheStepsRations() {
        newCaptain("Captain Stephen");
        RegionSurfaceView v = view();
        float before = v.mShipModel.Hold_Rations + v.mShipModel.ShipRations;
        run("tap 29 29");
        sailUntil(29, 29);
        Cursor c = db().fetchShip(v.mShipModel.Id);
        ShipModel saved = new ShipModel(c);
        c.close();
        assertEquals(before - v.mResult.rations, saved.Hold_Rations + saved.ShipRations, 0.001);
        ApGameModel game = gameData();
        assertEquals(2 + v.mResult.turns, game.Turn); // one turn for the step, and its sailing time
        assertEquals(29, game.TileX);
        assertFalse(hud().contains("Oct 9,"));
    }

    /** Calm region 3 has a wind entry for every heading, north-east (8) too. */
    @Test
    public void sailingNorthEastInACalmRegionAdvancesTurnAndHud() {
        newCaptain("Captain Stephen");
        placeShip(3, 50, 30);
        int turn = gameData().Turn;
        run("tap 52 28"); // two steps: the second sails with the ship already facing north-east
        sailUntil(52, 28);
        assertEquals(8, view().mSprite.facingDir);
        assertTrue(gameData().Turn > turn);
        assertTrue(hud(), hud().contains("[52,28]"));
        assertTrue(((TextView) find("txt_summary_view")).getText().toString().endsWith("Wind Calm In Irons"));
    }

    @Test
    public void landAndEnclosedWaterAreRefused() {
        newCaptain("Captain Stephen");
        run("seek seekBar1 0");
        for (String cell : new String[] {"35 32", "36 33"}) { // the island's land, its lagoon
            ShadowVibrator.reset();
            run("tap " + cell);
            assertEquals(55, vibrated());
            assertFalse(view().isWalking);
        }
        assertTrue(hud().contains("[28,29]"));
    }

    @Test
    public void edgesLeadIntoNeighboursOnly() {
        newCaptain("Captain Stephen");
        placeShip(1, 57, 30);
        run("longclick gb_east"); // the smart exit at 59,30 leads into region 2
        for (int t = 0; !hud().contains("Region 2") && t < 5000; t += 250) run("wait 250");
        assertTrue(hud().contains("Region 2"));
        assertEquals(1, view().mSprite.X);

        placeShip(3, 57, 30);
        run("click gb_east"); // east of region 3 lies region 4, of the elite edition
        for (int t = 0; view().mSprite.X < 58 && t < 5000; t += 250) run("wait 250");
        run("wait 1000");
        assertTrue(toast(), toast().contains("Elite ahead"));
        assertTrue(hud().contains("Region 3"));

        placeShip(1, 28, 2);
        run("click gb_north"); // no region lies north of region 1: its top row is sea like any other
        for (int t = 0; view().mSprite.Y > 0 && t < 5000; t += 250) run("wait 250");
        run("wait 500");
        assertEquals(0, view().mSprite.Y);
        assertTrue(hud().contains("Region 1"));
    }

    @Test
    public void dpadRunsHeadStraightForTheEdge() {
        newCaptain("Captain Stephen");
        placeShip(1, 20, 40);
        String[] runs = {"gb_north 20 0", "gb_ne 59 1", "gb_east 59 40", "gb_se 39 59", "gb_south 20 59", "gb_sw 1 59", "gb_west 0 40", "gb_nw 0 20"};
        for (String r : runs) {
            String[] w = r.split(" ");
            run("click " + w[0]);
            assertEquals(r, Integer.parseInt(w[1]) + "," + w[2], Cache.DestinationX + "," + Cache.DestinationY);
        }
    }

    @Test
    public void longPressAPortShowsItsLogAndSetsAWaypoint() {
        newCaptain("Captain Stephen");
        run("seek seekBar1 0");
        run("longpress 24 22"); // Glenrothes, never visited
        assertEquals(30, vibrated());
        assertNull(dialog());

        SectorDockModel d = SectorDockCatalog.GAME_REGIONS[2]; // the row that a first visit writes
        db().createNewDock(d.Id, d.HallRating, d.HallName, d.ExchangeRating, d.ExchangeName, d.EconType, d.PrinceRating,
                d.PrinceName, d.SecurityRating, d.DisplayName, d.EconRating, d.SectorId, d.EmpireId);
        run("longpress 24 22");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Glenrothes"));
        run("dialog Waypoint");
        assertEquals(24, Cache.DestinationX);
        assertEquals(23, Cache.DestinationY); // the sea cell below the port
        sailUntil(24, 23);
    }

    @Test
    public void dragPinchZoomBarAndCentreMoveTheView() throws Exception {
        newCaptain("Captain Stephen");
        RegionSurfaceView v = view();
        int x = field(v, "cellOffsetX"), y = field(v, "cellOffsetY");
        run("drag 30 30 27 28");
        assertEquals(x + 3 * 64, field(v, "cellOffsetX"));
        assertEquals(y + 2 * 64, field(v, "cellOffsetY"));
        run("pinch 27 30 out");
        assertTrue(v.cellWidth < 64);
        run("seek seekBar1 0");
        assertEquals(16, v.cellWidth);
        run("pinch 27 30 in");
        assertTrue(v.cellWidth > 16);
        run("drag 27 30 20 25");
        run("click Center");
        int w = v.cellWidth;
        assertEquals(28 * w + w / 2 - v.getWidth() / 2, field(v, "cellOffsetX"), 1);
        assertEquals(29 * w + w / 2 - v.getHeight() / 2, field(v, "cellOffsetY"), 1);
    }

    @Test
    public void chartSetsSailOnASecondTapInTheShipsOwnRegion() {
        newCaptain("Captain Stephen");
        run("click Chart");
        run("click choice_img_button"); // Kinloch Rannoch, marked
        run("click east");
        run("click choice_img_button");
        run("click choice_img_button"); // twice in region 2: only the marker moves
        assertTrue(activity() instanceof RegionMiniMap);
        run("click west");
        run("click choice_img_button");
        run("click choice_img_button");
        assertTrue(activity() instanceof RegionEngine);
        assertEquals(40, Cache.DestinationX);
        assertEquals(26, Cache.DestinationY); // the sea cell below the port
        assertTrue(view().isWalking);
    }

    /** A chart reached through the world map hands its course on to the sea map. */
    @Test
    public void worldMapShowsOverlaysAndItsChartsSetSail() {
        newCaptain("Captain Stephen");
        run("click Menu");
        run("dialog Zoom map");
        for (String o : new String[] {"Knight", "Wind", "Jobs", "Rumor", "Faction"}) run("check checkBox_" + o);
        assertEquals(4, ((ViewGroup) find("region_1")).getChildCount()); // ship, wind, flag, reputation
        assertEquals(3, ((ViewGroup) find("region_2")).getChildCount());
        run("click region_1");
        chartEntry(0);
        chartEntry(0); // Kinloch Rannoch
        assertTrue(activity() instanceof RegionEngine);
        assertEquals(40, Cache.DestinationX);
        assertTrue(view().isWalking);

        run("click Chart");
        run("click World Map");
        run("click region_1");
        chartEntry(1);
        chartEntry(1); // Glenrothes
        assertTrue(activity() instanceof RegionEngine);
        assertEquals(24, Cache.DestinationX);
        assertEquals(23, Cache.DestinationY);

        run("click Menu");
        run("dialog Zoom map");
        run("click Region Map");
        chartEntry(2);
        chartEntry(2); // Glencoe
        assertTrue(activity() instanceof RegionEngine);
        assertEquals(45, Cache.DestinationX);
        assertEquals(17, Cache.DestinationY);
    }

    @Test
    public void citizenBesideTheShipOpensItsPort() {
        newCaptain("Captain Stephen");
        run("seek seekBar1 0");
        run("tap 24 22"); // Glenrothes is out of reach: the ship sails beside it
        sailUntil(24, 23);
        run("tap 24 22");
        Activity port = null;
        for (Rec r : stack) if (r.a instanceof SectorMenu) port = r.a;
        assertEquals(2, port.getIntent().getIntExtra("ksdid", 0)); // its first block: dock 2
        assertEquals(1, port.getIntent().getIntExtra("menmode", 0));
    }

    private String step(int i) {
        return Html.fromHtml(activity().getString(DialogCatalog.DIALOG_CATALOG[i].staticDiag1).replace("__MAIN_CHAR__", "Nathaniel Sveet")).toString();
    }

    @Test
    public void sailingIntoTheStoryZoneRunsItsDialog() {
        newCaptain("Nathaniel Sveet"); // his story starts with block 261 on zone 1 (28-30, 24-26)
        run("seek seekBar1 0");
        run("tap 29 25");
        for (int t = 0; all(activity().getWindow().getDecorView(), TextView.class).stream().noneMatch(x -> x.getId() == R.id.toast_text); t += 250) {
            if (t > 12000) throw new AssertionError("no dialog: " + hud());
            run("wait 250");
        }
        assertFalse(view().isWalking);
        List<Integer> group = DialogCatalog.IDX_GROUP.get(1); // block 261's dialog, one step a tap
        assertEquals(step(group.get(0)), ((TextView) find("toast_text")).getText().toString());
        run("click toast_text");
        run("wait 1000");
        assertEquals(step(group.get(1)), ((TextView) find("toast_text")).getText().toString());
        Cursor c = db().readGameBlocksByRegion(1);
        List<Integer> blocks = new ArrayList<>();
        while (c.moveToNext()) blocks.add(c.getInt(0));
        c.close();
        assertTrue(blocks.toString(), blocks.contains(262) && !blocks.contains(261)); // the block ran once and led on
    }

    /** Lets time pass until a dialog overlay shows a text that starts so. */
    private void overlay(String start) {
        for (int t = 0; all(activity().getWindow().getDecorView(), TextView.class).stream().noneMatch(x -> x.getId() == R.id.toast_text && x.getText().toString().startsWith(start)); t += 250) {
            if (t > 12000) throw new AssertionError("no dialog '" + start + "': " + hud());
            run("wait 250");
        }
    }

    @Test
    public void storyZonesFurtherOnAskAChoiceTellARandomDialogAndPlayACinema() {
        newCaptain("Nathaniel Sveet");
        run("seek seekBar1 0");
        run("tap 29 25");
        overlay("Dialog 1"); // block 261 brings block 318
        placeShip(7, 29, 21);
        run("seek seekBar1 0");
        run("tap 29 25");
        overlay("Dialog 318"); // block 318 on region 7's zone: a choice
        run("click button2");
        run("wait 1000");
        run("tap 29 29");
        overlay("Dialog 318"); // no leaves it to be asked again
        View yes = find("button1"), window = activity().getWindow().getDecorView();
        int[] at = new int[2];
        yes.getLocationInWindow(at); // a finger reaches it: it lies within the window
        assertTrue(at[1] + " " + yes.getHeight(), yes.getHeight() > 0 && at[1] >= 0 && at[1] + yes.getHeight() <= window.getHeight());
        run("click button1");
        run("wait 1000");
        overlay("Random dialog"); // its yes brought block 320 to the same zone
        placeShip(3, 29, 21);
        run("seek seekBar1 0");
        run("tap 29 25");
        for (int t = 0; !(activity() instanceof CinemaPlayer); t += 250) { // and that block 321 to region 3's
            if (t > 12000) throw new AssertionError("no cinema: " + hud());
            run("wait 250");
        }
    }

    @Test
    public void gameMenuOpensContractsAndScoreAndQuits() {
        newCaptain("Captain Stephen");
        run("click Menu");
        run("dialog Contracts");
        assertTrue(activity() instanceof StatusMenuContracts);
        run("back");
        run("click Menu");
        run("dialog Score");
        assertTrue(activity() instanceof StatusMenuScore);
        run("back");
        run("click Menu");
        run("dialog Quit");
        assertEquals(Menu.class, activity().getClass());
    }
}
