package com.soldania.epg.android.business;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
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
		return (Dao<T, Long>) DatabaseHelper.getInstance()
				.obtainDao(t.getClass());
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
			// The first key starts the where clause and each further key is joined with AND; an
			// empty map leaves it out, so every row comes back.
			Where where = null;
			for (String key : map.keySet()) {
				// 查询方式：查询该字段中与map_value完全相等的信息
				where = where == null ? qb.where() : where.and();
				where.eq(key, new SelectArg(map.get(key)));
			}
			list = dao.query(qb.prepare());
		} catch (Exception e) {
			LogUtil.error(e);
		}
		return list;
	}

}
