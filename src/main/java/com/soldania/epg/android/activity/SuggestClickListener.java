/*
 * Routes SuggestActivity's toolbar clicks: iv_back closes the screen and iv_add starts a new
 * FeedbackTask, so each add click submits the current text again.
 */
package com.soldania.epg.android.activity;

import android.view.View;

import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

/**
 * 提交反馈的点击事件监听
 */
class SuggestClickListener implements TitleBarClickListener {

	final SuggestActivity suggestActivity;

	SuggestClickListener(SuggestActivity suggestActivity) {
		this.suggestActivity = suggestActivity;
	}

	@Override
	public void onViewClick(View view, int resid) {
		switch (resid) {
		case R.id.iv_back:
			suggestActivity.finish();
			break;
		case R.id.iv_add:
			new FeedbackTask(this, suggestActivity).execute(new Void[0]);
			break;
		}
	}

}
