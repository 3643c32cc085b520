package com.soldania.epg.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * ListView数据适配器: 机顶盒型号列表
 */
public class ListView_ModelChoose_Adapter extends BaseAdapter {
	private List<RemoteModel> list;
	private Activity act;

	public ListView_ModelChoose_Adapter(Activity act, List<RemoteModel> list) {
		this.act = act;
		this.list = list;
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
		convertView = act.getLayoutInflater().inflate(
				R.layout.item_listview_choose_province_city, null);
		((TextView) convertView.findViewById(R.id.tv_settings)).setText(list.get(position).name);
		convertView.findViewById(R.id.imageView1).setVisibility(View.GONE);
		return convertView;
	}
}
