/*
 * Talks to the EPG server through ApiClient and turns its JSON replies into entity objects:
 * programs, channels, wikis, places, device brands and models, operators and version info. Most
 * calls post a form whose keys and values arrays are matched by position. The synchronous fetchers
 * run on the caller's thread. The void overloads wrap them in this package's task classes, and
 * most of those overloads start a task only while the activity's mActive flag is true. Most list
 * fetchers return an empty list rather than throwing when the request or parsing fails.
 */
package com.soldania.epg.android.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.City;
import com.soldania.epg.android.entity.DeviceBrand;
import com.soldania.epg.android.entity.Operator;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.Province;
import com.soldania.epg.android.entity.RemoteModel;
import com.soldania.epg.android.entity.VersionInfo;
import com.soldania.epg.android.entity.Wiki;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.DateUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.NetworkUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据的业务类，需要与服务器端同步所有业务数据
 *  依赖com.soldania.epg.android.api.ApiClient 类获取服务器api端提供的数据
 * */
public class NetworkDataBusiness {

	/**
	 * Expects a JSON array whose first element is the date text. When the reply is not such an
	 * array, the current time from DateUtil.nowText is returned instead.
	 */
	public static String getServerDate() {
		String res = ApiClient.get("user/getdate");
		String date = null;
		try {
			JSONArray array = new JSONArray(res);
			date = array.getString(0);
		} catch (JSONException e) {
			LogUtil.error(e);
			date = DateUtil.nowText();
		}
		return date;
	}

	/**
	 * Parses a JSON array of programs into Program entities; each item carries a channel object
	 * and a wiki object. channel_code limits results to the codes from
	 * ChannelBusiness.getChannelCodes. A missing required field throws, and the catch replaces the
	 * whole result with an empty list, so one malformed item empties the list.
	 */
	public static List<Program> getTagData(BaseActivity ctx, String path,
			String tag) {
		String response;
		Object[] keys = { "tag", "channel_logo_width", "channel_logo_height",
				"wiki_cover_width", "wiki_cover_height", "channel_code",
				"wiki_fields" };
		String channelCode = ChannelBusiness.getChannelCodes();
		Object[] values = { tag, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight,
				DeviceHelper.wikiCoverWidth, DeviceHelper.wikiCoverHeight, channelCode,
				"content" };
		List<Program> list = null;
		JSONObject jsonObject = null;
		JSONObject scJsonObject = null;
		JSONObject wJsonObject = null;
		JSONObject configJsonObject = null;
		Program program;
		Channel channel;
		Wiki wiki;

		try {

			response = ApiClient.postForm(path, keys, values);
			// The reply must be a bare JSON array here, unlike getTagNextData, which reads the
			// datas array of an object.
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Program>();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				program = new Program();
				program.start_time = jsonObject.getString("start_time");
				program.end_time = jsonObject.getString("end_time");
				program.name = jsonObject.getString("name");
				scJsonObject = jsonObject.getJSONObject("channel");
				channel = new Channel();
				channel.name = scJsonObject.getString("name");// 频道名
				channel.logo = scJsonObject.getString("logo");
				channel.code = scJsonObject.getString("code");// 频道code唯一标识
				if (scJsonObject.has("short_name")
						&& !scJsonObject.isNull("short_name")) {
					channel.shortName = scJsonObject.getString("short_name");
				}
				program.channel = channel;
				wJsonObject = jsonObject.getJSONObject("wiki");
				wiki = new Wiki();
				wiki.id = wJsonObject.getString("id");
				wiki.title = wJsonObject.getString("title");
				wiki.cover = wJsonObject.getString("cover");
				wiki.content = wJsonObject.getString("content");
				program.wiki = wiki;
				String startDate = ProgramTimeUtil
						.extractTime(program.start_time);
				String endDate = ProgramTimeUtil.extractTime(program.end_time);
				program.startDate = startDate;
				program.endDate = endDate;
				// The id is the channel code followed directly by the start time text, with no
				// separator.
				program.id = channel.code + program.start_time;
				// Progress comes from ProgramTimeUtil using the start and end times just set on
				// the program.
				program.progress = ProgramTimeUtil.computeProgressPercent(program);
				// live_config and each of its sohu and topway entries are optional. When present,
				// they supply the tvid and programid values stored as sohuId and topway.
				if (scJsonObject.has("live_config")
						&& !scJsonObject.isNull("live_config")) {
					configJsonObject = scJsonObject.getJSONObject("live_config");
					if (configJsonObject.has("sohu")
							&& !configJsonObject.isNull("sohu")) {
						program.sohuId = configJsonObject.getJSONObject("sohu")
								.getString("tvid");
					}
					if (configJsonObject.has("topway")
							&& !configJsonObject.isNull("topway")) {
						program.topway = configJsonObject.getJSONObject(
								"topway").getString("programid");
					}
				}
				list.add(program);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Program>();
		}
		return list;
	}

