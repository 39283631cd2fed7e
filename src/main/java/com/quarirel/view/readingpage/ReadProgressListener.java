package com.quarirel.view.readingpage;

/**
 * Receives the reading progress picked on the progress panel, 0..9999.
 */
public interface ReadProgressListener {
	/**
	 * For example, 5000 is halfway through the chapter.
	 */
	void onProgressCommitted(int progress);
}
