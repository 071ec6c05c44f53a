package com.evtavo.bean;

import java.io.Serializable;

/**
 * One step of a refund negotiation.
 */
public class RefuseHistoryBean implements Serializable {
    private String created;
    private String refund_status;
    private String remark;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
