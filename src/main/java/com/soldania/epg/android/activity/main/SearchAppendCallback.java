/*
 * Handles a further page of search results. It shows the loading footer again with its progress
 * hidden. Any results are appended to the activity's program list and the adapter is refreshed; an
 * empty page only shows a no-data toast. pageIndex advances in both branches.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;

class SearchAppendCallback implements ResultCallback<ArrayList<Program>> {
	final SearchActivity activity;
	SearchAppendCallback(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<Program> record) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingProgress.setVisibility(View.GONE);
		if (record != null && record.size() > 0) {
			activity.programs.addAll(record);
			activity.pageIndex ++;
			activity.resultAdapter.notifyDataSetChanged();
		} else {
			activity.pageIndex ++;
			UiHelper.showAppToast("没有数据");
		}
	}
}
