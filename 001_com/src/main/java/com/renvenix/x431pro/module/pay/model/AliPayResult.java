/*
 * Extends CyResultBase with one AlipayRSATradeDTO and a toString that prints it.
 */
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

    /**
     * The text nests the DTO's own toString, e.g. AliPayResult{alipayRSATradeDTO=AlipayRSATradeDTO
     * [sign=..., signData=..., signType=...]}; an unset DTO prints as null.
     */
    @Override
    public String toString() {
        String str = "AliPayResult{" +
                "alipayRSATradeDTO=" + alipayRSATradeDTO +
                "}";
        return str;
    }
}
