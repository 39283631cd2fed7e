/*
 * Receives the 200/404 results from the catalog fetch runnables. It holds the catalog activity
 * through a WeakReference, shows the content or the failure view, and dismisses the progress
 * dialog in both cases.
 */
package com.quarirel.activity;

import android.os.Handler;
import android.os.Message;

import com.quarirel.view.BookCache;

import java.lang.ref.WeakReference;

final class CatalogHandler extends Handler {
	private WeakReference catalogRef;

	public CatalogHandler(ActivityBookCatalog catalog) {
		catalogRef = new WeakReference(catalog);

	}

	@Override
	public final void handleMessage(Message msg) {
		ActivityBookCatalog catalog = (ActivityBookCatalog) catalogRef.get();
		// Messages are dropped once the activity has been collected or its callbackHandler is
		// null.
		if (catalog != null && catalog.callbackHandler != null) {
			if (msg.what == 200) {
				catalog.showContent(true);
			} else {
				catalog.showContent(false);
			}
			BookCache.dismissDelayed(catalog.progressDialog, catalog);
		}
	}
}
