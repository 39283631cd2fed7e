/*
 * List adapter over the shelf's bookShelf. getView reuses a recycled BookRankItemView when one is
 * passed in and creates a new one otherwise. Only newly created views are added to
 * shelf.itemViews, so each view appears there once, and clearItems empties that list. Every row
 * reports id 0.
 */
package com.quarirel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarirel.view.BookRankItemView;

import java.util.ArrayList;

/**
 * Rows come from bookShelf, while itemViews just keeps every row view created.
 */
final class ShelfAdapter extends BaseAdapter {

	private ActivityBookShelf shelf;

	public ShelfAdapter(ActivityBookShelf shelf) {
		this.shelf = shelf;
		// Replaces any list the shelf already had, so views made by an earlier adapter are no
		// longer tracked.
		shelf.itemViews = new ArrayList<>();
	}

	public final void clearItems() {
		shelf.itemViews.clear();
	}

	@Override
	public final int getCount() {
		return shelf.bookShelf.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return shelf.bookShelf.getBook(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookRankItemView itemView;
		if (convertView == null) {
			itemView = new BookRankItemView(shelf);
			shelf.itemViews.add(itemView);
		} else {
			itemView = (BookRankItemView) convertView;
		}
		itemView.bind(shelf.bookShelf.getBook(position));
		return itemView;
	}
}
