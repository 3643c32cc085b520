/*
 * Routes a tap in the menu popup by the tapped item's text. Four fixed tags open specific screens
 * or the random broadcast flow, and any other tag opens GridActivity for that tag. The popup is
 * dismissed afterwards in every case.
 */
package com.soldania.epg.android.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private final ArrayList titles;
	private final PopupWindow popup;

	PopupItemClickListener(Activity activity, ArrayList titles, PopupWindow popup) {

		this.activity = activity;
		this.titles = titles;
		this.popup = popup;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to String, and every branch forwards the whole titles list under the
		// "titles" key.
		String tag = (String) parent.getItemAtPosition(position);
		if ("今日看点".equals(tag)) {

			Intent intent = new Intent(activity, RecommendActivity.class);
			intent.putExtra("titles", titles);
			intent.putExtra("tag", tag);
			activity.startActivity(intent);
		} else if ("随便看看".equals(tag)) {
			MainMenuPopup.showRandomBroadcast(activity);
		} else if ("正在播出".equals(tag)) {

			Intent intent = new Intent(activity, GridActivity.class);
			intent.putExtra("titles", titles);
			intent.putExtra("tag", "正在播出");
			activity.startActivity(intent);
		} else if ("预约".equals(tag)) {
			Intent intent = new Intent(activity, RemindActivity.class);
			intent.putExtra("titles", titles);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, GridActivity.class);
			intent.putExtra("tag", tag);
			intent.putExtra("titles", titles);
			activity.startActivity(intent);
		}
		// Runs after the activity or request has started, including the random path, whose network
		// result arrives later.
		popup.dismiss();
	}
}
