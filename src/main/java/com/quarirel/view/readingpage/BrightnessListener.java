package com.quarirel.view.readingpage;

/**
 * Receives a brightness level picked on the brightness panel.
 */
public interface BrightnessListener {
	void onBrightnessChanged(int level);
}
