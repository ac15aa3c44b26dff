/*
 * Runs story blocks fired by a region-zone trigger. Each block's precondition is checked against
 * game states, items and the character's reputation in the current zone, and the block is then
 * dispatched by event type: a queued dialog sequence, a random dialog, a choice overlay, a cinema
 * activity, or a hand-off to the activity. Overlays are inflated on the UI thread, added on top of
 * the activity's content, and faded in and out. Dialog ids wait in dialogList and are shown one at
 * a time, each dismissal polling the next. Post-conditions run right away for dialog, random
 * dialog and cinema events, but for a choice only once its confirm fade-out ends.
 */
package com.syderia.games.pirates.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pirates.act.CinemaPlayer;
import com.syderia.games.pirates.catalog.BlockCatalog;
import com.syderia.games.pirates.catalog.CharacterCatalog;
import com.syderia.games.pirates.catalog.DialogCatalog;
import com.syderia.games.pirates.catalog.RandomDialogCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.models.ApGameModel;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.storyteller.model.RandomDialog;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.event.ChoiceEvent;
import com.syderia.games.storyteller.model.block.event.CinemaEvent;
import com.syderia.games.storyteller.model.block.event.DialogEvent;
import com.syderia.games.storyteller.model.block.event.DialogRandomizedEvent;
import com.syderia.games.storyteller.model.block.trigger.RegionZoneTrigger;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;
import com.syderia.games.storyteller.utility.ui.anim.AnimationFactory;
import com.syderia.games.storyteller.view.RegionSurfaceViewBase;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PiratesSurfaceView extends RegionSurfaceViewBase {

	/**
	 * Public per-action flags for the player's combat turn, grouped by stage: touch, ready, commit
	 * and abort.
	 */
	public boolean touch_flag_playerTurn_Move = false;
	public boolean touch_flag_playerTurn_Attack = false;
	
	public boolean ready_flag_playerTurn_Move = false;
	public boolean ready_flag_playerTurn_Attack = false;
	public boolean ready_flag_playerTurn_Item = false;
	public boolean ready_flag_playerTurn_Escape = false;
	public boolean ready_flag_playerTurn_Surrender = false;
	public boolean ready_flag_playerTurn_Reload = false;
	public boolean ready_flag_playerTurn_Switch = false;
	
	public boolean commit_flag_playerTurn_Move = false;
	
	public boolean abort_flag_playerTurn_Move = false;
	public boolean abort_flag_playerTurn_Attack = false;
	
	/**
	 * Matching ready and commit flags for the computer's combat turn.
	 */
	public boolean ready_flag_computerTurn_Move = false;
	public boolean ready_flag_computerTurn_Attack = false;
	
	public boolean commit_flag_computerTurn_Move = false;	
	
	/**
	 * Combat state starts as not running but already started.
	 */
	public boolean mCombatIsRunning = false;
	public boolean mCombatHasStarted = true;
	
	
	  /**
	   * The combat turn counts from 1 and the phase from 0.
	   */
	  public int combat_turn = 1;
	  public int combat_phase = 0;
	  
	/**
	 * Used here to read the character's zone rank and to write log entries. The pre- and
	 * post-condition calls use the base class's mDbGameAdapterBase instead.
	 */
	protected StarTraderDbAdapter mDbGameAdapter;	
	/**
	 * Passed to every post-condition. A confirmed choice also looks up its block here in
	 * myBlockModels.
	 */
	protected BlockCatalog mBlocks = new BlockCatalog();
    protected RandomDialogCatalog randCat = new RandomDialogCatalog();
    /**
     * FIFO of dialog ids for the current dialog event. It is filled by the trigger handler and
     * drained one id per dismissed overlay inside UI-thread animation callbacks.
     */
    protected ConcurrentLinkedQueue<Integer> dialogList = new ConcurrentLinkedQueue<Integer>();
    protected DialogCatalog cDialogs = new DialogCatalog();
    protected RegionCatalog rCat = new RegionCatalog();
    
    /**
     * Supplies the Id for the rank lookup and log entries, and the DisplayName put in place of
     * __MAIN_CHAR__ in dialog text.
     */
    GameCharacterModel mCharacter;
    public boolean mPlayerInControl;
    
	
    public PiratesSurfaceView(Context context) {
        super(context);
    }
    public PiratesSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PiratesSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

 
    /**
     * Handles one block whose precondition passes: it runs the event for the block's type,
     * refreshes the zone's blocks, and writes an optional log entry. The overlays themselves are
     * only posted to the UI thread, so the code after each event call does not wait for the
     * player.
     */
    public void processBlockMain_RegionZoneTrigger(BlockModel block){
    	// The cursor is closed as soon as RankModel has read it. mRank.Rep is the reputation value
    	// handed to the precondition.
    	Cursor curRep = mDbGameAdapter.fetchCharacterRank(mCharacter.Id, mRegion.mZone);
		RankModel mRank = new RankModel(curRep);
		curRep.close();
    	      
		// A failed precondition leaves everything alone: no event, no post-condition, no refresh
		// and no log entry.
		if (block.mPrecondition.evalPreCond(ApGameDataManager.getGameStates(this.mDbGameAdapterBase),
				this.mGame, this.mGame.ItemsArray, mRank.Rep,
				this.mDbGameAdapterBase)==false){
			
		}else {
            if ((block.mTrigger instanceof RegionZoneTrigger)){
                GameLogger.PerformLog("RegionZoneTrigger BLOCK: " + block.Name);
                    if ((block.mEvent instanceof DialogEvent)){
                    	 // The catalog is indexed before IDX_GROUP is read. IDX_GROUP maps the
                    	 // event's Id to catalog indices, and each index is turned into the dialog
                    	 // id queued below.
                    	 DialogCatalog.indexDialogs();
	                    // Clearing first keeps unread steps from an earlier sequence from being
	                    // appended to this one.
	                    this.dialogList.clear();
	                    // For example, a group holding catalog entries with ids 7, 8 and 9 queues
	                    // 7, 8, 9. The first is shown now, and 8 and 9 are shown by later taps.
	                    for (int idx: DialogCatalog.IDX_GROUP.get(block.mEvent.Id))
	                    {
	                        this.dialogList.add(DialogCatalog.DIALOG_CATALOG[idx].id);
	                    }
	                    // fetch first item from the list (poll = FIFO)
	                    if (!this.dialogList.isEmpty())
	                    {
	                        // Only the first step is shown from here. Every later step is polled
	                        // from the previous overlay's fade-out end handler.
	                        processBlockDialogStep(this.dialogList.poll());
	                    }  
	                    // These post-conditions run as soon as the first step is posted, before
	                    // the player has read any of the sequence.
	                    block.mPostcondition.executePostCondition(mDbGameAdapterBase, mGame,
            				getResources(), block.Id, mBlocks, new RegionCatalog());
	                    ((ApGameModel)this.mGame).executePostConditionST(block, ctx);
                } else if ((block.mEvent instanceof DialogRandomizedEvent)){
	                    // One entry of the random group is shown, then the same two post-condition
	                    // calls follow as for a dialog event.
	                    processBlockRanzomizedDialog(block.mEvent.Id);
	                    block.mPostcondition.executePostCondition(mDbGameAdapterBase, mGame,
	            				getResources(), block.Id, mBlocks, new RegionCatalog());
		                    ((ApGameModel)this.mGame).executePostConditionST(block, ctx);
                } else if ((block.mEvent instanceof ChoiceEvent)){
	                    processChoiceEvent(block.mEvent.Id);                              
                } else if ((block.mEvent instanceof CinemaEvent)){
	                    // The cinema activity is only started here. The post-conditions below run
	                    // right after the start request, not when the cinema finishes.
	                    processCinemaEvent(block.mEvent.Id);
	                    block.mPostcondition.executePostCondition(mDbGameAdapterBase, mGame,
	            				getResources(), block.Id, mBlocks, new RegionCatalog());
		                    ((ApGameModel)this.mGame).executePostConditionST(block, ctx);
                } else{
                    //// Other Event type - NORMAL BLOCK:
                	processBlockEventFinish(block);
                }
                // The zone's blocks are refreshed after every event type, because post-conditions
                // may have changed which blocks apply. A choice's post-conditions run when it is
                // confirmed, and the refresh waits for them: the choice, still on the ship's cell,
                // would run again.
                if (!(block.mEvent instanceof ChoiceEvent)) act.refreshRegionZoneBlocks();
            }	           
            else
            {
                // A trigger of another type is only logged as an error. The log entry below is
                // still written if logId is set.
                GameLogger.PerformErrorLog("ERROR ERROR ERROR TRIGGER: " + block.Name);
            }
            // A logId of 0 means the block writes no log. Otherwise the string resource's text is
            // logged against the current game turn.
            if (block.logId!=0){
            	mDbGameAdapter.createLogEntry(mCharacter.Id, mGame.Turn, ctx.getString(block.logId));
            }
		}
    }

    
    /**
     * The cinema id travels as the "cinkey" extra, and its result comes back to the activity under
     * request code 36.
     */
    protected void processCinemaEvent(final int id){
    	Intent intent = new Intent(ctx,
				CinemaPlayer.class);
		intent.putExtra("cinkey", id);
		act.startActivityForResult(intent,
				36);
    }
    
    /**
     * Lets the activity run the block's own handling on the UI thread.
     */
    protected void processBlockEventFinish(final BlockModel block){
		GameLogger.PerformLog("processBlockEventFinish");		
		((Activity) this.ctx).runOnUiThread(
				new Runnable(){
					@Override
					public void run() {
						act.executeBlockActivity(block.Id);
					}					
				});
    }
    
    /**
     * Shows one entry chosen uniformly from a random dialog group. For a group list of size 3,
     * nextInt(3) yields 0, 1 or 2, and the chosen list element indexes RANDOM_DIALOGS. An empty
     * list makes nextInt throw IllegalArgumentException.
     */
    protected void processBlockRanzomizedDialog(final int dialogGroup) {
		GameLogger.PerformLog("processBlockRanzomizedDialog");		
		((Activity) this.ctx).runOnUiThread(
	            new Runnable(){
	                // Kept as a field of the runnable so the click and animation listeners created
	                // later can reach the inflated view.
	                View layout;

					@Override
	                    public void run() {
	                    	GameLogger.PerformLog("processBlockRanzomizedDialog:run");	
		                    LayoutInflater inflater = LayoutInflater.from(PiratesSurfaceView.this.getContext());
		            
		                    this.layout = inflater.inflate(R.layout.widget_dialog_left, null);
	                
		                    ArrayList<Integer> theList = RandomDialogCatalog.IDX_GROUP.get(dialogGroup);
		                    int theIdx = MathUtil.RND.nextInt(theList.size()); 
		                    int index = theList.get(theIdx).intValue();
		                    GameLogger.PerformLog("processBlockRanzomizedDialog: " + dialogGroup);	
		                    RandomDialog mDiag = RandomDialogCatalog.RANDOM_DIALOGS[index];
		                    GameLogger.PerformLog("processBlockRanzomizedDialog: " + mDiag.Name);	

		                   TextView textView = (TextView)layout.findViewById(R.id.toast_text);
		                   textView.setText(ctx.getString(mDiag.res));
		                    ImageView imageView = (ImageView)layout.findViewById(R.id.toast_planet);
		                    imageView.setImageBitmap(mImageManager.getBitmap(ctx, mDiag.artres));

		                    // Fills the parent and sits at the bottom, with a top margin of 400
		                    // pixels.
		                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                                                                                 LinearLayout.LayoutParams.FILL_PARENT);
		                    lp.gravity = Gravity.BOTTOM;
		                    lp.topMargin = 400;

		        
		                    Animation aa = AnimationFactory.fadeInAnimation();
		                    ((Activity) PiratesSurfaceView.this.getContext()).addContentView(layout, lp);
		                    layout.startAnimation(aa);

		                    
		                    // A tap anywhere on the overlay fades it out and then removes it from
		                    // its parent. Unlike a dialog step, nothing is shown after it.
		                    layout.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
									      Animation.AnimationListener al = null;
									      Animation aa = AnimationFactory.fadeOutAnimation();	
							
									      al = new Animation.AnimationListener() {
									            public void onAnimationEnd (Animation animation )
										                {										                	
										                		((ViewGroup)layout.getParent()).removeView(layout);										                	
										                }

										            public void onAnimationRepeat (Animation animation)
										                {
										                }

										            public void onAnimationStart (Animation animation)
										                {
										                }
												};// end anon
									      aa.setAnimationListener(al);
									      layout.startAnimation(aa);								
									}									
								});  
		                	}
		                });
	}

    /**
     * dialogStep is used as an index into DialogCatalog.DIALOG_CATALOG for the text, the portrait
     * choice and the profile image.
     */
    protected void processBlockDialogStep(final int dialogStep) {
		GameLogger.PerformLog("processBlockDialogStep");		
		((Activity) this.ctx).runOnUiThread(
	            new Runnable(){
	                View layout;

					@Override
	                    public void run() {
	                    	GameLogger.PerformLog("processBlockDialogStep: " + dialogList.size());	
		                    LayoutInflater inflater = LayoutInflater.from(PiratesSurfaceView.this.getContext());
		                    
		                    int layout_to_inflate;
		                    if(DialogCatalog.DIALOG_CATALOG[dialogStep].onPlayersSide > 0)
		                    {
		                        layout_to_inflate = R.layout.widget_dialog_left;
		                    }
		                    else
		                    {
		                        layout_to_inflate = R.layout.widget_dialog_left;
		                    }
		                    this.layout = inflater.inflate(layout_to_inflate, null);
	                
	                    	TextView textView = (TextView)layout.findViewById(R.id.toast_text);
	                    	// The resource text has __MAIN_CHAR__ replaced by the character's
	                    	// DisplayName before it is parsed as HTML. For example, "Ahoy
	                    	// __MAIN_CHAR__" with DisplayName "Anne" becomes "Ahoy Anne".
	                    	textView.setText(Html.fromHtml(ctx.getString(
	                    			DialogCatalog.DIALOG_CATALOG[dialogStep].staticDiag1).replace(
	                    					"__MAIN_CHAR__",mCharacter.DisplayName)));
	                    	ImageView imageView = (ImageView)layout.findViewById(R.id.toast_planet);
	                    	// When asMainChar is 1, the player's own portrait is shown, taken from
	                    	// CharacterCatalog at mGame.Character. Any other value shows the
	                    	// dialog's charProfileres.
	                    	if (DialogCatalog.DIALOG_CATALOG[dialogStep].asMainChar==1)
	                    	{		                    	
	                    		imageView.setImageBitmap(mImageManager.getBitmap(ctx, 
	    	                    		CharacterCatalog.Game_Characters[mGame.Character].vProfileResId));	 
	                    	}else{
	                    		imageView.setImageBitmap(mImageManager.getBitmap(ctx, 
	                    				DialogCatalog.DIALOG_CATALOG[dialogStep].charProfileres));
	                    	}

		                    int regionIdx = Codes.Drawables.DRAWABLE_REGION_IDX[mGame.RegionId];

		                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                                                                                 LinearLayout.LayoutParams.FILL_PARENT);
		                    lp.gravity = Gravity.BOTTOM;
		                    lp.topMargin = 400;

		        
		                    Animation aa = AnimationFactory.fadeInAnimation();
		                    ((Activity) PiratesSurfaceView.this.getContext()).addContentView(layout, lp);
		                    layout.startAnimation(aa);

		                    
		                    layout.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
									      Animation.AnimationListener al = null;
									      Animation aa = AnimationFactory.fadeOutAnimation();								
									      al = new Animation.AnimationListener() {
									            public void onAnimationEnd (Animation animation )
										                {
										                	// The old overlay is removed before the next one is
										                	// added, so at most one step overlay of this
										                	// sequence is on screen.
										                	if (layout!=null){
										                		((ViewGroup)layout.getParent()).removeView(layout);
										                	}
										                	// This chains the sequence. With ids 7, 8 and 9
										                	// queued and 7 already shown, a tap on 7 shows 8,
										                	// then 9, and the tap on 9 finds the queue empty and
										                	// stops.
										                	if (!dialogList.isEmpty())
										                    {
										                        processBlockDialogStep(dialogList.poll());
										                    } 
										                }

										            public void onAnimationRepeat (Animation animation)
										                {
										                }

										            public void onAnimationStart (Animation animation)
										                {
										                }
												};// end anon
									      aa.setAnimationListener(al);
									      layout.startAnimation(aa);								
									}									
								});  
		                	}
		                });
    }
    
    /**
     * Shows a choice overlay with confirm and abort. dialogStep indexes DIALOG_CATALOG for the
     * text and image, and it is also the key into mBlocks.myBlockModels when the choice is
     * confirmed. The text is neither HTML-parsed nor given the character's name.
     */
    protected void processChoiceEvent(final int dialogStep) {
		GameLogger.PerformLog("processChoiceEvent");		
		((Activity) this.ctx).runOnUiThread(
	            new Runnable(){
	                View layout;

					@Override
	                    public void run() {
	                    	GameLogger.PerformLog("processBlockDialogStep: " + dialogList.size());	
		                    LayoutInflater inflater = LayoutInflater.from(PiratesSurfaceView.this.getContext());
		                    
		                    this.layout = inflater.inflate(R.layout.widget_choice_left, null);
	                
	                    	TextView textView = (TextView)layout.findViewById(R.id.toast_text);
	                    	textView.setText(ctx.getString(DialogCatalog.DIALOG_CATALOG[dialogStep].staticDiag1));
	                    	ImageView imageView = (ImageView)layout.findViewById(R.id.toast_planet);
	                    	imageView.setImageBitmap(mImageManager.getBitmap(ctx, 
	                    				DialogCatalog.DIALOG_CATALOG[dialogStep].charProfileres));
	                    	                   		

		                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                                                                                 LinearLayout.LayoutParams.FILL_PARENT);
		                    lp.gravity = Gravity.BOTTOM;
		                    lp.topMargin = 400;

		        
		                    Animation aa = AnimationFactory.fadeInAnimation();
		                    ((Activity) PiratesSurfaceView.this.getContext()).addContentView(layout, lp);
		                    layout.startAnimation(aa);
		                    
		                    //set up confirm/abort listeners;
		                    OnClickListener abortListn = new OnClickListener() {
								@Override
								public void onClick(View v) {
									  Animation.AnimationListener al = null;
									  Animation aa = AnimationFactory.fadeOutAnimation();									      
									  al = new Animation.AnimationListener() {
									        public void onAnimationEnd (Animation animation )
									            {
									        			((ViewGroup)layout.getParent()).removeView(layout);										                	
									            }
	
									        public void onAnimationRepeat (Animation animation)
									            {
									            }
	
									        public void onAnimationStart (Animation animation)
									            {
									            }
											};// end anon
								      aa.setAnimationListener(al);
								      layout.startAnimation(aa);								
								}									
							};
		                    OnClickListener confirmListn = new OnClickListener() {
								@Override
								public void onClick(View v) {
									  Animation.AnimationListener al = null;
									  Animation aa = AnimationFactory.fadeOutAnimation();									      
									  al = new Animation.AnimationListener() {
									        public void onAnimationEnd (Animation animation )
									            {
									        			((ViewGroup)layout.getParent()).removeView(layout);	
									        			// The confirmed choice applies the post-condition of
									        			// the block stored under dialogStep. It runs only
									        			// after the overlay has been removed; then the zone's
									        			// blocks are refreshed.
									        			mBlocks.myBlockModels.get(dialogStep).mPostcondition.executePostCondition(mDbGameAdapterBase, mGame,
									            				getResources(), dialogStep, mBlocks, new RegionCatalog());
									        			act.refreshRegionZoneBlocks();
									            }
	
									        public void onAnimationRepeat (Animation animation)
									            {
									            }
	
									        public void onAnimationStart (Animation animation)
									            {
									            }
											};// end anon
								      aa.setAnimationListener(al);
								      layout.startAnimation(aa);								
								}									
							};
							// A tap on the overlay outside the buttons counts as an abort, the
							// same as button2. Only button1 confirms.
							layout.setOnClickListener(abortListn);
							final Button aborB = (Button) layout.findViewById(R.id.button2);
							aborB.setOnClickListener(abortListn);
							final Button confB = (Button) layout.findViewById(R.id.button1);
							confB.setOnClickListener(confirmListn);
		                	}
		                });
    }

}
