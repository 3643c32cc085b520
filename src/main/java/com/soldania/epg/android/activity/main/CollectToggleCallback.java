package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.business.CollectChannelBusiness;
import com.soldania.epg.android.task.ResultCallback;

/**
 * Receives the current collect state of the channel and toggles it: "false" adds the channel, any
 * other code removes it.
 */
class CollectToggleCallback implements ResultCallback<String> {
	final OneWeekGuideNewActivity activity;
	private final String channelId;
	private final String channelName;
	CollectToggleCallback(OneWeekGuideNewActivity activity,
			String channelId,
			String channelName
	){
		this.activity = activity;
		this.channelId = channelId;
		this.channelName = channelName;
	}
	
	@Override
	public void onResult(String code) {
		if ("false".equals(code)) {
			ResultCallback<String> doCollectCallback = new CollectSuccessCallback(this);
			CollectChannelBusiness.addChannel(activity, channelId, channelName, doCollectCallback);
		} else {
			ResultCallback<String> undoCollectCallback = new CancelCollectCallback(this);
			CollectChannelBusiness.delChannel(activity, channelId, channelName, undoCollectCallback);
		}

	}

	
}
