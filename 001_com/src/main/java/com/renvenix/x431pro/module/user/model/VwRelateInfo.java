/*
 * Holds the outcome of a related-info request as a message, code, success flag and counter, plus
 * an optional nested Info record with a person's name, phone, shop text, audit status and
 * certificate values. All values are plain fields with no checks, and Info is reached through
 * getResult and setResult.
 */
package com.renvenix.x431pro.module.user.model;

public class VwRelateInfo {
    private String appMesg;
    private String appCode;
    /**
     * Unset primitives keep Java defaults, so success reads false and nowNumber reads 0 until set.
     */
    private boolean success;
    /**
     * Stored as long, so values beyond the int range are kept without overflow.
     */
    private long nowNumber;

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

    public Info getResult() {
        return result;
    }

    public void setResult(Info result) {
        this.result = result;
    }

    /**
     * Declared after its accessors but works the same; it stays null until setResult is called, so
     * getResult can return null.
     */
    private Info result;

    /**
     * Static nested class, so an Info can be built without an outer VwRelateInfo instance and
     * attached later through setResult.
     */
    public static class Info {
        private String fullName;
        private String phone;
        private String shopInfo;

        /**
         * Kept as a String, so any status text is stored as given with no check against a fixed
         * set of values.
         */
        private String auditStatus;         //审核状态

        private String certificateFrontSecret;   //证书正面信息
        private String certificateBackSecret;    //证书反面信息

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(String shopInfo) {
            this.shopInfo = shopInfo;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getCertificateFrontSecret() {
            return certificateFrontSecret;
        }

        public void setCertificateFrontSecret(String certificateFrontSecret) {
            this.certificateFrontSecret = certificateFrontSecret;
        }

        public String getCertificateBackSecret() {
            return certificateBackSecret;
        }

        public void setCertificateBackSecret(String certificateBackSecret) {
            this.certificateBackSecret = certificateBackSecret;
        }
    }
}
