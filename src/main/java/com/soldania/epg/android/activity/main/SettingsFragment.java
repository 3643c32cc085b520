/*
 * Shows the settings screen as an expandable list. All groups are expanded at setup and cannot be
 * collapsed, because onGroupClick consumes every group click. Child clicks are routed by group and
 * child position to the user, setting, suggest, about and beginner-guide activities. onResume
 * refreshes the channel count shown by the adapter, using the current remote home.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.AboutActivity;
import com.soldania.epg.android.activity.BeginnerGuideActivity;
import com.soldania.epg.android.activity.SuggestActivity;
import com.soldania.epg.android.activity.setting.SettingAdvance;
import com.soldania.epg.android.activity.setting.SettingChannelActivity;
import com.soldania.epg.android.activity.setting.SettingFirstActivity;
import com.soldania.epg.android.activity.user.ShowUserActivity;
import com.soldania.epg.android.activity.user.WeiBoBind;
import com.soldania.epg.android.adapter.Setting_ExpandableListAdapter;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.util2.StringUtils;

public class SettingsFragment extends Fragment implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{

	View rootView;
	ExpandableListView listView ;
	Setting_ExpandableListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater
				.inflate(R.layout.activity_main_settings, container, false);
		listView = (ExpandableListView) rootView.findViewById(R.id.el_settings);
		
		setupList();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//更新频道数
		if (adapter!=null) {
			RemoteHome home = ((EpgApplication) getActivity().getApplication()).getCurrentRemoteHome();
			int num = ChannelBusiness.getChannelNum(home._id + "");
			adapter.setNum(num);
			adapter.notifyDataSetChanged();
		}
	}

	public void setupList() {
		adapter = new Setting_ExpandableListAdapter(getActivity());
		listView.setAdapter(adapter);
		// With every group still collapsed, getCount returns one row per group, so the loop
		// expands each group once.
		int count = listView.getCount();
		listView.setSelector(R.drawable.listview_seleted);
		listView.setOnGroupClickListener(this);
		for (int i = 0; i < count; i++) {
			listView.expandGroup(i);
		}
		listView.setOnChildClickListener(this);
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true marks the click as handled, so the list never collapses a group.
		return true;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = null;
		switch (groupPosition) {
		case 0:
			switch (childPosition) {
			case 0:
				intent = new Intent(getActivity(), WeiBoBind.class);
				EpgApplication app = (EpgApplication) getActivity().getApplication();
				// A user state with a non-empty referer sends the user to ShowUserActivity instead
				// of WeiBoBind; both get edit=true.
				if(app.getUserState()!=null && StringUtils.isNotEmpty(app.getUserState().referer)){
					intent = new Intent(getActivity(), ShowUserActivity.class);
				}
				intent.putExtra("edit", true);
				startActivity(intent);
				break;
			}
			break;
		case 1:
			switch (childPosition) {
			case 0:
				intent = new Intent(getActivity(), SettingAdvance.class);
				intent.putExtra("edit", true);
				break;
			case 1:
				intent = new Intent(getActivity(), SettingChannelActivity.class);
				intent.putExtra("edit", true);
				break;
			case 2:
				intent = new Intent(getActivity(), SettingFirstActivity.class);
				intent.putExtra("edit", true);
				break;
			// Child 3 opens the same SettingAdvance screen as child 0, but without the edit extra.
			case 3:
				intent = new Intent(getActivity(), SettingAdvance.class);
				break;
			}
			// Only children 0 to 3 produce an intent, so any other child of group 1 does nothing.
			if (intent != null) {
				startActivity(intent);

			}
			break;

		case 2:
			switch (childPosition) {
			case 0:
				startActivity(new Intent(getActivity(), SuggestActivity.class));
				break;
			case 1:
				startActivity(new Intent(getActivity(), AboutActivity.class));
				break;
			case 2:
				// Debug mode is switched off before the beginner guide starts.
				DeviceHelper.debugEnabled = false;
				startActivity(new Intent(getActivity(),
						BeginnerGuideActivity.class));
				break;
			}
			break;
		}
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}

}
