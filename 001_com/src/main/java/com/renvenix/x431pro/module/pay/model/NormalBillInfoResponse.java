/*
 * Extends BaseResponse with a list of NormalBillInfoDTO; the setter keeps the given list reference
 * and the getter returns it unchanged.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * @desc 个人购买发票邮寄信息
 *
 */
public class NormalBillInfoResponse extends BaseResponse{
	
	private List<NormalBillInfoDTO> list;

	public List<NormalBillInfoDTO> getList() {
		return list;
	}

	public void setList(List<NormalBillInfoDTO> list) {
		this.list = list;
	}
	
	

}
