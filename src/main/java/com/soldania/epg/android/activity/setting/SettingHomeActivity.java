/*
 * Lists all remote homes and lets the user switch to another one after confirming in a dialog. The
 * list is reloaded in onStart, so it is rebuilt each time the screen becomes visible, for example
 * after returning from SettingHomeNewActivity. In the toolbar, back finishes the screen and the
 * add button opens SettingHomeNewActivity.
 */
package com.soldania.epg.android.activity.setting;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.adapter.SettingHomeAdapter;
import com.soldania.epg.android.business.RemoteHomeBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

import java.util.List;

public class SettingHomeActivity extends BaseActivity implements OnItemClickListener, TitleBarClickListener {
	
	private ListView homeList;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_home);
    
    registerActivity();
  }
  
  @Override
  public void registerActivity() {
      ToolbarController toolbar = new ToolbarController(this);
      toolbar.setTitle("房间");
      toolbar.setClickListener(this);
      toolbar.setRightMessage("编辑");
      
      homeList = (ListView) findViewById(R.id.list);
  }

  @Override
  protected void onStart() {
  	super.onStart();
		List<RemoteHome> homes = RemoteHomeBusiness.getAll();
		// When getAll gives null, the list keeps whatever adapter it had, which on the first start
		// is none.
		if (homes != null) {
			homeList.setAdapter(new SettingHomeAdapter(homes, this, false));
			homeList.setOnItemClickListener(this);
		}
  }

@Override
public void onItemClick(AdapterView<?> parent, View view, int index,
		long id) {
	RemoteHome remoteHome = (RemoteHome) parent.getItemAtPosition(index);
	// Tapping the current home does nothing; only a different home opens the confirmation, whose
	// positive button hands that home to HomeSaveClickListener.
	if (remoteHome._id != getApp().getCurrentRemoteHome()._id) {
		Builder builder = new Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定切换房间吗？");
		builder.setPositiveButton("确定", new HomeSaveClickListener(this, remoteHome));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.create();
		builder.show();
	}
}

@Override
public void onViewClick(View v, int id) {
	// The switch reads v.getId() rather than the id argument, so it depends on the toolbar passing
	// the clicked view itself.
	switch(v.getId()) {
	case R.id.iv_back:
		finish();
		break;
	case R.id.iv_add:
		Intent intentNew = new Intent(this, SettingHomeNewActivity.class);
		startActivity(intentNew);
	}
}
}
