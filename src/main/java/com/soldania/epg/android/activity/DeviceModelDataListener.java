/*
 * Receives the model list for DeviceModelActivity and shows it through a model adapter, or shows a
 * toast when nothing came back.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.ListView_ModelChoose_Adapter;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class DeviceModelDataListener implements ResultCallback<List<?>> {

	final DeviceModelActivity activity;

	DeviceModelDataListener(DeviceModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<?> data) {
		if ((data == null) || (data.size() == 0)) {
			UiHelper.showToast("没有获得数据", this.activity);
			return;
		}

		// The unchecked cast cannot fail here because of generic erasure, so an element of another
		// type fails only where it is used as a RemoteModel.
		this.activity.modelAdapter = new ListView_ModelChoose_Adapter(this.activity, (List<RemoteModel>) data);
		this.activity.modelList.setAdapter(this.activity.modelAdapter);
	}
}
