/*
 * Handles the answer that a test key did not work: marks the key's image as failed, swaps the tip
 * for the error view and puts the screen into its error state.
 */
package com.soldania.epg.android.activity.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.soldania.epg.android.ocn.R;

/**
 * 
 * 测试有误
 * 
 */
class WrongMatchListener implements DialogInterface.OnClickListener {
	final SettingRomoteTestActivity testActivity;
	private final ImageView imageView;

	WrongMatchListener(SettingRomoteTestActivity activity, ImageView imageView) {
		this.testActivity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		imageView.setImageResource(R.drawable.setting_test_bg_no);
		testActivity.findViewById(R.id.error).setVisibility(View.VISIBLE);
		testActivity.findViewById(R.id.tip2).setVisibility(View.GONE);
		// All three test buttons are disabled, not just the failed one, until the previous button
		// restores them.
		testActivity.showErrorState(testActivity.volumeUpButton, testActivity.num1Button, testActivity.programUpButton);
	}
}
