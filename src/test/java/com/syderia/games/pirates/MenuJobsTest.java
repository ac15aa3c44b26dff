/*
 * Drives the app through Driver's text commands (click, check, type, pick, wait, tap, dialog,
 * back) and checks both the screens reached and each game's database, named "secrets_" plus the
 * game id. Every test calls launch() first. Games get ids in the order they are made, so the first
 * captain is game 1 and the second is game 2. quickCaptain makes a game and returns to the menu,
 * so tests can stack several games before opening the Manage screen.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.act.CinemaPlayer;
import com.syderia.games.pirates.combat.GameOver;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.menu.HelpMenu_Index;
import com.syderia.games.pirates.menu.ManageGames_Export;
import com.syderia.games.pirates.menu.Menu;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.util.MusicManager;
import com.syderia.games.storyteller.model.CoreGameModel;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;

/** The main menu's jobs, each walked from the launcher through the game's screens. */
public class MenuJobsTest extends Driver {

    /** From the menu or the Manage screen: creates a captain with the intro skipped and quits the sea map back to the menu. */
    private void quickCaptain(String who) {
        // The same path works from the menu and from the Manage screen, because both show a New
        // Game button.
        run("click New Game");
        run("click " + who);
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 300");
        // Quitting through the sea map's menu dialog is what brings the app back to the menu
        // before the next step.
        run("click Menu");
        run("dialog Quit");
    }

    /**
     * Opens a second connection to the game's database; the caller must close it.
     */
    private StarTraderDbAdapter game(int id) {
        return new StarTraderDbAdapter(activity()).open("secrets_" + id);
    }

