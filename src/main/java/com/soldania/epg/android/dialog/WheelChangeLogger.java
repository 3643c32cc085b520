/*
 * Logs each new position of a ChannelNumberDialog wheel, except while the shared scrolling flag is
 * set, so changes made during a drag are skipped.
 */
package com.soldania.epg.android.dialog;

import android.util.Log;

import com.soldania.epg.android.widget.WheelChangeListener;
import com.soldania.epg.android.widget.WheelView;

class WheelChangeLogger implements WheelChangeListener
{
	final ChannelNumberDialog dialog;
	WheelChangeLogger(ChannelNumberDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue)
	{
		if (!dialog.scrolling)
			Log.i("Change", String.valueOf(newValue));
	}
}
