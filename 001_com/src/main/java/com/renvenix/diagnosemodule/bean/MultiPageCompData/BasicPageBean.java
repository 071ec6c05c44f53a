package com.renvenix.diagnosemodule.bean.MultiPageCompData;

import java.util.ArrayList;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class BasicPageBean extends BasicBean {

    /** Module attributes (moduleAtt), one bit each: vertical line, horizontal line, dotted, full width. */
    public static final int STDD_MCS_VERL = 1 << 0;
    public static final int STDD_MCS_HORL = 1 << 1;
    public static final int STDD_MCS_DOTL = 1 << 2;
    public static final int STDD_MCS_FULL = 1 << 3;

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
