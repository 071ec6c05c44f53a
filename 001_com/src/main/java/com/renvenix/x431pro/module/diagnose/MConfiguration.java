package com.renvenix.x431pro.module.diagnose;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * Configuration Information
 */
public class MConfiguration {
	// Default Measure
	private static final int defaultMeasure = 0;
	// Default Type
	private static final int DefaultDiagnoseType = 3;
	// Sort
	private static final boolean isSortList = true;
	
	/**
	 * This holds no state and only forwards to DiagnoseConstants, which keeps the refresh control
	 * setting.
	 */
	public static void setDatastreamRefreshControl(boolean state,int value) {
		DiagnoseConstants.setDatastream_refresh_control(state, value);
	}

	/**
	 * Get Default Type
	 * 
	 * @return default diagnose type
	 */
	public static int getDefaultDiagnoseType() {
		// This value is a compile-time constant, so it never changes at runtime.
		return DefaultDiagnoseType;
	}

	/**
	 * Get Default Measure
	 * 
	 * @return default measure
	 */
	public static int getDefaultMeasure() {
		return defaultMeasure;
	}

	public static boolean isSortlist() {
		return isSortList;
	}
	
}
