package com.renvenix.x431pro.module.pay.model;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.bean.CyBaseResponse;
import com.evtavo.thinkbase.bean.WxPayResult;

public class WxPayResponse extends CyBaseResponse {
    WxPayResult wxPayResult;

    public WxPayResult getWxPayResult() {
        return wxPayResult;
    }

    public void setWxPayResult(WxPayResult wxPayResult) {
        this.wxPayResult = wxPayResult;
    }

    /**
     * A null wxPayResult prints as wxPayResult=null. The trace calls with id 86988 must stay
     * paired around the return.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(86988);
        String s = "WxPayResponse{" +
                "wxPayResult=" + wxPayResult +
                '}';
        AppMethodBeat.o(86988);
        return s;
    }
}
