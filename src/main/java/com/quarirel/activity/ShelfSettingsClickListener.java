/*
 * Opens the app settings screen from the shelf each time it is clicked.
 */
package com.quarirel.activity;

import android.content.Intent;
import android.view.View;

final class ShelfSettingsClickListener implements View.OnClickListener {
	private ActivityBookShelf shelf;

	ShelfSettingsClickListener(ActivityBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(shelf, ActivitySettings.class);
		shelf.startActivity(intent);
	}
}
