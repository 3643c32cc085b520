package com.soldania.epg.android.widget;

/**
 * Told whenever the current item of a WheelView changes, by dragging or by setCurrentItem.
 */
public interface WheelChangeListener {
	/**
	 * Not called when the new item equals the old one.
	 */
	void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
