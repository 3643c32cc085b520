/*
 * Opens the title menu popup anchored under the title view, listing the activity's titles and
 * passing the index of this listener's title; a title missing from titles gives -1.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.ocn.R;

class RecommendTitleClickListener implements View.OnClickListener {
	final RecommendActivity activity;
	private final String title;

	RecommendTitleClickListener(RecommendActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		MainMenuPopup.createPopupWithWidth(activity, activity.findViewById(R.id.tv_title), activity.titles, null, activity.titles.indexOf(title));

	}
}
