/*
 * Fetches a user's tracked programs from the program_track endpoints and shapes them for display.
 * getMyProgramData sorts the tracks into buckets keyed by days ahead of today and sets each
 * track's play status and channel name. It then drops empty buckets, sorts each remaining bucket,
 * and attaches wiki text to the first track of each run of one channel. The getProgramIndex
 * overloads either return the tracks or mark matching Program entries as tracked, and delTrack
 * removes one track. The callback forms share the activity's mActive flag, so a call made while it
 * is false starts nothing.
 */
package com.soldania.epg.android.business;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.ProgramTrack;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.ProgramComparator;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * [我的收看]业务处理
 * 
 */
public class MyProgramBusiness {
	private static final String TRACK_LIST = "program_track/list";
	private static final String TRACK_INDEX = "program_track/index";
	private static final String TRACK_DEL = "program_track/delete";
 	
	/**
	 * Returns null when the reply does not parse as a JSON array, because the map is only created
	 * after that parse succeeds.
	 */
	public static HashMap<Integer, ArrayList<ProgramTrack>> getMyProgramData(BaseActivity activity,String userId){

		
		HashMap<Integer,ArrayList<ProgramTrack>> map = null;
		
		Object[] keys = {"user_id","cover_height","cover_width","channel_logo_height","channel_logo_width"};
		
		Object[] values = {userId,DeviceHelper.coverHeight,DeviceHelper.coverWidth,
				DeviceHelper.channelLogoHeight,DeviceHelper.channelLogoWidth};
		
		String reqString = ApiClient.postForm(TRACK_LIST, keys, values);
		// Collects the wiki ids of all tracks, comma-separated, for the single
		// WikiBusiness.getWikiInfo call below.
		StringBuffer sb = new StringBuffer();
		try {
			JSONArray jSONArray = new JSONArray(reqString);
			int currentDay = DateUtil.getWeekdayFromDate(DateUtil.nowText());
			map = new HashMap<Integer, ArrayList<ProgramTrack>>();
			ArrayList<String> ids = new ArrayList<String>();
			// One bucket is pre-created per day offset, 0 to 6.
			for(int i = 0;i < 7;i++){
				map.put(i, new ArrayList<ProgramTrack>());
			}
			for (int i = 0; i < jSONArray.length(); i++) {
				JsonMapper<ProgramTrack> mapper = new JsonMapper<ProgramTrack>();
				ProgramTrack t = mapper.fromJson(jSONArray.getJSONObject(i), ProgramTrack.class,null,null);
				// The channel name prefers the short name and falls back to the full name when the
				// short one is empty. An unknown channel code leaves the name and number as
				// received.
				Channel channel = ChannelBusiness.getChannelByCode(t.channel_code);
				if (channel != null) {
					t.channel_name = channel.shortName;
					if (StringUtils.isEmpty(t.channel_name)) {
						t.channel_name = channel.name;
					}
					t.channel_num = channel.channelNum;
				}
				
				Date startTime =  DateUtil.parseDateTime(t.start_time);
				Date endTime = DateUtil.parseDateTime(t.end_time);
				long now = System.currentTimeMillis();
				
				// The bounds are inclusive: a track whose start or end equals now counts as
				// "playing".
				if(now >= startTime.getTime() && now<=endTime.getTime()){
					t.play_status="playing";
				}else if (now > endTime.getTime()){
					t.play_status="played";
				}else if (now < startTime.getTime()){
					t.play_status="unplay";
				}
				
				// The offset is trackDay minus currentDay, wrapped into 0..6 by adding 7 when
				// negative. For example, trackDay 1 with currentDay 5 gives -4, so the track goes
				// to bucket 3. A track on today's weekday lands in bucket 0.
				int trackDay = DateUtil.getWeekdayFromDate(t.start_time);
				ArrayList<ProgramTrack> arrayList ;
				if(trackDay - currentDay >= 0){
					arrayList = map.get(trackDay - currentDay);
				}else{
					arrayList = map.get((trackDay - currentDay)+7);
				}
				// The bucket is null only if the offset falls outside the seven pre-created keys.
				// In that case the track is dropped, but its wiki id is still added.
				if(arrayList != null){
					arrayList.add(t);
				}
				ids.add(t.wiki_id);
			}
			for(String id : ids){
				sb.append(id).append(",");
			}
			// Drops the trailing comma, so ids "a" and "b" give "a,b".
			sb.deleteCharAt(sb.length()-1);
		} catch (Exception e) {
			LogUtil.error(e);
		}
		
		// Empty keys are gathered first and removed after the loop, because removing from the map
		// while iterating its keySet would throw ConcurrentModificationException.
		if(map != null){
			ArrayList<Integer> keysList = new ArrayList<Integer>();
			for(Integer mapKey : map.keySet()){
				if(map.get(mapKey) == null || map.get(mapKey).size() == 0){
					keysList.add(mapKey);
				}
			}
			for(Integer mapKey : keysList){
				map.remove(mapKey);
			}
			List<Wiki> wiki = WikiBusiness.getWikiInfo(sb.toString());
			for(Integer mapKey : map.keySet()){
				String code = "";
				List<ProgramTrack> list = map.get(mapKey);
				// The sort must come first. isShowGroup marks each track whose channel_code
				// differs from the previous track's, so only adjacent tracks of one channel form a
				// group.
				Collections.sort(list, new ProgramComparator());
				for(ProgramTrack t : list){
					if(!code.equals(t.channel_code)){
						Wiki temWiki = new Wiki();
						temWiki.id = t.wiki_id;
						// The lookup uses a Wiki holding only the id, so a match depends on
						// Wiki.equals. With no match, wikiInfo stays unset but the group header is
						// still shown.
						int indexOf = wiki.indexOf(temWiki);
						
						t.isShowGroup = true;
						if(indexOf !=-1){
							t.wikiInfo = wiki.get(indexOf).content;
						}
					}
					code = t.channel_code;
				}
			}
		}
		
		return map;
	}
	
