package com.renvenix.x431pro.module.pay.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class AlipayRSATradeDTO extends BaseModel {

    /**
     * Kept fixed so that serialized instances stay readable after fields change, where Java
     * serialization applies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * RSA签名
     */
    private String sign;

    /**
     * 签名后的字符串
     */
    private String signData;

    /**
     * 签名类型
     */
    private String signType;

    /**
     * @return the sign
     */
    public String getSign() {
        return sign;
    }

    /**
     * @param sign the sign to set
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * @return the signData
     */
    public String getSignData() {
        return signData;
    }

    /**
     * @param signData the signData to set
     */
    public void setSignData(String signData) {
        this.signData = signData;
    }

    /**
     * @return the signType
     */
    public String getSignType() {
        return signType;
    }

    /**
     * @param signType the signType to set
     */
    public void setSignType(String signType) {
        this.signType = signType;
    }

    @Override
    public String toString() {
        return "AlipayRSATradeDTO [sign=" + sign + ", signData=" + signData + ", signType=" + signType + "]";
    }

}
