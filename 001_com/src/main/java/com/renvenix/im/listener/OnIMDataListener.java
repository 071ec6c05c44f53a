/*
 * Callback that reports changed data by a type constant plus optional changed indexes.
 */
package com.renvenix.im.listener;

public interface OnIMDataListener {
	
	public static final int TYPE_MESSAGE = 0;
	
	public static final int TYPE_FRIEND = 1;
	
	public void notifyDataSetChanged(int type, int... changedIndexs);
	
}
