package com.quarirel.book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book row of a rank or book list; the extras carry its ids to the book info screen.
 */
public class RankBookItem {

	/**
	 * The intent extra keys for gid and nid; the receiving screen must read the same names.
	 */
	public static final String EXTRA_GID = "gid";
	public static final String EXTRA_NID = "nid";

	public String coverUrl;
	public String latestChapter;
	private final int gid;
	private final int nid;
	private final String title;
	private final String author;

	/**
	 * Throws JSONException when gid, nid or name is missing. Author, cover and latest chapter fall
	 * back to empty strings.
	 */
	public RankBookItem(JSONObject json) throws JSONException {
		gid = json.getInt("gid");
		nid = json.getInt("nid");
		title = json.getString("name");
		author = json.optString("author");
		coverUrl = json.optString("imgUrl");
		latestChapter = json.optString("lastChapterName");
	}

	public final int getGid() {
		return gid;
	}

	public final int getNid() {
		return nid;
	}

	public final String getTitle() {
		return title;
	}

	public final String getAuthor() {
		return author;
	}
}
