/*
 * Web-service result that adds a list of SoftPackageBaseDTO entries to WSResult; the getter
 * returns null until the list is set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.util.List;

public class SoftPackageBaseInfoResult extends WSResult {
    private List<SoftPackageBaseDTO> softPackageBaseList;

    public List<SoftPackageBaseDTO> getSoftPackageBaseList() {
        return softPackageBaseList;
    }

    public void setSoftPackageBaseList(List<SoftPackageBaseDTO> softPackageBaseList) {
        this.softPackageBaseList = softPackageBaseList;
    }
}
