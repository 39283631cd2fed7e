package com.quarirel.view.readingpage;

import android.view.View;

/**
 * A tap on the failed-load overlay loads the page again.
 */
final class OverlayClickListener implements View.OnClickListener {

	private final ViewBookContentMgr contentManager;

	OverlayClickListener(ViewBookContentMgr contentManager) {
		this.contentManager = contentManager;
	}

	@Override
	public void onClick(View v) {
		contentManager.refreshPage();
	}
}
