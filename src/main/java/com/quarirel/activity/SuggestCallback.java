package com.quarirel.activity;

import com.quarirel.net.cache.ResultParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the suggestion list from "items" and posts what 2200 so the history list and tip view
 * show.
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
				// The list is cleared before reading, so a missing "items" array leaves it empty
				// with no update posted.
				searcher.suggestions.clear();
				JSONArray array = json.optJSONArray("items");
				for(int i = 0; i < array.length(); i++){
					String str = array.get(i).toString();
					searcher.suggestions.add(str);
				}
				searcher.uiHandler.sendEmptyMessage(2200);
			}
		} catch (Exception e) {
		}
		return null;
	}
}
