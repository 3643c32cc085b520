/*
 * Keeps the local Channel table in step with the EPG server and answers channel lookups, all
 * through one ORMLite DAO taken from the DatabaseHelper singleton. Rows are grouped by
 * remoteHomeId, and most lookups read that id from EpgApplication's current remote home rather
 * than from a parameter. Every DAO method logs exceptions and returns a default value instead of
 * throwing, and it clears the DAO object cache in finally. The sync path runs saveTomblie first,
 * which rewrites the current home's channels from the operator list, and then getChannelData,
 * which fetches details for the stored codes and replaces programs, aliases and live config in one
 * transaction. The asynchronous variants wrap these steps in a LoadingTask and pass the Boolean
 * result to a ResultCallback.
 */
package com.soldania.epg.android.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.activity.BaseActivity;
import com.soldania.epg.android.api.ApiClient;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelAlias;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.task.LoadingTask;
import com.soldania.epg.android.task.ResultCallback;
import com.soldania.epg.android.util.DeviceHelper;
import com.soldania.epg.android.util.ProgramTimeUtil;
import com.soldania.epg.android.util2.JsonMapper;
import com.soldania.epg.android.util2.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelBusiness {

	/**
	 * Casts the helper's untyped DAO to a Channel DAO keyed by Long. Each method fetches it anew
	 * and clears its object cache afterwards, so no Channel instances stay cached between calls.
	 */
	public static Dao<Channel, Long> getDao() {
		return (Dao<Channel, Long>) DatabaseHelper.getInstance().obtainDao(
				Channel.class);
	}

	/**
	 * Gets the database from the same helper singleton the DAOs come from. The sync methods wrap
	 * it in an AndroidDatabaseConnection to control transactions.
	 */
	public static SQLiteDatabase getSQLiteDatabase() {
		return DatabaseHelper.getInstance().getReadableDatabase();
	}

	/**
	 * Counts by loading every matching row and taking the list size. It returns 0 both when the
	 * home has no channels and when the query fails.
	 */
	public static int getChannelNum(String remoteHomeId) {
		Dao<Channel, Long> dao = null;
		int num = 0;
		try {
			dao = getDao();
			List<Channel> list = dao.queryForEq("remoteHomeId", remoteHomeId);
			if (list != null && list.size() > 0) {
				num = list.size();
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return num;
	}

	/**
	 * Returns null, not an empty list, when StringUtils.isEmpty accepts the id or the query
	 * throws, so callers must check for null.
	 */
	public static List<Channel> getAllByRemoteHomeId(String remoteHomeId) {
		List<Channel> list = null;
		Dao<Channel, Long> dao = null;
		try {
			if (StringUtils.isEmpty(remoteHomeId))
				return list;
			dao = getDao();
			QueryBuilder<Channel, Long> queryBuilder = dao.queryBuilder();
			Where<Channel, Long> where = queryBuilder.where();
			where.eq("remoteHomeId", remoteHomeId);
			PreparedQuery<Channel> preparedQuery = queryBuilder.prepare();
			list = dao.query(preparedQuery);
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return list;
	}

	/**
	 * Converts the id to its decimal text, e.g. 42 becomes "42", and reuses the string lookup.
	 */
	public static List<Channel> getAllByRemoteHomeId(long remoteHomeId) {
		return getAllByRemoteHomeId(String.valueOf(remoteHomeId));
	}

	/**
	 * Matches the code only within the current remote home. It never returns null: when nothing
	 * matches or the query fails, the caller gets a new, unsaved Channel. The sync methods rely on
	 * this to fill in fields and upsert without a null check.
	 */
	public static Channel getChannelByCode(String code) {
		Channel channel = new Channel();
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();

			QueryBuilder<Channel, Long> queryBuilder = dao.queryBuilder();
			Where<Channel, Long> where = queryBuilder.where();
			where.eq("code", code).and()
					.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
			PreparedQuery<Channel> preparedQuery = queryBuilder.prepare();
			List<Channel> list = dao.query(preparedQuery);
			if (list != null && list.size() > 0) {
				channel = list.get(0);
			}

		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return channel;
	}

	/**
	 * Unlike getChannelByCode, this returns null when no channel in the current home has the
	 * number. If several match, the first row the query returns wins.
	 */
	public static Channel getChannelByProgrameNum(String channelNum) {
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();

			QueryBuilder<Channel, Long> queryBuilder = dao.queryBuilder();
			Where<Channel, Long> where = queryBuilder.where();
			where.eq("channelNum", channelNum).and()
					.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
			PreparedQuery<Channel> preparedQuery = queryBuilder.prepare();
			List<Channel> list = dao.query(preparedQuery);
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
	 * Updates the row by the channel's primary key, so the object must come from the database.
	 * Failures are only logged.
	 */
	public static void update(Channel channel) {
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			dao.update(channel);
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
	}

	/**
	 * Returns true only if deleteById removed at least one row. It returns false for an unknown id
	 * or an error.
	 */
	public static boolean delChannel(long channelId) {
		boolean state = false;
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			int num = dao.deleteById(channelId);
			if (num > 0)
				state = true;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return state;
	}

	/**
	 * Deletes only the rows with this code in the current home, so the same code under other homes
	 * stays. The builder is cleared in finally.
	 */
	public static boolean delChannel(String code) {
		boolean state = false;
		Dao<Channel, Long> dao = null;
		DeleteBuilder<Channel, Long> deleteBuilder = null;
		try {
			dao = getDao();
			deleteBuilder = dao.deleteBuilder();

			deleteBuilder.where().eq("code", code).and()
					.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());

			int num = dao.delete(deleteBuilder.prepare());
			if (num > 0)
				state = true;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
			if (deleteBuilder != null)
				deleteBuilder.clear();
		}
		return state;
	}

	/**
	 * Returns true when create reports an inserted row. A constraint failure is logged and gives
	 * false.
	 */
	public static boolean saveChannel(Channel channel) {
		boolean state = false;
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			int num = dao.create(channel);
			if (num > 0)
				state = true;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return state;
	}

	/**
	 * Writes six columns to every row that has this code in the current home: name, shortName,
	 * logo, channelNum, channelType and isMyChannel. The id and remoteHomeId are not touched, and
	 * the channel object needs no primary key.
	 */
	public static void updateByCode(Channel channel) {
		UpdateBuilder<Channel, Long> updateBuilder = null;
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();

			updateBuilder = dao.updateBuilder();
			// SelectArg binds each value as a statement argument, so the text is not spliced into
			// the SQL.
			updateBuilder.updateColumnValue("name", new SelectArg(channel.name));
			updateBuilder.updateColumnValue("shortName", new SelectArg(channel.shortName));
			updateBuilder.updateColumnValue("logo", new SelectArg(channel.logo));
			updateBuilder.updateColumnValue("channelNum", new SelectArg(channel.channelNum));
			updateBuilder.updateColumnValue("channelType", new SelectArg(channel.channelType));
			updateBuilder.updateColumnValue("isMyChannel", new SelectArg(channel.isMyChannel));
			updateBuilder.where().eq("code", channel.code).and()
					.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
			updateBuilder.update();
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
			if (updateBuilder != null)
				updateBuilder.clear();
		}

	}

	/**
	 * 获取服务器频道列表数据
	 */
	public static void saveTomblie(final String operatorId,
			String remoteHomeId, final Context context,
			final ResultCallback<Boolean> callback) {
		try {
			// Runs the same fetch-and-rewrite as the synchronous saveTomblie in a LoadingTask. The
			// callback gets its Boolean after the background work ends.
			new LoadingTask<Void, Void, Boolean>(context, "正在获取数据列表......") {

				@Override
				protected Boolean doInBackground(Void... params) {
					// Parameter names and values are paired by position: the operator id goes to
					// "id", and the device logo size goes to the two logo fields.
					String[] names = { "id", "channel_logo_width",
							"channel_logo_height" };
					Object[] values = { operatorId, DeviceHelper.logoWidth,
							DeviceHelper.logoHeight };
					List<Channel> channelList = new ArrayList<Channel>();
					try {

						String data = ApiClient.postForm(
								"operator/getoperatorchannel", names, values);
						// Each element wraps an inner "channel" object. The number comes from the
						// outer element's "channel_num"; code, name, logo and type come from the
						// inner object.
						JSONArray operatorChannels = new JSONArray(data);
						for (int i = 0; i < operatorChannels.length(); i++) {
							// 大频道
							JSONObject operatorChannel = operatorChannels
									.getJSONObject(i);

							// 小频道
							JSONObject channel = operatorChannel
									.getJSONObject("channel");

							// 获取原频道数据
							String code = channel.getString("code");
							// Starts from the stored row so fields not set here carry over, such
							// as shortName and isMyChannel. An unknown code yields a blank
							// Channel.
							Channel oldChannel = getChannelByCode(code);

							// 设置数据
							oldChannel.channelNum = operatorChannel
									.getString("channel_num");
							oldChannel.code = channel.getString("code");
							oldChannel.name = channel.getString("name");
							oldChannel.logo = channel.getString("logo");
							oldChannel.channelType = channel.getString("type");

							channelList.add(oldChannel);

						}
						// The second argument opens the connection read-write so the deletes and
						// inserts below can go through it.
						AndroidDatabaseConnection dbConnection = new AndroidDatabaseConnection(
								getSQLiteDatabase(), true);
						Dao<Channel, Long> channelDao = ChannelBusiness
								.getDao();
						String remoteHomeId = EpgApplication.getInstance().getRemoteHome().getId();
						// Clears every channel of the current home before the rewrite, so a
						// channel missing from the new list is gone afterwards. For example, if
						// the home had A, B and C and the server returns A and B, then only A and
						// B remain.
						DeleteBuilder<Channel, Long> deleteBuilder = channelDao
								.deleteBuilder();
						deleteBuilder.where()
								.eq("remoteHomeId", remoteHomeId);
						channelDao.delete(deleteBuilder.prepare());
						dbConnection.setAutoCommit(false);
						try {
							// 增加频道
							for (Channel item : channelList) {
								// Every saved row is tagged with the home id read once above, so
								// the delete and the inserts refer to the same home.
								item.remoteHomeId = remoteHomeId;
								channelDao.createOrUpdate(item);
							}
							dbConnection.commit(null);
						} finally {
							// A failed write ends the transaction without saving it.
							if (!dbConnection.isAutoCommit()) {
								dbConnection.rollback(null);
							}
						}

						// The task's result becomes the detail sync's result. Any JSON or database
						// error before this point makes the task return false.
						return ChannelBusiness.getChannelData(context,
								"channel/list");
					} catch (JSONException e) {
						LogUtil.error(e);
					} catch (Exception e) {
						LogUtil.error(e);
					}

					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					// A null callback is allowed, and the result is then dropped.
					if (callback != null) {
						callback.onResult(result);
					}
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				// Cancellation does nothing here and does not call the callback.
				@Override
				protected void onCancelled() {
				}

			}.execute();
		} catch (Exception e) {
			LogUtil.error(e);
		}

	}

	/**
	 * 获取服务器频道列表数据
	 */
	public static boolean saveTomblie(String operatorId, Context context) {
		// Synchronous form of the task body above, returning the result directly. It deletes and
		// rewrites the current home's channels, then refreshes details through getChannelData.
		String[] names = { "id", "channel_logo_width", "channel_logo_height" };
		Object[] values = { operatorId, DeviceHelper.logoWidth,
				DeviceHelper.logoHeight };
		List<Channel> channelList = new ArrayList<Channel>();
		try {

			String data = ApiClient.postForm("operator/getoperatorchannel",
					names, values);
			JSONArray operatorChannels = new JSONArray(data);
			for (int i = 0; i < operatorChannels.length(); i++) {
				// 大频道
				JSONObject operatorChannel = operatorChannels.getJSONObject(i);

				// 小频道
				JSONObject channel = operatorChannel.getJSONObject("channel");

				// 获取原频道数据
				String code = channel.getString("code");
				// As in the task version, a code with no stored row produces a blank Channel that
				// the loop still fills and saves.
				Channel oldChannel = getChannelByCode(code);

				// 设置数据
				oldChannel.channelNum = operatorChannel.getString("channel_num");
				oldChannel.code = channel.getString("code");
				oldChannel.name = channel.getString("name");
				oldChannel.logo = channel.getString("logo");
				oldChannel.channelType = channel.getString("type");

				channelList.add(oldChannel);

			}
			// The connection is created before the delete, and the inserts after it run with
			// auto-commit switched off.
			AndroidDatabaseConnection dbConnection = new AndroidDatabaseConnection(
					getSQLiteDatabase(), true);
			Dao<Channel, Long> channelDao = ChannelBusiness.getDao();
			// Read once so the delete and every inserted row use the same home id.
			String remoteHomeId = EpgApplication.getInstance().getRemoteHome().getId();
			DeleteBuilder<Channel, Long> deleteBuilder = channelDao
					.deleteBuilder();
			deleteBuilder.where().eq("remoteHomeId", remoteHomeId);
			channelDao.delete(deleteBuilder.prepare());
			dbConnection.setAutoCommit(false);
			try {
				// 增加频道
				for (Channel item : channelList) {
					item.remoteHomeId = remoteHomeId;
					channelDao.createOrUpdate(item);
				}
				dbConnection.commit(null);
			} finally {
				// A failed write ends the transaction without saving it.
				if (!dbConnection.isAutoCommit()) {
					dbConnection.rollback(null);
				}
			}

			// The returned value is whatever the detail sync reports.
			return ChannelBusiness.getChannelData(context,
					"channel/list");
		} catch (JSONException e) {
			LogUtil.error(e);
		} catch (Exception e) {
			LogUtil.error(e);
		}

		return false;
	}

	/**
	 * Refreshes details for the stored codes in a LoadingTask and passes the Boolean from
	 * getChannelData to the callback.
	 */
	public static void getChannelDataAsy(final Context context,
			final ResultCallback<Boolean> callback) {

		try {
			new LoadingTask<Void, Void, Boolean>(context, "正在获取数据列表......") {

				@Override
				protected Boolean doInBackground(Void... params) {

					// Uses the two-argument overload, which writes to the database, not the
					// grouping overload.
					return ChannelBusiness.getChannelData(context,
							"channel/list");

				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (callback != null) {
						callback.onResult(result);
					}
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				protected void onCancelled() {
				}

			}.execute();
		} catch (Exception e) {
			LogUtil.error(e);
		}

	}

	/**
	 * Fetches channels for the given codes and groups them by type without writing anything. The
	 * outer list always holds five lists in this order: cctv, tv, hd, digital, other. On any
	 * failure it is empty instead.
	 */
	public static List<List<Channel>> getChannelData(Context context,
			String Url, String code) {

		String[] names = { "channel_code", "type", "program_num",
				"channel_logo_width", "channel_logo_height" };
		Object[] values = { code, "channel_code", 3, DeviceHelper.logoWidth,
				DeviceHelper.logoHeight };
		List<Channel> cctvChannels = null;
		List<Channel> tvChannels = null;
		List<Channel> hdChannels = null;
		List<Channel> digitalChannels = null;
		List<Channel> otherChannels = null;
		List<List<Channel>> listall = new ArrayList<List<Channel>>();
		try {
			cctvChannels = new ArrayList<Channel>();
			tvChannels = new ArrayList<Channel>();
			hdChannels = new ArrayList<Channel>();
			digitalChannels = new ArrayList<Channel>();
			otherChannels = new ArrayList<Channel>();
			// Same request shape as the detail sync, but the codes come from the caller instead of
			// the local table.
			String data = ApiClient.postForm(Url, names, values);
			JSONArray channels = new JSONArray(data);
			// The raw JsonMapper returns Object, hence the cast to Program below.
			JsonMapper mapper = new JsonMapper<>();
			Channel channel;
			for (int i = 0; i < channels.length(); i++) {
				// 小频道
				JSONObject jsonObject = channels.getJSONObject(i);

				channel = new Channel();

				// 获取原频道数据
				channel.code = jsonObject.getString("code");

				// The server entry carries no channel number, so it is copied from the stored row
				// in the current home.
				Channel localchannel = getChannelByCode(channel.code);
				if (localchannel != null) {
					channel.channelNum = localchannel.channelNum;
				}

				channel.name = jsonObject.getString("name");

				channel.channelType = jsonObject.getString("type");
				// Logo comes from "logo_url" here, not from "logo" as in the operator list.
				channel.logo = jsonObject.getString("logo_url");
				if (jsonObject.has("short_name")
						&& !jsonObject.isNull("short_name")) {
					channel.shortName = jsonObject.getString("short_name");
				}

				Program program;
				// Programs and live config are read only when "live_program" is present. A channel
				// without it gets no programs and no ctv.
				if (jsonObject.has("live_program")) {
					program = (Program) mapper.fromJson(
							jsonObject.getJSONObject("live_program"),
							Program.class, null, null);
					// Progress is computed only for the live program from its start and end times.
					// Upcoming programs keep their default progress.
					program.progress = ProgramTimeUtil.computeProgress(
							program.start_time, program.end_time);
					channel.programs.add(program);
					if (jsonObject.has("next_programs")
							&& !jsonObject.isNull("next_programs")) {
						// A bad entry in next_programs is only logged. Entries parsed before it
						// stay, and the channel is still grouped.
						try {
							JSONArray next_programs = jsonObject
									.getJSONArray("next_programs");
							for (int j = 0; j < next_programs.length(); j++) {
								JSONObject old = next_programs.getJSONObject(j);
								program = new Program();
								program.name = old.getString("name");
								program.start_time = old
										.getString("start_time");
								program.end_time = old.getString("end_time");
								channel.programs.add(program);
							}

						} catch (Exception e) {
							LogUtil.error(e);
						}

					}

					if (jsonObject.has("live_config")
							&& !jsonObject.isNull("live_config")) {
						// Only sohu and topway ids are read here. The database sync also reads
						// pptv.
						ChannelTv ctv = new ChannelTv();
						ctv.channelCode = channel.code;
						JSONObject live_config = jsonObject
								.getJSONObject("live_config");
						if (live_config.has("sohu")
								&& !live_config.isNull("sohu")) {
							JSONObject sohu = live_config.getJSONObject("sohu");
							ctv.sohuId = sohu.getString("tvid");
						}

						if (live_config.has("topway")
								&& !live_config.isNull("topway")) {
							JSONObject topway = live_config
									.getJSONObject("topway");
							ctv.topwayId = topway.getString("programid");
						}

						channel.ctv = ctv;
					}

				}

				// Routes by exact type text. For example, "hd" lands in the third list, while
				// "radio" or a null type lands in the fifth.
				if ("cctv".equals(channel.channelType)) {
					cctvChannels.add(channel);
				} else if ("tv".equals(channel.channelType)) {
					tvChannels.add(channel);
				} else if ("hd".equals(channel.channelType)) {
					hdChannels.add(channel);
				} else if ("digital".equals(channel.channelType)) {
					digitalChannels.add(channel);
				} else {
					otherChannels.add(channel);
				}

			}

			// The order of these adds fixes each group's index for callers.
			listall.add(cctvChannels);
			listall.add(tvChannels);
			listall.add(hdChannels);
			listall.add(digitalChannels);
			listall.add(otherChannels);

		} catch (Exception e) {
			LogUtil.error(e);
			return new ArrayList<List<Channel>>();
		} finally {
			// Runs on both the success path and the error path.
			System.gc();
		}
		return listall;
	}

	/**
	 * Fetches details for every stored code of the current home. It then replaces programs,
	 * aliases and live config and upserts the channels. It returns true only after a successful
	 * commit.
	 */
	public static boolean getChannelData(Context context, String Url) {

		String[] names = { "channel_code", "type", "program_num",
				"channel_logo_width", "channel_logo_height" };
		// getChannelCodes returns an empty string on failure or when the home has no channels, and
		// that string is still sent.
		Object[] values = { getChannelCodes(), "channel_code", 3,
				DeviceHelper.logoWidth, DeviceHelper.logoHeight };

		List<Channel> channeles = new ArrayList<Channel>();
		List<Program> myPrograms = new ArrayList<Program>();
		List<ChannelTv> ctvs = new ArrayList<ChannelTv>();
		List<ChannelAlias> channelAlias = new ArrayList<ChannelAlias>();
		try {

			String data = ApiClient.postForm(Url, names, values);
			JSONArray channels = new JSONArray(data);
			Channel channel;
			JsonMapper mapper = new JsonMapper<>();
			for (int i = 0; i < channels.length(); i++) {
				// 小频道
				JSONObject jsonObject = channels.getJSONObject(i);

				// Starts from the stored row, so code, number and type are kept. Only name, logo
				// and, if present, shortName are overwritten.
				channel = getChannelByCode(jsonObject.getString("code"));
				channel.name = jsonObject.getString("name");
				channel.logo = jsonObject.getString("logo_url");
				if (jsonObject.has("short_name")
						&& !jsonObject.isNull("short_name")) {
					channel.shortName = jsonObject.getString("short_name");
				}
				channeles.add(channel);

				// The channel's own name is always saved as its first alias, followed by each
				// "alias" entry. For example, a name X with aliases ["Y","Z"] gives three rows.
				ChannelAlias alias = new ChannelAlias();
				alias.ailiaName = channel.name;
				alias.channelCode = channel.code;
				channelAlias.add(alias);
				// org.json's isNull is also true when the key is absent, so a missing "alias" is
				// skipped.
				if (!jsonObject.isNull("alias")) {
					JSONArray alias_array = jsonObject.getJSONArray("alias");
					for (int j = 0; j < alias_array.length(); j++) {
						alias = new ChannelAlias();
						String ailasName = alias_array.getString(j);
						alias.ailiaName = ailasName;
						alias.channelCode = channel.code;
						channelAlias.add(alias);
					}
				}
				Program program;
				if (jsonObject.has("live_program")) {
					program = (Program) mapper.fromJson(
							jsonObject.getJSONObject("live_program"),
							Program.class, null, null);
					// Programs are linked by the stored row's _id, not by code.
					program.channelId = channel._id;
					program.progress = ProgramTimeUtil.computeProgress(
							program.start_time, program.end_time);
					myPrograms.add(program);
					if (jsonObject.has("next_programs")
							&& !jsonObject.isNull("next_programs")) {
						try {
							JSONArray next_programs = jsonObject
									.getJSONArray("next_programs");
							for (int j = 0; j < next_programs.length(); j++) {
								JSONObject old = next_programs.getJSONObject(j);
								program = new Program();
								program.name = old.getString("name");
								program.start_time = old
										.getString("start_time");
								program.end_time = old.getString("end_time");
								program.channelId = channel._id;
								myPrograms.add(program);
							}

						} catch (Exception e) {
							LogUtil.error(e);
						}

					}

					// A ChannelTv is collected only when both live_program and live_config are
					// present.
					ChannelTv ctv;
					if (jsonObject.has("live_config")
							&& !jsonObject.isNull("live_config")) {
						ctv = new ChannelTv();
						ctv.channelCode = channel.code;

						JSONObject live_config = jsonObject
								.getJSONObject("live_config");
						if (live_config.has("sohu")
								&& !live_config.isNull("sohu")) {
							JSONObject sohu = live_config.getJSONObject("sohu");
							ctv.sohuId = sohu.getString("tvid");
						}

						if (live_config.has("topway")
								&& !live_config.isNull("topway")) {
							JSONObject topway = live_config
									.getJSONObject("topway");
							ctv.topwayId = topway.getString("programid");
						}

						// Unlike the grouping overload, pptv ids are read and stored here.
						if (live_config.has("pptv")
								&& !live_config.isNull("pptv")) {
							JSONObject pptv = live_config.getJSONObject("pptv");
							ctv.pptvId = pptv.getString("live2Id");
						}

						ctvs.add(ctv);
					}
				}

			}
		} catch (Exception e) {
			// A parse failure returns before any database change, so the old data stays intact.
			LogUtil.error(e);
			return false;
		}
		Dao programDao = null;
		Dao aliasDao = null;
		Dao tvDao = null;
		Dao<Channel, Long> channelDao = null;
		AndroidDatabaseConnection dbConnection = new AndroidDatabaseConnection(
				getSQLiteDatabase(), true);
		// Auto-commit is switched off before the deletes, so the wipe and the inserts below commit
		// or roll back together.
		dbConnection.setAutoCommit(false);
		try {
			// Raw DAO types are used because these helpers return untyped DAOs. The three deletes
			// below clear their whole tables with queryForAll, regardless of remote home.
			programDao = ProgramBusiness.getDao();
			aliasDao = ChannelAliasBusiness.getDao();
			tvDao = ChannelTvBusiness.getDao();
			channelDao = ChannelBusiness.getDao();

			// 销毁原有节目数据
			programDao.delete(programDao.queryForAll());
			// 销毁原来频道昵称数据
			aliasDao.delete(aliasDao.queryForAll());
			// 销毁原有的tv数据
			tvDao.delete(tvDao.queryForAll());

			// 解析完之后直接存到数据库去
			for (Channel item : channeles) {
				// Channels are upserted, while tv rows, aliases and programs are created fresh
				// after the wipe.
				channelDao.createOrUpdate(item);
			}

			for (ChannelTv item : ctvs) {
				tvDao.create(item);
			}

			for (ChannelAlias item : channelAlias) {
				aliasDao.create(item);
			}

			for (Program item : myPrograms) {
				programDao.create(item);
			}
			// True is returned only after the commit.
			dbConnection.commit(null);
			return true;
		} catch (Exception e) {
			LogUtil.error(e);
			try {
				// On a write failure the transaction is rolled back and false is returned. If the
				// rollback itself throws, control falls to the final return false.
				dbConnection.rollback(null);
				return false;
			} catch (Exception e1) {
				LogUtil.error(e1);
			}
		} finally {
			// Each DAO may still be null if fetching it failed, hence the checks.
			if (programDao != null) {
				programDao.clearObjectCache();
			}

			if (aliasDao != null) {
				aliasDao.clearObjectCache();
			}

			if (tvDao != null) {
				tvDao.clearObjectCache();
			}

			if (channelDao != null)
				channelDao.clearObjectCache();

		}
		return false;
	}

	/**
	 * Joins the current home's codes with commas and drops the trailing comma. For example, codes
	 * A and B build "A,B," and return "A,B". On error it returns whatever was built so far.
	 */
	public static String getChannelCodes() {
		StringBuffer codes = new StringBuffer();
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();

			QueryBuilder<Channel, Long> queryBuilder = dao.queryBuilder();
			Where<Channel, Long> where = queryBuilder.where();
			where.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
			PreparedQuery<Channel> preparedQuery = queryBuilder.prepare();
			List<Channel> list = dao.query(preparedQuery);

			for (Channel item : list) {
				codes.append(item.code).append(",");
			}
			if (codes.length() > 1) {
				codes.deleteCharAt((codes.length() - 1));
			}

		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return codes.toString();
	}

	/**
	 * Returns null when the type is empty or the query fails. Otherwise each channel gets programs
	 * by its _id and live config by its code, which means two extra lookups per channel.
	 */
	public static List<Channel> getDateByType(String channeltype,
			String remoteHomeId) {
		List<Channel> channels = new ArrayList<Channel>();
		Dao<Channel, Long> dao = null;
		try {
			if (!StringUtils.isEmpty(channeltype)) {
				dao = getDao();
				final QueryBuilder<Channel, Long> builder = dao.queryBuilder();
				final Where<Channel, Long> where = builder.where();
				where.eq("channelType", channeltype);
				where.and().eq("remoteHomeId", remoteHomeId);
				channels = dao.query(where.prepare());
				for (Channel channel : channels) {
					channel.programs = ProgramBusiness.getDateByType(channel._id);
					channel.ctv = ChannelTvBusiness.getChannelTvByCode(channel.code);
				}
				return channels;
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
	 * Same enrichment as getDateByType, but for every channel of the given home. It returns null
	 * on error.
	 */
	public static List<Channel> getDate(String remoteHomeId) {
		List<Channel> channels = new ArrayList<Channel>();
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			final QueryBuilder<Channel, Long> builder = dao.queryBuilder();
			final Where<Channel, Long> where = builder.where();
			where.eq("remoteHomeId", remoteHomeId);
			channels = dao.query(where.prepare());
			for (Channel channel : channels) {
				channel.programs = ProgramBusiness.getDateByType(channel._id);
				channel.ctv = ChannelTvBusiness.getChannelTvByCode(channel.code);
			}
			return channels;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return null;
	}

	/**
	 * Same match as getChannelByCode, but it returns null for an empty code, no match, or an
	 * error, instead of a blank Channel.
	 */
	public static Channel getDateByCode(String code) {
		Dao<Channel, Long> dao = null;
		try {
			if (!StringUtils.isEmpty(code)) {
				dao = getDao();

				QueryBuilder<Channel, Long> queryBuilder = dao.queryBuilder();
				Where<Channel, Long> where = queryBuilder.where();
				where.eq("code", code).and()
						.eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
				PreparedQuery<Channel> preparedQuery = queryBuilder.prepare();
				List<Channel> list = dao.query(preparedQuery);
				if (list != null && list.size() > 0) {
					return list.get(0);
				}

			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return null;
	}

	public static List<Channel> getDateByTypeOther(String remoteHomeId) {
		List<Channel> channels = new ArrayList<Channel>();
		QueryBuilder<Channel, Long> builder = null;
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			builder = dao.queryBuilder();
			// In SQL a NULL channelType never satisfies NOT IN, so such rows are left out here.
			// The grouping overload instead puts a null type in its "other" list.
			Where<Channel, Long> where = builder.where();
			// 不等于 cctv，tv,hd,digital 的都查询出来
			where.notIn("channelType", "cctv", "tv", "hd", "digital");
			where.and().eq("remoteHomeId", remoteHomeId);
			// The false argument sorts channelNum in descending order.
			builder.orderBy("channelNum", false);
			channels = dao.query(where.prepare());
			for (Channel channel : channels) {
				channel.programs = ProgramBusiness.getDateByType(channel._id);
				channel.ctv = ChannelTvBusiness.getChannelTvByCode(channel.code);
			}
			return channels;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
			if (builder != null)
				builder.clear();
		}
		return null;
	}

	/**
	 * 查询我收藏的频道
	 */
	public static List<Channel> getMyDate() {
		// Returns the current home's channels flagged isMyChannel, each filled with programs and
		// live config, or null on error.
		List<Channel> channels = new ArrayList<Channel>();
		QueryBuilder<Channel, Long> builder = null;
		Dao<Channel, Long> dao = null;
		try {
			dao = getDao();
			builder = dao.queryBuilder();
			Where<Channel, Long> where = builder.where();
			where.eq("isMyChannel", true);
			where.and().eq("remoteHomeId", EpgApplication.getInstance().getRemoteHome().getId());
			channels = dao.query(where.prepare());
			for (Channel channel : channels) {
				channel.programs = ProgramBusiness.getDateByType(channel._id);
				channel.ctv = ChannelTvBusiness.getChannelTvByCode(channel.code);
			}
			return channels;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
			if (builder != null)
				builder.clear();
		}
		return null;
	}

	/**
	 * The background step always returns false, so once the task finishes the callback receives
	 * false. The activity serves only as the task's context.
	 */
	public static void getChannelLocalDataAsy(final BaseActivity activity,
			final ResultCallback<Boolean> callback) {

		try {
			new LoadingTask<Void, Void, Boolean>(activity, "正在获取数据列表......") {

				@Override
				protected Boolean doInBackground(Void... params) {
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (callback != null) {
						callback.onResult(result);
					}
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				protected void onCancelled() {
				}

			}.execute();
		} catch (Exception e) {
			LogUtil.error(e);
		}

	}

}
