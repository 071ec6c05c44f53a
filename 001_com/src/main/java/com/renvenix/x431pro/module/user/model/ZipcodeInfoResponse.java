package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;

/** The place a zip code belongs to. */
public class ZipcodeInfoResponse extends BaseResponse {
    private ZipcodeInfo data;

    public ZipcodeInfo getData() {
        return data;
    }

    public void setData(ZipcodeInfo data) {
        this.data = data;
    }

    public static class ZipcodeInfo implements Serializable {
        private String country;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
