/*
 * Splash screen that starts HeadsetPlugService, waits 3000 ms and then routes the user onward. On
 * a first start it sets the current home's city and connect type to defaults and opens
 * BeginnerGuideActivity; otherwise it opens MainActivity and forwards this intent's extras. It
 * then raises the DTMF volume when headPayer() is true and finishes itself, so the splash leaves
 * the back stack.
 */
package com.soldania.epg.android.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.service.HeadsetPlugService;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * loading page activity,show loading page
 */
public class LoadingActivity extends BaseActivity {
	Thread loadingThread = null;
	byte[] splashBytes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.b.a.b.c(this);
		setContentView(R.layout.activity_loading);
		startService(new Intent(LoadingActivity.this, HeadsetPlugService.class));
		// Leaves the splash on screen for 3000 ms, then EnterAppRunnable runs initViews, unless the
		// splash is finishing; initViews picks the next screen and finishes this one.
		findViewById(R.id.start).postDelayed(new EnterAppRunnable(this), 3000);
		registerActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void registerActivity() {
		super.registerActivity();

	}

	@Override
	public void initViews() {
		super.initViews();
		DeviceHelper.loadRemindList(this);
		// RemoteFetchTask sets this same fristStart key to false once the guide obtains a remote
		// model, so later launches go straight to MainActivity.
		if (PreferenceUtils.getBoolean("fristStart", true)) {
			RemoteHome remoteHome = getApp().getCurrentRemoteHome();
			remoteHome.city_name = "上海";
			remoteHome.connectType = String.valueOf(0);
			getApp().setCurrentRemoteHome(remoteHome);
			Intent targetIntent = new Intent(LoadingActivity.this, BeginnerGuideActivity.class);
			startActivity(targetIntent);
		} else {
			// Extras are forwarded so whatever launched the app reaches MainActivity; an empty
			// Bundle is used when the intent had none.
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
				extras = new Bundle();
			}
			Intent targetIntent = new Intent(this, MainActivity.class);
			targetIntent.putExtras(extras);
			startActivity(targetIntent);
		}

		if (EpgApplication.getAppContext().getCurrentRemoteHome().headPayer()) {
			AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Raises the DTMF stream to its maximum volume. This only happens when the
			// current home reports headPayer().
			manager.setStreamVolume(AudioManager.STREAM_DTMF,
					manager.getStreamMaxVolume(AudioManager.STREAM_DTMF),
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}

		finish();
	}

}
