/*
 * Receives the program list loaded for a BroadcastActivity and, when it is not null, puts a new
 * ProgramPagerAdapter, built on the activity's support fragment manager, into the activity's
 * pager.
 */
package com.soldania.epg.android.activity.main;

import android.support.v4.app.FragmentManager;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.task.ResultCallback;

import java.util.List;

class BroadcastListCallback implements ResultCallback<List<Program>> {
	final BroadcastActivity activity;
	BroadcastListCallback(BroadcastActivity activity
	){
		this.activity = activity;
	}
	@Override
	public void onResult(List<Program> plist) {
		 
		// A null list leaves whatever adapter the pager already has.
		if(plist != null) {
			FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
			ProgramPagerAdapter adapter = new ProgramPagerAdapter(supportFragmentManager,plist);
			activity.pager.setAdapter(adapter);
		}
		
	}
	
}
