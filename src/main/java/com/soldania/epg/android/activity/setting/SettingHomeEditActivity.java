/*
 * Lets the user edit the current home: the name field and the settings list are filled from the
 * app's current RemoteHome, and list rows open the operator, channel, remote and matching screens
 * in edit mode. The back icon saves a non-empty name into the current home and closes the screen.
 * The next button asks for confirmation before deleting the home, and HomeDeleteConfirmListener
 * does the work.
 */
package com.soldania.epg.android.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.adapter.SettingHomeEditAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util.UiHelper;
import com.soldania.epg.android.util2.StringUtils;

public class SettingHomeEditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TitleBarClickListener {

	private ListView listView;
	private Button nextButton;
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_home_edit);
		registerActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
		RemoteHome home = getApp().getCurrentRemoteHome();
		// The adapter is rebuilt on every onStart, so after a sub-screen returns the list shows
		// the home's new values; the channel count is looked up by the home's _id turned into a
		// string.
		listView.setAdapter(new SettingHomeEditAdapter(this, home, ChannelBusiness.getChannelNum(home._id+"")));
	}

	@Override
	public void registerActivity() {
		ToolbarController controller = new ToolbarController(this);
		controller.setTitle(getString(R.string.tv_provincechoose));
		controller.setTitle("编辑");
		controller.setClickListener(this);
		controller.setAddButtonVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list);
		nameEdit = (EditText) findViewById(R.id.name);
		// The name is read only once, at creation, so changes made elsewhere while this screen
		// stays open are not reloaded into the field.
		nameEdit.setText(getApp().getCurrentRemoteHome().name);
		listView.setOnItemClickListener(this);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onViewClick(View view, int id) {
		String name;
		RemoteHome home;
		switch (view.getId()) {
			case R.id.iv_back:
				name = nameEdit.getText().toString();
				if (StringUtils.isEmpty(name)) {
					UiHelper.showAppToast("请输入名称");
					return;
				}
				home = getApp().getCurrentRemoteHome();
				home.name = name;
				// The home is passed back through setCurrentRemoteHome so the app stores the
				// renamed home before the screen finishes.
				getApp().setCurrentRemoteHome(home);
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next:
				// The next button does not delete directly: the positive button hands the deletion
				// to HomeDeleteConfirmListener, and the negative one only closes the dialog.
				AlertDialog.Builder b = new AlertDialog.Builder(SettingHomeEditActivity.this);
				// 设置Title的内容
				b.setTitle("提示");
				// 设置Content来显示一个信息
				b.setMessage("确定删除房间吗？");
				// 设置一个PositiveButton
				b.setPositiveButton("确定", new HomeDeleteConfirmListener(this));
				// 设置一个NegativeButton
				b.setNegativeButton("取消", new NoOpClickListener(this));
				b.create();
				b.show();
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = null;
		// Row positions map to screens: 0 operator, 1 channel, 2 SettingUnimoteChoose, 3 automatic
		// matching. Any other position leaves intent null and nothing starts.
		switch (pos) {
			case 0:
				intent = new Intent(this, SettingOperatorActivity.class);
				break;
			case 1:
				intent = new Intent(this, SettingChannelActivity.class);
				break;
			case 2:
				intent = new Intent(this, SettingUnimoteChoose.class);
				break;
			case 3:
				intent = new Intent(this, SettingRemoteAutoActivity.class);
				break;
			default:
				break;
		}
		if (intent != null) {
			// The "edit" flag tells target screens to work on the current home;
			// SettingOperatorActivity and SettingRemoteAutoActivity read it into isEdit.
			intent.putExtra("edit", true);
			startActivity(intent);
		}
	}

	/**
	 * Sizes the list to show every row without scrolling. Each item is measured with unspecified
	 * specs, and its height is added to the total, then one divider is added for each gap. For
	 * example, three rows of 50px with a 2px divider give 150 + 2×2 = 154px. A list without an
	 * adapter is left unchanged.
	 */
	public void setListHeightToContent(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {

			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			height += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

}
