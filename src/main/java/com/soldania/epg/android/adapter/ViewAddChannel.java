/*
 * Holds the channel image, the text view and the btn_del image of one channel row.
 */
package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewAddChannel{
	ImageView imageChannel;
	TextView tv;
	ImageView btn_del;
}
