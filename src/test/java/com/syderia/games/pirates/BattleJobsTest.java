/*
 * Checks ship battles end to end through the screens, using the helpers of Driver. newCaptain
 * makes a captain and opens the sector menu; battle and start open combat or outcome screens
 * directly, with the extras their callers pass; text, shown and screenName read back what the top
 * screen shows. Most tests press buttons by label or id and then compare the character and ship
 * models held by the GameActivity, while one test checks CombatModel's rules without any screen.
 * Where the outcome rests on random rolls, a test repeats the step up to a capped number of times
 * until the state it needs appears.
 */
package com.syderia.games.pirates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.syderia.games.pirates.catalog.ShipCatalog;
import com.syderia.games.pirates.combat.CombatMenu;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Destroyed;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Disgrace;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Executed;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Looted;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Prison;
import com.syderia.games.pirates.combat.CombatMenu_Defeat_Searched;
import com.syderia.games.pirates.combat.CombatMenu_Victory;
import com.syderia.games.pirates.combat.CombatMutiny;
import com.syderia.games.pirates.models.CombatModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.sector.SectorMenu;
import java.io.Serializable;
import java.lang.reflect.Field;
import org.junit.Test;

/** Ship battles: fight, spoils, defeat and game over, mutiny, and the rules of a round. */
public class BattleJobsTest extends Driver {

    /** A new captain made on the new-captain screen, at this difficulty, with the sector menu open. */
    private GameActivity newCaptain(String difficulty) {
        launch();
        // Each string is one step for run, a verb followed by its target; the pick step sets the
        // difficulty spinner to the name given.
        for (String l : new String[] {"click New Game", "click Captain Stephen", "type new_character_display_name_edittext Anne",
                "pick new_character_select_difficulty_spinner " + difficulty, "check new_character_skip_intro",
                "click Create Captain", "wait 300", "click Sector"}) run(l);
        return (GameActivity) activity();
    }

    /** Starts a screen from the top one for a result, with the extras that its caller passes. */
    private void start(Class<?> screen, int request, Object... extras) throws Exception {
        GameActivity from = (GameActivity) activity();
        Intent i = new Intent(from, screen);
        // Extras come as name, value pairs, so an odd count fails at extras[k + 1]; a null value,
        // as prize passes for game_model_extra, gets through the cast.
        for (int k = 0; k < extras.length; k += 2) i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        from.startActivityForResult(i, request);
        // Waits for the new screen before the next step acts on it.
        settle();
    }

    /** A battle against an enemy of this type that the rules make, started as the sector menu's Search starts it. */
    private void battle(int enemyType) throws Exception {
        GameActivity s = (GameActivity) activity();
        RuleModel rules = new RuleModel();
        // Fills rules.TurnCombatCaptain and rules.TurnCombatShip, which become the enemy's extras
        // below.
        rules.GenerateEnemyShip(enemyType, s.mRegionModel, false, s.mCharacterModel.GameDifficult, s.mCharacterModel.CharacterLevel());
        start(CombatMenu.class, 0, "character_model_extra", s.mCharacterModel, "ship_model_extra", s.mShipModel,
                "character2_model_extra", rules.TurnCombatCaptain, "ship2_model_extra", rules.TurnCombatShip,
                "character_sector_id", s.mRegionModel.mId, "sector_model_extra", s.mRegionModel);
    }

    /** The text of a view of the screen, under any dialog. */
    private String text(String id) {
        // The id is looked up by name; a name the app does not define gives 0, which finds no
        // view, and the cast result is then null.
        return ((TextView) activity().findViewById(activity().getResources().getIdentifier(id, "id", activity().getPackageName()))).getText().toString();
    }

    private boolean shown(String id) {
        try {
            // A view that cannot be found counts as not shown, and so does one that is present but
            // disabled.
            return find(id).isEnabled();
        } catch (AssertionError e) {
            return false;
        }
    }

    private String screenName() { return activity().getClass().getSimpleName(); }

