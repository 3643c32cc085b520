/*
 * Background task that binds the current home to one fixed operator during the beginner guide. The
 * worker stamps the home's update time and saves the operator through ChannelBusiness.saveTomblie.
 * On success the UI thread also writes the operator name and id into the home and calls fetchData
 * on the guide; on failure it shows the guide's load error.
 */
package com.soldania.epg.android.activity;

import android.content.Context;

import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.util2.DateUtil;

/**
 * 运营商绑定任务
 */
class OperatorBindTask extends LoadingTask {
	
	final BeginnerGuideActivity guideActivity;

	OperatorBindTask(BeginnerGuideActivity guideActivity, Context context) {
		super(context);
		this.guideActivity = guideActivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return bindOperator((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onBindResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {

	}

	protected Boolean bindOperator(Void... param) {

		RemoteHome home = guideActivity.getApp().getCurrentRemoteHome();
		home.updatetime = DateUtil.nowText();
		guideActivity.getApp().setCurrentRemoteHome(home);
		return ChannelBusiness.saveTomblie("4f4c68c71151092409000004", guideActivity);
	}

	protected void onBindResult(Boolean result) {
		// The LoadingTask post-execute step is called here explicitly because onPostExecute is
		// overridden to route into this method.
		super.onPostExecute(result);
		if (result) {
			RemoteHome h = guideActivity.getApp().getCurrentRemoteHome();
			h.operator_name = "示例运营商";
			h.operator_id = "4f4c68c71151092409000004";
			guideActivity.getApp().setCurrentRemoteHome(h);
			guideActivity.fetchData();
		} else {
			guideActivity.showLoadError();
		}
	}

}
