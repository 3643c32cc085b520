package com.soldania.epg.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one operator row's name text and selection mark views.
 */
class OperatorItem {
    TextView name;
    ImageView choose;

}
