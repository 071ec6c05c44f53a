/*
 * Cloud response holding a list of AIT serial-number entries whose getter never returns null.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AitBindingBean extends CloudBaseResponse {

    private List<AitSerialNumberBean> data;

    public List<AitSerialNumberBean> getData() {
        // The empty list is fresh and not stored, so items added to it are lost.
        if (data == null) {
            return new ArrayList<AitSerialNumberBean>();
        }
        return data;
    }

    public void setData(List<AitSerialNumberBean> data) {
        this.data = data;
    }
}