    /** Presses each outcome screen's one button until a screen of the game's own comes back. */
    private void continueOutcomes() {
        // At most five presses, so a screen that keeps leading to another defeat screen cannot
        // loop forever.
        for (int i = 0; i < 5 && screenName().startsWith("CombatMenu_Defeat"); i++) run("click btn_game_over");
    }

    // ---- fight

    @Test
    public void aBattleFromASearchIsFoughtUntilTheShipsPart() throws Exception {
        newCaptain("Normal");
        // A search does not always start a battle, so it is repeated, up to 40 times, until the
        // sector menu is left.
        for (int i = 0; i < 40 && activity() instanceof SectorMenu; i++) run("click sector_menu_military_search");
        assertEquals("CombatMenu", screenName());
        run("back");
        assertTrue("Back is ignored", shown("combat_menu_ready_button"));
        run("click Ready");
        assertEquals("Long range", text("combat_menu_range"));
        run("click combat_menu_button_submit");
        // Submitting may raise a dialog; when it does, Surrender is chosen so the battle can end.
        if (dialog() != null) run("dialog Surrender");
        run("click combat_menu_button_abort");
        continueOutcomes();
        assertEquals("SectorMenu", screenName());
    }

    @Test
    public void aMerchantIsHailedOrLeftAlone() throws Exception {
        newCaptain("Normal");
        battle(0);
        run("click Parley");
        assertTrue(text("combat_menu_log").contains("Saluted"));
        run("click Leave");
        assertEquals("SectorMenu", screenName());
        battle(0);
        run("click Ignore");
        assertEquals("The battle is over", text("combat_menu_range"));
        run("click Leave");
        assertEquals("SectorMenu", screenName());
    }

    /** Leaves a battle that is over, through whatever screen follows, back to the sector menu. */
    private void leave() {
        run("click Leave");
        // A won battle stops on the victory screen, which needs Depart before any outcome screens.
        if (screenName().equals("CombatMenu_Victory")) run("click Depart");
        continueOutcomes();
        assertEquals("SectorMenu", screenName());
    }

    @Test
    public void atBoardingRangeTheGunsAskFirstAndTheLastPowderIsReported() throws Exception {
        GameActivity s = newCaptain("Normal");
        // A single weapon in the hold lets one volley use up the powder, so the out-of-powder
        // report can appear.
        s.mShipModel.Hold_Weapons = 1;
        battle(5);
        run("click Surrender");
        run("dialog Battle stations");
        run("click Ready");
        // Keeps closing or boarding until guns can be fired at boarding range, for at most 40
        // steps; if the battle ends first (abort shown), it leaves and starts a new one with one
        // weapon again.
        for (int n = 0; n < 40 && !(text("combat_menu_range").equals("Boarding range") && shown("combat_menu_button_guns")); n++) {
            if (shown("combat_menu_button_abort")) {
                leave();
                s.mShipModel.Hold_Weapons = 1;
                battle(5);
                run("click Ready");
            } else run(shown("combat_menu_button_close") ? "click Close in" : "click combat_menu_button_board");
        }
        String log = text("combat_menu_log");
        run("click Fire guns");
        run("dialog Negative");
        // Declining at the confirmation must leave the log unchanged, since no shot was fired.
        assertEquals(log, text("combat_menu_log"));
        run("click Fire guns");
        run("dialog Open fire");
        assertTrue(!log.equals(text("combat_menu_log")));
        // If the battle is still going, that volley used the last powder: a dialog must report it
        // and the guns button must then be disabled.
        if (!shown("combat_menu_button_abort")) {
            assertNotNull("out of powder", dialog());
            run("dialog Stay Calm");
            assertTrue(!find("combat_menu_button_guns").isEnabled());
        }
    }

    // ---- the rules of a round and of the end of a battle (models/CombatModel)

