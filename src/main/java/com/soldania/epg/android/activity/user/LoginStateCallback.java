/*
 * Completes a web login once UserBusiness returns the user state. It clears the WebView cookies,
 * then stamps the state with id 1 and the web activity's login type. It stores that state as the
 * application's, then finishes LoginWEBActivity with result code 20, which LoginActivity and
 * WeiBoBind both accept as success.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.entity.UserState;

final class LoginStateCallback implements ResultCallback<UserState> {
	final LoginWebViewClient webClient;

	LoginStateCallback(LoginWebViewClient webClient) {
		this.webClient = webClient;

	}

	@Override
	public void onResult(UserState state) {
		this.webClient.loginWebActivity.cookieManager.removeAllCookie();
		state._id = 1L;
		state.referer = this.webClient.loginWebActivity.loginType;
		EpgApplication.setUserState(state);
		Intent it = new Intent(this.webClient.loginWebActivity, WeiBoBind.class);
		 this.webClient.loginWebActivity.setResult(20,it);
		 this.webClient.loginWebActivity.finish();
	}
}
