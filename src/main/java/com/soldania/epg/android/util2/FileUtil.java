/*
 * Writes files: copies a raw resource or any input stream to a path, saves a bitmap as a JPEG in
 * the cache directory, and takes the file name or image suffix from a URL. Failures come back as a
 * false or empty-string result rather than an exception.
 */
package com.soldania.epg.android.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.soldania.epg.android.activity.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	public static boolean saveRawResource(Context context, int resId, String path) {
		InputStream is = context.getResources().openRawResource(resId);
		return writeStream(is, path);
	}

	/**
	 * Copies in 2 KB chunks until read returns 0 or -1, and returns false if the file cannot be
	 * opened or an IO error occurs. The finally block flushes and closes the output and also
	 * closes the caller's input stream on every path, ignoring close errors.
	 */
	public static boolean writeStream(InputStream is, String path) {
		FileOutputStream fos = null;
		boolean result = true;
		try {
			fos = new FileOutputStream(path);
			byte datas[] = new byte[1024 * 2];
			int count = 0;
			while ((count = is.read(datas)) > 0) {
				fos.write(datas, 0, count);
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e1) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
		}
		return result;
	}

	/**
	 * Writes "<cache dir>/<filename>.jpg" at JPEG quality 50, creating the cache directory if
	 * needed, and returns that path, or "" on any exception.
	 */
	public static String saveBitmapToCache(Bitmap bm, String filename, BaseActivity context) {
		String absoluteFilePath = context.getCacheDir().getAbsolutePath();
		String filePath = absoluteFilePath + "/" + filename + ".jpg";
		File absoluteFile = new File(absoluteFilePath);
		if (!absoluteFile.exists()) {
			absoluteFile.mkdirs();
		}
		File file = new File(filePath);
		try {
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return filePath;
	}

	public static String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			int last = url.lastIndexOf('/');
			if (last < 0) {
				return url;
			}
			return url.substring(last + 1);
		}
	}

	public static String getImageSuffix(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else {
			// Lowercased so that "POSTER.JPG" matches ".jpg"; only a URL ending in one of these
			// extensions counts, so one followed by a query string gives "".
			url = url.toLowerCase();
			if (url.endsWith(".jpg")) {
				return ".jpg";
			} else if (url.endsWith(".png")) {
				return ".png";
			} else if (url.endsWith(".jpeg")) {
				return ".jpeg";
			} else if (url.endsWith(".gif")) {
				return ".gif";
			} else if (url.endsWith(".bmp")) {
				return ".bmp";
			} else {
				return "";
			}
		}
	}
}
