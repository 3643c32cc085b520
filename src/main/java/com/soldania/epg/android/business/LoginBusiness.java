/*
 * Logs a user in through the "user/login" endpoint. On success it stores the returned user id in
 * preferences and loads that user's details into the application object. The blocking overload
 * does the work and turns any failure into an empty string. The callback overload runs it in a
 * LoadingTask and uses the activity's mActive flag so that no second request starts while one is
 * running.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.UserInfo;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

public class LoginBusiness {
	private static final String LOGIN_METHOD = "user/login";
	
	public static String login(String username,String password,BaseActivity activity) {
		Object[] keys = { "username", "password" };
		Object[] values = { username, password };
		String userId = "";
		try {
			userId = ApiClient.postForUserId(LOGIN_METHOD, keys,values);
			// When the id is null or empty, the preference write and the user-info load are both
			// skipped.
			if (StringUtils.isNotEmpty(userId)) {
				PreferenceUtils.putString("X-Mz-Userid", userId, activity);
				UserInfo uesrInfo = UserBusiness.getUesrInfo(activity);
				activity.getApp().setUserInfo(uesrInfo);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			// Resets the result so that a failure after the id arrived, such as while loading user
			// info, still reports the login as failed.
			userId = "";
		} finally {
		}
		return userId;
	}
	public static void login(final BaseActivity activity, final String username,
			final String password, final ResultCallback<String> onComplete) {
		// When mActive is false, this returns without starting a task or calling onComplete.
		if (activity.mActive){
		new LoadingTask<Void, Void, String>(activity,"正在获取数据列表......"){

			@Override
			protected String doInBackground(Void... params) {
				return login(username, password, activity);
			}
			@Override
			protected void onCancelled() {
				activity.mActive = true;
			}
			@Override
			protected void onPreExecute() {
				activity.mActive = false;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				activity.mActive = true;
				super.onPostExecute(result);
				if(onComplete != null){
					onComplete.onResult(result);
				}
				
			}
			
		}.execute();	
	}
	}
}
