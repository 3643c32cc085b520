/*
 * Lists remote homes by name. In edit mode every row's side image is replaced by one fixed
 * drawable. Otherwise the image is visible only on the row whose _id matches the application's
 * current remote home.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.ocn.R;

import java.util.List;

/**
 * 窗口地址选择
 */
public class SettingHomeAdapter extends EpgBaseAdapter<RemoteHome, ItemSettingHome> {

	/**
	 * Fixed at construction; it decides for every row whether the image is swapped or shown by
	 * selection.
	 */
	private boolean isEdit;
	
	public SettingHomeAdapter(List<RemoteHome> list, BaseActivity activity, boolean isEdit) {
		super(list, activity, ItemSettingHome.class);
		this.isEdit = isEdit;
	}

	@Override
	public void initWidget(ItemSettingHome item, View view) {
		item.name = (TextView) view.findViewById(R.id.tv_settings);
		item.choose = (ImageView) view.findViewById(R.id.imageView1);
	}

	@Override
	public int getResource() {
		return R.layout.item_listview_choose_province_city;
	}

	@Override
	public void initOther(ItemSettingHome item, int position) {
		RemoteHome remoteHome = list.get(position);
		item.name.setText(remoteHome.name);
		if(isEdit) {
			// Visibility is not set in edit mode, so the image keeps the visibility the inflated
			// or reused view already has.
			item.choose.setImageResource(R.drawable.broadcast_back_3);
		} else if(remoteHome._id == EpgApplication.getInstance().getCurrentRemoteHome()._id) {
			item.choose.setVisibility(View.VISIBLE);
		} else {
			item.choose.setVisibility(View.GONE);
		}
	}

}
