/*
 * Handles the server reply to removing the current channel from the user's favourites, reaching
 * the activity through the CollectToggleCallback that created it.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

class CancelCollectCallback implements ResultCallback<String> {
	final CollectToggleCallback collectToggle;
	CancelCollectCallback(
			CollectToggleCallback collectToggle
	){
		this.collectToggle = collectToggle;
	}
	@Override
	public void onResult(String msg) {
		
		// Only the exact reply "true" counts as success; any other text is shown as a toast, and
		// msg must not be null because equals is called on it.
		if (msg.equals("true")) {
			UiHelper.showAppToast("取消收藏");
			collectToggle.activity.channel.isMyChannel = false;
			collectToggle.activity.toolbar.setAddButtonBackground(R.drawable.collect_no_33);
			// A failed database update is only logged, so the in-memory flag can then differ from
			// the stored channel.
			try {
				ChannelBusiness.getDao().update(collectToggle.activity.channel);
			} catch (Exception e) {
				LogUtil.error(e);
			}
			
			// The FLUSH_ACTION broadcast makes the receiver registered by ChannelPagerFragment
			// refresh page 0 and notify its pager adapter.
			Intent collectedCast = new Intent();
			collectedCast.setAction(ChannelPagerFragment.FLUSH_ACTION);
			collectToggle.activity.sendBroadcast(collectedCast);
		} else {
			UiHelper.showAppToast(msg);
		}

	}

	 
}
