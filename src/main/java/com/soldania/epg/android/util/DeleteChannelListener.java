/*
 * Positive-button handler for the delete-channel dialog: it asks ChannelBusiness to delete the
 * channel by its code and shows a success or failure toast.
 */
package com.soldania.epg.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.util2.PreferenceUtils;

class DeleteChannelListener implements DialogInterface.OnClickListener{
	
	private final Channel channel;
	private final Activity activity;
	private final BaseAdapter adapter;
	
	DeleteChannelListener(Channel channel, Activity activity, BaseAdapter adapter) {
		this.channel = channel;
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ChannelBusiness.delChannel(channel.code)) {
			UiHelper.showToast("删除成功", activity);
			// On success the entity stays in the list but is marked non-local, the flush_date
			// preference flag is set, and the adapter redraws from the updated entity.
			channel.isLocal = false;
			PreferenceUtils.putBoolean("flush_date", true, activity);
			adapter.notifyDataSetChanged();
		} else {
			UiHelper.showToast("删除失败", activity);
		}
	}

}
