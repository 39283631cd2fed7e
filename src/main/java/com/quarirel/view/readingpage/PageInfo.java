package com.quarirel.view.readingpage;

import com.quarirel.book.ChapterReader;

/**
 * One laid-out page: the text it shows, its lines, and how many characters of the chapter it
 * takes. chars is the buffer the reader fills before a layout.
 */
public class PageInfo {

	/**
	 * A page read into this buffer can hold at most 8192 characters.
	 */
	final char[] chars = new char[8192];
	String text = "";
	int[] lineStarts = new int[0];
	int[] lineEnds = new int[0];
	int lineCount;
	int length;

	/**
	 * Sets the reader's page size to this page's length, so that the reader turns exactly over
	 * this page, and returns the buffer to read the reader's current page into.
	 */
	final char[] getPosition() {
		ChapterReader.instance.setPageSize(length);
		return chars;
	}

	/**
	 * chars and the line arrays are kept; lineCount 0 keeps draw from reading them.
	 */
	final void clear() {
		text = "";
		lineCount = 0;
		length = 0;
	}
}
