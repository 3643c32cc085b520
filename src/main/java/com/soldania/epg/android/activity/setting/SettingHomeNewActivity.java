/*
 * Shows every stored home so the user can pick one to edit or create another. Tapping a home
 * stamps its update time, makes it the app's current home, refreshes AppConfig and opens
 * SettingHomeEditActivity. The toolbar back icon closes the screen, the add icon returns to
 * SettingHomeActivity, and the next button starts SettingNewActivity to build a new home.
 */
package com.soldania.epg.android.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.adapter.SettingHomeAdapter;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.core.AppConfig;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.DateUtil;

import java.util.List;

public class SettingHomeNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TitleBarClickListener {

	private ListView listView;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_home_new);
		registerActivity();
	}

	@Override
	public void registerActivity() {
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle("房间");
		controller.setRightMessage("完成");
		controller.setClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list is reloaded on every onStart, so homes added or renamed on other screens appear
		// on return.
		List<RemoteHome> homeList = RemoteHomeBusiness.getAll();
		// When getAll returns null, no adapter or item listener is set and the list stays empty.
		if (homeList != null) {
			listView.setAdapter(new SettingHomeAdapter(homeList, this, true));
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		RemoteHome home = (RemoteHome) parent.getItemAtPosition(pos);
		// The time is stamped before setCurrentRemoteHome so the stored current home carries it,
		// and AppConfig.refresh runs only after the current home has changed.
		home.updatetime = DateUtil.nowText();
		getApp().setCurrentRemoteHome(home);
		AppConfig.refresh();
		Intent intent = new Intent(this, SettingHomeEditActivity.class);
		startActivity(intent);
	}

	@Override
	public void onViewClick(View view, int id) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
            case R.id.iv_add:
                intent = new Intent(this, SettingHomeActivity.class);
                // CLEAR_TOP returns to an existing SettingHomeActivity in the task, if there is
                // one, and removes the screens above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The next button is the only view that starts anything; other ids leave intent null.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.next:
				intent = new Intent(this, SettingNewActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
