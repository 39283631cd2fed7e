/*
 * Drags the top page sideways with the finger, then animates it fully off the left edge or back to
 * 0. move records the down point and direction, onTouch turns each ACTION_MOVE into a left
 * position, and finish animates from the current left over 250 ms through the same controller
 * call. onTouch and finish do nothing until bind supplies a top page.
 */
package com.quarirel.view.readingpage;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides the top page with the finger, then on to its end position. A backdrop behind the pages
 * carries the page background while a page slides.
 */
class SlideAnimator implements PageAnimator, ValueAnimator.AnimatorUpdateListener {

	private ViewBookContentMgr controller;
	private final View contentView;
	private PageContentView top;
	private ValueAnimator animator;
	private int width;
	private int downX;
	private boolean forward;

	SlideAnimator(ViewBookContentMgr controller) {
		this.controller = controller;
		contentView = new View(controller.getContext());
		// Index 0 puts the backdrop beneath every child already added, so a sliding page uncovers
		// it.
		controller.addView(contentView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	final void setController(ViewBookContentMgr controller) {
		this.controller = controller;
	}

	final void setSize(int w, int h) {
		width = w;
	}

	final View getContentView() {
		return contentView;
	}

	@Override
	public final void bind(PageContentView top, PageContentView other) {
		this.top = top;
	}

	@Override
	public final void move(int x, int y, boolean forward) {
		downX = x;
		this.forward = forward;
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		if (top == null || event.getAction() != MotionEvent.ACTION_MOVE) {
			return false;
		}
		int dx = (int) event.getX() - downX;
		// Forward drags start from the page in place, backward ones from a page one width to the
		// left; with width 1080 and downX 500, a backward move to 800 gives 300 - 1080 = -780, and
		// min keeps the page from passing 0.
		controller.offsetView(top, Math.min(0, forward ? dx : dx - width));
		return true;
	}

	@Override
	public final void finish(boolean forward) {
		if (top == null) {
			return;
		}
		stop();
		animator = ValueAnimator.ofInt(top.getLeft(), forward ? -width : 0);
		animator.setDuration(250);
		animator.addUpdateListener(this);
		animator.start();
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		controller.offsetView(top, (Integer) animation.getAnimatedValue());
	}

	@Override
	public final void stop() {
		if (animator != null) {
			// end() jumps to the final value, so a slide stopped early still lands at its target.
			animator.end();
			animator = null;
		}
	}
}
