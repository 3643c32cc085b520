/*
 * Checks, adds and removes a user's tracked programs through three server endpoints. Each
 * operation has a blocking form and a callback form. The blocking form posts form fields through
 * ApiClient and reduces the JSON reply to one string. The callback form runs the blocking form in
 * a LoadingTask and passes its result to onComplete when onComplete is non-null. Add and delete
 * also expose their blocking forms as reflection Method objects.
 */
package com.soldania.epg.android.business;

import android.app.Activity;

import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的喜爱 - for server
 *
 */
public class LoveBusiness {
	private static final String CHECKED_METHOD = "program_track/check";
	private static final String ADD_TRACK_METHOD = "program_track/add";
	private static final String DEL_TRACK_METHDO = "program_track/delete";
	
	/**
	 * Returns the "id" field of the reply. Any failure, including a missing field, is logged and
	 * yields "".
	 */
	public static String isChecked(String wiki_id,String user_id,String channel_code){
		
		Object[] keys = {"wiki_id","user_id","channel_code"};
		Object[] vals = {wiki_id,user_id,channel_code};
		String postForm = ApiClient.postForm(CHECKED_METHOD, keys, vals);
		String trackId = "" ;
		try {
			JSONObject obj = new JSONObject(postForm);
			trackId = obj.getString("id");
		} catch (Exception e) {LogUtil.error(e);
		}finally{
		}
		
		return trackId;
	}
	
	/**
	 * Unlike add and delete, this takes no activity and uses the no-argument LoadingTask
	 * constructor.
	 */
	public static void isChecked(final String wiki_id, final String user_id, final String channel_code, final ResultCallback<String> onComplete){
		new LoadingTask<Void, Void, String>(){
			@Override
			protected String doInBackground(Void... params) {
				return isChecked(wiki_id, user_id, channel_code);
			}
			
			@Override
			protected void onPostExecute(String result) {
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
			
		}.execute();
		
	}
	
	/**
	 * "message" takes priority over "success". When both are absent or JSON null, the result stays
	 * "", as it does when the reply fails to parse; only JSONException is caught here.
	 */
	public static String addTrack(String wiki_id,String user_id,String channel_code,String start_time,String end_time,String name){
		Object[] keys = {"wiki_id","user_id","channel_code","start_time","end_time","name"};
		Object[] vals = {wiki_id,user_id,channel_code,start_time,end_time,name};
		String postForm = ApiClient.postForm(ADD_TRACK_METHOD, keys, vals);
		String message = "";
		try {
			JSONObject obj = new JSONObject(postForm);
			if(!obj.isNull("message")){
				message = obj.getString("message");
			}else if(!obj.isNull("success")){
				message = obj.getString("success");
			}
		} catch (JSONException e) {LogUtil.error(e);
		}finally{
		}
		
		return message;
	}
	
	/**
	 * Finds the six-String addTrack overload by its signature. If that overload is renamed or its
	 * parameters change, this logs the stack trace and returns null.
	 */
	public static Method getAddTrackMethod(){
		Method method = null;
		try {
			method = LoveBusiness.class.getMethod("addTrack", String.class,String.class,String.class,String.class,String.class,String.class);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} 
		return method;
	}
	
	/**
	 * The onCancelled override is empty, so a cancelled task never calls onComplete.
	 */
	public static void addTrack(Activity activity,final String wiki_id, final String user_id, final String channel_code, final String start_time, final String end_time, final String name, final ResultCallback<String> onComplete){
		new LoadingTask<Void, Void, String>(activity,"正在获取数据列表......"){
			@Override
			protected String doInBackground(Void... params) {
				return addTrack(wiki_id, user_id, channel_code, start_time, end_time, name);
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
			@Override
			protected void onCancelled() {
			}
		}.execute();	
	}
	
	/**
	 * Reads the reply the same way as addTrack: "message" first, then "success", otherwise "".
	 */
	public static String delTrack(String user_id,String track_id){
		
		Object[] keys = {"user_id","track_id"};
		Object[] vals = {user_id,track_id};
		String postForm = ApiClient.postForm(DEL_TRACK_METHDO, keys, vals);
		String message = "";
		try {
			JSONObject obj = new JSONObject(postForm);
			if(!obj.isNull("message")){
				message = obj.getString("message");
			}else if(!obj.isNull("success")){
				message = obj.getString("success");
			}
		} catch (JSONException e) {LogUtil.error(e);
		}finally{
		}
		
		return message;
	}
	
	/**
	 * Returns the two-String delTrack overload, or null after logging if it cannot be found.
	 */
	public static Method getDelTrachMethod(){
		Method method = null;
		try {
			method = LoveBusiness.class.getMethod("delTrack", String.class,String.class);
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		} 
		return method;
	}
	
	/**
	 * Passes the activity and a fixed loading message to LoadingTask, then hands the reply string
	 * to onComplete if one was given.
	 */
	public static void delTrack(Activity activity,final String user_id, final String track_id, final ResultCallback<String> onComplete){
		new LoadingTask<Void, Void, String>(activity,"正在获取数据列表......"){
			@Override
			protected String doInBackground(Void... params) {
				return delTrack(user_id, track_id);
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
			@Override
			protected void onCancelled() {
			}
		}.execute();	
	}
}
