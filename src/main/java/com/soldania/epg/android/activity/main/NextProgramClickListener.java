/*
 * Opens the broadcast of the program bound to a row's second cell, through the adapter's
 * GridActivity.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.entity.Program;

class NextProgramClickListener implements View.OnClickListener {
	private final Program p;
	final ProgramRowAdapter adapter;

	NextProgramClickListener(ProgramRowAdapter programRowAdapter, Program p2) {
		adapter = programRowAdapter;
		this.p = p2;
	}

	@Override
	public void onClick(View view) {
		// Does the same as ProgramClickListener.
		adapter.activity.openBroadcast(p);
	}
}
