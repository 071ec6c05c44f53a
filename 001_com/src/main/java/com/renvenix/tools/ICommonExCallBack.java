package com.renvenix.tools;

/**
 * General call back.
 */

public interface ICommonExCallBack {
	/**
	 *
	 * @param flag
	 *            result flag
	 * @param obj
	 *            datas
	 */
	public void onResult(int flag, Object obj);
}
