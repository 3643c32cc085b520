/*
 * Base for a two-level list shown in a TitleExpandableList, where childs holds one inner list per
 * group and each inner list holds that group's children. Group and child rows are built like
 * EpgBaseAdapter rows: a holder is made by reflection from parentHolderClass or childHolderClass,
 * filled by initParentWidget or initChildWidget on a new row, stored as the tag and bound through
 * initParentOther or initChildOther. Through ExpandableGroupCallback it reports a header state for
 * a position and keeps a status per group.
 */
package com.soldania.epg.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.TypeArgUtil;
import com.soldania.epg.android.ocn.R;
import com.soldania.epg.android.widget.ExpandableGroupCallback;
import com.soldania.epg.android.widget.TitleExpandableList;

import java.util.HashMap;
import java.util.List;

/**
 * 带悬浮组标题的可展开列表适配器基类
 * 
 */
public abstract class EpgQQExpandableListAdapter<T,Parent, Child> extends
		BaseExpandableListAdapter implements ExpandableGroupCallback {

	LayoutInflater inflater;
	List<List<T>> childs;
	/**
	 * Status per group position, set through setGroupClickStatus; groups never set read as 0.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap();

	private Class parentHolderClass;
	private Class childHolderClass;
	private TitleExpandableList listView;
	protected BaseActivity act;

	public EpgQQExpandableListAdapter(final BaseActivity act,
			TitleExpandableList listView, List<List<T>> childs,Class parentHolderClass,Class childHolderClass) {
		this.act = act;
		this.parentHolderClass=parentHolderClass;
		this.listView = listView;
		this.childHolderClass=childHolderClass;
		this.childs = childs;
		inflater = LayoutInflater.from(this.act);

		// 屏蔽组点击，组始终保持展开状态
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks every group click as handled, so ExpandableListView skips
				// its own expand or collapse toggle.
				return true;
			}
		});
		// The group_header layout is inflated once here and handed to the list as its header view.
		View dHeaderContainer = inflater.inflate(R.layout.group_header, null);

		listView.setHeaderView(dHeaderContainer);
	}

	public abstract void initParentOther(Parent viewHolder, int groupPosition);

	public abstract void initChildOther(Child viewHolder, int groupPosition,
			int childPosition);

	public abstract int getChildResource();

	public abstract int getParentResource();

	public abstract void initChildWidget(Child hold, View convertView);

	public abstract void initParentWidget(Parent hold, View convertView);

	@Override
	public int getQQHeaderState(int groupPosition, int childPosition) {
		// Checks run in order and the first match wins. Examples: group -1 gives 0; group 0 with
		// no children gives 0; group 1 with 3 children and childPosition 3, one past the last
		// child, gives 2; childPosition -1 on a collapsed group gives 0; group 1, child 0 gives 1.
		// Only group 0 has the empty check, so an empty group 2 with childPosition 0 matches the
		// count test and gives 2.
		if (groupPosition == -1)
			return 0;
		else if (groupPosition == 0
				&& childs.get(groupPosition).size() == 0) {
			return 0;
		} else if (childPosition == getChildrenCount(groupPosition)) {
			return 2;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition))
			return 0;
		else
			return 1;
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		// A group's item is its whole inner list of children.
		return childs.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return childs.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// To get group IDs, we just need the group position.
		return groupPosition;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Parent holder = null;
		// Check to see if the view is null. If so, we have to
		// inflate it.
		if (convertView == null) {
			convertView = inflater.inflate(getParentResource(), null);
			// The return value is not used; the holder class comes from parentHolderClass.
			TypeArgUtil.getSuperTypeArgument(this.getClass(), 1);
			try {
				// If instantiation throws, the error is only logged and initParentWidget receives
				// a null holder.
				holder = (Parent) parentHolderClass.newInstance();
			} catch (Exception e) {
				LogUtil.error(e);
			}
			initParentWidget(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Parent) convertView.getTag();
		}

		initParentOther(holder, groupPosition);

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	/**
	 * Every child reports id 0, and hasStableIds returns false, so ids do not tell children apart.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Child holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(getChildResource(), null);
			// The return value is not used; the holder class comes from childHolderClass.
			TypeArgUtil.getSuperTypeArgument(this.getClass(), 2);
			try {
				holder = (Child) childHolderClass.newInstance();
			} catch (Exception e) {
				LogUtil.error(e);
			}
			initChildWidget(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Child) convertView.getTag();
		}
		initChildOther(holder, groupPosition, childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returns the live nested list; the adapter keeps no copy of it.
	 */
	public List<List<T>> getDate(){
		return childs;
	}

}
