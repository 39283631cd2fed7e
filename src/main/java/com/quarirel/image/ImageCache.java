package com.quarirel.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of cover bitmaps for the Volley image loader, bounded to an eighth of the heap.
 */
public final class ImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	private static ImageCache instance;

	private ImageCache(int maxKilobytes) {
		super(maxKilobytes);
	}

	/**
	 * Synchronized so that concurrent first calls build only one cache.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			// The size is in kilobytes. For example, a 256 MB heap gives 262144 / 8 = 32768 KB.
			instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Must use the same unit as the max size, kilobytes; a bitmap under 1 KB counts as 0.
		return bitmap.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
