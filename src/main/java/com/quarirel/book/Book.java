package com.quarirel.book;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book: its details from the cover API, its shelf state and the reading place. Chapter
 * indexes count from 1, and readChapterIndex 0 means no saved place.
 */
public class Book {

	public int gid;
	public int nid;
	public String name;
	public String author;
	public String category;
	/** 2 means finished; anything else means still being written. */
	public int status;
	public String words;
	public String coverUrl;
	public long lastUpdateTime;
	public String lastChapterName;
	public int lastSort;
	public int lastGsort;
	public int chapterCount;
	public int readChapterIndex;
	public int readCharOffset;
	/** -1 until the details are loaded. */
	public int loadState = -1;
	/** Above 0 while the shelf follows this book's new chapters. */
	public int updateCount;

	/**
	 * Marks a book with chapters past the reading place, such as new ones found by the update.
	 */
	public final boolean hasBadge() {
		// A book at chapter 5 of 7 gets the badge; 0 of 0 does not, which is the case for a newly
		// shelved book until its catalog is filled.
		return chapterCount > readChapterIndex;
	}

	/**
	 * The reading progress shown on the shelf row.
	 */
	public final CharSequence getCount() {
		// For example, chapter 3 of 120 shows as 读到3/120章.
		return "读到" + readChapterIndex + "/" + chapterCount + "章";
	}

	/**
	 * Fills the details from a cover response.
	 */
	public final void parseJson(JSONObject json) throws JSONException {
		// gid, nid and name are required and throw when missing. The other fields fall back to 0
		// or an empty string.
		gid = json.getInt("gid");
		nid = json.getInt("nid");
		name = json.getString("name");
		author = json.optString("author");
		category = json.optString("category");
		status = json.optInt("status");
		words = json.optString("words");
		coverUrl = json.optString("imgUrl");
		lastUpdateTime = json.optLong("lastTime");
		lastChapterName = json.optString("lastChapterName");
		chapterCount = json.optInt("chapterCount");
		// Set last, so a response that throws above leaves loadState as it was, while earlier
		// fields may already be overwritten.
		loadState = 0;
	}
}
