package com.soldania.epg.android.activity.main;

import android.support.v4.view.ViewPager;

import com.soldania.epg.android.AppGlobals;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ChannelPagerFragment fragment;
	PageChangeListener(ChannelPagerFragment fragment
	){
		this.fragment = fragment;
	}
	
	
	public void onPageSelected(int arg0) {
		// The title is looked up by page index, so the titles array must line up with categories.
		fragment.mainActivity.showTitle(AppGlobals.categoryTitles[arg0]);
		// Flags the last category, with the index taken from the shared static categories array.
		fragment.mainActivity.setSlidingEnabled(arg0 == ChannelPagerFragment.categories.length - 1);
	}

	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	
	public void onPageScrollStateChanged(int arg0) {
	}

	
}
