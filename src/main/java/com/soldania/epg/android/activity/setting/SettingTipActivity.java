/*
 * Shows a tip screen whose next button records connect type "1" on the current remote home and
 * opens the automatic remote setup screen.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.ocn.R;

/**
 * 标注提示界面
 * 
 * 
 */
public class SettingTipActivity extends BaseActivity implements OnClickListener {

	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tip);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		// With enableBackFinish the back button closes this screen, and the add button is hidden.
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("机顶盒设置");
		toolbar.enableBackFinish();
		toolbar.setBackButtonVisibility(View.VISIBLE);
		toolbar.setAddButtonVisibility(View.GONE);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.next:
			// The connect type is set before the next screen starts, so that screen sees the
			// updated remote home.
			getApp().getCurrentRemoteHome().setConnectType("1");
			intent = new Intent(this, SettingRemoteAutoActivity.class);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
