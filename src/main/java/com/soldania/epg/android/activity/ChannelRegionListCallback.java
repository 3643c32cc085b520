package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.AddChannelAdapter;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

/**
 * Shows the local channels for the chosen province and city. A null or empty result only shows a
 * toast, and the previous list and adapter stay.
 */
class ChannelRegionListCallback implements ResultCallback<List<?>> {

	final AddChannelByTypeActivity typeActivity;
	
	ChannelRegionListCallback(AddChannelByTypeActivity typeActivity) {
		this.typeActivity = typeActivity;
	}
	
	@Override
	public void onResult(List<?> result) {
		if (result != null && result.size() != 0) {
			// Same as the type list callback; both the list and the adapter are replaced together so
			// positions stay in step.
			typeActivity.mChannels = (List<Channel>) result;
			// The unchecked cast assumes Channel items. A wrong element type only fails when an
			// item is read.
			typeActivity.mAdapter = new AddChannelAdapter(typeActivity.mChannels, typeActivity, typeActivity.getApp()
					.getImageFetcher(0));
			typeActivity.mListView.setAdapter(typeActivity.mAdapter);
		} else {
			UiHelper.showToast("没有获得数据", typeActivity);
		}
	}

}
