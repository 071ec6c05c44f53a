/*
 * Holds a list of DiagnoseBaseInfoListInfo entries as the data of a BaseResponse subclass; data
 * stays null until setData runs.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 *
 * 基础信息车型列表与年份 部分
 *
 */
public class DiagnoseBaseInfoListResponse extends BaseResponse {
    /**
     * Same value as in GetHelpDocResponse and InterFaceListResponse; changing it stops instances
     * serialized earlier from deserializing.
     */
    private static final long serialVersionUID = -1754576191565230896L;

    private ArrayList<DiagnoseBaseInfoListInfo> data;
    public ArrayList<DiagnoseBaseInfoListInfo> getData() {
        return data;
    }

    public void setData(ArrayList<DiagnoseBaseInfoListInfo> data) {
        this.data = data;
    }

}
