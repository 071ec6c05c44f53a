package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class SellerRemoteDiagInfo implements Serializable {

    private static SellerRemoteDiagInfo instance;

    public static synchronized SellerRemoteDiagInfo getInstance() {
        if (instance == null) {
            instance = new SellerRemoteDiagInfo();
        }
        return instance;
    }
}
