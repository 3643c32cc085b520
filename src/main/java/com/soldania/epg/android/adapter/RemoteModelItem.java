/*
 * Holds the model-name text and check image of one RemoteModelAdapter row.
 */
package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 机顶盒型号Item
 */
class RemoteModelItem {

	TextView name;
	ImageView choose;
	
}
