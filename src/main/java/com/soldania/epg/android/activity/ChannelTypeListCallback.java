/*
 * Fills AddChannelByTypeActivity's list from a channel-type query result. A non-empty list
 * replaces both mChannels and the adapter together, so positions used by the item click listener
 * stay in step; a null or empty result only shows a no-data toast and keeps the old list.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.AddChannelAdapter;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class ChannelTypeListCallback implements ResultCallback<List<?>> {

	final AddChannelByTypeActivity typeActivity;

	ChannelTypeListCallback(AddChannelByTypeActivity typeActivity) {
		this.typeActivity = typeActivity;
	}

	@Override
	public void onResult(List<?> result) {
		if (result != null && result.size() != 0) {
			typeActivity.mChannels = (List<Channel>) result;
			typeActivity.mAdapter = new AddChannelAdapter(typeActivity.mChannels, typeActivity, typeActivity.getApp()
					.getImageFetcher(0));
			typeActivity.mListView.setAdapter(typeActivity.mAdapter);
		} else {
			UiHelper.showToast("没有获得数据", typeActivity);
		}
	}

}
