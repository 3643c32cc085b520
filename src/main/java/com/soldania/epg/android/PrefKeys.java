package com.soldania.epg.android;

/**
 * Key names in the "setting" preference file. Changing a value orphans data already stored under
 * the old name.
 */
public class PrefKeys {
    
    /** The Constant KEY_PROVINCE_NAME. #运营商所在省# */
    public static final String KEY_PROVINCE_NAME = "province_name";
    
    /** The Constant KEY_PROVINCE_ID. #运营商所在省的ID# */
    public static final String KEY_PROVINCE_ID = "province_id";
    
    /** The Constant KEY_CITY_NAME. #运营商所在城市# */
    public static final String KEY_CITY_NAME = "city_name";
    
    /** The Constant KEY_CITY_ID. #运营商所在城市的ID# */
    public static final String KEY_CITY_ID = "city_id";
    
    /** The Constant KEY_FIRST_START. #首次启动# */
    public static final String KEY_FIRST_START ="fristStart";
    
    /** The Constant KEY_OPERATOR_NAME. #运营商# */
    public static final String KEY_OPERATOR_NAME = "operator_name";
    
    /** The Constant KEY_OPERATOR_ID. #运营商ID# */
    public static final String KEY_OPERATOR_ID = "operator_id";
    
    /** The Constant KEY_FLUSH_DATE. #刷新频道数据的日期# */
    public static final String KEY_FLUSH_DATE = "flush_date";
    
    /** The Constant KEY_TEMP_OPERATOR_NAME. #暂存的运营商# */
    public static final String KEY_TEMP_OPERATOR_NAME = "temp_operator_name";
    
    /** The Constant KEY_TEMP_OPERATOR_ID. #暂存的运营商ID# */
    public static final String KEY_TEMP_OPERATOR_ID = "temp_operator_id";
    
    /** The Constant KEY_SHOW_TIPS. #显示提示# */
    public static final String KEY_SHOW_TIPS = "show_tips";
    
    /** The Constant KEY_FLUSH_CHANNEL_DATA. #是否需要刷新频道数据# */
    public static final String KEY_FLUSH_CHANNEL_DATA = "flush_channel_data";
    
    /** The Constant KEY_DOWNLOAD. #当前下载进度# */
    public static final String KEY_DOWNLOAD = "download";
    
    /** The Constant KEY_DOWNLOAD_LENGTH. #下载总进度# */
    public static final String KEY_DOWNLOAD_LENGTH = "download_length";
    
    /** The Constant KEY_UNIMOTE_NAME. #Unimote遥控器名称# */
    public static final String KEY_UNIMOTE_NAME = "unimote_name";
    
    /** The Constant KEY_STB_NAME. #机顶盒名称# */
    public static final String KEY_STB_NAME = "stb_name";
    
    /** The Constant KEY_STB_BRAND_NAME. #机顶盒品牌# */
    public static final String KEY_STB_BRAND_NAME = "stb_brand_name";
    
    /** The Constant KEY_STB_ID. #机顶盒ID# */
    public static final String KEY_STB_ID = "stb_id";
    
    /** The Constant KEY_IS_FRIST. #首次启动# */
    public static final String KEY_IS_FRIST = "isFrist";
    
    /** The Constant KEY_IS_VIDRATE. #震动提示# */
    public static final String KEY_IS_VIDRATE = "isVidrate";
    
    
    /** The Constant KEY_SPEED. #网速# */
    public static final String KEY_SPEED = "speed";
    
    /** The Constant KEY_SCREEN_REVERSE. #屏幕反转（180度）# */
    public static final String KEY_SCREEN_REVERSE = "screenReverse";
    
    /** The Constant KEY_ISPLAYER. */
    public static final String  KEY_ISPLAYER = "isplayer";
    
    /** The Constant KEY_PLAYER. #选用播放器# */
    public static final String KEY_PLAYER = "player";
    
    /**
     * Used as an HTTP header name rather than a preference key; its text must match exactly what
     * the receiving side reads.
     */
    public static final String KEY_USER_ID_HEADER = "X-Mz-Userid";
    /**注册状态*/
    public static final String KEY_REG_WX = "reg_wx";
    
}
