/*
 * Pairs a tab's title, resolved from a car-series type through getNameResources, with a new, empty
 * CarIconAdapter for its contents.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.content.Context;

import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;

/**
 * 标签
 */
public class CarIconTabElement {
	public CarIconAdapter adapter;
	public String name;

	public CarIconTabElement(int type, Context ctx) {
		name = ctx.getString(CarIconTools.getNameResources(type));
		adapter = new CarIconAdapter(ctx);
	}
}
