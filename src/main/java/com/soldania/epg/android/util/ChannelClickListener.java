/*
 * Click handler for a channel radio button: it vibrates, makes this channel's code the current
 * one, moves the checked state to the clicked radio and sends the channel number through
 * SendRemoteBusiness.
 */
package com.soldania.epg.android.util;

import android.view.View;
import android.widget.RadioButton;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.entity.Channel;

class ChannelClickListener implements View.OnClickListener{
	
	private final BaseActivity activity;
	private final Channel channel;
	
	ChannelClickListener(BaseActivity activity, Channel channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		DeviceHelper.vibrate(activity);
		DeviceHelper.currentChannelCode = channel.code;
		RadioButton rb = (RadioButton) v;
		// The application object remembers the last selected radio, so unchecking it here keeps a
		// single radio checked even across separate lists.
		if (activity.getApp().getSelectedRadio() != null)
			activity.getApp().getSelectedRadio().setChecked(false);
		rb.setChecked(true);
		activity.getApp().setSelectedRadio(rb);
		SendRemoteBusiness.sendNum(channel, activity, activity.mMessageHandler, 1);
	}

}
