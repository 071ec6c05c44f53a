/*
 * Holds a single challenge response string for a gateway, with a getter and setter and no checks.
 */
package com.renvenix.x431pro.module.user.model;

public class GatewayAuth {
    private String sgwChallengeResponse;

    public String getSgwChallengeResponse() {
        return sgwChallengeResponse;
    }

    public void setSgwChallengeResponse(String sgwChallengeResponse) {
        this.sgwChallengeResponse = sgwChallengeResponse;
    }
}
