package com.quarirel.view.readingpage;

/**
 * Told when the brightness panel switches between day and night.
 */
public interface ViewLuminanceListener {
	/**
	 * Carries no mode; each call marks one switch, either way.
	 */
	void toggleNightMode();
}
