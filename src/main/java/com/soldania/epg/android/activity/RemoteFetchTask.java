/*
 * Guide task that fetches a remote model id for one fixed device from the server, stores it with a
 * fixed device name and connect type in the current home, and then opens MainActivity. The guide's
 * mActive is false while the task runs and is set back to true on completion or cancel.
 */
package com.soldania.epg.android.activity;

import android.content.Context;
import android.content.Intent;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

/**
 * 获取遥控器型号的任务
 */
class RemoteFetchTask extends LoadingTask {

	final BeginnerGuideActivity guideActivity;

	RemoteFetchTask(BeginnerGuideActivity guideActivity, Context context, String message) {
		super(context, message);
		this.guideActivity = guideActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchRemote((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRemoteReady((String) result);
	}

	@Override
	protected void onPreExecute() {
		guideActivity.mActive = false;
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		guideActivity.mActive = true;
	}

	/**
	 * 异步获取遥控器型号并保存到当前家庭设置
	 */
	protected String fetchRemote(Void... params) {
		String modelId = NetworkDataBusiness.getRemote(guideActivity, "4f4c46b1115109b305000004");
		RemoteHome home = guideActivity.getApp().getCurrentRemoteHome();
		// The home is written even when the fetched id is empty, so a failed fetch still replaces
		// device_model.
		home.device_model = modelId;
		home.device_name = "全景";
		home.connectType = String.valueOf(0);
		guideActivity.getApp().setCurrentRemoteHome(home);
		return modelId;
	}

	protected void onRemoteReady(String modelId) {
		super.onPostExecute(modelId);
		guideActivity.mActive = true;
		// A non-empty id counts as success: fristStart is cleared so LoadingActivity skips the
		// guide next time, MainActivity opens with CLEAR_TOP and the guide finishes; an empty id
		// shows the guide's load error.
		if (StringUtils.isNotEmpty(modelId)) {
			Intent intent = new Intent(guideActivity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PreferenceUtils.putBoolean("fristStart", false);
			guideActivity.startActivity(intent);
			guideActivity.finish();
		} else {
			guideActivity.showLoadError();
		}
	}

}
