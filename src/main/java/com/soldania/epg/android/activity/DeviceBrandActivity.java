/*
 * Lists set-top box brands to pick from. Unlike the other screens here, it sets up the toolbar and
 * the "edit" flag in registerActivity. initViews then attaches the item listener and requests the
 * brands, and the reply goes to DeviceBrandDataListener.
 */
package com.soldania.epg.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.ListView_BrandChoose_Adapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.DeviceBrand;
import com.soldania.epg.android.ocn.R;

/**
 * 机顶盒设置中获取远程的品牌列表的Activity
 */
public class DeviceBrandActivity extends BaseActivity {

	/** 获取机顶盒品牌列表的URL */
	public static final String BRAND_URL = "box_brand";

	/**
	 * Request code sent with the brand query.
	 */
	public static final int REQUEST_BOX_BRAND = 10;

	ListView mListView;

	ListView_BrandChoose_Adapter mAdapter;

	/** 选中的品牌 */
	DeviceBrand mBrand;

	boolean mEditMode;

	// 品牌列表项事件监听
	AdapterView.OnItemClickListener itemClickListener = new DeviceBrandItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_brand);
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
		// Defaults to false when the opener sets no "edit" extra, and because it is read here, it
		// is already set before initViews runs.
		mEditMode = getIntent().getBooleanExtra("edit", false);

		this.mListView = (ListView) findViewById(R.id.selecter_list);
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);
		toolbar.setTitle("机顶盒设置");
	}

	@Override
	public void initViews() {
		super.initViews();
		this.mListView.setOnItemClickListener(itemClickListener);
		// 加载品牌列表
		requestData();
	}

	/**
	 * 加载机顶盒的品牌列表；型号页面同样以"stb"请求机顶盒型号
	 */
	@Override
	public void requestData() {
		NetworkDataBusiness.getData(this, BRAND_URL, REQUEST_BOX_BRAND, new String[] { "stb" },
				new DeviceBrandDataListener(this));
	}

}
