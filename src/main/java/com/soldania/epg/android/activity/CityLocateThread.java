/*
 * Background thread that looks up the city from the cell tower and writes it into the app's
 * current home, replacing whatever city name was there.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.util.DeviceHelper;

class CityLocateThread extends Thread {

	final BeginnerGuideActivity guideActivity;

	CityLocateThread(BeginnerGuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void run() {
		RemoteHome home = guideActivity.getApp().getCurrentRemoteHome();
		home.city_name = DeviceHelper.getCityByCellTower(guideActivity);
		guideActivity.getApp().setCurrentRemoteHome(home);
	}

}
