/*
 * Background task that fetches the remote code for the model chosen on the manual screen and
 * stores it in the current remote home and in default preferences. It then opens the next screen,
 * or shows a toast when no code came back. The activity's mActive flag is cleared while the task
 * runs and set again when it finishes or is cancelled.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

/**
 * 获得匹配遥控码并保存
 */
class SaveRemoteTask extends LoadingTask<Void, Void, String> {
	final SettingRemoteManual manualActivity;

	SaveRemoteTask(final SettingRemoteManual activity, Context context, String defaultText) {
		super(context, defaultText);
		this.manualActivity = activity;
	}

	@Override
	protected void onCancelled() {
		manualActivity.mActive = true;
	}

	@Override
	protected void onPreExecute() {
		manualActivity.mActive = false;
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchRemoteModel(params);
	}

	protected String fetchRemoteModel(Void... params) {
		SharedPreferences pref;
		SharedPreferences.Editor editor;
		String remote = "";
		// Without a selected model nothing is fetched or stored, and the empty result leads to the
		// toast in handleResult.
		if (manualActivity.selectedModel != null) {
			remote = NetworkDataBusiness.getRemote(manualActivity, manualActivity.selectedModel.id);
			pref = manualActivity.getDefaultPreferences();
			editor = pref.edit();
			RemoteHome home = manualActivity.getApp().getCurrentRemoteHome();
			home.device_model = remote;
			home.device_name = manualActivity.selectedModel.name;
			manualActivity.getApp().setCurrentRemoteHome(home);
			editor.putString("stb_name", manualActivity.selectedModel.name);
			editor.putString("stb_id", manualActivity.selectedModel.id);
			editor.putString("stb_remote", remote);
			// The brand is written in two steps: the model's brand first, then brandName
			// overwrites it when non-empty. For example, brand "A" and brandName "B" store "B". If
			// both are missing, the previously stored value stays.
			if (manualActivity.selectedModel.brand != null) {
				editor.putString("stb_brand_name", manualActivity.selectedModel.brand);
			}
			if (StringUtils.isNotEmpty(manualActivity.brandName)) {
				editor.putString("stb_brand_name", manualActivity.brandName);
			}
			// commit writes synchronously on this background thread, so the values are stored
			// before onPostExecute runs.
			editor.commit();
		}
		return remote;
	}

	@Override
	protected void onPostExecute(String remote) {
		handleResult(remote);
	}

	protected void handleResult(String remote) {
		super.onPostExecute(remote);
		manualActivity.mActive = true;
		Intent intent;
		if (StringUtils.isNotEmpty(remote)) {
			if (manualActivity.isEdit) {
				// 编辑模式匹配成功后跳转
				intent = new Intent(manualActivity, SettingHomeEditActivity.class);
			} else {
				// 添加模式匹配成功后跳转
				intent = new Intent(manualActivity, MainActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			manualActivity.startActivity(intent);
		} else {
			UiHelper.showToast("没有获得遥控器数据", manualActivity);
		}
	}
}
