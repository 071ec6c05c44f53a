package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * The in-house IM password of the signed-in user.
 */
public class IMBean implements Serializable {
    private String im_pwd_hash;

    public String getIm_pwd_hash() {
        return im_pwd_hash;
    }

    public void setIm_pwd_hash(String im_pwd_hash) {
        this.im_pwd_hash = im_pwd_hash;
    }
}