    private String text(int id) {
        return ((TextView) activity().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The player map is private and static, so it is read by reflection; a missing player counts
     * as music off.
     */
    @SuppressWarnings("unchecked")
    private static boolean menuMusicOn() throws Exception {
        Field f = MusicManager.class.getDeclaredField("players");
        f.setAccessible(true);
        MediaPlayer mp = ((Map<Integer, MediaPlayer>) f.get(null)).get(MusicManager.MUSIC_MENU);
        return mp != null && mp.isPlaying();
    }

    @Test
    public void newCaptainWatchesTheIntroAndSailsInRegionOne() throws Exception {
        launch();
        run("click New Game");
        run("click Captain Franco"); // an elite-only entry: nothing is chosen
        assertFalse(shown(R.id.new_character_group_other));
        run("click Captain Stephen");
        run("type new_character_display_name_edittext");
        assertFalse(find("confirm_new_character_create").isEnabled());
        // An empty name keeps Create Captain disabled; typing Mary enables it.
        run("type new_character_display_name_edittext Mary");
        run("pick new_character_select_empire_spinner Ruesland");
        run("pick new_character_select_difficulty_spinner 2");
        run("pick new_character_select_profession_spinner Merchant");
        run("click Create Captain");
        run("wait 300");
        // Clicks through the intro's cinema screens, at most 30 times, until another screen takes
        // over.
        for (int i = 0; i < 30 && activity() instanceof CinemaPlayer; i++) {
            run("click toast_text");
            run("wait 400");
        }
        assertEquals(RegionEngine.class, activity().getClass());
        assertTrue(text(R.id.txt_date_view).contains("Region 1"));
        StarTraderDbAdapter db = game(1);
        Cursor c = db.fetchCharacter(1);
        GameCharacterModel m = new GameCharacterModel(c);
        c.close();
        assertEquals("Mary", m.DisplayName);
        // Difficulty 2 is expected to double the 1800 starting credits, giving 3600.
        assertEquals(2 * 1800, m.Credits);
        assertEquals(3, m.EmpireID);
        c = db.fetchShip(m.ShipID);
        // A cursor that is not past its end means the new captain has a ship row.
        assertFalse(c.isAfterLast());
        c.close();
        c = db.fetchLog(1);
        assertTrue(c.getCount() > 0);
        c.close();
        db.close();
    }

    @Test
    public void loadOpensTheActiveGameWhereItWasLeft() throws Exception {
        // This static value survives from earlier tests in the same process, so it is reset here.
        Cache.ROUNDS_BETWEEN_ENC = 2; // as in a fresh process: no battle on the first steps
        launch();
        // Load is hidden until a game exists; once one does, New Game is hidden instead.
        assertFalse(shown(R.id.btn_main_load));
        run("click New Game");
        run("click Captain Stephen");
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 300");
        // Sailing to cell 29,29 and waiting lets the move end, so the saved position can be
        // checked after reloading.
        run("tap 29 29");
        run("wait 1500");
        run("click Menu");
        run("dialog Quit");
        assertFalse(shown(R.id.btn_main_new));
        run("click Continue");
        assertEquals(RegionEngine.class, activity().getClass());
        assertTrue(text(R.id.txt_date_view), text(R.id.txt_date_view).contains("Region 1  [29,29]"));
    }

    @Test
    public void manageListsLoadsStartsAndDeletesGames() throws Exception {
        launch();
        quickCaptain("Captain Stephen");
        run("click Manage Games");
        quickCaptain("Nathaniel Sveet");
        run("click Manage Games");
        assertTrue(find("Captain Stephen").isShown() && find("Nathaniel Sveet").isShown());
        // A game row's view is the grandparent of its title text, which is how its portrait and
        // delete button are reached.
        View first = (View) find("Captain Stephen").getParent().getParent();
        first.findViewById(R.id.img_portrait).performClick();
        run("wait 300");
        assertEquals(RegionEngine.class, activity().getClass());
        // Stephen starts at [28,29] and Sveet at [16,31], so the position shows which game was
        // opened.
        assertTrue(text(R.id.txt_date_view).contains("[28,29]")); // Stephen's start, not Sveet's
        run("click Menu");
        run("dialog Quit");
        run("click Manage Games");
        first = (View) find("Captain Stephen").getParent().getParent();
        first.findViewById(R.id.btn_delete_game).performClick();
        // Answering No keeps the game; only Yes deletes it.
        run("dialog No");
        assertTrue(find("Captain Stephen").isShown());
        first.findViewById(R.id.btn_delete_game).performClick();
        run("dialog Yes");
        // Deleting removes only that game's database file.
        assertFalse(activity().getDatabasePath("secrets_1").exists());
        assertTrue(activity().getDatabasePath("secrets_2").exists());
        run("click Load");
        assertEquals(RegionEngine.class, activity().getClass());
        assertTrue(text(R.id.txt_date_view).contains("[16,31]"));
    }

    @Test
    public void aFinishedGameCannotBeLoaded() throws Exception {
        launch();
        quickCaptain("Captain Stephen");
        StarTraderDbAdapter db = game(1);
        Cursor c = db.fetchCharacter(1);
        // Without a ship the game counts as finished: the Manage screen disables loading, and
        // Continue leads to the game-over screen.
        db.deleteShip(new GameCharacterModel(c).ShipID); // as a lost battle leaves it
        c.close();
        db.close();
        run("click Manage Games");
        assertFalse(find("btn_load_game").isEnabled());
        run("back");
        run("click Continue");
        assertEquals(GameOver.class, activity().getClass());
        run("back");
        assertEquals(Menu.class, activity().getClass());
    }

    @Test
    public void exportHandsAnotherAppTheChosenGame() throws Exception {
        launch();
        quickCaptain("Captain Stephen");
        run("click Manage Games");
        quickCaptain("Nathaniel Sveet");
        // another app asks for a game, as the elite edition's Manage screen does
        activity().startActivityForResult(new Intent("com.syderia.games.pirates.GET_GAME"), 99);
        // The export screen is opened by the intent action, not by a menu button, so the test
        // waits for it to settle.
        settle();
        Activity export = activity();
        assertEquals(ManageGames_Export.class, export.getClass());
        assertEquals("Captain Stephen", text(R.id.txt_load_game_title));
        run("click Next");
        assertEquals("Nathaniel Sveet", text(R.id.txt_load_game_title));
        run("click Previous");
        // Going back and forth ends on the second game, Sveet's, which is the one chosen.
        run("click Next");
        run("click Import Game");
        assertEquals(Activity.RESULT_OK, shadowOf(export).getResultCode());
        Intent r = shadowOf(export).getResultIntent();
        // The result carries the chosen game's model under "nullnilla" and its database file under
        // DB_PATH.
        assertEquals(2, ((CoreGameModel) r.getSerializableExtra("nullnilla")).Id);
        File f = (File) r.getSerializableExtra("DB_PATH");
        assertEquals(export.getDatabasePath("secrets_2"), f);
        assertTrue(f.exists());
    }

    @Test
    public void helpReturnsToTheMenuWithTheMusicOn() throws Exception {
        launch();
        // Menu music is expected to play as soon as the menu opens and again after returning from
        // Help.
        assertTrue(menuMusicOn());
        run("click Help");
        assertEquals(HelpMenu_Index.class, activity().getClass());
        assertTrue(find("Help").isShown());
        run("back");
        assertEquals(Menu.class, activity().getClass());
        assertTrue(menuMusicOn());
    }

    @Test
    public void optionsMusicOffSilencesTheMenu() throws Exception {
        launch();
        assertTrue(menuMusicOn());
        run("click Options");
        run("click Music off");
        run("back");
        assertEquals(Menu.class, activity().getClass());
        // Turning music off is stored as the disable_music preference, and the menu player stops.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity()).getBoolean("disable_music", false));
        assertFalse(menuMusicOn());
    }

    @Test
    public void linksLeaveTheAppAndQuitClosesIt() throws Exception {
        launch();
        // Clearing leaves only the link intents that follow in the queue.
        shadowOf(activity()).clearNextStartedActivities();
        run("click Elite Edition");
        Intent i = shadowOf(activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString(), i.getDataString().startsWith("market://details?id="));
        run("click Forum");
        assertTrue(shadowOf(activity()).getNextStartedActivity().getDataString().startsWith("http://"));
        run("click Quit");
        // After Quit no activity remains.
        assertNull(activity());
    }
}
