package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;

import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 标签
 */
public class CarIconTabElement {
	public CarIconAdapter adapter;
	public String name;

	/**
	 * The name comes from the same type-to-string map the pager titles use. Each tab gets its own
	 * adapter.
	 */
	public CarIconTabElement(int type, Context ctx) {
		AppMethodBeat.i(65871);
		name = ctx.getString(CarIconTools.getNameResources(type));
		adapter = new CarIconAdapter(ctx);
		AppMethodBeat.o(65871);
	}
}
