/*
 * Offers the search entry only on MM3 devices, as Tools.isMM3 decides for the application context;
 * STR_RES_ID holds its string resource.
 */
package com.renvenix.x431pro.module.matco;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

public class MatcoGoogleSeatchUtil {
	
	public static final int STR_RES_ID = R.string.matco_google_search;
	
	private static final boolean OPEN_LOG = false;
	
	public static boolean enable() {
		return Tools.isMM3(GDApplication.getContext());
	}

	
	public static void log(String msg) {
	}
}
