package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.DropDownBean;


public class BasicChannelSelectBean extends BasicBean {

    private String vin;

    public String getVin() {
        return vin;
    }

    private boolean scanEnable;

    public boolean getScanEnable() {
        return scanEnable;
    }

    private ArrayList<DropDownBean> strChoice = new ArrayList<>();

    public ArrayList<DropDownBean> getStrChoice() {
        return strChoice;
    }

    private ArrayList<BasicButtonBean> arrButton = new ArrayList<>();

    public ArrayList<BasicButtonBean> getArrButton() {
        return arrButton;
    }
}
