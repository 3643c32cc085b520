/*
 * Fills the fragment's list view with a MyProjectAdapter over the fetched programs, built with two
 * image fetchers taken from the application.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.adapter.MyProjectAdapter;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class ProgramsCallback implements
ResultCallback<List<Program>> {
	final ChannelFragment fragment;

	ProgramsCallback(ChannelFragment channelFragment) {
		fragment = channelFragment;
	}

	/**
	 * Null and empty results both only show the toast, leaving any adapter already on the list
	 * view in place.
	 */
	@Override
	public void onResult(List<Program> programs) {
		// 加载适配器
		if (programs != null && programs.size() > 0) {
			EpgApplication app = (EpgApplication) this.fragment.getActivity()
					.getApplication();
			MyProjectAdapter adapter = new MyProjectAdapter(programs,
					this.fragment.getActivity(), app.getImageFetcher(1),
					app.getImageFetcher(0));
			this.fragment.listView.setAdapter(adapter);
		} else {
			UiHelper.showAppToast("没有数据");
		}
	}
}
