package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class SellerRemoteDiagInfo implements Serializable {

    private static SellerRemoteDiagInfo instance;

    public static synchronized SellerRemoteDiagInfo getInstance() {
        if (instance == null) {
            instance = new SellerRemoteDiagInfo();
        }
        return instance;
    }

    private String reqId;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    private String pubId;

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    /** Forgets the remote order when its session ends. */
    public void clear() {
        reqId = null;
        pubId = null;
    }
}
