/*
 * Reads and deletes saved remote-control setups (RemoteHome rows) through an ORMLite Dao taken
 * from the DatabaseHelper singleton. Each method catches any exception, logs it and returns a
 * fallback of null, false or 0.
 */
package com.soldania.epg.android.business;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.soldania.epg.android.database.DatabaseHelper;
import com.soldania.epg.android.entity.RemoteHome;
import com.soldania.epg.android.logging.LogUtil;

import java.util.List;

public class RemoteHomeBusiness {

    /**
     * 获取访问数据库Dao对象
     */
    public static Dao<RemoteHome, Long> getDao() {
        // The unchecked cast assumes obtainDao returns the Dao for RemoteHome with a Long id.
        return (Dao<RemoteHome, Long>) DatabaseHelper.getInstance().obtainDao(RemoteHome.class);
    }

    public static RemoteHome getCurrenRemoteHome() {
        RemoteHome remote = null;
        try {
            Dao<RemoteHome, Long> dao = getDao();
            QueryBuilder<RemoteHome, Long> queryBuilder = dao.queryBuilder();
            // Sorting descending on updatetime with a limit of 1 picks the most recently updated
            // row; an empty table or an error yields null.
            queryBuilder.limit(1L).orderBy("updatetime", false);
            remote = dao.queryForFirst(queryBuilder.prepare());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return remote;
    }

    public static List<RemoteHome> getAll() {
        // Stays null on error, so callers must tell that apart from an empty list.
        List<RemoteHome> remotes = null;
        try {
            Dao<RemoteHome, Long> dao = getDao();
            QueryBuilder<RemoteHome, Long> queryBuilder = dao.queryBuilder();
            remotes = dao.query(queryBuilder.prepare());
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return remotes;
    }

    /**
     * 删除遥控器
     *
     * @return true: 删除成功，false：删除失败
     */
    public static boolean del(RemoteHome remote) {
        boolean result = false;
        try {
            Dao<RemoteHome, Long> dao = getDao();
            // deleted is the number of rows deleted; 0 means nothing matched.
            int deleted = dao.delete(remote);
            if (deleted > 0) {
                result = true;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    /**
     * Loads every row just to count them; an empty table and any failure both give 0.
     */
    public static int count() {
        try {
            Dao<RemoteHome, Long> dao = getDao();
            List<RemoteHome> remotes = dao.queryForAll();
            if (remotes != null)
                return remotes.size();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return 0;
    }
}
