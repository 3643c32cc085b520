/*
 * Click handler that makes BeginnerGuideActivity issue its data request again through requestData.
 */
package com.soldania.epg.android.activity;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final BeginnerGuideActivity guideActivity;

	GuideClickListener(BeginnerGuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onClick(View v) {
		guideActivity.requestData();
	}
}
