/*
 * Shows a list of City entries, one row each with the city name and a marker image. The marker
 * stays only on the row whose name equals the city name of the home returned by the application's
 * getRemoteHome, which is called with the edit flag set through setEdit.
 */
package com.soldania.epg.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.entity.City;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * ListView数据适配器
 * 
 */
public class ListView_CityChoose_Adapter extends BaseAdapter {
	private List<City> list;
	private Activity act;
	boolean edit;// true有联动，判断是否遥控器

	public ListView_CityChoose_Adapter(Activity act, List<City> list) {
		this.act = act;
		this.list = list;
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so the marker starts
		// visible each time and only ever needs hiding, never showing.
		convertView = act.getLayoutInflater().inflate(
				R.layout.item_listview_choose_province_city, null);
		TextView txt = (TextView) convertView.findViewById(R.id.tv_settings);
		txt.setText(list.get(position).name);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		if(!((EpgApplication) act.getApplication()).getRemoteHome(edit)
				.getCity_name().equals(list.get(position).name))
		{
			imageView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
