/*
 * Downloads a file from a URL on a background thread, saving it with byte-range requests and
 * showing progress in a custom notification. The constructor probes the URL once to learn the
 * content length, chooses external storage or the app's files directory, and preallocates the
 * target file; run then downloads into it and reports result codes to the supplied handler. The
 * resume offset lives in the "download" preferences under download_length, updated after every
 * chunk and reset to 0 on completion. Success posts a notification that opens the file as an APK;
 * failure posts one that starts DownloadService with the VersionInfo.
 */
package com.soldania.epg.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.service.DownloadService;
import com.soldania.epg.android.util2.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 封装下载线程
 */
public class DownloadThread extends Thread {

	// 下载状态
	public static final int STATE_IDLE = 0;
	public static final int STATE_STARTED = 0x1;
	public static final int STATE_RUNNING = 0x1;
	public static final int STATE_FAILED = 0x2;

	private Context context;
	private String url;
	private String fileName;
	private File targetFile; // 保存的目标文件
	private NotificationManager notificationManager;
	private Handler handler;
	/**
	 * Result message sent in run's finally block; its what ends as STATE_RUNNING on success or
	 * STATE_FAILED otherwise.
	 */
	private Message message;
	/**
	 * Set only when the probe gets HTTP 200, otherwise it stays 0; it is also the upper end of the
	 * Range header and the divisor for the progress percent.
	 */
	private int contentLength;// 下载内容总长度
	/**
	 * These three are built in run before downloadFile, which reuses them for every progress
	 * update.
	 */
	private RemoteViews remoteViews;
	private Notification notification;
	private PendingIntent contentIntent;
	/**
	 * Put into the intent of the failure notification so DownloadService receives it under the
	 * versionInfo key.
	 */
	private VersionInfo versionInfo;

