package com.soldania.epg.android.business;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.logging.LogUtil;

import java.util.HashMap;
import java.util.List;

public class DaoBusiness {
	/**
	 * The DAO is looked up by the runtime class of t, so t must be a non-null instance; its field
	 * values are not used.
	 */
	public static <T> Dao<T, Long> getDao(T t) {
		Dao<T, Long> dao = (Dao<T, Long>) DatabaseHelper.getInstance()
				.obtainDao(t.getClass());
		return dao;
	}

	/**
	 * 查询所有数据
	 */

	public static <T> List<T> searchAll(T t) {
		// Returns null, not an empty list, on failure.
		List<T> list = null;

		try {
			list = getDao(t).queryForAll();

		} catch (Exception e) {
			LogUtil.error(e);
		}
		return list;
	}

	/**
	 * 根据映射条件查询数据
	 */

	@SuppressWarnings("unchecked")
	public static <T> List<T> search(T t, HashMap<String, String> map) {
		List<T> list = null;
		try {
			Dao dao = getDao(t);
			QueryBuilder qb = dao.queryBuilder();
			// Each key calls where() again on the same builder.
			for (String key : map.keySet()) {
				// 查询方式：查询该字段中与map_value完全相等的信息
				qb.where().and().eq(key, map.get(key));
			}
			// queryForAll ignores the builder, so all rows come back no matter what the map holds.
			list = dao.queryForAll();
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return list;
	}

}
