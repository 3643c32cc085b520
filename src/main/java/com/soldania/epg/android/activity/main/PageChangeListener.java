/*
 * Keeps MainActivity's title in step with the selected category page and enables the sliding
 * gesture only on the last page.
 */
package com.soldania.epg.android.activity.main;

import android.support.v4.view.ViewPager;

import com.soldania.epg.android.AppGlobals;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ChannelPagerFragment fragment;
	PageChangeListener(ChannelPagerFragment fragment
	){
		this.fragment = fragment;
	}
	
	
	public void onPageSelected(int position) {
		fragment.mainActivity.showTitle(AppGlobals.categoryTitles[position]);
		// The length is read from the static array each time, so with six categories only position
		// 5 enables sliding, and with five only position 4.
		fragment.mainActivity.setSlidingEnabled(position == ChannelPagerFragment.categories.length - 1);
	}

	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	
	public void onPageScrollStateChanged(int state) {
	}

	
}
