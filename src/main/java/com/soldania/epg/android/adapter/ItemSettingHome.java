/*
 * Caches a row's ImageView and two TextViews for reuse across binds.
 */
package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView遍历子项显示控件数据
 * 
 */
class ItemSettingHome {
	ImageView choose;
	TextView name, msg;

}
