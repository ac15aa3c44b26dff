package com.syderia.games.storyteller.utility;

import android.util.Log;

/**
 * Static logging used all over the game, also from catch blocks and out-of-memory handlers, so
 * none of these methods may throw.
 */
public class GameLogger {
	public static final String TAG = "StoryTeller";

	public static void PerformLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void PerformVerboseLog(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	/**
	 * Performance and touch tracing, kept under its own tag so it can be filtered apart.
	 */
	public static void PerformPerLog(String msg) {
		Log.d(TAG + "Perf", String.valueOf(msg));
	}

	public static void PerformErrorLog(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * Takes a Throwable, because callers pass OutOfMemoryErrors as well as exceptions.
	 */
	public static void PerformErrorLog(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
