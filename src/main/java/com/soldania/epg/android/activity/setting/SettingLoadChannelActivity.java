/*
 * Loads channels for the operator of the home picked by the "edit" extra, then lets the user go on
 * to automatic box matching. An empty operator id skips loading: it shows a toast and sends the
 * user back to SettingChannelActivity.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

public class SettingLoadChannelActivity extends BaseActivity implements View.OnClickListener {

	private Button nextButton;
	boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_loaddate);
		// isEdit must be read before registerActivity, which uses it to choose the home whose
		// operator is loaded.
		isEdit = getIntent().getBooleanExtra("edit", false);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle("载入频道");
		controller.setAddButtonVisibility(View.GONE);
		controller.enableBackFinish();
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);

		// getRemoteHome(isEdit) picks which home is used, so edit mode and new-home setup each
		// read their own operator id.
		String operator_id = getApp().getRemoteHome(isEdit).operator_id;
		if (StringUtils.isEmpty(operator_id)) {
			onLoadFailed();
		} else {
			new LoadChannelTask(this, this, operator_id).execute(new Void[0]);
		}

	}

	/**
	 * 提示加载失败并返回频道选择
	 */
	final void onLoadFailed() {
		UiHelper.showAppToast("加载失败，请重新选择运营商");
		Intent intent = new Intent(this, SettingChannelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("edit", isEdit);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.next:
				intent =new Intent(this, SettingRemoteAutoActivity.class);
				// The flag is passed on so automatic matching also runs in the same mode.
				intent.putExtra("edit", isEdit);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
