package com.soldania.epg.android.entity;

/**
 * A favourite channel (channel_favorites); live_config holds the JSON text of its object.
 */
public class ChannelCollect {

	public String channel_code;
	public String channel_num;
	public String channel_type;
	/**
	 * Raw JSON text; ctv is a separate field, not kept in step.
	 */
	public String live_config;
	public ChannelTv ctv;

	public ChannelCollect() {
	}
}
