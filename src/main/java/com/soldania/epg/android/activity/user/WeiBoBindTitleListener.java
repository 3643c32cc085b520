/*
 * Title-bar listener for WeiBoBind that closes that screen when the back icon or the title is
 * clicked; it ignores every other view id.
 */
package com.soldania.epg.android.activity.user;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class WeiBoBindTitleListener implements TitleBarClickListener {
	final WeiBoBind weiBoBindActivity;

	WeiBoBindTitleListener(WeiBoBind weiBoBind) {
		weiBoBindActivity = weiBoBind;
	}

	@Override
	public void onViewClick(final View view, final int resid) {

		switch (resid) {
		case R.id.iv_back:
		case R.id.iv_title:
			this.weiBoBindActivity.finish();
			break;
		default:
			break;
		}

	}
}
