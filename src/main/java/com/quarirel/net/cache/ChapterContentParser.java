/*
 * Parses a batch of chapter texts and writes each item to a file keyed by gid and sequence. The
 * chapters whose files saved are then marked cached in the catalog through ChapterManager. Returns
 * true or false rather than data.
 */
package com.quarirel.net.cache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarirel.book.Chapter;
import com.quarirel.view.BookCache;

public final class ChapterContentParser extends ResultParser {
	
	public ChapterContentParser() {
	}

	@Override
	public final Object emptyResult() {
		return false;
	}
	
	@Override
	public final Object parse(Object result) {
		// Like a failed fetch, null input returns false.
		if (result == null) return false;
		try {
			JSONObject jsonObject = new JSONObject((String) result);
			boolean success = jsonObject.getBoolean("success");
			// A response with success false is a failure, like a failed fetch.
			if (!success) return false;
			JSONArray contents = jsonObject.optJSONArray("items");
			List cachedChapters = new ArrayList();
			for (int i = 0, count = contents.length(); i < count; i ++) {
				JSONObject content = contents.getJSONObject(i);
				// optInt gives 0 when gid or sequence is missing.
				int gid = content.optInt("gid");
				int sequence = content.optInt("sequence");
				boolean saved = BookCache.saveChapterFile(gid, sequence, content.optString("content"));
				if (saved) {
					Chapter chapter = new Chapter();
					chapter.setGid(gid);
					chapter.setSeq(sequence);
					// The flag makes markChaptersCached write this chapter's catalog row.
					chapter.setCached(1);
					cachedChapters.add(chapter);
				}
			}
			// Called even when no file saved. With an empty list markChaptersCached returns false,
			// but parse still returns true.
			ChapterManager.getInstance().markChaptersCached(cachedChapters);
			return true;
		} catch (JSONException e) {
			BookCache.logError(e.getMessage());
			return false;
		}
	}

}
