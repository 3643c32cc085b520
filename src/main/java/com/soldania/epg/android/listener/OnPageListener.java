package com.soldania.epg.android.listener;

/**
 * Asked to load a page again after it failed.
 */
public interface OnPageListener {

	/**
	 * No page state is passed; the implementer knows what to reload.
	 */
	void onRetry();
}
