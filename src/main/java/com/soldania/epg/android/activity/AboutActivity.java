/*
 * Shows the app's version on a screen whose title bar offers only a way back. onCreate sets the
 * layout first, then registerActivity looks up the version view, and initViews fills it, so that
 * order is needed.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UpdateHelper;

/**
 * 关于页面：显示应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		registerActivity();
		initViews();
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
		versionView = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	public void initViews() {
		super.initViews();
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("关于");
		// Only the back button is handled; it finishes the screen.
		titleBar.setListener(new AboutBackListener(this));
		// The label reads the fixed prefix followed by whatever version name UpdateHelper returns
		// for this context.
		versionView.setText("版本：" + UpdateHelper.getVersionName(this));
	}

}
