/*
 * On a brand tap, records the brand on the activity and opens DeviceModelActivity with the brand
 * id, brand name and edit flag. It also forwards the "setting" and "goactivity" extras this screen
 * was started with.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.DeviceBrand;

class DeviceBrandItemClickListener implements AdapterView.OnItemClickListener {

	final DeviceBrandActivity activity;

	DeviceBrandItemClickListener(DeviceBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.mBrand = ((DeviceBrand) parent.getItemAtPosition(position));

		Intent intent = new Intent(this.activity, DeviceModelActivity.class);
		intent.putExtra("brand_id", this.activity.mBrand.id);
		intent.putExtra("stb_brand_name", this.activity.mBrand.name);
		intent.putExtra("edit", this.activity.mEditMode);
		Bundle b = new Bundle();

		// Extras that are absent are forwarded with their defaults: setting false and goactivity
		// 1.
		boolean setting = this.activity.getIntent().getBooleanExtra("setting", false);
		b.putBoolean("setting", setting);
		int goactivity = this.activity.getIntent().getIntExtra("goactivity", 1);
		b.putInt("goactivity", goactivity);

		intent.putExtras(b);
		this.activity.startActivity(intent);
	}
}
