/*
 * Takes the subject list, records the selectable titles on the fragment, appends a "预约" tile and
 * hands the full list to the fragment's page builder.
 */
package com.soldania.epg.android.activity.main;

import android.view.LayoutInflater;

import com.soldania.epg.android.entity.ProgramSubject;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

class ProgramListCallback implements
		ResultCallback<List<ProgramSubject>> {
	final ChannelFragment fragment;
    private final LayoutInflater inflater;

	ProgramListCallback(ChannelFragment channelFragment, LayoutInflater inflater) {
		fragment = channelFragment;
        this.inflater = inflater;
	}

	@Override
	public void onResult(List<ProgramSubject> subjects) {
		if (subjects != null) {
			// 获得所有的名称，用来设置选择的频道
			fragment.titles = new ArrayList<String>();
			for (ProgramSubject item : subjects) {
				if (!"随便看看".equals(item.title))
					fragment.titles.add(item.title);
			}
			ProgramSubject p = new ProgramSubject();
			p.title = "预约";
			// Reuses the last server item's cover; an empty list leaves the tile without one.
			if (!subjects.isEmpty())
				p.cover = subjects.get(subjects.size() - 1).cover;
			// Appends to the caller's list itself, so the copy and the pages both include the
			// extra tile.
			subjects.add(p);
			fragment.programs = new ArrayList<ProgramSubject>();
			fragment.programs.addAll(subjects);

            fragment.buildPages(subjects, inflater);
		} else {
			UiHelper.showAppToast("没有获得数据");
		}
	}
}
