package com.evtavo.bean;

import java.io.Serializable;

/**
 * The answer to an uploaded picture: its id and address.
 */
public class SaveImageBean implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
