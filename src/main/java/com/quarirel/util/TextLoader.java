package com.quarirel.util;

import java.io.UnsupportedEncodingException;

/**
 * Reads a whole text file as UTF-8.
 */
public final class TextLoader {

	/**
	 * @return the text, or null when the file is missing or unreadable
	 */
	public static String load(String path) {
		byte[] data = FileUtils.readBytes(path);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch does not run in practice.
			return null;
		}
	}
}
