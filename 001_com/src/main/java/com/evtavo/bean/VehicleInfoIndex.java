/*
 * Wraps a VehicleInfo so the indexable list library can group it. The constructor copies five
 * fields, getFieldIndexBy supplies the grouping key, and the library hands back a pinyin string
 * that getPinyin returns.
 */
package com.evtavo.bean;

import android.text.TextUtils;

import me.yokeyword.indexablerv.IndexableEntity;

public class VehicleInfoIndex extends VehicleInfo implements IndexableEntity {
    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public VehicleInfoIndex(VehicleInfo vehicleInfo) {
        super();
        setIndex(vehicleInfo.getIndex());
        setBrand(vehicleInfo.getBrand());
        setModels(vehicleInfo.getModels());
        setYear(vehicleInfo.getYear());
        setCategory(vehicleInfo.getCategory());
    }

    @Override
    public String getFieldIndexBy() {
        // Falls back to brand when index is null or empty.
        String fieldIndexBy = TextUtils.isEmpty(getIndex()) ? getBrand() : getIndex();
        return fieldIndexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void setFieldIndexBy(String s) {

    }
}
