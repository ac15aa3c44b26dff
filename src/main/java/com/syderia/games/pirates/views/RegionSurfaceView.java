/*
 * Shows one sea region as a scrolling, zoomable tile map with the player's ship on it, and turns
 * taps into A* routes that the ship sails one cell at a time while game turns advance.
 * onTouchEvent picks a destination and builds a path. Repeated onUpdate calls then take one step
 * per tick, ask RuleModel for that turn's outcome, charge turns and rations through initRations
 * and doSuppliesUse, and either animate the ship across the cell or move it at once, while onDraw
 * paints the tiles, the waypoint anchor and the rotated ship frame. Reaching a map edge hands off
 * to the host activity's region navigation, and combat, mutiny, menus and citizen story blocks run
 * as separate activities or dialogs. These paths share the isWalking, isAnimated and isFollowing
 * flags, the cell scroll offsets, mLastTime and the static destination and encounter counters in
 * Cache, and readySprite must load the character and ship before setupSprite reads mShipModel.
 */
package com.syderia.games.pirates.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.pathfinding.AStarPathFinder;
import com.syderia.games.pathfinding.PathFinder;
import com.syderia.games.pathfinding.PathSteps;
import com.syderia.games.pirates.catalog.CitizenCatalog;
import com.syderia.games.pirates.catalog.DialogCatalog;
import com.syderia.games.pirates.catalog.RegionCatalog;
import com.syderia.games.pirates.combat.CombatMenu;
import com.syderia.games.pirates.combat.CombatMutiny;
import com.syderia.games.pirates.combat.GameOver;
import com.syderia.games.pirates.db.ApGameDataManager;
import com.syderia.games.pirates.db.Cache;
import com.syderia.games.pirates.db.Codes;
import com.syderia.games.pirates.db.StarTraderDbAdapter;
import com.syderia.games.pirates.maps.RegionEngine;
import com.syderia.games.pirates.models.ApGameModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.pirates.models.GameCharacterModel;
import com.syderia.games.pirates.models.MessageModel;
import com.syderia.games.pirates.models.RankModel;
import com.syderia.games.pirates.models.RegionMetadataModel;
import com.syderia.games.pirates.models.RuleModel;
import com.syderia.games.pirates.models.RumorSectorModel;
import com.syderia.games.pirates.models.SailResultModel;
import com.syderia.games.pirates.models.SectorDockModel;
import com.syderia.games.pirates.models.ShipModel;
import com.syderia.games.pirates.models.ShipSpriteModel;
import com.syderia.games.pirates.models.block.event.DockEvent;
import com.syderia.games.pirates.models.block.event.LandEvent;
import com.syderia.games.pirates.sector.SectorMenu;
import com.syderia.games.pirates.util.Toaster;
import com.syderia.games.scrollmap.ICellMap;
import com.syderia.games.scrollmap.ICellMapSurface;
import com.syderia.games.scrollmap.ICellSpriteMap;
import com.syderia.games.scrollmap.IScrollMap;
import com.syderia.games.storyteller.db.DbGameAdapterBase;
import com.syderia.games.storyteller.model.CitizenModel;
import com.syderia.games.storyteller.model.CoordModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.model.block.BlockModel;
import com.syderia.games.storyteller.model.block.event.ChoiceEvent;
import com.syderia.games.storyteller.model.block.event.DialogEvent;
import com.syderia.games.storyteller.model.block.event.DialogRandomizedEvent;
import com.syderia.games.storyteller.model.block.trigger.CitizenTrigger;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.MathUtil;

public class RegionSurfaceView extends PiratesSurfaceView implements SurfaceHolder.Callback, ICellMapSurface
{
    
    /**
     * Instance copy used by startStatusMenu and runSectorDialog to reach WORLD_CITIZENS; the tap
     * handler in onTouchEvent reads the same array through the class name instead.
     */
    CitizenCatalog citCat = new CitizenCatalog();
    
    /**
     * Request and result codes handed to startActivityForResult and finishActivity; ACTIVITY_DEATH
     * is the code the grounded-ship dialog finishes with.
     */
    private static final int ACTIVITY_DEATH = 0;
    private static final int ACTIVITY_COMBAT = 1;
    
    /**
     * Scratch matrix reused for every rotation in setupSprite; setupSpriteMatrix must run before
     * setupSprite or this is still null when setRotate is called.
     */
    private Matrix aMatrix;
    
    private static final int ACTIVITY_MENU = 2;

    /**
     * Shares the value 0 with ACTIVITY_DEATH, so a result arriving with request code 0 may come
     * from either the mutiny screen or the death path.
     */
    private static final int ACTIVITY_MUTINY = 0; 
    
    private Vibrator vibratSvr;
    /**
     * Set while a tap in ACTION_UP is being turned into an action, so a second UP that arrives
     * before that work ends goes to the stop-walking branch instead of starting a second move.
     */
    private boolean mIsClicking;
    
    public ShipModel mShipModel;
    public RumorSectorModel mRumorSectorModel;
    
    /**
     * Number of crew lost in the latest starvation check of doSuppliesUse; it is subtracted from
     * the ship's crew at the moment it is set.
     */
    private int mCrewKilled;
    
    /**
     * Ration total shown on the HUD: readySprite loads it as hold rations plus ship rations, and
     * doSuppliesUse lowers it only when useRations succeeds.
     */
    private float HudRations;      
    private RegionMetadataModel mRegionMeta;
    
    /**
     * Route returned by the A* finder; onUpdate reads step path_index, then advances the index by
     * one per step tick, and onUpdateReadyMove starts the index at 1.
     */
    private PathSteps path;
    private int path_index;
    
    private final CoordModel mDeltaCoords = new CoordModel(0,0);    
    /**
     * Animation tick within one cell move; onUpdate sets it to 1 when a step begins and counts it
     * up, and once it passes 8 the ship is snapped onto its goal cell.
     */
    int frameCounter = 0;
    private int encounterCount = 0;
    /**
     * Decides each step's outcome through AttemptMoveTurn and keeps the opposing captain and ship
     * that combat is started with, plus morale and starvation checks used by doSuppliesUse.
     */
    private RuleModel mRuleModel = new RuleModel();
    /**
     * Reused for every cell drawn in onDraw, so painting a frame does not allocate one Rect per
     * tile.
     */
    private Rect dst = new Rect(0,0,0,0);
    /**
     * False while the waypoint anchor still has to be drawn in the current onDraw pass; preset to
     * true when there is no destination so the anchor test never matches.
     */
    private boolean sawWaypoint = false;
    
    /**
     * Ship type whose rotated frames are cached in the sprite; -1 matches no type, so the first
     * setupSprite call always builds the frames.
     */
    private int mShipTypeIdRendered = -1;
    
    /**
     * Cached turn and ration cost of one step; initRations refills it when the ship's facing
     * changes or its validFor count reaches zero, and onUpdate adds its turns to the game each
     * step.
     */
    public SailResultModel mResult = new SailResultModel();
        
