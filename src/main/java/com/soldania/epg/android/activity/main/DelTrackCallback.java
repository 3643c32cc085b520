/*
 * Applies a delete-track reply to the owning fragment. A reply of exactly "true" resets the love
 * icon, clears isTrack and subtracts one from the shown count; any other reply is shown as a
 * toast.
 */
package com.soldania.epg.android.activity.main;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

class DelTrackCallback implements ResultCallback<String> {
	final LoveCheckCallback parent;

	DelTrackCallback(LoveCheckCallback loveCheckCallback) {
		parent = loveCheckCallback;
	}

	public void onResult(String result) {
		if ("true".equals(result)) {
			parent.fragment.loveView.setBackgroundResource(R.drawable.love_index_press);
			parent.fragment.program.wiki.isTrack = false;

			try {
				// For example, "5" becomes "4" and the view shows "+ 4". A non-numeric count
				// throws, the error is only printed, and the count text stays unchanged.
				int count = Integer.parseInt(parent.fragment.program.track_count) - 1;
				parent.fragment.program.track_count = String.valueOf(count);
				parent.fragment.trackCountView.setText("+ " + parent.fragment.program.track_count);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UiHelper.showAppToast(result);
		}
	}
}
