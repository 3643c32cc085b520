/*
 * Forwards back-button clicks, with their view id, to the controller's current listener, and
 * ignores them while none is set.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;
import android.view.View.OnClickListener;

class ToolbarBackClickListener implements OnClickListener {
	final ToolbarController toolbar;
	ToolbarBackClickListener(ToolbarController tools) {
		toolbar = tools;
	}
	@Override
	public void onClick(View v) {
		if (toolbar.clickListener != null) {
			toolbar.clickListener.onViewClick(v, v.getId());
		}
	}
}
