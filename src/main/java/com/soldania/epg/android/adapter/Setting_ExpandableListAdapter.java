/*
 * Backs the settings screen with three fixed groups whose headers are hidden and swallow touches,
 * so the children read as one flat list. getChildView inflates a fresh row titled from the
 * children array. Rows of group 1 also get a summary from the application's current remote home or
 * from the count given to setNum. Group and child ids are plain positions.
 */
package com.soldania.epg.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.ocn.R;

public class Setting_ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Index-aligned with children: children[i] are the rows under groups[i].
	 */
	String[] groups = { "", "遥控","其他" };
	String[][] children = { { "帐号管理"},
							{ "遥控器设置", "频道列表", "机顶盒设置" },
							{ "意见反馈", "关于", "新手引导" } };

	Context con;
	/**
	 * Shown in the channel-list row; it is 0 until setNum is called and appears only when that row
	 * is next built.
	 */
	private int num;

	public Setting_ExpandableListAdapter(Context con) {
		this.con = con;
	}

	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; for example, child 0 of group 1 and child 0 of group 2
		// both get id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh header replaces convertView on every call, so no reused state carries over.
		convertView = LayoutInflater.from(con).inflate(R.layout.item_group, null);
		TextView textName = (TextView) convertView.findViewById(R.id.tv_settings);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
		textName.setText(groups[groupPosition].toString());
		convertView.setFocusable(false);
		convertView.setFocusableInTouchMode(false);
		// Returning true consumes every touch on the header.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// 分组标题不显示
		convertView.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(con).inflate(R.layout.item_listview_mainsettings, null);
		TextView textName = (TextView) convertView.findViewById(R.id.tv_settings);
		// Group 1's rows show the operator (hidden), the channel count and the set-top box's name.
		if(groupPosition==1){
			TextView msg = (TextView) convertView.findViewById(R.id.setting_msg);
			switch(childPosition){
				case 0:
					msg.setText(EpgApplication.getInstance().getCurrentRemoteHome().operator_name);
					msg.setVisibility(View.GONE);
					break;
				case 1:
					// Appending an empty string turns the count into text; for example, 25 becomes
					// "25".
					msg.setText(num + "");
					msg.setVisibility(View.VISIBLE);
					break;
				case 2:
					msg.setText(EpgApplication.getInstance().getCurrentRemoteHome().device_name);
					msg.setVisibility(View.VISIBLE);
					break;
			}
		}
		// Every group's rows get their title from the children array.
		textName.setText(getChild(groupPosition, childPosition).toString());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// All child rows accept selection.
		return true;
	}

}
