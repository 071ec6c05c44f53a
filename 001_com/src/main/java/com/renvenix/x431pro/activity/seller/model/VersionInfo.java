/*
 * Response model holding three strings, url, vision_no and remark, with getters and setters; it
 * extends BaseResponse, so it carries that class's fields too.
 */
package com.renvenix.x431pro.activity.seller.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 版本信息
 */
public class VersionInfo extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String url;

    private String vision_no;

    private String remark;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVision_no() {
        return vision_no;
    }

    public void setVision_no(String vision_no) {
        this.vision_no = vision_no;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Lists only the three fields declared here; nothing inherited from BaseResponse appears in
     * the output.
     */
    public String toString() {
        return "VersionInfo [url=" + url + ", vision_no=" + vision_no + ", remark=" + remark + "]";
    }

}
