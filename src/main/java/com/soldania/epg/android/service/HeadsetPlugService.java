package com.soldania.epg.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * Watches the headset jack, where the IR head plugs in, and keeps the "player" setting (sound mode
 * of SendRemoteBusiness) equal to "something is plugged in". Headset plug broadcasts only reach a
 * registered receiver, hence this service.
 */
public class HeadsetPlugService extends Service {

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// state is 1 when plugged in; a missing extra counts as unplugged.
			PreferenceUtils.putBoolean("player", intent.getIntExtra("state", 0) == 1, context);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// The headset broadcast is sticky, so registering delivers the current plug state at once.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	@Override
	public void onDestroy() {
		// Unregisters what onCreate registered, before super, so the receiver is not leaked.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
