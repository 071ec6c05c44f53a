/*
 * Response carrying a list of tax invoice records, each parsed as ValueAddedTaxBillDTOEx,
 * alongside the inherited BaseResponse fields.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class ValueAddedTaxBillInfoResponse extends BaseResponse {
    private List<ValueAddedTaxBillDTOEx> list;

    public List<ValueAddedTaxBillDTOEx> getList() {
        return list;
    }

    public void setList(List<ValueAddedTaxBillDTOEx> list) {
        this.list = list;
    }
}
