/*
 * Gson model of a payment status, mapping snake_case JSON keys onto camelCase fields. The two time
 * fields are stored in seconds, as received, but their getters return milliseconds. For example,
 * serviceTime 1700000000 reads as 1700000000000.
 */
package com.evnodex.model;

import com.google.gson.annotations.SerializedName;

public class FinalPaymentBean {
    @SerializedName("is_pay_all")
    private int isPayAll;
    @SerializedName("is_have_lucky_code")
    private int isHaveLuckyCode;
    @SerializedName("lucky_code")
    private String luckyCode;
    @SerializedName("is_over")
    private int isOver;
    /**
     * Held in seconds; every read through getServiceTime multiplies by 1000.
     */
    @SerializedName("service_time")
    private long serviceTime;
    @SerializedName("device_register_time")
    private long deviceRegisterTime;

    @Override
    public String toString() {
        // Prints the stored seconds, not the millisecond values that the getters return.
        String string = "FinalPaymentBean{" +
                "isPayAll=" + isPayAll +
                ", isHaveLuckyCode=" + isHaveLuckyCode +
                ", luckyCode=" + luckyCode +
                ", isOver=" + isOver +
                ", serviceTime=" + serviceTime +
                ", deviceRegisterTime=" + deviceRegisterTime +
                '}';
        return string;
    }

    public int getIsPayAll() {
        return isPayAll;
    }

    public void setIsPayAll(int isPayAll) {
        this.isPayAll = isPayAll;
    }

    public int getIsHaveLuckyCode() {
        return isHaveLuckyCode;
    }

    public void setIsHaveLuckyCode(int isHaveLuckyCode) {
        this.isHaveLuckyCode = isHaveLuckyCode;
    }

    public String getLuckyCode() {
        return luckyCode;
    }

    public void setLuckyCode(String luckyCode) {
        this.luckyCode = luckyCode;
    }

    public int getIsOver() {
        return isOver;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public long getServiceTime() {
        // The 1000L operand makes the multiplication run in long, so large second counts do not
        // overflow int.
        return serviceTime * 1000L;
    }

    /**
     * Takes seconds as an int, so a value that is set and then read back comes out 1000 times
     * larger.
     */
    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getDeviceRegisterTime() {
        return deviceRegisterTime * 1000L;
    }

    public void setDeviceRegisterTime(int deviceRegisterTime) {
        this.deviceRegisterTime = deviceRegisterTime;
    }
}