	/**
	 * Parses the same way as getTagData, but reads the items from the reply object's datas array
	 * and skips the live_config ids. The limit field caps the request at 5 results.
	 */
	public static List<Program> getTagNextData(BaseActivity ctx, String path,
			String tag) {
		String response;
		Object[] keys = { "tag", "channel_logo_width", "channel_logo_height",
				"wiki_cover_width", "wiki_cover_height", "channel_code",
				"wiki_fields", "limit" };
		String channelCode = ChannelBusiness.getChannelCodes();
		Object[] values = { tag, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight,
				DeviceHelper.wikiCoverWidth, DeviceHelper.wikiCoverHeight, channelCode,
				"content", 5 };
		List<Program> list = null;
		JSONObject jsonObject = null;
		JSONObject scJsonObject = null;
		JSONObject wJsonObject = null;
		Program program;
		Channel channel;
		Wiki wiki;

		try {

			response = ApiClient.postForm(path, keys, values);
			JSONObject json = new JSONObject(response);
			JSONArray list_array = json.getJSONArray("datas");
			list = new ArrayList<Program>();
			for (int i = 0; i < list_array.length(); i++) {
				jsonObject = list_array.getJSONObject(i);
				scJsonObject = jsonObject.getJSONObject("channel");

				program = new Program();
				program.start_time = jsonObject.getString("start_time");
				program.end_time = jsonObject.getString("end_time");
				program.name = jsonObject.getString("name");

				channel = new Channel();
				channel.name = scJsonObject.getString("name");// 频道名
				channel.logo = scJsonObject.getString("logo");
				channel.code = scJsonObject.getString("code");// 频道code唯一标识
				if (scJsonObject.has("short_name")
						&& !scJsonObject.isNull("short_name")) {
					channel.shortName = scJsonObject.getString("short_name");
				}
				program.channel = channel;

				wJsonObject = jsonObject.getJSONObject("wiki");
				wiki = new Wiki();
				wiki.id = wJsonObject.getString("id");
				wiki.title = wJsonObject.getString("title");
				wiki.cover = wJsonObject.getString("cover");
				wiki.content = wJsonObject.getString("content");
				program.wiki = wiki;
				String startDate = ProgramTimeUtil
						.extractTime(program.start_time);
				String endDate = ProgramTimeUtil.extractTime(program.end_time);
				program.startDate = startDate;
				program.endDate = endDate;
				program.id = channel.code + program.start_time;
				program.progress = ProgramTimeUtil
						.computeProgressPercent(program);
				list.add(program);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Program>();
		}
		return list;
	}

	/**
	 * 首页 获取管理员设定的频道信息
	 */
	public static List<Channel> getChannelForType(BaseActivity ctx,
			String path, String type) {
		// The local channel list is read before the try block, so a failure there propagates to
		// the caller instead of yielding an empty list.
		String response;
		Object[] keys = { "type", "channel_logo_width", "channel_logo_height" };
		Object[] values = { type, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight };
		List<Channel> local_channels = ChannelBusiness
				.getAllByRemoteHomeId(ctx.getApp().getCurrentRemoteHome()
						.getId());
		List<Channel> list = null;
		JSONObject jsonObject = null;
		Channel channel;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Channel>();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				channel = new Channel();
				channel.name = jsonObject.getString("name");
				// short_name is required here, unlike in the program parsers; a reply item without
				// it throws and empties the whole list.
				channel.shortName = jsonObject.getString("short_name");
				channel.code = jsonObject.getString("code");
				channel.logo = jsonObject.getString("logo_url");
				channel.channelType = jsonObject.getString("type");
				// contains relies on Channel.equals, so isLocal marks the server channels already
				// stored for the current remote home.
				if(local_channels.contains(channel)){
				    channel.isLocal = true;
				}else{
				    channel.isLocal = false;
				}
				list.add(channel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Channel>();
		}
		return list;
	}

	/**
	 * 首页 获取城市定制频道信息
	 */
	public static List<Channel> getChannelForCity(BaseActivity ctx,
			String path, String type, String province, String city) {
		// Works like getChannelForType, with province and city added to the form; the
		// local-channel lookup likewise sits outside the try.
		String response;
		Object[] keys = { "type", "channel_logo_width", "channel_logo_height",
				"province", "city" };
		Object[] values = { type, DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight,
				province, city };
		List<Channel> local_channels = ChannelBusiness
				.getAllByRemoteHomeId(ctx.getApp().getCurrentRemoteHome()
						.getId());
		List<Channel> list = null;
		JSONObject jsonObject = null;
		Channel channel;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Channel>();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				channel = new Channel();
				channel.name = jsonObject.getString("name");
				channel.code = jsonObject.getString("code");
				channel.logo = jsonObject.getString("logo_url");
				channel.channelType = jsonObject.getString("type");
				channel.shortName = jsonObject.getString("short_name");
				if(local_channels.contains(channel)){
				    channel.isLocal = true;
				}else{
				    channel.isLocal = false;
				}
				list.add(channel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Channel>();
		}
		return list;
	}

	/**
	 * 获取频道数据
	 */
	public static List<Channel> getChannelData(BaseActivity ctx, String path,
			String channel_codes) {
		// Requests channels by code with two programs each (program_num 2). For a channel with
		// live_program, the list gets the live program first. When next_programs is present, a
		// second entry holding only the next program's name follows. Channels without live_program
		// get no programs.
		String response;
		Object[] keys = { "channel_code", "type", "program_num",
				"channel_logo_width", "channel_logo_height" };
		Object[] values = { channel_codes, "channel_code", 2,
				DeviceHelper.channelLogoWidth, DeviceHelper.channelLogoHeight };
		List<Channel> list = null;
		JSONObject jsonObject = null;
		JSONObject configJsonObject = null;
		Channel channel;
		Program program;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Channel>();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				channel = new Channel();
				channel.name = jsonObject.getString("name");
				channel.code = jsonObject.getString("code");
				channel.logo = jsonObject.getString("logo_url");
				if (jsonObject.has("short_name")
						&& !jsonObject.isNull("short_name")) {
					channel.shortName = jsonObject.getString("short_name");
				}
				if (jsonObject.has("live_program")) {
					program = new Program();
					JSONObject pObject = jsonObject
							.getJSONObject("live_program");
					program.name = pObject.getString("name");
					program.start_time = pObject.getString("start_time");
					program.end_time = pObject.getString("end_time");
					channel.programs.add(program);

					Wiki wiki = new Wiki();
					wiki.id = pObject.getString("wiki_id");
					wiki.cover = pObject.getString("wiki_cover");
					wiki.title = pObject.getString("wiki_title");
					program.wiki = wiki;
					String startDate = ProgramTimeUtil
							.extractTime(program.start_time);
					String endDate = ProgramTimeUtil
							.extractTime(program.end_time);
					program.startDate = startDate;
					program.endDate = endDate;
					program.progress = ProgramTimeUtil
							.computeProgressPercent(program);

					if (jsonObject.has("next_programs")) {
						Program nextProgram = new Program();
						try {
							JSONArray jTemp = jsonObject
									.getJSONArray("next_programs");
							JSONObject jOb = jTemp.getJSONObject(0);
							nextProgram.name = jOb.getString("name");
						} catch (Exception e) {
							nextProgram.name = "暂无数据";
						}
						channel.programs.add(nextProgram);
					}

					// live_config is read only when a live program exists, and its ids go on the
					// live program, not the next one.
					if (jsonObject.has("live_config")
							&& !jsonObject.isNull("live_config")) {
						configJsonObject = jsonObject
								.getJSONObject("live_config");
						if (configJsonObject.has("sohu")
								&& !configJsonObject.isNull("sohu")) {
							program.sohuId = configJsonObject.getJSONObject(
									"sohu").getString("tvid");
						}
						if (configJsonObject.has("topway")
								&& !configJsonObject.isNull("topway")) {
							program.topway = configJsonObject.getJSONObject(
									"topway").getString("programid");
						}
					}
				}
				list.add(channel);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Channel>();
		}
		return list;
	}

