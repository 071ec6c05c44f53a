/*
 * Holds a response's list of repair code entries and derives the plain codes of the entries
 * flagged for display.
 */
package com.renvenix.x431pro.module.IRepair.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class IRepairData extends BaseResponse {
    private List<RepairModel> codes;

    public List<RepairModel> getCodes() {
        return codes;
    }

    public void setCodes(List<RepairModel> codes) {
        this.codes = codes;
    }

    /**
     * Builds a new list on every call, keeping the stored order and any duplicates; a null or
     * empty entry list gives an empty list, never null.
     */
    public List<String> getShowCodes() {
        List<String> showCodes = new ArrayList();
        if (this.codes != null && !this.codes.isEmpty()) {
            for (RepairModel repairModel : this.codes) {
                if (repairModel.getIsShow()) {
                    showCodes.add(repairModel.getCode());
                }
            }
        }
        return showCodes;
    }
}
