package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicEcuNetWorkLayoutBean extends BasicBean {

    private String retOpType;

    public String getRetOpType() {
        return retOpType;
    }

    private ArrayList<Object> pos = new ArrayList<>();

    public ArrayList<Object> getPos() {
        return pos;
    }

    private int bgColor;

    public int getBgColor() {
        return bgColor;
    }

    private ArrayList<Integer> arSubColor = new ArrayList<>();

    public ArrayList<Integer> getArSubColor() {
        return arSubColor;
    }

    private String textColor;

    public String getTextColor() {
        return textColor;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String help;

    public String getHelp() {
        return help;
    }
}
