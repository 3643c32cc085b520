package com.soldania.epg.android.activity.user;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

final class WeiBoBindTitleListener implements TitleBarClickListener {
	final WeiBoBind weiBoBindActivity;

	WeiBoBindTitleListener(WeiBoBind paramWeiBoBind) {
		weiBoBindActivity = paramWeiBoBind;
	}

	@Override
	public void onViewClick(final View paramView, final int paramInt) {

		switch (paramInt) {
		case R.id.iv_back:
		case R.id.iv_title:
			this.weiBoBindActivity.finish();
			break;
		default:
			break;
		}

	}
}
