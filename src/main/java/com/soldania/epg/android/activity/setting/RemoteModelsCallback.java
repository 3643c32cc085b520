/*
 * Typed counterpart of the list callback: a non-empty model list replaces the screen's adapter,
 * and any other result shows a no-data toast.
 */
package com.soldania.epg.android.activity.setting;

import com.soldania.epg.android.adapter.RemoteModelAdapter;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.util.UiHelper;

import java.util.ArrayList;

class RemoteModelsCallback implements ResultCallback<ArrayList<RemoteModel>> {
	final SettingRemoteManual manualActivity;

	RemoteModelsCallback(final SettingRemoteManual activity) {
		this.manualActivity = activity;
	}

	@Override
	public void onResult(ArrayList<RemoteModel> models) {
		// On null or empty input the previous adapter and list stay untouched.
		if (models != null && models.size() != 0) {
			manualActivity.remoteAdapter = new RemoteModelAdapter(manualActivity, models);
			manualActivity.remoteListView.setAdapter(manualActivity.remoteAdapter);
		} else {
			UiHelper.showToast("没有获得数据", manualActivity);
		}
	}
}
