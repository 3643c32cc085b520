/*
 * Forwards a click on the back area to the title bar's listener with the view id. Back does not
 * finish the activity by itself.
 */
package com.soldania.epg.android.activity;

import android.view.View;

class TitleBarBackClickListener implements View.OnClickListener {

	final TitleBar titleBar;

	TitleBarBackClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		if (this.titleBar.listener != null) {
			this.titleBar.listener.onViewClick(view, view.getId());
		}
	}
}
