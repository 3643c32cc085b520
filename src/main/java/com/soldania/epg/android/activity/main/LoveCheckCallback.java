/*
 * Chooses the love action from the server's check reply. The reply is stored as the fragment's
 * trackId: an empty id sends an add-track request, and any other id is deleted. Each request
 * reports to its own callback, which updates the fragment.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.business.LoveBusiness;
import com.soldania.epg.android.task.ResultCallback;

class LoveCheckCallback implements ResultCallback<String> {
	final ProgramItemFragment fragment;

	LoveCheckCallback(ProgramItemFragment programItemFragment) {
		fragment = programItemFragment;
	}

	public void onResult(String result) {
		fragment.trackId = result;
		if ("".equals(fragment.trackId)) {
			// 收藏
			LoveBusiness.addTrack(fragment.getActivity(), fragment.program.wiki.id, fragment.userId,
					fragment.program.channel.code, fragment.program.start_time,
					fragment.program.end_time, fragment.program.name, new AddTrackCallback(this));
		} else {
			// 取消收藏
			LoveBusiness.delTrack(fragment.getActivity(), fragment.userId, fragment.trackId, new DelTrackCallback(this));
		}
	}
}
