/*
 * Holds shared string keys, each equal to its constant name in lower case, so callers refer to one
 * constant instead of repeating the literal.
 */
package com.soldania.epg.android.business;

public class NetWorkConstant {
	public final static String WIKI_FIELDS = "wiki_fields";
	public final static String APP = "app";
	public final static String PAGE = "page";
	public final static String LIMIT = "limit";
	public final static String PROGRAM_NUM = "program_num";
	public final static String CONTENT = "content";
	public final static String WIKI_ID = "wiki_id";
	public final static String ID = "id";
	public final static String PASSWORD = "password";
	public final static String OS = "os";
	public final static String TYPE = "type";
	public final static String CONTENT_SIZE = "content_size";
	/**
	 * Cover dimensions use separate width and height keys, while COVER_SIZE and
	 * HORIZONTAL_COVER_SIZE below carry a size under a single key.
	 */
	public final static String COVER_WIDTH = "cover_width";
	public final static String COVER_HEIGHT = "cover_height";
	public final static String HORIZONTAL_COVER_WIDTH = "horizontal_cover_width";
	public final static String HORIZONTAL_COVER_HEIGHT = "horizontal_cover_height";
	public final static String BRAND_ID = "brand_id";
	public final static String FAVORITE_ID = "favorite_id";
	public final static String USERNAME = "username";
	
	/**
	 * Wiki cover keys are separate values from the plain cover keys above, so they must not be
	 * swapped.
	 */
	public final static String WIKI_COVER_WIDTH = "wiki_cover_width";
	public final static String WIKI_COVER_HEIGHT = "wiki_cover_height";
	
	public final static String COVER_SIZE = "cover_size";
	public final static String HORIZONTAL_COVER_SIZE = "horizontal_cover_size";
	
	public final static String USER_ID = "user_id";
	public final static String WIKI_COLUMN = "wiki_column";
	public final static String COLUMN = "column";
	/**
	 * END_TIME is declared before START_TIME; declaration order has no effect here, since only the
	 * value strings matter.
	 */
	public final static String END_TIME = "end_time";
	public final static String START_TIME = "start_time";
	
	/**
	 * Location keys: PROVINCE, AREA_NAME and CITY are separate names, and PROVINCE_ID below is a
	 * different key from PROVINCE.
	 */
	public final static String PROVINCE = "province";
	public final static String AREA_NAME = "area_name";
	public final static String CITY = "city";
	public final static String NAME = "name";
	public final static String ANDROID_ID = "android_id";
	public final static String MOBILE = "mobile";
	public final static String MESSAGE = "message";
	public final static String TAG = "tag";
	
	/**
	 * OPERATOR_ID here and OPERATOR further down are different keys, so one cannot stand in for
	 * the other.
	 */
	public final static String CHANNEL_CODE = "channel_code";
	public final static String OPERATOR_ID = "operator_id";
	public final static String PROVINCE_ID = "province_id";
	
	public final static String TAGS = "tags";
	public final static String PARENT_ID = "parent_id";
	public final static String NUM = "num";
	public final static String BOX = "box";
	public final static String TV = "tv";
	public final static String SHARE = "share";
	
	//频道
	public final static String ADDRESS = "address";
	/**
	 * The constants under the existing channel heading run to the end of the class.
	 */
	public final static String OPERATOR = "operator";
	public final static String TRACK_ID = "track_id";
	public final static String WEEK = "week";
	/**
	 * Channel logo keys follow the same split into width, height and a single size key as the
	 * cover keys.
	 */
	public final static String CHANNEL_LOGO_HEIGHT ="channel_logo_height";
	public final static String CHANNEL_LOGO_WIDTH ="channel_logo_width";
	public final static String CHANNEL_LOGO_SIZE ="channel_logo_size";
}
