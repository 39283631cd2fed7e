package com.quarirel.activity;

import com.quarirel.net.cache.ResultParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the suggestions from "items" and posts them with what 2200, so the UI thread replaces the
 * list and the history list and tip view show.
 */
final class SuggestCallback extends ResultParser{
	private ActivityBookSearcher searcher;
	
	SuggestCallback(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}

	/**
	 * An empty body leaves suggestions unchanged and sends no message.
	 */
	public final @Override Object emptyResult() {
		return null;
	}
	
	public final @Override Object parse(Object text) {
		try {
			JSONObject json = new JSONObject((String)text);
			boolean success = json.optBoolean("success");
			if(success){
				// The suggestions go to the UI thread, which replaces the list the adapter shows; a
				// missing "items" array leaves it unchanged with no update posted.
				List<String> items = new ArrayList<String>();
				JSONArray array = json.optJSONArray("items");
				for(int i = 0; i < array.length(); i++){
					String str = array.get(i).toString();
					items.add(str);
				}
				searcher.uiHandler.obtainMessage(2200, items).sendToTarget();
			}
		} catch (Exception e) {
		}
		return null;
	}
}
