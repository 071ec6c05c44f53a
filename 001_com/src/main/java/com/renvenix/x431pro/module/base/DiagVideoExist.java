/*
 * A bean carrying a map of soft package ids, keyed and valued by strings, and a simulate flag; the
 * map reference is stored and returned exactly as given.
 */
package com.renvenix.x431pro.module.base;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.Map;

/**
 * 视频状态的bean
 */
public class DiagVideoExist extends BaseModel {
    private Map<String, String> softPackageIds;
    /**
     * Package-private, so classes in this package can read it without the accessor; defaults to
     * false.
     */
    boolean isSimulate;

    public Map<String, String> getSoftPackageIds() {
        return softPackageIds;
    }

    public boolean isSimulate() {
        return isSimulate;
    }

    public void setSimulate(boolean simulate) {
        isSimulate = simulate;
    }

    public void setSoftPackageIds(Map<String, String> softPackageIds) {
        this.softPackageIds = softPackageIds;
    }
}
