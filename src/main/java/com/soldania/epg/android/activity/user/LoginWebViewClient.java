/*
 * Watches each finished passport page for the user-id cookie. It saves the cookie's value as
 * "X-Mz-Userid" and, for login launches, asks UserBusiness for the user state that
 * LoginStateCallback then stores.
 */
package com.soldania.epg.android.activity.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldania.epg.android.business.UserBusiness;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

class LoginWebViewClient extends WebViewClient {
	final LoginWEBActivity loginWebActivity;

	LoginWebViewClient(LoginWEBActivity loginWEBActivity) {
		this.loginWebActivity = loginWEBActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Redirects and link clicks stay inside this WebView; these loads carry none of the first
		// request's extra headers.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String cookies = this.loginWebActivity.cookieManager.getCookie(url);
		if (StringUtils.isNotEmpty(cookies)) {

			String[] info = cookies.split(";");
			for (String str : info) {
				// contains is a substring test, and each piece keeps its leading space. For
				// example, " mz_userid=42" splits into [" mz_userid", "42"] and saves "42".
				if (str.contains(this.loginWebActivity.userIdCookieKey)) {
					String[] userIdArray = str.split("=");
					if (userIdArray != null && userIdArray.length > 1) {
						String userId = userIdArray[1];
						PreferenceUtils.putString("X-Mz-Userid", userId);
						if (this.loginWebActivity.actionType.equals("login")) {
							UserBusiness.getUesrStateAsy(userId, this.loginWebActivity, new LoginStateCallback(this));
						} 
					}
				}
			}
		}
	}
}
