/*
 * Handler subclass that only keeps the Context given to its constructor.
 */
package com.renvenix.x431pro.widget.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
