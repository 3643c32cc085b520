package com.soldania.epg.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Live-play ids of a channel, from its live_config.
 */
@DatabaseTable
public class ChannelTv implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Database id only; the channel is linked by channelCode, not by _id.
	 */
	@DatabaseField(generatedId = true)
	public long _id;
	@DatabaseField
	public String channelCode;
	/** live_config.sohu.tvid */
	@DatabaseField
	public String sohuId;
	/** live_config.topway.programid */
	@DatabaseField
	public String topwayId;
	/** live_config.pptv.live2Id; a TEXT column added by the version 7 upgrade. */
	@DatabaseField
	public String pptvId;

	/**
	 * ORMLite builds rows on query through this no-argument constructor.
	 */
	public ChannelTv() {
	}
}
