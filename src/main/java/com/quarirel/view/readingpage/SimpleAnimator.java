/*
 * Turns pages in one jump: it ignores drags and start points and acts only in finish.
 * setController and setWidth must be called before finish.
 */
package com.quarirel.view.readingpage;

import android.view.MotionEvent;

/**
 * Turns pages at once, with no movement in between.
 */
class SimpleAnimator implements PageAnimator {

	private ViewBookContentMgr controller;
	private PageContentView top;
	private int width;

	final void setController(ViewBookContentMgr controller) {
		this.controller = controller;
	}

	final void setWidth(int width) {
		this.width = width;
	}

	final void bind(PageContentView view) {
		top = view;
	}

	@Override
	public final void bind(PageContentView top, PageContentView other) {
		// Only the moving page is kept; the page under it is not stored.
		this.top = top;
	}

	@Override
	public final void move(int x, int y, boolean forward) {
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		// Returning false leaves every touch to the caller.
		return false;
	}

	@Override
	public final void finish(boolean forward) {
		if (top != null) {
			// A forward turn passes minus the page width, any other turn 0.
			controller.offsetView(top, forward ? -width : 0);
		}
	}

	@Override
	public final void stop() {
	}
}
