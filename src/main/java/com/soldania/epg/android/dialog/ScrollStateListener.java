/*
 * Tracks whether a wheel of ChannelNumberDialog is being dragged. It sets the dialog's shared
 * scrolling flag on start, clears it on finish, and then logs the wheel's final position.
 */
package com.soldania.epg.android.dialog;

import android.util.Log;

import com.soldania.epg.android.widget.WheelScrollListener;
import com.soldania.epg.android.widget.WheelView;

class ScrollStateListener implements WheelScrollListener
{
	final ChannelNumberDialog dialog;
	ScrollStateListener(ChannelNumberDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
		dialog.scrolling = true;

	}

	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		dialog.scrolling = false;
		Log.i("onScrollingFinished", String.valueOf(wheel.getCurrentItem()));
	}
}
