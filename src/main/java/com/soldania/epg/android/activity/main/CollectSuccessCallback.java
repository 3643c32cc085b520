/*
 * Handles the server reply to adding the current channel to the user's favourites: on success it
 * marks the channel as collected, switches the toolbar button image, stores the channel and
 * broadcasts FLUSH_ACTION so the category pager refreshes.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

class CollectSuccessCallback implements ResultCallback<String> {
	final CollectToggleCallback collectToggle;
	CollectSuccessCallback(
			CollectToggleCallback collectToggle
	){
		this.collectToggle = collectToggle;
	}
	
	@Override
	public void onResult(String msg) {
		// Only the reply "true" is success; any other text is shown unchanged as a toast.
		if (msg.equals("true")) {
			UiHelper.showAppToast("收藏成功");
			collectToggle.activity.channel.isMyChannel = true;
			collectToggle.activity.toolbar.setAddButtonBackground(R.drawable.collect_33);
			// A failed update is only logged, so the broadcast below is still sent.
			try {
				ChannelBusiness.getDao().update(collectToggle.activity.channel);
			} catch (Exception e) {
				LogUtil.error(e);
			}
			
			Intent collectedCast = new Intent();
			collectedCast.setAction(ChannelPagerFragment.FLUSH_ACTION);
			collectToggle.activity.sendBroadcast(collectedCast);
		} else {
			UiHelper.showAppToast(msg);
		}

	}

	 
}
