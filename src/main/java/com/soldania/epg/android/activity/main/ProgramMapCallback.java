/*
 * Builds GridActivity's rows from a map holding "current" and "next" program lists. Each list is
 * sorted and split into rows of at most two, with the current rows first. The last current program
 * is flagged so that its cell shows the next marker.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Program.ComparatorProgramSubject;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ProgramMapCallback implements
		ResultCallback<Map<String, List<Program>>> {
	final GridActivity activity;

	ProgramMapCallback(GridActivity gridActivity) {
		activity = gridActivity;
	}

	@Override
	public void onResult(Map<String, List<Program>> programMap) {
		if (programMap != null) {
			// activity.programs gets both lists in arrival order, because they are added before
			// either sort.
			activity.programs = new ArrayList<Program>();
			List<List<Program>> container = new ArrayList<List<Program>>();
			List<Program> pgrams = new ArrayList<Program>();

			List<Program> current = programMap.get("current");
			List<Program> next = programMap.get("next");

			// Either list may be missing; it then adds no programs and no rows below.
			if (current != null)
				activity.programs.addAll(current);
			if (next != null)
				activity.programs.addAll(next);
			int i = 0;
			if (current != null && current.size() > 0) {
				Collections.sort(current, new ComparatorProgramSubject());

				for (Program item : current) {

					if (i % 2 == 0 && i != 0) {
						container.add(pgrams);
						pgrams = new ArrayList<Program>();
					}
					pgrams.add(item);
					i++;
					if (current.size() == i) {
						// The flag is set only when there is a next list to point to; with 3
						// current and 2 next programs the rows are [c0,c1], [c2 flagged], [n0,n1].
						if (next != null && next.size() > 0)
							item.showNext = true;
						container.add(pgrams);
					}
				}
			}
			int j = 0;
			if (next != null && next.size() > 0) {
				Collections.sort(next, new ComparatorProgramSubject());
				// Starts a fresh row so that a next program never shares a row with the last
				// current one, which has already been added.
				pgrams = new ArrayList<Program>();
				for (Program item : next) {
					if (j % 2 == 0 && j != 0) {
						container.add(pgrams);
						pgrams = new ArrayList<Program>();
					}
					pgrams.add(item);
					j++;
					if (next.size() == j) {
						container.add(pgrams);
					}
				}
			}

			// 排序之后加载适配器
			ProgramRowAdapter adapter = new ProgramRowAdapter(activity,
					activity, container);
			activity.listView.setAdapter(adapter);
		}
	}
}
