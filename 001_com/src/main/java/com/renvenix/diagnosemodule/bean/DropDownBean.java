package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class DropDownBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private ArrayList<String> lists = new ArrayList<>();

    public ArrayList<String> getLists() {
        return lists;
    }

    private int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }
}
