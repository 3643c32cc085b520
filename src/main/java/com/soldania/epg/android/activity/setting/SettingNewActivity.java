/*
 * Names a home and starts the operator step. The name field is pre-filled with a default name
 * unless "fristStart" is set. On next, the name is checked, written into either the current home
 * or a new RemoteHome, and stored as the app's pending home before SettingOperatorActivity opens.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class SettingNewActivity extends BaseActivity implements View.OnClickListener {

	boolean isFirstStart;
	private EditText nameEdit;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_new);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle("建立新房间");
		controller.setBackButtonVisibility(View.VISIBLE);
		controller.setAddButtonVisibility(View.GONE);
		controller.enableBackFinish();
		nameEdit = (EditText) findViewById(R.id.ed);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		// A missing key counts as false, so the default name and the current home are used until
		// SettingInitialActivity has stored the flag.
		isFirstStart = PreferenceUtils.getBoolean("fristStart", false);
		if (!isFirstStart) {
			nameEdit.setText("客厅");
		}else{
			nameEdit.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String name = nameEdit.getText().toString();
		// The name is checked before the view id, so an empty name blocks every click with a
		// toast.
		if (StringUtils.isEmpty(name)) {
			UiHelper.showAppToast("请输入名称");
			return;
		}
		switch (v.getId()) {
			case R.id.next:
				RemoteHome home;
				// When fristStart is false the current home is renamed. Otherwise a fresh
				// RemoteHome is made, so the current home is left as it was.
				if (!isFirstStart) {
					home = getApp().getCurrentRemoteHome();
				} else {
					home = new RemoteHome();
				}
				home.name = name;
				home.connectType = "0";
				// The home is only staged as pending here; the later setup screens pick it up from
				// the app.
				getApp().setPendingRemoteHome(home);
				intent = new Intent(this, SettingOperatorActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
