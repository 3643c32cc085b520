/*
 * Handles the first page of search results. With results, it appends them to the activity's
 * program list, builds a new MyProjectAdapter over that list with image fetchers 1 and 0, and
 * advances pageIndex. It then adds the load-more footer and sets the adapter on the result list.
 * With no results it only shows a no-data toast and leaves the list untouched.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.MyProjectAdapter;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.ResultCallback;

import java.util.List;

class SearchResultCallback implements ResultCallback<List<Program>> {
	final SearchActivity activity;

	SearchResultCallback(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(List<Program> programs) {
		if (programs != null && programs.size() > 0) {
			EpgApplication app = activity.getApp();
			activity.programs.addAll(programs);
			activity.resultAdapter = new MyProjectAdapter(activity.programs, activity, app.getImageFetcher(1), app.getImageFetcher(0));
			activity.pageIndex++;
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// The footer is added before setAdapter, which older ListView versions require for
			// footer views.
			activity.resultList.addFooterView(activity.loadingMoreView);
			activity.resultList.setAdapter(activity.resultAdapter);
		} else {
			UiHelper.showAppToast("没有数据");
		}
	}
}
