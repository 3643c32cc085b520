/*
 * Handles a channel cell's remote button. It vibrates the device, then sends the channel through
 * SendRemoteBusiness.sendNum, using the fragment's activity and the default message handler.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.MessageHandler;
import com.soldania.epg.android.entity.Channel;

class SendRemoteClickListener implements View.OnClickListener {

	final ChannelAdapter adapter;
	private final Channel channel;

	SendRemoteClickListener(ChannelAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View view) {
		DeviceHelper.vibrate(adapter.fragment.getActivity());
		// 发送
		SendRemoteBusiness.sendNum(channel, adapter.fragment.getActivity(), MessageHandler.getDefaultInstance(), 1);

	}
}
