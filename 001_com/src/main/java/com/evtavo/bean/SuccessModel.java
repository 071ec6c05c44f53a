package com.evtavo.bean;

import java.io.Serializable;

/**
 * Outcome of an order action: the message to show and the result code handed back to the caller.
 */
public class SuccessModel implements Serializable {
    private String success;
    private int tag;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
