package com.renvenix.diagnosemodule.bean.BatData;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BatData.BatDataDsBaseData;


import com.renvenix.diagnosemodule.bean.BasicBean;

public class BatDataBaseInfo extends BasicBean {

    private ArrayList<BatDataDsBaseData> arrBataDS = new ArrayList<>();

    public ArrayList<BatDataDsBaseData> getArrBataDS() {
        return arrBataDS;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String dsAttr;

    public String getDsAttr() {
        return dsAttr;
    }
}
