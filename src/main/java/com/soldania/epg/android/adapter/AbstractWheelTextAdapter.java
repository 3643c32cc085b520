package com.soldania.epg.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are inflated from a layout and show a text from getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	/** Layout of one item. */
	protected int itemResourceId;
	/** Id of the TextView inside the item; 0 means the item layout itself is the TextView. */
	protected int itemTextResourceId;
	/**
	 * Observers are only stored and removed here. This class never calls them.
	 */
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Text shown by the item; null leaves the text view as it is.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// convertView is reused when given. Inflating with attachToRoot false leaves adding the
		// view to the wheel.
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = null;
		// If the non-zero id is not found inside the item, textView is null and the text is
		// skipped. A view of another type throws ClassCastException.
		if (itemTextResourceId != 0) {
			textView = (TextView) convertView.findViewById(itemTextResourceId);
		} else if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		}
		// This is called even for reused views, so a subclass returning null keeps the reused
		// view's old text.
		CharSequence text = getItemText(index);
		if (textView != null && text != null) {
			textView.setText(text);
		}
		return convertView;
	}

	/**
	 * No separate empty item: the wheel leaves slots outside the items blank.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
