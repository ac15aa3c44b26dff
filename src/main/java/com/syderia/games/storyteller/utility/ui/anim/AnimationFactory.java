package com.syderia.games.storyteller.utility.ui.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades for the dialog and choice overlays. Each call returns a new animation, because callers
 * give each one its own listener.
 */
public class AnimationFactory {
	public static final long FADE_MILLIS = 400;

	public static Animation fadeInAnimation() {
		Animation a = new AlphaAnimation(0f, 1f);
		a.setDuration(FADE_MILLIS);
		return a;
	}

	/**
	 * Keeps the view transparent at the end, so it does not flash back before the listener hides
	 * or removes it.
	 */
	public static Animation fadeOutAnimation() {
		Animation a = new AlphaAnimation(1f, 0f);
		a.setDuration(FADE_MILLIS);
		a.setFillAfter(true);
		return a;
	}
}
