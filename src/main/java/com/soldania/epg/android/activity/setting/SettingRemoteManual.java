/*
 * Lets the user choose a set-top box model by hand. On creation it loads box models for the
 * current home's operator through RemoteModelsCallback, and clicks on list rows go to
 * RemoteModelSelectListener. The other-brand row opens DeviceBrandActivity, a returned brand
 * triggers a box_model query by device type, and the submit row runs SaveRemoteTask. Each resume
 * reattaches the adapter, once one exists.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.DeviceBrandActivity;
import com.soldania.epg.android.activity.DeviceModelActivity;
import com.soldania.epg.android.adapter.RemoteModelAdapter;
import com.soldania.epg.android.business.NetworkDataBusiness;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.widget.LinearLayoutForListView;

public class SettingRemoteManual extends BaseActivity implements View.OnClickListener {

	boolean isEdit;
	RelativeLayout submitLayout, otherBrandLayout;
	LinearLayoutForListView remoteListView;
	RemoteModelAdapter remoteAdapter;
	/**
	 * Kept as the user's chosen model between clicks and saving.
	 */
	RemoteModel selectedModel;
	View.OnClickListener clickListener = new RemoteModelSelectListener(this);
	/**
	 * Set from a brand result so later steps can show or save the brand name.
	 */
	String brandName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_remote_manual);
		registerActivity();
		initViews();
	}

	@Override
	public void registerActivity() {
		super.registerActivity();
		ToolbarController controller = new ToolbarController(this);
		// The edit flag is read here, before the toolbar and rows are wired, because the
		// other-brand click forwards it.
		isEdit = this.getIntent().getBooleanExtra("edit", false);
		controller.setTitle("机顶盒设置");
		controller.getAddButton().setVisibility(View.GONE);
		controller.setClickListener(mCallback);

		remoteListView = (LinearLayoutForListView) findViewById(R.id.lv_operator);
		otherBrandLayout = (RelativeLayout) findViewById(R.id.rl_other);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_submit);
		submitLayout.setOnClickListener(this);
		otherBrandLayout.setOnClickListener(this);
		remoteListView.setItemClickListener(clickListener);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The operator always comes from the current home, whatever the edit flag says.
		String operatorId = getApp().getCurrentRemoteHome().getOperator_id();
		loadOperator(operatorId);
	}

	private void loadOperator(String operatorId) {
		NetworkDataBusiness.getBoxModels(this, operatorId, new RemoteModelsCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
		// The rows are cleared before the adapter is set again, so rebinding on resume rebuilds
		// the list rather than adding to the old rows. Nothing happens before the first model list
		// has arrived.
		if (remoteAdapter != null && remoteListView != null) {
			remoteListView.removeAllViews();
			remoteListView.setAdapter(remoteAdapter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are ignored: any result that carries data is treated as a
		// brand choice.
		handleBrandResult(data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

			case R.id.rl_other:
				intent = new Intent(this, DeviceBrandActivity.class);
				Bundle extras = new Bundle();
				intent.putExtra("edit", isEdit);
				// goactivity is forwarded from this screen's own intent, and defaults to 1 when
				// absent.
				extras.putInt("goactivity", getIntent().getIntExtra("goactivity", 1));
				intent.putExtras(extras);
				startActivity(intent);
				break;
			case R.id.rl_submit:
				saveRemoteModel();
				break;
			default:
				break;
		}
	}

	protected void handleBrandResult(Intent data) {
		if (data != null) {
			String brandId = data.getStringExtra("brand_id");
			brandName = data.getStringExtra("stb_brand_name");
			// 盒子类型
			int type = data.getIntExtra("device_type", DeviceModelActivity.TYPE_STB);
			String deviceType = "";
			// 1 is a set-top box and 2 a TV, as in DeviceModelActivity; any other type sends an
			// empty string.
			if (type == DeviceModelActivity.TYPE_STB) {
				deviceType = "stb";
			} else if (type == DeviceModelActivity.TYPE_TV) {
				deviceType = "tv";
			}
			// The query arguments are the device type, then the brand id; RemoteListCallback
			// receives the models.
			NetworkDataBusiness.getData(SettingRemoteManual.this, "box_model", DeviceModelActivity.REQUEST_BOX_MODEL, new String[] { deviceType, brandId },
					new RemoteListCallback(this));
		}
	}

	/**
	 * Exceptions thrown while creating or starting the save task are printed and swallowed, so
	 * submit then does nothing visible.
	 */
	final void saveRemoteModel() {
		try {
			new SaveRemoteTask(this, this, "").execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
