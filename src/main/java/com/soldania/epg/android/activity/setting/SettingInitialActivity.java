/*
 * Acts as the entry point of setup: the start button goes straight to MainActivity, and the next
 * button continues to SettingFirstActivity. Registering the screen also stores the "fristStart"
 * flag.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.main.MainActivity;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

public class SettingInitialActivity extends BaseActivity implements View.OnClickListener {

	private Button startButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_initial);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle("进入/继续");
		controller.setBackButtonVisibility(View.VISIBLE);
		controller.setAddButtonVisibility(View.GONE);
		controller.enableBackFinish();
		startButton = (Button) findViewById(R.id.start);
		startButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		// The flag is written as true each time this screen is registered. SettingNewActivity
		// reads the same key to choose between making a new home and renaming the current one.
		PreferenceUtils.putBoolean("fristStart", true);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.start:
				intent = new Intent(this, MainActivity.class);
				// CLEAR_TOP brings back a MainActivity that is already in the task and clears the
				// setup screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case R.id.next:
				intent = new Intent(this, SettingFirstActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
