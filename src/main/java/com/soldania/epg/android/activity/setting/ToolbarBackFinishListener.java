/*
 * Title-bar listener installed by enableBackFinish: the back id finishes the controller's
 * activity, and every other id, including the add button's, is ignored.
 */
package com.soldania.epg.android.activity.setting;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

class ToolbarBackFinishListener implements TitleBarClickListener {
	final ToolbarController toolbar;

	ToolbarBackFinishListener(ToolbarController toolbarController) {
		toolbar = toolbarController;
	}

	@Override
	public void onViewClick(View view, int resId) {
		switch (resId) {
		case R.id.iv_back:
			toolbar.activity.finish();
			break;
		}
	}
}
