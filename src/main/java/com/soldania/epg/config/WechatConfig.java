/*
 * Holds the WeChat app id as a single public constant.
 */
package com.soldania.epg.config;

public class WechatConfig {
    /** 微信appid */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
