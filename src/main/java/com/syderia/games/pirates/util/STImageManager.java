package com.syderia.games.pirates.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.syderia.games.storyteller.utility.GameLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Bitmap resource management class. Keeps track of created Bitmaps and calls
 * recycle() on them when no longer needed.
 * 
 * 
 */
public class STImageManager {
	/**
	 * Loaded and transformed bitmaps share one map keyed by an int, so a transform key equal to a
	 * resource id returns the loaded bitmap instead.
	 */
	private HashMap<Integer, Bitmap> mBitmaps;
	private boolean mActive;
	private HashMap<Integer, Drawable> mDrawables;

	/**
	 * Default constructor. Creates the maps that store Bitmaps and Drawables
	 */
	public STImageManager() {
		mBitmaps = new HashMap<Integer, Bitmap>();
		mDrawables = new HashMap<Integer, Drawable>();
		mActive = true;
	}

	/**
	 * Checks to see if a bitmap has been created. If it has, the reference to
	 * the created bitmap is returned. Otherwise an attempt is made to create
	 * the bitmap and store it for later use. If the creation is successful, a
	 * reference to the bitmap is returned
	 * 
	 * @param ctx
	 *            Context of application, used to create bitmap
	 * @param resource
	 *            resource id used to create the bitmap. Used as a unique id for
	 *            bitmap
	 * @return returns a reference to the created bitmap. If bitmap could not be
	 *         created, returns null
	 */
	public Bitmap getBitmap(Context ctx, int resource) {
		if (mActive) {
			// After an OutOfMemoryError no entry is stored, so this returns null and the next call
			// retries. A null result from decodeResource is stored and never retried.
			if (!mBitmaps.containsKey(resource)) {

				try {
					mBitmaps.put(resource, BitmapFactory.decodeResource(ctx
							.getResources(), resource));
				} catch (OutOfMemoryError e) {
					GameLogger.PerformErrorLog("Out of Memory", e);
				}
			}
			return mBitmaps.get(resource);
		} else {
			// An inactive manager never loads anything.
			return null;
		}
	}

	/**
	 * Gets a drawable for use
	 * 
	 * @param ctx
	 *            context of application
	 * @param resource
	 *            drawable resource number. Used as unique ID
	 * @return reference to the loaded drawable. If drawable could not be loaded
	 *         returns null
	 */
	public Drawable getDrawable(Context ctx, int resource) {
		if (mActive) {
			if (!mDrawables.containsKey(resource)) {
				try {
					mDrawables.put(resource, ctx.getResources().getDrawable(
							resource));
				} catch (OutOfMemoryError e) {
					GameLogger.PerformErrorLog("Out of Memory", e);
				}
			}
			return mDrawables.get(resource);
		} else {
			return null;
		}
	}

	/**
	 * Creates a transformed bitmap and stores it for later use. If the bitmap
	 * has already been created, it will retrieve the stored bitmap
	 * 
	 * @param source
	 *            Source bitmap that will be transformed
	 * @param x
	 *            x offset into the source bitmap
	 * @param y
	 *            y offset into the source bitmap
	 * @param width
	 *            width of the new bitmap
	 * @param height
	 *            height of the new bitmap
	 * @param m
	 *            transformation matrix
	 * @param filter
	 *            unused; the bitmap is never filtered
	 * @param resource
	 *            resource needed to create a unique ID for the bitmap
	 * @return return a reference to the transformed bitmap. If the bitmap could
	 *         not be created null is returned
	 */
	public Bitmap transformBitmap(Bitmap source, int x, int y, int width,
			int height, Matrix m, boolean filter, int resource) {
		if (mActive) {
			if (!mBitmaps.containsKey(resource)) {

				try {
					// The filter argument is ignored, and false is always passed.
					mBitmaps.put(resource, Bitmap.createBitmap(source, x, y,
							width, height, m, false));
				} catch (OutOfMemoryError e) {
					GameLogger.PerformErrorLog("Out of Memory", e);
				}

			}
			return mBitmaps.get(resource);
		} else {
			return null;
		}
	}

	/**
	 * Calls recycle on each stored bitmap, clears the stored drawables and
	 * deactivates the manager
	 */
	public void recycleBitmaps() {
		Map.Entry<Integer, Bitmap> e;

		Iterator<Map.Entry<Integer, Bitmap>> itr = mBitmaps.entrySet()
				.iterator();
		while (itr.hasNext()) {
			e = itr.next();
			if (e.getValue() != null) {
				e.getValue().recycle();
			}
		}
		mBitmaps.clear();

		if (!mDrawables.isEmpty()) {
			// Walking the values does nothing to the drawables. Clearing the map is what drops the
			// references.
			Iterator<Drawable> itrDraw = mDrawables.values().iterator();
			while (itrDraw.hasNext()) {
				itrDraw.next();
			}
			mDrawables.clear();
		}

		// After this the maps are null. setActive(true) does not recreate them, so the manager
		// cannot be reused.
		mBitmaps = null;
		mDrawables = null;

		mActive = false;
	}

	/**
	 * Recycles a bitmap
	 * 
	 * @param resource
	 *            resource used to create the bitmap
	 */
	public void recycleBitmap(int resource) {
		// Must not be called after recycleBitmaps, because the map is null by then.
		if (mBitmaps.containsKey(resource)) {
			if (mBitmaps.get(resource) != null) {
				mBitmaps.get(resource).recycle();
			}
			mBitmaps.remove(resource);
		}
	}

	/**
	 * Sets the active flag of the STImageManager.
	 * 
	 * @param b
	 *            active status of STImageManager
	 */
	public STImageManager setActive(boolean b) {
		// Returns this so calls can be chained.
		this.mActive = b;
		return this;
	}

	/**
	 * 
	 * @return active status of STImageManager
	 */
	public boolean isActive() {
		return mActive;
	}
}
