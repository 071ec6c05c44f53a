/*
 * Supplies a View.OnTouchListener on request for callers to attach.
 */
package com.renvenix.im.listener;

import android.view.View;

public interface InfaceMessageCallBack {
	public View.OnTouchListener getOutSideOnTouchListener();
	
}
