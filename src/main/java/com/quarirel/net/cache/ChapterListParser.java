/*
 * Turns a chapter-list JSON response into Chapter objects for one book id given at construction.
 * Returns null when the input is null, success is false, items is missing or empty, or any field
 * is missing or of the wrong type. Callers treat null as no chapters.
 */
package com.quarirel.net.cache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarirel.book.Chapter;
import com.quarirel.view.BookCache;

public final class ChapterListParser extends ResultParser {
	
	private int bookId;
	
	public ChapterListParser() {
		super();
	}
	
	public ChapterListParser(int bookId) {
		super();
		this.bookId = bookId;
	}

	@Override
	public final Object emptyResult() {
		return null;
	}
	
	@Override
	public final Object parse(Object data) {
		List chapters = null;
		try {
			if (data == null) return chapters;
			JSONObject json = new JSONObject((String) data);
			boolean success = json.getBoolean("success");
			if (!success) return chapters;
			JSONArray items = json.getJSONArray("items");
			if (items == null || items.length() <= 0) return chapters;
			chapters = new ArrayList();
			for (int i = 0, count = items.length(); i < count; i ++) {
				JSONObject item = items.getJSONObject(i);
				Chapter chapter = new Chapter();
				// Each chapter gets the parser's book id rather than a value from the response.
				// The no-argument constructor leaves that id at 0.
				chapter.setGid(this.bookId);
				chapter.setAccelerate(item.getInt("accelerate"));
				chapter.setCharge(item.getInt("charge"));
				chapter.setCurl(item.getString("curl"));
				// gsort and sort both take the response's sort field.
				chapter.setGsort(item.getInt("sort"));
				chapter.setTitle(item.getString("chapter_name"));
				chapter.setNid(item.getInt("nid"));
				chapter.setPaid(item.getInt("paid"));
				chapter.setSite(item.getString("site"));
				chapter.setSort(item.getInt("sort"));
				chapter.setType(item.getString("ctype"));
				chapter.setTime(item.getLong("time"));
				// seq is not set here. ChapterManager numbers the list afterwards.
				chapters.add(chapter);
			}
			return chapters;
		} catch (JSONException e) {
			BookCache.logError(e.getMessage());
			return null;
		}
	}

}
