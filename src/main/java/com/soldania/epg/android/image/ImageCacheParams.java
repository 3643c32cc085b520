package com.soldania.epg.android.image;

import android.content.Context;

import java.io.File;

/**
 * Parameters of an ImageCache: the file cache folder under the app cache dir and the size of the
 * memory cache.
 */
public class ImageCacheParams {

	final File diskCacheDir;
	/** Memory cache size in KB. */
	int memCacheSize;

	public ImageCacheParams(Context context, String uniqueName) {
		diskCacheDir = new File(context.getCacheDir(), uniqueName);
	}

	/**
	 * Sizes the memory cache as a share (0 to 1) of the app's heap.
	 */
	public void setMemoryCachePercent(Context context, float percent) {
		// For example, 0.125 of a 64 MB heap gives 67108864 * 0.125 / 1024 = 8192 KB.
		memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
	}
}
