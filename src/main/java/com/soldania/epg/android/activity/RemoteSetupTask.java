/*
 * Downloads the remote-control data for a chosen model in the background and stores it on the
 * app's current RemoteHome and in the default preferences. Then, on the UI thread, it opens the
 * home-edit settings screen or the main screen. The activity's mActive flag is cleared before the
 * task starts and set again when it finishes or is cancelled.
 */
package com.soldania.epg.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.activity.setting.SettingHomeEditActivity;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

class RemoteSetupTask extends LoadingTask {

	private final RemoteModel model;
	final DeviceModelActivity activity;

	RemoteSetupTask(DeviceModelActivity activity, Context context, String text, RemoteModel model) {
		super(context, text);
		this.activity = activity;
		this.model = model;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchRemote((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is always the String from fetchRemote, which is empty when no model was
		// given.
		handleResult((String) result);
	}

	@Override
	protected void onCancelled() {
		this.activity.mActive = true;
	}

	@Override
	protected void onPreExecute() {
		this.activity.mActive = false;
		super.onPreExecute();
	}

	protected String fetchRemote(Void[] params) {
		// This stays empty when the model is null, so no preferences are written and handleResult
		// shows the no-data toast.
		String remote = "";
		if (this.model != null)
		{
			remote = NetworkDataBusiness.getRemote(this.activity, this.model.id);
			SharedPreferences.Editor editor = this.activity.getDefaultPreferences().edit();
			RemoteHome remoteHome = this.activity.getApp().getCurrentRemoteHome();
			remoteHome.device_model = remote;
			remoteHome.device_name = this.model.name;
			this.activity.getApp().setCurrentRemoteHome(remoteHome);

			// The same values are also stored under the stb_ keys, and commit writes them
			// synchronously on this background thread.
			editor.putString("stb_name", model.name);
			editor.putString("stb_id", model.id);
			editor.putString("stb_remote", remote);
			editor.putString("stb_brand_name", this.activity.brandName);
			editor.commit();
		}
		return remote;
	}

	protected void handleResult(String back) {
		// The parent's post-execute step runs first, and then the activity is marked active again
		// before any navigation.
		super.onPostExecute(back);
		this.activity.mActive = true;
		if (StringUtils.isNotEmpty(back)) {
			Intent intent;
			if (this.activity.editMode)
				intent = new Intent(this.activity, SettingHomeEditActivity.class);
			else {
				intent = new Intent(this.activity, MainActivity.class);
			}
			// If the target screen is already in the task, CLEAR_TOP closes the screens above it,
			// this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
		} else {
			UiHelper.showToast("没有获得遥控器数据", this.activity);
		}
	}
}
