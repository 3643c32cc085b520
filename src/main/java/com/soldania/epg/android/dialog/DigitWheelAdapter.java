/*
 * Supplies the rows of ChannelNumberDialog's digit wheels. It reports an item count of
 * Integer.MAX_VALUE and labels each row from the dialog's digits array by position modulo its
 * length, so the ten digits repeat along the wheel.
 */
package com.soldania.epg.android.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldania.epg.android.adapter.AbstractWheelTextAdapter;
import com.soldania.epg.android.ocn.R;

class DigitWheelAdapter extends AbstractWheelTextAdapter
{
	final ChannelNumberDialog dialog;
	protected DigitWheelAdapter(ChannelNumberDialog dialog, Context context)
	{
		super(context, R.layout.country_layout, 0);
		this.dialog = dialog;
	}
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent)
	{
		View view = super.getItem(index, cachedView, parent);

		// shift the first positions so the looping digits stay aligned
		int nIndex = index;
		// For index 2, nIndex is 12, and 12 % 10 picks the same entry as 2 % 10.
		if (index <=2) {
			nIndex = index+dialog.digits.length;
		}
		TextView digit = ((TextView) view.findViewById(R.id.country_name));
		digit.setText(dialog.digits[nIndex % dialog.digits.length]);

		return view;
	}

	@Override
	protected CharSequence getItemText(int index)
	{
		return null;
	}

	@Override
	public int getItemsCount()
	{
		return Integer.MAX_VALUE;
	}
}
