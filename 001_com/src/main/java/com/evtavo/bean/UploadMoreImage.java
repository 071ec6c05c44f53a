package com.evtavo.bean;

import java.io.Serializable;

import java.util.List;

/**
 * Addresses of several uploaded images.
 */
public class UploadMoreImage implements Serializable {
    private List<UrlsBean> urls;

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlsBean> urls) {
        this.urls = urls;
    }

    /**
     * One uploaded image.
     */
    public static class UrlsBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
