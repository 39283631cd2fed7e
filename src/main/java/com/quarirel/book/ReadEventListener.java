package com.quarirel.book;

/**
 * Told when a reading setting changes how the reading screen is laid out.
 */
public interface ReadEventListener {
	/**
	 * Called after the new value is stored, so reading the setting here gives the new value.
	 */
	void onLayoutChanged();
}