	/**
	 * 获取一周的数据
	 */
	public static List<Program> getWeekData(BaseActivity ctx, String path,
			String channelCode, int week, Channel channel) {
		// Loads one channel's schedule for the given week value. It then replaces each basic wiki
		// with the full one, fetched in a single batch call to WikiBusiness.getWikiInfo.
		String response;
		Object[] keys = { "channel_code", "week", "wiki_cover_width",
				"wiki_cover_height" };
		Object[] values = { channelCode, week, DeviceHelper.wikiCoverWidth,
				DeviceHelper.wikiCoverHeight };
		List<Program> list = null;
		JSONObject jsonObject = null;
		Program program;
		Wiki wiki;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Program>();
			StringBuffer wikiIds = new StringBuffer();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				program = new Program();
				program.start_time = jsonObject.getString("start_time");
				program.end_time = jsonObject.getString("end_time");
				program.name = jsonObject.getString("name");

				String startDate = ProgramTimeUtil
						.extractTime(program.start_time);
				String endDate = ProgramTimeUtil.extractTime(program.end_time);
				program.startDate = startDate;
				program.endDate = endDate;

				// A progress that cannot be computed is set to 0 rather than discarding the
				// program.
				try {
					program.progress = ProgramTimeUtil.computeProgress(
							program.start_time, program.end_time);
				} catch (Exception e) {
					e.printStackTrace();
					program.progress = 0;
				}
				program.play_status = jsonObject.getString("play_status");

				// 按当前时间重新判定播放状态
				Date start = DateUtil.parseDateTime(program.start_time);
				Date end = DateUtil.parseDateTime(program.end_time);
				long nowTime = System.currentTimeMillis();
				// The play status from the server is replaced by one computed from the device
				// clock. Both bounds are inclusive for "playing", and DeviceHelper.guideSelection is
				// set to the index of the last playing item found.
				if (nowTime >= start.getTime() && nowTime <= end.getTime()) {
					program.play_status = "playing";
					DeviceHelper.guideSelection = i;
				} else if (nowTime > end.getTime()) {
					program.play_status = "played";
				} else if (nowTime < start.getTime()) {
					program.play_status = "unplay";
				}

				wiki = new Wiki();
				wiki.id = jsonObject.getString("wiki_id");
				// Ids are joined with a trailing comma, so ids 12 and 34 build "12,34,", which is
				// trimmed below to "12,34".
				wikiIds.append(wiki.id).append(",");
				wiki.title = jsonObject.getString("wiki_title");
				wiki.cover = jsonObject.getString("wiki_cover");
				program.wiki = wiki;
				program.channel = channel;
				// channel is the caller's argument and must be non-null; otherwise reading its
				// code throws and the catch returns an empty list.
				program.id = program.channel.code+program.start_time;
				list.add(program);
			}
			// With an empty reply the buffer is empty, so deleteCharAt(-1) throws and the method
			// returns an empty list through the catch.
			wikiIds.deleteCharAt(wikiIds.length() - 1);
			List<Wiki> wikis = WikiBusiness.getWikiInfo(wikiIds.toString());
			for (Program tempProgram : list) {
				// indexOf uses Wiki.equals. Programs whose wiki is absent from the batch reply
				// keep the basic id, title and cover parsed above.
				int idx = wikis.indexOf(tempProgram.wiki);
				if (idx != -1) {
					tempProgram.wiki = wikis.get(idx);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Program>();
		}
		return list;
	}

