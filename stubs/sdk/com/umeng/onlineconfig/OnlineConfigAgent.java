/*
 * Stand-in for the online-config SDK (stubs/sdk). It fetches the app's parameters as a JSON object
 * from CONFIG_URL, keeps them in shared preferences and answers from what it fetched last.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class OnlineConfigAgent {

	/** The config server; runs point it at this machine through the http proxy properties. */
	public static String CONFIG_URL = "http://config.sdk.stand-in/onlineconfig";

	private static final OnlineConfigAgent instance = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return instance;
	}

	private static SharedPreferences store(Context context) {
		return context.getApplicationContext().getSharedPreferences("online_config", 0);
	}

	public void updateOnlineConfig(Context context) {
		final SharedPreferences prefs = store(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					connection.disconnect();
					JSONObject params = new JSONObject(out.toString("UTF-8"));
					SharedPreferences.Editor editor = prefs.edit().clear();
					for (Iterator<String> keys = params.keys(); keys.hasNext();) {
						String key = keys.next();
						editor.putString(key, params.getString(key));
					}
					editor.apply();
				} catch (Exception e) {
					// The parameters fetched last stay in use.
				}
			}
		}).start();
	}

	/**
	 * @return the parameter's value, or "" when it was never fetched
	 */
	public String getConfigParams(Context context, String key) {
		return store(context).getString(key, "");
	}
}
