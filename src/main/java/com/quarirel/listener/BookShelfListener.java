package com.quarirel.listener;

/**
 * Told whenever a book is added to, removed from or saved on the shelf.
 */
public interface BookShelfListener {
	/**
	 * Called synchronously by the change, after both memory and the table are updated.
	 */
	void onDataChanged();
}
