package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicPageBean extends BasicBean {

    public static class PageModule {
    }

    private int pageSn;

    public void setPageSn(int pageSn) {
        this.pageSn = pageSn;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private ArrayList<Object> mapCompSn2Comp = new ArrayList<>();

    public ArrayList<Object> getMapCompSn2Comp() {
        return mapCompSn2Comp;
    }

    private ArrayList<Object> arrPageModule = new ArrayList<>();

    public ArrayList<Object> getArrPageModule() {
        return arrPageModule;
    }
}
