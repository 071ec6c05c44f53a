/*
 * Wraps a list of InterFaceListInfo entries as the data of a BaseResponse subclass; data stays
 * null until setData runs.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

public class InterFaceListResponse extends BaseResponse {
    private static final long serialVersionUID = -1754576191565230896L;

    private ArrayList<InterFaceListInfo> data;

    public ArrayList<InterFaceListInfo> getData() {
        return data;
    }

    public void setData(ArrayList<InterFaceListInfo> data) {
        this.data = data;
    }
}
