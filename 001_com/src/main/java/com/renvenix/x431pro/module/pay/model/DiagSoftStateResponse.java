package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * @desc 软件购买状态查询接口返回信息
 */
public class DiagSoftStateResponse extends BaseResponse {

	/**
	 * Plain ints, so an absent softId or softState reads as 0. A missing state cannot be told
	 * apart from a state of 0.
	 */
	private int softId;// 软件ID
	private String orderSn;// 订单号
	private int softState;// 软件购买状态

	/**
	 * return 获取 softId
	 */
	public int getSoftId() {
		return softId;
	}

	/**
	 * @param softId
	 *            要设置的 softId
	 */
	public void setSoftId(int softId) {
		this.softId = softId;
	}

	/**
	 * return 获取 orderSn
	 */
	public String getOrderSn() {
		return orderSn;
	}

	/**
	 * @param orderSn
	 *            要设置的 orderSn
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * return 获取 softState
	 */
	public int getSoftState() {
		return softState;
	}

	/**
	 * @param softState
	 *            要设置的 softState
	 */
	public void setSoftState(int softState) {
		this.softState = softState;
	}

}
