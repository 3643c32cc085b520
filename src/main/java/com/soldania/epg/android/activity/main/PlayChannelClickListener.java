/*
 * Handles the play button of a channel cell. When the channel has a ctv with a non-empty pptvId,
 * it launches that id through PptvLauncher from the fragment's activity. Otherwise it shows a
 * toast saying no live data is available.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.util.PptvLauncher;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.util2.StringUtils;

class PlayChannelClickListener implements View.OnClickListener {
	
	final ChannelAdapter adapter;
	private final Channel channel;

	PlayChannelClickListener(ChannelAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		if (channel.ctv != null
				&& StringUtils
						.isNotEmpty(channel.ctv.pptvId)) {
			PptvLauncher.launchPptv(adapter.fragment.getActivity(), channel.ctv.pptvId);
		} else {
			UiHelper.showAppToast("暂无直播数据");
		}
	}
}