	public static void getProgramList(final BaseActivity activity,final String userId,final ResultCallback<HashMap<Integer,ArrayList<ProgramTrack>>> onComplete){
		if (activity.mActive){
		new LoadingTask<Void, Void, HashMap<Integer,ArrayList<ProgramTrack>>>(activity,"正在获取数据列表......"){
			@Override
			protected HashMap<Integer,ArrayList<ProgramTrack>> doInBackground(Void... params) {
				return getMyProgramData(activity,userId);
			}
			@Override
			protected void onCancelled() {
				activity.mActive = true;
			}
			@Override
			protected void onPreExecute() {
				// Clearing mActive blocks a second getProgramList until this task finishes or is
				// cancelled.
				activity.mActive = false;
			}
			@Override
			protected void onPostExecute(HashMap<Integer,ArrayList<ProgramTrack>> result) {
				activity.mActive = true;
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
		}.execute();	
		}
	}
	
	/**
	 * program list<br>
	 * be bas on server data
	 * 
	 * @param user_id
	 * @param list
	 */
	public static void getProgramIndex(String user_id,List<Program> list){
		// No request is made for an empty user id or an empty list.
		if(StringUtils.isEmpty(user_id) || (list ==null || list.size() ==0)){
			return;
		}
		Object[] keys = {"user_id","cover_height","cover_width"};
		Object[] values = {user_id,DeviceHelper.coverHeight,DeviceHelper.coverWidth};
		String reqString = ApiClient.postForm(TRACK_INDEX, keys, values);
		try {
			JSONArray jsonArray = new JSONArray(reqString);
			for(int i = 0; i < jsonArray.length() ;i++){
				JSONObject aobj = jsonArray.getJSONObject(i);
				// getString throws when "wiki_id" or "id" is missing. The catch then ends the
				// whole loop, and entries already applied stay marked.
				String wiki_id = aobj.getString("wiki_id");
				String track_id = aobj.getString("id");
				// Only the first Program whose wiki id matches is flagged for each reply entry.
				for(Program pro : list){
					if(pro.wiki != null && wiki_id.equals(pro.wiki.id)){
						pro.wiki.isTrack = true;
						pro.wiki.track_id = track_id;
						break;
					}
				}
			}
		} catch (Exception e) {LogUtil.error(e);
		}finally{
		}
	}
	
	/**
	 * program list<br>
	 * be bas on server data
	 * 
	 * @param user_id
	 * @param map
	 */
	public static void getProgramIndex(String user_id,Map<String, List<Program>> map){
		if(StringUtils.isEmpty(user_id)){
			return;
		}
		// Tracks are matched against "current" first and checked against "next" only when no
		// current program matched. Nothing is done when both are empty.
		List<Program> current = map.get("current");
		List<Program> next = map.get("next");
		if((current ==null || current.size() ==0) && (next ==null || next.size() ==0)){
			return;
		}
		Object[] keys = {"user_id","cover_height","cover_width"};
		Object[] values = {user_id,DeviceHelper.coverHeight,DeviceHelper.coverWidth};
		String reqString = ApiClient.postForm(TRACK_INDEX, keys, values);
		try {
			JSONArray jsonArray = new JSONArray(reqString);
			for(int i = 0; i < jsonArray.length() ;i++){
				JSONObject aobj = jsonArray.getJSONObject(i);
				String wiki_id = aobj.getString("wiki_id");
				String track_id = aobj.getString("id");
				boolean isCheck = true;
				for(Program pro : current){
					
					if(pro.wiki != null && wiki_id.equals(pro.wiki.id)){
						pro.wiki.isTrack = true;
						pro.wiki.track_id = track_id;
						isCheck = false;
						break;
					}
				}
				
				// A match in current sets isCheck to false, so the same track is never also
				// applied to next.
				if(isCheck && next != null && next.size() >= 0){
					for(Program pro : next){
						if(pro.wiki != null && wiki_id.equals(pro.wiki.id)){
							pro.wiki.isTrack = true;
							pro.wiki.track_id = track_id;
							break;
						}
					}
					
				}
				
				
			}
		}catch (Exception e) {
			LogUtil.error(e);
		}finally{
		}
	}
	
	/**
	 * Fills only the channel name, with no play status, day bucket or wiki text. Returns null when
	 * the reply is not a JSON array. A failure partway through returns the entries mapped so far.
	 */
	public static ArrayList<ProgramTrack> getProgramIndex(String user_id){
		Object[] keys = {"user_id","cover_height","cover_width"};
		Object[] values = {user_id,DeviceHelper.coverHeight,DeviceHelper.coverWidth};
		String reqString = ApiClient.postForm(TRACK_INDEX, keys, values);
		ArrayList<ProgramTrack> progList = null;
		try {
			JSONArray jsonArray = new JSONArray(reqString);
			progList  = new ArrayList<ProgramTrack>();
			for(int i = 0; i < jsonArray.length() ;i++){
				JSONObject aobj = jsonArray.getJSONObject(i);
				JsonMapper<ProgramTrack> mapper = new JsonMapper<ProgramTrack>();
				ProgramTrack p = mapper.fromJson(aobj, ProgramTrack.class);
				Channel channel = ChannelBusiness.getChannelByCode(p.channel_code);
				if (channel != null) {
					p.channel_name = channel.shortName;
					if (StringUtils.isEmpty(p.channel_name)) {
						p.channel_name = channel.name;
					}
				}
				progList.add(p);
			}
		}catch (Exception e) {
			LogUtil.error(e);
		}finally{
		}
		
		return progList;
	}
	
	public static void getProgramIndex(final BaseActivity activity,final String user_id,final ResultCallback<ArrayList<ProgramTrack>> onComplete){
		if (activity.mActive){
		new LoadingTask<Void, Void, ArrayList<ProgramTrack>>(activity,"正在获取数据列表......"){
			@Override
			protected ArrayList<ProgramTrack> doInBackground(Void... params) {
				return getProgramIndex(user_id);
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
			protected void onPostExecute(ArrayList<ProgramTrack> result) {
				super.onPostExecute(result);
				// mActive is restored after the task finishes and also on cancellation, but only
				// onPostExecute calls onComplete.
				activity.mActive = true;
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
		}.execute();	
		}
	}
	
	/**
	 * Expects the reply as a JSON array and returns its first element as a string, or "" on any
	 * failure.
	 */
	public static String delTrack(BaseActivity activity,String user_id,String track_id){
		Object[] keys = {"user_id","track_id"};
		Object[] vals = {user_id,track_id};
		String postForm = ApiClient.postForm(TRACK_DEL, keys, vals);
		String remsg = "";
		try {
			JSONArray array = new JSONArray(postForm);
			remsg = array.getString(0);
		} catch (Exception e) {LogUtil.error(e);
		}finally{
		}
		
		return remsg;
	}
	
	public static void delTrack(final BaseActivity activity,final String user_id,final String track_id,final ResultCallback<String> onComplete){
		if (activity.mActive){
		new LoadingTask<Void, Void, String>(activity,"正在获取数据列表......"){
			@Override
			protected String doInBackground(Void... params) {
				return delTrack(activity, user_id, track_id);
			}
			@Override
			protected void onCancelled() {
				activity.mActive = true;
			}
			@Override
			protected void onPreExecute() {
				// Guarded like the other callback forms: no delete starts while mActive is false.
				activity.mActive = false;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				activity.mActive = true;
				if(onComplete != null){
					onComplete.onResult(result);
				}
			}
		}.execute();	
		}
	}
}
