package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 * Answer of the user API's country list: code 0 with the entries.
 */
public class CountryListResponse extends BaseResponse {

    private ArrayList<Country> data;

    public ArrayList<Country> getData() {
        return data;
    }
}
