/*
 * Response model for incremental updates: it extends BaseResponse with a list of X431PadDtoSoft
 * entries, reached through one getter and one setter.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class LatestDiagSoftsIncreInfoResponse extends BaseResponse {
	private static final long serialVersionUID = -5394747854907447074L;
	private String isCDNWork;
	private List<X431PadDtoSoft> x431PadSoftIncrList;

	/**
	 * Returns the stored list as is, so it stays null until the setter is called.
	 */
	public List<X431PadDtoSoft> getX431PadSoftIncrList() {
		return x431PadSoftIncrList;
	}

	public void setX431PadSoftIncrList(List<X431PadDtoSoft> x431PadSoftIncrList) {
		this.x431PadSoftIncrList = x431PadSoftIncrList;
	}

	@Override
	public String toString() {
		// Prints only the increment list, so a log line from this method shows none of the
		// BaseResponse fields.
		return "LatestDiagSoftsIncreInfoResponse{" +
				"x431PadSoftIncrList=" + x431PadSoftIncrList +
				'}';
	}
}
