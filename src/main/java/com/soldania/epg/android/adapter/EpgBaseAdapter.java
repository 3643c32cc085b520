/*
 * Binds a caller-owned list to rows with the view-holder pattern: for a new row getView inflates
 * getResource, makes a holder of holderClass by reflection, lets initWidget fill it and stores it
 * as the tag; a reused row takes its holder back from the tag, and initOther then binds the item
 * at position. The list is kept by reference, so edits to it show after notifyDataSetChanged.
 */
package com.soldania.epg.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.logging.LogUtil;

import java.util.List;

public abstract class EpgBaseAdapter<T,E> extends BaseAdapter {

	public BaseActivity act;
	public List<T> list;
	private Class holderClass;

	/**
	 * holderClass must be E's class with an accessible no-argument constructor, since getView
	 * instantiates it.
	 */
	public EpgBaseAdapter(List<T> list, BaseActivity act,Class holderClass) {
		this.list = list;
		this.act = act;
		this.holderClass=holderClass;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		E viewHolder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(getResource(), null);
			// 通过反射创建ViewHolder实例
			try {
				viewHolder=(E) holderClass.newInstance();
			} catch (Exception e) {
				// If instantiation throws, the error is only logged, and initWidget and the tag
				// receive a null holder.
				LogUtil.error(e);
			}
			initWidget(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (E) convertView.getTag();
		}
		 
		initOther(viewHolder, position);
		return convertView;
	}

	public abstract int getResource();

	public abstract void initWidget(E hold, View convertView);

	public abstract void initOther(E hold, final int position);

}
