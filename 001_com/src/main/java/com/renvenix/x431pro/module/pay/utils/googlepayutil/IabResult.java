package com.renvenix.x431pro.module.pay.utils.googlepayutil;

/** The outcome of an in-app billing call: the billing response code and its message. */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message == null ? "response " + response : message + " (response: " + response + ")";
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }
}
