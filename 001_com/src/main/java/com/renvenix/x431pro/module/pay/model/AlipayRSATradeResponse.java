/*
 * Extends CyBaseResponse with one AliPayResult, exposed by getter, setter and toString.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyBaseResponse;

public class AlipayRSATradeResponse extends CyBaseResponse {
    private static final long serialVersionUID = 7928711854736656421L;

    AliPayResult aliPayResult;

    public AliPayResult getAliPayResult() {
        return aliPayResult;
    }

    public void setAliPayResult(AliPayResult aliPayResult) {
        this.aliPayResult = aliPayResult;
    }

    /**
     * The inner toString methods chain, giving
     * AlipayRSATradeResponse{aliPayResult=AliPayResult{alipayRSATradeDTO=...}}, or
     * aliPayResult=null when unset.
     */
    @Override
    public String toString() {
        String str = "AlipayRSATradeResponse{" +
                "aliPayResult=" + aliPayResult +
                "}";
        return str;
    }

}
