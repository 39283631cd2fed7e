/*
 * Stand-in for the analytics SDK (stubs/sdk): page visits are not reported anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

	private StatService() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
