package com.quarirel.page;

/**
 * Shows which chapter the reader is on; told after the reader reads or moves.
 */
public interface PageView {
	/**
	 * Takes no arguments; the view reads the current chapter itself.
	 */
	void refreshTitle();
}
