package com.quarirel.activity;

import com.quarirel.net.cache.ResultParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the hot words from a comma-separated "hotWord" string and posts them with what 1200, so the
 * UI thread replaces the list and redraws it.
 */
final class HotWordCallback extends ResultParser{
	private ActivityBookSearcher searcher;
	
	HotWordCallback(ActivityBookSearcher searcher){
		this.searcher = searcher;
	}
	
	public final @Override Object emptyResult() {
		searcher.searching = false;
		return null;
	}
	
	public final @Override Object parse(Object text) {
		try {
			JSONObject json = new JSONObject((String)text);
			boolean success = json.optBoolean("success");
			if(success){
				// The words go to the UI thread, which replaces the list the adapter shows.
				List<String> words = new ArrayList<String>();
				String hotWords = json.optString("hotWord");
				// An empty or missing hotWord string still yields one empty word.
				String[] strs = hotWords.split(",");
				for(int i = 0; i < strs.length; i++){
					words.add(strs[i]);
				}
				searcher.uiHandler.obtainMessage(1200, words).sendToTarget();
				return null;
			}
		} catch (Exception e) {
		} finally{
			// The flag is reset on every path, including parse errors and a false success flag.
			searcher.searching = false;
		}
		return null;
	}

}
