/*
 * Lists the channels of one group or region, and a tap adds or removes a channel. The opening
 * intent carries "name" for the toolbar title and "type", and type "local" also needs "province"
 * and "city". initViews attaches the item listener and then requestData starts the load, which
 * hands the reply to one of two callbacks depending on the type.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.AddChannelAdapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * 某一类型（央视、卫视）或某一地区（本地）的频道列表，点击添加或删除频道
 */
public class AddChannelByTypeActivity extends BaseActivity {

	/** 按类型获取频道列表的URL */
	public static final String CHANNEL_TYPE_URL = "channel/type";

	/** 按省份和城市获取频道列表的URL */
	public static final String CHANNEL_REGION_URL = "channel/region";

	/**
	 * Request codes sent with the type query and the region query respectively.
	 */
	public static final int REQUEST_CODE_TYPE = 13;
	public static final int REQUEST_CODE_REGION = 14;

	/** 列表显示的频道，与mAdapter的列表是同一个 */
	List<Channel> mChannels;

	AddChannelAdapter mAdapter;

	ListView mListView;

	// 频道列表项事件监听
	AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_channel_by_type);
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
		mListView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void initViews() {
		super.initViews();
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle(getIntent().getStringExtra("name"));
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);

		mListView.setOnItemClickListener(itemClickListener);
		// 加载频道列表
		requestData();
	}

	/**
	 * 本地频道按省份和城市加载，其余按类型加载
	 */
	@Override
	public void requestData() {
		String type = getIntent().getStringExtra("type");
		// Comparing from the constant side means a missing type extra does not throw; it takes the
		// type branch instead.
		if ("local".equals(type)) {
			// Parameters go in the order type, province, city, e.g. {"local", province, city};
			// getStringExtra gives null for a province or city the intent lacks.
			NetworkDataBusiness.getData(this, CHANNEL_REGION_URL, REQUEST_CODE_REGION, new String[] { type,
					getIntent().getStringExtra("province"), getIntent().getStringExtra("city") },
					new ChannelRegionListCallback(this));
		} else {
			// Any other type, e.g. "cctv", is sent as the only parameter.
			NetworkDataBusiness.getData(this, CHANNEL_TYPE_URL, REQUEST_CODE_TYPE, new String[] { type },
					new ChannelTypeListCallback(this));
		}
	}

}
