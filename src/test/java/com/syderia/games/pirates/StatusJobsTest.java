/*
 * Drives the game's status screens end to end through the Driver base class: each test launches,
 * builds a story captain on the sea map, then issues scripted commands (click, tap, wait, dialog,
 * menu, back). It checks the top activity class, the activity stack depth, shown view texts and
 * database rows read back through StarTraderDbAdapter. Static Cache fields are reset before every
 * test, and both random sources are seeded just before each random-dependent step so offers and
 * voyages repeat. captain must run before dockAtKirkbright, and every adapter from db() is closed
 * by the test that opened it.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;
import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.menu.AwardCharacter;
import com.syderia.games.pirates.menu.AwardHistory;
import com.syderia.games.pirates.menu.AwardMenu;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.ScoreModel;
import com.syderia.games.pirates.sector.SectorMenu_Docked;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.pirates.status.StatusMenuConflicts;
import com.syderia.games.pirates.status.StatusMenuContracts;
import com.syderia.games.pirates.status.StatusMenuExperience;
import com.syderia.games.pirates.status.StatusMenuHoldTab;
import com.syderia.games.pirates.status.StatusMenuLog;
import com.syderia.games.pirates.status.StatusMenuOfficers;
import com.syderia.games.pirates.status.StatusMenuResourceReport;
import com.syderia.games.pirates.status.StatusMenuRumors;
import com.syderia.games.pirates.status.StatusMenuScore;
import com.syderia.games.pirates.status.StatusMenuShipTab;
import com.syderia.games.pirates.status.StatusMenuUpgrades;
import com.syderia.games.storyteller.utility.MathUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The status screens' jobs and the officers' rw_char flag, from the sea map. */
public class StatusJobsTest extends Driver {

    /**
     * Static fields outlive a test within one JVM, so without this reset a destination plotted or
     * a dock cache filled by an earlier test would leak into the next.
     */
    @Before
    public void freshProcess() { // the static state that a new process starts with
        Cache.ROUNDS_BETWEEN_ENC = 2;
        Cache.SectorDockCache.clear();
        // -6 marks "nothing plotted", so a later Plot assertion can only pass if that click itself
        // wrote the destination.
        Cache.DestinationX = Cache.DestinationY = -6;
    }

    /** From the main menu to the sea map with a story captain, the intro skipped. */
    private void captain(String who) {
        // Starts at the main menu; the captain's name is clicked as a button label, so it must
        // match a story captain offered on the new-game screen.
        launch();
        run("click New Game");
        run("click " + who);
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 300");
    }

    /** Sails (without animation, as the Options screen sets it) from Sveet's start to the cell below Kirkbright, and docks. */
    private void dockAtKirkbright() {
        // commit writes synchronously, so the setting is stored before the tap below starts the
        // walk.
        PreferenceManager.getDefaultSharedPreferences(activity()).edit().putBoolean("disable_animated_walk", true).commit();
        run("seek seekBar1 0");
        Common.TheDice.setSeed(1); // a voyage and a docking with no battle
        MathUtil.RND.setSeed(1);
        // Kirkbright's own cell is 8,38; the ship ends on the cell below it, 8,39.
        run("tap 8 38");
        // Polls at most 20 times at 500 ms, about 10 seconds, until the date view reports the ship
        // at [8,39]; if it never does, the loop ends and the docking assertion fails instead.
        for (int i = 0; i < 20 && !text(R.id.txt_date_view).contains("[8,39]"); i++) run("wait 500");
        run("click Sector");
        run("click sector_menu_civilian_dock");
        assertEquals(SectorMenu_Docked.class, activity().getClass());
    }

    private StarTraderDbAdapter db() {
        // Each call opens a new adapter, and the caller owns it and must close it.
        return new StarTraderDbAdapter(activity()).open("secrets_1");
    }

    private GameCharacterModel sveet(StarTraderDbAdapter db) {
        // Character 1 is the captain just created; the model copies the row at construction, so
        // the cursor can be closed at once.
        Cursor c = db.fetchCharacter(1);
        GameCharacterModel m = new GameCharacterModel(c);
        c.close();
        return m;
    }

