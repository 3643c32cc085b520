package com.soldania.epg.android.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the first page of the category adapter whenever ACTION_FLUSH_MY is received.
 */
class FlushReceiver extends BroadcastReceiver {
	final ChannelPagerFragment fragment;
	FlushReceiver(ChannelPagerFragment fragment
	){
		this.fragment = fragment;
	}
	
	public void onReceive(Context context, 
			Intent intent) {
		// Page 0 is refreshed even when it is not the "my" page; pagerAdapter is null if the broadcast
		// arrives before onCreateView.
		fragment.pagerAdapter.getItems()[0].refreshMyChannels();
		 
		fragment.pagerAdapter.notifyDataSetChanged();

	}

}
