/*
 * Title-bar listener for LoginActivity that finishes it when the title is clicked; it ignores
 * every other view id, the back icon included.
 */
package com.soldania.epg.android.activity.user;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class LoginTitleListener implements TitleBarClickListener {
	final LoginActivity loginActivity;

	LoginTitleListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onViewClick(final View view, final int resid) {

		switch (resid) {
		case R.id.iv_title:
			loginActivity.finish();
			break;
		default:
			break;
		}
	}
}
