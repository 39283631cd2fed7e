package com.quarirel.view.readingpage;

import android.view.MotionEvent;

/**
 * Moves the page being turned. The top page is the one that moves: when a turn finishes forward
 * it ends one width to the left, otherwise back in place.
 */
interface PageAnimator {

	/**
	 * @param top the page that moves
	 * @param other the page under it
	 */
	void bind(PageContentView top, PageContentView other);

	/**
	 * Starts a turn from the given point.
	 */
	void move(int x, int y, boolean forward);

	/**
	 * Returns whether the animator used the event.
	 */
	boolean onTouch(MotionEvent event);

	/**
	 * True completes the turn one width to the left; false returns the top page to its place.
	 */
	void finish(boolean forward);

	/**
	 * Ends a running animation at its end position.
	 */
	void stop();
}
