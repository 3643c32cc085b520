package com.soldania.epg.android.entity;

/**
 * A city of the location chooser.
 */
public class City {

	/**
	 * No equals override: two cities with one id stay distinct entries.
	 */
	public String id;
	public String name;
	public String parent_id;

	public City() {
	}
}
