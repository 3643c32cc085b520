/*
 * Handles a tap on a province row: remembers the tapped Province on the activity, then opens
 * CityChooseActivity for a result with the edit flag and the province's name and id. The
 * remembered province is what onActivityResult later saves.
 */
package com.soldania.epg.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldania.epg.android.entity.Province;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final ProvinceChooseActivity provinceActivity;

	ProvinceItemClickListener(ProvinceChooseActivity provinceActivity) {
		this.provinceActivity = provinceActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		provinceActivity.selectedProvince = (Province) parent.getItemAtPosition(position);
		Intent intent = new Intent(provinceActivity, CityChooseActivity.class);
		intent.putExtra("edit", provinceActivity.editMode);
		intent.putExtra("province_name", provinceActivity.selectedProvince.name);
		intent.putExtra("province_id", provinceActivity.selectedProvince.id);
		provinceActivity.startActivityForResult(intent, 0);
	}

}
