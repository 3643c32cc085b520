/*
 * Title-bar click handler for AddChannelActivity; when the reported resource id is iv_back it
 * finishes that activity, and clicks on any other id do nothing.
 */
package com.soldania.epg.android.activity;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

class AddChannelBackListener implements TitleBarClickListener {

	final AddChannelActivity addChannelActivity;

	AddChannelBackListener(AddChannelActivity addChannelActivity) {
		this.addChannelActivity = addChannelActivity;
	}

	@Override
	public void onViewClick(View view, int resid) {
		switch (resid) {
		case R.id.iv_back:
			addChannelActivity.finish();
			break;
		}
	}

}
