package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * Answer of the user API's province list: code 0 with the entries.
 */
public class ProvinceListResponse extends BaseResponse {

    private ArrayList<Province> data;

    public ArrayList<Province> getData() {
        return data;
    }
}
