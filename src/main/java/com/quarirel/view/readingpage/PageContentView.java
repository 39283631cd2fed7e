package com.quarirel.view.readingpage;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows one page. Its horizontal offset, set while turning, is kept through later layouts.
 */
public class PageContentView extends View {

	private ReadingPageUtils pager;
	private PageInfo page;
	private DrawMode drawMode = DrawMode.kDrawFull;
	/**
	 * The sum of all offsetLeftAndRight calls. Nothing here resets it, so a page stays shifted
	 * until it is offset back.
	 */
	private int shift;
	int splitY;

	public PageContentView(Context context) {
		super(context);
	}

	public final void setup(ReadingPageUtils pager, PageInfo page) {
		this.pager = pager;
		this.page = page;
	}

	public final PageInfo getPage() {
		return page;
	}

	public final void setPage(PageInfo page) {
		this.page = page;
		invalidate();
	}

	/**
	 * Drops the page's text; the view draws nothing until it gets a new page.
	 */
	public final void recycle() {
		// Requires a page from setup or setPage; the same object is kept and can be filled again.
		page.clear();
		invalidate();
	}

	public final void setDrawMode(DrawMode mode) {
		drawMode = mode;
		invalidate();
	}

	public final void invalidateContent() {
		invalidate();
	}

	@Override
	public void offsetLeftAndRight(int offset) {
		shift += offset;
		super.offsetLeftAndRight(offset);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// Adds the shift so that a relayout by the parent does not snap a page in mid-turn back to
		// its place. For example, with shift -1080 the view is laid out 1080 px to the left.
		super.layout(l + shift, t, r + shift, b);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// setup must have run first; pager is used without a null check.
		pager.draw(canvas, page, drawMode, splitY);
	}
}
