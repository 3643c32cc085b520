/*
 * Retry hook for BeginnerGuideActivity's page: each onRetry call repeats the guide's requestData
 * call.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.listener.OnPageListener;

class GuideRetryCallback implements OnPageListener {

	final BeginnerGuideActivity guideActivity;

	GuideRetryCallback(BeginnerGuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onRetry() {
		guideActivity.requestData();
	}

}
