/*
 * Extends BaseResponse with a list of CntSynUpdateInfoDTO items; the getter and setter pass the
 * same list reference through, so an unset list reads as null.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class CntSynUpdateInfoResult extends BaseResponse {
	private List<CntSynUpdateInfoDTO> cntSynUpdateInfoDTO;

	public List<CntSynUpdateInfoDTO> getCntSynUpdateInfoDTO() {
		return cntSynUpdateInfoDTO;
	}

	public void setCntSynUpdateInfoDTO(List<CntSynUpdateInfoDTO> cntSynUpdateInfoDTO) {
		this.cntSynUpdateInfoDTO = cntSynUpdateInfoDTO;
	}
}
