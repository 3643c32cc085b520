/*
 * Looks up ChannelAlias rows through an ORMLite DAO taken from the shared DatabaseHelper, either
 * by exact channel code or by a fuzzy alias-name match that yields a channel code.
 */
package com.soldania.epg.android.business;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.ChannelAlias;
import com.soldania.epg.android.logging.LogUtil;

import java.util.List;

public class ChannelAliasBusiness {

	public static Dao<ChannelAlias, Long> getDao() {
		return (Dao<ChannelAlias, Long>) DatabaseHelper.getInstance()
				.obtainDao(ChannelAlias.class);
	}
	
	/**
	 * Returns the first stored alias whose channelCode equals code; the fallback alias is built in
	 * memory and never written to the database.
	 */
	public static ChannelAlias getChannel_Dao(String code) {
		ChannelAlias alias = new ChannelAlias();
		try {
			// A failed query or an empty result falls back to the new alias with channelCode set.
			alias = getDao().queryForEq("channelCode", code).get(0);
		} catch (Exception e) {
			LogUtil.error(e);
			alias.channelCode = code;
		}
		return alias;
	}
	
	public static String getCodeLikeName(String name) {
		String channelcode = "";
		Dao<ChannelAlias, Long> dao = null;
		QueryBuilder<ChannelAlias, Long> qb = null;
		try {
			dao = getDao();
			qb = dao.queryBuilder();
			// Wraps name in wildcards, so "CCTV" becomes "%CCTV%" and matches any alias name that
			// contains it.
			qb.where().like("ailiaName", "%" + name + "%");
			List<ChannelAlias> list = dao.query(qb.prepare());
			if (list != null) {
				if (list.size() > 0) {
					channelcode = list.get(0).channelCode;
				}
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			if (dao != null) {
				dao.clearObjectCache();
			}
			if (qb != null) {
				qb.clear();
			}
		}
		return channelcode;
	}

}
