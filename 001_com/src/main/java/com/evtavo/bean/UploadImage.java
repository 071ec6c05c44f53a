package com.evtavo.bean;

import java.io.Serializable;

/**
 * Address of one uploaded image.
 */
public class UploadImage implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
