/*
 * Click handler that passes the fragment's channel pptvId to PptvLauncher.launchPptv;
 * ProgramItemFragment attaches it only when that id is non-empty.
 */
package com.soldania.epg.android.activity.main;

import android.view.View;

import com.soldania.epg.android.util.PptvLauncher;

class PlayClickListener implements View.OnClickListener {
	final ProgramItemFragment fragment;

	PlayClickListener(ProgramItemFragment programItemFragment) {
		fragment = programItemFragment;
	}

	public void onClick(View view) {
		PptvLauncher.launchPptv(fragment.getActivity(), fragment.program.channel.ctv.pptvId);
	}
}
