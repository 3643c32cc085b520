package com.soldania.epg.android.widget;

/**
 * Told when a WheelView starts being scrolled by touch and when it has settled on a whole item.
 */
public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	/**
	 * Called once, when the wheel has settled with no offset left.
	 */
	void onScrollingFinished(WheelView wheel);
}
