package com.renvenix.x431pro.module.sampleDS.model;

import java.util.ArrayList;
import com.renvenix.x431pro.module.sampleDS.model.SampleDSInfo;

import java.io.Serializable;

public class SampleDSData implements Serializable {

    private ArrayList<SampleDSInfo> list = new ArrayList<>();

    public ArrayList<SampleDSInfo> getList() {
        return list;
    }
}
