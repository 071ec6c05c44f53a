// Stand-in for the component router's RouterResult (xiaojinzi Component): a navigation that went through.
package com.xiaojinzi.component.impl;

public class RouterResult {
    private final RouterRequest originalRequest;

    RouterResult(RouterRequest originalRequest) {
        this.originalRequest = originalRequest;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }
}
