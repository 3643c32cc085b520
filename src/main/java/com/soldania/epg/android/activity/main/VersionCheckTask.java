/*
 * Checks for a newer app version: doInBackground fetches the version info and onPostExecute passes
 * it to showUpdate, which opens the update dialog when UpdateHelper reports the installed version
 * as older than the reported code.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util.UpdateHelper;

class VersionCheckTask extends LoadingTask {
	final MainActivity activity;
	VersionCheckTask(MainActivity activity
	){
		super();
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return loadVersionInfo((Void[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		
		showUpdate((VersionInfo) result);
		
	}
	protected VersionInfo loadVersionInfo(Void... params) {
		
		VersionInfo versionInfo = null;
		// Any failure in the request is swallowed and yields null, which showUpdate treats as no
		// update.
		try {
			versionInfo = NetworkDataBusiness.getNewApkInfo(activity);
		} catch (Exception e) {
			 
		}
		
		return versionInfo;
	}
	protected void showUpdate(VersionInfo versionInfo) {
		if (versionInfo != null) {
			// version_code arrives as a string and is parsed as a decimal int, e.g. "12" becomes
			// 12, before the comparison.
			if (UpdateHelper.isVersionOlder(activity,
					Integer.parseInt(versionInfo.version_code))) {
				UpdateHelper.showUpdateDialog(versionInfo, activity);
			}
		}
	}
}
