package com.soldania.epg.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter as a direct child, for lists that
 * sit inside a ScrollView. Each row gets the item click listener.
 */
public class LinearLayoutForListView extends LinearLayout {
	private View.OnClickListener itemClickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Kept for the rows added by later setAdapter calls. */
	public void setItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	/** Adds the adapter's rows after the present children; callers clear old rows first. */
	public void setAdapter(BaseAdapter adapter) {
		for (int i = 0; i < adapter.getCount(); i++) {
			// No view is passed in for reuse, so getView builds a fresh row for every item.
			View row = adapter.getView(i, null, this);
			// The listener current at this call is set on each row; a later setItemClickListener
			// does not reach existing rows.
			row.setOnClickListener(itemClickListener);
			addView(row);
		}
	}
}
