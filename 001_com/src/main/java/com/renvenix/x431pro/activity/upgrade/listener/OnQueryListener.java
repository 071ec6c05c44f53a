/*
 * Callback that receives a query outcome as an int type code plus an untyped result object.
 */
package com.renvenix.x431pro.activity.upgrade.listener;

public interface OnQueryListener {

	public abstract void onResult(int result_type, Object result);
}
