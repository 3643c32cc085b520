/*
 * Lists smart-remote devices as DevicePo entries, one row per device showing its name and address.
 * initWidget finds the two text views, and initOther copies the device at that position into them.
 */
package com.soldania.epg.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.entity.DevicePo;
import com.soldania.epg.android.ocn.R;

import java.util.ArrayList;

/**
 * 智能遥控器适配器
 */
public class UnimoteAdapter extends EpgBaseAdapter<DevicePo, UnimoteItem> {

	public UnimoteAdapter(BaseActivity activity, ArrayList<DevicePo> list) {
		super(list, activity, UnimoteItem.class);
	}

	@Override
	public void initWidget(UnimoteItem item, View view) {
		item.name = (TextView) view.findViewById(R.id.device_name);
		item.address = (TextView) view.findViewById(R.id.device_address);
	}

	@Override
	public int getResource() {
		return R.layout.device_name;
	}

	@Override
	public void initOther(UnimoteItem item, int position) {
		// The position indexes the constructor's list directly, with no wrapping.
		DevicePo devicePo = list.get(position);
		item.name.setText(devicePo.deviceName);	
		item.address.setText(devicePo.deviceAddress);
		
	}

}
