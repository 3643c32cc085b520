/*
 * Handles a row's delete icon by showing a confirmation dialog. Only the positive button acts,
 * through a RemindConfirmListener that carries this listener and the program. The negative button
 * has no listener and just closes the dialog.
 */
package com.soldania.epg.android.activity.main;

import android.app.AlertDialog;
import android.view.View;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;

class RemindDeleteClickListener implements View.OnClickListener {
	final RemindAdapter adapter;
	private final Program program;

	RemindDeleteClickListener(RemindAdapter adapter, Program program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				adapter.activity);
		builder.setTitle(adapter.activity
				.getString(R.string.waittitle))
				.setMessage("确定要删除").setPositiveButton("确定",
						new RemindConfirmListener(this,program))
				.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	
}
