/*
 * Holds the cloud reply envelope that the parsers fill through convert: status code and message,
 * the typed payload, a success flag and two forms of a server time.
 */
package com.evtavo.net.parser.cloud;

public class CloudResult<T> {
    private String appCode;

    private String appMesg;
    private T result;
    /**
     * Boolean rather than boolean, so a reply without this field stays null, and the parsers treat
     * null as failure.
     */
    private Boolean success;
    private String now;
    /**
     * A primitive field, so it reads as 0 when the reply leaves it out.
     */
    private long nowNumber;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppMesg() {
        return appMesg;
    }

    public void setAppMesg(String appMesg) {
        this.appMesg = appMesg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public long getNowNumber() {
        return nowNumber;
    }

    public void setNowNumber(long nowNumber) {
        this.nowNumber = nowNumber;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
