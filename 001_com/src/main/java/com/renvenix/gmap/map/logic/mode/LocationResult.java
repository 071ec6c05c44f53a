package com.renvenix.gmap.map.logic.mode;

import java.io.Serializable;

/**
 * A located or geocoded place: its point, address and city; code 0 means success. isMove says
 * whether the map moves to it.
 */
public class LocationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private LcLatlng lclatlng;
    private String address;
    private String cityName;
    private boolean isMove;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LcLatlng getLclatlng() {
        return lclatlng;
    }

    public void setLclatlng(LcLatlng lclatlng) {
        this.lclatlng = lclatlng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setIsMove(boolean isMove) {
        this.isMove = isMove;
    }
}
