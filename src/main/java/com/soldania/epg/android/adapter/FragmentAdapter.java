/*
 * Supplies one ChannelListFragment per category string to a ViewPager through
 * FragmentStatePagerAdapter, with pages in the order of the categories array. The fragments are
 * kept in an array that getItems exposes, so callers reach the same instances the pager shows.
 */
package com.soldania.epg.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.soldania.epg.android.activity.main.ChannelListFragment;

/**
 * 
 * 栏目碎片页面引索器
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
	private String[] categories;
	ChannelListFragment[] fragments;

	public FragmentAdapter(FragmentManager fm, String[] categories) {
		super(fm);
		this.categories = categories;
		// All fragments are made up front, one per category, in the same order as categories.
		fragments = new ChannelListFragment[categories.length];
		for(int i = 0; i < categories.length; i++){
			fragments[i] = ChannelListFragment.newInstance(categories[i]);
		}
	}

	public ChannelListFragment[] getItems(){
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return categories.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every page has an empty title.
		return "";
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no page keeps its place, so on notifyDataSetChanged
		// it removes and re-adds every page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
