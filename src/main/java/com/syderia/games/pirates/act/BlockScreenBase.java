/*
 * Runs scripted story blocks for an in-game screen and shows their dialogs, random lines and
 * yes/no choices as panels laid over the page. processCitizen tries a citizen's block slots in
 * order. processBlock checks a block's precondition and trigger, then either shows a panel, starts
 * another activity, or sets a result and finishes. Dialog steps are drawn one at a time from the
 * dialogList queue, each tap moving to the next. page_container is faded out before the first
 * panel and faded back in after the last. Any postcondition with tele > 0 sets result 8 and
 * blockScreenShouldExit, and the screen then finishes once the current panel closes.
 * setupPageContainer must run before any panel is shown, because every panel path animates or
 * reads page_container.
 */
package com.syderia.games.pirates.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.GameActivity;
import com.syderia.games.pirates.catalog.CharacterCatalog;
import com.syderia.games.pirates.catalog.ChoiceCatalog;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.DialogCatalog;
import com.syderia.games.pirates.catalog.RandomDialogCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.models.block.event.OfficerEvent;
import com.syderia.games.pirates.models.block.trigger.DockTrigger;
import com.syderia.games.pirates.models.block.trigger.HallTrigger;
import com.syderia.games.pirates.models.block.trigger.LandTrigger;
import com.syderia.games.pirates.models.block.trigger.PrinceTrigger;
import com.syderia.games.pirates.models.block.trigger.StarportTrigger;
import com.syderia.games.pirates.sector.Officer_Offer;
import com.syderia.games.storyteller.model.ChoiceModel;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.DialogModel;
import com.syderia.games.storyteller.model.RandomDialog;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.event.BattleEvent;
import com.syderia.games.storyteller.model.block.event.ChoiceEvent;
import com.syderia.games.storyteller.model.block.event.CinemaEvent;
import com.syderia.games.storyteller.model.block.event.DialogEvent;
import com.syderia.games.storyteller.model.block.event.DialogRandomizedEvent;
import com.syderia.games.storyteller.model.block.trigger.ChoiceTrigger;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;
import com.syderia.games.storyteller.utility.ui.anim.AnimationFactory;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Abstract base for block-driven screens. It relies on the inherited members mBlocks, mGame,
 * mDbGameAdapter, mImageManager, mCharacterModel, mStates, rCat, signal and mBlockTouchEvents.
 * Subclasses provide the page layout and may override populateData and processBlockEventFinish to
 * refresh or extend the screen.
 */
public abstract class BlockScreenBase extends GameActivity
{

    /**
     * Pending dialog steps of the sequence now on screen. processDialog and processDialogList
     * clear and refill it, then poll the first entry. Each tapped step polls the next one when its
     * fade-out ends.
     */
    ConcurrentLinkedQueue<DialogModel> dialogList = new ConcurrentLinkedQueue<DialogModel>();
    DialogCatalog cDialogs = new DialogCatalog();
    CitizenCatalog citCat = new CitizenCatalog();
    RandomDialogCatalog randCat = new RandomDialogCatalog();
    ChoiceCatalog choCat = new ChoiceCatalog();
    /**
     * Set together with result 8 whenever a postcondition has tele > 0. Whichever panel closes
     * last checks it and calls finish() instead of bringing the page back.
     */
    protected boolean blockScreenShouldExit = false;
    /**
     * Two-pass flag for choices with a pre-dialog. The first pass sets it and plays the dialog.
     * When the dialog queue empties, mWaitingChoice is passed again to processChoiceEvent, and
     * that second pass clears the flag and shows the choice.
     */
    protected boolean aChoiceIsWaiting = false;
    /**
     * Choice block held while its pre-dialog plays. The last dialog step passes it back to
     * processChoiceEvent.
     */
    protected BlockModel mWaitingChoice = null;
    /**
     * The rep value from the latest processBlock call. Keeping it lets the held choice be re-run
     * later with the same rep its precondition was checked with.
     */
    protected int blockRep = 0;
    /**
     * Set true whenever a dialog, random dialog or choice panel goes up. Set false again only on
     * the paths that fade the page back in.
     */
    protected boolean stopBackButton = false;

    /**
     * When true, each dialog step's root view gets a transparent background instead of the one in
     * its layout.
     */
    protected boolean disableCurtain = false;
    /**
     * The page hidden under every panel. It stays null until setupPageContainer assigns it.
     */
    protected HorizontalScrollView page_container;

    /**
     * Starts with RESULT_OK as the result, so the caller sees OK unless a block later replaces it
     * with 8 (teleport) or 10 (battle).
     */
    public BlockScreenBase()
    {
        super();
        this.setResult(RESULT_OK);
    }

