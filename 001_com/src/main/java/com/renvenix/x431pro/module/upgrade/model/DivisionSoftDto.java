package com.renvenix.x431pro.module.upgrade.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * One sub-package (division) of a car software; the upgrade centre queues it like its parent.
 */
public class DivisionSoftDto extends BaseModel {
    private static final long serialVersionUID = 1L;
    private String softPackageId;
    private String softSubPackKey;
    private String spfId;
    private String spfNameDesc;
    private String vNum;
    private String maxOldVersion;
    private String fileName;
    private long fileSize;
    private String url;
    private int type;
    private Integer state;
    private int progress;
    private boolean must;
    private boolean checked;
    private String isBuy;
    private String lanId;

    public String getSoftPackageId() {
        return softPackageId;
    }

    public String getSoftSubPackKey() {
        return softSubPackKey;
    }

    public String getSpfId() {
        return spfId;
    }

    public String getSpfNameDesc() {
        return spfNameDesc;
    }

    public String getvNum() {
        return vNum;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public Integer getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isMust() {
        return must;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getIsBuy() {
        return isBuy;
    }

    /**
     * The language id of the files to fetch; a reset division takes its parent's.
     */
    public void setLanId(String lanId) {
        this.lanId = lanId;
    }
}
