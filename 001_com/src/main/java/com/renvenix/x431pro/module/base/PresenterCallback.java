package com.renvenix.x431pro.module.base;

import android.os.Bundle;

/** 
 * 回调接口
 */
public interface PresenterCallback {
	/**
	 * 请求成功的回调函数
	 * 
	 * @param bundle 回调信息
	 */
	public void onSuccess(Bundle bundle);

	/**
	 * 请求失败的回调函数
	 * 
	 * @param code 错误码
	 */
	public void onFailure(int code);
}
