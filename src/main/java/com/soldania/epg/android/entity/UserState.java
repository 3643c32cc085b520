package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Login state; the single row has _id 1.
 */
@DatabaseTable
public class UserState {

	/**
	 * id = true generates nothing, so callers must set 1; a row saved with 0 would be a second
	 * row.
	 */
	@DatabaseField(id = true)
	public long _id;
	/** "qq" or "sina"; empty when logged out. */
	@DatabaseField
	public String referer;
	/** Bound accounts ("5itv", "qq", "sina"). */
	@DatabaseField
	public boolean itv;
	@DatabaseField
	public boolean qq;
	@DatabaseField
	public boolean sina;

	public UserState() {
	}
}
