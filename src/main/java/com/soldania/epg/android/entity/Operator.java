package com.soldania.epg.android.entity;

/**
 * A cable operator of a city.
 */
public class Operator {

	/**
	 * No equals override: two operators with one id stay distinct entries.
	 */
	public String id;
	public String name;

	public Operator() {
	}
}
