/*
 * Volley error listener for the book city page that shows the same load-failed toast for any
 * network error.
 */
package com.quarirel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarirel.application.QuariRelApp;

final class CityErrorListener implements Response.ErrorListener {

	CityErrorListener(ActivityBookCity owner) {
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		QuariRelApp.getInstance().showToast("加载数据失败了!",Toast.LENGTH_SHORT);
	}
}
