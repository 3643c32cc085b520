/*
 * Screen that lists remote device models for one brand and applies the one the user picks.
 * onCreate calls registerActivity, which reads the edit, setting and brand-name extras and sets up
 * the toolbar, then initViews, which reads the brand id and device type, wires the item listener
 * and starts the network request. The result goes to DeviceModelDataListener and row taps to
 * DeviceModelItemClickListener, while applyModel runs a RemoteSetupTask for the chosen model.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.adapter.ListView_ModelChoose_Adapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;

/**
 * 机顶盒设置中获取远程的型号列表的Activity
 */

public class DeviceModelActivity extends BaseActivity {

	/** 机顶盒设置中的品牌id */
	protected String brandId;

	/** 机顶盒或者电视的类型 */
	protected int deviceType;

	protected ListView modelList;

	// 型号列表项事件监听
	AdapterView.OnItemClickListener itemClickListener = new DeviceModelItemClickListener(this);

	boolean editMode;

	/** 判断从那个Activity跳转而来 */
	public final static String GO_ACTIVITY_EXTRA = "goactivity";
	private int goActivityCode;

	private boolean settingMode;

	public static final int REQUEST_BOX_MODEL = 11;
	public static final int TYPE_STB = 1;
	public static final int TYPE_TV = 2;
	public static final int TYPE_THREE = 3;
	String brandName;
	ListView_ModelChoose_Adapter modelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecter);
		registerActivity();
		// Must follow registerActivity, which finds modelList; initViews sets the item listener on
		// it.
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
		editMode = getIntent().getBooleanExtra("edit", false);
		settingMode = getIntent().getBooleanExtra("setting", false);
		brandName = getIntent().getStringExtra("stb_brand_name");

		this.modelList = (ListView) findViewById(R.id.selecter_list);
		((TextView) findViewById(R.id.step1_lab)).setText("选择型号");
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);
		toolbar.setTitle("机顶盒设置");
		// A missing goactivity extra falls back to TYPE_STB.
		goActivityCode = getIntent().getIntExtra(GO_ACTIVITY_EXTRA, TYPE_STB);
	}

	@Override
	public void initViews() {
		super.initViews();
		Intent intent = getIntent();
		brandId = intent.getStringExtra("brand_id");
		deviceType = intent.getIntExtra("device_type", TYPE_STB);

		this.modelList.setOnItemClickListener(itemClickListener);
		// 加载远程列表
		requestData();

	}

	/**
	 * 按设备类型和品牌加载远程型号列表
	 */
	public void requestData() {
		String deviceString = "";
		// Device type 1 maps to stb and 2 to tv; any other value, TYPE_THREE included, sends an
		// empty string as the first box_model parameter.
		if (deviceType == TYPE_STB) {
			deviceString = "stb";
		} else if (deviceType == TYPE_TV) {
			deviceString = "tv";
		}
		NetworkDataBusiness.getData(this, "box_model", REQUEST_BOX_MODEL,
				new String[] { deviceString, brandId }, new DeviceModelDataListener(this));

	}

	void applyModel(RemoteModel selectedModel) {
		try {
			RemoteSetupTask setupTask = new RemoteSetupTask(this, this, "", selectedModel);
			// Failures while creating or starting the task are printed and otherwise ignored,
			// leaving the user on this screen.
			setupTask.execute(new Void[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
