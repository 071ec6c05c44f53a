/*
 * Response model that adds the full list of latest X431PadDtoSoft entries to BaseResponse.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class LatestDiagSoftsResponse extends BaseResponse {
	private static final long serialVersionUID = -5394747854907447074L;
	private List<X431PadDtoSoft> x431PadSoftList;

	public List<X431PadDtoSoft> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setX431PadSoftList(List<X431PadDtoSoft> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}

	@Override
	public String toString() {
		// The label reads X431PadDtoSoft, not the field name x431PadSoftList, so search logs for
		// that label.
		return "LatestDiagSoftsResponse{" +
				"X431PadDtoSoft=" + x431PadSoftList +
				'}';
	}
}
