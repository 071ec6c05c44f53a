/*
 * Cloud response wrapping one AIT web account record; getData returns null until data is set.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

public class AitWebAccountResponse extends CloudBaseResponse {
    private AitWebAccountInfo data;

    public AitWebAccountInfo getData() {
        return data;
    }

    public void setData(AitWebAccountInfo data) {
        this.data = data;
    }
}
