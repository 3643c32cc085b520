package com.soldania.epg.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.FileUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL into ImageViews in the background: memory cache, then file cache, then
 * HTTP. Bitmaps are scaled down to about imageSize. The view shows the loading image meanwhile and
 * carries its URL as tag, so a reused list row only gets the image of its latest URL.
 */
public class ImageFetcher {

	private final int imageSize;
	private int loadingImage;
	private ImageCache imageCache;
	private boolean fadeIn;
	private boolean exitTasksEarly;

	public ImageFetcher(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setImageCache(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/**
	 * While true, pending loads are dropped.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	public void loadImage(final String url, final ImageView imageView) {
		// The tag is set before any early return, so a load still pending for the row's earlier
		// URL no longer matches and is dropped.
		imageView.setTag(url);
		// A null or empty URL gets the loading image and starts no task.
		Bitmap bitmap = url == null || url.length() == 0 ? null : imageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loadingImage);
		if (url == null || url.length() == 0) {
			return;
		}
		// The thread pool lets loads run side by side instead of one at a time on the serial
		// default executor.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// exitTasksEarly is checked again in onPostExecute, since it may change during the
				// load.
				if (exitTasksEarly) {
					return null;
				}
				File file = imageCache.getDiskCacheFile(url);
				// An existing file is used as is. A failed download leaves no file, decode returns
				// null and the view keeps the loading image.
				if (!file.exists()) {
					download(url, file);
				}
				Bitmap result = decode(file);
				if (result != null) {
					imageCache.addBitmapToMemCache(url, result);
				}
				return result;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A reused row whose tag has changed ignores this result; the bitmap still stays
				// in the memory cache.
				if (result != null && !exitTasksEarly && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(result);
					if (fadeIn) {
						AlphaAnimation animation = new AlphaAnimation(0f, 1f);
						animation.setDuration(200);
						imageView.startAnimation(animation);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Downloads into a temporary file first, so a reader never sees half a file.
	 */
	private static void download(String url, File file) {
		File temp = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for reading.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			// Any other response writes nothing, so the next load tries again.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The temp file sits in the cache folder, so the rename stays within one folder.
				temp = File.createTempFile(file.getName(), null, file.getParentFile());
				if (FileUtil.writeStream(connection.getInputStream(), temp.getPath())) {
					// After a successful rename, the delete in finally finds nothing at the temp
					// path. If the rename fails, the temp file is removed and the next load
					// retries.
					temp.renameTo(file);
				}
			}
			connection.disconnect();
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} finally {
			if (temp != null) {
				temp.delete();
			}
		}
	}

	/**
	 * Decodes the file scaled down by a power of two while both sides stay above imageSize.
	 */
	private Bitmap decode(File file) {
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass reads only the size. For a file that is no image the size is -1, the loop is
		// skipped and the second decode returns null.
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// For imageSize 100 and 1000x800, the sample size goes 2, 4, 8 and stops at 1000/16 = 62;
		// 8 gives 125x100.
		while (options.outWidth / (sampleSize * 2) >= imageSize
				&& options.outHeight / (sampleSize * 2) >= imageSize) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
