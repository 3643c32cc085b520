/*
 * Splits a fetched list of live programs into rows of at most two for GridActivity's list, keeping
 * an unsorted copy on the activity.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Program.ComparatorProgramSubject;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LiveProgramsCallback implements
		ResultCallback<List<Program>> {
	final GridActivity activity;

	LiveProgramsCallback(GridActivity gridActivity) {
		activity = gridActivity;
	}

	@Override
	public void onResult(List<Program> programs) {
		if (programs != null) {
			activity.programs = new ArrayList<Program>();
			// The copy is taken before sorting, so activity.programs keeps arrival order while the
			// caller's list is sorted in place.
			activity.programs.addAll(programs);
			Collections.sort(programs, new ComparatorProgramSubject());
			List<List<Program>> container = new ArrayList<List<Program>>();
			List<Program> pgrams = new ArrayList<Program>();
			// 将数据分割成两个为一组
			int i = 0;

			if (programs != null && programs.size() > 0) {
				for (Program item : programs) {
					// A row closes at each even index except 0; five programs give rows [0,1],
					// [2,3], [4], and the last row is added once i reaches the size.
					if (i % 2 == 0 && i != 0) {
						container.add(pgrams);
						pgrams = new ArrayList<Program>();
					}
					pgrams.add(item);
					i++;
					if (programs.size() == i) {
						container.add(pgrams);
					}
				}
			}
			// 排序之后加载适配器
			ProgramRowAdapter adapter = new ProgramRowAdapter(
					activity, activity, container);
			activity.listView.setAdapter(adapter);
		}
	}
}
