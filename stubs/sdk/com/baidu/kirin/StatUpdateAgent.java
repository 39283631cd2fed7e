/*
 * Stand-in for the update SDK (stubs/sdk). It fetches the update info from the update server named
 * in KirinConfig, compares its version with the app's versionName, and answers on the main thread.
 */
package com.baidu.kirin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.kirin.objects.KirinCheckState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public final class StatUpdateAgent {

	private StatUpdateAgent() {
	}

	/**
	 * @param silent true for the check at start, which answers only when a newer version is found
	 */
	public static void checkUpdate(final Context context, final boolean silent, final CheckUpdateListener listener) {
		final String current = versionName(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				KirinCheckState state;
				final HashMap<String, String> info = new HashMap<String, String>();
				try {
					JSONObject json = new JSONObject(get(KirinConfig.UPDATE_URL));
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						info.put(key, json.getString(key));
					}
					state = compareVersions(info.get("version"), current) > 0
							? KirinCheckState.NEWER_VERSION_FOUND : KirinCheckState.ALREADY_UP_TO_DATE;
				} catch (Exception e) {
					state = KirinCheckState.ERROR_CHECK_VERSION;
				}
				if (silent && state != KirinCheckState.NEWER_VERSION_FOUND) {
					return;
				}
				final KirinCheckState result = state;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.checkUpdateResponse(result, info);
					}
				});
			}
		}).start();
	}

	/**
	 * Sends the user's choice to the update server and hands its answer to the listener.
	 */
	public static void postUserChoice(Context context, final int choice, final PostChoiceListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer;
				try {
					answer = new JSONObject(get(KirinConfig.CHOICE_URL + "?choice=" + choice));
				} catch (Exception e) {
					answer = new JSONObject();
				}
				final JSONObject response = answer;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.PostUpdateChoiceResponse(response);
					}
				});
			}
		}).start();
	}

	/**
	 * Compares dotted version numbers part by part; a missing part counts as 0.
	 */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "0";
		}
	}

	static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() != 200) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
