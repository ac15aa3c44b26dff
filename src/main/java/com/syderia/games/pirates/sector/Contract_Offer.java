/*
 * Generates a random contract (commission) offer for the docked character and lets them accept or
 * refuse it. onCreate reads the dock, character and region from the intent extras, opens the
 * database and loads the character's rank. populateData then calls setupJob repeatedly until one
 * attempt yields a usable contract, and writes its description, destination, sailing days,
 * payment, deadline and reputation into the layout. setupJob fills the shared fields mContract,
 * mTargetRegionModel, mTargetRegionModelMeta and tRank, which populateData and the Accept handler
 * read afterwards. Accept stores the contract and a job-take score; Reject, Cancel and Back store
 * a job-reject score; each of these finishes with RESULT_OK.
 */
package com.syderia.games.pirates.sector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.catalog.PirateTileSetCatalog;
import com.syderia.games.pirates.catalog.SectorDockCatalog;
import com.syderia.games.pirates.catalog.SectorLandCatalog;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.ContractModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.SectorLandModel;
import com.syderia.games.pirates.status.StatusMenuCharacterTab;
import com.syderia.games.pirates.util.DateUtil;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.MathUtil;
import com.syderia.games.storyteller.viewmodel.RegionViewModel;

import java.util.ArrayList;

/**
 * Relies on fields inherited from SectorMenuBase (mGame, rCat, mRankModel, mRegionModelMeta,
 * mDbGameAdapter, mImageManager) that must be ready before populateData runs.
 */
