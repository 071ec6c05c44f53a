package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicHTMLDialogBean extends BasicBean {

    private String strTitle;

    public String getStrTitle() {
        return strTitle;
    }

    private ArrayList<String> arrayListContext = new ArrayList<>();

    public ArrayList<String> getArrayListContext() {
        return arrayListContext;
    }
}
