/*
 * Response model that adds a list of X431PadDtoSoft entries to BaseResponse, with plain accessors.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class LatestPublicSoftsResponse extends BaseResponse {
	private static final long serialVersionUID = 238013042459863126L;
	private List<X431PadDtoSoft> x431PadSoftList;

	public List<X431PadDtoSoft> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setX431PadSoftList(List<X431PadDtoSoft> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}

	@Override
	public String toString() {
		// Label is X431PadDtoSoft rather than the field name, matching the output of
		// LatestDiagSoftsResponse.
		return "LatestPublicSoftsResponse{" +
				"X431PadDtoSoft=" + x431PadSoftList +
				'}';
	}
}
