/*
 * Click listener for the one-week guide list that looks up the Program at the tapped position.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.Program;

class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	final OneWeekGuideNewActivity activity;
	ProgramItemClickListener(OneWeekGuideNewActivity activity
	){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> listView,
			View view, int index, long id) {
		// The cast requires the list's adapter to return Program objects for the tapped row.
		Program program = (Program) listView.getItemAtPosition(index);

	}

	
}
