package com.quarirel.activity;

import com.quarirel.net.cache.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcome to infoHandler as what 200 on success and 500 on an empty body, failure flag
 * or bad JSON.
 */
final class CoverFetchCallback extends ResultParser{
	private CoverFetchTask task;
	
	CoverFetchCallback(CoverFetchTask task){
		this.task = task;
	}
	
	public final @Override Object emptyResult() {
		task.info.infoHandler.sendEmptyMessage(500);
		return null;
	}
	
	public final @Override Object parse(Object text) {
		try {
			JSONObject json = new JSONObject((String)text);
			boolean success = json.optBoolean("success");
			if(success){
				// The book info is filled before the 200 message is sent, so the handler sees
				// parsed data.
				task.info.bookInfo.parseJson(json);
				task.info.infoHandler.sendEmptyMessage(200);
			}else{
				task.info.infoHandler.sendEmptyMessage(500);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			task.info.infoHandler.sendEmptyMessage(500);
		}
		return null;
	}

}
