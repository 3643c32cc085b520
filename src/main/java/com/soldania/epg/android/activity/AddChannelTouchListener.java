/*
 * Turns a finger lift on one of the four channel-group rows of AddChannelActivity into navigation.
 * The cctv, tv and local rows open AddChannelByTypeActivity with a display name and a type key in
 * the intent, while the other row opens the province picker for a result. Every touch is reported
 * as consumed, whatever its action.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * 频道列表样式（央视、卫视、本地、其他）选择事件监听
 */
class AddChannelTouchListener implements View.OnTouchListener {

	final AddChannelActivity addChannelActivity;

	AddChannelTouchListener(AddChannelActivity addChannelActivity) {
		this.addChannelActivity = addChannelActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			Intent intent = new Intent(addChannelActivity, AddChannelByTypeActivity.class);
			switch (v.getId()) {
			case R.id.rl_cctv:
				intent.putExtra("name", "央视");
				intent.putExtra("type", "cctv");
				addChannelActivity.startActivity(intent);
				break;
			case R.id.rl_tv:
				intent.putExtra("name", "卫视");
				intent.putExtra("type", "tv");
				addChannelActivity.startActivity(intent);
				break;
			case R.id.rl_local:
				intent.putExtra("name", "本地");
				intent.putExtra("type", "local");
				// The local row also passes the current home's city and the stored province_name
				// preference, which falls back to an empty string when unset.
				intent.putExtra("city", addChannelActivity.getApp().getCurrentRemoteHome().getCity_name());
				intent.putExtra("province", addChannelActivity.getDefaultPreferences().getString("province_name", ""));
				addChannelActivity.startActivity(intent);
				break;
			case R.id.rl_other:
				Intent provinceIntent = new Intent(addChannelActivity, ProvinceChooseActivity.class);// 省份
				// Sets the isNotSetValue flag before the picker opens; ProvinceChooseActivity
				// checks a flag of that name when its city screen returns and skips saving the
				// province when it is true.
				PreferenceUtils.putBoolean("isNotSetValue", true, addChannelActivity);
				addChannelActivity.startActivityForResult(provinceIntent, 1);
				break;
			}
			break;
		}

		if (v.getId() == R.id.rl_other) {
			event.getAction();
			event.getAction();
		} else {
			event.getAction();
			event.getAction();
		}
		return true;
	}

}
