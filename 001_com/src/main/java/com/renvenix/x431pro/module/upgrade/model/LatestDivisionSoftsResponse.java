/*
 * Response model carrying a list of DivisionSoftDto entries plus two strings, isCDNWork and
 * downLoadUrl, on top of BaseResponse, each with its own getter and setter.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class LatestDivisionSoftsResponse extends BaseResponse {
	private static final long serialVersionUID = -5394747854907447074L;
	/**
	 * Stored under the name data but read and written through getDiagSoftSubPackList and
	 * setDiagSoftSubPackList, so field-based and property-based mapping see different names.
	 */
	private List<DivisionSoftDto> data;
	public String isCDNWork;
	public String downLoadUrl;

	public String getIsCDNWork() {
		return isCDNWork;
	}

	public void setIsCDNWork(String isCDNWork) {
		this.isCDNWork = isCDNWork;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public List<DivisionSoftDto> getDiagSoftSubPackList() {
		return data;
	}

	public void setDiagSoftSubPackList(List<DivisionSoftDto> diagSoftSubPackList) {
		this.data = diagSoftSubPackList;
	}

	@Override
	public String toString() {
		// Only the list is printed, labelled diagSoftSubPackList; the two string fields are left
		// out.
		return "LatestDivisionSoftsResponse{" +
				"diagSoftSubPackList=" + data +
				'}';
	}
}
