/*
 * Holds the view slots for one channel grid cell; initWidget fills them and initOther reads them.
 */
package com.soldania.epg.android.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ItemBase;

class ChannelGridHolder extends ItemBase {
	TextView numView;
	TextView nameView;
	ImageView logoView;
}
