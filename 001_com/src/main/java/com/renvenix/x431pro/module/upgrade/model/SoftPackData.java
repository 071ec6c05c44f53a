/*
 * Response model that wraps one ProductUpgradeInfoDTO in a BaseResponse; toString uses that DTO's
 * own toString, so the printed text nests its serial number and dates.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SoftPackData extends BaseResponse {

	private static final long serialVersionUID = -6180741767032474828L;
	private ProductUpgradeInfoDTO productUpgradeInfo;

	public ProductUpgradeInfoDTO getProductUpgradeInfo() {
		return productUpgradeInfo;
	}

	public void setProductUpgradeInfo(ProductUpgradeInfoDTO productUpgradeInfo) {
		this.productUpgradeInfo = productUpgradeInfo;
	}

	@Override
	public String toString() {
		return "SoftPackData{" +
				"productUpgradeInfo=" + productUpgradeInfo +
				'}';
	}
}
