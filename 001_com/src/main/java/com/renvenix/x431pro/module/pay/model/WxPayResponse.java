/*
 * Response wrapping a WxPayResult on top of CyBaseResponse rather than the BaseResponse that the
 * other pay responses extend.
 */
package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyBaseResponse;
import com.evtavo.thinkbase.bean.WxPayResult;

public class WxPayResponse extends CyBaseResponse {
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * accessors.
     */
    WxPayResult wxPayResult;

    public WxPayResult getWxPayResult() {
        return wxPayResult;
    }

    public void setWxPayResult(WxPayResult wxPayResult) {
        this.wxPayResult = wxPayResult;
    }

    /**
     * A null wxPayResult prints as wxPayResult=null.
     */
    @Override
    public String toString() {
        String s = "WxPayResponse{" +
                "wxPayResult=" + wxPayResult +
                '}';
        return s;
    }
}
