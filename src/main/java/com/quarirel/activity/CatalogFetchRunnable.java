/*
 * Same flow as CatalogFetchByIdRunnable, but asks ChapterManager.refreshChapterList for the list.
 * It posts 200 after storing a non-empty list, and 404 when the list is null or empty.
 */
package com.quarirel.activity;

import com.quarirel.net.cache.ChapterManager;

import java.util.List;

final class CatalogFetchRunnable implements Runnable {
	private ActivityBookCatalog catalog;

	CatalogFetchRunnable(ActivityBookCatalog owner) {
		this.catalog = owner;
	}

	@Override
	public final void run() {
		List chapters = ChapterManager.getInstance().refreshChapterList(
				catalog.bookInfo).getChapters();
		if (chapters != null && chapters.size() != 0) {
			catalog.chapterList.setChapters(chapters);
			catalog.callbackHandler.sendEmptyMessage(200);
		} else {
			catalog.callbackHandler.sendEmptyMessage(404);
		}
	}
}
