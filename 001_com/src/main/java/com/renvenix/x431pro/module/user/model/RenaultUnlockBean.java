/*
 * Response model with a message, a code, a success flag, a long count and a list of Info entries.
 * Each Info holds a charge type, an expiration time, a remaining count and a validity value.
 */
package com.renvenix.x431pro.module.user.model;

import java.util.List;

/**
 * 雷诺解锁时间
 */
public class RenaultUnlockBean {
    private String appMesg;
    private String appCode;
    private boolean success;
    private long nowNumber;
    /**
     * Null until setResult runs, and the list is stored and returned by reference.
     */
    private List<Info> result;

    public String getAppMesg() {
        return appMesg;
    }

    public void setAppMesg(String appMesg) {
        this.appMesg = appMesg;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getNowNumber() {
        return nowNumber;
    }

    public void setNowNumber(long nowNumber) {
        this.nowNumber = nowNumber;
    }

    public List<RenaultUnlockBean.Info> getResult() {
        return result;
    }

    public void setResult(List<RenaultUnlockBean.Info> result) {
        this.result = result;
    }

    /**
     * Static, so instances can be created without an enclosing RenaultUnlockBean.
     */
    public static class Info{
        /**
         * The three boxed fields can be null when absent; unboxing a null into int or long throws
         * NullPointerException.
         */
        private Integer chargeType;
        private Long expirationTime;
        private Integer remainTimes;
        /**
         * Primitive, so an unset value reads as 0 rather than null, unlike the boxed fields above.
         */
        private long renaultValidity;

        public long getRenaultValidity() {
            return renaultValidity;
        }

        public void setRenaultValidity(long renaultValidity) {
            this.renaultValidity = renaultValidity;
        }

        public Integer getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(Integer remainTimes) {
            this.remainTimes = remainTimes;
        }

        public Long getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(Long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public Integer getChargeType() {
            return chargeType;
        }

        public void setChargeType(Integer chargeType) {
            this.chargeType = chargeType;
        }
    }
}
