package com.soldania.epg.android.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.soldania.epg.android.Md5Util;

import java.io.File;

/**
 * Memory cache of decoded bitmaps by URL, and the file cache of downloaded images.
 */
public class ImageCache {

	private final ImageCacheParams params;
	private final LruCache<String, Bitmap> memoryCache;

	public ImageCache(ImageCacheParams params) {
		this.params = params;
		memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Size in KB to match memCacheSize; +1 so no bitmap counts as 0. A 100x100
				// ARGB_8888 bitmap has 40000 bytes, giving 39 + 1 = 40.
				return bitmap.getByteCount() / 1024 + 1;
			}
		};
		init();
	}

	/**
	 * Creates the file cache folder if needed.
	 */
	public void init() {
		// The mkdirs result is not checked; an existing folder is fine.
		params.diskCacheDir.mkdirs();
	}

	Bitmap getBitmapFromMemCache(String url) {
		return memoryCache.get(url);
	}

	void addBitmapToMemCache(String url, Bitmap bitmap) {
		memoryCache.put(url, bitmap);
	}

	/**
	 * @return the file that holds (or will hold) the image of the URL
	 */
	File getDiskCacheFile(String url) {
		// Named by the URL's md5, so the same URL always maps to the same file.
		return new File(params.diskCacheDir, Md5Util.md5(url));
	}
}
