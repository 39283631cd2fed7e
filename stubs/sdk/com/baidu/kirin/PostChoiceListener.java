/*
 * Stand-in for the update SDK's choice callback (stubs/sdk).
 */
package com.baidu.kirin;

import org.json.JSONObject;

public interface PostChoiceListener {
	void PostUpdateChoiceResponse(JSONObject response);
}
