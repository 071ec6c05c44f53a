/*
 * Data model for one pad soft entry extending BaseModel: softId, softPackageID, softName, lanId,
 * versionNo, an explanation text and the server's current time, all held as strings and never
 * parsed here.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

public class X431PadSoftDTO extends BaseModel {
    private String softId;
    /**
     * The capital ID carries into getSoftPackageID and setSoftPackageID, so name-based mapping
     * uses softPackageID.
     */
    private String softPackageID;
    private String softName;
    private String lanId;
    /**
     * A string, so versions compare as text unless parsed, for example "10" sorts before "9".
     */
    private String versionNo;
    private String softExplain;
    /**
     * Kept as a string; nothing here parses it, so callers must know the server's time format.
     */
    private String serverCurrentTime;


    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }


    public String getSoftExplain() {
        return softExplain;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }


    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }
}
