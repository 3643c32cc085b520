/*
 * Checks, adds, removes and lists a user's favourite channels on the server, and marks the
 * matching local Channel records as favourites. Each blocking method posts a form through
 * ApiClient.postForm and parses the JSON reply. If parsing fails, it returns a fallback value: an
 * empty string, false, or an empty list. Each overload that takes a BaseActivity and a
 * ResultCallback runs its blocking counterpart in a LoadingTask and delivers the result on
 * completion. These wrappers share the activity's mActive flag, which is cleared before the task
 * starts and set again when it finishes or is cancelled. Every wrapper except the isChecked one
 * starts no task while the flag is false, so a second request from the same activity is dropped.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelCollect;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectChannelBusiness {
	/**
	 * Endpoint names passed to ApiClient.postForm; the index endpoint serves updateLocal,
	 * getMyChannelCodes and getMyChannelData alike.
	 */
	private static final String MY_CHANNEL_METHDO = "channel_favorites/index";
	private static final String DEL_CHANNEL_METHDO = "channel_favorites/delete";
	private static final String ADD_CHANNEL_METHOD = "channel_favorites/add";
	private static final String CHECKED_METHOD = "channel_favorites/check";
	private static final String FAVORITE_ID = "favorite_id";

	/**
	 * Returns the reply's "status" value as text, or an empty string when the reply is not a JSON
	 * object or lacks "status"; only JSONException is caught.
	 */
	public static String isChecked(Context context, String user_id,
			String channel_code) {
		String result = "";
		Object[] params = new Object[] { "user_id", "channel_code" };
		Object[] values = new Object[] { user_id, channel_code };
		try {
			JSONObject json = new JSONObject(ApiClient.postForm(CHECKED_METHOD,
					params, values));
			result = json.getString("status");
		} catch (JSONException e) {
			LogUtil.error(e);
		}

		return result;
	}

	/**
	 * Unlike the other wrappers this one ignores mActive and starts a task every time, and its
	 * overrides never call super, so LoadingTask's own onPreExecute and onPostExecute code does
	 * not run.
	 */
	public static void isChecked(final BaseActivity ac, final String user_id,
			final String channel_code, final ResultCallback<String> callback) {
		LoadingTask<Void, Void, String> tast = new LoadingTask<Void, Void, String>(
				ac, "正在获取数据列表......") {
			@Override
			protected void onCancelled() {
				ac.mActive = true;
			}

			@Override
			protected void onPreExecute() {
				ac.mActive = false;
			}

			@Override
			protected String doInBackground(Void... params) {
				return isChecked(ac, user_id, channel_code);
			}

			@Override
			protected void onPostExecute(String result) {
				ac.mActive = true;
				if (callback != null) {
					callback.onResult(result);
				}
			}
		};
		tast.execute();
	}

	/**
	 * Prefers a non-null "message" over a non-null "success"; getString turns non-string values
	 * into text, so {"success":true} yields "true". A reply with neither key, or unparseable JSON,
	 * yields "".
	 */
	public static String addChannel(Context ac, String user_id,
			String channel_code) {
		String result = "";
		Object[] params = new Object[] { "user_id", "channel_code" };
		Object[] values = new Object[] { user_id, channel_code };
		try {
			JSONObject json = new JSONObject(ApiClient.postForm(
					ADD_CHANNEL_METHOD, params, values));
			if (!json.isNull("message")) {
				result = json.getString("message");
			} else if (!json.isNull("success")) {
				result = json.getString("success");
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}

		return result;
	}

	/**
	 * When mActive is false nothing runs and the callback is never called; mActive is cleared
	 * before super.onPreExecute and set again after super.onPostExecute.
	 */
	public static void addChannel(final BaseActivity ac, final String user_id,
			final String channel_code, final ResultCallback<String> callback) {
		if (ac.mActive) {
			LoadingTask<Void, Void, String> tast = new LoadingTask<Void, Void, String>(
					ac, "正在获取数据列表......") {
				@Override
				protected void onCancelled() {
					ac.mActive = true;
				}

				@Override
				protected void onPreExecute() {
					ac.mActive = false;
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(Void... params) {
					return addChannel(ac, user_id, channel_code);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					ac.mActive = true;
					if (callback != null) {
						callback.onResult(result);
					}
				}
			};
			tast.execute();
		}
	}

	/**
	 * Removes a favourite channel. The server call is made outside the try,
	 * so only JSON errors are caught here.
	 */
	public static String delChannel(BaseActivity activity, String user_id,
			String channel_code) {
		String result = "";
		Object[] params = new Object[] { "user_id", "channel_code" };
		Object[] values = new Object[] { user_id, channel_code };
		String json_str = ApiClient.postForm(DEL_CHANNEL_METHDO, params,
				values);
		JSONObject json;
		try {
			json = new JSONObject(json_str);
			// Uses the same message-over-success priority as addChannel, falling back to "".
			if (!json.isNull("message")) {
				result = json.getString("message");
			} else if (!json.isNull("success")) {
				result = json.getString("success");
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return result;
	}

	/**
	 * The id argument is forwarded as the channel_code of the blocking delChannel.
	 */
	public static void delChannel(final BaseActivity activity, final String user_id,
			final String id, final ResultCallback<String> callback) {
		if (activity.mActive) {
			LoadingTask<Void, Void, String> tast = new LoadingTask<Void, Void, String>(
					activity, "正在获取数据列表......") {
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
				protected String doInBackground(Void... params) {
					return delChannel(activity, user_id, id);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					activity.mActive = true;
					if (callback != null) {
						callback.onResult(result);
					}
				}
			};
			tast.execute();
		}
	}

	/**
	 * Runs updateLocal off the main thread and passes its true/false result to the callback,
	 * unless a task for this activity is already running.
	 */
	public static void updateLocalAys(final BaseActivity activity, final String userId,
			final ResultCallback<Boolean> callback) {
		if (activity.mActive) {
			LoadingTask<Void, Void, Boolean> tast = new LoadingTask<Void, Void, Boolean>(
					activity, "正在获取数据列表......") {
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
				protected Boolean doInBackground(Void... arg0) {
					// Yields false when the request or parsing failed.
					return updateLocal(userId);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					activity.mActive = true;
					super.onPostExecute(result);

					if (callback != null) {
						callback.onResult(result);
					}
				}
			};
			tast.execute();
		}
	}

	/**
	 * Fetches the favourites array and looks up each entry's channel_code locally; each channel
	 * that is found gets isMyChannel set to true and is saved, while unknown codes are skipped.
	 * The flag is only ever set, never cleared. Any exception returns false, but channels saved
	 * before the failure stay updated.
	 */
	public static boolean updateLocal(String user_id) {
		Object[] params = new Object[] { "user_id" };
		Object[] values = new Object[] { user_id };
		try {
			String json_str = ApiClient.postForm(MY_CHANNEL_METHDO, params,
					values);
			JSONArray jsonArray = new JSONArray(json_str);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Channel channel = ChannelBusiness.getChannelByCode(json.getString("channel_code"));
				if(channel != null){
					channel.isMyChannel = true;
					ChannelBusiness.update(channel);
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
			return false;
		}

		return true;
	}

	/**
	 * 获取用户的所有频道iD
	 */
	public static String getMyChannelCodes(BaseActivity activity, String user_id) {
		// Joins each entry's channel_code with a comma after it, then trims the last comma, so
		// codes A and B give "A,B". On failure it returns the codes gathered so far, and an empty
		// list gives "".
		StringBuilder sb = new StringBuilder();
		Object[] params = new Object[] { "user_id" };
		Object[] values = new Object[] { user_id };
		try {
			String json_str = ApiClient.postForm(MY_CHANNEL_METHDO, params,
					values);
			JSONArray jsonArray = new JSONArray(json_str);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				sb.append(json.getString("channel_code")).append(",");
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}

		// A non-empty builder always ends with a comma, because each code is appended together
		// with one.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 获取用户的所有频道iD
	 */
	public static String getMyChannelCodes(String user_id) {
		return getMyChannelCodes(null, user_id);
	}

	/**
	 * Requests favourites with the logo size as "width,height" and maps each entry to a
	 * ChannelCollect. It copies channel_num and channel_type from the local channel, then marks
	 * that channel as a favourite and saves it. The result holds three lists in fixed order: cctv,
	 * tv, then everything else. For example, types cctv, tv and radio give [[cctv],[tv],[radio]].
	 */
	public static List<List<ChannelCollect>> getMyChannelData(BaseActivity activity,
			String user_id) {
		Object[] params = new Object[] { "user_id", "channel_logo_size" };
		Object[] values = new Object[] {
				user_id,
				String.valueOf(DeviceHelper.baseLogoWidth) + ","
						+ DeviceHelper.baseLogoHeight };
		List<List<ChannelCollect>> datas = new ArrayList<List<ChannelCollect>>();
		try {
			String json_str = ApiClient.postForm(MY_CHANNEL_METHDO, params,
					values);
			JSONArray jsonArray = new JSONArray(json_str);
			JsonMapper<ChannelCollect> mapper = new JsonMapper<ChannelCollect>();
			List<ChannelCollect> cctvList = new ArrayList<ChannelCollect>();
			List<ChannelCollect> tvList = new ArrayList<ChannelCollect>();
			List<ChannelCollect> otherList = new ArrayList<ChannelCollect>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ChannelCollect collect = mapper.fromJson(
						jsonArray.getJSONObject(i), ChannelCollect.class);
				Channel channel = ChannelBusiness.getChannelByCode(collect.channel_code);
				if(channel != null){
					collect.channel_num = channel.channelNum ;
					collect.channel_type = channel.channelType;
					channel.isMyChannel = true;
					// A failed save is only logged, so the entry is still grouped.
					try{
						ChannelBusiness.getDao().createOrUpdate(channel);
					}catch(Exception e){
						LogUtil.error(e);
					}
				}else{
					// With no local channel, the type is empty, so the entry falls into the third
					// list.
					collect.channel_num = "";
					collect.channel_type = "";
				}
				// live_config is itself a JSON string; sohu's tvid and topway's programid are
				// copied into a ChannelTv when present and non-null. A malformed value throws and
				// aborts the loop.
				if (collect.live_config != null) {
					ChannelTv channelTv = new ChannelTv();
					JSONObject jjson = new JSONObject(collect.live_config);

					if (jjson.has("sohu") && !jjson.isNull("sohu")) {
						channelTv.sohuId = jjson.getJSONObject("sohu")
								.getString("tvid");
					}
					// 处理topway的
					if (jjson.has("topway") && !jjson.isNull("topway")) {
						channelTv.topwayId = jjson.getJSONObject("topway")
								.getString("programid");
					}
					collect.ctv = channelTv;
				}

				if ("cctv".equals(collect.channel_type)) {
					cctvList.add(collect);
				} else if ("tv".equals(collect.channel_type)) {
					tvList.add(collect);
				} else {
					otherList.add(collect);

				}

			}
			// The three lists are added only after the loop succeeds, so any exception returns an
			// empty outer list, and callers must check its size before indexing.
			datas.add(cctvList);
			datas.add(tvList);
			datas.add(otherList);

		} catch (Exception e) {
			LogUtil.error(e);
		}
		return datas;
	}

	/**
	 * Same flow as the other wrappers, but onPreExecute skips super, so LoadingTask's own
	 * pre-execute code does not run.
	 */
	public static void getMyChannelData(final BaseActivity activity,
			final String user_id,
			final ResultCallback<List<List<ChannelCollect>>> callback) {
		if (activity.mActive) {
			LoadingTask<Void, Void, List<List<ChannelCollect>>> tast = new LoadingTask<Void, Void, List<List<ChannelCollect>>>(
					activity, "正在获取数据列表......") {
				@Override
				protected void onCancelled() {
					activity.mActive = true;
				}

				@Override
				protected void onPreExecute() {
					activity.mActive = false;

				}

				@Override
				protected List<List<ChannelCollect>> doInBackground(
						Void... params) {
					return getMyChannelData(activity, user_id);
				}

				@Override
				protected void onPostExecute(List<List<ChannelCollect>> result) {
					activity.mActive = true;
					if (callback != null) {
						callback.onResult(result);
					}
				}
			};
			tast.execute();
		}
	}

	public static void getMyChannelDataAsy(final BaseActivity activity,
			final String user_id, final ResultCallback<List<List<Channel>>> callback) {
		if (activity.mActive) {
			LoadingTask<Void, Void, List<List<Channel>>> tast = new LoadingTask<Void, Void, List<List<Channel>>>(
					activity, "正在获取数据列表......") {
				@Override
				protected void onCancelled() {
					activity.mActive = true;
				}

				@Override
				protected void onPreExecute() {
					activity.mActive = false;

				}

				@Override
				protected List<List<Channel>> doInBackground(
						Void... params) {
					// Makes two requests in sequence: the favourite codes first, then the channel
					// list filtered by those codes.
					return ChannelBusiness.getChannelData(activity, "channel/list", getMyChannelCodes(activity, user_id));
				}

				@Override
				protected void onPostExecute(List<List<Channel>> result) {
					activity.mActive = true;
					if (callback != null) {
						callback.onResult(result);
					}
				}
			};
			tast.execute();
		}
	}
}
