/*
 * Web-service result holding a list of X431PadSoftDTO entries; the field has package access, so
 * classes in this package can read it directly.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.util.List;

public class X431PadSoftListResult extends WSResult {
    List<X431PadSoftDTO> x431PadSoftList;

    public List<X431PadSoftDTO> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<X431PadSoftDTO> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
