package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicPinData;


public class BasicSelectPINBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String context;

    public String getContext() {
        return context;
    }

    private boolean endableResistance;

    public boolean isEndableResistance() {
        return endableResistance;
    }

    private ArrayList<BasicPinData> arrPinData = new ArrayList<>();

    public ArrayList<BasicPinData> getArrPinData() {
        return arrPinData;
    }
}
