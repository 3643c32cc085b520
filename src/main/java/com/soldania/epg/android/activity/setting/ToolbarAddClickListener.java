/*
 * Forwards add-button clicks, with the view's id, to whatever listener the controller holds at
 * click time; a null listener makes the click a no-op.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;
import android.view.View.OnClickListener;

class ToolbarAddClickListener implements OnClickListener {
	final ToolbarController toolbar;

	ToolbarAddClickListener(ToolbarController toolbarController) {
		toolbar = toolbarController;
	}

	@Override
	public void onClick(View v) {
		if (toolbar.clickListener != null) {
			toolbar.clickListener.onViewClick(v, v.getId());
		}
	}
}
