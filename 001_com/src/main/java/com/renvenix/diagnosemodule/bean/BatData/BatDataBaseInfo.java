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

    /** Data stream attribute bit: the rows carry the vehicle's standard values. */
    public static final int TDSP_STAND = 1;

    private int dsAttr;

    public int getDsAttr() {
        return dsAttr;
    }
}
