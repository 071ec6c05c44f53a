/*
 * Holds one consumer token string; toString wraps it in single quotes, so a null token prints as
 * consumerToken='null'.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class ConsumerToken extends BaseModel {

    private String consumerToken;

    public String getConsumerToken() {
        return consumerToken;
    }

    public void setConsumerToken(String consumerToken) {
        this.consumerToken = consumerToken;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConsumerToken{");
        sb.append("consumerToken='").append(consumerToken).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
