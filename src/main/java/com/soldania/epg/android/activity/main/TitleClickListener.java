package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.ocn.R;

/**
 * Opens the title menu under the title view with the current selection highlighted.
 */
class TitleClickListener implements View.OnClickListener {
	final GridActivity activity;

	TitleClickListener(GridActivity gridActivity) {
		activity = gridActivity;
	}

	@Override
	public void onClick(View v) {
		// indexOf returns -1 when tag is not in titles, and that value is passed to the
		// popup as is.
		MainMenuPopup
				.createPopupWithWidth(this.activity,
						this.activity.findViewById(R.id.tv_title),
						this.activity.titles, null,
						this.activity.titles
								.indexOf(activity.tag));

	}
}
