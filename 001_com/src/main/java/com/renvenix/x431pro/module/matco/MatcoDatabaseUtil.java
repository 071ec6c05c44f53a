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
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MatcoDatabaseUtil {
	
	public static final int STR_RES_ID = R.string.max_fix;
	
	private static final boolean OPEN_LOG = false;
	
	private static final String PARAM_SERIALNUMBER = "serialNo";
	private static final String PARAM_VIN = "vin";
	private static final String PARAM_DTC = "dtc";
	
	/**
	 * True on MM3 or Maxflex devices unless the matco_only_henvy preference is set; the preference
	 * defaults to false.
	 */
	public static boolean enable() {
		AppMethodBeat.i(86365);
		Context context = GDApplication.getContext();
		boolean result = (Tools.isMM3(context) || GDApplication.isMaxflex())
				&& !PreferencesManager.getInstance(context).get("matco_only_henvy", false);
		AppMethodBeat.o(86365);
		return result;
	}
	
	/**
	 * On MM3 devices this is the exact opposite of enable(): it is true only when matco_only_henvy
	 * is set.
	 */
	public static boolean isMDHD3() {
		AppMethodBeat.i(86366);
		Context context = GDApplication.getContext();
		boolean result = Tools.isMM3(context)
				&& (PreferencesManager.getInstance(context).get("matco_only_henvy", false));
		AppMethodBeat.o(86366);
		return  result;
	}
	
	/**
	 * 进入Matco数据库页面
	 * @param sn
	 */
	public static void enterDatabase(Context context, String sn) {
		AppMethodBeat.i(86367);
		// Passes no VIN or DTC, so only the serial number extra is sent.
		enterDatabase(context, sn, null, null);
		AppMethodBeat.o(86367);
	}
	
	/**
	 * 进入Matco数据库页面
	 * @param sn
	 */
	public static void enterDatabase(Context context, String sn, String vin, String dtc) {
		AppMethodBeat.i(86372);
		log("enterDatabase---sn=" + sn + ", vin=" + vin + ", dtc=" + dtc);
		//参数合法性判断
		if (context == null || TextUtils.isEmpty(sn)) {
			AppMethodBeat.o(86372);
			return;
		}
		
		//启动对应的Matco应用
		try {
			Intent intent = new Intent();
			// Package, class and action all come from the same device checks, so they name the
			// same Matco app.
			intent.setComponent(new ComponentName(getPackageName(), getClassName()));
			intent.setAction(getAction());
			// NEW_TASK is needed because startActivity may be called with a context that is not an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PARAM_SERIALNUMBER, sn);
			// An empty VIN or DTC is left out of the intent rather than sent as an empty extra.
			if (!TextUtils.isEmpty(vin)) {
				intent.putExtra(PARAM_VIN, vin);
			}
			if (!TextUtils.isEmpty(dtc)) {
				intent.putExtra(PARAM_DTC, dtc);
			}
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			NToast.showToast(context, context.getString(getNoticeStrResId()), Toast.LENGTH_SHORT);
		}
		AppMethodBeat.o(86372);
	}
	
	public static void log(String msg) {
	}

	private static String getPackageName() {
		AppMethodBeat.i(86373);
		String appPkg;
		// Maxflex is tested before MaxLite here and in getClassName, getAction and
		// getNoticeStrResId. Keep the same order in all four so their results agree.
		if (GDApplication.isMaxflex()) {
			appPkg = MatcoContants.MDMAX3FLEX_PKG;
		} else if (GDApplication.isMaxLite()) {
			appPkg = MatcoContants.MDMAXLITE_PKG;
		} else {
			appPkg = MatcoContants.MDMAX3_PKG;
		}
		AppMethodBeat.o(86373);
		return appPkg;
	}

	private static String getClassName() {
		AppMethodBeat.i(86376);
		String appActivity;
		if (GDApplication.isMaxflex()) {
			appActivity = MatcoContants.MDMAX3FLEX_CLS;
		} else if (GDApplication.isMaxLite()) {
			appActivity = MatcoContants.MDMAXLITE_CLS;
		} else {
			appActivity = MatcoContants.MDMAX3_CLS;
		}
		AppMethodBeat.o(86376);
		return appActivity;
	}

	private static final String ACTION_MDMAXFLEX = "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFIX";
	private static final String ACTION_MDMAX3 = "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX";
	private static final String ACTION_MDMAXLITE = "com.matcotools.mobile.diagnostic.mdmaxlite.ACTION_STARTMAXFIX";
	
	private static String getAction() {
		AppMethodBeat.i(86377);
		if (GDApplication.isMaxflex()) {
			AppMethodBeat.o(86377);
			return ACTION_MDMAXFLEX;
		} else if (GDApplication.isMaxLite()) {
			AppMethodBeat.o(86377);
			return ACTION_MDMAXLITE;
		}
		AppMethodBeat.o(86377);
		return ACTION_MDMAX3;
	}

	private static int getNoticeStrResId() {
		AppMethodBeat.i(86379);
		if (GDApplication.isMaxflex()) {
			AppMethodBeat.o(86379);
			return R.string.not_found_app_mdmaxflex;
		} else if (GDApplication.isMaxLite()) {
			AppMethodBeat.o(86379);
			return R.string.not_found_app_mdmaxlite;
		}
		AppMethodBeat.o(86379);
		return R.string.not_found_app_mdmax3;
	}
}
