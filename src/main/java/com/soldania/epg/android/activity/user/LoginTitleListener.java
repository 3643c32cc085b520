package com.soldania.epg.android.activity.user;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class LoginTitleListener implements TitleBarClickListener {
	final LoginActivity loginActivity;

	LoginTitleListener(LoginActivity paramLoginActivity) {
		loginActivity = paramLoginActivity;
	}

	@Override
	public void onViewClick(final View paramView, final int paramInt) {

		switch (paramInt) {
		case R.id.iv_title:
			loginActivity.finish();
			break;
		default:
			break;
		}
	}
}
