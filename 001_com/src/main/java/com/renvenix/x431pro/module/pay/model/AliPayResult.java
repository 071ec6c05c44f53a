package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.CyResultBase;

public class AliPayResult extends CyResultBase {

    AlipayRSATradeDTO alipayRSATradeDTO;

    public AlipayRSATradeDTO getAlipayRSATradeDTO() {
        return alipayRSATradeDTO;
    }

    public void setAlipayRSATradeDTO(AlipayRSATradeDTO alipayRSATradeDTO) {
        this.alipayRSATradeDTO = alipayRSATradeDTO;
    }

    @Override
    public String toString() {
        // Matrix trace entry marker. The matching exit call below uses the same id and must run
        // before the return.
        String str = "AliPayResult{" +
                "alipayRSATradeDTO=" + alipayRSATradeDTO +
                "}";
        return str;
    }
}
