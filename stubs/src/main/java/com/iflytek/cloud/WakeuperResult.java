// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): a wake-up result (JSON text).
package com.iflytek.cloud;

public class WakeuperResult {
    private final String resultString;

    public WakeuperResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
