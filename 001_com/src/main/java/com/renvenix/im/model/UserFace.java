package com.renvenix.im.model;

import java.io.Serializable;

/**
 * A user's picture: the face, its thumbnail and the portrait.
 */
public class UserFace implements Serializable {
    private static final long serialVersionUID = 1L;

    private String face_url;
    private String thumb_url;
    private String portrait_url;

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getPortrait_url() {
        return portrait_url;
    }

    public void setPortrait_url(String portrait_url) {
        this.portrait_url = portrait_url;
    }
}
