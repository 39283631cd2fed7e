/*
 * Stand-in for the update SDK's check callback (stubs/sdk).
 */
package com.baidu.kirin;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public interface CheckUpdateListener {
	/**
	 * @param info the update info: "version", "note", "extra" and "appurl"
	 */
	void checkUpdateResponse(KirinCheckState state, HashMap<String, String> info);
}
