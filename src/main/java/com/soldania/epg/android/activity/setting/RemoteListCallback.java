/*
 * Receives a loaded list of remote models and installs a new adapter for it on the
 * manual-selection screen. When the list is null or empty it shows a no-data toast instead.
 */
package com.soldania.epg.android.activity.setting;

import com.soldania.epg.android.adapter.RemoteModelAdapter;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class RemoteListCallback implements ResultCallback<List<?>> {
	final SettingRemoteManual manualActivity;

	RemoteListCallback(final SettingRemoteManual activity) {
		this.manualActivity = activity;
	}

	@Override
	public void onResult(List<?> result) {
		// The cast is unchecked, so elements are only checked as RemoteModel when the adapter
		// reads them.
		@SuppressWarnings("unchecked")
		List<RemoteModel> results = (List<RemoteModel>) result;
		if (results != null && results.size() != 0) {
			manualActivity.remoteAdapter = new RemoteModelAdapter(manualActivity, results);
			// 先清空旧的列表项再添加
			manualActivity.remoteListView.removeAllViews();
			manualActivity.remoteListView.setAdapter(manualActivity.remoteAdapter);
		} else {
			UiHelper.showToast("没有获得数据", manualActivity);
		}
	}
}
