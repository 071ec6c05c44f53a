/*
 * Result object extending DiagResult with one token string, which is null until setSubscribeToken
 * is called.
 */
package com.renvenix.x431pro.module.upgrade.modelformatco;

/**
 * 订阅listtoken结果
 *
 */
public class SubscribeTokenResult extends DiagResult {

    private String subscribeToken;

    public String getSubscribeToken() {
        return subscribeToken;
    }

    public void setSubscribeToken(String subscribeToken) {
        this.subscribeToken = subscribeToken;
    }
}
