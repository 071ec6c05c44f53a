package com.renvenix.x431pro.module.dfpv.model;

import java.io.Serializable;

public class FileAddress implements Serializable {

    private String vercode;

    public String getVercode() {
        return vercode;
    }

    private String fileid;

    public String getFileid() {
        return fileid;
    }

    private String md5;

    public String getMd5() {
        return md5;
    }

    private String url;

    public String getUrl() {
        return url;
    }
}
