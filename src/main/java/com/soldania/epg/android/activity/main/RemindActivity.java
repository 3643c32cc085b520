/*
 * Lists the programs held in DeviceHelper.remindPrograms under a toolbar titled 预约 with a back
 * button. registerActivity, called at the end of onCreate, finds the list view, reloads the remind
 * list through DeviceHelper and wraps it in a RemindAdapter.
 */
package com.soldania.epg.android.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.setting.ToolbarController;
import com.soldania.epg.android.business.SensorBusiness;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.DeviceHelper;

import java.util.ArrayList;

public class RemindActivity extends BaseActivity {

	private ListView listView;
	RemindAdapter adapter;
	private ToolbarController titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_activity_3);

		titleBar = new ToolbarController(this);
		titleBar.setBackButtonVisibility(View.VISIBLE);
		titleBar.setAddButtonVisibility(View.GONE);
		titleBar.setTitle("预约");
		titleBar.enableSettingsNavigation();

		// Must come after setContentView, because registerActivity looks up R.id.list in the
		// content view.
		registerActivity();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void registerActivity() {
		super.registerActivity();
		listView = (ListView) findViewById(R.id.list);

		// Loaded before the adapter reads DeviceHelper.remindPrograms; the cast needs that field
		// to hold an ArrayList or null.
		DeviceHelper.loadRemindList(this);
		adapter = new RemindAdapter(this, this, (ArrayList<Program>) DeviceHelper.remindPrograms);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
		SensorBusiness.setOrientation(this);
	}
}
