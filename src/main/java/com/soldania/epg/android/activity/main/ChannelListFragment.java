/*
 * Shows a grid of channels for one category type. The type travels in the fragment arguments.
 * onCreateView loads the list once through ChannelBusiness, picking the query by type: "other" and
 * any plain type are scoped by the current remote home id, while "my" is not. The list is sorted
 * with Channel as the comparator and handed to ChannelAdapter; a null or empty result shows a
 * no-data panel instead. Tapping a cell opens OneWeekGuideNewActivity with the tapped item.
 */
package com.soldania.epg.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.ocn.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 按类型展示频道网格
 *
 */
public class ChannelListFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Set in onCreateView before the adapter exists; ChannelAdapter reads it to get the image
	 * fetcher.
	 */
	EpgApplication app;
	private String type;
	/**
	 * Loaded only while null, so a view rebuilt for the same fragment instance reuses the list
	 * already fetched.
	 */
	List<Channel> channels;
	ChannelAdapter adapter ;
	
	/**
	 * Type is set on the instance and kept in the fragment arguments, so a fragment the system
	 * recreates gets it back.
	 */
	public static ChannelListFragment newInstance(String type){
		ChannelListFragment channelListFragment = new ChannelListFragment();
		channelListFragment.type=type;
		Bundle args = new Bundle();
		args.putString("type", type);
		channelListFragment.setArguments(args);
		return channelListFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance created without newInstance has no arguments, so this line would throw for
		// it.
		type = getArguments().getString("type");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_gridview, null);
		GridView gridView = (GridView) view.findViewById(R.id.list);
		app = (EpgApplication) getActivity().getApplication();
		// Requires a current remote home; its id scopes the "other" and typed queries, and the
		// "my" query ignores it.
		String remoteId = app.getCurrentRemoteHome().getId();
		if (channels == null) {
			if ("other".equals(type)) {
				channels = ChannelBusiness.getDateByTypeOther(remoteId);
			} else if ("my".equals(type)) {
				channels = ChannelBusiness.getMyDate();
			} else {
				channels = ChannelBusiness.getDateByType(type, remoteId);
			}
		}
		
		if ((channels != null) && (channels.size() > 0)) {
			// A new Channel serves as the comparator, so Channel must implement
			// Comparator<Channel>. The list is reordered in place before the adapter sees it.
			Collections.sort(channels, new Channel());
			adapter = new ChannelAdapter(this, getActivity(), channels);
			gridView.setAdapter(adapter);
		} else {
			// No adapter is set in this branch, so the grid stays empty and the panel with the
			// no-data message shows instead.
			view.findViewById(R.id.show_loading_scan).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.msg)).setText("没有频道数据");
		}

		gridView.setOnItemClickListener(this);

		return view;
	}
	
	//更新我的收视列表
	public void refreshMyChannels() {
		if ("my".equals(type)) {
			channels = ChannelBusiness.getMyDate();
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
		} 
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("list", (Serializable)channels);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), OneWeekGuideNewActivity.class);
		Object program = parent.getItemAtPosition(position);
		// Whatever the adapter returns for the position is cast to Serializable for the extra, so
		// its items must be Serializable.
		intent.putExtra("program", (Serializable)program);
		startActivity(intent);

	}
 
	
}
