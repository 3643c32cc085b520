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
	private String[] titles;
	ChannelListFragment[] fragments;

	public FragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
		// All fragments are made up front, one per title, in the same order as titles.
		fragments = new ChannelListFragment[titles.length];
		for(int i = 0; i < titles.length; i++){
			fragments[i] = ChannelListFragment.newInstance(titles[i]);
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
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every page has an empty title.
		return "";
	}

	@Override
	public int getItemPosition(Object object) {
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
