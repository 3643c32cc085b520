/*
 * Owns the app's SQLite database through ORMLite: it creates the tables, upgrades older schemas
 * and hands out DAOs. A single helper is obtained lazily from OpenHelperManager and kept in a
 * static field until close clears it. An upgrade from the legacy schema copies channels out of the
 * old date_channel table before dropping the old tables. Later steps add the RemoteHome table,
 * link every channel to the current remote home and add a pptvId column to ChannelTv.
 */
package com.soldania.epg.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.soldania.epg.android.EpgApplication;
import com.soldania.epg.android.business.ChannelBusiness;
import com.soldania.epg.android.entity.Channel;
import com.soldania.epg.android.entity.ChannelAlias;
import com.soldania.epg.android.entity.ChannelTv;
import com.soldania.epg.android.entity.Program;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.entity.UserInfo;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.logging.LogUtil;
import com.soldania.epg.android.util2.PreferenceUtils;
import com.soldania.epg.android.util2.StringUtils;

import java.sql.SQLException;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "database.db";
	private static final int DATABASE_VERSION = 7;
	/**
	 * Holds the DAO from the latest obtainDao call and is shared by every caller; close sets it
	 * back to null.
	 */
	private Dao<?, Long> dao = null;
	private static final int LEGACY_VERSION = 4;
	/**
	 * Set by getInstance and cleared by close, so a call after close fetches a new helper.
	 */
	static DatabaseHelper instance;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DatabaseHelper getInstance() {
		if (instance == null) {
			instance = OpenHelperManager.getHelper(
					EpgApplication.getAppContext(), DatabaseHelper.class);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Any exception stops the remaining steps and is only logged, so the helper still opens.
		try {
			TableUtils.createTableIfNotExists(connectionSource, Channel.class);
			TableUtils.createTableIfNotExists(connectionSource, ChannelTv.class);
			TableUtils.createTableIfNotExists(connectionSource, ChannelAlias.class);
			TableUtils.createTableIfNotExists(connectionSource, Program.class);
			TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, UserState.class);
			initRemoteHome(database, connectionSource);
			addPptvIdColumn(database, connectionSource);
		} catch (Exception e) {
			LogUtil.error(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Versions 4 and below have only the legacy tables.
		if (oldVersion <= LEGACY_VERSION) {
			// onCreate must run first so the Channel table exists for saveChannel, and the import
			// must come before the drop, because afterwards date_channel no longer exists.
			this.onCreate(database, connectionSource);
			importChannels(
					PreferenceUtils.getString("operator_id",
							"", EpgApplication.getAppContext()), database);
			try {
				this.dropLegacyTables(database);
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
		// The checks are cumulative, not else-if: from version 5 both the version-5 and version-6
		// steps run, and from version 6 only the pptvId step runs.
		if (oldVersion <= 5) {
			try {
				initRemoteHome(database, connectionSource);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
		if (oldVersion <= 6) {
			try {
				addPptvIdColumn(database, connectionSource);
			} catch (Exception e) {
				LogUtil.printStackTrace(e);
			}
		}
	}
	
	private void addPptvIdColumn(SQLiteDatabase database, ConnectionSource connectionSource) {
		String sql = "alter table ChannelTv add pptvId TEXT";
		database.execSQL(sql);
	}
	
	private void initRemoteHome(SQLiteDatabase database, ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTableIfNotExists(connectionSource, RemoteHome.class);
		String sql="alter table channel add remoteHomeId TEXT";
		database.execSQL(sql);
		
		RemoteHome home = EpgApplication.getInstance().getCurrentRemoteHome();
		home.city_id = PreferenceUtils.getDefaultString("city_id", "");
		home.city_name = PreferenceUtils.getDefaultString("city_name", "");
		home.operator_id = PreferenceUtils.getDefaultString("operator_id", "");
		home.operator_name = PreferenceUtils.getDefaultString("operator_name", "");
		home.device_name = PreferenceUtils.getDefaultString("stb_name", "");
		home.device_model = PreferenceUtils.getDefaultString("stb_remote", "");
		home.deviceAddress = PreferenceUtils.getDefaultString("unimote_address", "");
		// connectType is "2" when a device address is stored, otherwise "1" if isplayer is true,
		// otherwise "0"; for example, isplayer true together with an address gives "2".
		String conType = PreferenceUtils.getDefaultBoolean("isplayer", false)?"1":"0";
		conType = StringUtils.isNotEmpty(home.deviceAddress)?"2":conType;
		home.name = "客厅";
		home.connectType = conType;
		home.province_name = PreferenceUtils.getDefaultString("province_name", "");
		home.province_id = PreferenceUtils.getDefaultString("province_id", "");
		// Each channel in the loop below takes its remoteHomeId from the home set here, read back
		// through getCurrentRemoteHome.
		EpgApplication.getInstance().setCurrentRemoteHome(home);
		List<Channel> list = ChannelBusiness.getDao().queryForAll();
		if(list != null){
			for (Channel channel : list) {
				channel.remoteHomeId = EpgApplication.getInstance().getCurrentRemoteHome().getId();
				ChannelBusiness.getDao().update(channel);
			}
		}
	}

	public void importChannels(String id, SQLiteDatabase sdb) {
		Cursor c = null;
		try {
			// Reads only the legacy date_channel rows whose tombile_code equals the given operator
			// id and copies five columns into a new Channel for each row; the cursor is closed in
			// finally, even on error.
			c = sdb.rawQuery(
					"select * from date_channel where tombile_code = ?",
					new String[] { id });
			if (c != null) {
				while (c.moveToNext()) {
					Channel channel = new Channel();
					channel.logo = c.getString(c.getColumnIndex("logo_url"));
					channel.name = c.getString(c.getColumnIndex("channel_name"));
					channel.code = c.getString(c.getColumnIndex("channel_code"));
					channel.channelNum = c.getString(c.getColumnIndex("channel_num"));
					channel.channelType = c.getString(c.getColumnIndex("channel_type"));
					ChannelBusiness.saveChannel(channel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// drops the tables of the old schema
	public void dropLegacyTables(SQLiteDatabase db) {
		// A missing table makes its drop throw, which leaves the later tables in place; onUpgrade
		// catches and logs the exception.
		db.execSQL("drop table date_channel");
		db.execSQL("drop table base_date");
		db.execSQL("drop table date_alias");
		db.execSQL("drop table date_tv");
	}

	@Override
	public void close() {
		super.close();
		dao = null;
		instance = null;
	}
	
	/**
	 * Wraps ORMLite's getDao for any entity class; callers cast the wildcard result to their own
	 * DAO type, as ChannelAliasBusiness.getDao does.
	 */
	public Dao<?, Long> obtainDao(Class clazz) {
		try {
			dao = getDao(clazz);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return dao;
	}

	
}
