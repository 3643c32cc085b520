package com.soldania.epg.android.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.soldania.epg.android.core.DataManager;
import com.soldania.epg.android.entity.Channel;

/**
 * Main-thread handler of the remote-sending screens: shows the outcome of a key send to the user
 * and refreshes adapters (ChannelTagUpdater.MSG_REFRESH).
 */
public class MessageHandler extends Handler {

	/**
	 * Replaced by every resetInstance call; null until the first one.
	 */
	private static MessageHandler defaultInstance;

	private final Activity activity;

	private MessageHandler(Activity activity) {
		// The main looper runs handleMessage on the UI thread whichever thread sends the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/**
	 * @return the handler of the activity that last called resetInstance
	 */
	public static MessageHandler getDefaultInstance() {
		return defaultInstance;
	}

	/**
	 * Makes a handler bound to the activity the default one.
	 */
	public static MessageHandler resetInstance(Activity activity) {
		defaultInstance = new MessageHandler(activity);
		return defaultInstance;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DataManager.MSG_STATE:
			// Other states show nothing.
			if (msg.arg1 == DataManager.STATE_CONNECTED) {
				UiHelper.showToast("遥控设备已连接", activity);
			} else if (msg.arg1 == DataManager.STATE_NONE) {
				UiHelper.showToast("遥控设备连接失败", activity);
			}
			break;
		// The numbered codes must match what senders put in msg.what; codes not listed are
		// ignored.
		case 21:
			UiHelper.showToast("请先设置运营商", activity);
			break;
		case 22:
			UiHelper.showToast("该频道暂无频道号", activity);
			break;
		case 23:
			UiHelper.showToast("请先设置遥控设备", activity);
			break;
		case 24:
			UiHelper.showToast("请先设置机顶盒遥控器", activity);
			break;
		case 28:
			UiHelper.showToast("无法连接遥控设备,请检查设备", activity);
			break;
		case 29:
			// msg.obj must be the Channel being switched to.
			UiHelper.showToast("正在切换到" + ((Channel) msg.obj).name, activity);
			break;
		case 30:
			UiHelper.showToast("请先打开蓝牙", activity);
			break;
		case 45:
			UiHelper.showToast("请先插入遥控插头", activity);
			break;
		case 46:
			UiHelper.showToast("请先设置遥控连接方式", activity);
			break;
		// msg.obj must be the adapter to refresh.
		case ChannelTagUpdater.MSG_REFRESH:
			((BaseAdapter) msg.obj).notifyDataSetChanged();
			break;
		}
	}
}