    @Test
    public void theRulesPlayEachRoundAndNameTheSideThatIsBeaten() throws Exception {
        GameActivity s = newCaptain("Normal");
        RuleModel rules = new RuleModel();
        GameCharacterModel pirate = rules.GenerateEnemyCaptain(3, 1, s.mCharacterModel.GameDifficult);
        pirate.EnemyIsHostile = true;
        CombatModel m = new CombatModel(s.mShipModel, copy(ShipCatalog.PIRATE_SHIPS[0]), s.mCharacterModel, pirate);
        m.Range_Close(); // a hostile pirate without long guns closes too: both close one band
        assertEquals(2, m.CombatRange);
        assertEquals(2, m.CombatRound);
        assertTrue(pirate.EnemyWasAttacked);

        GameCharacterModel merchant = rules.GenerateEnemyCaptain(0, 1, s.mCharacterModel.GameDifficult);
        m = new CombatModel(s.mShipModel, copy(ShipCatalog.MERCHANT_SHIPS[0]), s.mCharacterModel, merchant);
        m.Range_Disengage(); // a merchant never attacked leaves too: over, nobody beaten
        assertTrue(m.CombatIsOver && !m.CharacterDefeated && !m.ComputerDefeated);

        ShipModel sunk = null;
        // Hits are random, so up to 200 fresh battles are fought; each uses copies of our ship and
        // captain, so s.mShipModel is not worn down between tries.
        for (int n = 0; n < 200 && sunk == null; n++) {
            ShipModel target = copy(ShipCatalog.MERCHANT_SHIPS[0]);
            target.Hull = 1;
            target.Guns = 0; // it cannot fire back, so only our shots can end it
            m = new CombatModel(copy(s.mShipModel), target, s.mCharacterModel, copy(merchant));
            while (!m.CombatIsOver) m.Combat_Fire_Guns(false, false);
            // A battle can end without the target sunk, and only a sinking counts.
            if (target.Hull == 0) sunk = target;
        }
        assertNotNull(sunk);
        // m is the battle of the last try, the one whose target was sunk.
        assertTrue("sinking the enemy beats the enemy", m.ComputerDefeated && !m.CharacterDefeated);
    }

    // ---- defeat and game over

    private void surrenderToAKraken() throws Exception {
        battle(5);
        run("click Surrender");
        run("dialog Surrender");
        run("click Leave");
        assertEquals("CombatMenu_Defeat_Death", screenName());
    }

    @Test
    public void aCaptainDeadForGoodEndsTheGameAndItNoLongerLoads() throws Exception {
        // On Insane a death is final: after Game Over, Continue on the menu leads straight back to
        // the GameOver screen.
        newCaptain("Insane");
        surrenderToAKraken();
        run("click Continue");
        assertEquals("GameOver", screenName());
        run("click Game Over");
        assertEquals("Menu", screenName());
        run("click Continue");
        assertEquals("GameOver", screenName());
    }

    @Test
    public void afterALuckyEscapeBackLeavesAsTheButtonDoes() throws Exception {
        newCaptain("Normal");
        surrenderToAKraken();
        // On Normal the same death offers a lucky escape instead of ending the game.
        assertEquals("Make lucky escape", text("btn_game_over"));
        run("back");
        assertEquals("SectorMenu", screenName());
    }

    @Test
    public void aRevivedCaptainLeavesTheWreckAndTheGallowsByBackAsByTheButton() throws Exception {
        GameActivity s = newCaptain("Challenging");
        RuleModel rules = new RuleModel();
        rules.GenerateEnemyShip(4, s.mRegionModel, false, s.mCharacterModel.GameDifficult, 1);
        Object[] extras = {"ship_model_extra", s.mShipModel, "ship2_model_extra", rules.TurnCombatShip,
                "character_model_extra", s.mCharacterModel, "character2_model_extra", rules.TurnCombatCaptain};
        s.mDbGameAdapter.updateShip_Combat(s.mShipModel.Id, 0, 0, 4, 5, 15, 4, 0, 1); // sunk
        start(CombatMenu_Defeat_Destroyed.class, 4, extras);
        run("back");
        assertEquals("SectorMenu", screenName());
        start(CombatMenu_Defeat_Executed.class, 5, extras);
        run("back");
        assertEquals("SectorMenu", screenName());
    }

