/*
 * Callbacks notifying a listener when forward or reverse geocoding finishes.
 */
package com.renvenix.location.listener;

public interface OngetGeoCodeListener {
	public void onGetGeoCodeResult();  
	public void onReverseGeoCodeResult(String str);//fanxiang 
}
