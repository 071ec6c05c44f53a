/*
 * Result object that adds two lists and a server time string to DiagResult. Each setter stores the
 * caller's list reference, and each getter hands back that same reference, so nothing is copied or
 * checked here.
 */
package com.renvenix.x431pro.module.upgrade.modelformatco;

import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;

import java.util.List;

/**
 * 拥有的版本result
 *
 */
public class AvailableSoftVersionsResult extends DiagResult {

    /**
     * Null until set, since no initial list is assigned; callers should check before iterating.
     */
    private List<AvailableSoftVersionListDTO> availableSoftVersions;
    private List<X431PadDtoSoft> x431PadSoftList;
    /**
     * Kept as text; any parsing into a time value is left to the caller.
     */
    private String serverCurrentTime;

    public List<AvailableSoftVersionListDTO> getAvailableSoftVersions() {
        return availableSoftVersions;
    }

    public void setAvailableSoftVersions(List<AvailableSoftVersionListDTO> availableSoftVersions) {
        this.availableSoftVersions = availableSoftVersions;
    }

    public List<X431PadDtoSoft> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<X431PadDtoSoft> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

}
