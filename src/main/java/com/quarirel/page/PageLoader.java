package com.quarirel.page;

/**
 * Lays out the page at the reader's position again, after the position was moved.
 */
public interface PageLoader {
	/**
	 * @param forward true to bring the page in as the next page, false as the previous one
	 */
	void switchPage(boolean forward);
}
