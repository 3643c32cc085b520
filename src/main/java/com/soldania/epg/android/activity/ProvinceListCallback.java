/*
 * Receives the province list request's result. A non-empty list gets a new adapter that carries
 * the activity's edit mode and is set on the list view; a null or empty result only shows a
 * no-data toast.
 */
package com.soldania.epg.android.activity;

import com.soldania.epg.android.adapter.ProvinceChooseAdapter;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.UiHelper;

import java.util.List;

class ProvinceListCallback implements ResultCallback<List<?>> {

	final ProvinceChooseActivity provinceActivity;

	ProvinceListCallback(ProvinceChooseActivity provinceActivity) {
		this.provinceActivity = provinceActivity;
	}

	@Override
	public void onResult(List<?> result) {
		if (result != null && result.size() != 0) {
			provinceActivity.provinceAdapter = new ProvinceChooseAdapter(provinceActivity, (List) result);
			provinceActivity.provinceAdapter.setEdit(provinceActivity.editMode);
			provinceActivity.provinceList.setAdapter(provinceActivity.provinceAdapter);
		} else {
			UiHelper.showToast("没有获得数据", provinceActivity);
		}
	}

}
