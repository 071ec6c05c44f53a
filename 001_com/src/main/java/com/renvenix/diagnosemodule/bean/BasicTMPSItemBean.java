package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicTMPSActiveInfo;


public class BasicTMPSItemBean extends BasicBean {

    private ArrayList<BasicTMPSActiveInfo> arrTMPSActiveInfo = new ArrayList<>();

    public ArrayList<BasicTMPSActiveInfo> getArrTMPSActiveInfo() {
        return arrTMPSActiveInfo;
    }

    private int pos;

    public int getPos() {
        return pos;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
