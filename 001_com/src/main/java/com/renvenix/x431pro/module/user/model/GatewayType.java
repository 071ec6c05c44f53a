package com.renvenix.x431pro.module.user.model;

/** The make families whose security gateway is unlocked through the account's gateway login. */
public enum GatewayType {
    FCA, RENAULT, NISSAN, SFD
}
