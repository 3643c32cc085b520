package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.view.View;

import com.soldania.epg.android.ocn.R;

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

	@Override
	public void initViews() {
		super.initViews();
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("添加频道");
		titleBar.setListener(new AddChannelBackListener(this));
	}

}
