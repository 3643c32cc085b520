package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A name (own name or alias) under which a channel code is found.
 */
@DatabaseTable
public class ChannelAlias {

	@DatabaseField(generatedId = true)
	public long _id;
	@DatabaseField
	public String channelCode;
	/**
	 * No columnName is given, so renaming this field renames its column.
	 */
	@DatabaseField
	public String ailiaName;

	public ChannelAlias() {
	}
}
