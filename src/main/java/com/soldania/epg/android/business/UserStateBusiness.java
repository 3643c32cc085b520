/*
 * Stores and reads the account state in the local UserState table through an ORMLite Dao from the
 * shared DatabaseHelper. The first row stands for the current user.
 */
package com.soldania.epg.android.business;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.UserState;
import com.soldania.epg.android.logging.LogUtil;

import java.sql.SQLException;
import java.util.List;

public class UserStateBusiness {
	public static Dao<UserState, Long> getDao()
    {
        return (Dao<UserState, Long>) DatabaseHelper.getInstance().obtainDao(UserState.class);
    }
	
	 public static SQLiteDatabase getSQLiteDatabase()
	    {
	        return DatabaseHelper.getInstance().getReadableDatabase();
	    }
	/*
	 * 保存用户状态
	 */
	public static boolean saveOrUpdateUserState(UserState userState) {
		boolean result = false;
		Dao<UserState, Long> dao = null;
		try {
			dao = getDao();
			// True only when createOrUpdate changed a row; the object cache is cleared afterwards
			// either way.
			if (dao.createOrUpdate(userState).getNumLinesChanged() > 0) {
				result = true;
			}
		} catch (SQLException e) {
			LogUtil.error(e);
		} finally {
			if (dao != null)
				dao.clearObjectCache();
		}
		return result;
	}

	/*
	 * 保存用户状态
	 */
	public static boolean updateUserState(UserState userState) {
		// Same insert-or-update as saveOrUpdateUserState, but the object cache is not cleared
		// here.
		boolean result = false;
		try {
			Dao<UserState,Long> userDao = getDao();
			
			if(userDao.createOrUpdate(userState).getNumLinesChanged()>0)
				result = true;
		}
		catch(SQLException e) {
			LogUtil.error(e);
		}
		return result;
	}
	/*
	 * 得到用户状态
	 */
	public static UserState getUserState() {
		Dao<UserState, Long> dao = null;
		try {
			dao = getDao();
			// Returns the first row, or null when the table is empty or any exception occurs.
			List<UserState> list = dao.queryForAll();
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
}
