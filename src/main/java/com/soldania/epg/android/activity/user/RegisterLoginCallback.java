/*
 * Handles the automatic login that RegisterResultCallback starts after sign-up, and reaches
 * RegisterActivity through that parent. An empty id shows "login failed" and keeps the form open.
 * Any other id sets RESULT_OK and finishes the form.
 */
package com.soldania.epg.android.activity.user;

import android.app.Activity;

import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

final class RegisterLoginCallback implements ResultCallback<String> {
	final RegisterResultCallback parentCallback;

	RegisterLoginCallback(RegisterResultCallback parentCallback) {
		this.parentCallback = parentCallback;
	}

	@Override
	public void onResult(String userId) {

		if (StringUtils.isEmpty(userId)) {
			UiHelper.showToast("登录失败", this.parentCallback.registerActivity);
		} else {
			UiHelper.showToast("登录成功", this.parentCallback.registerActivity);
			this.parentCallback.registerActivity.setResult(Activity.RESULT_OK);
			this.parentCallback.registerActivity.finish();
		}
	}
}