    public RegionSurfaceView(Context context, ICellSpriteMap smap, RegionModel reg, 
                             int direction, DbGameAdapterBase aDbAdapter, 
                             ApGameModel aGame, RegionMetadataModel regMeta)  
    {
        super(context);
        GameLogger.PerformLog("in CellMapSurfaceView(context, map)");
    
        // Copy context and compiled map that we'll get connections from attached activity, and inflate sprites
        ctx = context;
        // The hosting context must implement IScrollMap; a context that does not makes this cast
        // throw ClassCastException before anything else is set up.
        act = (IScrollMap) context;
        mImageManager = act.getImageManager();
        mRegion = reg;
        mRegionMeta = regMeta;
        GameLogger.PerformLog(ctx.getText(mRegion.mNameRes).toString());
            
        mDbGameAdapterBase = aDbAdapter;
        // Same adapter cast to StarTraderDbAdapter so game-specific calls such as fetchShip,
        // fetchDock and updateShip_Moveset are reachable; any other adapter class throws here.
        mDbGameAdapter = (StarTraderDbAdapter) mDbGameAdapterBase;
        mGame = aGame;
        this.vibratSvr = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // setMap stores the map and registers this view as its own SurfaceHolder callback; the
        // same map object also serves as the sprite layer through mapSprites.
        setMap(smap);
        mapSprites = smap;

        // Starts from the saved tile; a direction other than -1 overrides one axis, for example
        // direction 1 keeps the saved row and puts the ship in column 1, and direction 0 keeps the
        // saved column and uses row 58.
        int x = aGame.TileX;
        int y = aGame.TileY;
        if (direction != -1)
        {
            if (direction == 0)
            {
                y = 58;
            }
            else if (direction == 1)
            {
                x = 1;
            }
            else if (direction == 2)
            {
                y = 1;
            }
            else if (direction == 3)
            {
                x = 58;
            }

        }
        else
        {
            x = aGame.TileX;
            y = aGame.TileY;
        }

        // Must precede readySprite and setupSprite, because setupSprite calls setRotate on
        // aMatrix.
        setupSpriteMatrix();
        // readySprite returns false after it has started the GameOver screen, in which case no
        // sprite is placed and the HUD is not updated.
        if (readySprite())
        {
            // readySprite has just created a new sprite model, so fresh empty slots make
            // setupSprite rebuild all eight rotated frames for it.
            mSprite.spriteArray_Frame0 = new Bitmap[8];
            setupSprite(x,y);
            
            // verify current node
            if (smap.GetElevation(x, y ) == 4 || smap.GetElevation(x, y) == 0)
            {
                GameLogger.PerformLog("GOING DARK WATER: " + mSprite.toString());
                AlertDialog.Builder ald = new AlertDialog.Builder(ctx);
                ald.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("An Error Has Occured")
                .setMessage("An error with the map has grounded your ship. We need to move the ship.");
                ald.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                        // OK moves the game to the region metadata's death region and tile, then
                        // closes the screen with ACTIVITY_DEATH; Cancel only dismisses the dialog
                        // and leaves the ship where it is.
                        mGame.RegionId = mRegionMeta.DeathRegion;
                        mSprite.X = mRegionMeta.DeathRegionX;
                        mSprite.Y = mRegionMeta.DeathRegionY;
                        act.finishActivity(ACTIVITY_DEATH, null);
                    }
                }).setNegativeButton("Cancel", null).show();
            }
            else
            {
                act.updateHUD(false);
            }
        }
    }

    /*
     * Get the correct bitmap to represent the player sprite.
     * Override this function when you want something other than 
     * the default ship sprite.
     */
    public Bitmap getSpriteBitmapForCell(int x, int y, int id)
    {
        // Facing 1..4 use slots 0..3 (0, 90, 180, 270 degrees). Facing 5..8 cross over: 5 uses
        // slot 5 (45), 6 slot 4 (315), 7 slot 7 (135) and 8 slot 6 (225). Other values show slot
        // 0.
        Bitmap bitmap;
        // The x, y and id arguments are never read; only the sprite's facingDir chooses the frame,
        // so callers may pass any cell.
        switch (mSprite.facingDir)
        {
            case 1:
                bitmap = mSprite.spriteArray_Frame0[0];
                break;
            case 2:
                bitmap = mSprite.spriteArray_Frame0[1];
                break;
            case 3:
                bitmap = mSprite.spriteArray_Frame0[2];
                break;
            case 4:
                bitmap = mSprite.spriteArray_Frame0[3];
                break;
            case 5:
                bitmap = mSprite.spriteArray_Frame0[5];
                break;
            case 6:
                bitmap = mSprite.spriteArray_Frame0[4];
                break;
            case 7:
                bitmap = mSprite.spriteArray_Frame0[7];
                break;
            case 8:
                bitmap = mSprite.spriteArray_Frame0[6];
                break;
            default:
                bitmap = mSprite.spriteArray_Frame0[0];
                break;

        }
        return bitmap;
    }
    
    // Draws the visible tiles, the waypoint anchor and the player ship
    public void onDraw(Canvas canvas)
    {
        // Copies the live scroll fields into the pvt fields first, so the whole pass draws from
        // one set of values even if a touch or onUpdate changes the live ones while tiles are
        // being painted.
        pvtCellScrollOffsetX = cellScrollOffsetX;
        pvtCellScrollOffsetY = cellScrollOffsetY;
        pvtCurCellColumn = curCellColumn;
        pvtCurCellRow = curCellRow;
        int mSW =  cellWidth;
        int mSH =  cellHeight;
        // Visible cells plus two spare; for example with 64-pixel cells, a 480-pixel wide view and
        // first column 10, maxCol is min(map width, 10 + 7 + 2) = 19, so the loop covers columns
        // 10 to 18.
        maxCol = Math.min(map.getWidth(), pvtCurCellColumn + ((getWidth() / mSW) + 2));
        maxRow = Math.min(map.getHeight(), pvtCurCellRow + ((getHeight() / mSH) + 2));

        // The anchor is wanted only when both destination coordinates are above 0; a destination
        // in row or column 0 therefore gets no anchor drawn.
        if ( (Cache.DestinationX > 0 && Cache.DestinationY > 0))
        {
            sawWaypoint = false;
        }
        else
        {
            sawWaypoint = true;
        }
        
        sawSprite = false;
        int curRow = 0;
        int curColumn = pvtCurCellColumn;
        // Columns run in the outer loop and rows in the inner one, with destX and destY starting
        // negative by the sub-cell scroll offset so partly scrolled edge cells are clipped by the
        // canvas.
        for (destX = -pvtCellScrollOffsetX; curColumn < maxCol; curColumn++, destX += mSW) 
        {
            for (curRow = pvtCurCellRow, destY = -pvtCellScrollOffsetY; curRow < maxRow; curRow++, destY += mSH) 
            {
                dst.left = destX;
                dst.top = destY;
                dst.right = destX + mSW;
                dst.bottom = destY + mSH;
                
                canvas.drawBitmap(map.getBitmapForCell(curColumn, curRow), 
                                  map.getRectForCell(curColumn, curRow), 
                                  dst, null);
                
                // Cells that report an overlay get a second bitmap drawn into the same rectangle
                // on top of the base tile.
                if (map.getCellOver(curColumn, curRow))
                {
                    canvas.drawBitmap(map.getBitmapForCellOver(curColumn, curRow), 
                                      map.getRectOverlayForCell(curColumn, curRow), 
                                      dst, null);
                }
                
                // Remembers the screen position of the first cell holding any sprite; the ship is
                // painted there after the loop, and sawSprite also gates follow-scrolling in
                // onUpdateReadyMove and CenterMap.
                if (!sawSprite && mapSprites.getSpriteForCell(curColumn, curRow) > 0)
                {
                    sawSprite = true;
                    destXsprite = destX;
                    destYsprite = destY;
                }

                // Once the destination cell is passed the flag flips, so the anchor is drawn at
                // most once per frame.
                if (!sawWaypoint && (curColumn == Cache.DestinationX && curRow == Cache.DestinationY))
                {
                    sawWaypoint = true;
                    canvas.drawBitmap(mImageManager.getBitmap(ctx, R.drawable.ui_anchor), 
                                                              null, 
                                                              dst, null);
                }
                
            }
        }  

        // Drawing the ship after every tile keeps it above tiles and the anchor; Xoff and Yoff
        // slide it part way toward the next cell while a move is animated.
        if (sawSprite) 
        {
            // Diagonal frames are drawn slightly larger so the rotated ship fills the cell
            int rotX = 0;
            if (mSprite.facingDir >= 5)
            {
                // For facings 5 to 8 the rectangle grows by about a fifth of a cell on each side;
                // with 64-pixel cells rotX is 13, so the ship is drawn 90 pixels square instead of
                // 64.
                rotX = (int) (mSW * 0.203125f);
            }
            canvas.drawBitmap(getSpriteBitmapForCell(curColumn, curRow, 0), null,
                              new Rect( (destXsprite+mSprite.Xoff-rotX), 
                                        (destYsprite+mSprite.Yoff-rotX),                                        
                                         (destXsprite+mSW+mSprite.Xoff+rotX),
                                         (destYsprite+mSH+mSprite.Yoff+rotX)), null);
        }        

    }

    protected void setupSprite(int x, int y)
    {
        // Guards against a sprite whose frame array was never created, since the checks below
        // index all eight slots.
        if (mSprite.spriteArray_Frame0 == null)
        {
            mSprite.spriteArray_Frame0 = new Bitmap[8];
        }

        // Rebuilds only when the ship type changed or any of the eight frames is missing or
        // recycled; otherwise the cached frames are reused and only position is reset.
        if ((mShipTypeIdRendered != mShipModel.ShipTypeId) ||
            mSprite.spriteArray_Frame0[7] == null || 
            mSprite.spriteArray_Frame0[7].isRecycled() ||
            mSprite.spriteArray_Frame0[6] == null || 
            mSprite.spriteArray_Frame0[6].isRecycled() ||
            mSprite.spriteArray_Frame0[5] == null || 
            mSprite.spriteArray_Frame0[5].isRecycled() ||
            mSprite.spriteArray_Frame0[4] == null || 
            mSprite.spriteArray_Frame0[4].isRecycled() ||        
            mSprite.spriteArray_Frame0[3] == null || 
            mSprite.spriteArray_Frame0[3].isRecycled() ||
            mSprite.spriteArray_Frame0[2] == null || 
            mSprite.spriteArray_Frame0[2].isRecycled() ||
            mSprite.spriteArray_Frame0[1] == null || 
            mSprite.spriteArray_Frame0[1].isRecycled() ||
            mSprite.spriteArray_Frame0[0] == null || 
            mSprite.spriteArray_Frame0[0].isRecycled()
            )
        {
            mShipTypeIdRendered = mShipModel.ShipTypeId;
            
            // Add the base sprite that we've already set up
            int idxz = mShipModel.ShipTypeId;
            // Frame 0 is the ship's icon for its type id, drawn unrotated; an id outside ShipIcons
            // throws ArrayIndexOutOfBoundsException.
            int resz = ShipModel.ShipIcons[idxz];
            mSprite.spriteArray_Frame0[0] = mImageManager.getBitmap(ctx, resz);

            // W and H are the rotation centre; the division is done in int before widening, so a
            // 33-pixel wide icon rotates about 16.0 rather than 16.5.
            float W = mSprite.spriteArray_Frame0[0].getWidth()/2;
            float H = mSprite.spriteArray_Frame0[0].getHeight()/2;
            int iW = mSprite.spriteArray_Frame0[0].getWidth();
            int iH = mSprite.spriteArray_Frame0[0].getHeight();

            // 180
            aMatrix.setRotate(180f, W, H);
            // setRotate replaces the whole matrix, so each frame is a pure rotation of frame 0
            // about its centre and does not build on the previous angle; slots 1 to 7 hold 90,
            // 180, 270, 315, 45, 225 and 135 degrees as filled below.
            mSprite.spriteArray_Frame0[2] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_4);
            // 270
            aMatrix.setRotate(270f, W, H);
            mSprite.spriteArray_Frame0[3] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_5);

            // 90
            aMatrix.setRotate(90f, W, H);
            mSprite.spriteArray_Frame0[1] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_2);
            // 315
            aMatrix.setRotate(315f, W, H);
            mSprite.spriteArray_Frame0[4] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_3);
            // 225
            aMatrix.setRotate(225f, W, H);
            mSprite.spriteArray_Frame0[6] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_1);
            // 135
            aMatrix.setRotate(135f, W, H);
            mSprite.spriteArray_Frame0[7] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_6);

            // 45
            aMatrix.setRotate(45f, W, H);
            mSprite.spriteArray_Frame0[5] = mImageManager.transformBitmap(mSprite.spriteArray_Frame0[0], 0, 0, iW, iH, aMatrix, false, R.drawable.rot_7);
        }
        // Resets any leftover animation offset and places the ship on the given cell.
        mSprite.Xoff = 0;
        mSprite.Yoff = 0;
        mSprite.X = x;
        mSprite.Y = y;

        // Clearing first leaves the player's sprite as the only entry in the sprite layer after
        // this call.
        mapSprites.ClearSprites();
        mapSprites.setPlayerSprite(mSprite.X, mSprite.Y, mSprite.Id);
    }


    /**
     * Advances the ship animation and steps the ship along the current path.
     **/
    public void onUpdate() 
    {
        // mLastTime of 0 marks the first call, which only records the time; later calls compare
        // elapsed milliseconds against 50 for animation ticks and 200 for path steps.
        long now = System.currentTimeMillis();
        if (mLastTime != 0) 
        {
            // Animation ticks run at most once per 50 milliseconds and only while a step is being
            // animated; path stepping below waits until isAnimated is cleared.
            if (isAnimated && ((now - mLastTime) > 50f))
            {
                // Multiple by 8 -- so we can get smooth animations
                int frameSize = cellHeight / 8;

                // Ticks with frameCounter 1 through 8 slide the ship; the tick that finds 9 falls
                // into the finishing branch.
                if (frameCounter <= 8)
                {

                    // Sprite frame from the tick count, clamped to 0..3: ticks 1 and 2 give 0,
                    // tick 4 gives 1, tick 6 gives 2 and tick 8 gives 3.
                    mSprite.mSpriteFrame = (frameCounter / 2) - 1;
                    // Keep the frame within 0..3
                    mSprite.mSpriteFrame = mSprite.mSpriteFrame >= 0 ? mSprite.mSpriteFrame : 0;
                    mSprite.mSpriteFrame = mSprite.mSpriteFrame <= 3 ? mSprite.mSpriteFrame : 3;

                    // Lets us scroll the view
                    float xSize = getWidth() / cellWidth;
                    float ySize = getHeight() / cellHeight;

                    // Scroll position, in cells, that would centre the ship; xSize and ySize come
                    // from int division, so a 500-pixel view with 64-pixel cells counts as 7 cells
                    // wide.
                    double initXOff = mSprite.X - xSize / 2f;
                    double initYOff = mSprite.Y - ySize / 2f;
                    if (initXOff < 0)
                    {
                        initXOff = 0;
                    }
                    if (initYOff < 0)
                    {
                        initYOff = 0;
                    }
                    // The centred position in pixels; follow-scrolling below may move the view at
                    // most one cell past it in the direction of travel.
                    int cellOffsetX2 = (int)(initXOff * cellWidth);
                    int cellOffsetY2 = (int)(initYOff * cellHeight); 

                    // One branch per direction of travel toward the goal cell; each slides the
                    // ship by frameCounter times frameSize on the moving axes and, when following,
                    // scrolls the view by frameSize per tick within the one-cell limit.
                    if (mSprite.GoalX > mSprite.X && mSprite.GoalY > mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX < (cellWidth+cellOffsetX2))
                            {
                                cellOffsetX += frameSize;            
                            }
                            if (cellOffsetY < (cellHeight+cellOffsetY2))
                            {
                                cellOffsetY += frameSize;
                            }                    
                        }
                        // With 60-pixel cells frameSize is 7, so on tick 8 the ship sits 56 pixels
                        // toward the goal before the finishing tick snaps it onto the cell.
                        mSprite.Xoff = frameCounter * frameSize;                    
                        mSprite.Yoff = frameCounter * frameSize;
                    }
                    else if (mSprite.GoalX < mSprite.X && mSprite.GoalY > mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX > (cellOffsetX2-cellWidth))
                            {
                                cellOffsetX -= frameSize;            
                            }
                            if (cellOffsetY < (cellHeight+cellOffsetY2))
                            {
                                cellOffsetY += frameSize;
                            }                    
                        }
                        mSprite.Xoff = (frameSize * -1 * frameCounter);                    
                        mSprite.Yoff = frameCounter * frameSize;
                    }                
                    else if (mSprite.GoalX > mSprite.X && mSprite.GoalY < mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX < (cellWidth+cellOffsetX2))
                            {
                                cellOffsetX += frameSize;            
                            }
                            if (cellOffsetY > (cellOffsetY2-cellHeight))
                            {
                                cellOffsetY -= frameSize;
                            }                    
                        }
                        mSprite.Xoff = frameCounter * frameSize;                    
                        mSprite.Yoff = (frameSize * -1 * frameCounter);
                    }
                    else if (mSprite.GoalX == mSprite.X && mSprite.GoalY > mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetY < (cellHeight+cellOffsetY2))
                            {
                                cellOffsetY += frameSize;
                            }                    
                        }
                        mSprite.Yoff = frameCounter * frameSize;
                    }
                    else if (mSprite.GoalX == mSprite.X && mSprite.GoalY < mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetY > (cellOffsetY2-cellHeight))
                            {
                                cellOffsetY -= frameSize;
                            }                    
                        }
                        mSprite.Yoff = (frameSize * -1 * frameCounter);
                    }            
                    else if (mSprite.GoalX > mSprite.X && mSprite.GoalY == mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX < (cellWidth+cellOffsetX2))
                            {
                                cellOffsetX += frameSize;            
                            }
                        }
                        mSprite.Xoff = frameCounter * frameSize;                    
                    }
                    else if (mSprite.GoalX < mSprite.X && mSprite.GoalY == mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX > (cellOffsetX2-cellWidth))
                            {
                                cellOffsetX -= frameSize;            
                            }
                        }
                        mSprite.Xoff = (frameSize * -1 * frameCounter);      
                    }
                    else if (mSprite.GoalX < mSprite.X && mSprite.GoalY < mSprite.Y)
                    {
                        if (isFollowing)
                        {
                            if (cellOffsetX > (cellOffsetX2-cellWidth))
                            {
                                cellOffsetX -= frameSize;            
                            }
                            if (cellOffsetY > (cellOffsetY2-cellHeight))
                            {
                                cellOffsetY -= frameSize;
                            }                    
                        }
                        mSprite.Xoff = (frameSize * -1 * frameCounter);                    
                        mSprite.Yoff = (frameSize * -1 * frameCounter);
                    }

                    // Keeps the view inside the map: for a 60-column map with 64-pixel cells shown
                    // in a 480-pixel view, cellOffsetX stays between 0 and 3360.
                    if (cellOffsetX < 0)
                    {
                        cellOffsetX = 0;
                    }
                    else if (cellOffsetX > ((map.getWidth() * cellWidth) - getWidth()))
                    {
                        cellOffsetX = ((map.getWidth() * cellWidth) - getWidth());
                    }
                    
                    if (cellOffsetY < 0)
                    {
                        cellOffsetY = 0;
                    }
                    else if (cellOffsetY > ((map.getHeight() * cellHeight) - getHeight()))
                    {
                        cellOffsetY = ((map.getHeight() * cellHeight) - getHeight());
                    }
                    
                    // Advancing the tick and queueing a redraw on the map thread;
                    // calculateLoopBorders refreshes the draw bounds from the new offsets first.
                    mLastTime = now;
                    calculateLoopBorders();
                    mapThread.queue.add(1);
                    frameCounter++;
                }
                else 
                {
                    // Finishing tick: the view is clamped once more and the ship is committed to
                    // its goal cell.
                    if (cellOffsetX < 0)
                    {
                        cellOffsetX = 0;
                    }
                    else if (cellOffsetX > ((map.getWidth() * cellWidth) - getWidth()))
                    {
                        cellOffsetX = ((map.getWidth() * cellWidth) - getWidth());
                    }
                    
                    if (cellOffsetY < 0)
                    {
                        cellOffsetY = 0;
                    }
                    else if (cellOffsetY > ((map.getHeight() * cellHeight) - getHeight()))
                    {
                        cellOffsetY = ((map.getHeight() * cellHeight) - getHeight());
                    }

                    // A goal of 0,0 leaves the ship where it is; any other goal moves both the
                    // model and the sprite layer to it.
                    if  (mSprite.GoalX > 0 || mSprite.GoalY > 0)
                    {
                        mSprite.X = mSprite.GoalX;
                        mSprite.Y = mSprite.GoalY;
                        mapSprites.movePlayerSprite(mSprite.X, mSprite.Y, mSprite.Id);
                    }
                    GameLogger.PerformLog("Cache.ROUNDS_BETWEEN_ENC--;");
                    // Counts completed animated steps down; combat in the step code only starts
                    // once this is below zero.
                    Cache.ROUNDS_BETWEEN_ENC--;
                    mSprite.Xoff = 0;
                    mSprite.Yoff = 0;                    
                    mSprite.mSpriteFrame = 0;
                    calculateLoopBorders();
                    mapThread.queue.add(1);
                    isAnimated = false;
                    // 1 instead of 0 so the next call is not treated as a first call; now minus 1
                    // is far above 200, so the next path step is taken on the very next onUpdate.
                    mLastTime = 1;
                }
            }
            else if (!isAnimated && ((now - mLastTime) > 200f)) 
            {
                // Path stepping, at most once per 200 milliseconds while no animation runs; a
                // local copy of path is used because touch handling can set the field to null
                // meanwhile.
                PathSteps walkPath = path;
                if (isWalking && walkPath != null && walkPath.getLength() > path_index)
                {
                    // Steps are taken in order from path_index; onUpdateReadyMove starts it at 1.
                    PathSteps.Step thisStep = walkPath.getStep(path_index);
                    int mSpriteX = thisStep.getX();
                    int mSpriteY = thisStep.getY();
                    
                    // Reaching the map edge switches to the neighbouring region
                    mGame.Turn++;
                    // The turn counter and index advance before any checks, so a step dropped by
                    // the elevation test below still costs a turn and is skipped for good.
                    path_index++;
                    act.updateHUD(false);
                    // Stepping onto any border cell may leave the region; the first matching side
                    // with a neighbour wins, checked as top, bottom, left, then right.
                    if (mSpriteX == 0 || mSpriteY == 0 || mSpriteY == map.getHeight()-1 || mSpriteX == map.getWidth()-1)
                    {
                        // Top row with a north neighbour calls navigation 1, bottom row with a
                        // south neighbour 3, left column with a west neighbour 4 and right column
                        // with an east neighbour 2; walking stops, the path is dropped and the
                        // call is posted to the UI thread before returning.
                        if (mSpriteY == 0 && mRegion.mNorth != -1)
                        {
                            GameLogger.PerformLog("West North");
                            isWalking = false;
                            path = null;
                            path_index = 0;
                            ((Activity)ctx).runOnUiThread(new Runnable() 
                            {
                                public void run() 
                                {
                                    act.executeRegionNavigation(1);
                                }

                            });
                            return;
                        }
                        else if (mSpriteY == map.getHeight()-1 && mRegion.mSouth != -1)
                        {
                            GameLogger.PerformLog("West South");
                            isWalking = false;
                            path = null;
                            path_index = 0;
                            ((Activity)ctx).runOnUiThread(new Runnable() 
                            {
                                public void run() 
                                {
                                    act.executeRegionNavigation(3);
                                }

                            });
                            return;
                        }
                        else if (mSpriteX == 0 && mRegion.mWest != -1)
                        {
                            GameLogger.PerformLog("West Move");
                            isWalking = false;
                            path = null;
                            path_index = 0;
                            ((Activity)ctx).runOnUiThread(new Runnable() 
                            {
                                public void run() 
                                {
                                    act.executeRegionNavigation(4);
                                }
                            });
                            return;
                        }
                        else if (mSpriteX == map.getWidth()-1 && mRegion.mEast != -1)
                        {
                            GameLogger.PerformLog("East Move");
                            isWalking = false;
                            path = null;
                            path_index = 0;
                            ((Activity)ctx).runOnUiThread(new Runnable() 
                            {
                                public void run() 
                                {
                                    act.executeRegionNavigation(2);
                                }
                            });
                            return;
                        }
                    }
    
                    // Only step between cells whose elevations differ by at most one
                    if (map.GetElevation(mSpriteX, mSpriteY) == -1 || map.GetElevation(mSprite.X, mSprite.Y) == -1 ||
                        map.GetElevation(mSpriteX, mSpriteY) == map.GetElevation(mSprite.X, mSprite.Y) ||
                        map.GetElevation(mSpriteX, mSpriteY) == map.GetElevation(mSprite.X, mSprite.Y)+1 ||
                        map.GetElevation(mSpriteX, mSpriteY) == map.GetElevation(mSprite.X, mSprite.Y)-1)
                    {
                        // The block test reads the cell the ship currently stands on, not the step
                        // target, so a block fires before the ship leaves its cell and walking
                        // stops there.
                        if (mapSprites.GetBlockForCell(mSprite.X, mSprite.Y) != 0)
                        {
                            GameLogger.PerformLog("we just found a block trigger!");
                            
                            BlockModel block = mBlocks.myBlockModels.get(mapSprites.GetBlockForCell(mSprite.X, mSprite.Y));
                            processBlockMain_RegionZoneTrigger(block);
                            isWalking = false;
                            act.updateHUD(false);
                        }
                        else
                        {
                            // Cleared before the rule check so a message left over from an earlier
                            // step is not shown again.
                            RuleModel.TurnResultsMessage = "";
                            // Get any random event ships first, then attempt to move
                            int bonusMult = 10;
                            // Without a rumour for this sector a default RumorSectorModel is used,
                            // so the Type checks below read its default value.
                            if (mRumorSectorModel == null)
                            {
                                mRumorSectorModel = new RumorSectorModel();    
                            }
                            
                            // Multiplier applied to the wind's turn value for AttemptMoveTurn: 10
                            // normally, 20 for type 6, 0 for type 5, 12 for type 4 and -50 for
                            // type 7.
                            if (mRumorSectorModel.Type == 6)
                            {
                                bonusMult  = bonusMult * 2;
                            }
                            else if (mRumorSectorModel.Type == 5)
                            {
                                bonusMult  = bonusMult * 0;
                            }
                            else if (mRumorSectorModel.Type == 4)
                            {
                                bonusMult  = bonusMult + 2;
                            }
                            else if (mRumorSectorModel.Type == 7)
                            {
                                bonusMult  = bonusMult * -5;
                            }
                            
                            // The wind term is WIND_TURNS indexed by the region's wind direction
                            // and the ship's current facing; with a table value of 1 and a type 6
                            // rumour it passes 20.
                            int turnResult = mRuleModel.AttemptMoveTurn(mDbGameAdapter, 
                                                                        mRegion, 
                                                                        mShipModel, 
                                                                        mCharacter,
                                                                        mRumorSectorModel, 
                                                                        Codes.WindTurnMatrix.WIND_TURNS[mRegionMeta.WindDirection][mSprite.facingDir]*bonusMult);

                            // initRations runs after AttemptMoveTurn, so the turn cost added here
                            // uses the facing from before this step; the updated total is saved at
                            // once.
                            initRations();
                            mGame.Turn += mResult.turns;
                            mDbGameAdapter.updateGameTurn(mGame.Turn);
                            
                            // runHazardToast reads the static message when the handler runs it, so
                            // changes made to TurnResultsMessage before then decide what the toast
                            // shows.
                            if (RuleModel.TurnResultsMessage != "")
                            {
                                mHandler.post(runHazardToast);
                            }
                            // Result 7 opens the mutiny screen, resets the encounter counter to 4
                            // and stops walking; the path and path_index are kept, so the route
                            // can carry on after the screen returns.
                            if (turnResult == 7) 
                            {
                                Cache.ROUNDS_BETWEEN_ENC = 4;
                                Intent myIntent = new Intent(ctx, CombatMutiny.class);
                                myIntent.putExtra("character_model_extra", mCharacter);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                mShipModel.DirtyFlag = true;
                                mCharacter.DirtyFlag = true;
                                act.startActivityForResult(myIntent, ACTIVITY_MUTINY);
                                isWalking = false;
                                return;
                            }
                            else if (turnResult == 2 && Cache.ROUNDS_BETWEEN_ENC < 0) // They Engage us, not the other way around, so no AutoWin
                            {
                                // Result 2 starts combat only after ROUNDS_BETWEEN_ENC has dropped
                                // below zero; otherwise the step carries on as an ordinary move.
                                Intent myIntent = new Intent(ctx, CombatMenu.class);
                                myIntent.putExtra("character_model_extra", mCharacter);
                                myIntent.putExtra("ship_model_extra", mShipModel);
                                myIntent.putExtra("character2_model_extra", mRuleModel.TurnCombatCaptain);
                                myIntent.putExtra("ship2_model_extra", mRuleModel.TurnCombatShip);
                                myIntent.putExtra("sector_model_extra", mRegion);
                                act.startActivityForResult(myIntent, ACTIVITY_COMBAT);
                                mShipModel.DirtyFlag = true;
                                mCharacter.DirtyFlag = true;
                                isWalking = false;
                                // The next combat is held off for 2 or 3 more completed animated
                                // steps.
                                Cache.ROUNDS_BETWEEN_ENC = MathUtil.RND.nextInt(2)+2;
                                return;
                            }
                            else if (turnResult == 3) 
                            {
                                // Ration use and its morale and starvation effects are applied
                                // only on result 3.
                                doSuppliesUse();
                                // Adjust out encounter rounds (we don't want to be given so many thru chance)

                                boolean mediatedEncounters = false;
                                if (mediatedEncounters)
                                {
                                    encounterCount++;
                                    if (encounterCount > 20)
                                    {
                                        if (MathUtil.RND.nextInt(10) > 5)
                                        {
                                            encounterCount = 0;
                                            act.executeBlockActivity(-1000);
                                        }
                                    } 
                                }
                               
                            }
                            else if (turnResult == 1) 
                            {
                                RuleModel.TurnResultsMessage = "";
                            }

                            // Walking resumes here for every result that reaches this point.
                            isWalking = true;
                           
                            // The target cell is saved as the ship's position before any animation
                            // starts, so a save taken mid-animation already holds the new cell.
                            mDbGameAdapter.updateGameZone(mGame.RegionId, mSpriteX, mSpriteY, mGame.Turn);
                            // Animated Walking?
                            if (!mSP.getBoolean("disable_animated_walk", false))
                            {
                                // Animated move: the goal is set and the ship turned; the actual
                                // position change happens on the finishing animation tick.
                                frameCounter = 1;
                                isAnimated = true;
                                mSprite.GoalX = mSpriteX;
                                mSprite.GoalY = mSpriteY;
                                
                                mSprite.mSpriteFrame = 1;
                                
                                // Facing codes: down-right 6, down-left 5, up-left 7, up-right 8,
                                // right 4, left 2, down 1, up 3, where up means a smaller row.
                                if (mSprite.GoalX > mSprite.X && mSprite.GoalY < mSprite.Y)
                                {
                                    mSprite.facingDir = 8;
                                }
                                else if (mSprite.GoalX > mSprite.X && mSprite.GoalY > mSprite.Y)
                                {
                                    mSprite.facingDir = 6;
                                }
                                else if (mSprite.GoalX < mSprite.X && mSprite.GoalY < mSprite.Y)
                                {
                                    mSprite.facingDir = 7;
                                }  
                                else if (mSprite.GoalX < mSprite.X && mSprite.GoalY > mSprite.Y)
                                {
                                    mSprite.facingDir = 5;
                                } 
                                else if (mSprite.GoalX > mSprite.X)
                                {
                                    mSprite.facingDir = 4;
                                }
                                else if (mSprite.GoalX < mSprite.X)
                                {
                                    mSprite.facingDir = 2;
                                } 
                                else if (mSprite.GoalY > mSprite.Y)
                                {
                                    mSprite.facingDir = 1;
                                }
                                else if (mSprite.GoalY < mSprite.Y)
                                {
                                    mSprite.facingDir = 3;
                                }                            
                            }
                            else
                            {
                                GameLogger.PerformLog("Calling ClearSprites");
                                // Non-animated move: the same facing codes for straight moves, but
                                // diagonal steps are given the horizontal facing, and the ship
                                // moves at once.
                                if (mSpriteX > mSprite.X)
                                {
                                    mSprite.facingDir = 4;
                                }
                                else if (mSpriteX < mSprite.X)
                                {
                                    mSprite.facingDir = 2;
                                } 
                                else if (mSpriteY > mSprite.Y)
                                {
                                    mSprite.facingDir = 1;
                                }
                                else if (mSpriteY < mSprite.Y)
                                {
                                    mSprite.facingDir = 3;
                                }   
        
                                // Set Position
                                mSprite.X = mSpriteX;
                                mSprite.Y = mSpriteY;
        
                                mapSprites.movePlayerSprite(mSprite.X, mSprite.Y, mSprite.Id);
        
                                mSprite.Xoff = 0;
                                mSprite.Yoff = 0;                    
    
                                // Recentres on the ship only when it was visible in the last draw
                                // and follow-scrolling is on.
                                if (sawSprite && isFollowing)
                                {
                                    CenterMap();
                                }
                                
                                mapThread.queue.add(1);
                            }
                            // Reaching the destination clears the stored waypoint, which also
                            // removes the anchor from the next frame.
                            if (mSpriteX == Cache.DestinationX && mSpriteY == Cache.DestinationY)
                            {
                                Cache.ClearDests();
                            }
                        }
                    }
                }
                else
                {
                    // Path finished or walking stopped: one index value clears the destination,
                    // any other drops the route and resets the index.
                    if (walkPath != null && walkPath.getLength() == path_index-1)
                    {
                        Cache.ClearDests();
                        mapThread.queue.add(1);
                    }
                    else
                    {
                        path = null;
                        path_index = 0;
                    }
                    // Refreshes the HUD and stops walking only once, the first time this branch
                    // runs after a walk.
                    if (isWalking)
                    {
                        act.updateHUD(false);
                        isWalking = false;
                    }

                }

                // Every path tick, including one that took no step, restarts the 200-millisecond
                // wait.
                mLastTime = now;
            }

        } 
        else 
        {
            // First call only records the time, so timing starts from a real clock value.
            mLastTime = now;
        }
    }

    /**
     * Charges the current step's ration cost: a successful draw lowers the HUD total; a failed one
     * leads to a morale check, whose failure spends luxury rations or risks morale and whose
     * success costs crew to starvation. Ship supplies and crew are saved and the HUD refreshed on
     * every call, even when nothing changed.
     */
    public void doSuppliesUse()
    {
        // A zero ration cost skips all checks but still saves the ship.
        if (mResult.rations > 0)
        {
            if (mShipModel.useRations(mResult.rations)) 
            {
                HudRations -=  mResult.rations;    
            }
            else
            {
                // CheckMorale receives crew, morale, four character stats and maximum crew; a
                // false result takes the luxury or morale path, a true one the crew-loss path.
                if (!mRuleModel.CheckMorale(mShipModel.Crew, mShipModel.ShipMorale, mCharacter.Charisma, mCharacter.Wisdom, mCharacter.Negotiate, mCharacter.Intimidate, mShipModel.Crew_Maximum))
                {
                    // Instead, we'll use luxery food if we had it
                    if (mShipModel.Hold_Lux_Rations > mShipModel.Crew / (45f + mCharacter.Negotiate*2))
                    {
                        // Luxury rations eaten, clamped to 1..3; with 300 crew and Negotiate 5 the
                        // stock must exceed 300/55, about 5.45, and 300/70 gives 4, clamped to 3.
                        int x = (int) (mShipModel.Crew / (60f + mCharacter.Negotiate*2));
                        if (x == 0)
                        {
                            x = 1;
                        }
                        else if ( x > 3)
                        {
                            x = 3;
                        }
                        mShipModel.Hold_Lux_Rations = mShipModel.Hold_Lux_Rations - x;
                    }
                    else
                    {
                        // Lower ship morale
                        if (Common.TheDice.nextInt(mShipModel.ShipMorale+4) > Common.TheDice.nextInt(Math.max(1, mCharacter.Intimidate + ((mCharacter.CharacterTypeId == 7) ? 5 : 0))))
                        {
                            // Morale drops when a roll below morale + 4 beats a roll below the
                            // captain's Intimidate, plus 5 for character type 7, with the bound
                            // held at least 1 so nextInt never gets 0.
                            mShipModel.ShipMorale--;
                            if (mShipModel.ShipMorale <= 2)
                            {
                            }
                        }
                    }
                }
                else 
                {
                    // Crew lost comes from CheckDead on the current crew and is removed directly
                    // from the ship's crew.
                    mCrewKilled = mRuleModel.CheckDead(mShipModel.Crew);
                    mShipModel.Crew = mShipModel.Crew - mCrewKilled;
                }
            }
        }
        // Save ship supplies to DB
        mDbGameAdapter.updateShip_Moveset(mShipModel.Id, 
                                          mShipModel.ShipMorale, 
                                          mShipModel.ShipRations, 
                                          mShipModel.Hold_Rations, 
                                          mShipModel.Hold_Lux_Rations, 
                                          mShipModel.Crew);

        act.updateHUD(false);

    }

    
    /**
     * Posted through mHandler so the toast is shown from the handler's thread rather than from
     * onUpdate.
     */
    final Runnable runHazardToast = new Runnable() 
    {
        public void run() 
        {
            Toaster.showBasicToast(ctx, RuleModel.TurnResultsMessage, mSP);    
        }
    };

    /**
     * Computes how many turns and rations one step costs and caches the result: after a
     * computation validFor is 16, each later call with the same facing counts it down, and the
     * 18th call recomputes, as does any change of facing.
     */
    private void initRations()
    {
        if (this.mResult.fromFacing != mSprite.facingDir || this.mResult.validFor <= 0)
        {
            // Base of 6 turns per step, reduced below by ship agility, speed and full solar or
            // engines, then shifted by the wind.
            this.mResult.turns = 6;
            this.mResult.rations = 0f;
            boolean deepSea = false;
            
            // Data is valid for a window of 16
            if (mShipModel != null && mCharacter != null)
            {
                // The sea type is taken from the game's saved tile, not the sprite's cell;
                // elevation 1 sets deepSea and uses the heavier 5-per-crew formula.
                if (map.GetElevation(mGame.TileX, mGame.TileY) == 1)
                {
                    deepSea = true;
                    // Deep-sea base: with 90 crew and Intimidate, Pilot, Explorer and difficulty
                    // all 0 this is 450/45 = 10 rations before the additions below.
                    this.mResult.rations = (5f * mShipModel.Crew) / ((float)(45f + mCharacter.Intimidate + mCharacter.Pilot + mCharacter.GameDifficult*2 + mCharacter.Explorer));
                }
                else
                {
                    // Other water: 3 per crew; with 60 crew and Explorer, Pilot and difficulty 0
                    // this is 180/45 = 4.0.
                    this.mResult.rations = ((float)(3f * mShipModel.Crew)) /
                            ((45f + mCharacter.Explorer*2 + mCharacter.Pilot + mCharacter.GameDifficult*2));
                }
                 
                // Deep sea adds a fixed amount by difficulty, a little less with a pilot officer;
                // difficulties outside 0..7 add nothing.
                if (deepSea)
                {
                    // BASE
                    if (mCharacter.hasPilotOfficer)
                    {
                        switch (mCharacter.GameDifficult)
                        {
                            case 0:
                                mResult.rations += 1.4;
                                break;
                            case 1:
                                mResult.rations += 1.3;
                                break;
                            case 2:
                                mResult.rations += 1.1;
                                break;
                            case 3:
                                mResult.rations += 1.0;
                                break;
                            case 4:
                                mResult.rations += 0.9;
                                break;
                            case 5:
                                mResult.rations += 0.8;
                                break;
                            case 6:
                                mResult.rations += 0.7;
                                break;
                            case 7:
                                mResult.rations += 0.5;
                                break;
                        }   
                    }
                    else
                    {
                        switch (mCharacter.GameDifficult)
                        {
                            case 0:
                                mResult.rations += 1.42;
                                break;
                            case 1:
                                mResult.rations += 1.32;
                                break;
                            case 2:
                                mResult.rations += 1.12;
                                break;
                            case 3:
                                mResult.rations += 1.04;
                                break;
                            case 4:
                                mResult.rations += 0.94;
                                break;
                            case 5:
                                mResult.rations += 0.82;
                                break;
                            case 6:
                                mResult.rations += 0.72;
                                break;
                            case 7:
                                mResult.rations += 0.52;
                                break;
                        }        
                    }                            
                }
                // Shared by deep/shallow seas
                switch (mCharacter.GameDifficult)
                {
                    case 0:
                        mResult.rations += 0.59;
                        break;
                    case 1:
                        mResult.rations += 0.49;
                        break;
                    case 2:
                        mResult.rations += 0.39;
                        break;
                    case 3:
                        mResult.rations += 0.29;
                        break;
                    case 4:
                        mResult.rations += 0.19;
                        break;
                    case 5:
                        mResult.rations += 0.09;
                        break;
                    case 6:
                        break;
                    case 7:
                        break;
                }   
                
                // Faster and more agile ships eat more per step; at difficulty 0 a ship with
                // agility 1 and speed 1 adds 0.2 + 0.26 = 0.46.
                switch (mCharacter.GameDifficult)
                {
                    case 0:
                        mResult.rations += 0.2*mShipModel.ShipAgile;
                        mResult.rations += 0.26*mShipModel.ShipSpeed;
                        break;
                    case 1:
                        mResult.rations += 0.18*mShipModel.ShipAgile;
                        mResult.rations += 0.24*mShipModel.ShipSpeed;
                        break;
                    case 2:
                        mResult.rations += 0.16*mShipModel.ShipAgile;
                        mResult.rations += 0.22*mShipModel.ShipSpeed;
                        break;
                    case 3:
                        mResult.rations += 0.14*mShipModel.ShipAgile;
                        mResult.rations += 0.20*mShipModel.ShipSpeed;
                        break;
                    case 4:
                        mResult.rations += 0.12*mShipModel.ShipAgile;
                        mResult.rations += 0.18*mShipModel.ShipSpeed;
                        break;
                    case 5:
                        mResult.rations += 0.10*mShipModel.ShipAgile;
                        mResult.rations += 0.16*mShipModel.ShipSpeed;
                        break;
                    case 6:
                        mResult.rations += 0.08*mShipModel.ShipAgile;
                        mResult.rations += 0.12*mShipModel.ShipSpeed;
                        break;
                    case 7:
                        mResult.rations += 0.05*mShipModel.ShipAgile;
                        mResult.rations += 0.08*mShipModel.ShipSpeed;
                        break;
                }   
                // Agility 1 or 2 saves one turn; other agility values save none here, and every
                // point of speed saves one turn below.
                switch (mShipModel.ShipAgile)
                {
                    case 1:
                        mResult.turns -= 1;
                        break;
                    case 2:
                        mResult.turns -= 1;
                        break;
                }               
                
                mResult.turns -= mShipModel.ShipSpeed;
                
                // A full solar or engine value each trims ration cost and saves a turn half of the
                // time, so recomputed costs can differ between calls with the same stats.
                if (mShipModel.Solar == mShipModel.Solar_Maximum)
                {
                    mResult.rations -= 0.32f;
                    if (Common.TheDice.nextBoolean())
                    {
                        mResult.turns -= 1;    
                    }
                }
                if (mShipModel.Engines == mShipModel.Engines_Maximum)
                {
                    mResult.rations -= 0.26f;
                    if (Common.TheDice.nextBoolean())
                    {
                        mResult.turns -= 1;
                    }
                }
            }
                            
            GameLogger.PerformLog("WIND: " + mRegionMeta.WindDirection + " FACE: " + mSprite.facingDir);
            GameLogger.PerformLog("Turns: " + mResult.turns);
            // The wind term is added last from the same table AttemptMoveTurn uses, indexed by
            // wind direction and facing.
            mResult.turns += Codes.WindTurnMatrix.WIND_TURNS[mRegionMeta.WindDirection][mSprite.facingDir];
            GameLogger.PerformLog("Turns FINAL : " + mResult.turns);
            // At least one turn per step, whatever agility, speed and wind subtract.
            mResult.turns = Math.max(1, mResult.turns);
            // Cost scales with turns against a base of 4: shallow water, 60 crew, difficulty 0,
            // agility 1, speed 1 gives 4.0 + 0.59 + 0.46 = 5.05 rations and 6 - 1 - 1 = 4 turns,
            // so with a wind term of 0 the result stays 5.05.
            mResult.rations *= (mResult.turns / 4f);
            // A negative or zero total is replaced by 0.199, so doSuppliesUse always has a
            // positive cost to draw when the result is computed.
            mResult.rations = mResult.rations > 0 ? mResult.rations : 0.199f;
            // Records the facing the cost was computed for; the next call recomputes if the ship
            // has turned.
            this.mResult.validFor = 16;
            this.mResult.fromFacing = mSprite.facingDir; 
        }
        else
        {
            // Reuses the cached cost and counts down the calls left before a recomputation.
            this.mResult.validFor--;
        }
    }
    
    
    @Override
    public boolean pauseSurfaceView()
    {        
        // Stops path stepping before the surface pauses, so onUpdate does not keep walking once it
        // is resumed.
        isWalking = false;   
        return super.pauseSurfaceView();
    }
    
    
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) 
    {
       float x = event.getX(0) - event.getX(1);
       float y = event.getY(0) - event.getY(1);
       return FloatMath.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) 
    {
       float x = event.getX(0) + event.getX(1);
       float y = event.getY(0) + event.getY(1);
       point.set(x / 2, y / 2);
    }

    /**
     * Pinch state and the cell under the last touch-down; oldDist is set only on a second finger
     * going down, and sectorMenuX and sectorMenuY feed the long-press dialog.
     */
    float oldDist = 0;
    float oldScale = 0;
    int sectorMenuX = 0;
    int sectorMenuY = 0;

    /**
     * Handles taps, long presses, one-finger dragging (mode 1) and two-finger zooming (mode 2);
     * gestures consumed by the gesture detector skip all of this, and every event is reported as
     * handled.
     */
    public boolean onTouchEvent(MotionEvent event) 
    {        
        if (gestures != null && gestures.onTouchEvent(event))
        {
            return true;
        }
        
        int action = event.getAction();
        // Masking strips the pointer index so secondary-finger events compare equal to their base
        // action codes.
        int code = action & MotionEvent.ACTION_MASK;

        switch (code)
        {
            case MotionEvent.ACTION_UP:
                // Lifting the last finger after a pinch only ends zoom mode and never counts as a
                // tap.
                if (mode == 2 || isZooming)
                {
                    mode = 0;
                    isZooming = false;
                    return true;
                }
                // Any lift before 650 milliseconds cancels the pending long-press dialog.
                mHandler.removeCallbacks(runSectorDialog);
                mode = 0;
                                
                // A tap counts only when the finger did not drag, the ship is not already walking
                // and no zoom is active; otherwise the branch below stops the walk.
                if (!isMoving && !isWalking && !mIsClicking && !isZooming)
                {
                    mIsClicking = true;
                    
                    // Touched cell from the scrolled pixel: offset 100 plus touch 30 with 64-pixel
                    // cells gives ceil(2.03) - 1 = cell 2; a pixel exactly on a boundary such as
                    // 128 gives ceil(2.0) - 1 = cell 1.
                    int x = (int)Math.ceil((float)(cellOffsetX + event.getX()) / cellWidth)-1;
                    int y = (int)Math.ceil((float)(cellOffsetY + event.getY()) / cellHeight)-1; 
                    int mSpriteX = mSprite.X;
                    int mSpriteY = mSprite.Y;

                    GameLogger.PerformPerLog("TouchX: " + x + " TouchY: " + y + "  SpriteX:" + mSprite.X + " SpriteY:" + mSprite.Y);                        
                    GameLogger.PerformPerLog("POST TouchX: " + x + "   POST TouchY: " + y + "   POST SpriteX:" + mSpriteX + "   POST SpriteY:" + mSpriteY + "   H:" + map.getHeight() + "  EVE:" + map.GetElevation(mSpriteX, mSpriteY));
                    mRegion.DEBUG();
                    
                    //if player set on himself
                    if (x == mSprite.X && y == mSprite.Y)
                    {
                         // Tapping the ship's own cell opens the status menu instead of moving.
                         startStatusMenu();                        
                    }    
                    // an adjacent land cell with a citizen on it runs that citizen's blocks
                    else if ((Math.abs(x - mSprite.X) < 2) && (Math.abs(y - mSprite.Y) <2) &&
                             (map.GetElevation(x,y) == 4) && mapSprites.GetCitizenForCell(x,y) > 0)
                    {
                    GameLogger.PerformLog("CITIZEN: " + 
                         ctx.getString(CitizenCatalog.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x, y)].NameRes));
                    // Adjacent means at most one cell away on each axis, diagonals included; the
                    // citizen id read from the sprite layer indexes WORLD_CITIZENS directly.
                    CitizenModel mCitizen = CitizenCatalog.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x, y)]; 
                    
                    // A citizen carries up to 14 block ids, checked in order from BlockId1.
                    BlockModel[] mBlockArray = new BlockModel[14];

                    // for each block we'll need to check
                    // if the precon quallifies, and around
                    // that block
                              
                    mBlockArray[0] = mBlocks.myBlockModels.get(mCitizen.BlockId1);
                    mBlockArray[1] = mBlocks.myBlockModels.get(mCitizen.BlockId2);
                    mBlockArray[2] = mBlocks.myBlockModels.get(mCitizen.BlockId3);
                    mBlockArray[3] = mBlocks.myBlockModels.get(mCitizen.BlockId4);
                    mBlockArray[4] = mBlocks.myBlockModels.get(mCitizen.BlockId5);
                    mBlockArray[5] = mBlocks.myBlockModels.get(mCitizen.BlockId6);
                    mBlockArray[6] = mBlocks.myBlockModels.get(mCitizen.BlockId7);
                    mBlockArray[7] = mBlocks.myBlockModels.get(mCitizen.BlockId8);
                    mBlockArray[8] = mBlocks.myBlockModels.get(mCitizen.BlockId9);
                    mBlockArray[9] = mBlocks.myBlockModels.get(mCitizen.BlockId10);
                    mBlockArray[10] = mBlocks.myBlockModels.get(mCitizen.BlockId11);
                    mBlockArray[11] = mBlocks.myBlockModels.get(mCitizen.BlockId12);
                    mBlockArray[12] = mBlocks.myBlockModels.get(mCitizen.BlockId13);
                    mBlockArray[13] = mBlocks.myBlockModels.get(mCitizen.BlockId14);
                    
                    boolean blockHasRun = false;
                    
                    if (mDbGameAdapter != null && mDbGameAdapter.isOpen())
                    {
                        // The character's rank in this region's zone supplies the reputation every
                        // block precondition is checked against.
                        Cursor r = mDbGameAdapter.fetchCharacterRank(mCharacter.Id, mRegion.mZone);
                        RankModel mRank = new RankModel(r);
                        r.close();
                        
                        // Only the first block whose id is non-zero and whose precondition passes
                        // is acted on; every branch below ends the loop.
                        for (BlockModel block : mBlockArray)
                        {
                            if (block.Id != 0)
                            {
                                GameLogger.PerformLog("Considering CITIZEN BLOCK: " + block.toString());
                        
                                if (block.mPrecondition.evalPreCond(ApGameDataManager.getGameStates(mDbGameAdapterBase), 
                                                                    mGame, 
                                                                    mGame.ItemsArray, 
                                                                    mRank.Rep, 
                                                                    mDbGameAdapterBase))
                                {
                                    GameLogger.PerformLog("Evaluated True CITIZEN BLOCK: " + block.Name);
                                    if (block.mTrigger instanceof CitizenTrigger)
                                    {
                                        GameLogger.PerformLog("CITIZEN BLOCK: " + block.Name);
                                        // Saves the ship's cell into the game before the block
                                        // runs, so a postcondition can read the position or change
                                        // it to teleport.
                                        mGame.TileX = mSprite.X;
                                        mGame.TileY = mSprite.Y;
                                        
                                        if (block.mEvent instanceof DockEvent) 
                                        {
                                            // Dock and land blocks open SectorMenu with the block
                                            // event's id under ksdid with mode 1 or kslid with
                                            // mode 2; these branches leave blockHasRun false.
                                            Intent myIntent = new Intent(ctx, SectorMenu.class);                                     
                                            myIntent.putExtra("ksdid", block.mEvent.Id);
                                            myIntent.putExtra("menmode", 1);                                                
                                            act.startActivity(myIntent); 
                                            break;
                                        } 
                                        else if (block.mEvent instanceof LandEvent) 
                                        {
                                            Intent myIntent = new Intent(ctx, SectorMenu.class);                                     
                                            myIntent.putExtra("kslid", block.mEvent.Id);
                                            myIntent.putExtra("menmode", 2);                                                
                                            act.startActivity(myIntent);  
                                            break;
                                        } 
                                        else if (block.mEvent instanceof DialogEvent) 
                                        {
                                            // The first dialog of the block's group is shown now;
                                            // the remaining ids stay queued in dialogList.
                                            dialogList.clear();
                                            
                                            int idx;
                                            for (Integer dialogIndex : DialogCatalog.IDX_GROUP.get(block.mEvent.Id))
                                            {
                                                idx = dialogIndex;
                                                dialogList.add(DialogCatalog.DIALOG_CATALOG[idx].id);
                                            }
                                            
                                            if (!dialogList.isEmpty())
                                            {
                                                processBlockDialogStep(dialogList.poll());
                                            }
                                            
                                            // The postcondition is executed right after the first
                                            // dialog step is started, not after the whole dialog
                                            // ends.
                                            block.mPostcondition.executePostCondition(mDbGameAdapterBase, 
                                                                                      mGame, 
                                                                                      getResources(), 
                                                                                      block.Id, 
                                                                                      mBlocks, 
                                                                                      new RegionCatalog());
                                            // A non-zero tele value means the postcondition may
                                            // have changed the game tile, so the ship and view
                                            // follow it and the map is redrawn.
                                            if (block.mPostcondition.tele != 0)
                                            {
                                                mSprite.X = mGame.TileX;
                                                mSprite.Y = mGame.TileY;
                                                mapSprites.movePlayerSprite(mSprite.X, mSprite.Y, mSprite.Id);
                                                CenterMap();
                                                ForceDraw();                                    
                                            }                            
                                            logBlockEvent(block);
                                            
                                            blockHasRun = true;
                                            break;
                                        }
                                        else if (block.mEvent instanceof DialogRandomizedEvent) 
                                        {
                                            // Randomised dialogs and choice events run their
                                            // postconditions the same way, but only the choice
                                            // branch moves the ship on a teleport.
                                            processBlockRanzomizedDialog(block.mEvent.Id);
                                            block.mPostcondition.executePostCondition(mDbGameAdapterBase, 
                                                                                      mGame, 
                                                                                      getResources(), 
                                                                                      block.Id, 
                                                                                      mBlocks, 
                                                                                      new RegionCatalog());
                                                                                
                                            logBlockEvent(block);
                                            
                                            blockHasRun = true;
                                            break;
                                        }
                                        else if (block.mEvent instanceof ChoiceEvent) 
                                        {
                                            processChoiceEvent(block.mEvent.Id);
                                            block.mPostcondition.executePostCondition(mDbGameAdapterBase, 
                                                                                      mGame, 
                                                                                      getResources(), 
                                                                                      block.Id, 
                                                                                      mBlocks, 
                                                                                      new RegionCatalog());
                                            if (block.mPostcondition.tele != 0)
                                            {
                                                mSprite.X = mGame.TileX;
                                                mSprite.Y = mGame.TileY;
                                                mapSprites.movePlayerSprite(mSprite.X, mSprite.Y, mSprite.Id);     
                                                CenterMap();
                                                ForceDraw();
                                            }
                                            logBlockEvent(block);
                                            
                                            blockHasRun = true;
                                            break;
                                        }
                                        else 
                                        {
                                            // Any other event type is logged and handed to
                                            // processBlockEventFinish.
                                            logBlockEvent(block);
                                            processBlockEventFinish(block);
                                            blockHasRun = true;
                                            break;
                                        }                                            
                                    }
                                    else
                                    {
                                        // A qualifying block without a citizen trigger ends the
                                        // search without running anything.
                                        GameLogger.PerformLog("ERROR WRONG TRIGGER: " + block.Name);
                                        break;
                                    }  
                                }
                            }
                        }
                        
                        // Fail safe
                        if (!blockHasRun && mCitizen.RandomDialog != 0)
                        {
                            // Runs when blockHasRun is still false: no block qualified, the first
                            // qualifying one had the wrong trigger, or a dock or land menu was
                            // opened; a zero RandomDialog means the citizen has none.
                            processBlockRanzomizedDialog(mCitizen.RandomDialog);    
                        }                                                 
                    }
                    // Has a citizen, but we're out of range
                    } 
                    else if (mapSprites.GetCitizenForCell(x, y) > 0)
                    {
                        // Move down a cell if we'd otherwise hit the clicked item.
                        onUpdateReadyMove(x, y+1);
                    }
                    // Blocked
                    else if (mapSprites.blocked(x, y))
                    {
                        // A tapped cell that the sprite layer reports as blocked gives feedback
                        // only; a citizen cell out of reach instead targets the cell one row below
                        // it.
                        mHandler.post(movePathBlocked);
                    }
                    else 
                    {
                        // Any other tapped cell becomes the new destination.
                        onUpdateReadyMove(x, y);
                    }
                    // Clears the guard only after the tap's action is started, so a re-entrant UP
                    // in between stops walking instead.
                    mIsClicking = false;
                }
                // Walking Already stop walking
                else 
                {
                    // A tap while walking stops the ship but keeps the stored destination, so
                    // onResumeReadyMove can continue it.
                    if (!isMoving && !isZooming)
                    {   
                        isWalking = false;   
                        isZooming = false;
                        act.updateHUD(false);
                    }
                }
                break;
            case 0:
                // Touch-down: records the start point for drag detection and enters drag mode.
                isMoving = false; 
                lastTouchX = (int)event.getX();
                lastTouchY = (int)event.getY();
                
                startXmove = lastTouchX;
                startYmove = lastTouchY;
            
                mode = 1;
                mHandler.removeCallbacks(runSectorDialog);
                // If the finger stays put for 650 milliseconds, runSectorDialog shows the details
                // of the pressed dock.
                mHandler.postDelayed(runSectorDialog, 650);
                
                // Same pixel-to-cell rule as a tap, saved for the long-press dialog.
                sectorMenuX = (int)Math.ceil((float)(cellOffsetX + event.getX()) / cellWidth)-1;
                sectorMenuY = (int)Math.ceil((float)(cellOffsetY + event.getY()) / cellHeight)-1;
                break;
            case 6:
                // A secondary finger lifting ends drag and zoom mode until the next touch-down.
                mode = 0;
                break;
            case 2:
                // Drag: distances are measured from the touch-down point to the previous move
                // position, not to this event.
                if (mode == 1)
                {            
                    int tmpX;
                    int tmpY;
                    if (startXmove > lastTouchX)
                    {
                        tmpX = startXmove - lastTouchX;
                    }
                    else 
                    {
                        tmpX = lastTouchX - startXmove;
                    }
                    if (startYmove > lastTouchY)
                    {
                        tmpY = startYmove - lastTouchY;
                    }
                    else
                    {
                        tmpY = lastTouchY - startYmove;
                    }
                
                    // Moving more than 70 percent of a cell marks a drag; with 64-pixel cells that
                    // is over 44.8 pixels, and it cancels follow-scrolling and the long-press
                    // dialog.
                    if ((!isMoving && tmpX > (cellHeight * 0.70)) || tmpY > (cellWidth * 0.70))
                    {
                        isMoving = true;
                        isFollowing = false;
                        mHandler.removeCallbacks(runSectorDialog);
                    }
                    
                    // The view scrolls against the finger: dragging 10 pixels right lowers
                    // cellOffsetX by 10.
                    cellOffsetX += lastTouchX - (int)event.getX();
                    cellOffsetY += lastTouchY - (int)event.getY();
                    
                    // Same map-bound clamp as in onUpdate, so dragging cannot show area outside
                    // the map.
                    if (cellOffsetX < 0)
                    {
                        cellOffsetX = 0;
                    }
                    else if (cellOffsetX > (((map.getWidth() * cellWidth)) - getWidth()) )
                    {
                        cellOffsetX = (((map.getWidth() * cellWidth)) - getWidth());
                    }
                    if (cellOffsetY < 0)
                    {
                        cellOffsetY = 0;
                    }
                    else if (cellOffsetY > (((map.getHeight() * cellHeight)) - getHeight()) )
                    {
                        cellOffsetY = ((((map.getHeight() * cellHeight)) - getHeight()));
                    }
                    
                    lastTouchX = (int)event.getX();
                    lastTouchY = (int)event.getY();
                
                    GameLogger.PerformLog("DRAG PREDRAW cellWidth: " + cellWidth + " cellHeight: " + cellHeight);
                    GameLogger.PerformLog("DRAG PREDRAW cellOffsetX: " + cellOffsetX + " cellOffsetY: " + cellOffsetY);
                    GameLogger.PerformLog("DRAG PREDRAW cellScrollOffsetX: " + cellScrollOffsetX + " cellScrollOffsetY: " + cellScrollOffsetY);
             
                    // Redraw is only queued once the map thread exists.
                    if (mapThread != null)
                    {
                        calculateLoopBorders();
                        mapThread.queue.add(1);
                    }
                    
                    GameLogger.PerformLog("DRAG POSTDRAW cellWidth: " + cellWidth + " cellHeight: " + cellHeight);
                    GameLogger.PerformLog("DRAG POSTDRAW cellOffsetX: " + cellOffsetX + " cellOffsetY: " + cellOffsetY);
                    GameLogger.PerformLog("DRAG POSTDRAW cellScrollOffsetX: " + cellScrollOffsetX + " cellScrollOffsetY: " + cellScrollOffsetY);
                    
                    return true;
                }
                else if (mode == 2)
                {
                    // Pinch scale is the current finger spacing over the spacing when the second
                    // finger went down.
                    float newDist = spacing(event);
                    
                    GameLogger.PerformLog("ZOOM PREDRAW cellWidth: " + cellWidth + " cellHeight: " + cellHeight);
                    GameLogger.PerformLog("ZOOM PREDRAW cellOffsetX: " + cellOffsetX + " cellOffsetY: " + cellOffsetY);
                    GameLogger.PerformLog("ZOOM PREDRAW cellScrollOffsetX: " + cellScrollOffsetX + " cellScrollOffsetY: " + cellScrollOffsetY);
                    GameLogger.PerformLog("ZOOM PREDRAW CENTER " + (cellOffsetX+(getWidth()/2)) + ", " + (cellOffsetY+(getHeight()/2)));
                    
                    // oldDist is not updated here, so while the fingers stay more than 1.2 times
                    // apart, each move event grows the cells by another tileSizeSkip.
                    float scale = (newDist / oldDist);
                    
                    // Remembers which tile sits at the view centre so the zoom keeps it there.
                    float centerX = cellOffsetX + (getWidth() / 2f);
                    float centerY = cellOffsetY + (getHeight() / 2f);
                    float centerXTile = (centerX / (float)cellWidth);
                    float centerYTile = (centerY / (float)cellHeight);
                    
                    GameLogger.PerformLog("ZOOM V5 CENTER " + centerX + ", " + centerY + " = " + (centerXTile) + ", " + (centerYTile));
                    
                    // At 1.2 we go to the next cell size
                    if (scale > 1.2f)                        
                    {
                        // Cell size changes in fixed steps of tileSizeSkip rather than by the
                        // exact pinch ratio.
                        cellHeight += RegionEngine.tileSizeSkip;
                        cellWidth += RegionEngine.tileSizeSkip;
                    }
                    // At 0.8 we go to the previous cell size
                    else if (scale < 0.8f)
                    {                            
                        cellHeight -= RegionEngine.tileSizeSkip;
                        cellWidth -= RegionEngine.tileSizeSkip;
                    }
                    
                    // min tile display size is 1/40 of the width
                    int min = getWidth() / 40;                        
                    // Cell size stays between maxTileSize and one fortieth of the view width; an
                    // 800-pixel view gives at least 20 pixels, and if that exceeds maxTileSize the
                    // lower bound wins.
                    cellHeight = Math.min(RegionEngine.maxTileSize, cellHeight);
                    cellWidth = Math.min(RegionEngine.maxTileSize, cellWidth);
                    cellHeight = Math.max(min, cellHeight);
                    cellWidth = Math.max(min, cellWidth);
                    
                    // Centre kept in tile units: a 480-pixel view at offset 0 with 48-pixel cells
                    // centres on tile 5.0; at 56 pixels that is pixel 280, so cellOffsetX becomes
                    // 40.
                    float newCenterX = centerXTile * (float)cellWidth;
                    float newCenterY = centerYTile * (float)cellHeight;
                    // Reverse calc X Center to Pixel Center
                    
                    cellOffsetX = (int)(newCenterX - (getWidth() / 2f));
                    cellOffsetY = (int)(newCenterY - (getHeight() / 2f));
                    
                    GameLogger.PerformLog("ZOOM V5 NEW CENTER " + newCenterX + ", " + newCenterY + " = " + (cellOffsetX) + ", " + (cellOffsetY));
                    
                    if (cellOffsetX < 0)
                    {
                        cellOffsetX = 0;
                    }
                    else if (cellOffsetX > (((map.getWidth() * cellWidth)) - getWidth()) )
                    {
                        cellOffsetX = (((map.getWidth() * cellWidth)) - getWidth());
                    }
                    if (cellOffsetY < 0)
                    {
                        cellOffsetY = 0;
                    }
                    else if (cellOffsetY > (((map.getHeight() * cellHeight)) - getHeight()) )
                    {
                        cellOffsetY = ((((map.getHeight() * cellHeight)) - getHeight()));
                    }
                                           
                    // Force an actual redraw after setup
                    ForceDraw();

                    GameLogger.PerformLog("ZOOM POSTDRAW cellWidth: " + cellWidth + " cellHeight: " + cellHeight);
                    GameLogger.PerformLog("ZOOM POSTDRAW cellOffsetX: " + cellOffsetX + " cellOffsetY: " + cellOffsetY);
                    GameLogger.PerformLog("ZOOM POSTDRAW cellScrollOffsetX: " + cellScrollOffsetX + " cellScrollOffsetY: " + cellScrollOffsetY);
                    GameLogger.PerformLog("ZOOM POSTDRAW CENTER " + (cellOffsetX+(getWidth()/2)) + ", " + (cellOffsetY+(getHeight()/2)));
                    
                    return true;            
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger only starts zooming from drag mode, and it cancels the pending
                // long-press dialog.
                if (mode == 1)
                {
                    mode = 2;
                    isZooming = true;
                    oldDist = spacing(event);
                    mHandler.removeCallbacks(runSectorDialog);
                }
                break;
        }
        return true;
    }

    /** Show an event in the LogCat view, for debugging */
    private void dumpEvent(MotionEvent event) {
       String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
             "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
       StringBuilder sb = new StringBuilder();
       int action = event.getAction();
       int actionCode = action & MotionEvent.ACTION_MASK;
       // Action codes index names directly, so codes 0 to 9 have a label.
       sb.append("event ACTION_" ).append(names[actionCode]);
       if (actionCode == MotionEvent.ACTION_POINTER_DOWN
             || actionCode == MotionEvent.ACTION_POINTER_UP) {
          // For pointer actions the pointer id is read from the bits above
          // ACTION_POINTER_ID_SHIFT.
          sb.append("(pid " ).append(
          action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
          sb.append(")" );
       }
       sb.append("[" );
       for (int i = 0; i < event.getPointerCount(); i++) {
          sb.append("#" ).append(i);
          sb.append("(pid " ).append(event.getPointerId(i));
          sb.append(")=" ).append((int) event.getX(i));
          sb.append("," ).append((int) event.getY(i));
          if (i + 1 < event.getPointerCount())
             sb.append(";" );
       }
       sb.append("]" );
       GameLogger.PerformLog(sb.toString());
    }
    
    
    /**
     * Opens SectorMenu in mode 0 for the ship's cell, adding the dock or land id of the first
     * neighbouring citizen found.
     */
    public void startStatusMenu()
    {
        isWalking = false;   
        
        // local cursor for our x and y.
        int x = mSprite.X;
        int y = mSprite.Y;
        
        // Asks the host to keep music playing across the switch to the menu.
        act.setKeepMusic();
        //create intent to start the port menu activity.    
        Intent myIntent = new Intent(ctx, SectorMenu.class);
        myIntent.putExtra("menmode", 0);
        // Passes the elevation of the ship's own cell to the menu.
        myIntent.putExtra("erlevation", getElevation_2());
    
       // are we blocked and should load the dock menu?
        if (map.GetElevation(x+1, y) == 4 && mapSprites.GetCitizenForCell(x+1, y) > 0)
        {
            // Neighbours are checked right, down, left, up, then down-right, down-left, up-left
            // and up-right; only the first land cell with a citizen is used.
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x+1, y)];
    
            // Only the citizen's first block decides: a dock event sends ksdid, any other event
            // type sends kslid with that event's id.
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }
        // 0, Y+1, 
        else if (map.GetElevation(x, y+1) == 4 && mapSprites.GetCitizenForCell(x, y+1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x, y+1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid",mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }
        // 0, X-1, 
        else if (map.GetElevation(x-1, y) == 4 && mapSprites.GetCitizenForCell(x-1, y) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x-1, y)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }
        //0, Y-1, 
        else if (map.GetElevation(x, y-1) == 4 && mapSprites.GetCitizenForCell(x, y-1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x, y-1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }
        // 1, 1, 
        else if (map.GetElevation(x+1, y+1) == 4 && mapSprites.GetCitizenForCell(x+1, y+1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x+1, y+1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }        
        // -1, 1, 
        else if (map.GetElevation(x-1, y+1) == 4 && mapSprites.GetCitizenForCell(x-1, y+1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x-1, y+1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }        
        // -1, -1, 
        else if (map.GetElevation(x-1, y-1) == 4 && mapSprites.GetCitizenForCell(x-1, y-1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x-1, y-1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }        
        // 1, -1, 
        else if (map.GetElevation(x+1, y-1) == 4 && mapSprites.GetCitizenForCell(x+1, y-1) > 0)
        {
            CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(x+1, y-1)];
    
            if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
            {
                myIntent.putExtra("ksdid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                    
            } 
            else 
            {
                myIntent.putExtra("kslid", mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id);                     
            }
        }        
        //Start the port menu activity
    
        act.startActivity(myIntent);
    }

    /**
     * Writes a log entry for the block at the current turn only when it has a non-zero log string
     * resource.
     */
    private void logBlockEvent(BlockModel block)
    {
        if (block.logId != 0)
        {
            mDbGameAdapter.createLogEntry(mCharacter.Id, mGame.Turn, ctx.getString(block.logId));
        }
    }
    
    public void onUpdateReadyMove(CoordModel direction)
    {
        onUpdateReadyMove(direction.X, direction.Y);
    }
    
    /**
     * Plans an A* route from the ship to a target cell and starts walking it; a failed plan gives
     * blocked feedback and leaves the ship idle.
     */
    public void onUpdateReadyMove(int x, int y)
    {
        GameLogger.PerformLog("onUpdateReadyMove " + x + " " + y + " -- " + mSprite.X + " " + mSprite.Y);
        // Refreshes or counts down the cached step cost before the route is taken.
        initRations();
        // A new target cancels any current walk and its path, with a short vibration unless
        // disabled in settings.
        if (isWalking)
        {
            // Clear our path
            path = null;
            isWalking = false;
            if (!mSP.getBoolean("disable_vib", false))
            {
                vibratSvr.vibrate(20);
            }
        }
        // A land target is moved to an adjacent lower cell
        if (map.GetElevation(x, y) == 4)
        {
            // A target at elevation 4 is moved to the first neighbour below 4, tried below, above,
            // right and left; if none qualifies the target stays.
            if (map.GetElevation(x, y+1) < 4)
            {
                y++;
            }
            else if (map.GetElevation(x, y-1) < 4)
            {
                y--;
            }
            else if (map.GetElevation(x+1, y) < 4)
            {
                x++;
            }
            else if (map.GetElevation(x-1, y) < 4)
            {
                x--;
            }
        }
    
        //Build path for player to destination
        mapSprites.clearVisited();
    
        //initialize the A* pathfinder
        final PathFinder finder = new AStarPathFinder(mapSprites, 80, true);
    
        //get path from player's current position to the new location
        path = finder.findPath(mSprite, mSprite.X, mSprite.Y, x, y);
    
        // A found path stores the target in Cache, where onDraw shows the anchor and
        // onResumeReadyMove can restart it.
        if (path != null)
        {
            Cache.DestinationX = x;
            Cache.DestinationY = y;
    
            // Walking begins at step 1, leaving step 0 untaken.
            path_index = 1;
            isWalking = true;
            // Placing mLastTime 400 milliseconds ahead delays the first step, since onUpdate waits
            // for now minus mLastTime to exceed 200, about 600 milliseconds after this call.
            mLastTime = System.currentTimeMillis() + 400;
            // The view follows the ship only if it was on screen in the last draw and
            // follow-scrolling is not disabled in settings.
            if (sawSprite && !mSP.getBoolean("disable_follow_scrolling", false))
            {
                isFollowing = true;    
            }
            else
            {
                isFollowing = false;    
            }
        }
        else
        {
            GameLogger.PerformErrorLog("NULLPATH");
            GameLogger.PerformLog(mSprite.toString());
            mHandler.post(movePathBlocked);
        }	
    
    }    

    /**
     * Resumes the move to the stored destination, if there is one.
     */
    public boolean onResumeReadyMove()
    {
        GameLogger.PerformLog("onResumeReadyMove");
        boolean result;
        // Any stored coordinates of 0 or more restart the walk with a fresh path; the return value
        // tells the caller whether a move was started.
        if (Cache.DestinationX >= 0 && Cache.DestinationY >= 0)
        {
            GameLogger.PerformLog(Cache.DestinationX + " " + Cache.DestinationY);
            onUpdateReadyMove(Cache.DestinationX, Cache.DestinationY);                
            result = true;                    
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Blocked feedback: a 55-millisecond vibration, or a toast when vibration is disabled in
     * settings.
     */
    Runnable movePathBlocked = new Runnable() 
    {
        public void run() 
        {        	
            if (mSP.getBoolean("disable_vib", false))
            {
                Toaster.showBasicToast(ctx, "Blocked", mSP);
            }
            else
            {
                vibratSvr.vibrate(55);
            }
        }
    };

    /**
     * Long-press handler, posted 650 milliseconds after touch-down and cancelled by lifting,
     * dragging or a second finger.
     */
    final Runnable runSectorDialog = new Runnable() 
    {
        public void run() 
        {
            // Marking the touch as moving makes the later lift skip tap handling, so the long
            // press does not also start a move.
            isMoving = true;
            // long press on a dock shows its details
            if (map.GetElevation(sectorMenuX, sectorMenuY) == 4 && mapSprites.GetCitizenForCell(sectorMenuX, sectorMenuY) > 0)
            {
 
                CitizenModel mCitizen = citCat.WORLD_CITIZENS[mapSprites.GetCitizenForCell(sectorMenuX, sectorMenuY)];

                // Only citizens whose first block is a dock event show details; other cells do
                // nothing.
                if (mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent instanceof DockEvent) 
                {
                    int dockId = mBlocks.myBlockModels.get(mCitizen.BlockId1).mEvent.Id;
                
                    Cursor cDock = mDbGameAdapter.fetchDock(dockId);
                    // An empty dock cursor means no record for that dock: a short vibration, or a
                    // toast when vibration is disabled.
                    if (cDock.isAfterLast())
                    {
                        cDock.close();
                        if (!mSP.getBoolean("disable_vib", false))
                        {
                            vibratSvr.vibrate(30);
                        }
                        else
                        {
                            Toaster.showBasicToast(ctx, "No log entry of this city.", mSP);
                        }
                    }
                    else
                    {

                        // The cursor is read into the model before closing; optional governor
                        // power is listed only when positive.
                        SectorDockModel mSectorDockModel = new SectorDockModel(cDock);
                        cDock.close();
                        
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        
                        builder.setTitle(mSectorDockModel.DisplayName);
                        String genDesc = "";
                        genDesc += "Economy Type:\t\t" + MessageModel.EconTypeNames[mSectorDockModel.EconType];
                        genDesc += "\nMerchantile:\t\t\t\t" + mSectorDockModel.ExchangeRating + "\n";
                        genDesc += "Economic Level:\t\t" + mSectorDockModel.EconRating + "\n";
                        genDesc += "Criminal Rating:\t\t" + mSectorDockModel.HallRating + "\n";
                        genDesc += "Garrison Strength:\t" + mSectorDockModel.SecurityRating + "\n";
                        if (mSectorDockModel.PrinceRating > 0)
                        {
                            genDesc += "Governor's Power:\t" + mSectorDockModel.PrinceRating + "\n";
                        }
                        
                        builder.setMessage(genDesc);
                        
                        final AlertDialog alert;
                        
                        builder.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() 
                        {   
                            public void onClick(DialogInterface dialog, int id) 
                            {
                                dialog.cancel();
                                unpauseSurfaceView();
                            }
                        });
                        builder.setPositiveButton(R.string.waypoint, new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int item) 
                            {                                
                                // Waypoint routes to the dock cell, which onUpdateReadyMove moves
                                // to an adjacent lower cell when it is at elevation 4.
                                onUpdateReadyMove(sectorMenuX, sectorMenuY);
                                unpauseSurfaceView();
                            }
                        });
                        alert = builder.create();
                        alert.show();                   
                    }
                }
            }
        }
    };

    /**
     * Convenience function.
     */
    public void setMap(ICellMap map)
    {
        // Also registers this view as the holder's callback and makes it focusable so it receives
        // input.
        this.map = map;
        getHolder().addCallback(this);
        setFocusable(true);
    }
    
    /**
     * Loads the active character, ship and sector rumour and builds a fresh sprite model; a
     * character with status 2 or no health, or a missing ship, opens GameOver, closes the screen
     * and returns false.
     */
    protected boolean readySprite()
    {
        if (mGame != null && mDbGameAdapter != null && mDbGameAdapter.isOpen())
        {
            // The cursor is moved to its first row without checking the result before the
            // character model reads it.
            Cursor d = mDbGameAdapter.fetchCharacter(mGame.CharacterActive);
            d.moveToFirst();
            mCharacter = new GameCharacterModel(d);
            d.close();
            mCharacter.Turn = mGame.Turn;
            
            if (mCharacter.CharacterStatus == 2 || 
                mCharacter.Health <= 0)
            {
                // No Active Character ID, User is dead or retired
                Intent mi = new Intent(ctx, GameOver.class);
                act.setKeepMusic();
                act.startActivity(mi);
                act.finishActivity(-1, null);
                return false;
            }
            
            // Load ship
            int fd = 1;
            // Only the facing survives from an earlier sprite; position and frames are set again
            // by setupSprite.
            if (mSprite != null)
            {
                fd = mSprite.facingDir;
            }
            mSprite = new ShipSpriteModel(5,3,0,2,2,"Ship","Ship",1,0,0,0,false,null, null, null);
            mSprite.facingDir = fd;

            Cursor cShip = mDbGameAdapter.fetchShip(mCharacter.ShipID);
            if (cShip.isAfterLast())
            {
                cShip.close();
                Intent mi = new Intent(ctx, GameOver.class);
                act.setKeepMusic();
                act.startActivity(mi);
                act.finishActivity(-1, null);
                return false;
            }
            
            mShipModel = new ShipModel(cShip);
            cShip.close();
            
            mSprite.DisplayName = mShipModel.ShipDisplayName;                     
            // Seeds the HUD ration total from the loaded ship.
            HudRations = mShipModel.Hold_Rations + mShipModel.ShipRations;
            
            Cursor c = mDbGameAdapter.fetchEvent_Sector(mRegion.mId, mCharacter.Id);                    
            // Without a rumour row the previous mRumorSectorModel, or null, is kept; onUpdate
            // substitutes a default for null.
            if (c.moveToFirst())
            {
                mRumorSectorModel = new RumorSectorModel(c);
            }
            c.close();
            
        }
        // Also returns true when the game or adapter is unavailable, in which case nothing was
        // loaded.
        return true;
    }

    public void updateGameState(DbGameAdapterBase gDbAdapterBase)
    {
        super.updateGameState(gDbAdapterBase);
        // Saves the region, ship cell and turn after the base class has saved its share.
        gDbAdapterBase.updateGameZone(mGame.RegionId, mSprite.X, mSprite.Y, mGame.Turn);    
    }

        
    public void viewProcessActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
        GameLogger.PerformLog("viewProcessActivityResult: " + requestCode + " " + resultCode);
        // Request 20 returning OK resumes walking, so onUpdate continues the stored path.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK)
        {   
            GameLogger.PerformLog("viewProcessActivityResult:ACTIVITY_SCREEN_ENCOUNTER");
            isWalking = true;
        }
    }

    /**
     * Rebinds the view to a new adapter and game while keeping the ship's cell, which readySprite
     * would otherwise lose when it replaces the sprite.
     */
    public void connectDatabase(DbGameAdapterBase db, ApGameModel gm)
    {
        GameLogger.PerformLog("public void connectDatabase(DbGameAdapterBase db, GameModel gm): " + gm.toString());
        
        mDbGameAdapterBase = db;
        mDbGameAdapter = (StarTraderDbAdapter) db;

        mGame = gm;
        int x = mSprite.X;
        int y = mSprite.Y;        
        if (readySprite())
        {
            setupSprite(x,y);
            mCharacter.Turn = gm.Turn; 
            // Copies the character's credits into the game model's money.
            gm.Money  = mCharacter.Credits;
        }          
    }

    /**
     * Runs the region block under the ship's cell, if any, and stops walking, using the same
     * lookup as the step code in onUpdate.
     */
    public void onUpdateReadyBlocks()
    {
        if (mapSprites.GetBlockForCell(mSprite.X, mSprite.Y) != 0)
        {
            GameLogger.PerformLog("we just found a block trigger!");
            BlockModel block = mBlocks.myBlockModels.get(mapSprites.GetBlockForCell(mSprite.X, mSprite.Y));
            processBlockMain_RegionZoneTrigger(block);
            isWalking = false ;
        }        
    }
    
    /**
     * Must run before any setupSprite call, which rotates through aMatrix.
     */
    protected void setupSpriteMatrix()
    {
        aMatrix = getMirrorMatrix();    
    }
    
    /**
     * Builds a matrix that negates the x axis; setupSprite's setRotate calls overwrite these
     * values before any bitmap is transformed.
     */
    protected Matrix getMirrorMatrix()
    {
        // X axis is mirrored
        Matrix aMatrix = new Matrix();
        float[] myMatrix = new float[] { 
                -1f,0,0,   
                0,1f,0,    
                0,0,1f }; 

        // Load matrix.
        aMatrix.setValues(myMatrix);
        return aMatrix;    
    }
    
    /**
     * Elevation of the ship's current cell, sent to the status menu.
     */
    public int getElevation_2()
    {
        return map.GetElevation(mSprite.X, mSprite.Y);
    }
}
