/*
 * Callback that hands a numeric theme index to the implementing view.
 */
package com.quarirel.view.readingpage;

public interface ThemeListener {
	void setTheme(int theme);
}
