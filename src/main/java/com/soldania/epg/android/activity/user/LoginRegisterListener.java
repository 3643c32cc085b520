/*
 * Title-bar listener for LoginActivity. Back closes the login screen. The add button starts
 * RegisterActivity for result under LoginActivity.REQUEST_REGISTER, so a completed sign-up returns
 * through LoginActivity.onActivityResult.
 */
package com.soldania.epg.android.activity.user;

import android.content.Intent;
import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class LoginRegisterListener implements TitleBarClickListener {
	final LoginActivity loginActivity;

	LoginRegisterListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onViewClick(final View view, final int resid) {

		switch (resid) {
		case R.id.iv_back:
			loginActivity.finish();
			break;
		case R.id.iv_add:
			Intent it = new Intent(loginActivity, RegisterActivity.class);
			loginActivity.startActivityForResult(it, LoginActivity.REQUEST_REGISTER);
			break;
		}
	}
}
