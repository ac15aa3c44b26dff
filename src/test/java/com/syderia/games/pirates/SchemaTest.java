/*
 * Creates a game through the new-captain screen with the story captain, then opens the core
 * database and that game's own database directly. It checks the rows the creation wrote: one game
 * listed and active, the captain's start region, tile, money, ship and story block. It ends by
 * writing a log row and reading it back.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import com.syderia.games.pirates.db.DbCoreAdapter;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.storyteller.model.CoreGameModel;
import com.syderia.games.storyteller.model.GameModel;
import org.junit.Test;

/** The SQL scripts: a new game made by the new-captain screen fills both databases, and they take writes. */
public class SchemaTest extends Driver {

    @Test
    public void aNewGameBuildsBothDatabasesAndRowsReadBack() throws Exception {
        launch();
        run("click New Game");
        run("click Nathaniel Sveet"); // the story path: fixed money, start tile and story block
        run("check new_character_skip_intro");
        run("click Create Captain");
        // A longer wait than elsewhere, so the new game and its databases are fully written before
        // they are read.
        run("wait 300");

        DbCoreAdapter core = new DbCoreAdapter(activity()).open();
        assertEquals(1, core.count_Games());
        Cursor c = core.readGames();
        c.moveToFirst();
        CoreGameModel g = new CoreGameModel(c);
        c.close();
        assertEquals("Nathaniel Sveet", g.Title);
        assertEquals(3, g.Character);
        assertEquals(g.Id, core.getActiveGame());
        core.close();

        // The game's database is named from the core row's id, so it can only be opened after the
        // core read above.
        StarTraderDbAdapter db = new StarTraderDbAdapter(activity()).open("secrets_" + g.Id);
        c = db.readGame();
        c.moveToFirst();
        GameModel gm = new GameModel(c);
        c.close();
        assertEquals(1, gm.RegionId);
        assertEquals(16, gm.TileX);
        assertEquals(31, gm.TileY);
        c = db.fetchCharacter(1);
        GameCharacterModel ch = new GameCharacterModel(c);
        c.close();
        assertEquals(20000, ch.Credits);
        c = db.fetchShip(ch.ShipID);
        assertEquals(ch.ShipID, new ShipModel(c).Id);
        c.close();
        c = db.readGameBlocks();
        boolean story = false;
        while (c.moveToNext()) story |= c.getInt(0) == 261;
        c.close();
        assertTrue(story);

        db.createLogEntry(1, 99999, "Sighted land");
        c = db.fetchLog(1);
        // Column 1 of the log row is its text.
        assertEquals("Sighted land", c.getString(1));
        c.close();
        db.close();
    }
}
