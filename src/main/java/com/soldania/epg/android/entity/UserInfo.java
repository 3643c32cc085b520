package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user's profile (user/getinfo). The id is never set, so each login overwrites the
 * one stored row.
 */
@DatabaseTable
public class UserInfo {

	@DatabaseField(id = true)
	public long _id;
	/** A stored column besides the id, so createOrUpdate can update the row. */
	@DatabaseField
	public String nickname;

	/**
	 * ORMLite needs this no-argument constructor to build the row on query.
	 */
	public UserInfo() {
	}
}
