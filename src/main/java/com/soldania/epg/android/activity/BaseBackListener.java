/*
 * Title-bar click handler built with a BaseActivity: an iv_back click finishes that activity, and
 * any other resource id is ignored.
 */
package com.soldania.epg.android.activity;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

class BaseBackListener implements TitleBarClickListener {

	final BaseActivity baseActivity;

	BaseBackListener(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}
	
	@Override
	public void onViewClick(View view, int resid) {
		switch (resid) {
		case R.id.iv_back:
			baseActivity.finish();
			break;
		}
	}

}
