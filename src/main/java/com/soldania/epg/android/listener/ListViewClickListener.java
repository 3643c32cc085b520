package com.soldania.epg.android.listener;

/**
 * Receives a tap on a control inside a list row, with the row's position.
 */
public interface ListViewClickListener {

	/**
	 * Only the row position is passed, not which control was tapped.
	 */
	void onItemClick(int position);
}
