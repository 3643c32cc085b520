package com.soldania.epg.android.entity;

/**
 * A province of the location chooser.
 */
public class Province {

	/**
	 * No equals override: two provinces with one id stay distinct entries.
	 */
	public String id;
	public String name;
	public String parent_id;

	public Province() {
	}
}
