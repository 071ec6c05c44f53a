/*
 * Carries a list of ExpenseRecordModel as the data payload of a BaseResponse; the list is null
 * until setData is called.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class ExpensesRecordResponse extends BaseResponse {

    private List<ExpenseRecordModel> data;

    public List<ExpenseRecordModel> getData() {
        return data;
    }

    public void setData(List<ExpenseRecordModel> data) {
        this.data = data;
    }
}
