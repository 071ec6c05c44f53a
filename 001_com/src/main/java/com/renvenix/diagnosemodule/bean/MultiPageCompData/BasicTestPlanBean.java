package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicTestPlanBean extends BasicBean {

    private ArrayList<Object> arrTitle = new ArrayList<>();

    public ArrayList<Object> getArrTitle() {
        return arrTitle;
    }

    private ArrayList<Object> arrTitleScale = new ArrayList<>();

    public ArrayList<Object> getArrTitleScale() {
        return arrTitleScale;
    }

    private ArrayList<Object> arrItem = new ArrayList<>();

    public ArrayList<Object> getArrItem() {
        return arrItem;
    }

    private ArrayList<Object> arrItemSys = new ArrayList<>();

    public ArrayList<Object> getArrItemSys() {
        return arrItemSys;
    }

    private ArrayList<Object> arrItemBtn = new ArrayList<>();

    public ArrayList<Object> getArrItemBtn() {
        return arrItemBtn;
    }
}
