/*
 * Callbacks that drive an automatic vehicle scan, from connecting the device and searching through
 * to reading the VIN and IM status.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface IAutoDiagnoseListener {
	
	void connectDevice(boolean requestId);
	
	/**
	 * 开始扫描
	 */
	void startAutoSearch();
	
	void getVinByAutoSearch(String serialNo, String versionNo, String softPackageID);
	
	void readIMStatus(String serialNo, String versionNo, String softPackageID, boolean showDialog);
	
	void getResultByAutoSearchInTypeModel(String serialNo);
	
	void showMessage(String message);
}
