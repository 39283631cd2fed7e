/*
 * Opens the book search screen from the shelf. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
 * search instance to the front instead of stacking a new one.
 */
package com.quarirel.activity;

import android.content.Intent;
import android.view.View;

final class ShelfSearchClickListener implements View.OnClickListener {
	private ActivityBookShelf shelf;

	ShelfSearchClickListener(ActivityBookShelf shelf) {
		this.shelf = shelf;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(shelf, ActivityBookSearcher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		shelf.startActivity(intent);
	}
}
