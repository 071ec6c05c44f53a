/*
 * Cloud response carrying a list of flash device bindings; getData returns null until data is set,
 * so callers check before iterating.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

import java.util.List;

public class FlashBindBean extends CloudBaseResponse {

    private List<FlashSeriaNumberBean> data;

    public List<FlashSeriaNumberBean> getData() {
        return data;
    }

    public void setData(List<FlashSeriaNumberBean> data) {
        this.data = data;
    }
}
