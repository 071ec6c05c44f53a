/*
 * Extends CyBaseResponse with one UnionTradeResult read from the JSON key WSResult.
 */
package com.renvenix.x431pro.module.pay.model;

import com.google.gson.annotations.SerializedName;
import com.evtavo.thinkbase.bean.CyBaseResponse;

public class UnionTradeResponse extends CyBaseResponse {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape;
     * the static getter returns that value.
     */
    private static final long serialVersionUID = 7928711858736656421L;
    @SerializedName("WSResult")
    private UnionTradeResult wsresult;

    public UnionTradeResult getWsresult() {
        return wsresult;
    }

    public void setWsresult(UnionTradeResult wsresult) {
        this.wsresult = wsresult;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
