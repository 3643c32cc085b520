/*
 * Caches a row's ImageView and TextView so they are looked up once.
 */
package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class Item{
	ImageView iv;
	TextView tv;
}
