/*
 * Lists the cities of one province for choosing. The intent supplies "province_id" for the query,
 * "province_name" for the header and an optional "edit" flag. registerActivity must run before
 * initViews, which uses the views it looks up, and initViews ends by requesting the list, whose
 * reply goes to CityChooseDataListener.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.ListView_CityChoose_Adapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.ocn.R;

/**
 * 选择城市的Activity
 */
public class CityChooseActivity extends BaseActivity {

	/**
	 * 获取某省城市列表的URL
	 */
	public static final String CITY_URL = "location/city";

	/**
	 * Request code sent with the city query.
	 */
	public static final int REQUEST_CODE_CITY = 4;

	ListView mListView;

	ListView_CityChoose_Adapter mAdapter;

	/**
	 * 是否为编辑模式
	 */
	boolean mEditMode = false;

	AdapterView.OnItemClickListener itemClickListener = new CityChooseItemClickListener(this);

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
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
	public void initViews() {
		super.initViews();
		// Defaults to false when the opener sets no "edit" extra.
		mEditMode = getIntent().getBooleanExtra("edit", false);
		// The header names the province whose cities are listed.
		titleView.setText(getIntent().getStringExtra("province_name"));
		mListView.setOnItemClickListener(itemClickListener);

		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("选择城市");
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);

		requestData();
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		// Both views must exist in activity_city_choose, because initViews uses them without a
		// null check.
		this.mListView = (ListView) findViewById(R.id.list);
		titleView = (TextView) findViewById(R.id.tv_choose_title);
	}

	/**
	 * 连接服务器获取该省的城市列表
	 */
	@Override
	public void requestData() {
		// The province id is the only parameter, and a missing extra is sent as null.
		NetworkDataBusiness.getData(this, CITY_URL, REQUEST_CODE_CITY,
				new String[] { getIntent().getStringExtra("province_id") }, new CityChooseDataListener(this));
	}

}
