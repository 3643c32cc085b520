/*
 * Holds the five views of one channel grid cell; ChannelAdapter.initWidget fills them and
 * initOther reads them.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.adapter.ItemBase;

class ChannelViewHolder extends ItemBase{
	
	TextView nameView ;
	TextView numView;
	ImageView logoView;
	View playerView;
	View remoteView;
	
	
	
}
