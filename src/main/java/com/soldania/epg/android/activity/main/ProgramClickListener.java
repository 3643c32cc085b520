/*
 * Opens the broadcast of the program bound to a row's first cell, through the adapter's
 * GridActivity.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.entity.Program;

class ProgramClickListener implements View.OnClickListener {
	/**
	 * Fixed per listener; initOther makes a new one on each bind.
	 */
	private final Program p;
	final ProgramRowAdapter adapter;

	ProgramClickListener(ProgramRowAdapter programRowAdapter, Program program) {
		adapter = programRowAdapter;
		this.p = program;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openBroadcast(p);
	}
}
