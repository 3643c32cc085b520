/*
 * Collects table names, column names and SQL queries of the legacy database schema. The tables
 * date_channel, base_date, date_alias and date_tv named here are the ones
 * DatabaseHelper.dropLegacyTables removes, and importChannels reads the same date_channel columns.
 */
package com.soldania.epg.android.database;

public class DbConstants {

	public static final String CURRENT_PROGRAM_WIKI_ID = "current_program_wiki_id";
	public static final String NEXT_PROGRAM_NAME = "next_program_name";
	public static final String NEXT_PROGRAM_START_TIME = "next_program_start_time";
	public static final String NEXT_PROGRAM_END_TIME = "next_program_end_time";
	public static final String WIKI_TITLE = "wiki_title";
	/**
	 * Takes two parameters in order, first the tombile_code and then the channel_code, and returns
	 * the channel_num of the matching date_channel rows.
	 */
	public static final String QUERY_CHANNEL_NUM_BY_CODE = 
		"select channel_num from date_channel where tombile_code=? and channel_code=?";
	public static final String DATE_ALIAS = "date_alias";
	public static final String ALIAS_NAME = "alias_name";
	public static final String DATE_TV = "date_tv";
	/**
	 * Unlike the snake_case names around it, this column name is camelCase, matching the topwayId
	 * field that ChannelTv carries.
	 */
	public static final String TOPWAY_ID = "topwayId";
	public static final String CITY = "city";
	public static final String DICT = "dict";
	public static final String DEVICE_ADDRESS = "device_address";
	public static final String STBD_BRAND = "stbd_brand";
	public static final String STBD = "stbd";
	public static final String TMOBILE = "tmobile";
	public static final String TYPE = "type";
	public static final String CODE = "code";
	public static final String LABEL = "label";
	public static final String BASE_DATE = "base_date";
	/**
	 * Both type queries take the type as their only parameter and read the code or the label
	 * column of base_date.
	 */
	public static final String QUERY_CODE_BY_TYPE = "select code from base_date where type=?";
	public static final String QUERY_LABEL_BY_TYPE = "select label from base_date where type=?";
	public static final String DATE_CHANNEL = "date_channel";
	public static final String SHORT_NAME = "short_name";
	public static final String SOHU_ID = "sohuid";
	public static final String ID_COLUMN = "_id";
	public static final String CHANNEL_CODE = "channel_code";
	public static final String CHANNEL_NUM = "channel_num";
	public static final String TOMBILE_CODE = "tombile_code";
	public static final String CHANNEL_TYPE = "channel_type";
	public static final String LOGO_URL = "logo_url";
	public static final String CHANNEL_NAME = "channel_name";
	public static final String DATE_PROGRAM = "date_program";
	public static final String CURRENT_PROGRAM_NAME = "current_program_name";
	public static final String CURRENT_PROGRAM_START_TIME = "current_program_start_time";
	public static final String CURRENT_PROGRAM_END_TIME = "current_program_end_time";
	
}
