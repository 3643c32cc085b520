/*
 * Holds one focus-image row's views so RecommendAdapter looks them up once in initWidget and
 * reuses them in initOther.
 */
package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 焦点图Item
 */
class RecommendItem extends ItemBase{
	
	ImageView channelImage;
	TextView channelName;
	TextView programName;
	ImageView remind;
	TextView startTime;
	ImageView iv;
	TextView channel_num;
	TextView play_status;
	ImageView left_corder;
	TextView info;
}