	/**
	 * 获取城市信息
	 */
	public static List<City> getCityData(BaseActivity ctx, String path,
			String ppcode) {
		// Cities are requested by province id. Every field is required, and any failure gives an
		// empty list.
		String response;
		Object[] keys = { "province_id" };
		Object[] values = { ppcode };
		List<City> list = null;
		JSONObject jsonObject = null;
		City city;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray tArray = new JSONArray(response);
			list = new ArrayList<City>();
			for (int i = 0; i < tArray.length(); i++) {
				jsonObject = tArray.getJSONObject(i);
				city = new City();
				city.id = jsonObject.getString("id");
				city.name = jsonObject.getString("name");
				city.parent_id = jsonObject.getString("parent_id");
				list.add(city);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<City>();
		}
		return list;
	}

	/**
	 * 提交反馈
	 */
	public static boolean feedback(Context ctx, String content) {
		// The version stays empty when the package lookup fails, so the feedback is still sent,
		// just without a version.
		String versionName = "";
		Object[] keys = { "type", "os", "app", "mobile", "message" };
		PackageManager manager = ctx.getPackageManager();
		PackageInfo info;
		String response;
		try {
			info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Object[] values = { "app", "Android," + Build.VERSION.RELEASE,
				versionName, Build.MODEL, content };
		response = ApiClient.postForm("feedback/index", keys, values);
		boolean flag = false;
		JSONObject json;
		try {
			json = new JSONObject(response);
			// Comparing the text form accepts both a JSON boolean true and the string "true"; a
			// missing status throws and yields false.
			if ("true".equals(json.get("status").toString())) {
				flag = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Fills a VersionInfo from the authenticated app/android reply. It returns null when the reply
	 * is not a JSON object. It returns a partly filled object when a later field is missing, since
	 * info is created before the fields are read.
	 */
	public static VersionInfo getNewApkInfo(Context ctx) {
		VersionInfo info = null;
		String path = "app/android";
		String res = ApiClient.getWithAuth(ctx, path);
		try {
			JSONObject jObject = new JSONObject(res);
			info = new VersionInfo();
			info.downloadUrl = jObject.getString("url");
			info.version_code = jObject.getString("version_code");
			info.version_name = jObject.getString("version_name");
			info.description = jObject.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 获取人名项目名相关的排期数据
	 */
	public static List<Program> getWikiData(BaseActivity ctx, String path,
			String wikiId) {
		// Lists the scheduled airings of one wiki, limited to the codes from
		// ChannelBusiness.getChannelCodes. Each program gets its channel's local number and a
		// start time in milliseconds.
		String response;
		String channelCode = ChannelBusiness.getChannelCodes();
		Object[] keys = { "wiki_id", "channel_logo_width",
				"channel_logo_height", "channel_code" };
		Object[] values = { wikiId, DeviceHelper.channelLogoWidth,
				DeviceHelper.channelLogoHeight, channelCode };
		List<Program> list = null;
		JSONObject jsonObject = null;
		Program program;

		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray array = new JSONArray(response);
			list = new ArrayList<Program>();
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.getJSONObject(i);
				program = new Program();
				program.start_time = jsonObject.getString("start_time");
				program.end_time = jsonObject.getString("end_time");
				program.date = jsonObject.getString("date");
				program.name = jsonObject.getString("name");
				program.play_status = jsonObject.getString("play_status");
				JSONObject j_channel = jsonObject.getJSONObject("channel");
				Channel channel = new Channel();
				channel.name = j_channel.getString("name");
				channel.logo = j_channel.getString("logo_url");
				channel.code = j_channel.getString("code");
				// channelNum is copied only when the channel is stored locally; otherwise it keeps
				// the Channel default.
				Channel resultChannel = ChannelBusiness
						.getChannelByCode(channel.code);
				if (resultChannel != null) {
					channel.channelNum = resultChannel.channelNum;
				}
				program.channel = channel;
				Wiki wiki = new Wiki();
				wiki.id = wikiId;
				program.wiki = wiki;
				
				program.id = program.channel.code+program.start_time;

				program.startMilis = ProgramTimeUtil
						.parseTimeMillis(program.start_time);
				list.add(program);
			}
			// Hides every item whose date equals the previous item's, so only the first of each
			// run keeps its date showing. For example, dates A, A, B mark only item 1 as hidden.
			// Only consecutive items are compared, so the result depends on the reply order.
			for (int i = 1; i < list.size(); i++) {
				if (list.get(i).date.equals(list.get(i - 1).date)) {
					list.get(i).isVisible = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Program>();
		}
		return list;
	}

	/**
	 * Uses an authenticated GET with no form fields, so the province list depends on path alone.
	 */
	public static List<Province> getProvinceData(BaseActivity ctx, String path) {
		String response;
		List<Province> list = null;
		JSONObject jsonObject = null;
		Province province;
		try {
			response = ApiClient.getWithAuth(ctx, path);
			JSONArray tArray = new JSONArray(response);
			list = new ArrayList<Province>();
			for (int i = 0; i < tArray.length(); i++) {
				jsonObject = tArray.getJSONObject(i);
				province = new Province();
				province.id = jsonObject.getString("id");
				province.name = jsonObject.getString("name");
				province.parent_id = jsonObject.getString("parent_id");
				list.add(province);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = new ArrayList<Province>();
		}
		return list;
	}

	/**
	 * Unlike the list parsers above, the list is created before the try. A failure midway
	 * therefore returns the brands parsed so far instead of an empty list.
	 */
	public static List<DeviceBrand> getDeviceBrand(BaseActivity ctx,
			String path, String type) {
		String response;
		Object[] keys = { "type" };
		Object[] values = { type };
		List<DeviceBrand> list = new ArrayList<DeviceBrand>();
		JSONObject jsonObject = null;
		DeviceBrand deviceBrand;
		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray tArray = new JSONArray(response);
			for (int i = 0; i < tArray.length(); i++) {
				jsonObject = tArray.getJSONObject(i);
				deviceBrand = new DeviceBrand();
				deviceBrand.id = jsonObject.getString("id");
				deviceBrand.name = jsonObject.getString("name");
				list.add(deviceBrand);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Models are filtered by type and brand id. As in getDeviceBrand, a failure returns the models
	 * parsed before it.
	 */
	public static List<RemoteModel> getDeviceModel(BaseActivity ctx,
			String path, String type, String brand_id) {
		String response;
		Object[] keys = { "type", "brand_id" };
		Object[] values = { type, brand_id };
		List<RemoteModel> list = new ArrayList<RemoteModel>();
		JSONObject jsonObject = null;
		RemoteModel deviceModel;
		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray tArray = new JSONArray(response);
			for (int i = 0; i < tArray.length(); i++) {
				jsonObject = tArray.getJSONObject(i);
				deviceModel = new RemoteModel();
				deviceModel.id = jsonObject.getString("id");
				deviceModel.name = jsonObject.getString("name");
				list.add(deviceModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Fetches the operators for one area name. As in getDeviceBrand, partial results survive a
	 * failure.
	 */
	public static List<Operator> getOperator(BaseActivity ctx, String path,
			String area_name) {
		String response;
		Object[] keys = { "area_name" };
		Object[] values = { area_name };
		List<Operator> list = new ArrayList<Operator>();
		JSONObject jsonObject = null;
		Operator deviceModel;
		try {
			response = ApiClient.postForm(path, keys, values);
			JSONArray tArray = new JSONArray(response);
			for (int i = 0; i < tArray.length(); i++) {
				jsonObject = tArray.getJSONObject(i);
				deviceModel = new Operator();
				deviceModel.id = jsonObject.getString("id");
				deviceModel.name = jsonObject.getString("name");
				list.add(deviceModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 各种各样的任务操作
	public static void getData(final BaseActivity ctx, final String path,
			final int type, final Object[] values,
			ResultCallback<List<?>> onComplete) {
		// Starts a ListDataTask only while mActive is true; otherwise the request is dropped and
		// onComplete is never called.
		if (ctx.mActive) {
			new ListDataTask(ctx, "正在获取数据列表......", ctx, type,
					path, values, onComplete).execute();
		}
	}

	/**
	 * values[0] becomes the tag, and page is returned alongside the list in the result map.
	 */
	public static void getTagData(final BaseActivity ctx, final String path,
			final int flag, final Object[] values, final int page,
			ResultCallback<HashMap<String, Object>> onComplete) {
		if (ctx.mActive) {
			new TagDataTask(ctx, "正在获取数据列表......", ctx, page,
					path, values, onComplete).execute();
		}
	}

	/**
	 * Starts a detail task without checking mActive, so it can run alongside the other tasks.
	 */
	public static void getProgramDetail(final String path,
			final String wikiId, final int typeId, final Program program,
			ResultCallback<Program> onComplete) {
		new ProgramDetailTask(program, path, wikiId, typeId, onComplete)
				.execute();
	}

	/**
	 * Requests one wiki's detail with a fixed column list and cover sizes written as
	 * "width,height". A typeId of 0 sends the first key set. Any other value is also sent as
	 * content_size, placed between column and cover_size in keys2 and values2, which must stay
	 * aligned.
	 */
	public static Program getProgramDetail(final Program program,
			final String path, final String wikiId, final int typeId) {
		Program temp = new Program();
		String response;
		String wikiSize = DeviceHelper.wikiCoverWidth + "," + DeviceHelper.wikiCoverHeight;
		Object[] keys = { "id", "column", "cover_size", "horizontal_cover_size" };
		String column = "htmlCache,release,runtime,episodes,director,writer,starring,country,model";

		Object[] values = {
				wikiId,
				column,
				wikiSize,
				(DeviceHelper.horizontalCoverWidth + "," + DeviceHelper.horizontalCoverHeight) };

		Object[] keys2 = { "id", "column", "content_size", "cover_size","horizontal_cover_size" };

		Object[] values2 = {
				wikiId,
				column,
				typeId,wikiSize,
				(DeviceHelper.horizontalCoverWidth + "," + DeviceHelper.horizontalCoverHeight)
				};

		JSONObject jsonObject = null;

		Wiki wiki;
		try {
			if (typeId == 0) {
				response = ApiClient.postForm(path, keys, values);
			} else {
				response = ApiClient.postForm(path, keys2, values2);
			}

			JSONArray array = new JSONArray(response);
			// Only the first element of the reply array is read; an empty array throws and the
			// method returns null.
			jsonObject = array.getJSONObject(0);
			temp.content = jsonObject.getString("htmlCache");

			// Indents each paragraph by adding eight &nbsp; entities after every literal "<p>".
			// For example, "<p>Hi</p>" becomes "<p>", then eight &nbsp;, then "Hi</p>". Tags with
			// attributes, such as "<p class=x>", are not matched.
			temp.content = temp.content.replaceAll("<p>",
					"<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

			/**** 处理 tags 到  temp.tags***/
			temp.tags = getArrayString(jsonObject, "tags");
			temp.director = getArrayString(jsonObject, "director");
			temp.starring = getArrayString(jsonObject, "starring");
			temp.writer = getArrayString(jsonObject, "writer");

			/***** 国家  country *****/
			temp.country = jsonObject.getString("country");
			temp.release = jsonObject.getString("release");
			temp.episodes = jsonObject.getString("episodes");
			temp.runtime = jsonObject.getString("runtime");
			// Copies the caller's play status, so program must be non-null; a null program throws
			// and the method returns null.
			temp.play_status = program.play_status;

			JsonMapper<Wiki> jsonMapper = new JsonMapper<Wiki>();
			// JsonMapper builds the wiki from the same reply object that supplied the detail
			// fields.
			wiki = jsonMapper.fromJson(jsonObject, Wiki.class);
			temp.wiki = wiki;
			temp.model = (jsonObject.getString("model"));
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, callers get null, not a partly filled program.
			temp = null;
		}
		return temp;
	}

	/**
	 * Returns "" when the key is missing or null, when its text is empty, or when the text does
	 * not parse as a JSON array. Otherwise StringUtils.joinJsonArray joins the elements. Failures
	 * are logged, not thrown.
	 */
	private static String getArrayString(final JSONObject jsonObject,
			final String key) {
		String temp = "";
		if (!jsonObject.isNull(key)) {
			try {
				String jsonData = jsonObject.getString(key);
				if (StringUtils.isNotEmpty(jsonData)) {
					JSONArray array = new JSONArray(jsonData);
					temp = StringUtils.joinJsonArray(array);
				}
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
		return temp;
	}

	/**
	 * 个人中心提交申请资料
	 */
	public static String getApply(BaseActivity ctx, String username,
			String mobile, String area, String hasTV, String hasBox,
			String hasOperators) {
		// Sends the form fields plus a device id under android_id, and posts the area parameter as
		// address. The result is the server's status text, or "false" when the request fails or
		// the reply lacks status.
		String response;
		Object[] keys = { "username", "mobile", "address", "tv", "box",
				"operator", "android_id" };

		Object[] values = { username, mobile, area, hasTV, hasBox,
				hasOperators, NetworkUtils.getDeviceId() };

		JSONObject jsonObject = null;

		String status = "false";
		try {
			response = ApiClient.postForm("apply/index", keys, values);
			jsonObject = new JSONObject(response);
			status = jsonObject.getString("status");
		} catch (Exception e) {
			e.printStackTrace();
			status = "false";
		}
		return status;
	}

	// 提交申请资料到服务器
	public static void getApply(BaseActivity ctx, String username,
			String mobile, String area, String hasTV, String hasBox,
			String hasOperators, ResultCallback<String> onComplete) {
		// Runs getApply through an ApplyTask only while mActive is true; a request made while it
		// is false is dropped without calling onComplete.
		if (ctx.mActive) {
			new ApplyTask(ctx, "正在获取数据列表......", ctx,
					username, mobile, area, hasTV, hasBox, hasOperators,
					onComplete).execute();
		}
	}

	// 下面两个操作是获取遥控器模型的编码数据
	public static String getRemote(BaseActivity ctx, String id) {
		// Returns the raw reply text for the given model id without parsing it; if postForm
		// throws, the empty string is returned.
		String response = "";
		Object[] keys = { "id" };

		Object[] values = { id };

		try {
			response = ApiClient.postForm("box_model/getremote?", keys, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * The path argument is handed to RemoteTask as the model id and ends up in the id form field.
	 */
	public static void getRemote(final BaseActivity ctx, final String path,
			ResultCallback<String> onComplete) {
		if (ctx.mActive) {
			new RemoteTask(ctx, "正在获取数据列表......", ctx, path,
					onComplete).execute();
		}
	}

	/**
	 * values must hold the channel code, the week and the Channel, in that order, for
	 * WeekDataTask; page is echoed back in the result map.
	 */
	public static void getWeekData(final BaseActivity ctx, final String path,
			final int flag, final Object[] values, final int page,
			ResultCallback<HashMap<String, Object>> onComplete) {
		if (ctx.mActive) {
			new WeekDataTask(ctx, "正在获取数据列表......", ctx, page,
					path, values, onComplete).execute();
		}
	}

	/**
	 * operator_id
	 */
	public static ArrayList<RemoteModel> getBoxModels(Context ctx,
			String operator_id) {
		// Stays null if the request or the array parse fails; a failure while reading items
		// returns the items read so far instead. Each item requires id, name and brand.
		ArrayList<RemoteModel> mls = null;
		String response;
		Object[] keys = { "operator_id" };

		Object[] values = { operator_id };

		JSONArray jObjects = null;
		try {
			response = ApiClient.postForm(
					"box_model/get_by_operator", keys, values);
			jObjects = new JSONArray(response);

			mls = new ArrayList<RemoteModel>();
			JSONObject jsonObject = null;
			for (int i = 0; i < jObjects.length(); i++) {
				jsonObject = jObjects.getJSONObject(i);

				RemoteModel mL = new RemoteModel();
				mL.id = jsonObject.getString("id");
				mL.name = jsonObject.getString("name");
				mL.brand = jsonObject.getString("brand");

				mls.add(mL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mls;
	}

	/**
	 * Posts with no parameters and keeps each entry of the reply's datas array whole, as JSON text
	 * in model_remote. id, name and brand are set to empty strings. Returns null when the request
	 * or parse fails before the list exists.
	 */
	public static ArrayList<RemoteModel> getBoxRemotes(Context ctx) {

		String response = null;
		JSONObject jsonResponse = null;
		JSONArray jObjects = null;
		ArrayList<RemoteModel> mls = null;
		try {
			response = ApiClient.postNoParams("box_remote");
			jsonResponse = new JSONObject(response);
			jObjects = jsonResponse.getJSONArray("datas");

			mls = new ArrayList<RemoteModel>();
			JSONObject jsonObject = null;
			int i = 0;
			for (i = 0; i < jObjects.length(); i++) {
				jsonObject = jObjects.getJSONObject(i);

				RemoteModel mL = new RemoteModel();
				mL.model_remote = jsonObject.toString();
				mL.id = "";
				mL.name = "";
				mL.brand = "";
				mls.add(mL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mls;
	}

	/**
	 * Both async box loaders pass "." as the task message and, like the others, start only while
	 * mActive is true.
	 */
	public static void getBoxModels(final BaseActivity ctx,
			final String operator_id,
			ResultCallback<ArrayList<RemoteModel>> onComplete) {
		if (ctx.mActive) {
			new BoxModelsTask(ctx, ".", ctx, operator_id, onComplete).execute();
		}
	}

	/**
	 * Same gating as getBoxModels; if loading fails, a null result reaches the callback.
	 */
	public static void getBoxRemotes(final BaseActivity ctx,
			ResultCallback<ArrayList<RemoteModel>> onComplete) {
		if (ctx.mActive) {
			new BoxRemotesTask(ctx, ".", ctx, onComplete).execute();
		}
	}
}
