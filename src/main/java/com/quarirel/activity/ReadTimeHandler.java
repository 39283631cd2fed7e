/*
 * Drives the reading screen's clock and forwards page-load results. A MSG_TIMEOUT sets the time
 * text, schedules the next tick in 30 s, and releases keep-screen-on once no touch has come for
 * idleTimeout outside auto reading. MSG_SUCCESS and MSG_FAIL pass the load outcome to the content
 * manager.
 */
package com.quarirel.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;

import java.lang.ref.WeakReference;

final class ReadTimeHandler extends Handler {

	static final int MSG_SUCCESS = 200;
	static final int MSG_FAIL = 500;
	static final int MSG_TIMEOUT = 13;
	private WeakReference activityRef;

	public ReadTimeHandler(ActivityRead activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		ActivityRead activity = (ActivityRead) activityRef.get();
		// The activity is held weakly, and the loop stops once onDestroy nulls timerHandler,
		// because nothing is rescheduled after that.
		if (activity != null && activity.timerHandler != null) {
			if (msg.what == MSG_TIMEOUT) {
				long time = System.currentTimeMillis();
				activity.timeView.setText(DateFormat.format("kk:mm", time));
				activity.timerHandler.sendEmptyMessageDelayed(MSG_TIMEOUT,
						30000);
				if (!activity.contentManager.isAutoReading()
						&& activity.lastTouchTime + ActivityRead.idleTimeout < time) {
					activity.releaseScreenOn();
				}
			} else if (msg.what == MSG_SUCCESS) {
				activity.contentManager.onLoadResult(true);
			} else if (msg.what == MSG_FAIL) {
				activity.contentManager.onLoadResult(false);
			}
		}
	}
}