    /**
     * onCreate().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Only delegates to GameActivity. Subclasses set their content and call setupPageContainer
        // themselves.
        super.onCreate(savedInstanceState);
    }

    /**
     * processCitizen.
     *
     * @param rep
     * @param citizen_id
     */
    protected void processCitizen(final int citizen_id, int rep)
    {

        // The citizen id indexes WORLD_CITIZENS directly, so it must be a valid array index.
        GameLogger.PerformLog("CITIZEN: "
                + getString(CitizenCatalog.WORLD_CITIZENS[citizen_id].NameRes));

        // Check to see if the Items Array has been loaded, if not load them
        lazyLoadItems();

        // The same catalog entry that was logged above; its fourteen block ids decide what this
        // citizen can do.
        CitizenModel mCitizen = CitizenCatalog.WORLD_CITIZENS[citizen_id];

        // Resolves all fourteen slots up front. A slot whose block has Id 0 is treated as empty by
        // the loop below.
        BlockModel[] mBlockArray = {
                mBlocks.myBlockModels.get(mCitizen.BlockId1),
                mBlocks.myBlockModels.get(mCitizen.BlockId2),
                mBlocks.myBlockModels.get(mCitizen.BlockId3),
                mBlocks.myBlockModels.get(mCitizen.BlockId4),
                mBlocks.myBlockModels.get(mCitizen.BlockId5),
                mBlocks.myBlockModels.get(mCitizen.BlockId6),
                mBlocks.myBlockModels.get(mCitizen.BlockId7),
                mBlocks.myBlockModels.get(mCitizen.BlockId8),
                mBlocks.myBlockModels.get(mCitizen.BlockId9),
                mBlocks.myBlockModels.get(mCitizen.BlockId10),
                mBlocks.myBlockModels.get(mCitizen.BlockId11),
                mBlocks.myBlockModels.get(mCitizen.BlockId12),
                mBlocks.myBlockModels.get(mCitizen.BlockId13),
                mBlocks.myBlockModels.get(mCitizen.BlockId14)};

        GameLogger.PerformLog(mCitizen.toString());
        boolean blockHasRun = false;
        // Slots are tried in order and the first block that runs wins. For example, if slot 1's
        // precondition fails and slot 2's passes, slot 2 runs and slots 3 to 14 are never
        // evaluated.
        for (BlockModel block : mBlockArray)
        {
            if (block.Id != 0)
            {
                // processBlock returns false both on a failed precondition and on an event type no
                // branch handles, so either case moves on to the next slot.
                blockHasRun = processBlock(rep, block);
                if (blockHasRun)
                {
                    break;
                }
            }
        }

        // The random line is only a fallback. It plays only when no slot ran and the citizen has a
        // non-zero RandomDialog id.
        if (!blockHasRun && mCitizen.RandomDialog != 0)
        {
            // citizen doesn't work and he has a random dialog, so we use it
            processBlockRanzomizedDialog(mCitizen.RandomDialog);
        }

    }

