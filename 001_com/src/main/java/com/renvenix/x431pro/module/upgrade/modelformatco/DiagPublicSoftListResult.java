/*
 * Result object extending DiagResult with two lists, one of PublicSoftDTO entries and one of
 * X431PadDtoSoft entries, stored and returned by reference without copies.
 */
package com.renvenix.x431pro.module.upgrade.modelformatco;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.List;

public class DiagPublicSoftListResult extends DiagResult {

    /**
     * Null until setPublicSoftList runs, since no initial list is assigned.
     */
    private List<PublicSoftDTO> publicSoftList;
    private List<X431PadDtoSoft> x431PadSoftList;

    public List<PublicSoftDTO> getPublicSoftList() {
        return publicSoftList;
    }

    public void setPublicSoftList(List<PublicSoftDTO> publicSoftList) {
        this.publicSoftList = publicSoftList;
    }

    public List<X431PadDtoSoft> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<X431PadDtoSoft> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
