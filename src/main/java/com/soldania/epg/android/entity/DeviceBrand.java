package com.soldania.epg.android.entity;

/**
 * A set-top box brand.
 */
public class DeviceBrand {

	/**
	 * No equals override: two brands with one id stay distinct entries.
	 */
	public String id;
	public String name;

	public DeviceBrand() {
	}
}
