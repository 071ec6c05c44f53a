package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

/** The renewal card bound to a serial number: its number, state and the date it runs to. */
public class SysCardInfoDTO implements Serializable {
    private String cardNo;
    private String cardState;
    private String validDate;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
