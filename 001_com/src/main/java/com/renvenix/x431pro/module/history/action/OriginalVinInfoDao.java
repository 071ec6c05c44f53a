/*
 * A VINInfoDao that uses the database file original_vin_info.db, shared through a lazily created
 * single instance.
 */
package com.renvenix.x431pro.module.history.action;

import android.content.Context;

public class OriginalVinInfoDao extends VINInfoDao {

	private static OriginalVinInfoDao instance;


	/**
	 * Only the first call's context is used to build the instance; later calls ignore their
	 * argument.
	 */
	public static OriginalVinInfoDao getInstance(Context context) {
		if (instance == null) {
			synchronized (VINInfoDao.class) {
				if (instance == null) {
					instance = new OriginalVinInfoDao(context);
				}
			}
		}
		return instance;
	}

	public OriginalVinInfoDao(Context context) {
		super(context);
	}

	@Override
	public Context getContext(Context context) {
		// Returns the given context unchanged.
		return context;
	}

	@Override
	public String getDbName() {
		return "original_vin_info.db";
	}
}
