package com.syderia.games.storyteller.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syderia.games.scrollmap.ICellMap;
import com.syderia.games.scrollmap.ICellSpriteMap;
import com.syderia.games.scrollmap.IScrollMap;
import com.syderia.games.storyteller.db.DbGameAdapterBase;
import com.syderia.games.storyteller.model.BaseSprite;
import com.syderia.games.storyteller.model.GameModel;
import com.syderia.games.storyteller.model.RegionModel;
import com.syderia.games.storyteller.utility.ImageManager;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A scrolling cell map on a SurfaceView. While unpaused, its thread calls onUpdate every frame and
 * onDraw on the surface's canvas whenever a redraw is queued. Subclasses register the surface
 * callbacks (setMap).
 */
public class RegionSurfaceViewBase extends SurfaceView implements SurfaceHolder.Callback {
	protected Context ctx;
	protected IScrollMap act;
	protected ImageManager mImageManager;
	protected RegionModel mRegion;
	protected DbGameAdapterBase mDbGameAdapterBase;
	protected GameModel mGame;
	protected ICellMap map;
	protected ICellSpriteMap mapSprites;
	public BaseSprite mSprite;
	protected Handler mHandler;
	protected SharedPreferences mSP;
	protected GestureDetector gestures;
	protected MapThread mapThread;

	/** Size of a cell on screen, in pixels. */
	public int cellWidth = 64, cellHeight = 64;
	/** The view's scroll position in map pixels, and the first cell and the pixels of it scrolled off. */
	protected int cellOffsetX, cellOffsetY, curCellColumn, curCellRow, cellScrollOffsetX, cellScrollOffsetY;
	protected int pvtCellScrollOffsetX, pvtCellScrollOffsetY, pvtCurCellColumn, pvtCurCellRow, maxCol, maxRow;
	protected int destX, destY, destXsprite, destYsprite;
	protected boolean sawSprite, isAnimated, isMoving, isZooming;
	public boolean isWalking, isFollowing;
	/** Touch mode: 0 none, 1 drag, 2 pinch. */
	protected int mode;
	protected int lastTouchX, lastTouchY, startXmove, startYmove;
	protected long mLastTime;

	public RegionSurfaceViewBase(Context context) {
		super(context);
		init(context);
	}

	public RegionSurfaceViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegionSurfaceViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		ctx = context;
		mHandler = new Handler();
		mSP = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Advances the map by one frame; called by the map thread.
	 */
	public void onUpdate() {
	}

	/**
	 * Starts the map thread once the view is laid out, and says whether it runs. Frames are drawn
	 * once the surface exists; until then lockCanvas gives no canvas and only onUpdate runs.
	 */
	public boolean unpauseSurfaceView() {
		if (getWidth() == 0) {
			return false;
		}
		if (mapThread == null || !mapThread.isAlive()) {
			mapThread = new MapThread();
			mapThread.queue.add(1);
			mapThread.start();
		}
		return true;
	}

	/**
	 * Stops the map thread and waits for it to leave its frame.
	 */
	public boolean pauseSurfaceView() {
		MapThread thread = mapThread;
		if (thread != null) {
			thread.running = false;
			while (thread != Thread.currentThread() && thread.isAlive()) {
				try {
					thread.join();
				} catch (InterruptedException e) {
				}
			}
		}
		return true;
	}

	/**
	 * Scrolls the view so the player's sprite is in its centre, as far as the map's edges allow.
	 */
	public void CenterMap() {
		cellOffsetX = Math.max(0, Math.min(mSprite.X * cellWidth - getWidth() / 2 + cellWidth / 2, map.getWidth() * cellWidth - getWidth()));
		cellOffsetY = Math.max(0, Math.min(mSprite.Y * cellHeight - getHeight() / 2 + cellHeight / 2, map.getHeight() * cellHeight - getHeight()));
		ForceDraw();
	}

	/**
	 * Queues a redraw at the current scroll position.
	 */
	public void ForceDraw() {
		calculateLoopBorders();
		if (mapThread != null) {
			mapThread.queue.add(1);
		}
	}

	protected void calculateLoopBorders() {
		curCellColumn = cellOffsetX / cellWidth;
		curCellRow = cellOffsetY / cellHeight;
		cellScrollOffsetX = cellOffsetX % cellWidth;
		cellScrollOffsetY = cellOffsetY % cellHeight;
	}

	/**
	 * Saves the game's region, tile and turn.
	 */
	public void updateGameState(DbGameAdapterBase db) {
		db.updateGameZone(mGame.RegionId, mGame.TileX, mGame.TileY, mGame.Turn);
	}

	/**
	 * surfaceChanged follows with the surface's size.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		ForceDraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		pauseSurfaceView();
	}

	/**
	 * Centres the player's sprite once the view knows its size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		CenterMap();
	}

	@Override
	protected void onDetachedFromWindow() {
		pauseSurfaceView();
		super.onDetachedFromWindow();
	}

	/**
	 * Calls onUpdate about 50 times a second, and draws when the queue holds a request.
	 */
	protected class MapThread extends Thread {
		public final ConcurrentLinkedQueue<Integer> queue = new ConcurrentLinkedQueue<Integer>();
		volatile boolean running = true;

		@Override
		public void run() {
			while (running) {
				onUpdate();
				if (queue.poll() != null) {
					queue.clear();
					Canvas canvas = getHolder().lockCanvas();
					if (canvas != null) {
						try {
							onDraw(canvas);
						} finally {
							getHolder().unlockCanvasAndPost(canvas);
						}
					}
				}
				try {
					sleep(20);
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}
	}
}
