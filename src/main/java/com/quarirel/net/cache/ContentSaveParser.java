/*
 * Parses a single-chapter content response and writes its text to the file for the gid and
 * sequence given at construction. Returns whether the write happened.
 */
package com.quarirel.net.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarirel.view.BookCache;

public final class ContentSaveParser extends ResultParser {
	
	private int gid;
	private int sequence;
	
	public ContentSaveParser(int gid, int sequence) {
		super();
		this.gid = gid;
		this.sequence = sequence;
	}

	@Override
	public final Object emptyResult() {
		return false;
	}
	
	@Override
	public final Object parse(Object data) {
		if (data == null) return false;
		try {
			JSONObject json = new JSONObject((String) data);
			boolean success = json.getBoolean("success");
			// Succeeds only when the content is written; empty content is not written and fails.
			if (!success) return false;
			String content = json.getString("content");
			if (!TextUtils.isEmpty(content))
				return BookCache.saveChapterFile(this.gid, this.sequence, content);
			return false;
		} catch (JSONException e) {
			// A malformed or incomplete response is printed and treated as a failed save.
			e.printStackTrace();
			return false;
		}
	}

}
