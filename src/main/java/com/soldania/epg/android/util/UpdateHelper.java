/*
 * Version and update helpers: compare the installed versionCode with a server one, offer the
 * update in a dialog, download an APK to external storage and launch its install. The dialog's yes
 * button passes the VersionInfo to UpdateConfirmListener, while download and install are separate
 * calls that a caller chains by passing the returned path to installApk.
 */
package com.soldania.epg.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.util2.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class UpdateHelper {

	public static boolean isVersionOlder(Context context, int versionCode) {
		// An installed version that cannot be read counts as -1, so any server code of 0 or more
		// counts as newer; installed 5 against server 6 gives true.
		return getVersionCode(context) < versionCode;
	}

	/**
	 * 显示版本更新弹出窗口
	 * 
	 * @param info
	 *            新版本信息
	 */
	public static void showUpdateDialog(VersionInfo info, Context ctx) {
		StringBuffer sb = new StringBuffer();
		sb.append("发现我爱电视新版本,当前版本是");
		sb.append(getVersionName(ctx));
		sb.append("\n新版本是:").append(info.version_name + "\n")
				.append(info.description);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("软件更新").setMessage(sb.toString())
				.setPositiveButton("是", new UpdateConfirmListener(info, ctx))
				.setNeutralButton("否", new NoOpClickListener()).show();

	}

	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Empty when the lookup fails, so the update dialog then shows no current version.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * 下载更新的apk
	 */
	public static String downloadApk(String url) {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		String path = "";
		try {
			HttpResponse response = client.execute(getRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				is = entity.getContent();
				if (is != null) {
					File file = new File(Environment
							.getExternalStorageDirectory(), FileUtil
							.getFileName(url));
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[2048];
					int length = -1;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
					fos.flush();
					path = file.getPath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				client.getConnectionManager().shutdown();
			} catch (IOException e1) {

			}
		}
		return path;
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, String path) {
		// No FLAG_ACTIVITY_NEW_TASK is set, so startActivity here needs an activity context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
