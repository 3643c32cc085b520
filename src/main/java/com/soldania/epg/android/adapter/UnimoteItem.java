/*
 * Holds the name and address text views of one UnimoteAdapter row.
 */
package com.soldania.epg.android.adapter;

import android.widget.TextView;

class UnimoteItem {

	TextView name;
	TextView address;
}
