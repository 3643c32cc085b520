package com.soldania.epg.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.util.DownloadThread;
import com.soldania.epg.android.util2.FileUtil;

/**
 * Downloads the new version named by the extra "versionInfo" with DownloadThread. The thread
 * reports STATE_RUNNING when it starts and then its result (STATE_RUNNING on success,
 * STATE_FAILED on failure, which may also come alone); the service stops on the result.
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final VersionInfo info = (VersionInfo) intent.getSerializableExtra("versionInfo");
		// The main looper runs every message in turn, so running needs no locking.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			// Counts STATE_RUNNING messages. RUNNING then RUNNING stops on the second; RUNNING
			// then FAILED, or FAILED alone, stops on FAILED.
			int running;

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DownloadThread.STATE_FAILED || ++running == 2) {
					// stopSelf(startId) only stops when no newer start came in, so a later
					// download keeps the service alive.
					stopSelf(startId);
				}
			}
		};
		// DownloadThread connects in its constructor, so it is built off the main thread too.
		new Thread() {
			@Override
			public void run() {
				new DownloadThread(DownloadService.this, handler, info.downloadUrl,
						FileUtil.getFileName(info.downloadUrl), info).start();
			}
		}.start();
		// Not restarted after being killed, so the intent is never a null redelivery.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
