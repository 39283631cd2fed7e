package com.quarirel.view.readingpage;

/**
 * Receives a font size picked on the font panel.
 */
public interface FontSizeListener {
	void setFontSize(int size);
}
