/*
 * Pairs one car model string with a list of CarYearAndBaseId entries;
 * DiagnoseBaseModelInfoListResponse returns these in its data list, and both fields start null.
 */
package com.renvenix.x431pro.module.diagnose.model;

import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;

/**
 *
 * 基础信息车型名称 列表
 *
 */
public class DiagnoseBaseModelInfoList extends BaseModel {
    /**
     * 车型
     */
    private  String car_model;
    /**
     * setList stores the caller's list itself, so later edits to that list show through getList.
     */
    private  ArrayList<CarYearAndBaseId> list;

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public ArrayList<CarYearAndBaseId> getList() {
        return list;
    }

    public void setList(ArrayList<CarYearAndBaseId> list) {
        this.list = list;
    }
}
