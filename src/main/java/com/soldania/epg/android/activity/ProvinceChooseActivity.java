/*
 * Province picker: loads the province list from the server, and a tap opens CityChooseActivity for
 * that province. When the city screen returns, onActivityResult saves the chosen province into the
 * home picked by editMode unless isNotSetValue in the setting preferences is true, adds the
 * province name to any returned data, and finishes. onCreate must call registerActivity before
 * initViews, because initViews uses the list and title views it finds.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.ProvinceChooseAdapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.Province;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

/**
 * 选择省份的Activity
 */
public class ProvinceChooseActivity extends BaseActivity {

	/**
	 * 获取省份列表的URL
	 */
	public static final String PROVINCE_URL = "location/province";

	public static final int REQUEST_CODE_PROVINCE = 6;

	ListView provinceList;

	ProvinceChooseAdapter provinceAdapter;
	/**
	 * 是否为编辑模式
	 */
	boolean editMode = false;

	protected Province selectedProvince;

	AdapterView.OnItemClickListener itemClickListener = new ProvinceItemClickListener(this);

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_provincechoose);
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
		editMode = getIntent().getBooleanExtra("edit", false);
		titleView.setText(getString(R.string.tv_provincetitle));
		provinceList.setOnItemClickListener(itemClickListener);

		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle(getString(R.string.tv_provincechoose));
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);

		requestData();
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		this.provinceList = (ListView) findViewById(R.id.lv_province);
		titleView = (TextView) findViewById(R.id.tv_choose_title);
	}

	/**
	 * 连接服务器获取列表
	 */
	public void requestData() {
		NetworkDataBusiness.getData(this, PROVINCE_URL, REQUEST_CODE_PROVINCE, new String[] {},
				new ProvinceListCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing key reads as false, so the province is saved unless the flag was set to true.
		boolean isNotSetValue = getSharedPreferences("setting", MODE_PRIVATE).getBoolean("isNotSetValue", false);
		if (!isNotSetValue) {
			// selectedProvince is set by ProvinceItemClickListener when a row is tapped; without a
			// tap it is null and nothing is saved.
			if (selectedProvince != null) {
				RemoteHome home = getApp().getRemoteHome(editMode);
				home.province_name = selectedProvince.name;
				home.province_id = selectedProvince.id;
				getApp().saveRemoteHome(home, editMode);
			}
		}

		// The province name is added only when the returning screen supplied data, and it is
		// passed back with RESULT_CANCELED; finish runs in every case.
		if (data != null) {
			if (selectedProvince != null) {
				data.putExtra("province", selectedProvince.name);
				setResult(RESULT_CANCELED, data);
			}
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (DeviceHelper.debugEnabled) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