    @Test
    public void eachDefeatScreenAppliesItsLossesAndContinues() throws Exception {
        GameActivity s = newCaptain("Normal");
        RuleModel rules = new RuleModel();
        rules.GenerateEnemyShip(4, s.mRegionModel, false, s.mCharacterModel.GameDifficult, 1);
        // Values from before the losses, for the comparisons below.
        int credits = s.mCharacterModel.Credits, turn = s.mCharacterModel.Turn, morale = s.mShipModel.ShipMorale;
        // The hold must start non-empty, or the zero checks below would prove nothing.
        assertTrue(s.mShipModel.Hold_Weapons > 0 && s.mShipModel.Hold_Lux_Rations > 0);
        Object[] extras = {"ship_model_extra", s.mShipModel, "ship2_model_extra", rules.TurnCombatShip,
                "character_model_extra", s.mCharacterModel, "character2_model_extra", rules.TurnCombatCaptain};
        start(CombatMenu_Defeat_Prison.class, 1, extras);
        run("click Continue");
        // Prison halves the credits with integer division, so 1001 would become 500.
        assertEquals(credits / 2, s.mCharacterModel.Credits);
        assertTrue(s.mCharacterModel.Turn > turn);
        start(CombatMenu_Defeat_Searched.class, 5, extras);
        run("click Continue");
        assertEquals(0, s.mShipModel.Hold_Weapons);
        start(CombatMenu_Defeat_Looted.class, 2, extras);
        run("click Continue");
        assertEquals(0, s.mShipModel.Hold_Lux_Rations);
        start(CombatMenu_Defeat_Disgrace.class, 3, extras);
        run("click Continue");
        assertEquals(morale - 1, s.mShipModel.ShipMorale);
        s.mDbGameAdapter.updateShip_Combat(s.mShipModel.Id, 0, 0, 4, 5, 15, 4, 0, 1); // sunk
        start(CombatMenu_Defeat_Destroyed.class, 4, extras);
        run("click Make lucky escape");
        // After a lucky escape from a sunk ship, the hull is left at 3.
        assertEquals(3, s.mShipModel.Hull);
        start(CombatMenu_Defeat_Executed.class, 5, extras);
        run("click Make lucky escape");
        assertEquals("SectorMenu", screenName());
    }

    // ---- spoils

    /** The enemy's ship as the victory screen gets it: a merchant of the rules, its hold emptied but for these metals. */
    private Object[] prize(GameActivity s, int metals) throws Exception {
        RuleModel rules = new RuleModel();
        rules.GenerateEnemyShip(0, s.mRegionModel, false, s.mCharacterModel.GameDifficult, 1);
        ShipModel prize = copy(rules.TurnCombatShip);
        // Zeroes every public field named Hold_ except those whose name continues with Maximum,
        // Hold_Metals among them, before the metals are set; each field matched must be an int for
        // setInt.
        for (Field f : ShipModel.class.getFields()) if (f.getName().matches("Hold_(?!Maximum).*")) f.setInt(prize, 0);
        prize.Hold_Metals = metals;
        return new Object[] {"ship_model_extra", s.mShipModel, "ship2_model_extra", prize, "character_model_extra",
                s.mCharacterModel, "character2_model_extra", rules.TurnCombatCaptain, "game_model_extra", null};
    }

    @Test
    public void theSpoilsAreLootedAndTheCrewPressed() throws Exception {
        GameActivity s = newCaptain("Normal");
        int metals = s.mShipModel.Hold_Metals, morale = s.mShipModel.ShipMorale;
        start(CombatMenu_Victory.class, 0, prize(s, 4));
        run("click Loot");
        run("click Timber");
        run("click +1");
        run("click Trade");
        // One unit is traded, so our hold shows metals + 1 and the prize's dock 4 - 1 = 3.
        assertEquals("" + (metals + 1), text("exchange_trade_hold_metals"));
        assertEquals("3", text("exchange_trade_dock_metals"));
        run("click Done");
        // Loot all takes the remaining 3 metals, so the hold ends up 4 above where it started.
        run("click Loot all");
        run("click Press crew");
        run("click Depart");
        assertEquals("SectorMenu", screenName());
        assertEquals(metals + 4, s.mShipModel.Hold_Metals);
        // Pressing the crew costs one point of morale.
        assertEquals(morale - 1, s.mShipModel.ShipMorale);
    }

