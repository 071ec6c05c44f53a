/*
 * Model extending BaseModel that carries five string settings, each with a plain getter and setter
 * and no validation.
 */
package com.renvenix.x431pro.module.user.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

/**
 * 设置人脸识别的实体类info
 */
public class FaceSettingInfo extends BaseModel {
    /**
     * Declared explicitly, so Java serialization keeps the same version id when fields are added
     * or removed, as long as this value is left unchanged.
     */
    private static final long serialVersionUID = 6124308452572945907L;
    /**
     * Field names use underscores, and the accessors keep them rather than switching to camel
     * case.
     */
    private String reg_zone;
    private String face_ver;
    private String drive;
    private String thumb;
    private String url;


    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
