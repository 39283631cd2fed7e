package com.quarirel.book;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quarirel.application.QuariRelApp;

/**
 * The reader's settings, kept in the app's shared preferences. Theme indexes run 0..7, brightness
 * 1..100 with 0 handing it to the system, and turn mode 2 slides the pages.
 */
public class ReadingSettings {

	private final SharedPreferences prefs;
	/**
	 * Holds a single listener; setting another one replaces it. Only setFullScreen calls it.
	 */
	private ReadEventListener eventListener;

	public ReadingSettings() {
		prefs = QuariRelApp.getInstance().getSharedPreferences("read_settings", Context.MODE_PRIVATE);
	}

	public final void setEventListener(ReadEventListener listener) {
		eventListener = listener;
	}

	/** Text is light on the dark theme 2 and at night, dark otherwise. */
	public final int getTextColor() {
		// Night mode wins over the theme: at night every theme gets the light text.
		return !isDayMode() || getThemeIndex() == 2 ? 0xff8c8c8c : 0xff2b2b2b;
	}

	public final int getBackgroundColor() {
		return prefs.getInt("background_color", 0xfff5eccf);
	}

	public final int getThemeIndex() {
		return prefs.getInt("theme", 0);
	}

	public final void setTheme(int theme) {
		// apply writes to disk in the background, but prefs returns the new value at once.
		prefs.edit().putInt("theme", theme).apply();
	}

	public final int getBrightness() {
		return prefs.getInt("brightness", 0);
	}

	public final void setBrightness(int brightness) {
		prefs.edit().putInt("brightness", brightness).apply();
	}

	public final boolean isDayMode() {
		return prefs.getBoolean("day_mode", true);
	}

	public final void toggleNightMode() {
		prefs.edit().putBoolean("day_mode", !isDayMode()).apply();
	}

	public final boolean isFullScreen() {
		return prefs.getBoolean("full_screen", false);
	}

	public final void setFullScreen(boolean fullScreen) {
		prefs.edit().putBoolean("full_screen", fullScreen).apply();
		if (eventListener != null) {
			eventListener.onLayoutChanged();
		}
	}

	public final boolean isPortrait() {
		return prefs.getBoolean("portrait", true);
	}

	public final void toggleOrientation() {
		prefs.edit().putBoolean("portrait", !isPortrait()).apply();
	}

	/**
	 * The stored size in pixels; before one is stored, about 20 characters fit across the narrower
	 * side of the screen.
	 */
	public final int getFontSize(WindowManager windowManager) {
		int size = prefs.getInt("font_size", 0);
		// Zero or a negative stored size means none was chosen.
		if (size <= 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			// / 2 * 2 rounds down to an even size. For example, 1080 px wide gives 54, and 750
			// gives 37, rounded down to 36.
			size = Math.min(metrics.widthPixels, metrics.heightPixels) / 20 / 2 * 2;
		}
		return size;
	}

	public final void setFontSize(int size) {
		prefs.edit().putInt("font_size", size).apply();
	}

	public final int getTurnMode() {
		return prefs.getInt("turn_mode", 1);
	}

	public final void setTurnMode(int mode) {
		prefs.edit().putInt("turn_mode", mode).apply();
	}

	/** Seconds per page while auto reading, 1..20. */
	public final int getAutoReadInterval() {
		return prefs.getInt("auto_read_interval", 5);
	}

	public final void setAutoReadInterval(int interval) {
		// Stores whatever it is given; nothing here holds the value to 1..20.
		prefs.edit().putInt("auto_read_interval", interval).apply();
	}
}
