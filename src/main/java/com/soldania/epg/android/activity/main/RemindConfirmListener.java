/*
 * Runs when the delete confirmation is accepted. It removes the program's reminder through
 * RemindBusiness, using the adapter's activity, then asks the adapter to redraw.
 */
package com.soldania.epg.android.activity.main;

import android.content.DialogInterface;

import com.soldania.epg.android.business.RemindBusiness;
import com.soldania.epg.android.entity.Program;

class RemindConfirmListener implements DialogInterface.OnClickListener {
	final RemindDeleteClickListener listener;
	private final Program program;

	RemindConfirmListener(RemindDeleteClickListener listener, Program program) {
		this.listener = listener;
		this.program = program;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RemindBusiness.delRemind(listener.adapter.activity, program);
		listener.adapter.notifyDataSetChanged();
	}
}
