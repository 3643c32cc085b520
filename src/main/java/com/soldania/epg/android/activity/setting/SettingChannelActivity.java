/*
 * Lists the channels of the current remote home, with a count and a delete action per row.
 * onResume first calls registerActivity, which reloads and sorts the channels and binds the count
 * and next button. It then calls initViews, which rebuilds the toolbar and list adapter and
 * scrolls to a channel passed in the intent. Both run on every resume. The next button closes the
 * screen in edit mode and otherwise opens SettingInitialActivity.
 */
package com.soldania.epg.android.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.statistics.agent.StatisticsAgent;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.adapter.ListView_MyChannel_Adapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.dialog.ProgramInfoDialog;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.listener.ListViewClickListener;
import com.soldania.epg.android.listener.TitleBarClickListener;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingChannelActivity extends BaseActivity implements OnClickListener  {
    
	TextView countText;
	ListView channelList;
	public ListView_MyChannel_Adapter channelAdapter;
	public  List<Channel> channels;
	AlertDialog mAlertDialog;
	ProgramInfoDialog internetTVCatalog;
	ListViewClickListener deleteClickListener = new ChannelDeleteListener(this);
	TitleBarClickListener titleClickListener = new ChannelListClickListener(this);

	private Button nextButton;
	private boolean edit;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_channel);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);
		registerActivity();
		initViews();
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);
	}


	@Override
	public void registerActivity() {
		super.registerActivity();
		
		// If loading fails (the query gives null), an empty list is shown.
		try {
			// If the failure happens before channels is reassigned, for example while looking up
			// the current home, the list loaded on an earlier resume is kept and shown instead.
			channels = ChannelBusiness.getAllByRemoteHomeId(getApp()
					.getCurrentRemoteHome()._id);
			// A new Channel instance serves as the comparator, so the sort order is whatever
			// Channel defines.
			Collections.sort(channels, new Channel());
		} catch (Exception e) {
			e.printStackTrace();
			if (channels == null) {
				channels = new ArrayList<Channel>();
			}
		}
		channelList = (ListView) this.findViewById(R.id.lv_mychannel);
		countText = (TextView) this.findViewById(R.id.tv_channelcount);
		// With 12 channels this reads "全部12个频道".
		countText.setText("全部" + channels.size() + "个频道");

		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		
	}
	
	@Override
	public void initViews() {
		super.initViews();
		ToolbarController toolbar = new ToolbarController(this);
		toolbar.setTitle("频道列表");
		toolbar.setRightMessage("添加频道");
		toolbar.setClickListener(titleClickListener);
		
		 channelAdapter =new ListView_MyChannel_Adapter(channels, this);
		 channelAdapter.setOnListViewClickListener(deleteClickListener);
	    
	    channelList.setAdapter(channelAdapter);
		
		// 设置选中项
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			Channel internetTV = (Channel) bundle.getSerializable("channel");
			if (internetTV != null && channels != null) {
				int index = 0;
				try {
					// indexOf matches through Channel's equals, so the extra must compare equal to
					// an entry rather than be the same object.
					index = channels.indexOf(internetTV);
				} catch (Exception exception) {
					// ignore
				}
				channelList.setSelection(index);
			}
		}
		
		// Read on each resume; onClick uses it to decide whether next finishes this screen or
		// opens SettingInitialActivity.
		edit = this.getIntent().getBooleanExtra("edit", false);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.next:
			if(edit) {
				finish();
				return;
			} else {
				// No break follows, so this path falls through into default, which starts the
				// intent just built.
				intent = new Intent(this, SettingInitialActivity.class);
			}
		default:
			if (intent != null) {
				startActivity(intent);
			}
			break;
		}
	}
}
