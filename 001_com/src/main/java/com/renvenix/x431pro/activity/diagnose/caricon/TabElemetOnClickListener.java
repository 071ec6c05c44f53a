/*
 * Merges AdapterView item click and long-click callbacks so one object handles both.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import android.widget.AdapterView;

public interface TabElemetOnClickListener extends AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

}
