package com.quarirel.view.readingpage;

/**
 * Receives the id of a reading menu button that was tapped.
 */
public interface ReadMenuListener {
	void onMenuItemClick(int id);
}
