/*
 * Lazily created, process-wide holder of the greenDAO database. The first getInstance call opens
 * prodb under PathUtils.getDBPath() and creates the single DaoSession that every caller shares.
 * deleSQL drops and recreates every table, then empties the session caches.
 */
package com.renvenix.x431pro.utils.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.PathUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public class DBManager {
	/**
	 * The volatile field plus the double check in getInstance lets threads skip the lock once the
	 * instance is published.
	 */
	private static volatile DBManager instance;
	private Database database;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private String DB_NAME = "prodb";
	private DaoMaster.OpenHelper helper;

	private DBManager(Context context) {
		// The name is appended with no separator, so the path from getDBPath() must end with one.
		helper = new DaoMaster.DevOpenHelper(context, PathUtils.getDBPath()
				+ DB_NAME, null);
		database = new StandardDatabase(helper.getWritableDatabase());
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
		NLog.d("kevin:", "DBManager: db初始化");
	}

	public static DBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager(context);
				}
			}
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
	}

	public void close(){
		if (database != null)database.close();
		if (helper != null)helper.close();
	}

	public void deleSQL(){
		DaoMaster.dropAllTables((SQLiteDatabase) daoMaster.getDatabase().getRawDatabase(), true);
		DaoMaster.createAllTables((SQLiteDatabase) daoMaster.getDatabase().getRawDatabase(), true);
		// Clearing after the recreate keeps the session from returning cached objects for rows
		// that no longer exist.
		daoSession.clear();
	}
}
