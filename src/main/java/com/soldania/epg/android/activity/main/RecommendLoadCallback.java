/*
 * Receives the recommended programs for RecommendActivity and hides the loading panel. A null or
 * empty list only shows a no-data toast. Otherwise it builds a RecommendAdapter with image
 * fetchers 2 and 0 and sets it on the lv_oneweek list. It also registers a
 * RecommendItemClickListener that keeps the same records list, so taps can pass the whole list on.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;
import android.widget.ListView;

import com.soldania.epg.android.adapter.RecommendAdapter;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;

class RecommendLoadCallback implements ResultCallback<ArrayList<Program>> {
	
	final RecommendActivity activity;
	
	RecommendLoadCallback(RecommendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<Program> records) {
		activity.findViewById(R.id.show_loading_scan).setVisibility(View.GONE);
		if (records == null || records.size() == 0) {
			UiHelper.showAppToast("没有获得数据");
		} else {
			RecommendAdapter programAdapter = new RecommendAdapter(records, activity, activity.getApp().getImageFetcher(2), activity.getApp().getImageFetcher(0));
			ListView listView = (ListView) activity.findViewById(R.id.lv_oneweek);
			listView.setAdapter(programAdapter);
			listView.setOnItemClickListener(new RecommendItemClickListener(this, records));

		}

	}
}
