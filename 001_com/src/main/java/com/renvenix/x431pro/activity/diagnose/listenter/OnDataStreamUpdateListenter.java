/*
 * Receives a refreshed list of data-stream items for display.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;

public interface OnDataStreamUpdateListenter {
	public void updateList(ArrayList<BasicDataStreamBean> list);
}
