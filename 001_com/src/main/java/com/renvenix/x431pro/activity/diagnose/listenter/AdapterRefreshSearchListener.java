/*
 * Callback that hands a fresh list of CarIcon entries to an adapter, optionally with the search
 * key that produced it.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

public interface AdapterRefreshSearchListener {

	  public void refresh(List<CarIcon> list);
	  public void refreshSearchKey(List<CarIcon> list, String searchKey);
}
