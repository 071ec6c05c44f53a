/*
 * Holds a product's trial and pricing details as mutable properties. These cover total and
 * remaining trial counts, prices kept as strings with a separate currency name, and a nullable
 * sales cycle with an integer unit.
 */
package com.renvenix.x431pro.module.dorritro.obfcm.bean

class ProductTrial {
    /**
     * 生效期数
     */
    var effectiveNumber: Int? = null

    /**
     * 发售时间
     */
    var salesCycle: Int? = null

    /**
     * 发售时间单位
     */
    var salesCycleUnit = 0

    /**
     * 货币单位
     */
    var currencyName: String? = null

    /**
     * 市场零售价
     */
    var msrpPrice: String? = null

    /**
     * 产品价格
     */
    var price: String? = null

    /**
     * 产品id
     */
    var productId = 0

    /**
     * 试用次数
     */
    var trialTimes = 0

    /**
     * 剩余可用试用次数
     */
    var remainTimes = 0

    /**
     * 商品名称
     */
    var productName: String? = null
    /**
     * Unlike the nullable fields above, skuId defaults to 0 rather than null when unset.
     */
    var skuId = 0
    /**
     * 商品是否命中过试用
     */
    var hitProduct = false
}
