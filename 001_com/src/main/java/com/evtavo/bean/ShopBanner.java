package com.evtavo.bean;

import java.io.Serializable;

/**
 * A store banner: the picture, where a tap leads, and how long it shows.
 */
public class ShopBanner implements Serializable {
    private String img_url;
    private String img_link;
    private long time_span;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_link() {
        return img_link;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }

    public long getTime_span() {
        return time_span;
    }

    public void setTime_span(long time_span) {
        this.time_span = time_span;
    }
}
