/*
 * Runs one of several list lookups in the background, chosen by a request code, and delivers the
 * list to a callback. The caller packs each lookup's extra parameters into args in a fixed order
 * per code. The activity's mActive flag is held false while the task runs, so
 * NetworkDataBusiness.getData starts no second task.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.AddChannelByTypeActivity;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.activity.CityChooseActivity;
import com.soldania.epg.android.activity.DeviceBrandActivity;
import com.soldania.epg.android.activity.DeviceModelActivity;
import com.soldania.epg.android.activity.ProvinceChooseActivity;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ListDataTask extends LoadingTask<Void, Void, List<?>> {
	private final int type;
	private final String path;
	private final Object[] args;
	private final BaseActivity ctx;
	private final ResultCallback onComplete;

	public ListDataTask(final Context ctx, final String message,
			final BaseActivity _ctx, final int type, final String path,
			final Object[] args, final ResultCallback onComplete) {
		super(ctx, message);
		this.ctx = _ctx;
		this.type = type;
		this.path = path;
		this.args = args;
		this.onComplete = onComplete;
	}

	@Override
	protected void onCancelled() {
		ctx.mActive = true;
	}

	@Override
	protected void onPreExecute() {
		ctx.mActive = false;
		super.onPreExecute();
	}

	@Override
	protected List<?> doInBackground(Void... params) {
		try {
			// Positional args per code are as follows. Province needs none; city, brand and
			// channel-by-type read args[0]; model reads args[0] and args[1]; channel-by-city reads
			// args[0], args[1] and args[2]. A short or null args array throws here and ends in the
			// empty list below.
			switch (type) {
			case ProvinceChooseActivity.REQUEST_CODE_PROVINCE: // 省份
				return NetworkDataBusiness.getProvinceData(ctx, path);
			case CityChooseActivity.REQUEST_CODE_CITY: // 城市
				return NetworkDataBusiness.getCityData(ctx, path,
						args[0].toString());
			case DeviceBrandActivity.REQUEST_BOX_BRAND: // 设备品牌
				return NetworkDataBusiness.getDeviceBrand(ctx, path,
						args[0].toString());
			case DeviceModelActivity.REQUEST_BOX_MODEL: // 设备型号
				return NetworkDataBusiness.getDeviceModel(ctx, path,
						args[0].toString(), args[1].toString());
			case AddChannelByTypeActivity.REQUEST_CODE_TYPE: // 按类型获取频道
				return NetworkDataBusiness.getChannelForType(ctx, path,
						args[0].toString());
			case AddChannelByTypeActivity.REQUEST_CODE_REGION: // 按城市获取频道
				return NetworkDataBusiness.getChannelForCity(ctx, path,
						args[0].toString(), args[1].toString(),
						args[2].toString());
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// This line is reached for an unknown code and after any exception, so the callback gets
		// an empty list rather than null.
		return new ArrayList();
	}

	@Override
	protected void onPostExecute(List<?> result) {
		super.onPostExecute(result);
		ctx.mActive = true;
		if (onComplete != null) {
			onComplete.onResult(result);
		}
	}
}