    private String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return activity().findViewById(id).isEnabled();
    }

    /** The shown buttons of the top screen whose text starts so. */
    private List<Button> buttons(String start) {
        List<Button> l = new ArrayList<>();
        // Only shown buttons count, because screens can hold hidden buttons with the same text.
        for (Button b : all(activity().getWindow().getDecorView(), Button.class)) if (b.isShown() && b.getText().toString().startsWith(start)) l.add(b);
        return l;
    }

    private boolean shows(String s) {
        for (TextView t : all(activity().getWindow().getDecorView(), TextView.class)) if (t.isShown() && t.getText().toString().contains(s)) return true;
        return false;
    }

    @Test
    public void tabsReplaceOneAnotherAndATileOpensItsPriceReport() throws Exception {
        captain("Nathaniel Sveet");
        run("click Status");
        // Depth recorded on the first status screen; the tabs below must keep it, which shows that
        // each tab replaces the previous one rather than stacking.
        int depth = stack.size();
        assertTrue(text(R.id.status_display_captain_title).contains("Nathaniel Sveet"));
        assertEquals("15", text(R.id.status_display_character_charisma));
        run("click Ship");
        assertEquals(StatusMenuShipTab.class, activity().getClass());
        assertEquals(depth, stack.size());
        assertEquals("10 / 10", text(R.id.status_display_ship_hull));
        run("click Politics");
        assertEquals(StatusMenuHoldTab.class, activity().getClass());
        assertEquals(depth, stack.size());
        assertTrue(shows("Comrade\n(6)"));
        run("click Upgrades");
        assertEquals(StatusMenuUpgrades.class, activity().getClass());
        run("back");
        run("click Ship");
        // The first view with this id is the rations tile, so its report header must be resource
        // name 0.
        run("click icon_image"); // the first tile: rations
        assertEquals(StatusMenuResourceReport.class, activity().getClass());
        assertEquals(MessageModel.ResourceNames[0], text(R.id.header_title));
        run("back");
        run("click Captain");
        assertEquals(StatusMenuCharacterTab.class, activity().getClass());
        assertEquals(depth, stack.size());
        run("back");
        assertEquals(RegionEngine.class, activity().getClass());
    }

    @Test
    public void trainingCostsExperienceAndStopsAtTheCaps() throws Exception {
        captain("Nathaniel Sveet");
        StarTraderDbAdapter db = db();
        // Worked costs for this start: 10 XP, minus 6 for Charisma leaves 4, minus 3 for Negotiate
        // leaves 1.
        db.updateCharacter_Experience(1, 10);
        db.updateCharacter_Pilot(1, 9); // Sailing has reached its attribute, Dexterity 9
        run("click Status");
        run("click status_display_character_experience_button");
        assertEquals(StatusMenuExperience.class, activity().getClass());
        assertFalse(enabled(R.id.level_pilot));
        assertTrue(enabled(R.id.level_stealth));
        run("click level_charisma"); // level 2: an attribute costs 6
        assertEquals("XP: 4", text(R.id.status_display_character_experience));
        assertFalse(enabled(R.id.level_wisdom));
        assertTrue(enabled(R.id.level_negotiate));
        run("click level_negotiate"); // and a skill 3
        // With 1 XP left, neither an attribute at 6 nor a skill at 3 is affordable.
        for (int id : new int[] {R.id.level_charisma, R.id.level_explorer, R.id.level_negotiate, R.id.level_intimidate}) assertFalse(enabled(id));
        GameCharacterModel m = sveet(db);
        assertEquals(16, m.Charisma);
        assertEquals(7, m.Negotiate);
        assertEquals(1, m.Experience);
        db.close();
        run("back");
        // Back on the character tab, the training button shows the remaining experience.
        assertEquals("Training (1)", text(R.id.status_display_character_experience_button));
    }

    @Test
    public void theStoryOfficerIsDismissedFromTheSectorsStatusAfterYes() throws Exception {
        captain("Nathaniel Sveet");
        // The sea map's status opens the officers without the rw_char flag, so dismissal stays
        // disabled.
        run("click Status"); // the sea map's status does not hand the flag
        run("click Officers");
        assertFalse(enabled(R.id.status_display_officer1_dismiss));
        run("back");
        run("back");
        run("click Sector");
        run("click Status");
        // The flag set by the sector's status must survive the switch to the Ship tab and from
        // there to Officers.
        run("click Ship"); // the flag goes with the tab
        run("click Officers");
        assertEquals(StatusMenuOfficers.class, activity().getClass());
        run("click status_display_officer1_dismiss");
        // Declining keeps the screen and the officer, as the database check below confirms.
        run("dialog No, never mind");
        assertEquals(StatusMenuOfficers.class, activity().getClass());
        StarTraderDbAdapter db = db();
        assertEquals(1, sveet(db).Officer1);
        run("click status_display_officer1_dismiss");
        // Confirming clears the officer slot to 0 and returns to the ship tab.
        run("dialog Dismiss officer");
        assertEquals(StatusMenuShipTab.class, activity().getClass());
        assertEquals(0, sveet(db).Officer1);
        db.close();
        run("click Officers");
        assertEquals("No first officer", text(R.id.status_display_character_officer1));
    }

    @Test
    public void aCommissionInThisRegionIsPlottedThenVoidedForReputation() throws Exception {
        captain("Nathaniel Sveet");
        dockAtKirkbright();
        run("click Tavern");
        // Reseeded right before the hall opens, so the offered contract is the same on every run.
        Common.TheDice.setSeed(1); // an offer in this region
        MathUtil.RND.setSeed(1);
        run("click sector_menu_docked_hall_contracts");
        run("click Accept");
        StarTraderDbAdapter db = db();
        Cursor c = db.fetchAllCharacterContracts(1);
        assertTrue(c.moveToFirst());
        ContractModel job = new ContractModel(c);
        c.close();
        assertEquals(1, job.SectorId);
        assertEquals(4, job.ContractAction); // to a tile of the deep sea
        c = db.fetchCharacterRank(1, job.EmpireId);
        int rep = new RankModel(c).Rep;
        c.close();
        run("click Status");
        run("click Contracts");
        assertEquals(StatusMenuContracts.class, activity().getClass());
        // Calls the button directly rather than through a scripted click, taking the first shown
        // Plot button.
        buttons("Plot").get(0).performClick();
        assertEquals(job.SectorTileX + "," + job.SectorTileY, Cache.DestinationX + "," + Cache.DestinationY);
        run("click Void contract");
        assertTrue(buttons("Void").isEmpty());
        c = db.fetchAllCharacterContracts(1);
        assertEquals(0, c.getCount());
        c.close();
        c = db.fetchCharacterRank(1, job.EmpireId);
        int lost = rep - new RankModel(c).Rep;
        c.close();
        // Voiding may cost 1 or 2 reputation, so both values pass.
        assertTrue("lost " + lost, lost == 1 || lost == 2);
        c = db.fetchScore(1);
        // A voided contract still leaves the score's experience at 1.
        assertEquals(1, new ScoreModel(c).score_exp);
        c.close();
        db.close();
    }

    @Test
    public void rumoursConflictsAndPricesListWhatIsKnownAndPlotToThePort() throws Exception {
        captain("Nathaniel Sveet");
        dockAtKirkbright();
        run("click Trader"); // prices known from here on
        run("back");
        StarTraderDbAdapter db = db();
        // Writes the rumour straight into the database and marks it known for the captain, so the
        // screens have one Kirkbright rumour to list.
        db.createEvent_Dock(6, 0, 0, 10, 1); // as the world and a tavern's rumour record one at Kirkbright
        db.updateEvent_Dock_ToKnown(1, 6);
        db.createConflict(2, 3, 0, 10, 1);
        db.close();
        run("click Status");
        run("click Rumors");
        assertEquals(StatusMenuRumors.class, activity().getClass());
        assertTrue(shows("Kirkbright in "));
        buttons("Plot").get(0).performClick();
        // Plotting a rumour targets the port's own cell, not the dock cell the ship sits on.
        assertEquals("8,38", Cache.DestinationX + "," + Cache.DestinationY);
        run("back");
        run("click Conflicts");
        assertEquals(StatusMenuConflicts.class, activity().getClass());
        assertTrue(shows(MessageModel.CONFLICT_TYPE_NAMES[0] + " between Ruesland and Cadari Republic"));
        run("back");
        // Reset again, so the next assertion proves the resource report's Plot set the
        // destination, not the rumours screen's earlier one.
        Cache.DestinationX = Cache.DestinationY = -6;
        run("click Ship");
        run("click icon_image");
        assertEquals(StatusMenuResourceReport.class, activity().getClass());
        // Kirkbright's prices are listed because the Trader visit above recorded them.
        assertTrue(shows("Kirkbright (0 days)\nBuy: "));
        assertTrue(shows("Kirkbright in ")); // the rumour about rations there
        buttons("Plot").get(0).performClick();
        assertEquals("8,38", Cache.DestinationX + "," + Cache.DestinationY);
    }

    @Test
    public void theLogAndTheScoreCardShowTheCaptainsRecord() throws Exception {
        captain("Captain Stephen");
        run("click Status");
        run("click Log");
        assertEquals(StatusMenuLog.class, activity().getClass());
        assertTrue(shows("today I took the helm of the Victus"));
        run("back");
        run("back");
        // The score card is reached from the sea map's options menu, not from the status tabs.
        run("menu");
        run("dialog Score");
        assertEquals(StatusMenuScore.class, activity().getClass());
        assertEquals("Battles: 0 fought, 0 decided, 0 won, 0 lost", text(R.id.score_bat_desc));
        run("back");
        assertEquals(RegionEngine.class, activity().getClass());
    }

    @Test
    public void awardScreensReplaceOneAnother() throws Exception {
        captain("Nathaniel Sveet");
        StarTraderDbAdapter db = db();
        // Inserts award 8 directly, so the character's award screen has an entry to show.
        db.createNewCharacterAward(1, 1, "Nathaniel Sveet", MessageModel.AWARD_DESCS[8], 8); // as docking at a capital grants it
        db.close();
        run("click Status");
        int depth = stack.size();
        run("click Awards");
        assertEquals(AwardCharacter.class, activity().getClass());
        assertTrue(shows(MessageModel.AWARD_TITLES[8] + ": "));
        run("click All Awards");
        assertEquals(AwardMenu.class, activity().getClass());
        // All Awards adds one level above the status screen, unlike the tabs.
        assertEquals(depth + 1, stack.size());
        assertTrue(shows(MessageModel.AWARD_TITLES[17]));
        run("click Awards History");
        assertEquals(AwardHistory.class, activity().getClass());
        assertTrue(shows("Nathaniel Sveet"));
        run("back");
        // Back from the history lands on the character tab, so the award screens after it replaced
        // one another instead of each adding a level.
        assertEquals(StatusMenuCharacterTab.class, activity().getClass());
    }
}