    // EPIC method to process blocks
    protected boolean processBlock(int rep, BlockModel mBlock)
    {

        // Stays false unless one of the six handled event branches below runs.
        boolean blockHasRun = false;
        // Saved before anything else so the deferred second pass of a pre-dialog choice can reuse
        // it.
        blockRep = rep;
        GameLogger.PerformLog("PRE_CON_EVAL: " + mBlock.toString());
        // Game states are read fresh from the database for this check, together with the game, its
        // items, the rep and the adapter.
        if (mBlock.mPrecondition.evalPreCond(ApGameDataManager.getGameStates(mDbGameAdapter),
                mGame, mGame.ItemsArray, rep, mDbGameAdapter))
        {

            // Only these five location triggers are accepted here. Any other trigger is logged as
            // an error and the method returns false.
            if (mBlock.mTrigger instanceof HallTrigger
                    || mBlock.mTrigger instanceof PrinceTrigger
                    || mBlock.mTrigger instanceof StarportTrigger
                    || mBlock.mTrigger instanceof DockTrigger
                    || mBlock.mTrigger instanceof LandTrigger
                    )
            {

                GameLogger.PerformLog("CITIZEN BLOCK: " + mBlock.Name);

                // The event id means something different per branch: a dialog group, a random
                // dialog group, a cinema key, a choice index or an officer offer.
                int id = mBlock.mEvent.Id;

                // Log the event to the ships activity log
                if (mBlock.logId != 0)
                {
                    // Adds an entry to the character's log for the current turn, using the block's
                    // string resource.
                    mDbGameAdapter.createLogEntry(mCharacterModel.Id, mGame.Turn, getString(mBlock.logId));
                }

                if (mBlock.mEvent instanceof DialogEvent)
                {
                    // Builds DialogCatalog.IDX_GROUP, which processDialog reads to expand the id
                    // into steps.
                    DialogCatalog.indexDialogs();
                    // The first step only starts its page fade-out animation here, so execPost
                    // below runs before the player has read any of the dialog.
                    processDialog(id, true);

                    // If tele > 0, the exit flag set here makes the final dialog step finish the
                    // screen instead of restoring the page.
                    execPost(mBlock);
                    blockHasRun = true;

                }
                else if (mBlock.mEvent instanceof DialogRandomizedEvent)
                {

                    // Same two postcondition stages and tele check as execPost, written inline,
                    // run before the random line appears.
                    mBlock.mPostcondition.executePostCondition(mDbGameAdapter, mGame,
                            getResources(), mBlock.Id, GameActivity.mBlocks, new RegionCatalog());
                    mGame.executePostConditionST(mBlock, this);

                    if (mBlock.mPostcondition.tele > 0)
                    {
                        this.setResult(8);
                        blockScreenShouldExit = true;
                    }

                    processBlockRanzomizedDialog(mBlock.mEvent.Id);
                    blockHasRun = true;

                }
                else if (mBlock.mEvent instanceof CinemaEvent)
                {
                    // The cinema branch runs both postcondition stages but does not check tele, so
                    // a teleport here does not set result 8 or the exit flag.
                    mBlock.mPostcondition.executePostCondition(mDbGameAdapter, mGame,
                            getResources(), mBlock.Id, GameActivity.mBlocks, new RegionCatalog());

                    mGame.executePostConditionST(mBlock, this);
                    // Set before leaving for another activity, as the officer and battle branches
                    // also do.
                    KeepMusicOn = true;
                    Intent cinemaIntent = new Intent(this, CinemaPlayer.class);
                    cinemaIntent.putExtra("cinkey", mBlock.mEvent.Id);
                    // Request code 36 marks the cinema's return. The cinema id travels under the
                    // "cinkey" extra.
                    this.startActivityForResult(cinemaIntent, 36);
                    blockHasRun = true;

                }
                else if (mBlock.mEvent instanceof ChoiceEvent)
                {
                    // The choice block is deleted from the saved game blocks before the choice is
                    // shown. Its postconditions run later, in whichever button handler the player
                    // taps.
                    mDbGameAdapter.deleteGameBlock(mBlock.Id);

                    processChoiceEvent(mBlock, rep);
                    blockHasRun = true;
                }
                else if (mBlock.mEvent instanceof OfficerEvent)
                {

                    // Officer postconditions run before the offer screen opens, so a tele value is
                    // already recorded when the result for request code 40 comes back.
                    execPost(mBlock);
                    KeepMusicOn = true;
                    Intent officerIntent = new Intent(this, Officer_Offer.class);
                    officerIntent.putExtra("office", mBlock.mEvent.Id);
                    this.startActivityForResult(officerIntent, 40);
                    blockHasRun = true;

                }
                else if (mBlock.mEvent instanceof BattleEvent)
                {
                    // No postconditions run for a battle. The block id goes back to the caller
                    // under "bmodid" with result code 10, and this screen finishes.
                    Intent battleIntent = new Intent();
                    battleIntent.putExtra("bmodid", mBlock.Id);
                    this.setResult(10, battleIntent);
                    KeepMusicOn = true;
                    this.finish();
                    blockHasRun = true;
                }
                else
                {
                    // Hook for other event kinds. blockHasRun stays false, so processCitizen will
                    // still try later slots.
                    processBlockEventFinish(mBlock);
                }

            }
            else
            {
                GameLogger.PerformErrorLog("ERROR WRONG TRIGGER: " + mBlock.Name);
            }
        }

        // Example: a DialogEvent block whose precondition passes returns true. The same block
        // under a trigger outside the five accepted ones returns false after logging.
        return blockHasRun;
    }

    /**
     * Runs the stored postconditions first, then the game's executePostConditionST. A tele value
     * above zero turns the screen's result into 8 and marks it to exit.
     */
    private void execPost(final BlockModel mBlock)
    {
        mBlock.mPostcondition.executePostCondition(mDbGameAdapter, mGame, getResources(), mBlock.Id, GameActivity.mBlocks, new RegionCatalog());
        mGame.executePostConditionST(mBlock, this);

        if (mBlock.mPostcondition.tele > 0)
        {
            this.setResult(8);
            blockScreenShouldExit = true;
        }
    }

