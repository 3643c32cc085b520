/*
 * Receives the answer to whether the channel is already among the user's favourites, then starts
 * the opposite request, handing itself to the follow-up callback so that callback can reach the
 * activity.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.business.CollectChannelBusiness;
import com.soldania.epg.android.task.ResultCallback;

class CollectToggleCallback implements ResultCallback<String> {
	final OneWeekGuideNewActivity activity;
	private final String userId;
	private final String channelCode;
	CollectToggleCallback(OneWeekGuideNewActivity activity,
			String userId,
			String channelCode
	){
		this.activity = activity;
		this.userId = userId;
		this.channelCode = channelCode;
	}
	
	@Override
	public void onResult(String code) {
		// Only "false" (not yet collected) leads to an add; any other reply, null included, leads
		// to a delete.
		if ("false".equals(code)) {
			ResultCallback<String> doCollectCallback = new CollectSuccessCallback(this);
			CollectChannelBusiness.addChannel(activity, userId, channelCode, doCollectCallback);
		} else {
			ResultCallback<String> undoCollectCallback = new CancelCollectCallback(this);
			CollectChannelBusiness.delChannel(activity, userId, channelCode, undoCollectCallback);
		}

	}

	
}
