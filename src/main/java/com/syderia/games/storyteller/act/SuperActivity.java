package com.syderia.games.storyteller.act;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.syderia.games.storyteller.utility.ImageManager;

/**
 * Base of every screen: an image cache, the default preferences, a main-thread handler and touch
 * blocking while overlays animate. It adds no content, so subclasses may still request window
 * features after super.onCreate.
 */
public class SuperActivity extends Activity {

	protected ImageManager mImageManager = new ImageManager();
	protected SharedPreferences mPrefs;
	protected Handler mHandler = new Handler();
	/**
	 * While set, every touch on this screen is swallowed before it reaches a view.
	 */
	protected boolean mBlockTouchEvents;
	protected final Object signal = new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectPreferences();
	}

	/**
	 * The cached bitmaps are recycled here, so subclasses detach their views from them first.
	 */
	@Override
	protected void onDestroy() {
		mImageManager.recycleBitmaps();
		super.onDestroy();
	}

	protected void connectPreferences() {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mBlockTouchEvents || super.dispatchTouchEvent(ev);
	}

	protected void startBlockingTouchEvents() {
		mBlockTouchEvents = true;
	}

	protected void stopBlockingTouchEvents() {
		mBlockTouchEvents = false;
	}
}
