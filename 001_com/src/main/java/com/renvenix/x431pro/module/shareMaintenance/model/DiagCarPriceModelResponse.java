/*
 * Holds the list of DiagCarPriceModel from a BaseResponse and can also index it by soft name.
 */
package com.renvenix.x431pro.module.shareMaintenance.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiagCarPriceModelResponse extends BaseResponse {

    private List<DiagCarPriceModel> data;

    public List<DiagCarPriceModel> getData() {
        return data;
    }

    public void setData(List<DiagCarPriceModel> data) {
        this.data = data;
    }

    /**
     * Builds a new HashMap on every call, so changes to it do not reach the list; a null list
     * gives an empty map, and when two models share a soft name the later one in the list wins.
     */
    public Map<String, DiagCarPriceModel> getDiagCarPriceMap() {
        Map<String, DiagCarPriceModel> diagCarPriceMap = new HashMap<>();
        if (data != null) {
            for (DiagCarPriceModel model : data) {
                diagCarPriceMap.put(model.getSoftName(), model);
            }
        }
        return diagCarPriceMap;
    }
}
