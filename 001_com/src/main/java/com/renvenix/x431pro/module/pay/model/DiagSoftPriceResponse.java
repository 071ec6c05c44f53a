/*
 * Extends BaseResponse with a list of DiagSoftPriceDTO entries, each carrying a soft id, package
 * id, price, currency id, version and description.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * @desc 诊断软件价格信息列表
 */
public class DiagSoftPriceResponse extends BaseResponse {

    /**
     * The setter stores the given list by reference, and the getter returns null until a list is
     * set.
     */
    private List<DiagSoftPriceDTO> diagSoftPriceList;

    /**
     * return 获取 diagSoftPriceList
     */
    public List<DiagSoftPriceDTO> getDiagSoftPriceList() {
        return diagSoftPriceList;
    }

    /**
     * @param diagSoftPriceList 要设置的 diagSoftPriceList
     */
    public void setDiagSoftPriceList(List<DiagSoftPriceDTO> diagSoftPriceList) {
        this.diagSoftPriceList = diagSoftPriceList;
    }

}
