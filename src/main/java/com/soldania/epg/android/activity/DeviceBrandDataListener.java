/*
 * Puts the loaded brand list on DeviceBrandActivity's list view through a new brand adapter.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.ListView_BrandChoose_Adapter;
import com.soldania.epg.android.task.ResultCallback;

import java.util.List;

class DeviceBrandDataListener implements ResultCallback<List<?>> {

	final DeviceBrandActivity activity;

	DeviceBrandDataListener(DeviceBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<?> rs) {
		// A null or empty result is ignored without a message, while the model list shows a toast
		// in the same case.
		if ((rs == null) || (rs.size() == 0)) {
			return;
		}

		this.activity.mAdapter = new ListView_BrandChoose_Adapter(this.activity, rs);
		this.activity.mListView.setAdapter(this.activity.mAdapter);
	}
}