    /**
     * @param id
     */
    protected void processDialog(final int id, final boolean startNewDiag)
    {
        // Starting a new sequence drops any steps left over from the previous one.
        dialogList.clear();
        stopBackButton = true;
        // Assumes IDX_GROUP has been built by DialogCatalog.indexDialogs. The indices map this
        // group id to entries of DIALOG_CATALOG, which are queued in stored order.
        for (int idx : DialogCatalog.IDX_GROUP.get(id))
        {
            GameLogger.PerformVerboseLog("Added Dialog Entry:" + idx);
            dialogList.add(DialogCatalog.DIALOG_CATALOG[idx]);
        }

        // true fades the page out before the first step. false is used when the page is already
        // hidden, as after a choice panel.
        firstDialogStep = startNewDiag;

        // Only the first step is shown now. Each later step is polled when the previous one is
        // tapped away.
        if (!dialogList.isEmpty())
        {
            DialogModel mDiag = dialogList.poll();
            processDialogStep(mDiag);
        }

    }

    /**
     * @param dmList
     */
    protected void processDialogList(ArrayList<DialogModel> dmList, boolean startNewDiag)
    {
        // Same flow as processDialog, but the caller supplies the steps. They are copied into the
        // queue, so changing dmList afterwards does not affect what is shown.
        dialogList.clear();
        stopBackButton = true;
        for (DialogModel dm : dmList)
        {
            dialogList.add(dm);
        }

        GameLogger.PerformLog("processBlockDialogStep SIZE: " + dialogList.size());

        firstDialogStep = startNewDiag;

        GameLogger.PerformVerboseLog("processBlockDialogStep FLAG: " + firstDialogStep);

        if (!dialogList.isEmpty())
        {
            DialogModel mDiag = dialogList.poll();
            processDialogStep(mDiag);
        }

    }

    /**
     * Empty hook, called by processBlock for a passing block whose event matches none of its
     * branches.
     */
    protected void processBlockEventFinish(BlockModel mBlock)
    {

    }

    /**
     * processChoiceEvent.
     *
     * @param mBlock
     * @param rep
     */
    protected void processChoiceEvent(final BlockModel mBlock, final int rep)
    {
        GameLogger.PerformLog("processChoiceEvent: " + mBlock.Id);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The choice panel is inflated fresh on each call and is not yet attached to the screen.
        final View layout = inflater.inflate(R.layout.widget_choice_left, null);
        // The block's event id indexes the shared static CHOICES_CATALOG. The handlers below write
        // diagNo and diagYes back into this same entry.
        final ChoiceModel choiceModel = ChoiceCatalog.CHOICES_CATALOG[mBlock.mEvent.Id];
        GameLogger.PerformLog(choiceModel.toString());
        stopBackButton = true;

        // First pass for a choice with a pre-dialog: hold the block and play the dialog.
        // processDialogStep calls back here once the queue is empty.
        if (choiceModel.preDiag > 0 && !aChoiceIsWaiting)
        {
            aChoiceIsWaiting = true;
            mWaitingChoice = mBlock;
            processDialog(choiceModel.preDiag, true);
        }
        else
        {
            // Second pass, reached from the last pre-dialog step. Clearing the flag lets later
            // choices start their own pre-dialog.
            if (choiceModel.preDiag > 0 && aChoiceIsWaiting)
            {
                aChoiceIsWaiting = false;
            }

            ((TextView) layout.findViewById(R.id.toast_text)).setText(getString(choiceModel.txtRes));

            final ImageView imageView = (ImageView) layout.findViewById(R.id.toast_planet);
            imageView.setImageBitmap(mImageManager.getBitmap(this, choiceModel.imgRes));

            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            lp.gravity = Gravity.BOTTOM; // put the toast at bottom of screen.
            lp.topMargin = 400;// translation of the toast

            final Button abortButton = (Button) layout.findViewById(R.id.button2);
            final Button confirmButton = (Button) layout.findViewById(R.id.button1);

            // yesRes and noRes are passed straight to setText, so they are used as string resource
            // ids.
            confirmButton.setText(choiceModel.yesRes);

            abortButton.setText(choiceModel.noRes);

            final Animation fadeInDialog = AnimationFactory.fadeInAnimation();

            final Animation fadeOutPage = AnimationFactory.fadeOutAnimation();
            // When the page fades out it is made INVISIBLE rather than GONE, and only then is the
            // choice panel added and faded in.
            fadeOutPage.setAnimationListener(new AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    page_container.setVisibility(View.INVISIBLE);
                    addContentView(layout, lp);
                    layout.startAnimation(fadeInDialog);
                }
            });

