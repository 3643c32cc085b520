package com.soldania.epg.android.widget;

import android.support.v4.view.ViewPager;

/**
 * A view that shows the pages of a ViewPager and takes over its page-change listener.
 */
public interface PageIndicator {
	/** Binds the indicator to the pager; the pager's adapter must already be set. */
	void setViewPager(ViewPager view);

	/** The listener that gets the pager's page changes, passed on by the indicator. */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
