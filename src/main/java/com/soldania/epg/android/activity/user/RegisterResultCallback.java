/*
 * Reads the reply from UserBusiness.register for RegisterActivity. It keeps the typed username and
 * password so it can log in right after sign-up.
 */
package com.soldania.epg.android.activity.user;

import com.soldania.epg.android.business.LoginBusiness;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

class RegisterResultCallback implements ResultCallback<String> {
	final RegisterActivity registerActivity;
	private final String password;
	private final String username;

	RegisterResultCallback(RegisterActivity registerActivity, String username, String password) {
		this.registerActivity = registerActivity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onResult(String result) {

		// There are three outcomes. An empty reply shows "registration failed". Exactly "true"
		// shows "registration succeeded" and logs in through LoginBusiness with a
		// RegisterLoginCallback. Any other text is toasted as-is.
		if (StringUtils.isEmpty(result)) {
			UiHelper.showToast("注册失败", this.registerActivity);
		} else {

			if ("true".equals(result)) {
				UiHelper.showToast("注册成功", this.registerActivity);
				LoginBusiness.login(this.registerActivity, this.username, this.password,
						new RegisterLoginCallback(this));

			} else {
				UiHelper.showToast(result, this.registerActivity);
			}
		}
	}
}
