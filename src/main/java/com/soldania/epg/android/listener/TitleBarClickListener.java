package com.soldania.epg.android.listener;

import android.view.View;

/**
 * Receives the taps on a title bar or toolbar (back, add) with the tapped view's id.
 */
public interface TitleBarClickListener {

	/**
	 * The id comes along with the view, so implementations can switch on it.
	 */
	void onViewClick(View view, int id);
}
