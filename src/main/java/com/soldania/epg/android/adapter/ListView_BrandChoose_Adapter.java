/*
 * Shows each brand's name in a row of the shared province/city item layout, with that layout's
 * image hidden.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.DeviceBrand;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * ListView数据适配器: 机顶盒品牌列表
 */
public class ListView_BrandChoose_Adapter extends EpgBaseAdapter<DeviceBrand, Item> {

	/**
	 * The list arrives untyped and is cast without a check, so it must hold DeviceBrand objects,
	 * or reading a row's name throws ClassCastException.
	 */
	public ListView_BrandChoose_Adapter(BaseActivity act, List<?> list) {
		super((List<DeviceBrand>) list, act, Item.class);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_choose_province_city;
	}

	@Override
	public void initWidget(Item item, View view) {
		item.tv = (TextView) view.findViewById(R.id.tv_settings);
		view.findViewById(R.id.imageView1).setVisibility(View.GONE);
	}

	@Override
	public void initOther(Item item, int pos) {
		item.tv.setText(list.get(pos).name);
	}
}
