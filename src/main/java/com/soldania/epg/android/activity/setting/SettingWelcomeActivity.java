/*
 * Shows the setup wizard's welcome screen. Its start button opens the new-setup screen, and its
 * title bar reports clicks to the mCallback listener inherited from the base activity.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.TitleBar;
import com.soldania.epg.android.ocn.R;

/**
 * 引导欢迎类
 * 
 * 
 */
public class SettingWelcomeActivity extends BaseActivity implements
		OnClickListener {

	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_welcome);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("设置向导");
		titleBar.setListener(mCallback);
		startButton = (Button) findViewById(R.id.start);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start:
			// The new screen is started without flags, so back returns here.
			intent = new Intent(this, SettingNewActivity.class);
			break;

		default:
			break;
		}
		// Ids other than start leave intent null, so nothing is launched.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
