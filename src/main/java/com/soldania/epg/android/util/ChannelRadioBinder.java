/*
 * Binds a channel radio button by checking it only when its channel code equals
 * DeviceHelper.currentChannelCode, then attaching a ChannelClickListener for later clicks.
 */
package com.soldania.epg.android.util;

import android.widget.RadioButton;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.Channel;

/**
 *
 * 渠道单选框初始化辅助类
 */
public class ChannelRadioBinder {
	public static void setupRadio(RadioButton radioButton, Channel channel,
			BaseActivity activity) {
		if (DeviceHelper.currentChannelCode.equals(channel.code))
			radioButton.setChecked(true);
		else
			radioButton.setChecked(false);
		radioButton.setOnClickListener(new ChannelClickListener(activity,
				channel));
	}
}
