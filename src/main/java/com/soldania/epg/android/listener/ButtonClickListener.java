package com.soldania.epg.android.listener;

/**
 * Receives a tap on a dialog button, with the button's view id.
 */
public interface ButtonClickListener {

	/**
	 * The id of the tapped button, so one listener can serve several buttons.
	 */
	void onButtonClick(int viewId);
}
