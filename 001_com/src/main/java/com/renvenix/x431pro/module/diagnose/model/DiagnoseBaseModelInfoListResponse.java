/*
 * Carries a list of DiagnoseBaseModelInfoList entries, each a car model with its year list, as the
 * data of a BaseResponse subclass; data starts null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/**
 *
 * 基础信息车型列表与年份
 *
 */
public class DiagnoseBaseModelInfoListResponse extends BaseResponse {
    private ArrayList<DiagnoseBaseModelInfoList> data;

    public ArrayList<DiagnoseBaseModelInfoList> getData() {
        return data;
    }

    public void setData(ArrayList<DiagnoseBaseModelInfoList> data) {
        this.data = data;
    }
}
