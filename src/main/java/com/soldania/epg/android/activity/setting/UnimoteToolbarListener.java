/*
 * Title-bar listener for the connection-type screen that finishes the activity on the back id and
 * ignores all other ids.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * 选择连接方式：蓝牙、声音
 * 
 * 
 */
class UnimoteToolbarListener implements TitleBarClickListener {
	final SettingUnimoteChoose chooseActivity;
	UnimoteToolbarListener(SettingUnimoteChoose act) {
		chooseActivity = act;
	}
	@Override
	public void onViewClick(View view, int resId) {
		switch (resId) {
		case R.id.iv_back:
			chooseActivity.finish();
			break;

		}
	}
}
