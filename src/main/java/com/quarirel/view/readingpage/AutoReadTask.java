package com.quarirel.view.readingpage;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.quarirel.application.QuariRelApp;
import com.quarirel.book.ChapterReader;

/**
 * Auto reading: a line moves down the screen, with the next page (curPage) drawn above it and the
 * page being left (nextPage, on top and clear) below it. At the bottom the reader turns on.
 */
final class AutoReadTask implements Runnable {

	private static final int TICK_MS = 50;
	private final ViewBookContentMgr manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts paused, so start does nothing until resume is called.
	 */
	private boolean paused = true;
	/**
	 * Keeps start from posting a second tick while one is pending.
	 */
	private boolean scheduled;
	/**
	 * Nothing clears this flag, so once cancelled, start never posts again.
	 */
	private boolean cancelled;
	private int lineY;

	AutoReadTask(ViewBookContentMgr manager) {
		this.manager = manager;
	}

	final void resume() {
		paused = false;
	}

	final void start() {
		if (!paused && !scheduled && !cancelled) {
			// Draws the split at once so the line shows before the first tick.
			draw();
			scheduled = true;
			handler.postDelayed(this, TICK_MS);
		}
	}

	final void pause() {
		paused = true;
		scheduled = false;
		handler.removeCallbacks(this);
	}

	final void cancel() {
		cancelled = true;
		pause();
	}

	/**
	 * Any touch while auto reading is taken; a tap opens the auto-read menu.
	 */
	final boolean onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only lifting the finger opens the menu. Down and move events are taken with no
			// effect.
			manager.activity.showAutoRead();
		}
		return true;
	}

	@Override
	public void run() {
		// Cleared first so that start, at the end of this method, can post the next tick.
		scheduled = false;
		if (paused) {
			return;
		}
		// One page takes three seconds per step of the interval.
		int interval = QuariRelApp.getInstance().getUserData().getAutoReadInterval();
		// For example, a 1600 px view with interval 5 moves 1600 * 50 / 15000 = 5 px per 50 ms
		// tick, a page in about 16 seconds. The step is at least 1 px, so the line always moves.
		lineY += Math.max(1, manager.viewHeight * TICK_MS / (interval * 3000));
		if (lineY >= manager.viewHeight) {
			// Reset before the turn so the next page is uncovered from the top.
			lineY = 0;
			turnPage();
			// Loading or the end of the book stop here; a finished load resumes auto reading.
			if (!manager.checkForwardPage()) {
				// Once cancelled, the views' draw mode is left as it was.
				if (!cancelled) {
					draw();
				}
				return;
			}
		}
		start();
	}

	private void turnPage() {
		// Marks the page the line has passed over as read, with the page size set to its length,
		// then moves forward by exactly that page.
		ChapterReader.instance.readCurrentPage(manager.nextPage.getPage().getPosition());
		ChapterReader.instance.turnPage(true);
		PageInfo shown = manager.nextPage.getPage();
		// Swaps the two page objects: the page just uncovered moves to nextPage, where it is the
		// page being left on the next pass.
		manager.nextPage.setPage(manager.curPage.getPage());
		manager.curPage.setPage(shown);
	}

	private void draw() {
		manager.curPage.splitY = lineY;
		manager.nextPage.splitY = lineY;
		manager.curPage.setDrawMode(DrawMode.kDrawAbove);
		manager.nextPage.setDrawMode(DrawMode.kDrawBelow);
	}
}
