/*
 * Holds two long values for one hire-purchase history stage, with getters and setters.
 * HirePurchaseResponse keeps a list of these, and toString prints both values.
 */
package com.renvenix.x431pro.module.hirepurchase.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class HistoryStage extends BaseModel {
    /**
     * Both values stay 0 until their setters are called.
     */
    private long freeEndDate;
    private long updateDate;

    public long getFreeEndDate() {
        return freeEndDate;
    }

    public void setFreeEndDate(long freeEndDate) {
        this.freeEndDate = freeEndDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        return "HistoryStage{" +
                "freeEndDate=" + freeEndDate +
                ", updateDate=" + updateDate +
                '}';
    }
}
