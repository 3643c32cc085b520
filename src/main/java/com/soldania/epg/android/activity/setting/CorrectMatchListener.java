/*
 * Handles the answer that a test key worked by marking that key's image as passed and then letting
 * the activity check whether all three keys have passed.
 */
package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;
import android.widget.ImageView;

/**
 * 匹配正确
 * 
 * 
 */
class CorrectMatchListener implements DialogInterface.OnClickListener {
	final SettingRomoteTestActivity testActivity;
	private final ImageView imageView;

	CorrectMatchListener(SettingRomoteTestActivity activity, ImageView imageView) {
		this.testActivity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The shared okBackground instance must be used here, because showOkIfAllPassed compares
		// drawables by reference.
		imageView.setImageDrawable(testActivity.okBackground);
		testActivity.showOkIfAllPassed();
	}
}
