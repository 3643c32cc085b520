/*
 * Opens the week-day popup of OneWeekGuideNewActivity anchored at the oneweek view.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.ocn.R;

class WeekPopupClickListener implements View.OnClickListener {
	final OneWeekGuideNewActivity activity;
	WeekPopupClickListener(OneWeekGuideNewActivity activity
	){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// The new popup is stored in activity.popup, overwriting any reference kept there from an
		// earlier click.
		View view = activity.findViewById(R.id.oneweek);
		// Opens the date popup 150 wide, with selectedDay - 1 as the highlighted entry.
		activity.popup = MainMenuPopup.createPopupSized(activity,
				view, activity.weekNames, activity, activity.selectedDay - 1,
				150);
	}

	
}
