/*
 * Receives the city list loaded for CityChooseActivity and, when it has entries, wraps it in a
 * city adapter that follows the activity's edit mode and sets it on the activity's list view.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.ListView_CityChoose_Adapter;
import com.soldania.epg.android.entity.City;
import com.soldania.epg.android.task.ResultCallback;

import java.util.List;

class CityChooseDataListener implements ResultCallback<List<?>> {

	final CityChooseActivity activity;

	CityChooseDataListener(CityChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(List<?> data) {
		// A null or empty result leaves any earlier adapter in place and shows nothing to the
		// user.
		if ((data == null) || (data.size() == 0)) {
			return;
		}

		this.activity.mAdapter = new ListView_CityChoose_Adapter(this.activity, (List<City>) data);
		this.activity.mAdapter.setEdit(this.activity.mEditMode);
		this.activity.mListView.setAdapter(this.activity.mAdapter);
	}
}
