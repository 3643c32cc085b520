/*
 * Title-bar click handler for AboutActivity: a click reported with resource id iv_back finishes
 * that activity, and any other id is ignored.
 */
package com.soldania.epg.android.activity;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

class AboutBackListener implements TitleBarClickListener {

	final AboutActivity aboutActivity;

	AboutBackListener(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onViewClick(View view, int resid) {
		switch (resid) {
		case R.id.iv_back:
			aboutActivity.finish();
			break;
		}
	}

}
