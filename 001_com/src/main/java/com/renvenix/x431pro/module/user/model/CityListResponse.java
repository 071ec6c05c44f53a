package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * Answer of the user API's city list: code 0 with the entries.
 */
public class CityListResponse extends BaseResponse {

    private ArrayList<City> data;

    public ArrayList<City> getData() {
        return data;
    }
}
