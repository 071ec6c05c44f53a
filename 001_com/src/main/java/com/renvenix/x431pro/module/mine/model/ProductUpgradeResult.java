/*
 * Response type that adds one upgrade-information object on top of what BaseResponse carries; the
 * object is stored and returned unchanged through a plain getter and setter.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * @describe: 升级信息响应结果
 */
public class ProductUpgradeResult extends BaseResponse {

    private static final long serialVersionUID = -7299737040670890753L;
    private ProductUpgradeDTO productUpgradeInfo;

    public ProductUpgradeDTO getProductUpgradeInfo() {
        return productUpgradeInfo;
    }

    public void setProductUpgradeInfo(ProductUpgradeDTO productUpgradeInfo) {
        this.productUpgradeInfo = productUpgradeInfo;
    }

}
