/*
 * Title-bar listener for AccountManage that closes the account screen when the back icon or the
 * title is clicked; it ignores every other view id.
 */
package com.soldania.epg.android.activity.user;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class AccountTitleListener implements TitleBarClickListener {
	final AccountManage accountManage;

	AccountTitleListener(final AccountManage accountManage) {
		this.accountManage = accountManage;
	}

	@Override
	public void onViewClick(final View view, final int resid) {

		switch (resid) {
		case R.id.iv_back:
		case R.id.iv_title:
			accountManage.finish();
			break;
		default:
			break;
		}

	}
}
