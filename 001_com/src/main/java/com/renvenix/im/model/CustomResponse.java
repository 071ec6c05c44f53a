/*
 * Typed BaseResponse whose data payload is one CustomInfo, read and written through getData and
 * setData.
 */
package com.renvenix.im.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class CustomResponse extends BaseResponse {
	private CustomInfo data;

	public CustomInfo getData() {
		return data;
	}

	public void setData(CustomInfo data) {
		this.data = data;
	}
}
