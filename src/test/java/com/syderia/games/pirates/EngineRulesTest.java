package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.utility.MathUtil;
import java.util.HashMap;
import org.junit.Test;

/** The engine's rules that the jobs rest on: block conditions and effects on a game made through the new-captain screen, and map distances. */
public class EngineRulesTest extends Driver {

    private GameActivity game;

    /** Nathaniel Sveet's story game (character 3), on the sea map. */
    private void sveetAtSea() {
        Cache.ROUNDS_BETWEEN_ENC = 2;
        launch();
        run("click New Game");
        run("click Nathaniel Sveet");
        run("check new_character_skip_intro");
        run("click Create Captain");
        run("wait 300");
        game = (GameActivity) activity();
    }

    /** Whether the catalog's block may run now, as the map and the port screens ask it. */
    private boolean runs(int block, int rep) {
        return GameActivity.mBlocks.getBlockModel(block).mPrecondition.evalPreCond(ApGameDataManager.getGameStates(game.mDbGameAdapter),
                game.mGame, game.mGame.ItemsArray, rep, game.mDbGameAdapter);
    }

    private void execute(int block) {
        GameActivity.mBlocks.getBlockModel(block).mPostcondition.executePostCondition(game.mDbGameAdapter, game.mGame,
                game.getResources(), block, GameActivity.mBlocks, new RegionCatalog());
    }

    /** The game's blocks, id to region. */
    private HashMap<Integer, Integer> blocks() {
        HashMap<Integer, Integer> m = new HashMap<>();
        Cursor c = game.mDbGameAdapter.readGameBlocks();
        while (c.moveToNext()) m.put(c.getInt(0), c.getInt(1));
        c.close();
        return m;
    }

    private GameCharacterModel sveet() {
        Cursor c = game.mDbGameAdapter.fetchCharacter(1);
        GameCharacterModel m = new GameCharacterModel(c);
        c.close();
        return m;
    }

    @Test
    public void preconditionsAskForStatesItemsReputationAndTheCaptain() throws Exception {
        sveetAtSea();
        StarTraderDbAdapter db = game.mDbGameAdapter;
        assertTrue(runs(303, 0)); // only its own state must be off
        assertFalse(runs(304, 0)); // the same, but not in a game of character 3
        db.updateGameState(303, 1);
        assertFalse(runs(303, 0));
        assertFalse(runs(312, 0)); // reputation 1 at least
        assertTrue(runs(312, 1));
        assertFalse(runs(307, 0)); // state 23 on
        db.updateGameState(23, 1);
        assertTrue(runs(307, 0));
        assertFalse(runs(312, 5)); // and state 23 off
        db.updateGameState(23, 0);
        assertTrue(runs(312, 5));
        assertFalse(runs(316, 0)); // item 1 held
        game.mGame.ItemsArray.put(1, 1);
        assertTrue(runs(316, 0));
    }

    @Test
    public void postconditionsGiveItemsSetStatesPassTheStoryOnAndPay() throws Exception {
        sveetAtSea();
        execute(531); // the favour done: a pass (item 1) and the harbour master's briefing in region 1
        assertEquals(Integer.valueOf(1), game.mGame.ItemsArray.get(1));
        Cursor c = game.mDbGameAdapter.readGameItems();
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("item_id")));
        c.close();
        assertEquals(Integer.valueOf(1), blocks().get(316));
        assertTrue(runs(316, 0));

        game.mDbGameAdapter.insertNewGameBlock(303, 15, 0);
        execute(303); // runs once: removed, its state set, its three follow-ups added
        HashMap<Integer, Integer> b = blocks();
        assertFalse(b.containsKey(303));
        assertTrue(b.containsKey(312) && b.containsKey(307) && b.containsKey(314));
        assertFalse(runs(303, 0));

        GameCharacterModel before = sveet();
        game.mGame.executePostConditionST(GameActivity.mBlocks.getBlockModel(302), game); // the Duke's thanks
        GameCharacterModel after = sveet();
        assertEquals(before.Credits + 5000, after.Credits);
        assertEquals(before.Experience + 1, after.Experience);
    }

    @Test
    public void distancesBetweenRegionsFollowTheWorldGrid() {
        RegionMetadataModel[] meta = new RegionCatalog().REGION_METADATA;
        for (int a = 1; a <= 36; a++) {
            for (int b = 1; b <= 36; b++) {
                double grid = Math.hypot(meta[a].SectorX - meta[b].SectorX, meta[a].SectorY - meta[b].SectorY);
                assertEquals(a + "-" + b, grid, MathUtil.calculate36grid(a, b), 1e-9);
            }
        }
        assertEquals(Math.hypot(5, 1), MathUtil.calculate36grid(6, 7), 1e-9); // a row's end does not wrap to the next row
        assertEquals(5, MathUtil.distance(new CoordModel(2, 3), new CoordModel(5, 7)), 1e-9);
    }
}
