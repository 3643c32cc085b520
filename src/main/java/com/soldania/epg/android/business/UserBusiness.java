/*
 * Wraps the user account endpoints and the local user table. The synchronous methods post a form
 * or multipart request through ApiClient, usually with the stored "X-Mz-Userid" preference as
 * user_id, then parse the JSON reply and return a value or a fallback. Each *Asy method runs one
 * of them inside a LoadingTask and passes the result to a ResultCallback in onPostExecute. The
 * activity's mActive flag is shared by all these wrappers: a task starts only while it is true, is
 * cleared in onPreExecute and is set back on completion or cancellation. Local storage goes
 * through an ORMLite Dao for UserInfo, and the first stored row is treated as the current user.
 */
package com.soldania.epg.android.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.UserInfo;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBusiness {
	private static String LOGIN_QQ_METHODNAME = "user/passport";
	private static String USERINFO = "user/getinfo";
	private static String REGISTER = "user/reg";
	private static String UPDATE_AVATAR = "user/update_avatar";
	private static String UPDATE_USERINFO = "user/update_info";
	private static String CHECK_USERSTATE = "user/accounts_info";
	private static String MODIFY_PASSWORD = "user/update_password";

	private static String USERNAME = "username";
	private static String PASSWORD = "password";
	private static String NICKNAME = "nickname";

	/**
	 * Fetches the Dao for UserInfo with Long keys from the shared DatabaseHelper; the cast to the
	 * generic type is unchecked.
	 */
	public static Dao<UserInfo, Long> getDao() {
		return (Dao<UserInfo, Long>) DatabaseHelper.getInstance().obtainDao(
				UserInfo.class);
	}

	public static SQLiteDatabase getSQLiteDatabase() {
		return DatabaseHelper.getInstance().getReadableDatabase();
	}

	/*
	 * 保存用户信息
	 */
	public static boolean saveOrUpdateUserInfo(UserInfo userInfo) {
		boolean result = false;
		Dao<UserInfo, Long> dao = null;
		try {
			dao = getDao();
			// createOrUpdate inserts the row or updates it by id; the result is true only when at
			// least one row changed, and false on any SQLException.
			if (dao.createOrUpdate(userInfo).getNumLinesChanged() > 0) {
				result = true;
			}
		} catch (SQLException e) {
			LogUtil.error(e);
		} finally {
			// Clearing the object cache in finally, whether the save succeeded or failed, keeps
			// later reads from returning cached instances instead of the stored rows.
			if (dao != null)
				dao.clearObjectCache();
		}
		return result;
	}

	/*
	 * 得到用户信息
	 */
	public static UserInfo getUserInfo() {
		Dao<UserInfo, Long> dao = null;
		try {
			dao = getDao();
			// The current user is the first row of the table; an empty table or any exception
			// returns null.
			List<UserInfo> list = dao.queryForAll();
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return null;
	}

	/**
	 * 第三方登陆信息
	 */
	public static String loginQQOrWeibo(String methodName) {
		// The provider name becomes the site query parameter, so "qq" gives
		// "user/passport?site=qq"; the raw reply body is returned unparsed.
		methodName = LOGIN_QQ_METHODNAME + "?site=" + methodName;
		return ApiClient.getWithAuth(EpgApplication.getAppContext(),
				methodName);
	}
	
	/**
	 * 得到用户信息
	 */
	public static UserInfo getUesrInfo(Context context) {
		UserInfo ui = null;
		String realURLPath = USERINFO;

		Object[] keys = { "user_id" };
		// The user id comes from the "X-Mz-Userid" preference and is an empty string when none is
		// stored.
		Object[] values = { PreferenceUtils.getString("X-Mz-Userid","",context) };
		String data = ApiClient.postForm(realURLPath, keys, values);
		try {
			JSONObject jsonObj = new JSONObject(data);
			JsonMapper<UserInfo> mapper = new JsonMapper<UserInfo>();
			// Any parse or mapping failure is logged and leaves the result null.
			ui = mapper.fromJson(jsonObj, UserInfo.class, null, null);
		} catch (Exception e) {
			LogUtil.error(e);
		}

		return ui;
	}

	/**
	 * 保存用户图像
	 */
	public static Boolean updateUesrHead(Context context, String filepath) {
		String realURLPath = UPDATE_AVATAR;
		Boolean uid = null;
		Object[] keys = { "user_id" };
		// The inner lookup of the same key supplies the default for the outer one, so the value is
		// the stored id or an empty string.
		Object[] values = { PreferenceUtils.getString("X-Mz-Userid",
				PreferenceUtils.getString("X-Mz-Userid","",context),context) };
		String data = ApiClient.postMultipart(realURLPath, keys, values,
				filepath);
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data);
			String path = jsonObj.getString("avatar");
			Log.e("avatar_--------path", path);
			// Gives true when the reply carries an "avatar" value; the result stays null when the
			// body cannot be parsed or the key is absent, because getString throws in those cases.
			if (path != null)
				uid = true;
			else
				uid = false;
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return uid;
	}
	
	/**
	 * 用户账户信息
	 */
	public static UserState getUesrState(Context context, String uid)
	{
		// The object is created before the request so that a partial result survives errors.
		// Fields are filled in order, so if "sina" is missing, itv and qq are set while sina and
		// referer keep their defaults.
		UserState us = new UserState();
		String realURLPath = CHECK_USERSTATE;

		Object[] keys = { "user_id" };
		Object[] values = { uid };
		String data = ApiClient.postForm(realURLPath, keys, values);
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data);
			us.itv = jsonObj.getBoolean("5itv");
			us.qq = jsonObj.getBoolean("qq");
			us.sina = jsonObj.getBoolean("sina");
			us.referer = jsonObj.getString("referer");
			
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return us;
	}
	/**
	 * Does nothing while the activity's mActive flag is false. Otherwise it fetches the account
	 * state in the background and passes it, possibly only partly filled, to onComplete.
	 */
	public static void getUesrStateAsy(final String uid,
			final BaseActivity activity, final ResultCallback<UserState> onComplete) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, UserState>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					// Clearing the flag before the work starts makes every other wrapper on this
					// activity a no-op until onPostExecute or onCancelled sets it back.
					activity.mActive = false;
					super.onPreExecute();
				};

				@Override
				protected UserState doInBackground(Void... args) {
					return getUesrState(activity, uid);
				}

				@Override
				protected void onPostExecute(UserState result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}
	/**
	 * Follows the same flow as getUesrStateAsy but fetches the remote UserInfo; onComplete may
	 * receive null.
	 */
	public static void getUesrInfoAsy(final BaseActivity activity,
			final ResultCallback<UserInfo> onComplete) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, UserInfo>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					activity.mActive = false;
					super.onPreExecute();
				};

				@Override
				protected UserInfo doInBackground(Void... args) {
					return getUesrInfo(activity);
				}

				@Override
				protected void onPostExecute(UserInfo result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}

	/**
	 * Uploads the image at imgpath in the background. A null path or a thrown exception gives
	 * false, and a failed parse inside updateUesrHead can pass null to onComplete.
	 */
	public static void updateUesrHeadAsy(final BaseActivity activity,
			final ResultCallback<Boolean> onComplete, final String imgpath) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, Boolean>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					activity.mActive = false;
				};

				@Override
				protected Boolean doInBackground(Void... args) {
					if (imgpath != null) {
						try {
							return updateUesrHead(activity, imgpath);
						} catch (Exception e) {
							LogUtil.error(e);
						}
					}
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}

	/**
	 * 修改用户信息
	 */
	public static String UpdateUesrInfo(Context context, String nickname, String city, String province, String birthday) {
		String realURLPath = UPDATE_USERINFO;
		String uid = "";

		Object[] keys = { "user_id","nickname", "city","province","birthday" };
		Object[] values = { PreferenceUtils.getString("X-Mz-Userid",PreferenceUtils.getString("X-Mz-Userid","",context),context),
				nickname,city,province,birthday };

		String data = ApiClient.postForm(realURLPath, keys, values);
		try {
			// Only a JSON object reply is read, and "message" takes precedence over "success":
			// {"success":"ok"} returns "ok". A non-object reply, a reply with neither key, or an
			// error leaves the empty string.
			if (data.startsWith("{")) {
				JSONObject jsonObj = new JSONObject(data);
				if (!jsonObj.isNull("message")) {
					uid = jsonObj.getString("message");
				} else if (!jsonObj.isNull("success")) {
					uid = jsonObj.getString("success");
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return uid;
	}

	/**
	 * Sends the profile fields in the background and passes the message or success string, or an
	 * empty string, to onComplete.
	 */
	public static void updateUesrInfoAsy(final BaseActivity activity,
			final String nickname, final String city, final String province, final String birthday, final ResultCallback<String> onComplete) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, String>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					activity.mActive = false;
					super.onPreExecute();
				};

				@Override
				protected String doInBackground(Void... args) {
					return UpdateUesrInfo(activity, nickname, city, province, birthday);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}

	/**
	 * 用户注册
	 */
	public static String register(BaseActivity activity,
			String username, String password, String nickname) {
		String realURLPath = REGISTER;
		String uid = "";

		Object[] keys = { USERNAME, PASSWORD, NICKNAME };
		Object[] values = { username, password, nickname };

		try {
			// The request is inside the try here, so a failing post also ends as the empty string.
			String data = ApiClient.postForm(realURLPath, keys, values);

			// An array reply gives its first element as a string, so ["42"] returns "42". An
			// object reply is read as in UpdateUesrInfo, with message checked before success.
			if (data.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(data);
				uid = jsonArray.getString(0);
			} else if (data.startsWith("{")) {
				JSONObject jsonObj = new JSONObject(data);
				if (!jsonObj.isNull("message")) {
					uid = jsonObj.getString("message");
				} else if (!jsonObj.isNull("success")) {
					uid = jsonObj.getString("success");
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return uid;
	}

	/**
	 * Callback overload of register; here super runs before the mActive flag changes in
	 * onPreExecute and onCancelled.
	 */
	public static void register(final BaseActivity activity,
			final String username, final String password,  final String nickname, final ResultCallback<String> onComplete) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, String>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					super.onCancelled();
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					activity.mActive = false;
				};

				@Override
				protected String doInBackground(Void... args) {
					return register(activity, username, password, nickname);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}
	/**
	 * 更改密码
	 */
	public static String UpdateUesrPassWd(Context context, String newPwd,String oldPwd,String userName) {
		String realURLPath = MODIFY_PASSWORD;
		String uid = "";
		String data;
		// With a username it is sent under "username" in place of the old password. Without a
		// username, the old password is sent under "oldpassword".
		if(StringUtils.isNotEmpty(userName)){
			Object[] keys = { "user_id","newpassword","username"};
			Object[] values = { PreferenceUtils.getString("X-Mz-Userid",PreferenceUtils.getString("X-Mz-Userid","",context),context),
					newPwd,userName };
			data = ApiClient.postForm(realURLPath, keys, values);
		}else{
			Object[] keys = { "user_id","newpassword", "oldpassword"};
			Object[] values = { PreferenceUtils.getString("X-Mz-Userid",PreferenceUtils.getString("X-Mz-Userid","",context),context),
					newPwd,oldPwd };
			data = ApiClient.postForm(realURLPath, keys, values);
		}
		
		
		try {
			// Reads the reply the same way as UpdateUesrInfo: message first, then success, and an
			// empty string otherwise.
			if (data.startsWith("{")) {
				JSONObject jsonObj = new JSONObject(data);
				if (!jsonObj.isNull("message")) {
					uid = jsonObj.getString("message");
				} else if (!jsonObj.isNull("success")) {
					uid = jsonObj.getString("success");
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return uid;
	}

	/**
	 * Runs UpdateUesrPassWd in the background, so the same username-or-old-password choice
	 * applies, and passes its string to onComplete.
	 */
	public static void UpdateUesrPassWdAsy(final BaseActivity activity,
			final String newPwd, final String oldPwd, final String userName, final ResultCallback<String> onComplete) {
		if (activity.mActive) {
			new LoadingTask<Void, Void, String>(activity, "正在获取数据列表......") {
				protected void onCancelled() {
					activity.mActive = true;
				};

				@Override
				protected void onPreExecute() {
					activity.mActive = false;
					super.onPreExecute();
				};

				@Override
				protected String doInBackground(Void... args) {
					return UpdateUesrPassWd(activity, newPwd, oldPwd, userName);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (onComplete != null) {
						onComplete.onResult(result);
					}
				}
			}.execute();
		}
	}

}
