/*
 * Extends BaseResponse with the fields of a reply carrying incremental package data. It holds two
 * "0"/"1" flags as strings, a CDN URL, a version detail ID, a list of IncrementSoftInfo entries
 * and an X431PadDtoSoft object. The accessors pass values straight through without checks, so
 * anything the reply omits stays null. toString prints every field, delegating to the list and the
 * DTO for their own text.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class GetOneIncreSoftInfoResponse extends BaseResponse {
	private String isIncrementWork; // 是否进行增量升级诊断软件：0：否；1：是
	private String isCDNWork; // 表示CDN是否可用：0：否；1：是
	private String cdnAllURL; // 可用的CDN URL
	/**
	 * An opaque string; no code here relates it to the entries in incrementList.
	 */
	private String versionDetailId;
	private List<IncrementSoftInfo> incrementList;// 返回软件的增量包集
	// 车辆软件
	private X431PadDtoSoft diagSoftMaxVersionDTO;

	public String getIsIncrementWork() {
		return isIncrementWork;
	}

	public void setIsIncrementWork(String isIncrementWork) {
		this.isIncrementWork = isIncrementWork;
	}

	public String getIsCDNWork() {
		return isCDNWork;
	}

	public void setIsCDNWork(String isCDNWork) {
		this.isCDNWork = isCDNWork;
	}

	public String getCdnAllURL() {
		return cdnAllURL;
	}

	public void setCdnAllURL(String cdnAllURL) {
		this.cdnAllURL = cdnAllURL;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	/**
	 * Returns the stored list itself, so a caller's changes alter this response too.
	 */
	public List<IncrementSoftInfo> getIncrementList() {
		return incrementList;
	}

	public void setIncrementList(List<IncrementSoftInfo> incrementList) {
		this.incrementList = incrementList;
	}

	public X431PadDtoSoft getDiagSoftMaxVersionDTO() {
		return diagSoftMaxVersionDTO;
	}

	public void setDiagSoftMaxVersionDTO(X431PadDtoSoft diagSoftMaxVersionDTO) {
		this.diagSoftMaxVersionDTO = diagSoftMaxVersionDTO;
	}

	@Override
	public String toString() {

		// String fields are wrapped in single quotes, but incrementList and diagSoftMaxVersionDTO
		// are not. For example, isCDNWork "1" prints isCDNWork='1', while the list prints as
		// [IncrementSoftInfo{...}, ...] through each element's toString.
		final StringBuilder sb = new StringBuilder("GetOneIncreSoftInfoResponse{");
		sb.append("isIncrementWork='").append(isIncrementWork).append('\'');
		sb.append(", isCDNWork='").append(isCDNWork).append('\'');
		sb.append(", cdnAllURL='").append(cdnAllURL).append('\'');
		sb.append(", versionDetailId='").append(versionDetailId).append('\'');
		sb.append(", incrementList=").append(incrementList);
		sb.append(", diagSoftMaxVersionDTO=").append(diagSoftMaxVersionDTO);
		sb.append('}');
		return sb.toString();
	}
}