public class Contract_Offer extends SectorMenuBase {
    /**
     * Dock and land catalogs are re-indexed on each setupJob attempt; their IDX_GROUP maps a
     * sector id to a list of indexes into the catalog's GAME_REGIONS array.
     */
    private final SectorDockCatalog sDock = new SectorDockCatalog();
    private final SectorLandCatalog sLad = new SectorLandCatalog();
    /**
     * Replaced by a new object on every setupJob attempt, so only the last successful attempt is
     * displayed and saved on Accept.
     */
    private ContractModel mContract;
    /**
     * Region model and metadata of the contract's target sector, looked up near the end of
     * setupJob after SectorId is final.
     */
    private RegionModel mTargetRegionModel;
    private RegionMetadataModel mTargetRegionModelMeta;
    /**
     * Set from the "hard_case" and "purple_rain" extras; they raise the payment bonus, and hard
     * takes precedence when both are true.
     */
    private boolean mOfferHardContracts;
    private boolean mOfferSpyContracts;
    /**
     * Character's rank with the hostile empire, used for the reputation sentence and for
     * downgrading Castle and Docks jobs to the Tavern.
     */
    private RankModel tRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contract_offer);

        // getExtras must return a bundle with the three serialized models, because they are
        // dereferenced unconditionally below.
        Bundle b = getIntent().getExtras();
        mSectorDockModel = (SectorDockModel) b.getSerializable("dock_model_extra");
        mCharacterModel = (GameCharacterModel) b.getSerializable("character_model_extra");
        mRegionModel = (RegionModel) b.getSerializable("sector_model_extra");

        mOfferHardContracts = b.getBoolean("hard_case", false);
        mOfferSpyContracts = b.getBoolean("purple_rain", false);

        // The database must be connected before populateRankFromDock and populateData, because
        // setupJob queries mDbGameAdapter and reads mRankModel.
        connectDatabase();
        populateRankFromDock();

        // populateData fills mContract, which the Accept listener registered by bindButtons saves
        // when clicked.
        populateData();
        bindButtons();

    }


    @Override
    protected void populateData() {
        // Retries until setupJob returns true; each rejected attempt's partial contract is
        // discarded, and the loop has no attempt limit.
        boolean noContract = true;
        while (noContract) {
            if (setupJob())
                noContract = false;
        }


        StringBuffer txt = new StringBuffer();
        txt.append("A commission to ");

        // The body text is chosen by the (ContractAction, ContractType) pair: the texts read as
        // actions 0 beach/wilderness, 1 Castle, 2 Tavern, 3 Docks and 4 deep sea, and types 0
        // cargo, 1 execution, 2 letter, 3 capture and 4 passengers. For example, action 2 with
        // type 1 gives the Tavern execution text.
        if (mContract.ContractAction == 0 && mContract.ContractType == 3) {

            txt.append("find the criminal spy hiding in the wilderness near this remote beach. He must be captured!\n\nDo not kill him or destroy his ship as he must come before a judge.  Rest assured, a noose waits for his neck.  Be warned, enemy Knights may try to stop you.");
        } else if (mContract.ContractAction == 0 && mContract.ContractType == 0) {

            txt.append("Haul this cargo to our allies operating who will be waiting just inland of the beach. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        } else if (mContract.ContractAction == 0 && mContract.ContractType == 1) {

            txt.append("execute this enemy of the faction who is hiding somewhere in the wilderness near the beach. When you locate this criminal, kill him and burn his ship.  Leave no survivors, we must send a message to those who think they can cross us.");
        } else if (mContract.ContractAction == 0 && mContract.ContractType == 2) {

            txt.append("Deliver this sealed letter to officers on the who will be waiting just inland of the beach. \n\nDo not allow it to fall into the wrong hands!");
        } else if (mContract.ContractAction == 0 && mContract.ContractType == 4) {

            txt.append("provide these distinguished passengers (who will board your ship immediately) safe passage to the wilderness near the beach.  Do not worry, they are prepared for their next step once they arrive.  Be warned, enemy Navy ships may try to stop you.");
        } else if (mContract.ContractAction == 2 && mContract.ContractType == 3) {

            txt.append("locate this wanted criminal at the Tavern and capture the dangerous enemy captain -- we must bring him to the judge who will send him to the gallows. Do not kill him or destroy his ship -- he must stand trial! Be warned, enemy Knights may try to stop you.");
        } else if (mContract.ContractAction == 2 && mContract.ContractType == 0) {

            txt.append("Haul this cargo to our officers operating at the Tavern. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        } else if (mContract.ContractAction == 2 && mContract.ContractType == 1) {

            txt.append("execute this enemy of the faction who is hiding at the Tavern. Locate his ship and burn it. Hang the criminal and maroon his crew.");
        } else if (mContract.ContractAction == 2 && mContract.ContractType == 2) {

            txt.append("Deliver this letter to my operatives at the Tavern. \n\nDo not allow it to fall into the wrong hands!");
        } else if (mContract.ContractAction == 2 && mContract.ContractType == 4) {

            txt.append("take these esteemed passengers (who will board your ship immediately) and protect them on their journey across the sea. They are in dire need of safe transport. The will meet their sponsor at the Tavern. Be warned, enemy Knights may try to stop you.");
        } else if (mContract.ContractAction == 1 && mContract.ContractType == 3) {

            txt.append("find the wanted criminal who hides among the citizens of this distant port. He must be captured and tried for his crimes!\n\nLocate the fugative at the Castle. Do not kill him or destroy his ship -- he must stand trial!");
        } else if (mContract.ContractAction == 1 && mContract.ContractType == 0) {

            txt.append("Haul this cargo to officers operating within the Castle. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        } else if (mContract.ContractAction == 1 && mContract.ContractType == 1) {

            txt.append("execute this enemy of the faction who is hiding at the Castle. \n\nFollow him to his ship. Hang him and burn his Ship. Such enemys of the faction must be executed.");
        } else if (mContract.ContractAction == 1 && mContract.ContractType == 2) {

            txt.append("Travel quickly and deliver this letter to officers operating at the Castle. \n\nThey are awaiting the information you carry.");
        } else if (mContract.ContractAction == 1 && mContract.ContractType == 4) {

            txt.append("take these distinguished allies (who will board your ship immediately) and provide them safe sea transport to the Castle -- they will take care of the rest.  Be warned, enemy Knights may try to stop you.");
        } else if (mContract.ContractAction == 4 && mContract.ContractType == 3) {

            txt.append("locate this criminal spy hiding somewhere at sea. He must be captured!\n\nDo not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you by protecting him.");
        } else if (mContract.ContractAction == 4 && mContract.ContractType == 0) {

            txt.append("Haul this cargo to officers operating in the deep sea. They are waiting for you. \n\nBe careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        } else if (mContract.ContractAction == 4 && mContract.ContractType == 1) {

            txt.append("execute this enemy of the faction who is hiding in the deep sea. Track down this fugative and kill him and burn his ship.  Leave no survivors.");
        } else if (mContract.ContractAction == 4 && mContract.ContractType == 2) {

            txt.append("Deliver this letter to officers operating in the deep sea. \n\nDo not allow it to fall into the wrong hands!");
        } else if (mContract.ContractAction == 4 && mContract.ContractType == 4) {

            txt.append("take these distinguished passengers (who will board your ship immediately) and protect them on their sea voyage. They are in dire need of safe ocean transport to a small unmapped reef, where they will meet a friendly Captain. Be warned, enemy Navy ships may try to stop you.");
        } else if (mContract.ContractAction == 3 && mContract.ContractType == 3) {

            txt.append("locate this criminal at the Docks. Capture this dangerous fugitive and bring him to our Justice. Do not kill him or destroy his ship as he must stand trial! Be warned, enemy Knights may try to stop you.");
        } else if (mContract.ContractAction == 3 && mContract.ContractType == 0) {

            txt.append("Haul this cargo to our officers operating at the Docks. They will be waiting for you. Be careful with this package. \n\nThis is private cargo, do not tamper with it -- or allow it to be opened during a search of your ship -- as our officers will know and the Commission will be considered a failure.");
        } else if (mContract.ContractAction == 3 && mContract.ContractType == 1) {

            txt.append("execute this enemy of the faction who is hiding at the town Docks. Follow him to his ship. Kill him and burn his Ship. Send this bloody message to people who think they can cross us.");
        } else if (mContract.ContractAction == 3 && mContract.ContractType == 2) {

            txt.append("Deliver this letter to officers operating at the Docks. \n\nDo not allow it to fall into the wrong hands!");
        } else if (mContract.ContractAction == 3 && mContract.ContractType == 4) {

            txt.append("please assist us by providing our honored guests (who will board your ship immediately) safe ocean transport to the Docks where they will meet more legitimate transportation for the final leg.");
        } else if (mContract.ContractAction == 6) {

            // Actions 6 (blockade) and 5 (surveillance) use one text regardless of ContractType.
            txt.append("Blockade this critical location and put a stop to the progress of our enemies. Our officers are operating in the area and they will signal you when the Blockade has been successful. We need a sustained effort! Do not give up!");
        } else if (mContract.ContractAction == 5) {

            txt.append("Perform careful surveillance of this location and determine once and for all what they are up to. Once you have uncovered sufficient maps and journals to prove the scope of their operations you will be able to consider this Commission a success. Do not give up!");
        } else if (mContract.ContractAction == 7) {
            // Actions 7, 9 and 10 append only a short label instead of a full description.
            txt.append("Stash");
        } else if (mContract.ContractAction == 6) {
            txt.append("Smuggle");
        } else if (mContract.ContractAction == 9) {
            txt.append("Bounty Hunter");
        } else if (mContract.ContractAction == 10) {
            txt.append("Artifact Quest");
        }

        // Sailing days come from the 36-sector grid distance between the current region and the
        // target sector: (grid + 1) * 30, so a grid value of 2 gives 90 days. This value is used
        // only in the sentence below.
        double dDistance = (MathUtil.calculate36grid(mGame.RegionId, (int) mContract.SectorId) + 1) * 30D;
        int iDistance = (int) dDistance;
        // Dock-based actions 1, 2 and 3 name the chosen dock and its sector; every other action
        // says "the deep sea". Both forms take the coordinates from the target sector's
        // SectorX/SectorY metadata.
        if (mContract.ContractAction == 2 || mContract.ContractAction == 1 || mContract.ContractAction == 3)
            txt.append(String.format("\n\nWe must sail to %s %s and be watchful, for %s may attempt to stop us from completing the Commission.", SectorDockCatalog.GAME_REGIONS[mContract.SectorDockId].DisplayName + " in " + mContract.SectorName, Common.CalculatePlayerCoordinates(rCat.REGION_METADATA[(int) mContract.SectorId].SectorX, rCat.REGION_METADATA[(int) mContract.SectorId].SectorY), mContract.HostileEmpireName));
        else
            txt.append(String.format("\n\nWe must sail to %s %s and be watchful, for %s may attempt to stop us from completing the Commission.", "the deep sea in " + mContract.SectorName, Common.CalculatePlayerCoordinates(rCat.REGION_METADATA[(int) mContract.SectorId].SectorX, rCat.REGION_METADATA[(int) mContract.SectorId].SectorY), mContract.HostileEmpireName));
        // %d requires an integer, which is why dDistance is truncated to iDistance first.
        txt.append(String.format("\n\nWith the wind, we are %d days of sailing from the destination.", iDistance));
        String sPay = Common.CalculateSpaceCurrency(mContract.Payment);
        // The deadline shown is the number of turns left, LastTurn minus the current Turn,
        // formatted as a game-time span.
        String sDate = DateUtil.calculateGameDateSocial(mContract.LastTurn - mCharacterModel.Turn);
        txt.append(String.format("\n\nWe can offer to pay you %s, however this Commission must be completed within %s or there will be no payment.", sPay, sDate));
        // The reputation sentence appears only when the hostile empire id is non-zero, and it uses
        // the tRank set by the last successful setupJob.
        if (mContract.HostileEmpireId != 0) {
            txt.append(String.format("\n\nThe target of the commission, %s, knows us as a %s and our reputation is %d.", mContract.HostileEmpireName, MessageModel.FormatRepTitle(tRank.Rep), tRank.Rep));
        }

        TextView txtAd = (TextView) findViewById(R.id.contract_offer_desc);
        txtAd.setText(txt.toString());
        ImageView imgIcon = (ImageView) findViewById(R.id.status_display_sector_flag);
        // The header flag belongs to the empire of the dock issuing the offer, not the contract's
        // target.
        imgIcon.setImageBitmap(mImageManager.getBitmap(this, Common.IconHelper.GetFlagIcon(mSectorDockModel.EmpireId, getResources())));

        // set display header
        TextView tEventText = (TextView) findViewById(R.id.sector_menu_docked_display_name);
        // The header shows the dock name and the current game date on the next line.
        String region = mSectorDockModel.DisplayName + " " + "\n" + Common.CalculateCurrentDisplayDate(mCharacterModel.Turn) + " ";
        tEventText.setText(region);

        // check if too many contracts...
        long count = mDbGameAdapter.count_CharacterContracts(mCharacterModel.Id);
        // With 5 or more active contracts, Accept is disabled and the warning text is shown; at 4
        // the button stays enabled. Reject and Cancel still work either way.
        if (count >= 5) {
            ((Button) findViewById(R.id.contract_accept_button)).setEnabled(false);
            tEventText = (TextView) findViewById(R.id.contract_toomany_desc);
            tEventText.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds one random contract into mContract. Returns false when the rolled target is unusable:
     * no dock or land in the sector, the current dock, a same-empire dock on a coin flip, a
     * non-sea sector for a deep-sea job, or an elite-only sector for a non-elite character. On
     * success, payment and deadline are computed from a bonus multiplier and the distance.
     */
    private boolean setupJob() {
        mContract = new ContractModel();
        // The type is drawn from 0..4.
        mContract.ContractType = Common.TheDice.nextInt(5);
        // Each of the three branches draws the action from 0..4.
        if (mOfferHardContracts) {
            mContract.ContractAction = Common.TheDice.nextInt(5);
        } else if (mOfferSpyContracts) {
            mContract.ContractAction = Common.TheDice.nextInt(5);
        } else {
            mContract.ContractAction = Common.TheDice.nextInt(5);
        }

        // Blockade (6) requires Rank of at least 1 and surveillance (5) requires Edict of at least
        // 1; otherwise the action becomes deep sea (4).
        if (mContract.ContractAction == 6 && mRankModel.Rank < 1)
            mContract.ContractAction = 4;
        if (mContract.ContractAction == 5 && mRankModel.Edict < 1)
            mContract.ContractAction = 4;
        // Early in the game, execution is replaced before turn 13 and capture before turn 25, both
        // by the letter type (2).
        if (mCharacterModel.Turn < 13 && mContract.ContractType == 1)
            mContract.ContractType = 2;
        if (mCharacterModel.Turn < 25 && mContract.ContractType == 3)
            mContract.ContractType = 2;

        // This runs after the turn gates, so from turn 25 onward a capture without an Edict
        // becomes an execution; that is safe because turn 25 is already past the turn-13 execution
        // gate.
        if (mContract.ContractType == 3 && mRankModel.Edict == 0)
            mContract.ContractType = 1;
        // Action 0 is remapped to deep sea (4) before the target is chosen.
        if (mContract.ContractAction == 0)
            mContract.ContractAction = 4;

        // Multiplier applied to the random base payment; the sections below add to or subtract
        // from it.
        double bonus = 1.0D;
        int sectorId = mGame.RegionId;
        // Each target-picking branch below overwrites SectorId.
        mContract.SectorId = 0;

        if (mContract.ContractAction == 1 || mContract.ContractAction == 2 || mContract.ContractAction == 3 || mContract.ContractAction == 0) {
            // dock/land based job.
            sectorId = mGame.RegionId;
            // Offsets 0 to 3 move the target to the south, north, east or west neighbour when that
            // neighbour id is positive; offset 4 or a missing neighbour keeps the current region.
            int offset = Common.TheDice.nextInt(5);
            switch (offset) {
                case 0:
                    if (mRegionModel.mSouth > 0)
                        sectorId = mRegionModel.mSouth;
                    break;
                case 1:
                    if (mRegionModel.mNorth > 0)
                        sectorId = mRegionModel.mNorth;
                    break;
                case 2:
                    if (mRegionModel.mEast > 0)
                        sectorId = mRegionModel.mEast;
                    break;
                case 3:
                    if (mRegionModel.mWest > 0)
                        sectorId = mRegionModel.mWest;
                    break;
                default:
                    break;
            }
            // Land jobs pick a random land in the chosen sector and fail if the sector has no
            // lands indexed.
            if (mContract.ContractAction == 0) {
                sLad.indexLands();
                if (sLad.IDX_GROUP.containsKey(sectorId)) {
                    if (sLad.IDX_GROUP.get(sectorId).size() > 0) {
                        // Picks a random position in the sector's index list, then uses the stored
                        // catalog index to fetch the land model.
                        SectorLandModel lad = SectorLandCatalog.GAME_REGIONS[sLad.IDX_GROUP.get(sectorId).get(Common.TheDice.nextInt(sLad.IDX_GROUP.get(sectorId).size()))];
                        mContract.SectorLandId = lad.Id;
                        mContract.SectorId = lad.SectorId;
                    } else
                        return false;
                } else
                    return false;
            } else {
                // Dock jobs pick a random dock in the chosen sector in the same way and fail if
                // none exist.
                sDock.indexDocks();
                if (sDock.IDX_GROUP.containsKey(sectorId)) {
                    if (sDock.IDX_GROUP.get(sectorId).size() > 0) {
                        SectorDockModel dock = SectorDockCatalog.GAME_REGIONS[sDock.IDX_GROUP.get(sectorId).get(Common.TheDice.nextInt(sDock.IDX_GROUP.get(sectorId).size()))];
                        mContract.SectorDockId = dock.Id;
                        mContract.SectorId = dock.SectorId;
                        // the target dock must not be the current one
                        if (mContract.SectorDockId == mSectorDockModel.Id)
                            return false;

                        // docks of the same empire are rejected half of the time
                        if (MathUtil.RND.nextBoolean()) {
                            // Combined with the coin flip above, a dock of the same empire as the
                            // issuing dock passes only half the time.
                            if (mSectorDockModel.EmpireId == dock.EmpireId)
                                return false;
                        }

                        // difficulty check
                        if (dock.PrinceRating < 1 && mContract.ContractAction == 1)
                            mContract.ContractAction = 2;

                    } else
                        return false;
                } else
                    return false;
            }
        } else if (mContract.ContractAction == 4) {
            // deepwater intercept job
            sectorId = mGame.RegionId;
            // Deep-sea jobs choose the neighbouring or current sector with the same five-way roll
            // as dock jobs.
            int offset = Common.TheDice.nextInt(5);
            switch (offset) {
                case 0:
                    if (mRegionModel.mSouth > 0)
                        sectorId = mRegionModel.mSouth;
                    break;
                case 1:
                    if (mRegionModel.mNorth > 0)
                        sectorId = mRegionModel.mNorth;
                    break;
                case 2:
                    if (mRegionModel.mEast > 0)
                        sectorId = mRegionModel.mEast;
                    break;
                case 3:
                    if (mRegionModel.mWest > 0)
                        sectorId = mRegionModel.mWest;
                    break;
                default:
                    break;
            }

            // Sectors with SectorTypeId 0 are rejected for deep-sea jobs.
            if (rCat.REGION_METADATA[sectorId].SectorTypeId == 0)
                return false;

            mContract.SectorId = sectorId;
            // Tile coordinates fall in 3..57, keeping a margin of 3 tiles from the low edge.
            mContract.SectorTileX = Common.TheDice.nextInt(55) + 3;
            mContract.SectorTileY = Common.TheDice.nextInt(55) + 3;
            // Deep-sea jobs add 0.6 to the multiplier.
            bonus += 0.6D;

            // Ensure the init pos is not land
            RegionModel regionModel = rCat.GAME_REGIONS[(int) mContract.SectorId];
            // Loads the target sector's map only to query tile elevation. Elevation 4 counts as
            // land, and the coordinates are rerolled until a tile with another elevation is drawn.
            RegionViewModel viewModel = new RegionViewModel(this, regionModel.mTmx, new ArrayList<>(), new PirateTileSetCatalog(), false, mImageManager);
            while (viewModel.GetElevation(mContract.SectorTileX, mContract.SectorTileY) == 4) {
                mContract.SectorTileX = Common.TheDice.nextInt(55) + 3;
                mContract.SectorTileY = Common.TheDice.nextInt(55) + 3;
            }
        } else if (mContract.ContractAction == 5) {
            // dock/land based job with quest....
            SectorDockModel dock = SectorDockCatalog.GAME_REGIONS[Common.TheDice.nextInt(SectorDockCatalog.GAME_REGIONS.length)];
            mContract.SectorDockId = dock.Id;
            mContract.SectorId = dock.SectorId;
            mContract.SectorId = Common.TheDice.nextInt(36) + 1;
            // Removes falls in 1..(8 - GameDifficult); difficulty 2 gives 1..6. GameDifficult must
            // stay below 8 so the bound passed to nextInt is positive.
            mContract.Removes = Common.TheDice.nextInt(8 - mCharacterModel.GameDifficult) + 1;
        } else if (mContract.ContractAction == 6) {
            // dock/land based job with removes....
            SectorDockModel dock = SectorDockCatalog.GAME_REGIONS[Common.TheDice.nextInt(SectorDockCatalog.GAME_REGIONS.length)];
            // Blockade jobs pick a random dock anywhere and keep that dock's sector.
            mContract.SectorDockId = dock.Id;
            mContract.SectorId = dock.SectorId;
            mContract.Removes = Common.TheDice.nextInt(8 - mCharacterModel.GameDifficult) + 1;
        }

        // An issuing dock with empire 0 gives the contract a random empire in
        // 1..NUMBER_OF_EMPIRES; otherwise the contract belongs to the dock's empire.
        if (mSectorDockModel.EmpireId == 0) {
            mContract.EmpireId = Common.TheDice.nextInt(Codes.NUMBER_OF_EMPIRES) + 1;
        } else {
            mContract.EmpireId = mSectorDockModel.EmpireId;
        }

        // skip elite
        mTargetRegionModel = rCat.GAME_REGIONS[(int) mContract.SectorId];
        mTargetRegionModelMeta = rCat.REGION_METADATA[(int) mContract.SectorId];
        // The hostile empire starts as the target region's zone and is rerolled below if it
        // matches the dock's empire or the issuing empire.
        mContract.HostileEmpireId = mTargetRegionModel.mZone;

        // Elite-only target sectors are offered only to elite characters; other characters reroll.
        if (mTargetRegionModelMeta.EliteOnly == 1) {
            if (!isElite())
                return false;
        }

        while (mContract.HostileEmpireId == mSectorDockModel.EmpireId || mContract.HostileEmpireId == mContract.EmpireId) {
            // Rerolls in 0..6 until the result differs from the dock's empire and the issuing empire.
            mContract.HostileEmpireId = MathUtil.RND.nextInt(7);
        }
        // If the hostile empire id has no row in the empire table, the cursor is empty and the
        // name defaults to "Buccaneers". The cursor is closed either way.
        Cursor cEmpires = mDbGameAdapter.fetchEmpire(mContract.HostileEmpireId);
        if (cEmpires.isAfterLast()) {
            mContract.HostileEmpireName = "Buccaneers";
        } else {
            mContract.HostileEmpireName = cEmpires.getString(cEmpires.getColumnIndexOrThrow("empire_display_name"));
        }
        cEmpires.close();

        // A non-zero hostile empire reads the stored rank row. Id 0 builds a rank from the
        // character and the current region's zone instead.
        if (mContract.HostileEmpireId != 0) {
            Cursor cRank = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mContract.HostileEmpireId);
            tRank = new RankModel(cRank);
            cRank.close();
        } else {
            tRank = new RankModel(mCharacterModel.Id, mRegionModel.mZone);
        }

        // Poor standing with the target moves the job to the Tavern: below -30 for Castle jobs and
        // below -10 for Docks jobs. A reputation of -20 keeps a Castle job but moves a Docks job.
        if (tRank.Rep < -30 && mContract.ContractAction == 1) {
            mContract.ContractAction = 2;
        } else if (tRank.Rep < -10 && mContract.ContractAction == 3) {
            mContract.ContractAction = 2;
        }

        // Only the first matching branch adds to the multiplier, checked by action first and then
        // by type; letters (type 2) get nothing here. For example, a capture with Edict 1 adds 3.9
        // + 1.9 = 5.8, giving 6.8 for a dock job.
        if (mContract.ContractAction == 6) {
            bonus += 4.9D;
            if (mRankModel.Edict == 1)
                bonus += 1.4D;
            if (mRankModel.Rank > 1)
                bonus += 0.3D;
            if (mRankModel.Rank > 3)
                bonus += 0.4D;
        } else if (mContract.ContractAction == 5) {
            bonus += 4.25D;
            if (mRankModel.Edict == 1)
                bonus += 1.4D;
        } else if (mContract.ContractType == 3) {
            bonus += 3.9D;
            if (mRankModel.Edict == 1)
                bonus += 1.9D;
        } else if (mContract.ContractType == 1) {
            bonus += 2.45D;
            if (mRankModel.Edict == 1)
                bonus += 1.4D;
        } else if (mContract.ContractType == 4) {
            bonus += 0.45D;
            if (mRankModel.Rank > 1)
                bonus += 0.3D;
        } else if (mContract.ContractType == 0) {
            bonus += 0.35D;
            if (mRankModel.Permit == 1)
                bonus += 0.4D;
        }

        // Hard offers add 1.35 and spy offers 0.85; hard wins when both flags are set.
        if (mOfferHardContracts) {
            bonus += 1.35D;
        } else if (mOfferSpyContracts) {
            bonus += 0.85D;
        }

        if (mContract.EmpireId == 0)
            bonus -= 1.45D;

        // Each removal adds half a point, so longer blockade and surveillance jobs pay more.
        if (mContract.Removes > 0)
            bonus += mContract.Removes / 2;

        // The character's rank with the issuing empire also scales the pay; when no row exists, a
        // zeroed rank is used.
        Cursor cRank = mDbGameAdapter.fetchCharacterRank(mCharacterModel.Id, mContract.EmpireId);
        RankModel rank;
        if (!cRank.isAfterLast()) {
            rank = new RankModel(cRank);
        } else {
            rank = new RankModel(mCharacterModel.Id, (int) mContract.EmpireId, 0, 0, 0, 0);
        }
        cRank.close();

        // Rank and reputation add one point per 50, character level one per 4 and difficulty one
        // per 3.
        bonus += rank.Rank / 50;
        bonus += rank.Rep / 50;
        bonus += (mCharacterModel.CharacterLevel() / 4);
        bonus += (mCharacterModel.GameDifficult / 3);

        MathUtil.calculate36grid(mGame.RegionId, (int) mContract.SectorId);
        double distance = 0.0D;
        if (distance == 0) {
            // Tile distance between the contract tile and the character's tile, divided by 60;
            // tiles (3,3) and (33,43) are 50 apart, giving about 0.83.
            distance = MathUtil.distance(new CoordModel(mContract.SectorTileX, mContract.SectorTileY), new CoordModel(mGame.TileX, mGame.TileY)) / 60.0D;
        }
        // Distance adds quadratically; a distance of 2 adds 4 / 20 = 0.2.
        bonus += ((distance * distance) / 20.0D);

        // start contract-------------------------------
        mContract.Payment = (int) ((Common.TheDice.nextInt(1000) + Common.TheDice.nextInt(500) + Common.TheDice.nextInt(500) + 200) * bonus);
        // Small payments are raised by 450; a payment of 300 becomes 750.
        mContract.Payment = (mContract.Payment < 500) ? mContract.Payment + 450 : mContract.Payment;
        // Adds 500 plus 500 per unit of distance; a distance of 0.5 adds 750.
        mContract.Payment += (500 * (1 + distance));
        double bonusDistance = mContract.Payment;
        // Adds a cross-region distance term computed from the current and target sector
        // coordinates and the two tile positions, then truncates.
        mContract.Payment = (int) (bonusDistance + Common.distanceWithRegions(mRegionModelMeta.SectorX, mRegionModelMeta.SectorY, rCat.REGION_METADATA[(int) mContract.SectorId].SectorX, rCat.REGION_METADATA[(int) mContract.SectorId].SectorY, new CoordModel(mGame.TileX, mGame.TileY), new CoordModel(mContract.SectorTileX, mContract.SectorTileY)));
        // SectorName is the target region's localized name, used in the description text.
        mContract.SectorName = getString(mTargetRegionModel.mNameRes);
        // The deadline is the current turn plus 180, a random 0..1079 and 180 per unit of
        // distance, so the base window is 180 to 1259 turns.
        mContract.LastTurn = (int) (mCharacterModel.Turn + 180 + Common.TheDice.nextInt(1080) + (180.0D * distance));
        // Blockades add 7 turns per removal and surveillance jobs 4 turns per removal.
        if (mContract.ContractAction == 6)
            mContract.LastTurn += mContract.Removes * 7;
        else if (mContract.ContractAction == 5)
            mContract.LastTurn += mContract.Removes * 4;

        // Reaching here means mContract, mTargetRegionModel and tRank are all set for
        // populateData.
        return true;

    }

    private void bindButtons() {
        // Accept
        Button b = (Button) findViewById(R.id.contract_accept_button);
        // Accept reconnects, stores every contract field including the target tiles and the
        // hostile empire, records a job-take score, and closes with RESULT_OK.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                connectDatabase();
                mDbGameAdapter.createContract(mCharacterModel.Id,
                        mContract.EmpireId,
                        mContract.ContractType,
                        mContract.ContractAction,
                        mContract.Payment,
                        mContract.Removes,
                        (int) mContract.SectorId,
                        mContract.LastTurn,
                        mContract.SectorDockId,
                        mContract.SectorLandId,
                        mContract.SectorTileX,
                        mContract.SectorTileY,
                        mContract.HostileEmpireId);
                mDbGameAdapter.updateScore_JobTake(mCharacterModel.Id);
                setResult(RESULT_OK);
                finish();
                // KeepMusicOn is set on each path that leaves this screen.
                KeepMusicOn = true;
            }
        });

        //  Status Button  / Menu info
        b = (Button) findViewById(R.id.sector_menu_status);
        // Status opens the character screen without finishing, so the same offer is still shown on
        // return.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Contract_Offer.this, StatusMenuCharacterTab.class);
                KeepMusicOn = true;
                startActivity(myIntent);
            }
        });

        // CANCEL BUTTON - user doesn't want to do anything
        b = (Button) findViewById(R.id.sector_menu_cancel);
        // Cancel is recorded as a rejection, the same as the Reject button.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveAndFinish();
                KeepMusicOn = true;
            }
        });

        // REJECT
        b = (Button) findViewById(R.id.contract_reject_button);
        // Rejecting discards the generated contract; nothing about it is stored.
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveAndFinish();
                KeepMusicOn = true;
            }
        });

    }

    /**
     * Only the first Back press (repeat count 0) counts as a rejection; other keys and repeats go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveAndFinish();
            KeepMusicOn = true;
        } else {
            retval = super.onKeyDown(keyCode, event);
        }
        return retval;
    }

    /**
     * Records a job-reject score and returns RESULT_OK, the same result code Accept uses, so a
     * caller cannot tell the two apart by the code alone.
     */
    public void saveAndFinish() {
        connectDatabase();
        mDbGameAdapter.updateScore_JobReject(mCharacterModel.Id);
        setResult(RESULT_OK);
        finish();
        KeepMusicOn = true;
    }
}
