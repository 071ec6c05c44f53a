/*
 * Web-service result that adds a list of PackageDetailDTO entries to WSResult, reached through a
 * plain getter and setter.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.util.List;

public class SoftPackageDetailInfoResult extends WSResult {
    private List<PackageDetailDTO> packageDetailList;

    public List<PackageDetailDTO> getPackageDetailList() {
        return packageDetailList;
    }

    public void setPackageDetailList(List<PackageDetailDTO> packageDetailList) {
        this.packageDetailList = packageDetailList;
    }

}
