/*
 * Handles a tap on a city row. Unless the "isNotSetValue" preference is true, it stores the city's
 * name and id on the RemoteHome for the activity's edit mode through the app. It then returns the
 * city name to the caller as an OK result and closes the screen.
 */
package com.soldania.epg.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.City;
import com.soldania.epg.android.entity.RemoteHome;

class CityChooseItemClickListener implements AdapterView.OnItemClickListener {

	final CityChooseActivity activity;

	CityChooseItemClickListener(CityChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		City city = (City) parent.getItemAtPosition(pos);

		SharedPreferences sharedPreferences = this.activity.getDefaultPreferences();
		// A missing preference reads as false, so by default the choice is saved.
		boolean donotsave = sharedPreferences.getBoolean("isNotSetValue", false);
		if (!donotsave) {
			RemoteHome remoteHome = this.activity.getApp().getRemoteHome(this.activity.mEditMode);
			remoteHome.city_name = city.name;
			remoteHome.city_id = city.id;
			this.activity.getApp().saveRemoteHome(remoteHome, this.activity.mEditMode);
		}

		// The name is returned under "city" whether or not it was saved.
		Intent intent = new Intent();
		intent.putExtra("city", city.name);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
