package com.quarirel.view.readingpage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the reading screen's menu panels. A touch on the screen outside a panel's visible part
 * closes it.
 */
public class ReadPageBaseView extends FrameLayout {

	protected Rect touchRect;

	public ReadPageBaseView(Context context) {
		super(context);
	}

	public ReadPageBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param x screen x
	 * @param y screen y
	 */
	public boolean hitTest(int x, int y) {
		return isTouchInside(x, y);
	}

	public boolean isTouchInside(int x, int y) {
		// Created once and reused, so a hit test allocates nothing after the first.
		if (touchRect == null) {
			touchRect = new Rect();
		}
		getGlobalVisibleRect(touchRect);
		return touchRect.contains(x, y);
	}
}
