/*
 * Entry screen for adding channels, where four rows, one per channel group, share a single touch
 * listener. When a chooser returns a result for request code 1, it opens AddChannelByTypeActivity
 * for that region with type "local". That screen then loads its channels by province and city.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.PreferenceUtils;

/**
 * 添加频道：按央视、卫视、本地、其他选择频道列表
 */
public class AddChannelActivity extends BaseActivity {

	// 频道类型选择事件监听
	View.OnTouchListener touchListener = new AddChannelTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_channel);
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
		// The touch listener tells the four rows apart by their ids.
		findViewById(R.id.rl_cctv).setOnTouchListener(touchListener);
		findViewById(R.id.rl_tv).setOnTouchListener(touchListener);
		findViewById(R.id.rl_local).setOnTouchListener(touchListener);
		findViewById(R.id.rl_other).setOnTouchListener(touchListener);
	}

	/**
	 * 其他地区：选好省份和城市后恢复保存到房间，再列出该地区的本地频道
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This flag is written on every result, whatever the request code or outcome, before the
		// check below.
		PreferenceUtils.putBoolean("isNotSetValue", false, this);
		// A cancelled chooser can return no data, and then nothing opens.
		if (requestCode == 1 && data != null) {
			Intent intent = new Intent(this, AddChannelByTypeActivity.class);
			intent.putExtra("name", "其他");
			intent.putExtra("type", "local");
			// Both extras are passed on as they come, and AddChannelByTypeActivity sends them to
			// the server in the order type, province, city.
			intent.putExtra("city", data.getStringExtra("city"));
			intent.putExtra("province", data.getStringExtra("province"));
			startActivity(intent);
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("添加频道");
		titleBar.setListener(new AddChannelBackListener(this));
	}

}
