package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicEcuNetWorkLayoutBean;


public class BasicCentralGateWayNetWorkLayoutBean extends BasicBean {

    private String title;

    public String getTitle() {
        return title;
    }

    private String help;

    public String getHelp() {
        return help;
    }

    private ArrayList<Integer> arLayoutLineColor = new ArrayList<>();

    public ArrayList<Integer> getArLayoutLineColor() {
        return arLayoutLineColor;
    }

    private ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> arrEcuData = new ArrayList<>();

    public ArrayList<ArrayList<BasicEcuNetWorkLayoutBean>> getArrEcuData() {
        return arrEcuData;
    }

    private ArrayList<BasicButtonBean> arBtn = new ArrayList<>();

    public ArrayList<BasicButtonBean> getArBtn() {
        return arBtn;
    }

    private BasicEcuNetWorkLayoutBean centralGateWayeEcu;

    public BasicEcuNetWorkLayoutBean getCentralGateWayeEcu() {
        return centralGateWayeEcu;
    }
}
