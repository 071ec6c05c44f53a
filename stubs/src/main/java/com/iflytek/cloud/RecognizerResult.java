// Plain stand-in for the iFlytek MSC speech SDK (vendor SDK with a native engine, not served): a recognition result (JSON text).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
