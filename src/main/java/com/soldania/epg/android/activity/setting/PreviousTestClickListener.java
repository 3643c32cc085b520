/*
 * Steps the remote test back to the previous candidate model. It clears the error view and all
 * three result images and restores the prompt. When a previous model exists, it also re-enables
 * the test buttons and sends a "voldown" key through that model.
 */
package com.soldania.epg.android.activity.setting;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.soldania.epg.android.business.SendRemoteBusiness;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;

class PreviousTestClickListener implements OnClickListener {
	final SettingRomoteTestActivity testActivity;

	PreviousTestClickListener(final SettingRomoteTestActivity activity) {
		this.testActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_previous:
			// The reset runs before the index check, so even on the first model the screen returns
			// to its untested state.
			testActivity.findViewById(R.id.error).setVisibility(View.GONE);
			testActivity.findViewById(R.id.tip2).setVisibility(View.VISIBLE);
			testActivity.volumeUpImage.setImageResource(R.drawable.setting_test_bg);
			testActivity.num1Image.setImageResource(R.drawable.setting_test_bg);
			testActivity.programUpImage.setImageResource(R.drawable.setting_test_bg);
			testActivity.messageView.setText("请对匹配结果进行测试");
			testActivity.messageView.setTextColor(Color.WHITE);
			// Steps back unless the first model is current; then only the toast appears.
			if (testActivity.index > 0) {
				testActivity.index--;
				testActivity.showNormalState(testActivity.volumeUpButton, testActivity.num1Button, testActivity.programUpButton);
				// remoteModels.get(index) now uses the decremented index, so the key goes to the
				// newly selected model.
				SendRemoteBusiness.sendRemoteKey("voldown", testActivity.mMessageHandler, testActivity,
						testActivity.remoteModels.get(testActivity.index));
			} else {
				UiHelper.showAppToast("当前为第一个");
			}
			break;
		}
	}
}
