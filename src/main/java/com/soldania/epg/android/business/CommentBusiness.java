/*
 * Posts comments on a wiki entry and loads the current user's own comments through
 * ApiClient.postForm. sendMsg turns the server's two outcome flags into one status message.
 * getMyCommentList parses the reply into DetailComment items. Its callback overload runs that
 * parse in a LoadingTask, guarded by the activity's mActive flag.
 */
package com.soldania.epg.android.business;

import android.content.Context;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.DetailComment;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBusiness {
	private static final String MSG_LIST = "comments/list";
	private static final String MY_MSG_LIST = "comments/my_list";
	private static final String ADD_MSG = "comments/addcomment";

	/**
	 * Sends a top-level comment (parent_id "0", type "comment"). The reply's status is compared as
	 * text to "true", and share_status is compared to 1 or 0. For example, status true with
	 * share_status 0 picks the third message. Any other share_status falls to the last branch, and
	 * a JSON error returns "".
	 */
	public static String sendMsg(Context c, String content, String wiid,
			String user_id, String share) {
		String op = "";

		Object[] params = new Object[] { "wiki_id", "parent_id", "content",
				"type", "share", "user_id" };
		Object[] values = new Object[] { wiid, "0", content, "comment", share,
				user_id };

		JSONObject json = null;
		try {
			String json_str = ApiClient.postForm(ADD_MSG, params, values);
			json = new JSONObject(json_str);

			if ("true".equals(json.get("status").toString())
					&& json.getInt("share_status") == 1) {
				op = "评论,同步成功!";
			} else if (!"true".equals(json.get("status").toString())
					&& json.getInt("share_status") == 1) {
				op = "评论失败,同步成功!";
			} else if ("true".equals(json.get("status").toString())
					&& json.getInt("share_status") == 0) {
				op = "评论成功,同步失败!";
			} else {
				op = "评论失败,同步失败!";
			}

		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return op;
	}

	/**
	 * Reads the "datas" array, where every item needs comment, time, cover and wiki_name. A
	 * missing field stops the loop, and the items parsed so far are returned.
	 */
	public static ArrayList<DetailComment> getMyCommentList(String user_id,
			BaseActivity activity) {
		ArrayList<DetailComment> result = new ArrayList<DetailComment>();
		String wsize = String.valueOf(DeviceHelper.commentCoverWidth) + ","
				+ String.valueOf(DeviceHelper.commentCoverHeight);
		Object[] params = new Object[] { "user_id", "cover_size" };
		Object[] values = new Object[] { user_id, wsize };
		try {
			String json_str = ApiClient.postForm(MY_MSG_LIST, params, values);

			JSONObject jsonObject = new JSONObject(json_str);
			JSONArray json = jsonObject.getJSONArray("datas");
			for (int i = 0; i < json.length(); i++) {
				DetailComment item = new DetailComment();
				jsonObject = json.getJSONObject(i);
				item.comment = jsonObject.getString("comment");
				item.time = jsonObject.getString("time");
				item.cover = jsonObject.getString("cover");
				item.wiki_name = jsonObject.getString("wiki_name");
				result.add(item);
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			System.gc();
		}
		return result;
	}

	/**
	 * Skips silently while mActive is false; otherwise it delivers the list, possibly empty, to
	 * the callback.
	 */
	public static void getMyCommentList(final String user_id,
			final BaseActivity activity,
			final ResultCallback<List<DetailComment>> callback) {
		if (activity.mActive) {
			LoadingTask<Void, Void, List<DetailComment>> task = new LoadingTask<Void, Void, List<DetailComment>>(activity) {

				@Override
				protected void onCancelled() {
					activity.mActive = true;

				}

				@Override
				protected void onPreExecute() {
					activity.mActive = false;

				}

				@Override
				protected List<DetailComment> doInBackground(
						Void... params) {
					return getMyCommentList(user_id, activity);
				}

				@Override
				protected void onPostExecute(List<DetailComment> result) {
					activity.mActive = true;
					if (callback != null) {
						callback.onResult(result);
					}
				}

			};
			task.execute();
		}
	}

}
