package com.syderia.games.pirates;

import com.syderia.games.pirates.db.DbCoreAdapter;

/**
 * Base of the screens that run outside a game (menu, new captain, saved games, game over). It
 * keeps only the core database, open from onResume to onPause, and loads no game.
 */
public class BaseActivity extends PiratesActivityBase {

	protected DbCoreAdapter mCoreDbAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		connectDatabase();
	}

	@Override
	protected void onPause() {
		disconnectDatabase();
		super.onPause();
	}

	/**
	 * Reuses the adapter when present and opens it only if closed, so it may be called again.
	 */
	protected void connectDatabase() {
		if (mCoreDbAdapter == null) {
			mCoreDbAdapter = new DbCoreAdapter(this);
		}
		if (!mCoreDbAdapter.isOpen()) {
			mCoreDbAdapter.open();
		}
	}

	protected void disconnectDatabase() {
		if (mCoreDbAdapter != null) {
			mCoreDbAdapter.close();
		}
		mCoreDbAdapter = null;
	}
}
