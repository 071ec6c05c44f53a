/*
 * Decides whether the repair-database entry is available and launches a separate installed app for
 * it through an explicit Intent. Availability depends on device model checks and a stored
 * preference flag, which enable and isMDHD3 read with opposite sense on MM3 devices. The target
 * package, activity class, action string and not-found message are each chosen by the same
 * three-way test: Maxflex first, then MaxLite, otherwise the MDMAX3 choice. Keeping that order
 * identical in all four lookups keeps them pointing at one app. The serial number is always
 * passed; VIN and DTC are passed only when non-empty.
 */
package com.renvenix.x431pro.module.matco;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public class MatcoDatabaseUtil {
	
	public static final int STR_RES_ID = R.string.max_fix;
	
	private static final boolean OPEN_LOG = false;
	
	private static final String PARAM_SERIALNUMBER = "serialNo";
	private static final String PARAM_VIN = "vin";
	private static final String PARAM_DTC = "dtc";
	
	public static boolean enable() {
		Context context = GDApplication.getContext();
		// True for MM3 or Maxflex devices unless the preference matco_only_henvy is set; an absent
		// preference counts as false.
		boolean result = (Tools.isMM3(context) || GDApplication.isMaxflex())
				&& !PreferencesManager.getInstance(context).get("matco_only_henvy", false);
		return result;
	}
	
	public static boolean isMDHD3() {
		Context context = GDApplication.getContext();
		// Requires MM3 and the preference set, so on an MM3 device this is exactly the inverse of
		// enable().
		boolean result = Tools.isMM3(context)
				&& (PreferencesManager.getInstance(context).get("matco_only_henvy", false));
		return  result;
	}
	
	/**
	 * 进入Matco数据库页面
	 * @param sn
	 */
	public static void enterDatabase(Context context, String sn) {
		// Launches with only the serial number, so no VIN or DTC extras are added.
		enterDatabase(context, sn, null, null);
	}
	
	/**
	 * 进入Matco数据库页面
	 * @param sn
	 */
	public static void enterDatabase(Context context, String sn, String vin, String dtc) {
		log("enterDatabase---sn=" + sn + ", vin=" + vin + ", dtc=" + dtc);
		//参数合法性判断
		if (context == null || TextUtils.isEmpty(sn)) {
			return;
		}
		
		//启动对应的Matco应用
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getPackageName(), getClassName()));
			intent.setAction(getAction());
			// NEW_TASK lets the launch work when the caller passes a non-Activity context, such as
			// the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PARAM_SERIALNUMBER, sn);
			if (!TextUtils.isEmpty(vin)) {
				intent.putExtra(PARAM_VIN, vin);
			}
			if (!TextUtils.isEmpty(dtc)) {
				intent.putExtra(PARAM_DTC, dtc);
			}
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			// If no app matches the Intent, the launch does not crash; a short toast shows the
			// message chosen by getNoticeStrResId for the current device variant.
			NToast.showToast(context, context.getString(getNoticeStrResId()), Toast.LENGTH_SHORT);
		}
	}
	
	public static void log(String msg) {
	}

	private static String getPackageName() {
		String appPkg;
		// Maxflex is tested before MaxLite, so if both checks held, Maxflex would win here and in
		// the other three lookups.
		if (GDApplication.isMaxflex()) {
			appPkg = MatcoContants.MDMAX3FLEX_PKG;
		} else if (GDApplication.isMaxLite()) {
			appPkg = MatcoContants.MDMAXLITE_PKG;
		} else {
			appPkg = MatcoContants.MDMAX3_PKG;
		}
		return appPkg;
	}

	private static String getClassName() {
		String appActivity;
		if (GDApplication.isMaxflex()) {
			appActivity = MatcoContants.MDMAX3FLEX_CLS;
		} else if (GDApplication.isMaxLite()) {
			appActivity = MatcoContants.MDMAXLITE_CLS;
		} else {
			appActivity = MatcoContants.MDMAX3_CLS;
		}
		return appActivity;
	}

	private static final String ACTION_MDMAXFLEX = "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFIX";
	private static final String ACTION_MDMAX3 = "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX";
	private static final String ACTION_MDMAXLITE = "com.matcotools.mobile.diagnostic.mdmaxlite.ACTION_STARTMAXFIX";
	
	private static String getAction() {
		if (GDApplication.isMaxflex()) {
			return ACTION_MDMAXFLEX;
		} else if (GDApplication.isMaxLite()) {
			return ACTION_MDMAXLITE;
		}
		return ACTION_MDMAX3;
	}

	private static int getNoticeStrResId() {
		if (GDApplication.isMaxflex()) {
			return R.string.not_found_app_mdmaxflex;
		} else if (GDApplication.isMaxLite()) {
			return R.string.not_found_app_mdmaxlite;
		}
		return R.string.not_found_app_mdmax3;
	}
}
