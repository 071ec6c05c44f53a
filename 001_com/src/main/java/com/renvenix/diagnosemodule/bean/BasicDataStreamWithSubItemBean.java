package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicDataStreamWithSubItemBean extends BasicBean {

    private ArrayList<Object> arrSubItemDataStream = new ArrayList<>();

    public ArrayList<Object> getArrSubItemDataStream() {
        return arrSubItemDataStream;
    }

    private String id;

    public String getId() {
        return id;
    }

    private int sn;

    public int getSn() {
        return sn;
    }
}
