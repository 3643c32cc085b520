/*
 * Click handler for a program marked unplay that hands the fragment's activity, program and
 * play-status icon to RemindBusiness.clickRemindImg.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.business.RemindBusiness;

class RemindClickListener implements View.OnClickListener {
	final ProgramItemFragment fragment;

	RemindClickListener(ProgramItemFragment programItemFragment) {
		fragment = programItemFragment;
	}

	public void onClick(View v) {
		RemindBusiness.clickRemindImg(fragment.getActivity(), fragment.program, fragment.playStatusIcon);
	}
}
