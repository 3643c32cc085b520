/*
 * Routes title-bar clicks on the remote test screen: back closes it, and the right-hand slot
 * abandons matching by jumping to the home-edit or main screen, depending on edit mode.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * 遥控匹配测试
 * 
 * 
 */
class RemoteTestToolbarListener implements TitleBarClickListener {
	final SettingRomoteTestActivity testActivity;

	RemoteTestToolbarListener(SettingRomoteTestActivity activity) {
		testActivity = activity;
	}

	@Override
	public void onViewClick(View view, int resId) {
		switch (resId) {
		case R.id.iv_back:
			testActivity.finish();
			break;
		case R.id.iv_add:
			Intent intent = null;
			if (testActivity.editMode) {
				intent = new Intent(testActivity, SettingHomeEditActivity.class);
			} else {
				intent = new Intent(testActivity, MainActivity.class);
			}
			// CLEAR_TOP returns to an existing instance of the target and removes the screens
			// above it; no model is stored on this path.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			testActivity.startActivity(intent);
			break;
		}
	}
}
