/*
 * Caches a subject tile's views; SubjectAdapter stores it as the recycled view's tag.
 */
package com.soldania.epg.android.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	TextView subtitleView;
	ImageView backgroundView;
	ImageView remindView;
	TextView titleView;
	ImageView imageView;
}
