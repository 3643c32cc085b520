/*
 * Holds the five views of one reminder row; RemindAdapter.initWidget fills them and initOther
 * reads them.
 */
package com.soldania.epg.android.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ItemBase;

class RemindViewHolder extends ItemBase {
	ImageView coverView;
	TextView channelNameView;
	TextView programNameView;
	TextView statusView;
	ImageView delView;
	
}