    @Test
    public void anOverloadedShipIsNotTakenButSunkForSalvageAndALighterOneIsTaken() throws Exception {
        GameActivity s = newCaptain("Normal");
        int credits = s.mCharacterModel.Credits;
        Object[] extras = prize(s, 1000);
        start(CombatMenu_Victory.class, 0, extras);
        run("click Take ship");
        // With 1000 metals aboard the prize is overloaded, so Take ship does not even ask.
        assertNull(dialog());
        run("click Sink her");
        assertEquals("SectorMenu", screenName());
        // Sinking the prize for salvage pays credits.
        assertTrue(s.mCharacterModel.Credits > credits);
        extras = prize(s, 0);
        ShipModel taken = (ShipModel) extras[3];
        taken.Solar = 0;
        taken.Crew = 2;
        // The crew carried over is ours capped by the prize's maximum: with 30 of ours and a
        // maximum of 20, it is 20.
        int crew = Math.min(s.mShipModel.Crew, taken.Crew_Maximum);
        start(CombatMenu_Victory.class, 0, extras);
        run("click Take ship");
        run("dialog Take ship");
        // Once the ship is taken, there is nothing left to sink.
        assertTrue(!shown("combat_menu_victory_button_destroy"));
        run("click Depart");
        assertEquals(taken.ShipDisplayName, s.mShipModel.ShipDisplayName);
        assertEquals(crew, s.mShipModel.Crew);
    }

    @Test
    public void rearmingTakesThePrizesGunsAndTheNextShipOfItsClassStillHasThem() throws Exception {
        GameActivity s = newCaptain("Normal");
        RuleModel rules = new RuleModel();
        rules.GenerateEnemyShip(2, s.mRegionModel, false, s.mCharacterModel.GameDifficult, 1);
        ShipModel kind = rules.TurnCombatShip; // an entry of the rules' ship table, handed on as the battle hands it
        int guns = kind.Guns;
        // The torpedo maximum is raised to the prize's torpedo count, in the database and in the
        // model, so that rearming can take every one.
        s.mDbGameAdapter.updateShip_Max_Torp(s.mShipModel.Id, s.mShipModel.Torpedos_Maximum = kind.Torpedos); // room for them
        start(CombatMenu_Victory.class, 0, "ship_model_extra", s.mShipModel, "ship2_model_extra", kind, "character_model_extra",
                s.mCharacterModel, "character2_model_extra", rules.TurnCombatCaptain, "game_model_extra", null);
        run("click Rearm");
        run("click Depart");
        assertEquals(kind.Torpedos, s.mShipModel.Torpedos);
        // The prize's guns must still be there after rearming.
        assertEquals(guns, kind.Guns);
    }

    // ---- mutiny

    @Test
    public void aMutinyIsTalkedDownOrFought() throws Exception {
        GameActivity s = newCaptain("Normal");
        int health = s.mCharacterModel.Health, credits = s.mCharacterModel.Credits;
        start(CombatMutiny.class, 4, "character_model_extra", s.mCharacterModel, "ship_model_extra", s.mShipModel);
        // Back is pressed first; the buttons of the mutiny screen must still be there for the next
        // click.
        run("back");
        run("click Talk to the crew");
        assertEquals("SectorMenu", screenName());
        assertEquals(health - 1, s.mCharacterModel.Health);
        assertEquals(credits / 2, s.mCharacterModel.Credits);
        // Morale is derived from the halved credits: for credits of 3000, half is 1500, above
        // 1000, so morale is 3.
        assertEquals(credits / 2 > 10000 ? 5 : credits / 2 > 5000 ? 4 : credits / 2 > 1000 ? 3 : 2, s.mShipModel.ShipMorale);
        start(CombatMutiny.class, 4, "character_model_extra", s.mCharacterModel, "ship_model_extra", s.mShipModel);
        run("click Fight the mutineers");
        assertEquals("SectorMenu", screenName());
        // Fighting costs 2 or 3 health, and morale is back at 5 afterwards.
        assertTrue(s.mCharacterModel.Health == health - 2 || s.mCharacterModel.Health == health - 3);
        assertEquals(5, s.mShipModel.ShipMorale);
    }
}
