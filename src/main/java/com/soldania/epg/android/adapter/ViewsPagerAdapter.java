/*
 * Pages through a fixed list of ready-made views, adding each one to the pager when it is shown
 * and removing it when it is dropped.
 */
package com.soldania.epg.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of ready-made page views.
 */
public class ViewsPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewsPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The view serves as its own page key, which isViewFromObject compares by identity, and it
		// must have no other parent when it is added.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
