/*
 * On any message, refreshes the shelf list and its empty state, and logs a warning line.
 */
package com.quarirel.activity;

import android.os.Handler;
import android.os.Message;

import com.quarirel.view.BookCache;

final class ShelfUpdateHandler extends Handler {

	private ActivityBookShelf shelf;

	ShelfUpdateHandler(ActivityBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void handleMessage(Message msg) {
		BookCache.logWarning("updated!!!");
		shelf.adapter.notifyDataSetChanged();
		shelf.updateEmptyState();
	}
}
