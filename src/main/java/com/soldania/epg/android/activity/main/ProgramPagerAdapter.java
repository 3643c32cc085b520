/*
 * Supplies one ProgramItemFragment per program for a view pager, built from the list passed in.
 * The page count is the list size, so the list must not be null.
 */
package com.soldania.epg.android.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldania.epg.android.entity.Program;

import java.util.List;

/**
 * 节目单滑动adapter
 */
class ProgramPagerAdapter extends FragmentPagerAdapter{
	
	private List<Program> programs;
	
	public ProgramPagerAdapter(FragmentManager fm,List<Program> programs) {
		super(fm);
		this.programs = programs;
	}

	@Override
	public Fragment getItem(int position) {
		return ProgramItemFragment.newInstance(programs.get(position));
	}

	@Override
	public int getCount() {
		return programs.size();
	}

}
