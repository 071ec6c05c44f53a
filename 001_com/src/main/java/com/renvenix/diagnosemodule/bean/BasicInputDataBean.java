package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicInputDataBean extends BasicBean {

    private String dislodge;

    public String getDislodge() {
        return dislodge;
    }

    private int style;

    public int getStyle() {
        return style;
    }

    private int ctrLength;

    public int getCtrLength() {
        return ctrLength;
    }

    private int splitLength;

    public int getSplitLength() {
        return splitLength;
    }

    private ArrayList<String> arrStrChoice = new ArrayList<>();

    public ArrayList<String> getArrStrChoice() {
        return arrStrChoice;
    }

    private String title;

    public String getTitle() {
        return title;
    }
}
