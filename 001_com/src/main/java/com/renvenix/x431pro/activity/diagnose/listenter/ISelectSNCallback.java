/*
 * Receives the serial number that the user selected.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

public interface ISelectSNCallback {
	
	public void getSelectSN(String serialNo);
}
