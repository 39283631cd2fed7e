/*
 * Periodic timer task that, while the network is up, asks ChapterManager to update every book on
 * the shelf. It sends message 0 to the shelf's refreshHandler only when something changed. The
 * list refresh therefore goes through the handler instead of running on the timer thread.
 */
package com.quarirel.activity;

import com.quarirel.application.QuariRelApp;
import com.quarirel.net.cache.ChapterManager;
import com.quarirel.view.BookCache;

import java.util.TimerTask;

final class ShelfUpdateTask extends TimerTask {

	private ActivityBookShelf shelf;

	ShelfUpdateTask(ActivityBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void run() {
		boolean available = BookCache.isNetworkAvailable(QuariRelApp.getInstance().getAppContext());
		if (available) {
			BookCache.logWarning("update");
			ChapterManager manager = ChapterManager.getInstance();
			boolean updated = manager.updateBooks(shelf.bookShelf);
			if (updated) {
				shelf.refreshHandler.sendEmptyMessage(0);
			}
		}
	}
}
