/*
 * Recolors the tag button of every list row, giving the row whose channel code matches
 * DeviceHelper.currentChannelCode the yellow resource and all other rows the gray one, then asks
 * the handler to refresh the adapter. Rows may hold Program items, read through their channel, or
 * Channel items; any other item type keeps an empty code.
 */
package com.soldania.epg.android.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;

/**
 * 频道标签背景刷新辅助类
 */
public class ChannelTagUpdater {

	/**
	 * Message code sent with the adapter as obj, so the receiving handler knows which adapter to
	 * refresh.
	 */
	public static final int MSG_REFRESH = 100;
	
	Handler handler;

	private ChannelTagUpdater(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 更新频道标签图片
	 */
	public static void updateTagBackgrounds(MessageHandler messageHandler, ListView listView,
			int yellowPic, int grayPic, BaseAdapter adapter) {
		// Without a list or adapter nothing is recolored and no refresh message is sent.
		if (listView == null || adapter == null) {
			return;
		}
		int num = listView.getCount();
		for (int i = 0; i < num; i++) {
			Object temp = listView.getAdapter().getItem(i);
			String currentChannelcode = "";
			if (temp instanceof Program) {
				currentChannelcode = ((Program) temp).channel.code;
			} else if (temp instanceof Channel) {
				currentChannelcode = ((Channel) temp).code;
			}
			View view = listView.getAdapter().getView(i, null, null);
			View btnTag = view.findViewById(R.id.btn_tag);
			if (currentChannelcode.equals(DeviceHelper.currentChannelCode)) {
				btnTag.setBackgroundResource(yellowPic);
			} else {
				btnTag.setBackgroundResource(grayPic);
			}
		}
		Message newMessage = new Message();
		newMessage.obj = adapter;
		newMessage.what = MSG_REFRESH;
		messageHandler.sendMessage(newMessage);
	}

}
