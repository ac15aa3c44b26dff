package com.syderia.games.pirates.catalog;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.pirates.models.block.event.OfficerEvent;
import com.syderia.games.pirates.models.block.trigger.DockTrigger;
import com.syderia.games.pirates.models.block.trigger.HallTrigger;
import com.syderia.games.pirates.models.block.trigger.PrinceTrigger;
import com.syderia.games.pirates.models.block.trigger.StarportTrigger;
import com.syderia.games.storyteller.catalog.IBlockCatalog;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.Event;
import com.syderia.games.storyteller.model.block.PostCondition;
import com.syderia.games.storyteller.model.block.PreCondition;
import com.syderia.games.storyteller.model.block.Trigger;
import com.syderia.games.storyteller.model.block.event.ChoiceEvent;
import com.syderia.games.storyteller.model.block.event.CinemaEvent;
import com.syderia.games.storyteller.model.block.event.DialogEvent;
import com.syderia.games.storyteller.model.block.event.DialogRandomizedEvent;
import com.syderia.games.storyteller.model.block.trigger.ChoiceTrigger;
import com.syderia.games.storyteller.model.block.trigger.CitizenTrigger;
import com.syderia.games.storyteller.model.block.trigger.RegionZoneTrigger;

import java.util.HashMap;

/**
 * All blocks, keyed by block id. A game holds the ids of its active blocks with their region; a
 * block enters the game when new-game, the map, an officer offer or another block's postcondition
 * inserts it, and most story blocks remove themselves when they run (PostCondition once).
 * <ul>
 * <li>0: the empty block that empty citizen slots point at.</li>
 * <li>1000 + citizen id: the dock and land blocks of CitizenCatalog.</li>
 * <li>198: the start of story character 4. 261 to 302: the story of character 3, which plays
 * dialog groups 1 to 43 in order; 315 (a choice, with 531 for its yes), 316 (a cinema) hang off
 * it, and 318, 320, 321 (a choice, a random dialog and a cinema on the zones of regions 7 and 3).</li>
 * <li>303, 304, 305 (inserted by the map): the officer stories of Dunedin Paz (officer 6), Nathaniel
 * Sveet (officer 5) and Galda Fenn-Tenath (officer 3), with their offers 312, 311, 313, the
 * dialogs 306 to 310 and the tavern talk 314. States 22, 23, 24 mark the officers recruited.</li>
 * </ul>
 * A zone trigger names zone 1, the one zone each region map carries.
 */
public class BlockCatalog implements IBlockCatalog {

	public final HashMap<Integer, BlockModel> myBlockModels = new HashMap<Integer, BlockModel>();

	@Override
	public BlockModel getBlockModel(int id) {
		return myBlockModels.get(id);
	}

