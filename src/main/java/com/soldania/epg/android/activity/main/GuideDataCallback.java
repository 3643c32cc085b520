/*
 * Fills the one-week guide list of OneWeekGuideNewActivity from a loaded result map, taking the
 * program list stored under the key "date" and scrolling to the position kept in
 * DeviceHelper.guideSelection.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.adapter.ListView_OneWeek_Adapter;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

class GuideDataCallback implements ResultCallback<HashMap<String, Object>> {
	final OneWeekGuideNewActivity activity;
	GuideDataCallback(OneWeekGuideNewActivity activity
	){
		this.activity = activity;
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(HashMap<String, Object> result) {
		
		// Hidden first, so the loading view disappears on every outcome, including each no-data
		// toast.
		activity.loadingView.setVisibility(View.GONE);
		if (result != null && result.size() != 0) {
			activity.listView.setVisibility(View.VISIBLE);
			ArrayList<Program> resultData;
			try {
				// A value of another type under "date" makes the cast throw, and the catch turns
				// that into the same no-data toast as a missing or empty list.
				resultData = (ArrayList<Program>) result.get("date");
				if (resultData == null || resultData.size() == 0) {
					UiHelper.showToast("没有获得数据", activity);
					return;
				}
			} catch (Exception e) {
				UiHelper.showToast("没有获得数据", activity);
				return;
			}

			ListView_OneWeek_Adapter adapter = new ListView_OneWeek_Adapter(resultData, activity);
			activity.listView.setAdapter(adapter);

			activity.listView.setSelection(DeviceHelper.guideSelection);
		} else {
			UiHelper.showToast("没有获得数据", activity);
		}

	}

	
}
