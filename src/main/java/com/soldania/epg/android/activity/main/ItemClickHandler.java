/*
 * Routes a tap on a subject tile to a screen chosen by the tile's title, passing the fragment's
 * titles list so the opened screen can offer the other subjects.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.ProgramSubject;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ChannelFragment fragment;

	ItemClickHandler(ChannelFragment channelFragment) {
		fragment = channelFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on the adapter's items being ProgramSubject, which is what
		// SubjectAdapter.getItem returns.
		ProgramSubject pp = (ProgramSubject) parent.getItemAtPosition(position);
		Intent intent = null;
		if ("今日看点".equals(pp.title)) {
			intent = new Intent(this.fragment.getActivity(), 
					RecommendActivity.class);
			intent.putExtra("titles", this.fragment.titles);
			intent.putExtra("tag", pp.title);
			this.fragment.getActivity().startActivity(intent);
		} else if ("随便看看".equals(pp.title)) {
			MainMenuPopup
					.showRandomBroadcast(this.fragment.getActivity());
		} else if ("正在播出".equals(pp.title)) {
			intent = new Intent(this.fragment.getActivity(), GridActivity.class);
			intent.putExtra("titles", this.fragment.titles);
			intent.putExtra("tag", "正在播出");
			this.fragment.getActivity().startActivity(intent);
		} else if ("预约".equals(pp.title)) {
			// The reminder screen gets no tag, unlike each other branch that opens an activity.
			intent = new Intent(this.fragment.getActivity(), RemindActivity.class);
			intent.putExtra("titles", this.fragment.titles);
			this.fragment.getActivity().startActivity(intent);
		} else {
			// Any other title opens the grid tagged with that title, so the "正在播出" branch above
			// passes the same tag, written as a constant.
			intent = new Intent(this.fragment.getActivity(), GridActivity.class);
			intent.putExtra("tag", pp.title);
			intent.putExtra("titles", this.fragment.titles);
			this.fragment.getActivity().startActivity(intent);
		}
	}
}
