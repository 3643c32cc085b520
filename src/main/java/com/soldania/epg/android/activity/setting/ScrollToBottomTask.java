/*
 * Scrolls the test screen's scroll view to its bottom; showErrorState posts it so that the error
 * content it reveals comes into view.
 */
package com.soldania.epg.android.activity.setting;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
	final SettingRomoteTestActivity testActivity;

	ScrollToBottomTask(SettingRomoteTestActivity testActivity) {
		this.testActivity = testActivity;
	}

	@Override
	public void run() {
		testActivity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
