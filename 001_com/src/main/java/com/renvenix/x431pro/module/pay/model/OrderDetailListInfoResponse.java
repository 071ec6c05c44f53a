/*
 * Extends BaseResponse with the list of OrderDetailDTO lines for an order, held as orderList and
 * passed by reference through its accessors.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * @desc 查询订单下详细信息列表
 * 
 */
public class OrderDetailListInfoResponse extends BaseResponse {

	private List<OrderDetailDTO> orderList;

	public List<OrderDetailDTO> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderDetailDTO> orderList) {
		this.orderList = orderList;
	}

	

}
