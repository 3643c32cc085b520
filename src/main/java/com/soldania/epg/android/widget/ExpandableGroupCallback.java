package com.soldania.epg.android.widget;

/**
 * Implemented by the adapter of a TitleExpandableList: tells the list how to show its floating
 * group title, and keeps a click status per group.
 */
public interface ExpandableGroupCallback {
	/**
	 * 0 = no floating title, 1 = title shown at the top, 2 = title being pushed off by the next
	 * group.
	 */
	int getQQHeaderState(int groupPosition, int childPosition);

	/**
	 * Stores a per-group status that getGroupClickStatus returns; its values are the implementer's
	 * own.
	 */
	void setGroupClickStatus(int groupPosition, int status);

	int getGroupClickStatus(int groupPosition);
}
