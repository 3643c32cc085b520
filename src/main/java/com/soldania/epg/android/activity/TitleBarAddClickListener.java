/*
 * Forwards a click on the title bar's add icon to the title bar's listener, with the view and its
 * id, when a listener is set.
 */
package com.soldania.epg.android.activity;

import android.view.View;

class TitleBarAddClickListener implements View.OnClickListener {

	final TitleBar titleBar;

	TitleBarAddClickListener(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View view) {
		if (this.titleBar.listener != null) {
			this.titleBar.listener.onViewClick(view, view.getId());
		}
	}
}
