/*
 * Applies an add-track reply to the owning fragment. A reply of exactly "true" selects the love
 * icon, sets isTrack and adds one to the shown count; any other reply text is shown as a toast.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

class AddTrackCallback implements ResultCallback<String> {
	final LoveCheckCallback parent;

	AddTrackCallback(LoveCheckCallback loveCheckCallback) {
		parent = loveCheckCallback;
	}

	public void onResult(String result) {
		if ("true".equals(result)) {
			parent.fragment.loveView.setBackgroundResource(R.drawable.love_bg_selected);
			parent.fragment.program.wiki.isTrack = true;
			try {
				// If track_count isn't numeric, parseInt throws and the count text stays as it
				// was, though the icon and flag are already switched.
				int count = Integer.parseInt(parent.fragment.program.track_count) + 1;
				parent.fragment.program.track_count = String.valueOf(count);
				parent.fragment.trackCountView.setText("+ "+ parent.fragment.program.track_count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UiHelper.showAppToast(result);
		}
	}
}
