package com.renvenix.x431pro.activity.shareMaintenance.listener;

/**
 * Reports a token spend; only result 0 is success, and msg describes the error code.
 */
public interface OnConsumeCallback {
	
	/**
	 * 消耗代币
	 * @param result 0：成功，其他：失败
	 * @param msg 错误码描述
	 */
	void onConsumeTokenBack(int result, String msg);
}
