package com.soldania.epg.android.entity;

/**
 * A channel number record of an operator.
 */
public class ChannelNumPo {

	public String channel_code;
	public String channel_name;
	/**
	 * Kept as text; turning it into a number is left to the reader.
	 */
	public String channel_num;
	public String channel_type;
	public String logo_url;
	public String tombile_code;

	public ChannelNumPo() {
	}
}
