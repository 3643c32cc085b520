/*
 * Receives the user id from LoginBusiness.login for LoginActivity. An empty id shows a "login
 * failed" toast and leaves the form open for another try. Any other id shows "login succeeded",
 * sets RESULT_OK and finishes the screen.
 */
package com.soldania.epg.android.activity.user;

import android.app.Activity;

import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

final class LoginResultCallback implements ResultCallback<String> {
	final LoginActivity loginActivity;

	LoginResultCallback(final LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onResult(final String userId) {

		if (StringUtils.isEmpty(userId)) {
			UiHelper.showToast("登录失败", this.loginActivity);
		} else {
			UiHelper.showToast("登录成功", this.loginActivity);
			this.loginActivity.setResult(Activity.RESULT_OK);
			this.loginActivity.finish();
		}
	}
}
