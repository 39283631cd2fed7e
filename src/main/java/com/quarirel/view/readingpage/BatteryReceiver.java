/*
 * Turns each battery broadcast into a whole percentage on the battery view, then has the view
 * redraw.
 */
package com.quarirel.view.readingpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery view's level in step with the battery broadcasts.
 */
final class BatteryReceiver extends BroadcastReceiver {

	private final ViewPhoneBattery view;

	BatteryReceiver(ViewPhoneBattery view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Level 45 of scale 50 gives 90; a missing extra reads as level 0 or scale 100, and a
		// scale of 0 or less gives 0 instead of dividing by zero.
		view.batteryPercent = scale > 0 ? level * 100 / scale : 0;
		view.invalidate();
	}
}
