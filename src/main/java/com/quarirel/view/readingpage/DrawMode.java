package com.quarirel.view.readingpage;

/**
 * Which part of its page a page view draws: all of it, or the part above or below the auto-read
 * line.
 */
enum DrawMode {
	/**
	 * A line that crosses the split is drawn only in kDrawBelow.
	 */
	kDrawFull, kDrawAbove, kDrawBelow
}
