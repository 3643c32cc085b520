/*
 * Lets the user choose how the smart remote connects, bluetooth ("2") or sound ("1"). The screen
 * starts from the current remote home's type and marks the chosen option. Tapping an option only
 * changes the local choice and its mark. Next rejects the unselected state "0", writes the choice
 * back to the remote home, and then navigates by mode and type.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;

/**
 * 选择连接方式：蓝牙、声音
 * 
 * 
 */
public class SettingUnimoteChoose extends BaseActivity implements
		OnClickListener {
	private View bluetoothButton;
	private View soundButton;
	private Button nextButton;
	/**
	 * "0" means nothing is chosen; registerActivity replaces it with the remote home's stored
	 * type.
	 */
	private String connectType = "0";
	private boolean editMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_unimote_choose);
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
		nextButton = (Button) findViewById(R.id.next);
		editMode = getIntent().getBooleanExtra("edit", false);
		if (editMode) {
			nextButton.setText("确认");
		}
		nextButton.setOnClickListener(this);
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.enableBackFinish();
		toolbar.setAddButtonVisibility(View.GONE);
		toolbar.setTitle("选择智能遥控器");
		connectType = getApp().getCurrentRemoteHome().connectType;
		updateChooseMarks();
		bluetoothButton = findViewById(R.id.blue_tooth_btn);
		soundButton = findViewById(R.id.sound_btn);
		bluetoothButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
	}
	
	TitleBarClickListener toolbarListener = new UnimoteToolbarListener(this);

	@Override
	public void initViews() {
		super.initViews();
	}

	/**
	 * One mark is shown for "1" or "2"; any other value, including null, hides both.
	 */
	private void updateChooseMarks() {
		// 蓝牙
		if ("2".equals(connectType)) {
			findViewById(R.id.blue_choose).setVisibility(View.VISIBLE);
			findViewById(R.id.head_choose).setVisibility(View.GONE);
		}
		// 声音
		else if ("1".equals(connectType)) {
			findViewById(R.id.blue_choose).setVisibility(View.GONE);
			findViewById(R.id.head_choose).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.blue_choose).setVisibility(View.GONE);
			findViewById(R.id.head_choose).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.next:
			// Only the exact string "0" blocks; any other value is stored, even one that is
			// neither "1" nor "2".
			if ("0".equals(connectType)) {
				UiHelper.showAppToast("请选择智能遥控器设备");
			} else {
				RemoteHome remoteHome = getApp().getCurrentRemoteHome();
				remoteHome.connectType = connectType;
				getApp().setCurrentRemoteHome(remoteHome);
				// In edit mode every type except bluetooth returns to the home-edit screen with
				// CLEAR_TOP. Outside edit mode only sound continues, to the tip screen. Bluetooth
				// opens nothing in either mode; for example, choosing "2" and pressing next only
				// saves the type.
				if (editMode) {
					// 蓝牙
					if (!"2".equals(getApp().getCurrentRemoteHome().connectType)) {
						intent = new Intent(this, SettingHomeEditActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				} else {
					// 蓝牙
					if (!"2".equals(getApp().getCurrentRemoteHome().connectType)) {
						// 声音
						if ("1".equals(getApp().getCurrentRemoteHome().connectType)) {
							intent = new Intent(this, SettingTipActivity.class);
						}
					}
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
			break;
		case R.id.blue_tooth_btn:
			connectType = "2";
			updateChooseMarks();
			break;
		case R.id.sound_btn:
			connectType = "1";
			updateChooseMarks();
			break;
		}
	}
}
