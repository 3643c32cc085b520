/*
 * Receives the loaded Program for ProgramIntroActivity. It hides the loading panel and shows the
 * content area in both cases. A non-null program is bound into the activity; on null the activity
 * is finished and a no-data toast is shown.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;

class ProgramIntroCallback implements ResultCallback<Program> {
	
	final ProgramIntroActivity activity;
	
	ProgramIntroCallback(ProgramIntroActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Program program) {
		activity.findViewById(R.id.show_loading_scan).setVisibility(View.GONE);
		activity.findViewById(R.id.pro_showcontent).setVisibility(View.VISIBLE);
		if (program == null) {
			activity.finish();
			UiHelper.showAppToast("没有获得数据");

		} else
			activity.bindProgram(program);
	}
	
}
