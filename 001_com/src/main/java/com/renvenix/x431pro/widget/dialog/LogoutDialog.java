/*
 * Handles the two buttons of a logout confirmation dialog. On yes, every user is logged out, and
 * blockchain users also have their local history and data folders wiped, after which the app is
 * restarted. On no, only blockchain users are logged out and restarted, and other users are left
 * as they were.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.history.action.HistoryDao;
import com.renvenix.x431pro.utils.DataCleanManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDSUtils;
import com.renvenix.x431pro.utils.Tools;

public class LogoutDialog extends SelectMessageDialog {
	Context mContext;

	public LogoutDialog(Context context) {
		mContext = context;
	}

	@Override
	public void yesOnClickListener() {
		LoginFunction loginFunction = new LoginFunction(mContext);
		if (Tools.isBlockchainUser(mContext)) {
			clearRecord();
			loginFunction.Logout();
			restartApplication();
		} else {
			loginFunction.Logout();
		}
	}

	@Override
	public void noOnClickListener() {
		// For blockchain users, the no button still logs out, but it keeps the stored records.
		if (Tools.isBlockchainUser(mContext)) {
			LoginFunction loginFunction = new LoginFunction(mContext);
			loginFunction.Logout();
			restartApplication();
		}
	}

	private void clearRecord() {
		HistoryDao.getInstance(mContext).clear();
		// Clears the history database and the log, image and sample data folders.
		DataCleanManager.cleanApplicationData(mContext, PathUtils.getLogsPath(), PathUtils.getSpecificLogsPath(), PathUtils.getImagesPath(), SampleDSUtils.SAMPLE_DS_FILEPATH);
	}

	private void restartApplication() {
		// Starts the app's launch activity, then kills the current process and exits, so the app
		// comes back up from a fresh start.
		Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
