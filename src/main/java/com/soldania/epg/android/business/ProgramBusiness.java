/*
 * Fetches TV program lists for a tag from a remote API and from a local ORMLite table, fills
 * derived display fields, and returns them either directly or through LoadingTask callbacks.
 * getTagData(String) posts to the live endpoint and turns each JSON entry into a Program with its
 * Wiki, channel short name, optional ChannelTv ids and local channel number. getTagNextData does
 * the same for upcoming programs read from a "datas" array, capped by a limit of 5.
 * getTagDataAndNextAndAdert pairs the two lists and pads an empty one with a blank Program. The
 * async overloads run these fetches in doInBackground and pass the result to the callback in
 * onPostExecute.
 */
package com.soldania.epg.android.business;

import android.app.Activity;

import com.j256.ormlite.dao.Dao;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.logging.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramBusiness {

	public static final String CHANNEL_CODE = "channel_code";

	public static final String WIKI_COVER_HEIGHT = "wiki_cover_height";

	public static final String TAG = "tag";

	public static final String WIKI_FIELDS = "wiki_fields";

	public static final String WIKI_COVER_WIDTH = "wiki_cover_width";
	
	public static final String LIMIT = "limit";

	public static final String CHANNEL_LOGO_HEIGHT = "channel_logo_height";

	public static final String CHANNEL_LOGO_WIDTH = "channel_logo_width";

	private static final String TAG_ADVANCE_NOTICE_PROGRAM = "tag/advance_notice_program";// 提前通知的节目

	private static final String CHANNEL_LIVE = "channel/live";

	private static final String PROGRAM_SUBJECT = "program_subject/list";// 栏目列表

	/**
	 * The DAO comes back untyped from the shared DatabaseHelper and is cast unchecked to the
	 * Program/Long form.
	 */
	public static Dao<Program, Long> getDao() {
		return (Dao<Program, Long>) DatabaseHelper.getInstance().obtainDao(
				Program.class);
	}

	/**
	 * Reads every stored Program whose channelId column equals the argument and recomputes
	 * progress from its start and end times. Any failure returns null, not an empty list.
	 */
	public static List<Program> getDateByType(long channelId) {
		List<Program> list = null;
		try {
			list = getDao().queryForEq("channelId", channelId);
			for (Program program : list) {
				program.progress = DateUtil.progressPercent(program.start_time,
						program.end_time);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			list = null;
		}
		return list;
	}

	public static void getProgramsubject() {
	}

	/**
	 * Failures are logged and swallowed, so the caller cannot tell whether a row was removed.
	 */
	public static void delById(long programId) {
		try {
			getDao().deleteById(programId);
		} catch (Exception e) {
			LogUtil.error(e);
		}
	}

	/**
	 * 获取正在直播的节目数据
	 */
	public static List<Program> getTagData(String tag) {
		List<Program> list = null;
		// 请求的字段
		Object[] keys = { TAG, CHANNEL_LOGO_WIDTH, CHANNEL_LOGO_HEIGHT, WIKI_COVER_WIDTH, WIKI_COVER_HEIGHT, CHANNEL_CODE, WIKI_FIELDS };
		String codes = ChannelBusiness.getChannelCodes();
		// Values pair with keys by position, so both arrays must keep the same order. For example,
		// index 5 sends the channel codes under CHANNEL_CODE, and index 6 sends "content" under
		// WIKI_FIELDS.
		Object[] values = new Object[] { tag, DeviceHelper.channelLogoWidth,
				DeviceHelper.channelLogoHeight, DeviceHelper.wikiCoverWidth,
				DeviceHelper.wikiCoverHeight, codes, "content" };
		try {
			String jsonString = ApiClient.postForm(CHANNEL_LIVE, keys, values);

			// The live response must be a top-level JSON array. Anything else throws, and the
			// method returns an empty list.
			JSONArray jsonArray = new JSONArray(jsonString);
			list = new ArrayList<Program>();
			JsonMapper<Program> programMapper = new JsonMapper<Program>();
			JsonMapper<Wiki> wikiMapper = new JsonMapper<Wiki>();
			JSONObject jsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Program program = programMapper.fromJson(jsonObject,
						Program.class, Channel.class, null);
				// Every entry from the live endpoint is marked "playing".
				program.play_status = "playing";
				// getJSONObject throws if an entry lacks "wiki" or "channel". That aborts the
				// whole loop, and the catch below discards the programs parsed so far.
				JSONObject wikiJson = jsonObject.getJSONObject("wiki");
				Wiki wiki = wikiMapper.fromJson(wikiJson, Wiki.class);
				program.wiki = wiki;
				program.startDate = DateUtil.formatTime(program.start_time);
				program.endDate = DateUtil.formatTime(program.end_time);
				// The id is the channel code followed directly by the start time, with no
				// separator. For example, code "ab" and start time "1200" give "ab1200".
				program.id = String.valueOf(program.channel.code) + program.start_time;
				program.progress = DateUtil.progressPercent(program.start_time,
						program.end_time);
				JSONObject channelJson = jsonObject.getJSONObject("channel");
				program.channel.shortName = channelJson
						.getString("short_name");
				// ctv stays null when the channel has no live_config. With live_config but neither
				// "sohu" nor "topway", ctv is an empty ChannelTv.
				ChannelTv tv = null;
				if (channelJson.has("live_config")
						&& !channelJson.isNull("live_config")) {
					tv = new ChannelTv();
					JSONObject config = channelJson
							.getJSONObject("live_config");
					if (config.has("sohu")
							&& !config.isNull("sohu")) {
						JSONObject sohu = config.getJSONObject("sohu");
						tv.sohuId = sohu.getString("tvid");
					}
					if (config.has("topway")
							&& !config.isNull("topway")) {
						JSONObject topway = config.getJSONObject("topway");
						tv.topwayId = topway.getString("programid");
					}
				}
				// The channel number comes from the locally known channels. It is left as mapped
				// when the code has no local match.
				Channel channel = ChannelBusiness.getChannelByCode(program.channel.code);
				if (channel != null) {
					program.channel.channelNum = channel.channelNum;
				}
				program.channel.ctv = tv;
				
				list.add(program);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			// On failure this returns an empty list, never null, which the size() checks in
			// getTagDataAndNextAndAdert rely on.
			list = new ArrayList<Program>();
		}
		
		return list;
	}

	/**
	 * 获取预告节目数据
	 */
	public static List<Program> getTagNextData(String api, String tag) {
		// Unlike the live fetch, the endpoint path is passed in, and LIMIT asks for at most 5
		// entries.
		List<Program> list = null;
		// 请求的字段
		Object[] keys = { TAG, CHANNEL_LOGO_WIDTH, CHANNEL_LOGO_HEIGHT, WIKI_COVER_WIDTH, WIKI_COVER_HEIGHT, CHANNEL_CODE, WIKI_FIELDS,LIMIT };
		String codes = ChannelBusiness.getChannelCodes();
		Object[] values = new Object[] { tag, DeviceHelper.channelLogoWidth,
				DeviceHelper.channelLogoHeight, DeviceHelper.wikiCoverWidth,
				DeviceHelper.wikiCoverHeight, codes, "content",5 };
		try {
			String jsonString = ApiClient.postForm(api, keys, values);

			// This response is an object, and its entries sit under "datas".
			JSONObject json = new JSONObject(jsonString);
			JSONArray jsonArray = json.getJSONArray("datas");
			list = new ArrayList<Program>();
			JsonMapper<Program> programMapper = new JsonMapper<Program>();
			JsonMapper<Wiki> wikiMapper = new JsonMapper<Wiki>();
			JSONObject jsonObject = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Program program = programMapper.fromJson(jsonObject,
						Program.class, Channel.class, null);
				// Every entry from this endpoint is marked "unplay".
				program.play_status = "unplay";
				Channel channel = ChannelBusiness.getChannelByCode(program.channel.code);
				if (channel != null) {
					program.channel.channelNum = channel.channelNum;
				}
				JSONObject wikiJson = jsonObject.getJSONObject("wiki");
				Wiki wiki = wikiMapper.fromJson(wikiJson, Wiki.class, null,
						null);
				program.wiki = wiki;
				program.startDate = DateUtil.formatTime(program.start_time);
				program.endDate = DateUtil.formatTime(program.end_time);
				program.progress = DateUtil.progressPercent(program.start_time,
						program.end_time);
				// This uses the same id formula as the live parser, so entries for the same
				// channel and start time get equal ids in both lists. Unlike the live parser,
				// short_name is not copied here.
				program.id = String.valueOf(program.channel.code) + program.start_time;
				JSONObject channelJson = jsonObject.getJSONObject("channel");
				ChannelTv tv = null;
				if (channelJson.has("live_config")
						&& !channelJson.isNull("live_config")) {
					tv = new ChannelTv();
					JSONObject config = channelJson
							.getJSONObject("live_config");
					if (config.has("sohu")
							&& !config.isNull("sohu")) {
						JSONObject sohu = config.getJSONObject("sohu");
						tv.sohuId = sohu.getString("tvid");
					}
					if (config.has("topway")
							&& !config.isNull("topway")) {
						JSONObject topway = config
								.getJSONObject("topway");
						tv.topwayId = topway
								.getString("programid");
					}
				}
				program.channel.ctv = tv;
				list.add(program);
			}
		} catch (Exception e) {
			LogUtil.error(e);
			list = new ArrayList<Program>();
		}
		
		return list;
	}

	/**
	 * Fetches live programs and then refreshes their wikis in one WikiBusiness.getWikiInfo call,
	 * keyed by the comma-joined wiki ids.
	 */
	public static void getTagData(Activity activity, String tag,
			final ResultCallback<List<Program>> onComplete) {
		final String tag_ = tag;
		new LoadingTask<Void, Void, List<Program>>() {
			@Override
			protected List<Program> doInBackground(Void... params) {
				List<Program> list = null;
				try {
					list = ProgramBusiness.getTagData(tag_);
					StringBuffer buffer = new StringBuffer();
					for (Program program : list) {
						buffer.append(program.wiki.id).append(",");
					}
					// Each live program's wiki id is joined into one comma list, and the trailing
					// comma is dropped. With no live programs the buffer stays empty.
					if (buffer.length() > 0) {
						buffer.deleteCharAt(buffer.length() - 1);
					}
					List<Wiki> wikis = WikiBusiness.getWikiInfo(buffer
							.toString());
					for (Program program : list) {
						// Matching uses indexOf, so it depends on Wiki equality. A program whose
						// wiki is not found keeps the partial wiki from the live response.
						int index = wikis.indexOf(program.wiki);
						if (index != -1) {
							program.wiki = wikis.get(index);
						}
					}
				} catch (Exception e) {
					LogUtil.error(e);
					// Any failure, including a null wiki on a program, delivers null to the
					// callback, unlike the empty list from the synchronous fetch.
					list = null;
				}
				return list;
			}
			@Override
			protected void onPostExecute(List<Program> result) {
				if (onComplete != null) {
					onComplete.onResult(result);
				}
			}
		}.execute();
	}

	/**
	 * page is not passed to the fetch. It is only echoed back under "page", with the program list
	 * under "date".
	 */
	public static void getTagData(Activity activity, String tag, final int page,
			final ResultCallback<HashMap<String, Object>> onComplete) {
		final String tag_ = tag;
		new LoadingTask<Void, Void, HashMap<String, Object>>() {
			@Override
			protected HashMap<String, Object> doInBackground(Void... params) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				List<Program> list = null;
				try {
					list = ProgramBusiness.getTagData(tag_);
				} catch (Exception e) {
					LogUtil.error(e);
					// getTagData(String) already catches its own errors, so this branch only
					// covers exceptions escaping that method.
					list = new ArrayList<Program>();
				}
				map.put("date", list);
				return map;
			}

			@Override
			protected void onPostExecute(HashMap<String, Object> result) {
				if (onComplete != null) {
					onComplete.onResult(result);
				}
			}
		}.execute();
	}

	public static void getTagDataAndNextAndAdert(String tag,
			final ResultCallback<List<List<Program>>> onComplete) {
		final String tag_ = tag;
		new LoadingTask<Void, Void, List<List<Program>>>() {
			@Override
			protected void onPreExecute() {
				
			}
			@Override
			protected void onCancelled() {
			}
			@Override
			protected List<List<Program>> doInBackground(Void... params) {
				// The result is never null. Index 0 holds live programs and index 1 upcoming ones,
				// though a failure can leave fewer than two entries.
				return ProgramBusiness.getTagDataAndNextAndAdert(tag_);
			}
			@Override
			protected void onPostExecute(List<List<Program>> result) {
				if (onComplete != null) {
					onComplete.onResult(result);
				}
			}
		}.execute();
	}

	/**
	 * The map always has "page". "date" is absent only if the combined fetch throws, and that
	 * catch does not log.
	 */
	public static void getTagDataAndNext(final String tag, final int page,
			final ResultCallback<HashMap<String, Object>> onComplete) {
		new LoadingTask<Void, Void, HashMap<String, Object>>() {
			@Override
			protected HashMap<String, Object> doInBackground(Void... params) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				try {
					List<List<Program>> list = ProgramBusiness.getTagDataAndNextAndAdert(tag);
					map.put("date", list);
				} catch (Exception e) {
					// 出错时不放入数据
				}
				return map;
			}

			@Override
			protected void onPostExecute(HashMap<String, Object> result) {
				if (onComplete != null) {
					onComplete.onResult(result);
				}
			}
		}.execute();
	}

	/**
	 * Builds [live, upcoming], where upcoming comes from the advance-notice endpoint. An empty
	 * list is padded with one blank Program. For example, no live programs and three upcoming
	 * gives [[blank], [p1, p2, p3]].
	 */
	public static List<List<Program>> getTagDataAndNextAndAdert(String tag) {

		List<List<Program>> list = new ArrayList<List<Program>>();
		try {
			List<Program> nodes = getTagData(tag);
			// getTagData(String) returns an empty list rather than null on failure, so this check
			// also adds the blank placeholder after a failed fetch.
			if (nodes.size() == 0) {
				Program dummyProgram = new Program();
				nodes.add(dummyProgram);
			}
			list.add(nodes);

			List<Program> upcoming = getTagNextData(TAG_ADVANCE_NOTICE_PROGRAM, tag);
			// getTagNextData likewise never returns null, so a failed upcoming fetch also yields a
			// single blank entry.
			if (upcoming.size() == 0) {
				Program dummyProgram = new Program();
				upcoming.add(dummyProgram);
			}
			list.add(upcoming);
			
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return list;
	}
}
