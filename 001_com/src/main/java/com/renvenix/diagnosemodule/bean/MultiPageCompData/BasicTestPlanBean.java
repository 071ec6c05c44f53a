package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;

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

    private ArrayList<ArrayList<BasicButtonBean>> arrItemBtn = new ArrayList<>();

    public ArrayList<ArrayList<BasicButtonBean>> getArrItemBtn() {
        return arrItemBtn;
    }

    private int currentTestPlanSelectItem = -1;

    public int getCurrentTestPlanSelectItem() {
        return currentTestPlanSelectItem;
    }

    public void setCurrentTestPlanSelectItem(int currentTestPlanSelectItem) {
        this.currentTestPlanSelectItem = currentTestPlanSelectItem;
    }
}
