/*
 * Passes the tapped model to the activity's applyModel.
 */
package com.soldania.epg.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.RemoteModel;

class DeviceModelItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceModelActivity activity;

	DeviceModelItemClickListener(DeviceModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RemoteModel model = (RemoteModel) parent.getItemAtPosition(position);
		// Any exception from applyModel is swallowed, so a failing tap neither crashes nor shows a
		// message.
		try {
			this.activity.applyModel(model);
		} catch (Exception e) {
		}
	}
}
