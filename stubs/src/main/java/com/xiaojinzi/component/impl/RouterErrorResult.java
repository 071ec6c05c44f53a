// Stand-in for the component router's RouterErrorResult (xiaojinzi Component): a navigation that failed.
package com.xiaojinzi.component.impl;

public class RouterErrorResult {
    private final RouterRequest originalRequest;
    private final Throwable error;

    RouterErrorResult(RouterRequest originalRequest, Throwable error) {
        this.originalRequest = originalRequest;
        this.error = error;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    public Throwable getError() {
        return error;
    }
}
