/*
 * Carries a single url string through a plain getter and setter.
 */
package com.evtavo.bean;

public class UploadImg {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
