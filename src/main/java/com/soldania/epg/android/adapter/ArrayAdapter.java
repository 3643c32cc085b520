/*
 * Keeps a list of items for a list view and builds rows with the view-holder pattern: getView
 * inflates getResource once per new row, gets a holder from createHolder, fills it through
 * initWidget and stores it as the row's tag, then calls initOther on every bind, new or reused.
 * Subclasses supply those four methods. add, addAll and clear change the list without calling
 * notifyDataSetChanged, so callers must call it; replace swaps the list and notifies by itself.
 */
package com.soldania.epg.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据适配器基类
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;

	/** 列表数据 */
	protected List<T> mObjects;

	/**
	 * Constructor
	 */
	public ArrayAdapter(Context context, ArrayList<T> objects) {
		// This constructor keeps the caller's ArrayList itself, so later changes to it reach the
		// adapter; a null list becomes a new empty one.
		mObjects = objects == null ? new ArrayList<T>() : objects;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Constructor
	 */
	public ArrayAdapter(Context context, T... objects) {
		mObjects = new ArrayList<T>();
		mObjects.addAll(Arrays.asList(objects));
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Constructor
	 */
	public ArrayAdapter(Context context, List<T> objects) {
		// Unlike the ArrayList constructor, this one copies the elements, so the caller's list and
		// the adapter's stay separate.
		mObjects = new ArrayList<T>();
		if (objects != null) {
			mObjects.addAll(objects);
		}
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 添加一个数据实体
	 */
	public void add(T object) {
		mObjects.add(object);
	}

	/**
	 * 添加数据实体
	 */
	public void addAll(T... objects) {
		List<T> ss = mObjects;
		for (T object : objects) {
			ss.add(object);
		}
		mObjects = ss;
	}

	/**
	 * 添加数据实体
	 */
	public void addAll(Collection<? extends T> objects) {
		mObjects.addAll(objects);
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		mObjects.clear();
	}

	/**
	 * 替换数据并刷新列表视图
	 */
	public void replace(List<T> objects) {
		mObjects = objects == null ? new ArrayList<T>() : objects;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy; edits made through it need notifyDataSetChanged like the
	 * other mutators.
	 */
	final public List<T> getAll() {
		return mObjects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemBase viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(getResource(), null);
			viewHolder = createHolder();
			initWidget(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemBase) convertView.getTag();
		}
		initOther(viewHolder, position);
		return convertView;
	}

	abstract public void initWidget(ItemBase viewHolder, View convertView);

	abstract public int getResource();

	abstract public ItemBase createHolder();

	abstract public void initOther(ItemBase viewHolder, int position);

}
