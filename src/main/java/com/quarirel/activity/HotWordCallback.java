package com.quarirel.activity;

import com.quarirel.net.cache.ResultParser;

import org.json.JSONObject;

/**
 * Replaces the hot word list from a comma-separated "hotWord" string and posts what 1200 to redraw
 * it.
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
				searcher.hotWords.clear();
				String hotWords = json.optString("hotWord");
				// An empty or missing hotWord string still yields one empty word.
				String[] strs = hotWords.split(",");
				for(int i = 0; i < strs.length; i++){
					searcher.hotWords.add(strs[i]);
				}
				searcher.uiHandler.sendEmptyMessage(1200);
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
