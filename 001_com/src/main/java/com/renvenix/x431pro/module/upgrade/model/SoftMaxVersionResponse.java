/*
 * Response model that adds one X431PadDtoSoft entry, under the name softMaxVersionByName, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SoftMaxVersionResponse extends BaseResponse {
	private X431PadDtoSoft softMaxVersionByName;

	public X431PadDtoSoft getSoftMaxVersionByName() {
		return softMaxVersionByName;
	}

	public void setSoftMaxVersionByName(X431PadDtoSoft softMaxVersionByName) {
		this.softMaxVersionByName = softMaxVersionByName;
	}

	@Override
	public String toString() {
		return "SoftMaxVersionResponse{" +
				"SoftMaxVersionByName=" + softMaxVersionByName +
				'}';
	}
}