            // Added this to ensure that that the onclick for the document
            // doesn't happen when the dialog is clicked.
            layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                }
            });

            // After a pre-dialog the page is already INVISIBLE, because its first step hid it and
            // the final step never restored it. In that case the panel is added at once without a
            // page fade.
            if (page_container.getVisibility() != View.INVISIBLE)
            {
                page_container.startAnimation(fadeOutPage);
            }
            else
            {
                addContentView(layout, lp);
                layout.startAnimation(fadeInDialog);
            }

            abortButton.setOnClickListener(new OnClickListener()
            {
                /*
                 * (non-Javadoc)
                 *
                 * @see android.view.View.OnClickListener#onClick(android.view.
                 * View)
                 */
                @Override
                public void onClick(View v)
                {
                    // Both listeners are removed first, so a second tap on either button cannot
                    // run the postconditions twice.
                    mBlockTouchEvents = true;
                    abortButton.setOnClickListener(null);
                    confirmButton.setOnClickListener(null);

                    // Make sure operations done at the same time are
                    // synchronized
                    synchronized (signal)
                    {
                        // The choice block's own postconditions run whichever answer is picked.
                        // The no_block slots add the effects specific to "no".
                        mBlock.mPostcondition.executePostCondition(mDbGameAdapter, mGame,
                                getResources(), mBlock.Id, mBlocks, new RegionCatalog());
                        mGame.executePostConditionST(mBlock, BlockScreenBase.this);

                        if (mBlock.mPostcondition.tele > 0)
                        {
                            setResult(8);
                            blockScreenShouldExit = true;
                        }

                        // Up to four follow-up blocks for the "no" answer, taken in slot order.
                        int[] no_blockarray = new int[]{choiceModel.no_block1,
                                choiceModel.no_block2, choiceModel.no_block3,
                                choiceModel.no_block4};

                        // The first slot whose block has a ChoiceTrigger and passes its
                        // precondition is applied, and the loop stops. Preconditions here use
                        // mStates rather than fresh database states.
                        for (int mModId : no_blockarray)
                        {

                            BlockModel mConBlock = mBlocks.myBlockModels.get(mModId);

                            // If the trigger condition has been met and the
                            // event
                            // condition has been met - teleport or finish
                            // the
                            // encounter and execute any post events.
                            if (mConBlock.mTrigger instanceof ChoiceTrigger)
                            {
                                // Check the pre-condition for the event
                                if (mConBlock.mPrecondition.evalPreCond(mStates, mGame,
                                        mGame.ItemsArray, rep, mDbGameAdapter))
                                {
                                    // Carry out the post conditions directly
                                    // to get
                                    // the benefit of the choice
                                    mConBlock.mPostcondition.executePostCondition(mDbGameAdapter,
                                            mGame, getResources(), mConBlock.Id, mBlocks, rCat);

                                    mGame.executePostConditionST(mConBlock, BlockScreenBase.this);

                                    if (mConBlock.mPostcondition.tele > 0)
                                    {
                                        setResult(8);
                                        blockScreenShouldExit = true;
                                    }

                                    // If the block leads to a dialog set is
                                    // as the next dialog when we get back..
                                    if (mConBlock.mEvent instanceof DialogEvent)
                                    {
                                        // Records the follow-up dialog in the shared catalog
                                        // entry, so the value is still there the next time this
                                        // choice is shown.
                                        choiceModel.diagNo = mConBlock.mEvent.Id;
                                    }

                                    break;
                                }
                            }
                        }

                        final Animation fadeOutChoice = AnimationFactory.fadeOutAnimation();
                        final Animation fadeInPage = AnimationFactory.fadeInAnimation();

                        // After the page fades back in, populateData runs again and the screen
                        // finishes if a postcondition requested a teleport.
                        fadeInPage.setAnimationListener(new AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                populateData();
                                page_container.setVisibility(View.VISIBLE);
                                if (blockScreenShouldExit)
                                {
                                    finish();
                                }
                            }
                        });

                        fadeOutChoice.setAnimationListener(new AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Removing layout from screen
                                ((ViewGroup) layout.getParent()).removeView(layout);
                                layout.findViewById(R.id.LinearLayout01).setBackgroundDrawable(
                                        null);
                                imageView.setImageBitmap(null);

                                // Run the dialog that follows the choice, if any.
                                if (choiceModel.diagNo > 0)
                                {
                                    // false because the page is still hidden under the choice. The
                                    // dialog's last step restores the page or finishes the screen.
                                    processDialog(choiceModel.diagNo, false);
                                }
                                else
                                {
                                    page_container.startAnimation(fadeInPage);
                                    stopBackButton = false;
                                    // populateData runs here as soon as the fade-in starts, and
                                    // again from fadeInPage when it ends.
                                    populateData();
                                }

                            }
                        });
                        layout.startAnimation(fadeOutChoice);

                    }

                    // Animations run asynchronously, so touches are re-enabled as soon as the
                    // fade-out is started, not when it ends.
                    mBlockTouchEvents = false;
                }
            });

            // Mirrors the abort handler but uses the yes_block slots and diagYes.
            confirmButton.setOnClickListener(new OnClickListener()
            {
                /*
                 * (non-Javadoc)
                 *
                 * @see android.view.View.OnClickListener#onClick(android.view.
                 * View)
                 */
                @Override
                public void onClick(View v)
                {
                    mBlockTouchEvents = true;
                    abortButton.setOnClickListener(null);
                    confirmButton.setOnClickListener(null);

                    synchronized (signal)
                    {
                        mBlock.mPostcondition.executePostCondition(mDbGameAdapter, mGame,
                                getResources(), mBlock.Id, mBlocks, new RegionCatalog());
                        mGame.executePostConditionST(mBlock, BlockScreenBase.this);

                        if (mBlock.mPostcondition.tele > 0)
                        {
                            setResult(8);
                            blockScreenShouldExit = true;
                        }

                        // Same selection rule as the "no" handler, applied to the four yes_block
                        // slots.
                        int[] yes_blockarray = new int[]{choiceModel.yes_block1,
                                choiceModel.yes_block2, choiceModel.yes_block3,
                                choiceModel.yes_block4};

                        for (int mModId : yes_blockarray)
                        {

                            BlockModel mConBlock = mBlocks.myBlockModels.get(mModId);

                            // If the trigger condition has been met and the
                            // event
                            // condition has been met - teleport or finish
                            // the
                            // encounter and execute any post events.
                            if (mConBlock.mTrigger instanceof ChoiceTrigger)
                            {
                                // Check the pre-condition for the event
                                if (mConBlock.mPrecondition.evalPreCond(mStates, mGame,
                                        mGame.ItemsArray, rep, mDbGameAdapter))
                                {
                                    // Carry out the post conditions directly
                                    // to get
                                    // the benefit of the choice
                                    mConBlock.mPostcondition.executePostCondition(mDbGameAdapter,
                                            mGame, getResources(), mConBlock.Id, mBlocks, rCat);

                                    // Game-side postconditions for the chosen follow-up block, run
                                    // after its stored postconditions.
                                    mGame.executePostConditionST(mConBlock, BlockScreenBase.this);

                                    if (mConBlock.mPostcondition.tele > 0)
                                    {
                                        setResult(8);
                                        blockScreenShouldExit = true;
                                    }

                                    // If the block leads to a dialog set is
                                    // as the next dialog when we get back..
                                    if (mConBlock.mEvent instanceof DialogEvent)
                                    {
                                        // Written into the shared catalog entry, so it persists
                                        // for later shows of this choice.
                                        choiceModel.diagYes = mConBlock.mEvent.Id;
                                    }

                                    break;
                                }
                            }
                        }

                        final Animation fadeOutChoice = AnimationFactory.fadeOutAnimation();
                        final Animation fadeInPage = AnimationFactory.fadeInAnimation();

                        fadeInPage.setAnimationListener(new AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Unlike the "no" handler, this fade-in end does not call
                                // populateData; only the else branch below refreshes the page.
                                page_container.setVisibility(View.VISIBLE);
                                if (blockScreenShouldExit)
                                {
                                    finish();
                                }
                            }
                        });

                        fadeOutChoice.setAnimationListener(new AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                // Removing layout from screen
                                ((ViewGroup) layout.getParent()).removeView(layout);
                                layout.findViewById(R.id.LinearLayout01).setBackgroundDrawable(
                                        null);
                                imageView.setImageBitmap(null);
                                // Also clears the image view's background, which the "no" handler
                                // leaves set.
                                imageView.setBackgroundDrawable(null);

                                // Run the dialog that follows the choice, if any.
                                if (choiceModel.diagYes > 0)
                                {
                                    // The page is already hidden, so the follow-up dialog is added
                                    // without another page fade-out.
                                    processDialog(choiceModel.diagYes, false);
                                }
                                else
                                {
                                    page_container.startAnimation(fadeInPage);
                                    stopBackButton = false;
                                    populateData();
                                }
                            }
                        });
                        layout.startAnimation(fadeOutChoice);

                    }
                    // Cleared right after the fade-out starts; the panel's removal happens later
                    // in the animation callback.
                    mBlockTouchEvents = false;
                }
            });

        }

    }

    /**
     * populateData.
     */
    protected void populateData()
    {
        // We pre-load the method in the base class so we don't need to
        // implement this for every class that uses it
    }

    /**
     * processBlockRanzomizedDialog.
     *
     * @param randomDialogId
     */
    protected void processBlockRanzomizedDialog(final int randomDialogId)
    {

        GameLogger.PerformLog("processBlockRanzomizedDialog:run");
        LayoutInflater inflater = LayoutInflater.from(this);
        // A random line always uses the right-hand dialog layout, with no player-side variant.
        final View layout = inflater.inflate(R.layout.widget_dialog_right, null);

        // Builds RandomDialogCatalog.IDX_GROUP, which is read on the next line.
        RandomDialogCatalog.indexDialogs();

        // Candidate indices into RANDOM_DIALOGS for this group id.
        ArrayList<Integer> theList = RandomDialogCatalog.IDX_GROUP.get(randomDialogId);

        // Pick a random group from the set
        GameLogger.PerformLog("processBlockRanzomizedDialog: " + randomDialogId);
        stopBackButton = true;
        // nextInt(size) returns 0 to size - 1, so each candidate is equally likely. For example, a
        // group with three entries picks list position 0, 1 or 2, and that entry's index selects
        // the RANDOM_DIALOGS element.
        RandomDialog mDiag = RandomDialogCatalog.RANDOM_DIALOGS[theList.get(MathUtil.RND
                .nextInt(theList.size()))];
        GameLogger.PerformLog("processBlockRanzomizedDialog: " + mDiag.Name);

        ((TextView) layout.findViewById(R.id.toast_text)).setText(Html.fromHtml(getString(mDiag.res)
                .replace("__MAIN_CHAR__", mCharacterModel.DisplayName)));

        final ImageView imageView = (ImageView) layout.findViewById(R.id.toast_planet);
        imageView.setImageBitmap(mImageManager.getBitmap(this, mDiag.artres));

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Unlike the dialog and choice panels, no top margin is set here.
        lp.gravity = Gravity.BOTTOM; // put the toast at bottom of screen

        final Animation fadeInDialog = AnimationFactory.fadeInAnimation();
        final Animation fadeOutPage = AnimationFactory.fadeOutAnimation();
        fadeOutPage.setAnimationListener(new AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The page is set GONE here, where the other panels use INVISIBLE. The fade-in
                // starts just before the panel is added.
                page_container.setVisibility(View.GONE);
                layout.startAnimation(fadeInDialog);
                addContentView(layout, lp);
            }
        });

        layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removing its own listener means later taps during the fade-out are ignored.
                v.setOnClickListener(null);
                mBlockTouchEvents = true;

                // Make sure all operations at the same time are synchronized
                synchronized (signal)
                {
                    final Animation fadeOutDialog = AnimationFactory.fadeOutAnimation();
                    final Animation fadeInPage = AnimationFactory.fadeInAnimation();

                    fadeInPage.setAnimationListener(new AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                        }
                    });

                    fadeOutDialog.setAnimationListener(new AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        // Restores the page, clears the back-button block, and finishes instead if
                        // a teleport was requested.
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // Removing layout from screen
                            ((ViewGroup) layout.getParent()).removeView(layout);
                            layout.findViewById(R.id.LinearLayout01).setBackgroundDrawable(null);
                            imageView.setImageBitmap(null);
                            populateData();
                            page_container.startAnimation(fadeInPage);
                            page_container.setVisibility(View.VISIBLE);
                            stopBackButton = false;
                            if (blockScreenShouldExit)
                            {
                                finish();
                            }
                        }
                    });

                    layout.startAnimation(fadeOutDialog);
                }
                mBlockTouchEvents = false;

            }
        });
        // Always begins by fading the page out, so the page is expected to be visible when this is
        // called.
        page_container.startAnimation(fadeOutPage);

    }

    /**
     * Tells processDialogStep whether it must fade the page out before adding the panel. It is
     * cleared on first use, so later steps in the same sequence are added directly.
     */
    boolean firstDialogStep = true;

    /**
     *
     * @param mDiag
     */
    protected void processDialogStep(final DialogModel mDiag)
    {
        // Shows one step as its own panel. A tap on the panel removes it and decides what comes
        // next.
        GameLogger.PerformLog("processBlockDialogStep: " + dialogList.size());
        LayoutInflater inflater = LayoutInflater.from(this);

        int layout_to_inflate = -1;

        // A positive onPlayersSide puts the speaker on the left layout; zero or a negative value
        // uses the right.
        if (mDiag.onPlayersSide > 0)
        {
            layout_to_inflate = R.layout.widget_dialog_left;
        }
        else
        {
            layout_to_inflate = R.layout.widget_dialog_right;
        }

        final View layout = inflater.inflate(layout_to_inflate, null);

        if (disableCurtain)
        {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }

        // dynamicDiag1 text, when present, takes priority over the staticDiag1 string resource.
        // Either way __MAIN_CHAR__ is replaced before HTML parsing.
        if (mDiag.dynamicDiag1 != null)
        {
            ((TextView) layout.findViewById(R.id.toast_text)).setText(Html.fromHtml(mDiag.dynamicDiag1
                    .replace("__MAIN_CHAR__", mCharacterModel.DisplayName)));
        }
        else
        {
            ((TextView) layout.findViewById(R.id.toast_text)).setText(Html.fromHtml(getString(mDiag.staticDiag1)
                    .replace("__MAIN_CHAR__", mCharacterModel.DisplayName)));
        }

        final ImageView imageView = (ImageView) layout.findViewById(R.id.toast_planet);
        // asMainChar equal to 1 shows the current character's profile picture, chosen through
        // mGame.Character. Any other value uses the step's own charProfileres.
        if (mDiag.asMainChar == 1)
        {
            imageView.setImageBitmap(mImageManager.getBitmap(this,
                    CharacterCatalog.Game_Characters[mGame.Character].vProfileResId));
        }
        else
        {
            imageView.setImageBitmap(mImageManager.getBitmap(this, mDiag.charProfileres));
        }

        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        lp.gravity = Gravity.BOTTOM; // put the toast at bottom of screen.
        // Pushes the panel 400 pixels down from the top of the space it fills.
        lp.topMargin = 400;// translation of the toast

        final Animation fadeIn = AnimationFactory.fadeInAnimation();

        GameLogger.PerformLog("FIRST DIAG: " + firstDialogStep);

        layout.setOnClickListener(new OnClickListener()
        {
            /*
             * (non-Javadoc)
             *
             * @see
             * android.view.View.OnClickListener#onClick(android.view
             * .View)
             */
            @Override
            public void onClick(View v)
            {
                // The panel's listener is removed before the fade-out, so one tap advances exactly
                // one step.
                v.setOnClickListener(null);
                mBlockTouchEvents = true;

                // Make sure all operations at the same time are
                // synchronized
                synchronized (signal)
                {
                    final Animation fadeOutDialog = AnimationFactory.fadeOutAnimation();
                    final Animation fadeInPage = AnimationFactory.fadeInAnimation();

                    fadeOutDialog.setAnimationListener(new AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // Removing layout from screen
                            ((ViewGroup) layout.getParent()).removeView(layout);

                            imageView.setImageBitmap(null);
                            layout.findViewById(R.id.LinearLayout01).setBackgroundDrawable(null);

                            // Checking to see if there are other dialogues
                            if (!dialogList.isEmpty())
                            {
                                // Later steps are added without a page fade, because
                                // firstDialogStep is already false.
                                processDialogStep(dialogList.poll());
                            }
                            else if (blockScreenShouldExit)
                            {
                                // Finishes without restoring the page, even if a choice is being
                                // held.
                                finish();
                            }
                            else if (aChoiceIsWaiting)
                            {
                                // Shows the parked choice directly. aChoiceIsWaiting
                                // is still true, so the choice panel is shown this time.
                                processChoiceEvent(mWaitingChoice, blockRep);
                            }
                            else
                            {
                                populateData();

                                // Simply fade in the base screen
                                page_container.startAnimation(fadeInPage);
                                page_container.setVisibility(View.VISIBLE);
                                stopBackButton = false;
                            }
                        }
                    });

                    fadeInPage.setAnimationListener(new AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                        }
                    });

                    layout.startAnimation(fadeOutDialog);
                }

                mBlockTouchEvents = false;
            }
        });

        // The first step of a sequence hides the page and adds its panel only when the page's
        // fade-out ends.
        if (this.firstDialogStep)
        {
            this.firstDialogStep = false;

            final Animation fadeOut = AnimationFactory.fadeOutAnimation();
            fadeOut.setAnimationListener(new AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The page is made INVISIBLE, not GONE, which is what processChoiceEvent
                    // checks to skip its own fade.
                    page_container.setVisibility(View.INVISIBLE);
                    addContentView(layout, lp);
                    layout.startAnimation(fadeIn);
                }
            });

            GameLogger.PerformLog("Page Block: " + page_container);
            page_container.startAnimation(fadeOut);
        }
        else
        {
            GameLogger.PerformLog("layout: " + layout + ", " + lp);
            // The page is already hidden, so the panel is attached and faded in at once.
            addContentView(layout, lp);
            layout.startAnimation(fadeIn);
        }

    }

    /**
     * setupPageContainer.
     */
    public void setupPageContainer()
    {
        // Must run after the subclass sets a content view containing this id. findViewById returns
        // null otherwise, and the panel methods would then fail when they touch page_container.
        page_container = (HorizontalScrollView) findViewById(R.id.sector_menu_docked_starport_menu);
    }

}
