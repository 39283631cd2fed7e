/*
 * Fills one search result from a JSON object of the search response; gid, nid and name must be
 * present, while the other fields fall back to empty or 0.
 */
package com.quarirel.book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book of a search result.
 */
public class RankItem {

	public int gid;
	public int nid;
	public String title;
	public String author;
	public String coverUrl;
	public String status;
	public int chapterCount;

	public final void parseSearchResultJson(JSONObject json) throws JSONException {
		gid = json.getInt("gid");
		nid = json.getInt("nid");
		title = json.getString("name");
		author = json.optString("author");
		coverUrl = json.optString("imgUrl");
		// Status code 2 gets the finished label; any other code, including a missing one read as
		// 0, gets the ongoing label.
		status = json.optInt("status") == 2 ? "完本" : "连载";
		chapterCount = json.optInt("chapterCount");
	}
}