	public BlockCatalog() {
		add(new BlockModel(0, "", new Trigger(0, 0, 0, 0), new Event(0), new PreCondition(), new PostCondition(), 0));

		for (SectorDockModel dock : SectorDockCatalog.GAME_REGIONS) {
			if (dock != null) {
				add(new BlockModel(1000 + dock.Id, dock.DisplayName, new CitizenTrigger(dock.SectorId, dock.Id, 0, 0),
						new DockEvent(dock.Id), new PreCondition(), new PostCondition(), 0));
			}
		}
		for (SectorLandModel land : SectorLandCatalog.GAME_REGIONS) {
			if (land != null) {
				add(new BlockModel(1172 + land.Id, land.DisplayName, new CitizenTrigger(land.SectorId, 172 + land.Id, 0, 0),
						new LandEvent(land.Id), new PreCondition(), new PostCondition(), 0));
			}
		}

		add(new BlockModel(198, "Imprisoned love", new RegionZoneTrigger(1, 1, 0, 0), new DialogEvent(1), new PreCondition(), new PostCondition(true, 0, 0, 0, 1), 0));

		// Story of character 3. Each block removes itself and adds the next; a block with a log
		// ends a scene and its log names where the next one is met.
		add(story(261, "Dark tidings", new RegionZoneTrigger(1, 1, 0, 0), 1, R.string.block_log_261, 262, 318));
		// Met on the way: on region 7's zone a choice whose yes (its own postcondition) brings
		// sailors' tales there, which bring a sight at sea on region 3's zone.
		add(new BlockModel(318, "A drifting boat", new RegionZoneTrigger(7, 1, 0, 0), new ChoiceEvent(318), new PreCondition(), new PostCondition(true, 0, 0, 0, 0, 320), 0));
		add(new BlockModel(320, "Sailors' tales", new RegionZoneTrigger(7, 1, 0, 0), new DialogRandomizedEvent(1), new PreCondition(), new PostCondition(true, 0, 0, 0, 0, 321), 0));
		add(new BlockModel(321, "A sight at sea", new RegionZoneTrigger(3, 1, 0, 0), new CinemaEvent(1), new PreCondition(), new PostCondition(true, 0, 0, 0, 0), 0));
		add(story(262, "Kinloch Rannoch", new DockTrigger(1, 1, 0, 0), 2, 0, 263));
		add(story(263, "Whispers in the tavern", new HallTrigger(1, 1, 0, 0), 3, R.string.block_log_263, 264, 315));
		add(story(264, "The Glencoe docks", new DockTrigger(1, 3, 0, 0), 4, R.string.block_log_264, 265));
		add(story(265, "Gravelines", new DockTrigger(1, 4, 0, 0), 5, 0, 266));
		add(story(266, "A drink with Kezar", new HallTrigger(1, 4, 0, 0), 6, 0, 267));
		add(story(267, "The Badger Queen", new PrinceTrigger(1, 4, 0, 0), 7, 0, 268));
		add(story(268, "The harbour master", new StarportTrigger(1, 4, 0, 0), 8, R.string.block_log_268, 269));
		add(story(269, "Wreckage", new RegionZoneTrigger(2, 1, 0, 0), 9, R.string.block_log_269, 270));
		add(story(270, "Survivors at Tayport", new DockTrigger(2, 8, 0, 0), 10, R.string.block_log_270, 271));
		add(story(271, "Nairn", new DockTrigger(2, 12, 0, 0), 11, 0, 272));
		add(story(272, "Questions at the tavern", new HallTrigger(2, 12, 0, 0), 12, R.string.block_log_272, 273));
		add(story(273, "Lamarosa", new DockTrigger(7, 19, 0, 0), 13, 0, 274));
		add(story(274, "A quiet word", new HallTrigger(7, 19, 0, 0), 14, 0, 275));
		add(story(275, "The Duke of Lamarosa", new PrinceTrigger(7, 19, 0, 0), 15, R.string.block_log_275, 276));
		add(story(276, "Inverary", new DockTrigger(7, 21, 0, 0), 16, 0, 277));
		add(story(277, "The mage", new HallTrigger(7, 21, 0, 0), 17, R.string.block_log_277, 278));
		add(story(278, "Havenborough", new DockTrigger(8, 25, 0, 0), 18, 0, 279));
		add(story(279, "Alone at the bar", new HallTrigger(8, 25, 0, 0), 19, 0, 280));
		add(story(280, "Uncle Greaven", new PrinceTrigger(8, 25, 0, 0), 20, R.string.block_log_280, 281));
		add(story(281, "Fort Montpellier", new DockTrigger(8, 26, 0, 0), 21, 0, 282));
		add(story(282, "A letter", new HallTrigger(8, 26, 0, 0), 22, 0, 283));
		add(story(283, "The shipwrights", new StarportTrigger(8, 26, 0, 0), 23, R.string.block_log_283, 284));
		add(story(284, "Sten Nevis", new DockTrigger(9, 29, 0, 0), 24, 0, 285));
		add(story(285, "Kezar keeps watch", new HallTrigger(9, 29, 0, 0), 25, 0, 286));
		add(story(286, "WarLord Logen", new PrinceTrigger(9, 29, 0, 0), 27, R.string.block_log_286, 287));
		add(story(287, "Snowdownia", new DockTrigger(9, 31, 0, 0), 28, 0, 288));
		add(story(288, "Greaven's news", new HallTrigger(9, 31, 0, 0), 29, R.string.block_log_288, 289));
		add(story(289, "A fishing boat", new RegionZoneTrigger(9, 1, 0, 0), 30, R.string.block_log_289, 290));
		add(story(290, "A bottle at sea", new RegionZoneTrigger(13, 1, 0, 0), 31, R.string.block_log_290, 291));
		add(story(291, "Agualonga", new DockTrigger(15, 37, 0, 0), 32, 0, 292));
		add(story(292, "The mage returns", new HallTrigger(15, 37, 0, 0), 33, R.string.block_log_292, 293));
		add(story(293, "A patrol", new RegionZoneTrigger(15, 1, 0, 0), 34, R.string.block_log_293, 294));
		add(story(294, "The mage's sign", new RegionZoneTrigger(14, 1, 0, 0), 35, R.string.block_log_294, 295));
		add(story(295, "Lanark", new DockTrigger(7, 122, 0, 0), 36, 0, 296));
		add(story(296, "Among buccaneers", new HallTrigger(7, 122, 0, 0), 37, R.string.block_log_296, 297));
		add(story(297, "Dubrovnik", new DockTrigger(9, 127, 0, 0), 38, 0, 298));
		add(story(298, "The pirate's price", new HallTrigger(9, 127, 0, 0), 39, R.string.block_log_298, 299));
		add(story(299, "The hidden ship", new RegionZoneTrigger(8, 1, 0, 0), 40, R.string.block_log_299, 300));
		add(story(300, "Homecoming", new DockTrigger(1, 1, 0, 0), 41, 0, 301));
		add(story(301, "Kezar's toast", new HallTrigger(1, 1, 0, 0), 42, 0, 302));
		add(new BlockModel(302, "The Duke's thanks", new PrinceTrigger(1, 1, 0, 0), new DialogEvent(43), new PreCondition(), new PostCondition(true, 0, 0, 5000, 1), 0));

		add(new BlockModel(315, "A favour asked", new HallTrigger(1, 1, 0, 0), new ChoiceEvent(1), new PreCondition(), new PostCondition(true, 0, 0, 0, 0), 0));
		// The yes of ChoiceCatalog's choice 1: a pass for the harbour master (item 1).
		add(new BlockModel(531, "The favour done", new ChoiceTrigger(1, 1, 0, 0), new DialogEvent(2), new PreCondition(), new PostCondition(false, 0, 1, 0, 0, 316), 0));
		add(new BlockModel(316, "The harbour master's briefing", new StarportTrigger(1, 1, 0, 0), new CinemaEvent(1), new PreCondition(0, 0, 1, 0, 0), new PostCondition(true, 0, 0, 0, 0), 0));

		// Officers. 303, 304 and 305 are inserted again at every map start, so their own state
		// keeps them from running twice. Sveet is not offered to a game played as Sveet (character 3).
		add(new BlockModel(304, "Sailors' gossip", new HallTrigger(2, 9, 0, 0), new DialogEvent(53), new PreCondition(0, 304, 0, 0, -3), new PostCondition(true, 304, 0, 0, 0, 306), R.string.block_log_304));
		add(new BlockModel(306, "The merchant prince", new HallTrigger(2, 9, 0, 0), new DialogEvent(54), new PreCondition(0, 22, 0, 0, -3), new PostCondition(true, 0, 0, 0, 1, 311, 309), R.string.block_log_306));
		add(new BlockModel(311, "Nathaniel Sveet", new HallTrigger(2, 9, 0, 0), new OfficerEvent(5), new PreCondition(0, 22, 0, 1, -3), new PostCondition(true, 0, 0, 0, 0), R.string.block_log_311));
		add(new BlockModel(309, "Sveet's story", new HallTrigger(2, 9, 0, 0), new DialogEvent(55), new PreCondition(22, 0, 0, 0, 0), new PostCondition(true, 0, 0, 0, 1), R.string.block_log_309));
		add(new BlockModel(303, "A fast talker", new HallTrigger(15, 38, 0, 0), new DialogEvent(56), new PreCondition(0, 303, 0, 0, 0), new PostCondition(true, 303, 0, 0, 0, 312, 307, 314), R.string.block_log_303));
		add(new BlockModel(312, "Dunedin Paz", new HallTrigger(15, 38, 0, 0), new OfficerEvent(6), new PreCondition(0, 23, 0, 1, 0), new PostCondition(true, 0, 0, 0, 0), R.string.block_log_312));
		add(new BlockModel(307, "Paz settles in", new HallTrigger(15, 38, 0, 0), new DialogEvent(57), new PreCondition(23, 0, 0, 0, 0), new PostCondition(true, 0, 0, 0, 1), 0));
		add(new BlockModel(314, "Tavern talk", new HallTrigger(15, 38, 0, 0), new DialogRandomizedEvent(1), new PreCondition(), new PostCondition(), 0));
		add(new BlockModel(305, "Tales of the Sea Wolf", new HallTrigger(29, 89, 0, 0), new DialogEvent(58), new PreCondition(0, 305, 0, 0, 0), new PostCondition(true, 305, 0, 0, 0, 308), R.string.block_log_305));
		add(new BlockModel(308, "The Sea Wolf's trail", new HallTrigger(5, 18, 0, 0), new DialogEvent(59), new PreCondition(0, 24, 0, 0, 0), new PostCondition(true, 0, 0, 0, 0, 310), 0));
		add(new BlockModel(310, "The Sea Wolf", new HallTrigger(5, 18, 0, 0), new DialogEvent(60), new PreCondition(0, 24, 0, 0, 0), new PostCondition(true, 0, 0, 0, 1, 313), 0));
		add(new BlockModel(313, "Galda Fenn-Tenath", new HallTrigger(5, 18, 0, 0), new OfficerEvent(3), new PreCondition(0, 24, 0, 1, 0), new PostCondition(true, 0, 0, 0, 0), R.string.block_log_313));
	}

	/** A story block of character 3: it plays a dialog group, removes itself and adds the next blocks. */
	private static BlockModel story(int id, String name, Trigger trigger, int group, int logId, int... next) {
		return new BlockModel(id, name, trigger, new DialogEvent(group), new PreCondition(),
				new PostCondition(true, 0, 0, 0, logId != 0 ? 1 : 0, next), logId);
	}

	private void add(BlockModel block) {
		myBlockModels.put(block.Id, block);
	}
}
