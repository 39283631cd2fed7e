package com.quarirel.view.readingpage;

/**
 * Shows the page the reader is on again, in front.
 */
public interface ReadSettingsListener {
	void showNextPage();
}