	/**
	 * 初始化
	 * 
	 * @param url
	 *            下载路径
	 * @param fileName
	 *            下载文件名称
	 */
	public DownloadThread(Context context, Handler handler, String url,
			String fileName, VersionInfo version) {
		this.versionInfo = version;
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.fileName = fileName;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The probe runs on the thread that constructs this object; any exception is only printed,
		// and if it happens before the path is set, targetFile stays null.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			if (connection == null) {
				return;
			} else {
				connection.setReadTimeout(10 * 1000);
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				String path = null;
				// 判断SD卡是否存在
				boolean isMounted = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED);
				// When storage is not mounted the file is created under the app's files directory,
				// but run will not download into it because it re-checks the mount state.
				if (isMounted) {
					path = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/";
				} else {
					path = this.context.getApplicationContext().getFilesDir()
							.getAbsolutePath()
							+ "/";
				}
				// The name comes from the URL via FileUtil.getFileName.
				targetFile = new File(path + FileUtil.getFileName(this.url));

				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					this.contentLength = connection.getContentLength();
					RandomAccessFile randomFile = new RandomAccessFile(
							targetFile, "rw");
					// An unknown (-1) or zero length leaves the file unsized; a length of 10240
					// reserves a 10240-byte file.
					if (this.contentLength > 0)
						randomFile.setLength(this.contentLength);
					randomFile.close();
				}
				connection.disconnect();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created even when the probe failed, so run can always set its what field.
		this.message = new Message();
	}

	/**
	 * 这里完成文件下载，下载成功时通知用户打开下载完成后的文件
	 */
	@Override
	public void run() {
		try {
			// Downloading needs mounted external storage; otherwise the storage state string is
			// shown in a toast and the result is STATE_FAILED.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// This separate message tells the handler at once that the download is running;
				// the result message follows in finally.
				Message message = new Message();
				message.what = STATE_RUNNING;
				handler.sendMessage(message);

				notification = new Notification(
						android.R.drawable.stat_sys_download, "正在下载",
						System.currentTimeMillis());
				// The second assignment adds auto-cancel on top of the ongoing flag.
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// The progress notification's view comes from the download layout; downloadFile
				// fills in its percent text and progress bar.
				remoteViews = new RemoteViews(context.getPackageName(),
						R.layout.download);
				remoteViews.setImageViewResource(R.id.downLoadIcon,
						android.R.drawable.stat_sys_download);
				contentIntent = PendingIntent.getActivity(context, 0,
						new Intent(), 0);

				// openDownloadedFile only posts a notification; the file is opened when the user
				// taps it.
				if (downloadFile(url, targetFile)) {
					this.message.what = STATE_RUNNING;
					openDownloadedFile(targetFile);
				} else {
					this.message.what = STATE_FAILED;
					notifyDownloadFailed();
				}
			} else {
				// Posted to the handler because a Toast needs a thread with a Looper, which this
				// worker thread does not set up.
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, Environment.getExternalStorageState(),
								Toast.LENGTH_SHORT).show();
					}
				});
				message.what = STATE_FAILED;
			}
		}catch(Exception e){
			message.what = STATE_FAILED;
			notifyDownloadFailed();
		}finally {
			// The result message is sent on every path, including the unmounted branch.
			handler.sendMessage(message);
		}
	}

	/**
	 * Fetches path into file starting at the stored offset and returns true only when the server
	 * answers 200 or 206 and the whole stream is read without exception. The offset is saved after
	 * each chunk of up to 1024 bytes so a later call resumes there. Progress is the percent of
	 * contentLength reached in the whole file: start 2048 plus 1024 read of 10240 gives 3072 * 100
	 * / 10240 = 30.
	 */
	public boolean downloadFile(String path, File file) {
		int fileLength = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(path)
					.openConnection();
			if (connection == null) {
				return false;
			} else {
				connection.setReadTimeout(10 * 1000);
				connection.setRequestMethod("GET");
				// Resume point from an earlier attempt; 0 for a fresh download or after a
				// completed one.
				int start = getPrefs().getInt("download_length", 0);
				// The range ends at contentLength itself, e.g. bytes=2048-10240 when 2048 bytes
				// were saved before.
				connection.setRequestProperty("Range", "bytes=" + start + "-"
						+ this.contentLength);
				connection.setDoInput(true);
				connection.connect();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
						|| connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					// Length of this response alone, i.e. the bytes still to come, used below to
					// detect the end.
					int responseLength = connection.getContentLength();
					// In rwd mode every write of file content is written synchronously to the
					// storage device.
					RandomAccessFile randomFile = new RandomAccessFile(file,
							"rwd");
					randomFile.seek(start);
					InputStream is = connection.getInputStream();
					byte[] buf = new byte[1024];
					int count = 0;
					int old_progress = -1;
					while ((count = is.read(buf)) != -1) {
						fileLength += count;
						// 当前下载进度
						int progress = (int) ((fileLength + start) * 100.0 / this.contentLength);
						// The stored value counts from the start of the file: start 2048 plus 3072
						// read this call saves 5120.
						getPrefs().edit().putInt("download_length", start + fileLength)
								.commit();
						randomFile.write(buf, 0, count);

						synchronized (this) {
							// 如果下载完成
							if (fileLength == responseLength) {
								getPrefs().edit()
										.putInt("download_length", 0).commit();
								notificationManager.cancel(R.id.downLoadIcon);
							} else {
								// The notification is redrawn only when the whole percent changes,
								// and each redraw is followed by a 100 ms sleep, so updates come
								// at most every 100 ms.
								if (old_progress != progress) {
									// 显示下载进度通知
									remoteViews.setTextViewText(R.id.progressPercent, progress + "%");
									remoteViews.setProgressBar(R.id.downLoadProgress, 100, progress, false);
									notification.contentView = remoteViews;
									notification.contentIntent = contentIntent;
									notificationManager.notify(R.id.downLoadIcon, notification);
									Thread.sleep(100);
									old_progress = progress;
								}
							}
						}
					}
					randomFile.close();
					is.close();
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			// Any I/O or interrupt failure returns false and leaves the saved offset at the last
			// stored chunk, so the next call resumes from there.
			return false;
		}
		return true;
	}

	/**
	 * 当文件下载完成时通知用户打开文件
	 */
	private void openDownloadedFile(File file) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type makes tapping the completion notification hand the file to the package
		// installer.
		it.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		showNotification(it, "我爱电视下载完成");
	}

	/**
	 * 当文件下载失败的时候给用户一个提示
	 */
	private void notifyDownloadFailed() {
		try {
			// Tapping the failure notification starts DownloadService with the same VersionInfo
			// under the versionInfo key.
			Intent it = new Intent(this.context, DownloadService.class);
			Bundle b = new Bundle();
			b.putSerializable("versionInfo", this.versionInfo);
			it.putExtras(b);
			// The progress notification is cancelled first so only the error notification remains.
			notificationManager.cancel(R.id.downLoadIcon);
			showErrorNotification(it, "我爱电视下载失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the completion notification whose tap launches the given intent as an activity; it
	 * uses the same id as showErrorNotification, so a later one replaces an earlier one.
	 */
	private void showNotification(Intent it, String value) {
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done, value,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it,
				0);
		notification.setLatestEventInfo(context, value, null, pendingIntent);
		notificationManager.notify(R.drawable.icon, notification);
	}

	/**
	 * Like showNotification, but the tap starts a service, and the download_error layout replaces
	 * the content set by setLatestEventInfo.
	 */
	private void showErrorNotification(Intent it, String value) {
		if (this.context != null) {
			Notification notification = new Notification(
					android.R.drawable.stat_sys_download_done, value,
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			PendingIntent pendingIntent = PendingIntent.getService(
					this.context, 0, it, 0);
			notification.setLatestEventInfo(this.context, value, null,
					pendingIntent);
			notification.contentView = new RemoteViews(
					this.context.getPackageName(), R.layout.download_error);
			notificationManager.notify(R.drawable.icon, notification);
		}
	}

	/**
	 * Every read and write of the resume offset goes through this private preferences file named
	 * download.
	 */
	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("download", Context.MODE_PRIVATE);
	}

}
