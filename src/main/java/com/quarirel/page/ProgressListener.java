package com.quarirel.page;

/**
 * Receives the reading progress in the chapter, in ten-thousandths.
 */
public interface ProgressListener {
	/**
	 * For example, halfway through the chapter arrives as 5000.
	 */
	void setReadProgress(int progress);
}
