package com.soldania.epg.android.entity;

/**
 * A set-top box model, or one box_remote key set (model_remote holds its JSON text).
 */
public class RemoteModel {

	/**
	 * No equals override: two models with one id stay distinct entries.
	 */
	public String id;
	public String name;
	public String brand;
	public String model_remote;

	public RemoteModel() {
	}
}
