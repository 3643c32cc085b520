/*
 * Starts DownloadService with the VersionInfo given at construction, put under the extra key
 * "versionInfo". onClick ignores both the dialog and which button was pressed, so any button this
 * listener is set on starts the download.
 */
package com.soldania.epg.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.service.DownloadService;

/**
 * "是" of the update dialog: downloads the new version in DownloadService.
 */
public class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private final VersionInfo info;
	private final Context context;

	public UpdateConfirmListener(VersionInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("versionInfo", info);
		context.startService(intent);
	}
}
