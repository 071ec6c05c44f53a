package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;


public class BasicDualHighSpeedLayoutBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String help;

    public String getHelp() {
        return help;
    }

    private ArrayList<String> arLayoutLineTitle = new ArrayList<>();

    public ArrayList<String> getArLayoutLineTitle() {
        return arLayoutLineTitle;
    }

    private ArrayList<Integer> arLayoutLineColor = new ArrayList<>();

    public ArrayList<Integer> getArLayoutLineColor() {
        return arLayoutLineColor;
    }

    private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arLayoutLineECUs = new ArrayList<>();

    public ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> getArLayoutLineECUs() {
        return arLayoutLineECUs;
    }

    private ArrayList<BasicEcuNetWorkLayoutBean> arPublicECUs = new ArrayList<>();

    public ArrayList<BasicEcuNetWorkLayoutBean> getArPublicECUs() {
        return arPublicECUs;
    }

    private ArrayList<BasicButtonBean> arBtn = new ArrayList<>();

    public ArrayList<BasicButtonBean> getArBtn() {
        return arBtn;
    }
}
