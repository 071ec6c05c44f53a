package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

public class BasicEcuNetWorkLayoutBean extends BasicBean {

    private int retOpType;

    public int getRetOpType() {
        return retOpType;
    }

    private int pos;

    public int getPos() {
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

    private int textColor;

    public int getTextColor() {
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
