/*
 * Extends BaseResponse with one list of PostAddressInfoDTO entries; the setter keeps the caller's
 * list reference and the getter hands back that same reference.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * @desc 发票寄送地址信息
 * 
 */
public class AddressInfoResponse extends BaseResponse {

	private List<PostAddressInfoDTO> list;

	public List<PostAddressInfoDTO> getList() {
		return list;
	}

	public void setList(List<PostAddressInfoDTO> list) {
		this.list = list;
	}

}
