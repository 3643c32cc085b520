package com.soldania.epg.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the live stream of a channel in the external player.
 */
public class PptvLauncher {

	public static void launchPptv(Activity activity, String pptvId) {
		// The id is appended as it is. With no app for pptv links, a toast replaces the crash.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://live/" + pptvId));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UiHelper.showToast("本机没有视频播放器,请先下载", activity);
		}
	}
}
